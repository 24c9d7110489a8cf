/*
 * Defines destination content that calls requestFullScreen(false) and decodes the RESTAURANT
 * string argument as JSON into a Restaurant with Gson, or null when the argument is absent.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.alvarix.model.Restaurant
import com.alvarix.ui.common_widget.requestFullScreen
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal val RestaurantComposable: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = { input ->
    requestFullScreen(false)
    val json = input.arguments?.getString("RESTAURANT")

    val restaurant = if (!json.isNullOrEmpty()) {
        // An anonymous TypeToken subclass captures the Restaurant type for Gson, and malformed
        // JSON throws.
        val type = object : TypeToken<Restaurant>() {}.type
        Gson().fromJson<Restaurant>(json, type)
    } else null
}
