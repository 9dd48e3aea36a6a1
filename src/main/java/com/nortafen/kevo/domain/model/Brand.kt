package com.nortafen.kevo.domain.model

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * A model to represent the view attributes for the base Brand.
 *
 * - [name] The name of the brand.
 * - [brandLogo] The drawable resource for the Brand.
 * - [brandLogoTint] The color resource for the Brand logo's tint.
 */
data class Brand @JvmOverloads constructor(val name: String, @DrawableRes val brandLogo: Int, @ColorRes val brandLogoTint: Int? = null)
