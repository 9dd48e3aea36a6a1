/*
 * Navigation strategy type for the product selection step; its parameters carry the hosting
 * activity and the result bundle to pass on.
 */
package com.nortafen.kevo.productselection

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import com.nortafen.kevo.domain.NavigationStrategy

interface ProductSelectionNavigationStrategy : NavigationStrategy<ProductSelectionNavigationStrategy.Params> {
    data class Params(
        val activity: AppCompatActivity,
        val bundle: Bundle
    ) : NavigationStrategy.Params
}
