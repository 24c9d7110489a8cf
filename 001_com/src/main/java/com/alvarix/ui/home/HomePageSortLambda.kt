/*
 * Applies a home-page sort key or a full filter model to the restaurant list and publishes the
 * result to the view model's allRestaurants. Each call first refreshes the shared isFilterApplied
 * flag from the stored filter model. A plain sort key reorders the restaurants state list into a
 * new list. A FilterHomeModel builds a list from the view model's restaurants that match selected
 * dietary filters, drops closed or charged-delivery entries, optionally resets, sorts, and trims
 * by distance and rating, then stores the model back into filterModel.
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

internal class HomePageSortLambda(
    private val homePageViewModel: HomePageViewModel,
    private val restaurants: androidx.compose.runtime.snapshots.SnapshotStateList<com.alvarix.model.Restaurant>,
    private val filterModel: androidx.compose.runtime.MutableState<com.alvarix.model.FilterHomeModel?>,
    private val isFilterApplied: androidx.compose.runtime.MutableState<Boolean>,
) : (Any) -> Unit {

    override fun invoke(currentSort: Any) {
        // Runs before any early return, so FILTER_NONE and unrecognised inputs still refresh the
        // flag; it reads the stored model, not currentSort.
        isFilterApplied.value = isFilterApplied(filterModel.value)
        if (currentSort == FILTER_NONE) return

        val sorted = when (currentSort) {
            // Each branch returns a new sorted list and only reads restaurants; sortedBy is
            // stable, so ties keep their current order.
            FILTER_POPULAR -> restaurants.sortedByDescending { it.no_order_count }
            FILTER_DISTANCE_HIGH_LOW -> restaurants.sortedByDescending { it.distance }
            FILTER_DISTANCE_LOW_HIGH -> restaurants.sortedBy { it.distance }
            FILTER_RATING_HIGH_LOW -> restaurants.sortedByDescending { it.average_rating }
            FILTER_RATING_LOW_HIGH -> restaurants.sortedBy { it.average_rating }
            FILTER_MIN_ORDER_HIGH_LOW -> restaurants.sortedByDescending { it.minimum_order }
            FILTER_MIN_ORDER_LOW_HIGH -> restaurants.sortedBy { it.minimum_order }
            // Clearing gives the same nearest-first order as FILTER_DISTANCE_LOW_HIGH.
            FILTER_CLEAR -> restaurants.sortedBy { it.distance }
            is FilterHomeModel -> {
                val sortedList = arrayListOf<Restaurant>()
                // Collect restaurants whose dietary ids are known and match a selected dietary filter
                for (restaurant in homePageViewModel.listOfRestaurants) {
                    val dietaryIds = toNonNullString(restaurant.restaurant_dietary)
                    if (dietaryIds.isNotEmpty()) {
                        // The dietary field is a comma-separated id list, for example "2,5" gives
                        // ["2","5"], and each piece is compared as an exact string against
                        // id.toString().
                        val dietaryIdList = dietaryIds.split(",")
                        for (id in dietaryIdList.indices) {
                            // True only when the dietary list is non-null, non-empty and holds
                            // this id; a null list makes the comparison with true fail.
                            if (MyApp.ourInstance.listOfDietaryRestaurants?.let {
                                    if (it.isNotEmpty()) {
                                        it.any { res ->
                                            res.id.toString() == dietaryIdList[id]
                                        }
                                    } else {
                                        false
                                    }
                                } == true) {
                                // A filter index whose title matches, ignoring case, the name of the
                                // dietary entry with this id adds the restaurant if not already added.
                                for (filterIndex in currentSort.filterListId) {
                                    // Needs both the same id and a name equal to the selected
                                    // filter's title.
                                    val isItemPresent =
                                        MyApp.ourInstance.listOfDietaryRestaurants?.firstOrNull {
                                            Log.e(
                                                "TAG",
                                                "HomePage:  ${it.name} "
                                            )
                                            it.id.toString() == dietaryIdList[id] && it.name.equals(
                                                filters[filterIndex].title,
                                                ignoreCase = true
                                            )
                                        }
                                    Log.e(
                                        "TAG",
                                        "HomePage:  $isItemPresent  && ${restaurant.restaurant_name}"
                                    )
                                    // The contains check stops a restaurant being added twice when
                                    // several ids or filter indices match it.
                                    if (isItemPresent != null && !sortedList.contains(restaurant)) {
                                        sortedList.add(restaurant)
                                    }
                                }
                            }
                        }
                    }
                }
                // With no match, the whole view-model list, nearest first, becomes the base for
                // the removals and sorting below.
                if (sortedList.isEmpty()) sortedList.addAll(homePageViewModel.listOfRestaurants.sortedBy { it.distance })
                currentSort.apply {
                    for (filterId in currentSort.filterListId) {
                        when (filters[filterId.toInt()].id) {
                            6 -> {
                                val closedRestaurants =
                                    sortedList.toList().filter { it.currentStatus.equals("closed", true) }
                                // Removes restaurants whose currentStatus is "closed", compared
                                // ignoring case.
                                sortedList.removeIf { closedRestaurants.contains(it) }
                            }
                            // Removes restaurants that charge for delivery
                            0 -> sortedList.removeIf { it.delivery_charge.equals("Yes", true) }
                        }
                    }
                    // Reset replaces the collected ones with the current restaurants by distance.
                    if (currentSort.isReset) {
                        // Reset drops the dietary matches and removals above, yet the distance and
                        // rating filters below still apply to the rebuilt list.
                        sortedList.clear()
                        sortedList.addAll(restaurants.sortedBy { it.distance })
                    }
                    // Sort by index: 0 popularity, 1 and 2 rating, 3 minimum order, otherwise distance
                    val thenSortedList = when (currentSort.sortBy.index) {
                        0 -> sortedList.toList().sortedByDescending { it.no_order_count }
                        1 -> sortedList.toList().sortedByDescending { it.average_rating }
                        2 -> sortedList.toList().sortedByDescending { it.average_rating }
                        3 -> sortedList.toList().sortedBy { it.minimum_order }
                        else -> sortedList.toList().sortedBy { it.distance }
                    }.filter {
                        // A maxDistance of 0 means no limit; with 5, a restaurant at 4.2 stays and
                        // one at 6.0 is dropped.
                        currentSort.maxDistance == 0F || it.distance <= currentSort.maxDistance
                    }.filter {
                        // Keeps restaurants rated at or above the chosen minimum.
                        it.average_rating >= currentSort.rating
                    }
                    // The filter branch publishes here and returns, so the assignment at the end
                    // of invoke is skipped.
                    homePageViewModel.allRestaurants = thenSortedList
                    // Inside apply, this is currentSort, so the stored model becomes the one just
                    // applied.
                    filterModel.value = this
                }
                return
            }

            else -> {
                // Unrecognised inputs leave allRestaurants unchanged.
                return
            }
        }
        // Reached only by the plain sort-key branches.
        homePageViewModel.allRestaurants = sorted
    }

}
