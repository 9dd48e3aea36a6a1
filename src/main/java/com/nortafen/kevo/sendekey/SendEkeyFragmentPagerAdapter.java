/*
 * Pager adapter whose page count and pages come entirely from a FragmentProvider, so the
 * provider's list is the only source of truth. Every page is reported as changed, so
 * notifyDataSetChanged makes the pager rebuild its pages after an insertion.
 */
package com.nortafen.kevo.sendekey;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.PagerAdapter;

import com.nortafen.kevo.fragments.ResultFragment;

public class SendEkeyFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private FragmentProvider fragmentProvider;

    public SendEkeyFragmentPagerAdapter(FragmentManager fm, FragmentProvider fragmentProvider) {
        super(fm);
        this.fragmentProvider = fragmentProvider;
    }

    @Override
    public Fragment getItem(int i) {
        // This returns whatever instance the provider holds at that index; the adapter creates no
        // pages itself.
        return fragmentProvider.getFragment(i);
    }

    @Override
    public int getCount() {
        return fragmentProvider.getNumFragments();
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes the pager ask for all items again, which is needed
        // for an insertion in the middle of the list to appear.
        return PagerAdapter.POSITION_NONE;
    }

    public interface FragmentProvider {
        int getNumFragments();
        ResultFragment getFragment(int i);
    }
}
