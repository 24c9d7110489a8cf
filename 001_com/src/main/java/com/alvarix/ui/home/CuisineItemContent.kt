/*
 * Renders one row of a cuisine list. It casts the item at the given index to Cuisine, reads the
 * current selection from the shared state, and passes both to CuisineNewList with a remembered
 * change callback.
 */
package com.alvarix.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.alvarix.model.Cuisine

    class CuisineItemContent(
        private val items: List<Any?>,
        private val listOfSelectedCuisinesInlined: androidx.compose.runtime.MutableState<ArrayList<Cuisine>?>,
        private val isSearchRestaurantDelegateInlined: androidx.compose.runtime.MutableState<Boolean>,
    ) {
        @Composable
        operator fun invoke(
            scope: LazyItemScope,
            index: Int,
        ): Unit {
// The index must be within items, and the item there must be a Cuisine, or the cast throws.
var cuisine = items.get(index) as Cuisine
// The selection may be null; it is passed on unchanged.
var listOfSelectedCuisines = listOfSelectedCuisinesInlined.value
// Selecting a cuisine switches the page into restaurant search mode
val onChoiceChange = remember(isSearchRestaurantDelegateInlined) {
    { _: Cuisine -> isSearchRestaurantDelegateInlined.value = true }
}
CuisineNewList(cuisine = cuisine, listOfSelectedCuisines = listOfSelectedCuisines
, onChoiceChange = onChoiceChange)
        }
    }
