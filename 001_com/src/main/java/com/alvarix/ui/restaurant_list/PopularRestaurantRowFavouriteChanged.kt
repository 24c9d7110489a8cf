/*
 * Takes a favourite record and a favourite flag, and ignores both.
 */
package com.alvarix.ui.restaurant_list

import com.alvarix.model.FavouriteRst

internal object PopularRestaurantRowFavouriteChanged : (FavouriteRst, Boolean) -> Unit {
    override fun invoke(
        rst: FavouriteRst,
        isFavourite: Boolean,
    ) {
    }
}
