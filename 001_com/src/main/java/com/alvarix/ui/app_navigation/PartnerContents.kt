package com.alvarix.ui.app_navigation

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.base.BaseViewModel
import com.alvarix.model.BecomePartner
import com.alvarix.ui.become_partner.BecomePartnerScreen
import com.alvarix.ui.become_partner.ReceivedOrderScreen
import com.alvarix.ui.become_partner.SuccessPartnerScreen
import com.alvarix.ui.become_partner.SummaryScreen
import com.alvarix.ui.common_widget.requestFullScreen
import com.google.gson.Gson

// Route bodies of the become-partner steps that AppNavHost calls by name, written from
// BecomePartnerDestination, SuccessPartnerDestination, ReceivedOrderDestination and
// SummaryDestination. The other steps' bodies (CheckLookUpContent, CompanyInfoRoute,
// BusinessDetailsContent, PersonalDetailContent, BecomePartnerScreenContent,
// RestaurantAgreementRoute) are called in their own form there.

@Composable
fun BecomePartnerContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    requestFullScreen(false)
    BecomePartnerScreen(baseViewModel = baseViewModel, navController = navController)
}

@Composable
fun SuccessPartnerContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    requestFullScreen(false)
    SuccessPartnerScreen(baseViewModel = baseViewModel, navController = navController)
}

@Composable
fun ReceivedOrderContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    val becomePartnerDetail = becomePartnerArgument()
    requestFullScreen(false)
    ReceivedOrderScreen(baseViewModel = baseViewModel, navController = navController, becomePartner = becomePartnerDetail)
}

@Composable
fun SummaryContent(navController: NavHostController, baseViewModel: BaseViewModel) {
    requestFullScreen(false)
    SummaryScreen(baseViewModel = baseViewModel, navController = navController, becomePartner = becomePartnerArgument())
}

/**
 * The "Become_Partner_Model" segment of the destination being composed (NavHost provides its back
 * stack entry as the view model store owner): null or empty gives null, other text is read as the
 * JSON of a BecomePartner.
 */
@Composable
private fun becomePartnerArgument(): BecomePartner? {
    val json = (LocalViewModelStoreOwner.current as? NavBackStackEntry)?.arguments?.getString("Become_Partner_Model")
    return if (json.isNullOrEmpty()) null else Gson().fromJson(json, BecomePartnerTypeToken().type)
}
