/*
 * Renders one lazy-list item of the home screen: a cuisine browser, a popular-restaurants carousel
 * and the full restaurant list, all read from HomePageViewModel and from state the caller hoists.
 * When a search flag is set, it first rebuilds the view model's restaurant list from the app-wide
 * restaurant cache. The filter is the typed search text plus the selected cuisines. Sheets, clicks
 * and row contents are handed to HomePage*Action objects built here from the same shared states.
 * Those objects can write back into these states, and the writes drive the next recomposition.
 */
package com.alvarix.ui.home

import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Cuisine
import com.alvarix.model.FilterModel
import com.alvarix.model.Restaurant
import com.alvarix.ui.all_cuisines.AllCuisines
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.sort_filter.SortAndFilter
import com.alvarix.ui.theme.black
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.utils.MyPreferences

import java.util.Locale

import kotlinx.coroutines.CoroutineScope

import s0.g5_2

import w4.o_2

/**
 * Takes every piece of screen state as a parameter, so that the action objects can read and write
 * it. Many of these states are passed on unchanged to more than one action object.
 */
@Composable
internal fun LazyItemScope.HomePageItemContent(
    homePageViewModel: HomePageViewModel,
    isSearchRestaurantState: MutableState<Boolean>,
    listOfSelectedCuisinesState: MutableState<List<Cuisine>>,
    sheetState: g5_2,
    modifier: Modifier,
    restaurantSearchState: MutableState<String>,
    showFilterSheetState: MutableState<Boolean>,
    filterModelState: MutableState<FilterModel?>,
    scope: CoroutineScope,
    restaurants: SnapshotStateList<Restaurant>,
    isFilterAppliedState: MutableState<Boolean>,
    showCuisineSheetState: MutableState<Boolean>,
    navController: o_2,
    listOfFavRestaurants: SnapshotStateList<Restaurant>,
    myPreferences: MyPreferences,
    isResFavouriteState: MutableState<Boolean>,
    selectedRestaurantIdState: MutableState<String>,
    selectedRestaurantNameState: MutableState<String>,
    baseViewModel: BaseViewModel,
    isCallFavouriteApiState: MutableState<Int>,
    showLoginDialogState: MutableState<Boolean>,
) {
    // Logs the first selected flag among the cuisines, or null when none is selected, next to the
    // search flag, on every recomposition.
    Log.e(
        "TAG",
        "HomePage: ${homePageViewModel.listOfCuisines.map { it.isSelected }.firstOrNull { it }} || ${isSearchRestaurantState.value}"
    )
    // This is true only when no cuisine in listOfCuisines has isSelected set, so the browse
    // section is hidden as soon as any cuisine is picked.
    if (homePageViewModel.listOfCuisines.map { it.isSelected }.firstOrNull { it } == null) {
        //Browse by cuisines
        Column(
            modifier = Modifier
                .background(color = white)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Bottom,
        ) {
            // The rebuild runs only on a composition where the flag is set, and clearing it at
            // once means later recompositions reuse homePageViewModel.allRestaurants instead of
            // filtering again.
            if (isSearchRestaurantState.value) {
                isSearchRestaurantState.value = false //sync with list of all restaurants
                // This fresh list is filled by at most one of the two branches below and then
                // replaces the view model's list, so an empty cache yields an empty result.
                val listRestaurants = arrayListOf<Restaurant>()
                val listOfSelectedCuisines =
                    listOfSelectedCuisinesState.value as ArrayList<Cuisine>
                // This is the fast path: with no query and no selected cuisines, the whole cached
                // list is copied as is.
                if (restaurantSearchState.value.isEmpty() &&
                    listOfSelectedCuisines.isEmpty() && !MyApp.ourInstance.listOfAllRestaurants
                        .isNullOrEmpty()
                ) {
                    listRestaurants.addAll(MyApp.ourInstance.listOfAllRestaurants!!)
                }
                // This runs only if the fast path added nothing, so the cached list is never added
                // twice.
                if (!MyApp.ourInstance.listOfAllRestaurants
                        .isNullOrEmpty() && listRestaurants.isEmpty()
                ) {
                    for (resto in MyApp.ourInstance.listOfAllRestaurants!!) {
                        // Matches on a case-insensitive substring using Locale.ROOT, so an empty
                        // query matches every name. For example, the query "Pi" becomes "pi" and
                        // matches "Pine Grill".
                        if (resto.restaurant_name.toNonNullString().lowercase(Locale.ROOT).contains(
                                restaurantSearchState.value.lowercase(Locale.ROOT)
                            )
                        ) {
                            // The cuisine check applies only when cuisines are selected and the
                            // restaurant has a non-empty cuisine string. A restaurant with no
                            // cuisines therefore passes any cuisine selection.
                            if (listOfSelectedCuisines.isNotEmpty() &&
                                resto.restaurant_cuisine.toNonNullString() != ""
                            ) {
                                // restaurant_cuisine holds comma-separated cuisine ids. Pieces are
                                // not trimmed, so "2, 7" splits into "2" and " 7", and " 7" would
                                // not match id 7.
                                val cuisines = resto.restaurant_cuisine.toNonNullString()
                                    .split(",")
                                // keep the restaurant only if one of its cuisine ids is selected
                                var isCuisineSelected = false
                                // Every piece is compared with every selected id. For example,
                                // with ids 3 and 7 selected and cuisines "2,7", the piece "7"
                                // equals "7", so the restaurant is kept.
                                for (index in 0 until cuisines.size) {
                                    for (selCuisine in listOfSelectedCuisines) {
                                        if (cuisines[index].equals(
                                                selCuisine.id.toString(),
                                                ignoreCase = true
                                            )
                                        ) {
                                            isCuisineSelected = true
                                        }
                                    }
                                }
                                if (!isCuisineSelected) {
                                    // Skips to the next cached restaurant when none of its ids is
                                    // selected, so it is never added.
                                    continue
                                }
                            }
                            listRestaurants.add(resto)
                        }
                    }
                }
                // Publishes the filtered list to the view model, which is where the rest of the
                // screen reads it.
                homePageViewModel.allRestaurants = listRestaurants
            }

            // A delegated property, so reading and writing showAllCuisines goes straight through
            // showCuisineSheetState, which HomePageCuisineAction1 and HomePageCuisineAction2 also
            // receive.
            var showAllCuisines by showCuisineSheetState
            val cuisines = homePageViewModel.listOfCuisines
            // The sort-and-filter sheet is composed only while showFilterSheetState is true.
            // HomePageSortFilterAction1 gets that state along with the scope and sheet state for
            // hiding. HomePageSortFilterAction2 gets the restaurants list and the filter states
            // for applying.
            if (showFilterSheetState.value) {
                SortAndFilter(
                    isOpenSheet = true,
                    sheetState = sheetState,
                    filterModel = filterModelState.value,
                    hideBottomSheet = HomePageSortFilterAction1(
                        coroutineScope = scope,
                        sheetState = sheetState,
                        showFilterSheet = showFilterSheetState,
                    ),
                    onClickApply = HomePageSortFilterAction2(
                        homePageViewModel = homePageViewModel,
                        restaurants = restaurants,
                        filterModelState = filterModelState,
                        isFilterAppliedState = isFilterAppliedState,
                    ),
                )
            }
            // With no cuisines loaded, the header, the "see all" sheet and the cuisine row are all
            // left out.
            if (cuisines.isNotEmpty()) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 4.dp, top = 16.dp, end = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CommonTextViewSize16(
                        text = stringResource(id = R.string.browse_by_cuisines),
                        fontSize = 20.sp,
                        fontWeight = FontWeight(500),
                        color = black,
                        fontFamily = gilroyMediumBoldFont,
                    )
                    CommonTextViewSize14(
                        modifier = modifier.clickable {
                            // Setting this to true writes showCuisineSheetState, and the next
                            // recomposition composes the AllCuisines sheet below.
                            showAllCuisines = true
                        },
                        text = stringResource(id = R.string.see_all),
                        color = primaryColor,
                        fontFamily = gilroyMediumBoldFont,
                    )
                }
                // Both this check and isOpenSheet read the same delegated state, so the sheet
                // leaves composition when that state turns false.
                if (showAllCuisines) {
                    AllCuisines(
                        isOpenSheet = showAllCuisines,
                        sheetState = sheetState,
                        hideBottomSheet = HomePageCuisineAction1(
                            coroutineScope = scope,
                            sheetState = sheetState,
                            showAllCuisines = showCuisineSheetState,
                        ),
                        itemOnClick = HomePageCuisineAction2(
                            homePageViewModel = homePageViewModel,
                            showCuisineSheetState = showCuisineSheetState
                        ),
                        listOfCuisines = cuisines,
                    )
                }
                // Row items come from HomePageCuisineAction3. It receives the selected-cuisines
                // state and the search flag, the same two inputs the rebuild above reads.
                LazyRow(
                    modifier = modifier.padding(vertical = 10.dp),
                    content = HomePageCuisineAction3(
                        homePageViewModel = homePageViewModel,
                        listOfSelectedCuisinesState = listOfSelectedCuisinesState,
                        isSearchRestaurantState = isSearchRestaurantState
                    )
                )
            }
        }
    }
    // The background is offWhite when restaurants are listed and white when the list is empty,
    // which is when the not-found message shows.
    Column(
        modifier = Modifier
            .background(if (homePageViewModel.listOfRestaurants.isNotEmpty()) offWhite else white)
            .padding(horizontal = 20.dp),
    ) {
        // The popular header and carousel are shown only when popularRestaurant has entries,
        // whatever the state of the main list.
        if (homePageViewModel.popularRestaurant.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 4.dp, top = 20.dp, end = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonTextViewSize16(
                    text = stringResource(id = R.string.popular_restaurants),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500),
                    color = black,
                    fontFamily = gilroyMediumBoldFont,
                )
                // "See all" here hands navigation to HomePagePopularSeeAllAction, which gets only
                // the navController.
                CommonTextViewSize14(
                    modifier = modifier.clickable(
                        onClick = HomePagePopularSeeAllAction(navController = navController)
                    ),
                    text = stringResource(id = R.string.see_all),
                    color = primaryColor,
                    fontFamily = gilroyMediumBoldFont,
                )
            }
            // The carousel items and their favourite handling come from HomePageRestaurantAction1.
            // It receives the same favourite, login and selection states that each main-list row
            // gets below.
            LazyRow(
                modifier = modifier
                    .padding(vertical = 16.dp)
                    .fillMaxWidth(),
                content = HomePageRestaurantAction1(
                    homePageViewModel = homePageViewModel,
                    listOfFavRestaurants = listOfFavRestaurants,
                    navController = navController,
                    myPreferences = myPreferences,
                    isResFavouriteState = isResFavouriteState,
                    selectedRestaurantIdState = selectedRestaurantIdState,
                    selectedRestaurantNameState = selectedRestaurantNameState,
                    baseViewModel = baseViewModel,
                    isCallFavouriteApiState = isCallFavouriteApiState,
                    showLoginDialogState = showLoginDialogState
                )
            )
        }
        // An empty listOfRestaurants shows an illustration and a not-found message in place of the
        // "All Restaurants" heading.
        if (homePageViewModel.listOfRestaurants.isEmpty()) {
            Column(
                modifier = modifier.fillMaxWidth(),
            ) {
                // The second image is aligned to BottomCenter inside the Box, so it sits over the
                // lower part of the 200 dp shape.
                Box(
                    modifier = modifier.align(Alignment.CenterHorizontally),
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.ic_shape),
                        contentDescription = null,
                        modifier = modifier.size(200.dp),
                    )
                    Image(
                        painter = painterResource(id = R.drawable.ic_favourite_empty),
                        contentDescription = null,
                        modifier = modifier.align(Alignment.BottomCenter),
                    )
                }
                CommonTextViewSize16(
                    modifier = modifier
                        .alpha(0.5f)
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    text = "Restaurant Not Found!",
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center,
                )
            }
        } else {
            CommonTextViewSize16(
                text = "All Restaurants",
                fontSize = 20.sp,
                fontWeight = FontWeight(500),
                color = black,
                fontFamily = gilroyMediumBoldFont,
            )
        }
        // Every restaurant is composed directly inside this Column rather than lazily, so the
        // whole list is composed within this single item.
        repeat(homePageViewModel.listOfRestaurants.size) { i ->
            RestaurantList(
                restaurant = homePageViewModel.listOfRestaurants[i],
                listOfWishList = listOfFavRestaurants,
                listOfAllCuisines = homePageViewModel.listOfCuisines,
                isFavAvailable = true,
                onItemClick = HomePageRestaurantAction2(
                    navController = navController,
                    homePageViewModel = homePageViewModel,
                    index = i,
                ),
                onFavClick = HomePageRestaurantAction3(
                    myPreferences = myPreferences,
                    isResFavouriteState = isResFavouriteState,
                    selectedRestaurantIdState = selectedRestaurantIdState,
                    selectedRestaurantNameState = selectedRestaurantNameState,
                    baseViewModel = baseViewModel,
                    isCallFavouriteApiState = isCallFavouriteApiState,
                    showLoginDialogState = showLoginDialogState
                )
            )
        }
        // Adds 160 of trailing vertical space after the last restaurant row.
        MarginVertical(160)
    }
}
