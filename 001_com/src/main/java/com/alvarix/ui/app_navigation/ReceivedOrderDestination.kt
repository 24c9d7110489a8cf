/*
 * Shows the received-order screen, parsing a BecomePartner from the JSON in the
 * Become_Partner_Model route argument and passing it on with the BaseViewModel and navController.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.alvarix.base.BaseViewModel
import com.alvarix.model.BecomePartner
import com.alvarix.ui.become_partner.ReceivedOrderScreen
import com.alvarix.ui.common_widget.requestFullScreen
import com.google.gson.Gson
import w.j0_2
import w4.b0_2

class ReceivedOrderDestination(
    private val baseViewModel: BaseViewModel,
    private val navController: b0_2
) {
    @Composable
    operator fun invoke(
        scope: j0_2,
        navBackStackEntry: NavBackStackEntry
    ) {
        // The key is case-sensitive and must match exactly the name the navigating side stored the
        // value under.
        val jsonStringBecomePartnerDetail =
            navBackStackEntry.arguments?.getString("Become_Partner_Model")
        // A missing or empty value hands the screen null; otherwise BecomePartnerTypeToken gives
        // Gson the target type, and malformed JSON throws instead of yielding null.
        val becomePartnerDetail: BecomePartner? =
            if (jsonStringBecomePartnerDetail.isNullOrEmpty()) null
            else Gson().fromJson(
                jsonStringBecomePartnerDetail,
                BecomePartnerTypeToken().type
            )

        requestFullScreen(false)
        ReceivedOrderScreen(
            baseViewModel = baseViewModel,
            navController = navController,
            becomePartnerDetails = becomePartnerDetail
        )
    }
}
