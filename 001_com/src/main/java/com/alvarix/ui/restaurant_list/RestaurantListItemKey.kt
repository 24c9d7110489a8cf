package com.alvarix.ui.restaurant_list

import com.alvarix.model.Restaurant

/**
 * Maps a list index to the id of the restaurant at that position.
 */
internal class RestaurantListItemKey(
    private val filterList: List<Restaurant>,
) : (Int) -> Any {
    /**
     * An index outside filterList throws IndexOutOfBoundsException.
     */
    override fun invoke(index: Int): Any = filterList[index].id
}
