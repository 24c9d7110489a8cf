/*
 * Shows LogoAndMenuScreen for a route, rebuilding an optional BecomePartner from the
 * Become_Partner_Model JSON string argument on the back stack entry. The decoded model, the shared
 * BaseViewModel and the NavHostController are then handed together to LogoAndMenuScreen.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.base.BaseViewModel
import com.alvarix.model.BecomePartner
import com.alvarix.ui.become_partner.LogoAndMenuScreen
import com.alvarix.ui.common_widget.requestFullScreen
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

class BecomePartnerScreenContent(
    private val baseViewModel: BaseViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        requestFullScreen(isFullScreen = false)
        // A null arguments bundle or a missing key leaves data null without calling Gson.
        val data = navBackStackEntry.arguments?.getString(
            "Become_Partner_Model"
        )?.let {
            // An empty string counts as absent and also gives null; malformed JSON would make Gson
            // throw instead.
            if (it.isNotEmpty()) {
                val gson = Gson()
                return@let gson.fromJson<BecomePartner>(
                    it,
                    object :
                        TypeToken<BecomePartner?>() {
                    }.type
                )
            }
            return@let null
        }
        LogoAndMenuScreen(
            baseViewModel = baseViewModel,
            navController = navController,
            becomePartner = data
        )
    }
}
