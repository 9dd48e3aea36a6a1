/*
 * Shows a sequence of fragment pages in one container. Each page's fragment is created on its
 * first visit from its entry's class and kept for later visits. A created fragment gets the bundle
 * passed on that visit, a reference back to this pager and the entry's result handler. Each move
 * replaces the container's fragment with a slide animation that follows the direction of the move,
 * and the current position is updated only when the move succeeds. Public methods hold the
 * instance lock.
 */
package com.nortafen.kevo.views;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.nortafen.kevo.R;
import com.nortafen.kevo.fragments.ResultFragment;
import com.nortafen.sdk.support.logging.Unilog;

import java.util.ArrayList;
import java.util.List;

public class FragmentListPager
{
    private FragmentManager mFragmentManager;

    private int mContainerViewId;

    private List<Entry> mEntryList;

    /**
     * Cache of created fragments indexed by page position. Pages not yet visited are null or lie
     * beyond the end.
     */
    private List<ResultFragment> mFragmentList;

    private int currentFragmentPosition = 0;

    public FragmentListPager(FragmentManager fragmentManager, int containerViewId, List<Entry> entryList, Bundle initialFragmentBundle)
    {
        mFragmentManager = fragmentManager;
        mContainerViewId = containerViewId;
        mEntryList = entryList;
        mFragmentList = new ArrayList<>(mEntryList.size());
        // Shows the first page at once, with no animation since the position is 0.
        setCurrentItem(0, initialFragmentBundle);
    }

    /**
     * Returns false past the last page and leaves the current page unchanged.
     */
    public synchronized boolean nextFragment(Bundle bundle)
    {
        return setCurrentItem(getCurrentItem() + 1, bundle);
    }

    public synchronized ResultFragment getCurrentFragment() {
        return mFragmentList.get(getCurrentItem());
    }

    public synchronized int getCurrentItem() {
        return currentFragmentPosition;
    }

    @Deprecated
    public synchronized boolean setCurrentItem(int position, Bundle bundle)
    {
        if (position >= 0 && position < mEntryList.size())
        {
            Unilog.i("Navigating to page " + position + "/" + (mEntryList.size() - 1));
            ResultFragment fragment;
            // The bundle is applied only when a fragment is created, so revisiting a cached page
            // ignores the new bundle.
            if (position >= mFragmentList.size() || mFragmentList.get(position) == null)
            {
                Entry entry = mEntryList.get(position);
                Class<? extends ResultFragment> classType = entry.getClassType();

                try
                {
                    // Needs an accessible no-argument constructor. Otherwise the failure is logged
                    // and the move is refused without changing the position.
                    fragment = classType.newInstance();
                }
                catch (InstantiationException | IllegalAccessException e)
                {
                    Unilog.wtf(e, "Unable to instantiate fragment.");
                    return false;
                }

                fragment.setArguments(bundle);
                fragment.setPager(this);
                fragment.setResultHandler(entry.getResultHandler());
                // Positions not yet created are held as null, so the index in mFragmentList
                // always matches the position.
                while (mFragmentList.size() < position)
                    mFragmentList.add(null);
                // Example: with one cached fragment, moving to position 3 pads the list to [f0,
                // null, null] and then appends, so the new fragment lands at index 3.
                if (position < mFragmentList.size())
                    mFragmentList.set(position, fragment);
                else
                    mFragmentList.add(position, fragment);
            }
            else
            {
                fragment = mFragmentList.get(position);
            }

            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            // Moving back slides in from the left. Any other move, except to page 0, slides in
            // from the right, so the first page shows without animation.
            if (position < currentFragmentPosition)
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right);
            else if (position != 0)
                fragmentTransaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left);

            fragmentTransaction.replace(mContainerViewId, fragment);
            // Committing while allowing state loss lets navigation run after the host has saved
            // its state, at the cost of the change possibly not being restored.
            fragmentTransaction.commitAllowingStateLoss();

            currentFragmentPosition = position;

            return true;
        }

        return false;
    }

    public static class Entry
    {
        private Class<? extends ResultFragment> mClassType;

        private ResultFragment.ResultHandler mResultHandler;

        public Entry(Class<? extends ResultFragment> classType, ResultFragment.ResultHandler resultHandler) {
            mClassType = classType;
            mResultHandler = resultHandler;
        }

        public Class<? extends ResultFragment> getClassType() {
            return mClassType;
        }

        ResultFragment.ResultHandler getResultHandler()
        {
            return mResultHandler;
        }
    }
}
