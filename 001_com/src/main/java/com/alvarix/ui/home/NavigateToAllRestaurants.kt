/*
 * Navigates to the restaurant list route with "/0/all" appended. When the NavController is null,
 * it does nothing.
 */
package com.alvarix.ui.home

import androidx.navigation.NavController
import com.alvarix.ui.app_navigation.NavigationItem
import kotlin.jvm.internal.Lambda

class NavigateToAllRestaurants(
    private val navController: NavController?
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        if (navController != null) {
            navController.navigate(NavigationItem.RESTAURANTLIST.route + "/0/all")
        }
    }
}
