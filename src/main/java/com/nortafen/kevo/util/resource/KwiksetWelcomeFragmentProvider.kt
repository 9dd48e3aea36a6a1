/*
 * Supplies a new welcome fragment, typed as ResultFragment, each time get() is called.
 */
package com.nortafen.kevo.util.resource

import com.nortafen.kevo.KwiksetWelcomeFragment
import com.nortafen.kevo.fragments.ResultFragment
import com.nortafen.kevo.fragments.welcome.FragmentProvider

class KwiksetWelcomeFragmentProvider : FragmentProvider<ResultFragment> {
    override fun get(): ResultFragment = KwiksetWelcomeFragment()
}
