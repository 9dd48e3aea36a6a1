/*
 * Declares the Dagger subcomponent for LockDetailActivity. Its Builder binds a lock id and three
 * UI providers, and Module.provideLock turns that id into a LockInterface through LockManager.
 */
package com.nortafen.kevo.fragments.sendekey.dagger;

import com.nortafen.kevo.fragments.welcome.FragmentProvider;
import com.nortafen.kevo.lockdetail.LockDetailActivity;
import com.nortafen.kevo.lockdetail.dashboard.BoltJamDialogProvider;
import com.nortafen.kevo.util.resource.LogoProvider;
import com.nortafen.sdk.residential.persistence.LockInterface;
import com.nortafen.sdk.residential.persistence.LockManager;

import java.util.UUID;

public interface LockDetailSubcomponent {
  // Inject the Activity
  void inject(LockDetailActivity activity);

  abstract class Module {
    /**
     * Looks up the lock with the given id.
     */
    static LockInterface provideLock(LockManager lockMGR, UUID lockID) {
      // LockDetailSubcomponent_Module_ProvideLockFactory null-checks the result, so a lookup that
      // yields null fails there with a NullPointerException.
      return lockMGR.getLock(lockID);
    }
  }

  interface Builder {
    Builder lockId(UUID lockID);

    Builder lockDashboardFragmentProvider(FragmentProvider<?> lockDashboardFragmentProvider);

    Builder boltJamDialogProvider(BoltJamDialogProvider boltJamDialogProvider);

    Builder logoProvider(LogoProvider logoProvider);

    LockDetailSubcomponent build();
  }
}
