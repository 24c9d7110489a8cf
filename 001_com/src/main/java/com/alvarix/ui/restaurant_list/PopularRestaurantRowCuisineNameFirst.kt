/*
 * Returns a cuisine's name as text by calling toString on it.
 */
package com.alvarix.ui.restaurant_list

import com.alvarix.model.Cuisine

internal object PopularRestaurantRowCuisineNameFirst : (Cuisine) -> CharSequence {
    override fun invoke(cuisine: Cuisine): CharSequence = cuisine.cuisine_name.toString()
}
