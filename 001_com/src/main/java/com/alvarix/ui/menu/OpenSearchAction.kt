/*
 * Navigates to the search route with the category list and the current restaurant as JSON in two
 * path segments.
 */
package com.alvarix.ui.menu

import android.net.Uri
import com.alvarix.ui.app_navigation.NavigationItem
import com.google.gson.Gson
import f1.StateList
import tk.CollectionExtensions
import u0.MutableStateHolder
import w4.NavigationController

private class OpenSearchAction(
    private val listOfCategory: StateList,
    private val navController: NavigationController?,
    private val restaurantDelegate: MutableStateHolder,
) : () -> Unit {
    override fun invoke() {
        // Each JSON string is URL-encoded so that characters such as '/' cannot split the route
        // segments. A null controller skips navigation.
        val listOfCategoryJson =
            Uri.encode(Gson().toJson(CollectionExtensions.toList(listOfCategory)))
        val restaurantJson =
            Uri.encode(Gson().toJson(restaurantOf(restaurantDelegate)))
        navController?.navigate(
            NavigationItem.SEARCH.route + "/" + listOfCategoryJson + "/" + restaurantJson
        )
    }
}
