/*
 * Shows BusinessDetailsScreen for a route, decoding an optional BecomePartner from the
 * Become_Partner_Model string argument and passing it on with the shared view model and
 * controller.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.base.BaseViewModel
import com.alvarix.model.BecomePartner
import com.alvarix.ui.become_partner.BusinessDetailsScreen
import com.alvarix.ui.common_widget.requestFullScreen
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class BusinessDetailsContent(private val baseViewModel: BaseViewModel, private val navController: NavHostController) {
    @Composable
    operator fun invoke(animatedVisibilityScope: AnimatedVisibilityScope, navBackStackEntry: NavBackStackEntry) {
        requestFullScreen(isFullScreen = false)
        // A null arguments bundle, a missing key or an empty string all give a null model; any
        // other text goes to Gson.
        val data = navBackStackEntry.arguments?.getString("Become_Partner_Model")?.let {
            if (it.isNotEmpty()) {
                val gson = Gson()
                // The anonymous TypeToken subclass supplies the target type to fromJson.
                return@let gson.fromJson<BecomePartner>(it,object : TypeToken<BecomePartner?>() {}.type)
            }
            return@let null
        }
        BusinessDetailsScreen(baseViewModel = baseViewModel, navController = navController, becomePartner = data)
    }

}
