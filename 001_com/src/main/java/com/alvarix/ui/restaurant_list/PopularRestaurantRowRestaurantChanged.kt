/*
 * Takes a restaurant and a favourite flag, and ignores both of them.
 */
package com.alvarix.ui.restaurant_list

import com.alvarix.model.Restaurant

internal object PopularRestaurantRowRestaurantChanged : (Restaurant, Boolean) -> Unit {
    override fun invoke(
        restaurant: Restaurant,
        isFavourite: Boolean,
    ) {
    }
}
