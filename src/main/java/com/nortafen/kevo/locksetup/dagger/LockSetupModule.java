/*
 * Supplies the lock-setup screens with a fragment manager, a hardware selection, an enrollment
 * argument bundle and the ordered list of setup steps, then joins the manager, steps and bundle
 * into one FragmentListPager placed in the activity's content view. The cached hardware selection
 * drives two outputs. When it is present, the bundle carries its model and brand, and the pairing,
 * brand and product steps are left out of the list. Building the bundle also clears the persisted
 * selection, so that provider has a side effect beyond returning a value.
 */
package com.nortafen.kevo.locksetup.dagger;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import com.nortafen.kevo.locksetup.BaseLockSetupActivity;
import com.nortafen.kevo.locksetup.BrandSelectFragment;
import com.nortafen.kevo.locksetup.EnableLocationPermissionFragment;
import com.nortafen.kevo.locksetup.EnrollVideoFragment;
import com.nortafen.kevo.locksetup.LockEnrollProgressFragment;
import com.nortafen.kevo.locksetup.NameLockForEnrollFragment;
import com.nortafen.kevo.locksetup.PairLockFragment;
import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection;
import com.nortafen.kevo.lockupdate.LockAdminConfiguration;
import com.nortafen.kevo.productselection.ProductSelectionResultHandler;
import com.nortafen.kevo.productselection.view.ProductSelectionFragment;
import com.nortafen.kevo.views.FragmentListPager;
import com.nortafen.sdk.common.sync.ClearableDataStore;
import com.nortafen.sdk.residential.persistence.LockManager;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

/**
 * Dagger module to provide objects necessary for setting up a lock
 */
@Module
public interface LockSetupModule {

    /**
     * Hands the activity's support fragment manager to provideFragmentListPager, which needs it to
     * host the setup steps.
     */
    @Provides
    static FragmentManager supportFragmentManager(AppCompatActivity activity) {
        return activity.getSupportFragmentManager();
    }

    /**
     * A selection stored by the installation guide is the one product to set up: with it, setup
     * skips the pairing, brand and product steps.
     */
    @Provides
    static boolean providesIsSelectionSingularAndFixed() {
        // This always returns true, so the branches below that test it turn only on whether
        // cachedHardwareSelection is null.
        return true;
    }

    @Provides
    static HardwareSelection providesCachedHardwareSelection(ClearableDataStore<HardwareSelection> hardwareSelectionPersistence, HardwareSelection cachedHardwareSelection) {
        // Prefers the selection already bound in the graph and reads the persisted store only when
        // that is null. In that case it blocks the calling thread until the store's get() result
        // is available.
        return cachedHardwareSelection != null ? cachedHardwareSelection : hardwareSelectionPersistence.get().blockingGet();
    }

    @Provides
    static Bundle providesEnrollmentParams(ClearableDataStore<HardwareSelection> persistedHardwareSelection, boolean isSelectionSingularAndFixed, HardwareSelection cachedHardwareSelection, boolean isCoverOff, LockAdminConfiguration lockAdminConfiguration) {
        // A fresh Bundle is built on every call, so each pager receives its own argument set.
        Bundle b = new Bundle();

        // The cover flag is written in every case, while the central-scan, selection and brand
        // keys below are present only when a cached selection exists.
        b.putBoolean("com.nortafen.kevo.NO_COVER_KEY", isCoverOff);

        // Because the fixed flag is always true, this branch runs exactly when a cached selection
        // exists. Whether to scan as central is then decided by the admin configuration from that
        // selection's hardware type.
        if (isSelectionSingularAndFixed && (cachedHardwareSelection != null)) {
            // Pass along the fixed model and brand to the enroll activity
            b.putBoolean("com.nortafen.kevo.SHOULD_CENTRAL_SCAN", lockAdminConfiguration.isCentralConnection(cachedHardwareSelection.getHardwareType()));
            b.putParcelable("com.nortafen.kevo.LOCK_SELECTION", cachedHardwareSelection);
            b.putString("com.nortafen.kevo.BRAND_NAME_KEY", cachedHardwareSelection.getBrand());
            // The store is cleared only inside this branch, after the selection has been copied
            // into the bundle. A setup without a cached selection leaves the persisted store
            // untouched.
            persistedHardwareSelection.clear();
        }

        return b;
    }

    /**
     * Builds the step order. For example, with a cached selection and existing locks the result is
     * location permission, name, video, progress (4 steps). With no cached selection and no locks
     * it is pair, location permission, brand, product, name, video, progress (7 steps). With no
     * cached selection but existing locks it is those same steps without pairing (6).
     */
    @Provides
    static List<FragmentListPager.Entry> providesFragmentPagerEntries(HardwareSelection cachedHardwareSelection, boolean isSelectionSingularAndFixed, ProductSelectionResultHandler productSelectionResultHandler, BaseLockSetupActivity.FragmentResultHandler enableLocationPermissionFragmentResultHandler, Optional<BaseLockSetupActivity.FragmentResultHandler> progressFragmentResultHandlerOptional, LockManager lockManager) {
        BaseLockSetupActivity.FragmentResultHandler defaultFragmentResultHandler = new BaseLockSetupActivity.FragmentResultHandler();
        List<FragmentListPager.Entry> pagerEntries = new ArrayList<>();

        // The lock manager is read once per call, so the pairing step reflects the locks known
        // when the list is built.
        boolean noExistingLocks = lockManager.getLocks().isEmpty();

        // If the hardware selection isn't fixed and there are no existing locks in the
        // lock manager, add the pairing step.
        if ((!isSelectionSingularAndFixed || cachedHardwareSelection == null) && noExistingLocks) {
            // Pairing is the only step gated on existing locks as well as on the selection, and it
            // always comes first when present.
            pagerEntries.add(new FragmentListPager.Entry(PairLockFragment.class, defaultFragmentResultHandler));
        }

        // Prompt the user to enable location permissions
        pagerEntries.add(new FragmentListPager.Entry(EnableLocationPermissionFragment.class, enableLocationPermissionFragmentResultHandler));

        // If the hardware selection isn't fixed, add the brand select and product select fragments.
        if (!isSelectionSingularAndFixed || cachedHardwareSelection == null) {
            // Brand and product selection are added together and in this order. The product step
            // gets its own result handler, while brand selection shares the default one.
            pagerEntries.add(new FragmentListPager.Entry(BrandSelectFragment.class, defaultFragmentResultHandler));
            pagerEntries.add(new FragmentListPager.Entry(ProductSelectionFragment.class, productSelectionResultHandler));
        }

        // Naming and the enroll video appear in every flow, after any selection steps.
        pagerEntries.add(new FragmentListPager.Entry(NameLockForEnrollFragment.class, defaultFragmentResultHandler));
        pagerEntries.add(new FragmentListPager.Entry(EnrollVideoFragment.class, defaultFragmentResultHandler));

        // An empty Optional falls back to the same default handler the plain steps share.
        BaseLockSetupActivity.FragmentResultHandler progressFragmentResultHandler =
                progressFragmentResultHandlerOptional.isPresent() ? progressFragmentResultHandlerOptional.get() : defaultFragmentResultHandler;

        // The progress step is added last in every case, so it always ends the list.
        pagerEntries.add(new FragmentListPager.Entry(LockEnrollProgressFragment.class, progressFragmentResultHandler));

        return pagerEntries;
    }

    @Provides
    static FragmentListPager provideFragmentListPager(FragmentManager fragmentManager, List<FragmentListPager.Entry> entries, Bundle enrollParams) {
        // android.R.id.content is the activity's root content view id, and it is passed as the
        // container for the steps together with the enrollment bundle.
        return new FragmentListPager(fragmentManager, android.R.id.content, entries, enrollParams);
    }

}
