/*
 * Declares the single method that performs injection into a product selection fragment.
 */
package com.nortafen.kevo.productselection.presenter

import com.nortafen.kevo.productselection.view.ProductSelectionFragment

interface ProductSelectionPresenterInjector {
    fun inject(productSelectionFragment: ProductSelectionFragment)
}
