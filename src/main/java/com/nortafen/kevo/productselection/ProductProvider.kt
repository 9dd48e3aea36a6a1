/*
 * Looks up the hardware selection for a product name and brand, allowing null when nothing
 * matches.
 */
package com.nortafen.kevo.productselection

import com.nortafen.kevo.locksetup.lockmodelselect.HardwareSelection

interface ProductProvider {
    fun provideProduct(productName: String, brandName: String, isCoverOff: Boolean): HardwareSelection?
}
