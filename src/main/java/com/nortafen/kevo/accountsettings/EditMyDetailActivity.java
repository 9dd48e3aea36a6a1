/*
 * Shows a two-page tabbed pager: the first page is an EditMyDetailFragment and the second a
 * ChangePasswordFragment. onCreate sets the layout and up button, then bindView connects a
 * ViewPager to the TabLayout through DetailTabAdapter. The adapter builds each page's fragment
 * when the pager asks for it and takes each tab's title from TAB_TITLES.
 */
package com.nortafen.kevo.accountsettings;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.nortafen.kevo.R;
import com.nortafen.kevo.activities.BaseActivity;
import com.nortafen.kevo.user.ChangePasswordFragment;
import com.nortafen.sdk.support.util.Assert;

public class EditMyDetailActivity extends BaseActivity {
    /**
     * Indexed by pager position, so its order must match the cases in getItem and its length must
     * match the count given to the adapter.
     */
    private static final String[] TAB_TITLES = {"DETAILS", "CHANGE PASSWORD"};

    DetailTabAdapter adapter;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_edit_details);

        ActionBar actionBar = getSupportActionBar();

        // The null check below keeps the calls guarded whatever Assert.notNull does on null.
        Assert.notNull(actionBar);

        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // Zero elevation draws the action bar without a shadow.
            actionBar.setElevation(0.0f);
        }

        bindView();
    }

    void bindView() {
        tabLayout = findViewById(R.id.tab_layout);

        ViewPager viewPager = findViewById(R.id.pager);
        // The count of 2 matches TAB_TITLES; a larger count would make getPageTitle read past the
        // end of the array.
        adapter = new DetailTabAdapter(getSupportFragmentManager(), 2);
        viewPager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the adapter's count and page titles.
        tabLayout.setupWithViewPager(viewPager);
    }


    private static class DetailTabAdapter extends FragmentPagerAdapter {
        int mTabCount;

        DetailTabAdapter(FragmentManager fm, int numberOfFragmentsToCreate) {
            super(fm);
            mTabCount = numberOfFragmentsToCreate;
        }

        @Override
        public int getCount() {
            return mTabCount;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // position must be 0 or 1; any other value throws ArrayIndexOutOfBoundsException.
            return TAB_TITLES[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            super.destroyItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                // default falls through to case 0, so any position other than 1 yields a details
                // page.
                default:
                case 0:
                    return new EditMyDetailFragment();
                case 1:
                    return new ChangePasswordFragment();
            }
        }
    }
}
