/*
 * Holds a mutable, replaceable reference to the RestaurantComposable destination content,
 * initialised when the object is first accessed.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry

object ComposableSingletonsAppNavHost {
    internal var `lambda-1`: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit =
        RestaurantComposable
}
