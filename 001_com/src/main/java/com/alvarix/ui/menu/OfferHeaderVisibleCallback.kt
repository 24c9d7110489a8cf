/*
 * Builds an onGloballyPositioned callback that marks a menu category as the current header.
 */
package com.alvarix.ui.menu

import android.util.Log
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import com.alvarix.model.MenuItem
import com.alvarix.ui.common_widget.toNonNullString

/**
 * Ignores the coordinates. Every layout report writes this category's name, so whichever header
 * was positioned last holds the value.
 */
fun OfferHeaderVisibleCallback(
    menuItem: MenuItem,
    currentHeaderState: MutableState<String>
): (LayoutCoordinates) -> Unit =
    {
        Log.e("TAG", "OfferMenu: ${menuItem.category_name.toNonNullString()}")
        currentHeaderState.value = menuItem.category_name.toNonNullString()
    }
