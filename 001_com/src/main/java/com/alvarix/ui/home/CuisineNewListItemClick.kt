/*
 * Click handler for a cuisine list item; invoking it does nothing.
 */
package com.alvarix.ui.home

import com.alvarix.model.Cuisine

object CuisineNewListItemClick : (Cuisine) -> Unit {
    override fun invoke(it: Cuisine) {
    }
}
