/*
 * Opens the search screen, passing state through the route. The category list and the restaurant
 * are each turned into JSON with Gson and then URI-encoded, so characters such as '/' inside the
 * JSON cannot split path segments. The order type is appended as the last segment. A null
 * controller makes this do nothing.
 */
package com.alvarix.ui.menu

import android.net.Uri
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavController
import com.alvarix.model.Restaurant
import com.alvarix.ui.app_navigation.NavigationItem
import com.google.gson.Gson

internal class SearchNavigationAction(
    private val listOfCategory: SnapshotStateList<*>,
    private val navController: NavController?,
    private val restaurantState: MutableState<Restaurant>,
    private val orderTypeState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val categoryList = Uri.encode(Gson().toJson(listOfCategory.toList()))
        val restaurantJson = Uri.encode(Gson().toJson(restaurantState.value))
        navController?.navigate(
            NavigationItem.SEARCH.route + "/" + categoryList + "/" + restaurantJson + "/" + orderTypeState.value
        )
    }
}
