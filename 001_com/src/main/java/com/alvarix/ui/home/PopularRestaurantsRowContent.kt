/*
 * Fills lazyRow with one RestaurantItemPicks per entry of homePageViewModel.popularRestaurant,
 * passing size, a content-type lambda and the item lambda to h_2.w0. Each item is marked favourite
 * when any restaurant in listOfFavRestaurants has the same id, opens the menu through
 * OpenRestaurantMenuAction, and reports favourite taps through RestaurantFavouriteCallback, which
 * shares the selection and dialog values passed in here.
 */
package com.alvarix.ui.home

import c1.c_2
import com.alvarix.base.BaseViewModel
import com.alvarix.model.Restaurant
import com.alvarix.utils.MyPreferences
import d0.h_2
import d0.z_2
import f1.t_2
import u0.e1_2
import u0.l_2
import w4.o_2

internal class PopularRestaurantsRowContent(
    private val homePageViewModel: HomePageViewModel,
    private val listOfFavRestaurants: t_2<Restaurant>,
    private val navController: o_2?,
    private val myPreferences: MyPreferences,
    private val isResFavourite: e1_2<Boolean>,
    private val selectedRestaurantId: e1_2<String?>,
    private val selectedRestaurantName: e1_2<String?>,
    private val baseViewModel: BaseViewModel,
    private val isCallFavouriteApi: e1_2<Boolean>,
    private val showLoginDialog: e1_2<Boolean>,
) : (z_2) -> Unit {
    override fun invoke(lazyRow: z_2) {
        // Read once per invoke, so size and every item lambda index into this same list.
        val popularRestaurant = homePageViewModel.popularRestaurant
        val size = popularRestaurant.size
        // Every item has the default (null) content type
        val itemContentType: (Any?) -> Any? = { null }
        val contentType: (Int) -> Any? = { index -> itemContentType(popularRestaurant[index]) }
        // The favourite check scans listOfFavRestaurants for each item, so its cost grows with
        // both lists.
        val itemContent: (Any?, Int, l_2, Int) -> Unit = { _, index, composer, _ ->
            RestaurantItemPicks(
                data = popularRestaurant[index],
                isFavourite = listOfFavRestaurants.any { restaurant -> restaurant.id == popularRestaurant[index].id },
                onClick = OpenRestaurantMenuAction(navController, homePageViewModel, index),
                onFavourite = RestaurantFavouriteCallback(
                    myPreferences,
                    isResFavourite,
                    selectedRestaurantId,
                    selectedRestaurantName,
                    baseViewModel,
                    isCallFavouriteApi,
                    showLoginDialog
                ),
                composer = composer,
            )
        }
        (lazyRow as h_2).w0(size, null, contentType, c_2(-632812321, itemContent, true))
    }
}
