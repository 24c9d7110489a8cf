/*
 * Wraps the compact restaurant bar in a Surface sized to the lazy list's full width, for use as a
 * list item such as a sticky header. Every composition builds a fresh
 * RestaurantMenuPageStickyContent from the same states and invokes it at once. The bar itself
 * decides whether anything is drawn, and the Surface is emitted either way.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.navigation.NavController
import com.alvarix.model.Restaurant
import com.alvarix.utils.MyPreferences

internal class StickyHeaderContent(
    private val listState: LazyListState,
    private val modifier: Modifier,
    private val navController: NavController?,
    private val restaurantState: MutableState<Restaurant>,
    private val myPreferences: MyPreferences,
    private val executeFavCallState: MutableState<Boolean>,
    private val showLoginDialogState: MutableState<Boolean>,
    private val isFavouriteClickState: MutableState<Boolean>,
    private val listOfCategory: SnapshotStateList<*>,
    private val orderTypeState: MutableState<String>
) {
    @Composable
    operator fun invoke(scope: LazyItemScope) {
        // The Surface starts from a plain Modifier, while the passed modifier goes only to the
        // bar. HeaderSizeObserver, the position callback, has an empty body.
        Surface(
            modifier = with(scope) { Modifier.fillParentMaxWidth() }
                .onGloballyPositioned(HeaderSizeObserver)
        ) {
            RestaurantMenuPageStickyContent(
                listState, modifier, navController, restaurantState, myPreferences,
                executeFavCallState, showLoginDialogState, isFavouriteClickState,
                listOfCategory, orderTypeState
            )()
        }
    }
}
