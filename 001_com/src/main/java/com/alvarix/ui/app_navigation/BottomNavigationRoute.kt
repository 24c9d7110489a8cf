package com.alvarix.ui.app_navigation

import androidx.annotation.StringRes
import com.alvarix.R

/**
 * Destinations of the bottom navigation, each with its route and label resource.
 */
sealed class BottomNavigationRoute(val route: String, @StringRes val resourceId: Int) {
    /**
     * Each route string is matched exactly as a navigation key, so renaming one breaks any place
     * using that string.
     */
    object HOMEPAGE : BottomNavigationRoute("HOMEPAGE", R.string.back_to_home)
    object EXPLORE : BottomNavigationRoute("EXPLORE", R.string.explore_menu)
    object DINEIN_BASKET : BottomNavigationRoute("DINEIN_BASKET", R.string.basket)
    object ProfileScreen : BottomNavigationRoute("ProfileScreen", R.string.promo_code)
}
