/*
 * Shows the user's locks in a pull-to-refresh list and serves as the LockListView that
 * LockListPresenter drives. onCreateView pulls the adapter and presenter from the application's
 * lock-list component, inflates and binds the layout, and inflates a footer that onViewCreated
 * attaches along with the adapter. The presenter is attached in e(), detached in f() and released
 * in D(); while attached it calls back to swap the cursor, toggle the empty state, show dialogs
 * and toasts, and open other screens. Navigation and errors go to the host activity, which must
 * implement LockListCallbacks. onDestroyView closes the adapter's cursor and unbinds the views.
 */
package com.nortafen.kevo.locklist;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import javax.inject.Inject;

import io.reactivex.Observable;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortafen.android.support.bluetooth.state.BluetoothStateChecker;
import com.nortafen.kevo.R;
import com.nortafen.kevo.activities.MyEKeyActivity;
import com.nortafen.kevo.lockdetail.LockDetailActivity;
import com.nortafen.kevo.locksetup.LockSetupActivity;
import com.nortafen.kevo.model.LockInfo;
import com.nortafen.kevo.util.AppComponent;
import com.nortafen.presentation.dialog.alert.EkeyDialogBuilder;

public abstract class BaseLockListFragment extends Fragment implements LockListView {

    @Inject LockListAdapter adapter;
    @Inject LockListPresenter presenter;

    @BindView(R.id.lock_list)                 ListView listView;
    @BindView(R.id.empty_list)                View emptyListView;
    @BindView(R.id.swipe_container)           SwipeRefreshLayout listViewContainer;

    @BindColor(R.color.UniKey_ApplePie_LightBlue) int applePieLightBlue;
    @BindColor(R.color.UniKey_ApplePie_DarkBlue)  int applePieDarkBlue;

    @BindString(R.string.accept)   String accept;
    @BindString(R.string.reject)   String reject;

    private Unbinder unbinder;
    private View footerView;
    /**
     * Host activity, set in onAttach and cleared in onDetach; notifyCallbacks and notifyError
     * dereference it without a check, so they need an attached fragment.
     */
    private LockListCallbacks callbacks;

    @Override
    public void D() {
        super.D();
        presenter.release();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ((AppComponent) getActivity().getApplication()).lockListComponentBuilder()
                .lockListModule(B())
                .cursorAdapterFactoryModule(new CursorAdapterFactory(adapter))
                .build()
                .inject(this);

        View view = inflater.inflate(R.layout.fragment_lock_list, container, false);
        unbinder = ButterKnife.bind(this, view);
        footerView = inflater.inflate(R.layout.lock_list_footer_view, listView, false);
        return view;
    }

    @Override
    public void showEmptyState() {
        emptyListView.setVisibility(View.VISIBLE);
        // The footer is hidden along with the list; INVISIBLE keeps their layout space, unlike
        // GONE.
        footerView.setVisibility(View.INVISIBLE);
        listView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement LockListCallbacks; otherwise a new ClassCastException naming the
        // context replaces the original.
        try {
            callbacks = (LockListCallbacks) context;
        } catch (ClassCastException e) {
            String errorMessage = context.toString() + " must implement BluetoothWarningDialogListener";
            throw new ClassCastException(errorMessage);
        }
    }

    @Override
    public void showLocks(final Cursor locks) {
        // changeCursor swaps in the new cursor and closes the previous one, so only the current
        // cursor is left open for onDestroyView to close.
        adapter.changeCursor(locks);
        emptyListView.setVisibility(View.INVISIBLE);
        footerView.setVisibility(View.VISIBLE);
        listView.setVisibility(View.VISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        listViewContainer.setColorSchemeColors(applePieLightBlue, applePieDarkBlue);
        footerView.setEnabled(false);
        // The footer is added before setAdapter, which ListView on older Android versions
        // requires.
        listView.addFooterView(footerView);
        listView.setAdapter(adapter);
    }

    @Override
    public void openLockDetail(String upgradeStatus, String lockPermissionId, String lockId) {
        Intent intent = new Intent(getContext(), LockDetailActivity.class);
        intent.putExtra("com.nortafen.kevo.LOCK_UPGRADE_STATUS", upgradeStatus);
        intent.putExtra("com.nortafen.kevo.LOCK_PERMISSION_ID_KEY", lockPermissionId);
        intent.putExtra("com.nortafen.kevo.LOCK_ID_KEY", lockId);
        startActivity(intent);
        // Each navigation also tells the host it is leaving, through onNavigateAway.
        notifyCallbacks();
    }

    @Override
    public void showEkeyAcceptDialog(String lockPermissionId, String ekeyId, String ekeyMessage,
                                     String lockName, String senderName) {
        // ekeyMessage must be non-null. An empty message yields "." as the tail, so the sender
        // line becomes the ekey_received_from text filled with the sender name and "."; otherwise
        // the ekey_message text wrapping the message fills that slot.
        String ekeyMessageString = !ekeyMessage.isEmpty() ?
            getString(R.string.ekey_message, ekeyMessage) : ".";
        String ekeySenderString = getString(R.string.ekey_received_from, senderName, ekeyMessageString);

        Bundle arguments = new Bundle();
        // The ids travel in the dialog's arguments bundle rather than staying in this fragment.
        arguments.putString("com.nortafen.kevo.LOCK_PERMISSION_ID_KEY", ekeyId);
        arguments.putString("com.nortafen.kevo.LOCK_ID_KEY", lockPermissionId);

        EkeyDialogBuilder builder = new EkeyDialogBuilder()
                .positiveButton(accept)
                .negativeButton(reject)
                .arguments(arguments)
                .title(getString(R.string.accept_ekey_title, lockName))
                .message(ekeySenderString);
        builder.build().show(getFragmentManager(), "ACCEPT_EKEY_DIALOG_TAG");
    }

    @Override
    public void setRefreshing(boolean shouldBeRefreshing) {
        listViewContainer.setRefreshing(shouldBeRefreshing);
    }

    @Override
    public Observable<Integer> observeLockCount() {
        // Each call builds a new Observable; what it emits is decided by EmptyStateSubscription.
        return Observable.create(new EmptyStateSubscription(this));
    }

    @Override
    public boolean isEmptyListShown() {
        // True only after showEmptyState and until showLocks runs, as far as this class changes
        // that view.
        return emptyListView.getVisibility() == View.VISIBLE;
    }

    @Override
    public Observable<LockInfo> observeLocks() {
        return Observable.create(new LocksSubscription(this));
    }

    @Override
    public void openMyEKey(String userId, String permissionId, String lockId) {
        Intent intent = new Intent(getContext(), MyEKeyActivity.class);
        intent.putExtra("com.nortafen.kevo.permission_user_id_key", userId);
        intent.putExtra("com.nortafen.kevo.permission_id_key", permissionId);
        intent.putExtra("com.nortafen.kevo.lock_id_key", lockId);
        startActivity(intent);
        notifyCallbacks();
    }

    @Override
    public void notifyCallbacks() {
        callbacks.onNavigateAway();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        callbacks = null;
    }

    @Override
    public void notifyError(int errResId) {
        callbacks.showError(errResId);
    }

    @Override
    public void e() {
        super.e();
        presenter.attachView(this);
    }

    @Override
    public void showToast(int stringId) {
        Toast.makeText(getContext(), stringId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void f() {
        super.f();
        presenter.detachView();
    }

    void startLockSetup() {
        android.support.v4.app.FragmentActivity activity = getActivity();

        // With Bluetooth off, setup is not started; the host is asked to show a warning only if
        // the fragment is still attached.
        if (!BluetoothStateChecker.isBluetoothEnabled(activity)) {
            if (callbacks != null) {
                callbacks.showBluetoothWarning();
            }
            return;
        }
        startActivity(new Intent(activity, LockSetupActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // The adapter's cursor is closed here because the views that displayed it are going away;
        // footerView is nulled by hand since it was inflated, not bound.
        if (adapter != null) {
            Cursor cursor = adapter.getCursor();
            if (cursor != null) {
                cursor.close();
            }
        }
        unbinder.unbind();
        footerView = null;
    }
}
