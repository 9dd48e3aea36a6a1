/*
 * Dagger subcomponent that injects a LockListFragment. Its builder binds the bottom sheet fragment
 * and the cursor adapter given at build time, so they can be injected without providers. Its
 * module builds an IntentFilter for three lock-status broadcast actions and passes it to a
 * BroadcastReceiverObservableFactory, so the fragment's graph gets an Observable<Intent> of
 * matching broadcasts.
 */
package com.nortafen.kevo.locklist;

import android.content.Intent;
import android.content.IntentFilter;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.nortafen.sdk.support.rxadapters.BroadcastReceiverObservableFactory;

import dagger.BindsInstance;
import dagger.Provides;
import dagger.Subcomponent;

import io.reactivex.Observable;

@Subcomponent(modules = LockListFragmentSubcomponent.Module.class)
public interface LockListFragmentSubcomponent {

	/**
	 * Fills the fragment's injectable fields from this subcomponent's graph.
	 */
	void inject(LockListFragment lockListFragment);

	@Subcomponent.Builder
	interface Builder {
		LockListFragmentSubcomponent build();

		@BindsInstance
		Builder lockListBottomSheetFragment(final BottomSheetDialogFragment lockListBottomSheetFragment);

		@BindsInstance
		Builder lockListCursorAdapter(final BaseLockCursorAdapter lockListCursorAdapter);
	}

	@dagger.Module
	abstract class Module {

		@Provides
		static IntentFilter provideIntentFilter() {
			final IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.nortafen.kevo.LOCK_STATUS_CHANGE_SUCCESS_BROADCAST");
			intentFilter.addAction("com.nortafen.kevo.LOCK_STATUS_CHANGE_FAIL_BROADCAST");
			// Note that this action lacks the ".kevo" segment the other two share, so it must
			// match the sender's action string exactly as written.
			intentFilter.addAction("com.nortafen.LOCK_STATUS_REMOTE_UPDATE");
			return intentFilter;
		}

		@Provides
		static Observable<Intent> provideBroadcastReceiverObservable(final BroadcastReceiverObservableFactory factory,
																	 final IntentFilter filter) {
			return factory.make(filter);
		}
	}
}
