/*
 * Copies a category's index into menuIndexDelegate when that category is the current header and
 * the list has scrolled off its first item.
 */
package com.alvarix.ui.menu

import android.util.Log
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import com.alvarix.model.MenuItem
import com.alvarix.ui.common_widget.toNonNullString

/**
 * For example, if the name matches and firstVisibleItemIndex is 3, iy is written. At index 0
 * nothing is written and the previous value stays.
 */
@Composable
fun OfferMenuHeaderTracker(
    menuItem: MenuItem,
    currentHeaderState: MutableState<String>,
    iy: Int,
    listState: LazyListState,
    menuIndexDelegate: MutableIntState,
) {
    // The derived index is only remembered while this category is the current header
    if (menuItem.category_name.toNonNullString() == currentHeaderState.value &&
        remember { derivedStateOf(ListFirstItemIndexProbe(listState)) }.value > 0
    ) {
        Log.e("TAG", "OfferMenu: " + iy + " || " + currentHeaderState.value)
        menuIndexDelegate.intValue = iy
    }
}
