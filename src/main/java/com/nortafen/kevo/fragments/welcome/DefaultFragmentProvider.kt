/*
 * Provides the default welcome fragment, creating a new one on every call.
 */
package com.nortafen.kevo.fragments.welcome

import com.nortafen.kevo.fragments.ResultFragment

class DefaultFragmentProvider : FragmentProvider<ResultFragment> {

    override fun get(): ResultFragment = DefaultWelcomeFragment()
}
