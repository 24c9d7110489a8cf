/*
 * Applies either a plain sort key or a whole FilterHomeModel chosen on the home page, and writes
 * the outcome to homePageViewModel.allRestaurants. A sort key re-sorts the restaurants snapshot
 * list with the matching comparator. A FilterHomeModel instead starts from the view model's
 * listOfRestaurants. It keeps dietary matches, applies the delivery and open-now toggles, sorts by
 * the model's sortBy index, then trims by distance and rating. Finally it stores the model in
 * filterModelDelegate.
 */
package com.alvarix.ui.home

import android.util.Log
import com.alvarix.base.MyApp
import com.alvarix.model.FilterHomeModel
import com.alvarix.model.Restaurant
import com.alvarix.ui.common_widget.filters
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.FILTER_CLEAR
import com.alvarix.utils.FILTER_DISTANCE_HIGH_LOW
import com.alvarix.utils.FILTER_DISTANCE_LOW_HIGH
import com.alvarix.utils.FILTER_MIN_ORDER_HIGH_LOW
import com.alvarix.utils.FILTER_MIN_ORDER_LOW_HIGH
import com.alvarix.utils.FILTER_NONE
import com.alvarix.utils.FILTER_POPULAR
import com.alvarix.utils.FILTER_RATING_HIGH_LOW
import com.alvarix.utils.FILTER_RATING_LOW_HIGH
import com.alvarix.utils.isFilterApplied
import com.google.gson.Gson

    internal class CurrentSortHandler(
        private val homePageViewModel: HomePageViewModel,
        private val restaurants: androidx.compose.runtime.snapshots.SnapshotStateList<Restaurant>,
        private val filterModelDelegate: androidx.compose.runtime.MutableState<FilterHomeModel>,
        private val isFilterAppliedDelegate: androidx.compose.runtime.MutableState<Boolean>,
    ) : (Any) -> Unit {
        override fun invoke(currentSort: Any): Unit {
    // The applied flag is refreshed first, even for FILTER_NONE, from the model held at call time;
    // the FilterHomeModel branch replaces that model only at its end.
    isFilterAppliedDelegate.value = isFilterApplied(filterModelDelegate.value)
    if (currentSort == FILTER_NONE) {
        return
    }
    // currentSort is matched by equality against each constant; a value that matches none and is
    // not a FilterHomeModel changes nothing.
    when (currentSort) {
        FILTER_POPULAR -> {
            homePageViewModel.allRestaurants = restaurants.sortedWith(PopularComparator())
        }

        FILTER_DISTANCE_HIGH_LOW -> {
            homePageViewModel.allRestaurants = restaurants.sortedWith(DistanceHighLowComparator())
        }

        FILTER_DISTANCE_LOW_HIGH -> {
            homePageViewModel.allRestaurants = restaurants.sortedWith(DistanceLowHighComparator())
        }

        FILTER_RATING_HIGH_LOW -> {
            homePageViewModel.allRestaurants = restaurants.sortedWith(RatingHighLowComparator())
        }

        FILTER_RATING_LOW_HIGH -> {
            homePageViewModel.allRestaurants = restaurants.sortedWith(RatingLowHighComparator())
        }

        FILTER_MIN_ORDER_HIGH_LOW -> {
            homePageViewModel.allRestaurants = restaurants.sortedWith(MinOrderHighLowComparator())
        }

        FILTER_MIN_ORDER_LOW_HIGH -> {
            homePageViewModel.allRestaurants = restaurants.sortedWith(MinOrderLowHighComparator())
        }

        FILTER_CLEAR -> {
            homePageViewModel.allRestaurants = restaurants.sortedWith(ClearComparator())
        }
        else -> {
            if (currentSort is FilterHomeModel) {
                var data = mutableListOf<Restaurant>()
                // A restaurant is added once for each dietary entry that matches a selected filter,
                // so one restaurant can appear several times. Later steps call distinct() before
                // sorting.
                homePageViewModel.listOfRestaurants.asIterable().forEach { restaurant ->
                    val restaurantDietary = restaurant.restaurant_dietary.toNonNullString()
                    if (restaurantDietary.isNotEmpty()) {
                        // Example: dietary "3, 7" with two selected filters gives 2×2 checks; each
                        // check adds the restaurant when a known dietary entry has that filter's
                        // title (ignoring case) and the trimmed id.
                        val cuisineSize = restaurantDietary.split(",").size
                        for (i in 0 until cuisineSize) {
                            currentSort.filterListId.forEach {
                                val name =
                                    MyApp.ourInstance.listOfDietaryRestaurants?.firstOrNull { data -> data.name.equals(filters[it].title, true) && data.id.toString() == restaurantDietary.split(",")[i].trim() }?.name
                                if (name.toNonNullString().isNotEmpty()) data.add(restaurant)
                            }
                        }
                    }
                }
                // If nothing matched, including when no filters are selected, every restaurant is
                // kept in default order so the later steps still have input.
                if (data.isEmpty()) {
                    data.addAll(homePageViewModel.listOfRestaurants.sortedWith(RestaurantDefaultComparator()))
                }
                // Filter id 0 drops restaurants whose delivery_charge is "Yes" and id 6 drops
                // those whose status is "Closed", both ignoring case; each step also removes
                // duplicates.
                currentSort.filterListId.forEach {
                    when (filters[it].id) {
                        0 -> {
                            val delivery = data.distinct().filter { restaurant ->
                                !restaurant.delivery_charge.equals("Yes", true)
                            }
                            data = delivery.toMutableList()
                        }
                        6 -> {
                            val openeNow = data.distinct().filter { restaurant ->
                                !restaurant.currentStatus.equals("Closed", true)
                            }
                            data = openeNow.toMutableList()
                            Log.e("TAG", "HomePage:  ${data.size} || ${Gson().toJson(data)}")
                        }
                    }
                }
                val filterModel = currentSort


                // Indexes 0 to 3 pick their own comparator; any other index uses
                // SortIndex4Comparator.
                val result = when (filterModel.sortBy.index) {
                    0 -> data.distinct().sortedWith(SortIndex0Comparator())
                    1 -> data.distinct().sortedWith(SortIndex1Comparator())
                    2 -> data.distinct().sortedWith(SortIndex2Comparator())
                    3 -> data.distinct().sortedWith(SortIndex3Comparator())
                    else -> data.distinct().sortedWith(SortIndex4Comparator())
                }
                // A maxDistance of 0f means no cap; with 5f, a distance of 5.0 stays and 5.1 is
                // dropped.
                val filteredData =
                    result.filter { (if(filterModel.maxDistance==0f)true else (it.distance <= filterModel.maxDistance))  }
                // The rating check is inclusive, so a rating of 4 keeps a restaurant averaging
                // exactly 4.0.
                data = filteredData.filter { it.average_rating>=filterModel.rating  }.toMutableList()

                homePageViewModel.allRestaurants = data
                filterModelDelegate.value = currentSort
            }
        }
    }

        }
    }
