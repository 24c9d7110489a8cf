/*
 * Opens the search screen and passes the restaurant's categories, the restaurant and the order
 * type inside the route string.
 */
package com.alvarix.ui.menu

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import com.alvarix.model.Category
import com.alvarix.model.Restaurant
import com.alvarix.ui.app_navigation.NavigationItem
import com.google.gson.Gson

class OpenSearchAction(
    private val listOfCategory: SnapshotStateList<Category>,
    private val navController: NavController?,
    private val restaurant: MutableState<Restaurant?>,
    private val orderType: MutableState<String>
) : Function0<Unit> {
    override fun invoke() {
        // The categories are snapshotted with toList, serialised by Gson and percent-encoded, so
        // slashes or braces in the JSON stay inside one path segment.
        val categoryJson = Uri.encode(Gson().toJson(listOfCategory.toList()))
        // A null restaurant serialises to "null", which is still encoded and sent as a segment.
        val restaurantJson = Uri.encode(Gson().toJson(restaurant.value))
        // The route reads SEARCH.route/categories/restaurant/orderType, for example ending
        // "/pickup" after a collection tap; orderType is not encoded.
        navController?.navigate(
            NavigationItem.SEARCH.route + "/" + categoryJson + "/" + restaurantJson + "/" + orderType.value
        )
    }
}
