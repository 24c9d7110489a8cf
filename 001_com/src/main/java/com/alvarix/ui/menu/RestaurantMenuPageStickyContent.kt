/*
 * Draws a compact top bar for the restaurant menu page: a back button, the restaurant name, a
 * favourite toggle and a search button. It appears only after the list scrolls past its first
 * item. Visibility comes from a derived state over the list's first visible index. Each click
 * handler is a small action object, built on every composition from the shared states passed in.
 * The favourite icon and its toggle read and write the same restaurantState.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.model.Restaurant
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.debounceClickable

internal class RestaurantMenuPageStickyContent(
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
    operator fun invoke() {
        // derivedStateOf reads firstVisibleItemIndex during scroll but only notifies this
        // composable when the index changes. remember keeps one derived state for this call site.
        // Example: index 0 draws nothing, while index 3 draws the bar.
        val shouldShowSticky by remember { derivedStateOf(ListCountProvider(listState)) }
        // The compact header only appears once the list has scrolled past its first item.
        if (shouldShowSticky > 0) {
            Column {
                // The caller's modifier is the base of this row and of every child below, so it
                // applies to each of them. The bar is white with a faint 0.3dp shadow, 20dp side
                // padding, 15dp top and 10dp bottom.
                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(White)
                        .shadow(
                            elevation = 0.3.dp,
                            shape = RoundedCornerShape(0),
                            clip = true,
                            spotColor = MateBlack.copy(alpha = 0.5f)
                        )
                        .padding(horizontal = 20.dp)
                        .padding(top = 15.dp, bottom = 10.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The click is added before the inner 6dp padding, so the whole 35dp square
                    // takes taps, debounced with an 800 ms window.
                    Image(
                        painter = painterResource(R.drawable.ic_back),
                        contentDescription = null,
                        modifier = modifier
                            .size(35.dp)
                            .debounceClickable(800L, onClick = PopBackIfResumed(navController))
                            .padding(6.dp)
                    )
                    // weight(1f) gives the name all the width left after the icons, and maxLines =
                    // 1 is passed so the name is kept to a single line.
                    CommonTextViewSize14(
                        modifier.weight(1f).padding(horizontal = 10.dp),
                        restaurantState.value.restaurant_name.toNonNullString(),
                        20.sp,
                        FontWeight(500),
                        fontFamily = gilroySemiFont,
                        maxLines = 1
                    )
                    // Only is_favourite == 1 counts as favourite. A value of 1 gives a red filled
                    // heart, while 0 or any other value gives the dark outline heart.
                    val favouriteIcon = if (restaurantState.value.is_favourite == 1)
                        R.drawable.ic_favourite_heart else R.drawable.ic_unfavourite_heart
                    val favouriteTint = if (restaurantState.value.is_favourite == 1) Color.Red
                        else colorResource(R.color.black_1C1C1C)
                    // Unlike back and search, this click has no debounce and no ripple, so each
                    // tap runs FavouriteClickAction. Because clickable sits before the 8dp
                    // padding, the full 35dp square responds.
                    Icon(
                        painter = painterResource(favouriteIcon),
                        contentDescription = null,
                        modifier = modifier
                            .padding(end = 9.dp)
                            .size(35.dp)
                            .clickable(
                                interactionSource = null,
                                indication = null,
                                onClick = FavouriteClickAction(
                                    myPreferences, restaurantState, executeFavCallState,
                                    showLoginDialogState, isFavouriteClickState
                                )
                            )
                            .padding(8.dp),
                        tint = favouriteTint
                    )
                    // Here the click is added after the 8dp inner padding, so only the central
                    // 19dp (35 − 2×8) responds, debounced at 800 ms.
                    Icon(
                        painter = painterResource(R.drawable.ic_search),
                        contentDescription = null,
                        tint = colorResource(R.color.black_1C1C1C),
                        modifier = modifier
                            .padding(horizontal = 9.dp)
                            .size(35.dp)
                            .padding(8.dp)
                            .debounceClickable(
                                800L,
                                onClick = SearchNavigationAction(listOfCategory, navController, restaurantState, orderTypeState)
                            )
                    )
                }
            }
        }
    }
}
