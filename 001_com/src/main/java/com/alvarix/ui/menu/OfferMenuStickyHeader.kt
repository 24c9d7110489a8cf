/*
 * Adds a sticky header to a lazy list. It stays pinned at the top while the items after it scroll
 * underneath. The header is a full-width Surface whose content comes from
 * OfferMenuStickyHeaderContent, which receives every parameter unchanged. This includes the shared
 * search, favourite, login and menu-index state and the coroutine scope.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.navigation.NavHostController
import com.alvarix.model.Menu
import com.alvarix.model.Restaurant
import com.alvarix.utils.MyPreferences
import kotlinx.coroutines.CoroutineScope

@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.OfferMenuStickyHeader(
    listState: LazyListState,
    modifier: Modifier,
    searchDelegate: MutableState<String>,
    showSearchBarDelegate: MutableState<Boolean>,
    navController: NavHostController,
    restaurantDelegate: MutableState<Restaurant>,
    myPreferences: MyPreferences,
    callFavouriteApiDelegate: MutableState<Boolean>,
    showLoginDialog: MutableState<Boolean>,
    listOfCategory: SnapshotStateList<Menu>,
    menuIndexDelegate: MutableIntState,
    coroutineScope: CoroutineScope,
) {
    // stickyHeader keeps this item pinned while the list scrolls until the next sticky header
    // pushes it away.
    stickyHeader {
        // Surface paints the theme's surface colour behind the content, covering the items that
        // scroll beneath the pinned header. fillParentMaxWidth spans the list's width.
        Surface(
            modifier = Modifier
                .fillParentMaxWidth()
                .onGloballyPositioned { },
        ) {
            // Arguments are passed by position, so their order must match
            // OfferMenuStickyHeaderContent's parameter order.
            OfferMenuStickyHeaderContent(
                listState, modifier, searchDelegate, showSearchBarDelegate, navController, restaurantDelegate,
                myPreferences, callFavouriteApiDelegate, showLoginDialog, listOfCategory, menuIndexDelegate,
                coroutineScope
            )
        }
    }
}
