/*
 * Applies a chosen cuisine list by first passing it to the home view model's setCuisines and then
 * setting showCuisineSheet to false.
 */
package com.alvarix.ui.home

import androidx.compose.runtime.MutableState
import com.alvarix.model.Cuisine
import kotlin.jvm.internal.Lambda

class CuisinesChangedCallback(
    private val homePageViewModel: HomePageViewModel,
    private val showCuisineSheet: MutableState<Boolean>
) : Lambda<Unit>(1), (List<Cuisine>) -> Unit {
    override fun invoke(cuisines: List<Cuisine>) {
        homePageViewModel.setCuisines(cuisines)
        showCuisineSheet.value = false
    }
}
