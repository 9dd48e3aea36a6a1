/*
 * Supplies the same primary logo drawable for every lock hardware type and for the RPU.
 */
package com.nortafen.kevo.util.resource

import com.nortafen.kevo.R

class DefaultLogoProvider : LogoProvider {
    override fun getDrawableLogoForLock(hardwareType: Int): Int {
        return R.drawable.logo_primary
    }

    override fun getDrawableLogoForRPU(): Int {
        return R.drawable.logo_primary
    }
}
