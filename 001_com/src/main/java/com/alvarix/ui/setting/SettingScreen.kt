/*
 * Shows the settings menu and carries out what each entry asks for: navigating to a screen,
 * opening the feedback sheet, or confirming and running account deletion. getSettingList supplies
 * the rows, and SettingScreen renders them and maps each row id to its action. Deletion runs
 * through callDeleteAccount: the confirmation sets it and calls the view model, the LiveData
 * result is read on each recomposition while it is set, and it also keeps a loading overlay up.
 * Success sends the user to login with the back stack cleared and removes the stored session; an
 * error shows the returned message as a toast.
 */
package com.alvarix.ui.setting

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.dialog.DeleteItemDialog
import com.alvarix.model.ProfileMenuModel
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.feedback.FeedbackScreen
import com.alvarix.ui.profile.ProfileItemRow
import com.alvarix.ui.profile.clearCartTable
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.white
import com.alvarix.utils.Status
import com.alvarix.utils.showCustomToast
import kotlinx.coroutines.launch

/**
 * The settings the profile menu's "Settings" entry opens: notification preferences, credits, feedback,
 * about us, the become-a-partner sign-up and deleting the account. Ids are the keys the click handler
 * switches on.
 */
fun getSettingList(): List<ProfileMenuModel> {
    // Rows appear in the order they are added, not by id: Become a partner (id 6) sits above
    // Delete Account (id 5), which is the one marked isLast.
    val list = ArrayList<ProfileMenuModel>()
    list.add(ProfileMenuModel(1, "Notifications", R.drawable.ic_notification, "Push, SMS and Email notifications"))
    list.add(ProfileMenuModel(2, "Credits", R.drawable.ic_credit_profile, "Add credit and see your credit usages"))
    list.add(ProfileMenuModel(3, "Feedback", R.drawable.ic_faq, "Share your feedback with us"))
    list.add(ProfileMenuModel(4, "About us", R.drawable.ic_setting, "Website, Privacy Policy, Terms & Conditions"))
    list.add(ProfileMenuModel(6, "Become a partner", R.drawable.ic_work, "List your restaurant with us"))
    list.add(ProfileMenuModel(5, "Delete Account", R.drawable.ic_delete, "Delete your account and its data", isLast = true))
    return list
}

@Composable
fun SettingScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    baseViewModel: BaseViewModel
) {
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()
    val myPreferences = MyApp.ourInstance.myPreferences
    // showFeedback and showDeleteDialog decide whether the feedback sheet and the confirmation
    // dialog are composed; their dismiss callbacks set them back to false.
    var showFeedback by remember { mutableStateOf(false) }
    var showDeleteDialog by remember { mutableStateOf(false) }
    // Results are handled only after this screen asked for the deletion.
    var callDeleteAccount by remember { mutableStateOf(false) }
    // observeAsState turns the view model's LiveData into state, so a new delete result recomposes
    // this screen and reaches the block below.
    val deleteAccount by baseViewModel.deleteAccount.observeAsState()

    if (callDeleteAccount) {
        when (deleteAccount?.status) {
            Status.SUCCESS -> {
                // Cleared first, so later recompositions, which still see the same SUCCESS value,
                // do not navigate or log out a second time.
                callDeleteAccount = false
                // The deleted account's local data goes as on logout
                navController.navigate(NavigationItem.LOGIN.route) { popUpTo(navController.graph.id) { inclusive = true } }
                coroutineScope.launch {
                    clearCartTable()
                }
                // logout removes the stored user and both header tokens but leaves the other
                // stored keys, such as the address and the basket.
                myPreferences.logout()
            }

            Status.ERROR -> {
                // Clearing the flag ends the loading overlay and stops the same error from showing
                // another toast on the next recomposition.
                callDeleteAccount = false
                context.showCustomToast(deleteAccount?.message.toNonNullString())
            }

            else -> {}
        }
    }
    if (showFeedback) {
        FeedbackScreen(
            baseViewModel = baseViewModel,
            onDismiss = { showFeedback = false },
            onDialogResult = { navController.navigate(NavigationItem.FeedbackSuccessScreen.route) }
        )
    }
    // Yes closes the dialog, asks the view model to delete the stored user's id and raises
    // callDeleteAccount. That flag turns on the result handling above and the overlay below.
    if (showDeleteDialog) {
        DeleteItemDialog(
            title = "Are you sure you want to delete your account?",
            positiveButtonText = "Yes, Delete",
            image = R.drawable.ic_delete,
            onDismiss = { showDeleteDialog = false },
            onYesClick = {
                showDeleteDialog = false
                baseViewModel.callDeleteAccount(myPreferences.loggedInUser?.id.toString())
                callDeleteAccount = true
            }
        )
    }
    Scaffold(
        topBar = {
            Box(modifier = modifier.background(white).padding(horizontal = 20.dp)) {
                HeaderViewWithCenterTitleAndBack(
                    title = "Settings",
                    textAlign = TextAlign.Start,
                    onBack = { navController.popBackStack() }
                )
            }
        },
        containerColor = offWhite
    ) { innerPadding ->
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(top = 12.dp)
                .padding(horizontal = 20.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // The list is rebuilt on each recomposition. The click lambda switches on the row's
            // id, so an id with no branch here does nothing.
            getSettingList().forEach { item ->
                ProfileItemRow(
                    profileMenuModel = item,
                    navController = navController,
                    backgroundColor = colorResource(id = R.color.black_1C1C1C),
                    onItemClick = {
                        when (it.id) {
                            1 -> navController.navigate(NavigationItem.NotificationScreen.route)
                            2 -> navController.navigate(NavigationItem.CreditScreen.route)
                            3 -> showFeedback = true
                            4 -> navController.navigate(NavigationItem.AboutUsScreen.route)
                            5 -> showDeleteDialog = true
                            6 -> navController.navigate(NavigationItem.BecomePartnerScreen.route)
                        }
                    }
                )
            }
        }
    }
    // Shown while the request is pending: from the Yes click until a SUCCESS or ERROR result
    // clears the flag.
    if (callDeleteAccount) {
        LoadingUiComponent()
    }
}
