/*
 * Builds the content for the company-info destination: it calls requestFullScreen(false), reads
 * the Become_Partner_Model string argument, parses it as JSON into a BecomePartner with Gson, and
 * passes the result to CompanyInfoScreen.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.model.BecomePartner
import com.alvarix.ui.become_partner.CompanyInfoScreen
import com.alvarix.ui.common_widget.requestFullScreen
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

internal fun CompanyInfoRoute(
    navController: NavHostController
): @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit = { input ->
    requestFullScreen(false)
    val json = input.arguments?.getString("Become_Partner_Model")

    val model = if (!json.isNullOrEmpty()) {
        // A missing arguments bundle or an empty string gives a null model, while malformed JSON
        // makes Gson throw.
        val type = object : TypeToken<BecomePartner>() {}.type
        Gson().fromJson<BecomePartner>(json, type)
    } else null
    CompanyInfoScreen(navController = navController, becomePartner = model)
}
