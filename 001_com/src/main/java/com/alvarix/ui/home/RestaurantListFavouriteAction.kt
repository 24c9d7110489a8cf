/*
 * Favourite callback that ignores both the restaurant and the flag.
 */
package com.alvarix.ui.home

import com.alvarix.model.Restaurant

object RestaurantListFavouriteAction : (Restaurant, Boolean) -> Unit {
    override fun invoke(arg1: Restaurant, arg2: Boolean) {}
}
