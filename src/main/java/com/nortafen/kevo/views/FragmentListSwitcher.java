/*
 * Shows fragments from a list the caller supplies, one at a time in a container, moving by index.
 * Every page except the first slides in from the right. The first fragment is shown on
 * construction, and the current index changes only when a move succeeds.
 */
package com.nortafen.kevo.views;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nortafen.kevo.R;
import com.nortafen.sdk.support.logging.Unilog;

import java.util.List;

public class FragmentListSwitcher
{
    private FragmentManager mFragmentManager;

    private int mContainerViewId;

    private List<Fragment> mFragmentList;

    private int mCurrentItem;

    public FragmentListSwitcher(FragmentManager fragmentManager, int containerViewId, List<Fragment> fragmentList)
    {
        mFragmentManager = fragmentManager;
        mContainerViewId = containerViewId;
        mFragmentList = fragmentList;
        setCurrentItem(0);
    }

    public synchronized boolean nextFragment()
    {
        return setCurrentItem(getCurrentItem() + 1);
    }

    public synchronized int getCurrentItem() {
        return mCurrentItem;
    }

    public synchronized boolean setCurrentItem(int position)
    {
        // An out-of-range position, including any position on an empty list, returns false and
        // leaves the current page as it is.
        if (position >= 0 && position < mFragmentList.size())
        {
            Unilog.i("Navigating to page " + position + "/" + (mFragmentList.size() - 1));

            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            if (position != 0)
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

            fragmentTransaction.replace(mContainerViewId, mFragmentList.get(position));
            fragmentTransaction.commitAllowingStateLoss();

            mCurrentItem = position;

            return true;
        }

        return false;
    }
}
