/*
 * Shows a swipeable series of marketing pages and then hands the user to login. onCreate injects
 * dependencies, reads page layouts from a resource array and builds a pager adapter whose
 * fragments all share one ResultHandler. That handler moves the ViewPager forward on success and
 * back on failure. It finishes the activity before the first page and starts LoginActivity after
 * the last. A step indicator tracks the selected page, and a logged-out dialog appears when the
 * launch extras or saved state carry the logout flag. The data Uri from the launching intent is
 * passed through to every page and to login.
 */
package com.nortafen.kevo.activities;

import android.app.Activity;
import android.content.res.TypedArray;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPager.OnPageChangeListener;

import com.badoualy.stepperindicator.StepperIndicator;
import com.nortafen.common.presentation.dialog.builder.BaseDialogBuilder;
import com.nortafen.common.presentation.dialog.builder.SimpleAlertDialogBuilder;
import com.nortafen.kevo.R;
import com.nortafen.kevo.application.Application;
import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.kevo.fragments.welcome.FragmentProvider;
import com.nortafen.kevo.user.LoginActivity;
import com.nortafen.kevo.views.FragmentListPager;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class MarketingActivity extends AnimTransitionParentActivity {

    /**
     * Supplies a new ResultFragment for each page the adapter creates; it must be injected before
     * onCreate builds the adapter.
     */
    @Inject FragmentProvider<ResultFragment> fragmentProvider;
    /**
     * Kept as a field so onBackPressed can send Back through the same page-stepping logic; it is
     * null until onCreate creates it.
     */
    private ResultHandler resultHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Dependencies are injected right after super.onCreate and before the adapter below reads
        // fragmentProvider.
        super.onCreate(savedInstanceState);
        ((Application) getApplication())
                .getMarketingActivitySubcomponentBuilder()
                .build()
                .inject(this);

        setContentView(R.layout.activity_marketing);

        // May be null when the activity is launched without a data Uri; it is forwarded as-is to
        // every page and to login.
        Uri route = getIntent().getData();

        // Setup nav for this screen
        // Hide the action bar
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

        final ViewPager viewPager = findViewById(R.id.pager);
        resultHandler = new ResultHandler(this, viewPager, route);

        // Each entry of the typed array is resolved to a layout id; recycle releases the
        // TypedArray once the ids are copied out, and it must not be read afterwards.
        TypedArray screenSrcIds = getResources().obtainTypedArray(R.array.marketing_screens);
        int[] mScreenResourceIds = makeResourceIds(screenSrcIds);
        screenSrcIds.recycle();

        MarketingFragmentPagerAdapter adapter = new MarketingFragmentPagerAdapter(getSupportFragmentManager(),
                mScreenResourceIds, resultHandler, fragmentProvider, route);

        final StepperIndicator indicator = findViewById(R.id.indicator);
        // The page count decides how the indicator behaves: 3 pages gives three steps, 1 page
        // hides it, and 0 pages (an empty resource array) is treated as a configuration error.
        int pageCount = adapter.getCount();
        if (pageCount >= 2) {
            indicator.setStepCount(pageCount);
        } else if (pageCount == 1) {
            // don't bother drawing the indicator
            indicator.setVisibility(View.GONE);
        } else {
            throw new IllegalStateException(
                    "There is a mismatch between number of marketing screens and BuildConfig.HAS_MARKETING_SCREENS");
        }

        // Keeps the indicator in step with the pager, both when the user swipes and when the
        // handler changes pages in code.
        final OnPageChangeListener listener = new OnPageChangeListener () {
            @Override
            public void onPageSelected(int position) {
                updateIndicator(position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {}

            // Writes only when the step differs, so selecting the page already shown skips the
            // setter.
            private void updateIndicator(int position) {
                // update indicator if the new page becomes selected.
                if (indicator.getCurrentStep() != position) {
                    indicator.setCurrentStep(position);
                }
            }
        };

        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(listener);

        // On a fresh start the flag comes from the launching intent's extras; after recreation it
        // is read from the saved state instead.
        Bundle extras = savedInstanceState == null ? getIntent().getExtras() : savedInstanceState;
        showLoggedOutDialogIfAppropriate(extras);
    }

    /**
     * Copies typed-array entries into plain ints; an entry that is not a resource reference
     * becomes -1, and that -1 is passed to the page as its layout id.
     */
    private int[] makeResourceIds(TypedArray screenSrcIds) {
        int[] mScreenResourceIds;// Get an array of the default screen resources
        mScreenResourceIds = new int[screenSrcIds.length()];
        for (int i = 0; i < screenSrcIds.length(); i++) {
            mScreenResourceIds[i] = screenSrcIds.getResourceId(i, -1);
        }
        return mScreenResourceIds;
    }

    private void showLoggedOutDialogIfAppropriate(final Bundle bundle){
        // Only a logout stimulus value of exactly 1 shows the dialog; a missing key reads as 0 and
        // shows nothing.
        if (bundle != null && bundle.getInt("com.nortafen.kevo.LOGOUT_STIMULUS_KEY") == 1) {
            FragmentManager fm = getSupportFragmentManager();
            DialogFragment outOfSyncDialog = (DialogFragment) fm.findFragmentByTag("com.kevo.unikey.LOGGED_OUT_DIALOG_TAG");
            // A dialog already registered under the tag is removed and then shown again as the
            // same instance, rather than a second one being built.
            if (outOfSyncDialog == null) {
                BaseDialogBuilder builder = new SimpleAlertDialogBuilder();
                builder.setTitle(getString(R.string.dialog_duplicate_login_title));
                builder.setMessage(getString(R.string.dialog_duplicate_login_message));
                outOfSyncDialog = builder.create();
            } else {
                FragmentTransaction fragmentTransaction = fm.beginTransaction();
                fragmentTransaction.remove(outOfSyncDialog);
                fragmentTransaction.commit();
            }
            outOfSyncDialog.show(fm, "com.kevo.unikey.LOGGED_OUT_DIALOG_TAG");
        }
    }

    @Override
    public void onBackPressed() {
        // Does not call super, so Back never closes the activity directly. It steps to the
        // previous page, and only on the first page does the handler finish the activity. Before
        // onCreate sets the handler, Back does nothing.
        if (resultHandler != null) {
            resultHandler.handleFailure();
        }
    }

    /**
     * Builds one page fragment per layout id; FragmentPagerAdapter calls getItem only for
     * positions whose fragment the fragment manager does not already hold.
     */
    private static class MarketingFragmentPagerAdapter extends FragmentPagerAdapter {


        private final FragmentProvider<ResultFragment> fragmentProvider;
        private final ResultHandler resultHandler;
        private final Uri route;

        private final int[] layoutResources;

        MarketingFragmentPagerAdapter(FragmentManager fragmentManager, int[] layoutResources,
                ResultHandler resultHandler, FragmentProvider<ResultFragment> fragmentProvider, Uri route) {
            super(fragmentManager);
            this.layoutResources = layoutResources;
            this.resultHandler = resultHandler;
            this.fragmentProvider = fragmentProvider;
            this.route = route;
        }

        @Override
        public int getCount() {
            return layoutResources.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Each page gets a new provider instance, configured through arguments with its layout
            // id and the route, plus the shared handler set directly on the fragment.
            ResultFragment fragment = fragmentProvider.get();
            int layoutId = layoutResources[position];

            Bundle args = new Bundle();
            args.putInt("com.nortafen.kevo.WelcomeSplashFragment.LAYOUT_ID", layoutId);
            args.putParcelable("com.nortafen.kevo.WelcomeSplashFragment.ROUTE_ARG", route);
            fragment.setResultHandler(resultHandler);
            fragment.setArguments(args);

            return fragment;
        }
    }

    /**
     * Handles page navigation for every marketing fragment. It holds the activity weakly, so the
     * fragments that reference the handler do not keep the activity reachable; once the activity
     * has been collected, the login and finish steps are skipped.
     */
    private static class ResultHandler implements ResultFragment.ResultHandler {
        private final WeakReference<MarketingActivity> activityWeakReference;
        private final Uri route;
        private final ViewPager viewPager;

        ResultHandler(MarketingActivity activity, ViewPager viewPager, Uri route) {
            activityWeakReference = new WeakReference<>(activity);
            this.viewPager = viewPager;
            this.route = route;
        }

        @Override
        public void handleSuccess(Bundle result, FragmentListPager fragmentListPager) {
            // Example: with 3 pages and page 2 showing, next is 3, which is not a valid index, so
            // the user goes to login; from page 0, next is 1 and the pager animates there.
            int total = viewPager.getAdapter().getCount();
            int next = viewPager.getCurrentItem() + 1;

            // Moving on from the last page goes straight to login
            if (next >= total) {
                MarketingActivity activity = activityWeakReference.get();
                if (activity != null) {
                    LoginActivity.start(activity, route);
                }
            } else {
                viewPager.setCurrentItem(next, true);
            }
        }

        @Override
        public void handleFailure() {
            // Example: on page 2 the pager animates to page 1; on page 0 the index becomes -1 and
            // the activity finishes instead.
            int currentItem = viewPager.getCurrentItem();
            int index = currentItem - 1;

            if (index < 0) {
                Activity activity = activityWeakReference.get();
                if (activity != null) {
                    activity.finish();
                }
            } else {
                viewPager.setCurrentItem(index, true);
            }
        }
    }
}
