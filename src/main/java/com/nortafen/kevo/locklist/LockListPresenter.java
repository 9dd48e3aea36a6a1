/*
 * Presenter for the lock list screen: it loads the lock permissions through the locks API service,
 * pushes them to a LockListView, and routes row taps to the detail, e-key or pending-key screens.
 * onAttach must come first, since it stores the view and subscribes to row clicks, pull-to-refresh
 * and lock-status broadcasts; onDetach disposes the subscriptions and drops the view. Shared state
 * is the last loaded permission list, which click handling indexes by row, and several Disposable
 * fields, each replaced when its request is restarted. All view callbacks go through the
 * lockListView field, which is null after onDetach.
 */
package com.nortafen.kevo.locklist;

import android.annotation.SuppressLint;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.nortafen.kevo.R;
import com.nortafen.kevo.rxadapters.ObservableNotification;
import com.nortafen.sdk.residential.RUniKey;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;
import com.nortafen.sdk.support.logging.Unilog;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class LockListPresenter {

	private final BroadcastReceiverLocksApiService locksApiService;
	private final LockManager lockManager;
	private LockListView lockListView;
	/**
	 * Rows are looked up here by click index, so it must match the order passed to displayData.
	 */
	private List<LockListPermission> loadedLockListPermissions;
	/**
	 * Holds the current load; present() disposes it before starting a new one, so at most one load
	 * is live.
	 */
	private Disposable locksDisposable;
	private Disposable verificationPermissionDisposable;
	private Disposable lockStatusChangedDisposable;
	/**
	 * Injected stream of lock-status broadcasts; it is subscribed once per onAttach.
	 */
	private final Observable<Intent> lockUpdateObservable;
	private Disposable lockUpdateDisposable;

	LockListPresenter(@NonNull final BroadcastReceiverLocksApiService locksApiService,
					  @NonNull final Observable<Intent> lockUpdateObservable,
					  @NonNull final LockManager lockManager) {
		this.locksApiService = locksApiService;
		this.lockUpdateObservable = lockUpdateObservable;
		this.lockManager = lockManager;
	}

	@SuppressLint("CheckResult")
	public void onAttach(@NonNull final LockListView lockListView) {
		this.lockListView = lockListView;
		lockListView.getKeyItemClickedObservable()
			.subscribe(rowIndex -> {
				// Indexes past the end, or clicks before the first load, are ignored; for example
				// with 3 loaded rows, index 3 does nothing.
				if (loadedLockListPermissions != null && rowIndex < loadedLockListPermissions.size()) {
					final LockListPermission lock = loadedLockListPermissions.get(rowIndex);
					LockListPresenter.this.onItemClicked(lock);
				}
			});

		// Each refresh gesture restarts the load through present(), cancelling any load still in
		// flight.
		this.lockListView.getRefreshObservable().subscribe(__ -> present());

		// remote updates only redraw the rows; other status broadcasts reload the list
		this.lockUpdateDisposable = lockUpdateObservable
			.delay(2, TimeUnit.SECONDS)
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(intent -> {
				final String action = intent.getAction();
				if (action != null && action.equals("com.nortafen.LOCK_STATUS_REMOTE_UPDATE")) {
					LockListPresenter.this.lockListView.notifyDataSetChanged();
				} else {
					LockListPresenter.this.lockListView.hideProgressDialog();
					LockListPresenter.this.present();
				}
			});

		RUniKey.INSTANCE.setPendingCommandAsDefaultCommand();
	}

	void onDetach() {
		// Expects onAttach and at least one present() to have run, since these two fields are
		// disposed without a null check.
		this.lockUpdateDisposable.dispose();
		this.locksDisposable.dispose();
		if (verificationPermissionDisposable != null) {
			verificationPermissionDisposable.dispose();
		}
		if (lockStatusChangedDisposable != null) {
			lockStatusChangedDisposable.dispose();
		}
		// Clears the spinner before the view reference is dropped, because later callbacks can no
		// longer reach it.
		lockListView.setRefreshing(false);
		lockListView = null;
	}

	void onViewResume() {
		present();
	}

	private void onItemClicked(@NonNull final LockListPermission lockListPermission) {
		if (lockListPermission.isPending()) {
			onPendingKeySelected(lockListPermission);
		} else { // normal lock selected, go to detail view
			onActiveKeySelected(lockListPermission);
		}
	}

	private void onActiveKeySelected(final LockListPermission permission) {
		final UUID lockId = permission.getLockId();
		final LockInterface lock = lockManager.getLock(lockId);
		// A permission whose lock id the LockManager does not know is logged and ignored.
		if (lock == null) {
			Unilog.i("User has selected a lock that does not exist");
			return;
		}

		final String permissionId = permission.getId();
		// Boxed Boolean is passed straight to showLockDetail.
		final Boolean hasPendingUpgrade = permission.getUpgradeStatus();
		final String name = permission.getName();
		final int hardwareType = lock.getHardwareType();

		// Three cases: server allows unlocking, so detail opens at once; the lock can check
		// locally, so permissions are verified first; otherwise the e-keys screen opens.
		if (permission.canAlwaysUnlock()) {
			lockListView.showLockDetail(name, hasPendingUpgrade, permissionId, lockId, hardwareType);
		} else if (lock.supportsLocalCommands()) {
			// if lock supports local commands but server says don't unlock, we have to validate permissions locally.
			lockListView.showProgressDialog(R.string.check_ekey_schedule);
			// The view hides the progress dialog shown above when it opens either screen; the
			// error callback hides it too.
			verificationPermissionDisposable = locksApiService.verifyPermissions(lockId, permissionId)
				.subscribe(hasTimePermissions -> {
					// True opens lock detail; false sends the user to the e-keys screen for this
					// grantee instead.
					if (hasTimePermissions) {
						lockListView.showLockDetail(name, hasPendingUpgrade, permissionId, lockId, hardwareType);
					} else {
						lockListView.showMyEKeys(permission.getGranteeId(), permission.getId(), lockId);
					}
				}, throwable -> {
					Unilog.e(throwable);
					lockListView.hideProgressDialog();
				});
		} else {
			// if lock doesn't support local commands and server says not to unlock, show it in my e-keys.
			lockListView.showMyEKeys(permission.getGranteeId(), permissionId, lockId);
		}
	}

	private void onPendingKeySelected(final LockListPermission pendingKey) {
		// The grantor's first and last names are joined with one space, for example "Ana" and
		// "Ruiz" give "Ana Ruiz".
		final String grantorName = pendingKey.getGrantorFirstName() + " " + pendingKey.getGrantorLastName();
		lockListView.showPendingDialog(pendingKey.getLockId(),
									   pendingKey.getId(),
									   pendingKey.getMessage(),
									   pendingKey.getName(),
									   grantorName);

		// Each pending key click disposes the previous subscription before replacing this field.
		if (lockStatusChangedDisposable != null) {
			lockStatusChangedDisposable.dispose();
		}
		lockStatusChangedDisposable = locksApiService.lockStatusChangedObservable()
			.subscribe(__ -> {
				// Any lock status change after a pending key is shown hides the progress dialog
				// and reloads the list.
				lockListView.hideProgressDialog();
				present();
			});
	}

	private void present() {
		// The spinner starts here and is stopped only in the success and failure handlers below.
		lockListView.setRefreshing(true);
		if (locksDisposable != null && !locksDisposable.isDisposed()) {
			locksDisposable.dispose();
		}
		locksDisposable = locksApiService.loadLocks()
			.subscribe(lockLoadResult -> onSuccessfulLockLoadResult(lockLoadResult),
					   throwable -> {
						   Unilog.e(throwable);
						   onFailedLockLoadResult();
					   },
					   () -> lockListView.displayEmptyList()
			);
	}

	private void onFailedLockLoadResult() {
		// On failure the previous list is kept if one was loaded; only a null or empty list
		// switches to the empty view.
		if (shouldShowEmptyListView()) {
			lockListView.displayEmptyList();
		}
		// The error toast shows only when the empty view is visible, so a failed refresh over a
		// shown list stays silent.
		if (lockListView.isEmptyListViewVisible()) {
			lockListView.toastError(R.string.unable_to_load_locks_try_again);
		}
		lockListView.setRefreshing(false);
	}

	private void onSuccessfulLockLoadResult(@NonNull final LockLoadResult lockLoadResult) {
		// Replaces the list used for click lookups before the view is updated, so rows and indexes
		// agree.
		loadedLockListPermissions = lockLoadResult.getLockData();
		if (shouldShowEmptyListView()) {
			lockListView.displayEmptyList();
		} else {
			lockListView.displayData(loadedLockListPermissions);
		}
		lockListView.setRefreshing(false);
	}

	private boolean dataIsEmpty() {
		// Null means nothing was loaded yet; both null and zero rows count as empty.
		return loadedLockListPermissions == null || loadedLockListPermissions.size() == 0;
	}

	private boolean shouldShowEmptyListView() {
		return dataIsEmpty();
	}

	/**
	 * View contract the presenter drives; the fragment implements it and supplies the click and
	 * refresh streams.
	 */
	interface LockListView {
		void displayEmptyList();

		void displayData(@Nullable final List<LockListPermission> lockListPermissions);

		void showLockDetail(@NonNull final String name,
							@Nullable final Boolean hasPendingUpgrade,
							@NonNull final String permissionId,
							@NonNull final UUID lockId,
							final int hardwareType);

		void showPendingDialog(@NonNull final UUID lockId,
							   @NonNull final String permissionId,
							   @NonNull final String message,
							   @NonNull final String lockName,
							   @NonNull final String grantorName);

		void toastError(final int errorStringId);

		void showMyEKeys(@NonNull final String granteeId,
						 @NonNull final String permissionId,
						 @NonNull final UUID lockId);

		void setRefreshing(final boolean refreshing);

		void showProgressDialog(final int messageId);

		void hideProgressDialog();

		boolean isEmptyListViewVisible();

		void notifyDataSetChanged();

		/**
		 * Emits the zero-based row index of each tapped key.
		 */
		Observable<Integer> getKeyItemClickedObservable();

		Observable<ObservableNotification> getRefreshObservable();
	}
}
