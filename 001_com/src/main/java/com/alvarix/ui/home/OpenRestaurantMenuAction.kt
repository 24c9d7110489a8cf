/*
 * Builds the restaurant menu route from the id of popularRestaurant[index] in homePageViewModel
 * and passes it with navController to o_2.o. A null navController yields a null state, which never
 * equals w_2.RESUMED, so nothing happens then.
 */
package com.alvarix.ui.home

import androidx.lifecycle.w_2
import com.alvarix.ui.app_navigation.NavigationItem
import w4.o_2

internal class OpenRestaurantMenuAction(
    private val navController: o_2?,
    private val homePageViewModel: HomePageViewModel,
    private val index: Int,
) : () -> Unit {
    override fun invoke() {
        // Only navigate while the current back stack entry is resumed
        val state = navController?.g()?.C?.d
        if (state == w_2.RESUMED) {
            o_2.o(
                navController,
                NavigationItem.RESTAURANT_MENU.route + "/" + homePageViewModel.popularRestaurant[index].id,
                null,
                6
            )
        }
    }
}
