/*
 * Builds the content for the restaurant-agreement destination: it calls requestFullScreen(false),
 * decodes the Become_Partner_Model JSON argument into a BecomePartner with Gson, and hands it to
 * RestaurantAgreementScreen.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.model.BecomePartner
import com.alvarix.ui.become_partner.RestaurantAgreementScreen
import com.alvarix.ui.common_widget.requestFullScreen
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal fun RestaurantAgreementRoute(
    navController: NavHostController
): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { input ->
    requestFullScreen(false)
    val json = input.arguments?.getString("Become_Partner_Model")

    val model = if (!json.isNullOrEmpty()) {
        // A null bundle, a missing key or an empty string skips parsing and passes null, while
        // malformed JSON makes Gson throw.
        val type = object : TypeToken<BecomePartner>() {}.type
        Gson().fromJson<BecomePartner>(json, type)
    } else null

    RestaurantAgreementScreen(navController = navController, becomePartner = model)
}
