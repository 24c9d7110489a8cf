/*
 * Shows the summary screen after parsing a BecomePartner from the JSON in the Become_Partner_Model
 * route argument, then hands it over with the BaseViewModel and navController.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.alvarix.base.BaseViewModel
import com.alvarix.model.BecomePartner
import com.alvarix.ui.become_partner.SummaryScreen
import com.alvarix.ui.common_widget.requestFullScreen
import com.google.gson.Gson
import w.j0_2
import w4.b0_2

class SummaryDestination(
    private val baseViewModel: BaseViewModel,
    private val navController: b0_2
) {
    @Composable
    operator fun invoke(
        scope: j0_2,
        navBackStackEntry: NavBackStackEntry
    ) {
        // Here requestFullScreen(false) runs before parsing, so it has already been called if Gson
        // later throws.
        requestFullScreen(false)
        val jsonStringBecomePartnerDetail =
            navBackStackEntry.arguments?.getString("Become_Partner_Model")

        // Null or empty JSON gives the screen null; otherwise Gson parses it through
        // BecomePartnerTypeToken, and malformed text throws JsonSyntaxException.
        val becomePartnerDetail: BecomePartner? =
            if (jsonStringBecomePartnerDetail.isNullOrEmpty()) null
            else Gson().fromJson(
                jsonStringBecomePartnerDetail,
                BecomePartnerTypeToken().type
            )

        SummaryScreen(
            baseViewModel = baseViewModel,
            navController = navController,
            becomePartnerDetails = becomePartnerDetail
        )
    }
}
