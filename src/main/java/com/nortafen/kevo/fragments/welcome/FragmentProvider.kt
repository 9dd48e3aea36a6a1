package com.nortafen.kevo.fragments.welcome

import androidx.fragment.app.Fragment

/**
 * Lets callers choose the fragment to show without naming its concrete class.
 */
interface FragmentProvider<T : Fragment> {

    /**
     * Gets a fragment.
     *
     * @return The fragment.
     */
    fun get(): T
}
