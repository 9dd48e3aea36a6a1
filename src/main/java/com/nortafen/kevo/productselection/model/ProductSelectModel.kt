/*
 * Holds one selectable product: its URI path, icon and title resources, and an adjustable icon
 * alpha.
 */
package com.nortafen.kevo.productselection.model

import com.nortafen.kevo.R

data class ProductSelectModel @JvmOverloads constructor(
    val uriPath: String,
    val productIcon: Int,
    val productTitle: Int,
    var selectionAlpha: Int? = R.fraction.supported_product_icon_alpha
)
