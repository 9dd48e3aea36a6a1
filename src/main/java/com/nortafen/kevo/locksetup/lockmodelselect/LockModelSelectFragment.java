/*
 * Lets the user pick a lock product for the chosen brand and routes that pick onward. onCreate
 * reads the brand, cover and installation-guide values, and onCreateView binds the grid.
 * onViewCreated sets click handlers, works out from the account sources whether the signed-in user
 * is an owner, and then strips from the grid every product the brand does not offer. onClick turns
 * the tapped view into a HardwareSelection and either passes it to continueSetup in a bundle,
 * opens a web page for the fob, or hands it to gateway setup for kevo_rpu.
 */
package com.nortafen.kevo.locksetup.lockmodelselect;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.GridLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nortafen.android.data.AccountRecord;
import com.nortafen.android.data.AccountSource;
import com.nortafen.android.data.AccountSourceFactory;
import com.nortafen.android.data.AppContextAdapter;
import com.nortafen.android.data.DeviceInfoLoader;
import com.nortafen.kevo.R;
import com.nortafen.kevo.accounts.AccountLookupOptions;
import com.nortafen.kevo.activities.ExternalWebViewActivity;
import com.nortafen.kevo.fragments.BaseFragment;
import com.nortafen.kevo.fragments.gatewayenroll.GatewaySetupActivity;
import com.nortafen.kevo.lockupdate.CentralScanDecider;
import com.nortafen.kevo.util.AvailabilityResolver;
import com.nortafen.kevo.util.SessionStore;
import com.nortafen.platform.device.availability.AvailabilityChecker;
import com.nortafen.platform.device.availability.AvailabilityStatus;
import com.nortafen.presentation.compatibility.CompatibilityDialogFragment;
import com.nortafen.support.apiandroidclient.accounts.AccountException;
import com.nortafen.support.apiandroidclient.model.DeviceInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

public class LockModelSelectFragment extends BaseFragment implements View.OnClickListener {

    @BindView(R.id.productGrid)       GridLayout gridLayout;
    @BindView(R.id.kevo_convert)      View kevoConvert;
    @BindView(R.id.kevo_one)          View kevo1;
    @BindView(R.id.kevo_two)          View kevo2;
    @BindView(R.id.kevo_contemporary) View kevoContemporary;
    @BindView(R.id.kevo_rpu)          View kevoRpu;
    @BindView(R.id.fob)               View fob;
    @BindView(R.id.baldwin_evolved)   View baldwinEvolved;
    /**
     * The five products whose handlers depend on availability; kevoConvert and fob are left out
     * and always use this fragment's onClick.
     */
    @BindViews({
        R.id.kevo_one,
        R.id.kevo_two,
        R.id.kevo_rpu,
        R.id.baldwin_evolved,
        R.id.kevo_contemporary
    }) List<View>                     productViews;

    private Unbinder unbinder;
    /**
     * Reset from the arguments or saved state in onCreate(Bundle); a missing key there sets this to null.
     */
    private String   brandName    = "";
    private boolean  noCover      = false;
    private boolean  installationGuide = false;

    /**
     * Used with ButterKnife.apply to give each view in productViews a click listener.
     */
    static final ButterKnife.Setter<View, View.OnClickListener> onClickSetter = new ProductClickSetterFactory();
    private static final CentralScanDecider centralScanDecider = new CentralScanDecider();

    private List<View> getVisibleProducts(boolean isOwner, View... firstViews) {
        // The varargs are copied into an ArrayList because Arrays.asList alone is fixed-size and
        // could not take the add below; kevoRpu is appended only for owners, so it is always last.
        // Example: weiser for an owner gives kevo1, kevoContemporary, kevoConvert, fob, kevoRpu.
        List<View> list =  new ArrayList<>(Arrays.asList(firstViews));
        if (isOwner) {
            list.add(kevoRpu);
        }
        return list;
    }

    private void proceedWithSelection(HardwareSelection hardwareSelection) {
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.nortafen.kevo.LOCK_SELECTION", hardwareSelection);

        // The bundle carries either the installation-guide flag or the central-scan decision,
        // never both; the flag is only ever written as true here.
        if (installationGuide) {
            bundle.putBoolean("com.nortafen.kevo.IS_INSTALLATION_GUIDE_ACTION", installationGuide);
        }
        else {
            boolean shouldCentralScan = centralScanDecider.shouldCentralScan(hardwareSelection.kevoModel());
            bundle.putBoolean("com.nortafen.kevo.SHOULD_CENTRAL_SCAN", shouldCentralScan);
        }

        // continueSetup comes from BaseFragment; this fragment only assembles the bundle for it.
        continueSetup(bundle);
    }

    private void showProductsForBrand(String brand, boolean owner) {
        final List<View> visibleProducts;
        // A null brand makes this switch throw NullPointerException; an unknown brand returns
        // before any removal, so the grid keeps every product.
        switch (brand) {
            case "weiser":
                visibleProducts = getVisibleProducts(owner, kevo1, kevoContemporary, kevoConvert, fob);
                break;
            case "kwikset":
                visibleProducts = getVisibleProducts(owner, kevo2, kevoContemporary, kevoConvert, kevo1, fob);
                break;
            case "baldwin":
                visibleProducts = getVisibleProducts(owner, baldwinEvolved, kevoConvert, fob);
                break;
            default:
                return;
        }
        removeViewsExcept(visibleProducts);
    }

    private void removeViewsExcept(List<View> views) {
        // Removing a child shifts the later ones down, so idx steps back to recheck the same slot.
        // Example: with children A, B, C and only C kept, A goes at 0, B moves to 0 and goes, C
        // moves to 0 and stays, then idx 1 equals the count of 1 and the loop ends.
        for (int idx = 0; idx < gridLayout.getChildCount(); idx++) {
            View child = gridLayout.getChildAt(idx);
            f.a.a_2.a("removeAllBut() considering child = [" + child + "]", new Object[0]);
            if (!views.contains(child)) {
                f.a.a_2.a("removeAllBut() removing child: " + child, new Object[0]);
                gridLayout.removeView(child);
                idx--;
            }
        }
    }

    private void bindProductViews(View view) {
        Context context = view.getContext();
        AvailabilityStatus availability = new AvailabilityResolver(context, new AvailabilityChecker(context))
            .getStatus();
        boolean installationAvailable = availability == AvailabilityStatus.AVAILABLE;
        AppContextAdapter appContextAdapter = new AppContextAdapter(context);
        // Both flags stay false when no device info is loaded.
        boolean geoLimitationEnabled = false;
        boolean rateLimitedDueToServiceFailure = false;
        DeviceInfoLoader infoLoader = new DeviceInfoLoader(appContextAdapter);
        DeviceInfo info = infoLoader.load();
        if (info != null) {
            geoLimitationEnabled = info.hasLimitationWithType(1);
            rateLimitedDueToServiceFailure = info.hasLimitationWithType(6);
        }
        ProductVisibilityListener pv = new ProductVisibilityListener(this);

        // When setup is unavailable or either limitation type is reported, the five products are
        // dimmed to half opacity and routed to ProductVisibilityListener instead of this fragment.
        if (!installationAvailable || geoLimitationEnabled || rateLimitedDueToServiceFailure) {
            ButterKnife.apply(productViews, View.ALPHA, 0.5f);
            ButterKnife.apply(productViews, onClickSetter, pv);
        }
        else {
            ButterKnife.apply(productViews, onClickSetter, LockModelSelectFragment.this);
        }

        kevoConvert.setOnClickListener(this);
        fob.setOnClickListener(this);
    }

    private static void showCompatibilityDialog(boolean owner, FragmentActivity activity) {
        FragmentManager fragmentManager = activity.getSupportFragmentManager();
        CompatibilityDialogFragment dialog = (CompatibilityDialogFragment) fragmentManager
            .findFragmentByTag("com.nortafen.android.presentation.CompatibilityDialogFragment");
        if (dialog == null) {
            dialog = CompatibilityDialogFragment.newInstance(owner, true);
        }
        else {
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.remove(dialog);
            fragmentTransaction.commit();
        }
        dialog.show(fragmentManager, "com.nortafen.android.presentation.CompatibilityDialogFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_lock_select, container, false);
        unbinder = ButterKnife.bind(LockModelSelectFragment.this, view);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments win over saved state when both exist; with neither, the fields keep their
        // initial values, and a missing boolean key reads as false.
        Bundle bundle = savedInstanceState;
        Bundle arguments = getArguments();
        if (arguments != null) {
            bundle = arguments;
        }
        if (bundle != null) {
            this.brandName = bundle.getString("com.nortafen.kevo.BRAND_NAME_KEY");
            this.noCover = bundle.getBoolean("com.nortafen.kevo.NO_COVER_KEY");
            this.installationGuide = bundle.getBoolean("com.nortafen.kevo.IS_INSTALLATION_GUIDE_ACTION");
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Handlers are set before products are removed from the grid, so removed views also
        // receive listeners.
        bindProductViews(view);
        Context context = view.getContext();

        // owner is true only if some account source has a record for the current user whose role
        // is "Owner"; the search stops at the first match, and an AccountException is logged and
        // leaves owner false.
        boolean owner = false;
        try {
            String userId = SessionStore.from(context).getUserId();
            Iterator<AccountSource> i = AccountSourceFactory.create(context, new AccountLookupOptions())
                .getSources()
                .iterator();

            while (i.hasNext()) {
                AccountSource source = i.next();
                AccountRecord record = source.findAccount(userId);
                if (record != null && record.getRole().equals("Owner")) {
                    owner = true;
                    break;
                }
            }
        } catch (AccountException e) {
            timber.log.Timber.e(e, "error: ");
        }

        showProductsForBrand(this.brandName, owner);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        final HardwareSelection hardwareSelection = HardwareSelectionFactory.fromViewId(id, brandName, noCover);
        // In installation-guide mode every product, fob and kevo_rpu included, goes straight to
        // proceedWithSelection.
        if (installationGuide) {
            proceedWithSelection(hardwareSelection);
            return;
        }

        boolean proceedWithSelection = true;
        Activity activity = getActivity();

        switch (id) {
            case R.id.fob:
                // Only "weiser" picks the Weiser fob URL; any other brand, including null, gets
                // the Kwikset one.
                int stringId = "weiser".equals(brandName) ? R.string.weiser_fob_setup_url : R.string.kwikset_fob_setup_url;

                if(activity != null) {
                    ExternalWebViewActivity.start(activity, getString(stringId), getString(R.string.fob_setup_title));
                    activity.finish();
                }
                // Even when no activity is available and nothing opens, the selection is not
                // passed on.
                proceedWithSelection = false;
                break;
            case R.id.kevo_rpu:
                if (activity != null) {
                    // The gateway path hands the selection to GatewaySetupActivity and closes this
                    // screen instead of continuing setup here.
                    GatewaySetupActivity.start(activity, hardwareSelection);
                    activity.finish();
                }
                proceedWithSelection = false;
            default:
                break;
        }
        if (proceedWithSelection) {
            proceedWithSelection(hardwareSelection);
        }
    }
}
