/*
 * Stores a loaded cuisine list in the view model, then clears the cuisine sheet flag.
 */
package com.alvarix.ui.home

import com.alvarix.model.Cuisine

    internal class CuisineLoadHandler(
        private val homePageViewModel: HomePageViewModel,
        private val showCuisineSheetDelegate: androidx.compose.runtime.MutableState<Boolean>,
    ) : (List<Cuisine>) -> Unit {
        override fun invoke(it: List<Cuisine>): Unit {
    homePageViewModel.cuisines = it
    showCuisineSheetDelegate.value = false
        }
    }
