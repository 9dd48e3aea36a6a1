/*
 * Contract for building an options menu and handling item selection, each returning a Boolean.
 */
package com.nortafen.common.ui

import android.view.Menu
import android.view.MenuItem

interface MenuHandler {
    fun createOptionsMenu(menu: Menu): Boolean
    fun handleItemSelection(item: MenuItem): Boolean
}
