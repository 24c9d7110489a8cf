/*
 * Shows a partner agreement step: scrollable agreement text, a checkbox that must be ticked, and a
 * submit button that opens a confirmation dialog. Confirming sends the passed-in BecomePartner
 * through the shared view model's become-partner request. The screen then reads the LiveData
 * result on each recomposition while callApi is set. LOADING shows a spinner overlay, ERROR shows
 * a toast and resets, and SUCCESS navigates to the success screen with the homepage kept on the
 * back stack. Four remembered flags hold all local state.
 */
package com.alvarix.ui.become_partner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.runtime.livedata.observeAsState
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.dialog.ConfirmationDialog
import com.alvarix.model.BecomePartner
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.BottomViewWithProgress
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.utils.Status
import com.alvarix.utils.showCustomToast

/**
 * becomePartner is dereferenced with !! when the user confirms, so callers are expected to pass a
 * non-null value by then.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RestaurantAgreementScreen(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel = hiltViewModel(),
    navController: NavController,
    becomePartner: BecomePartner?
) {
    // agreement gates submission twice, through the button's enabled flag and the onClick check,
    // and is toggled by either the checkbox or its label text.
    var agreement by remember { mutableStateOf(false) }
    // callApi records that this screen started a request, so whatever status the shared LiveData
    // already holds is not acted on until the user confirms.
    var callApi by remember { mutableStateOf(false) }
    // isLoading drives the LoadingUiComponent overlay drawn at the end of the scaffold body.
    var isLoading by remember { mutableStateOf(false) }
    var showConfirmationDialog by remember { mutableStateOf(false) }

    val context = LocalContext.current

    // observeAsState turns the view model's LiveData into Compose state that starts as null, and a
    // null status falls through to the empty else branch.
    val becomePartnerResponse by baseViewModel.becomePartner.observeAsState()

    // React to the API result only after the user confirmed the submission
    if (callApi) {
        // This runs during composition, so it is checked again on every recomposition while
        // callApi is true; resetting callApi on ERROR and SUCCESS keeps the toast or navigation
        // from firing again.
        when (becomePartnerResponse?.status) {
            Status.ERROR -> {
                showCustomToast(context, becomePartnerResponse?.message.toNonNullString())
                isLoading = false
                callApi = false
            }

            Status.LOADING -> {
                isLoading = true
            }

            Status.SUCCESS -> {
                // popUpTo the homepage with inclusive false removes every destination above
                // HOMEPAGE, including these sign-up screens, while HOMEPAGE itself stays beneath
                // the success screen.
                navController.navigate(NavigationItem.SuccessPartnerScreen.route) {
                    popUpTo(NavigationItem.HOMEPAGE.route) {
                        inclusive = false
                    }
                }
                isLoading = false
                callApi = false
            }

            else -> {}
        }
    }

    Scaffold(topBar = {
        Column {
            HeaderViewWithCenterTitleAndBack(
                modifier = modifier.padding(horizontal = 12.dp),
                title = "Partner Agreement",
                textAlign = TextAlign.Start,
                onBackClick = {
                    navController.popBackStack()
                })
            // The progress bar is fixed at step 7 with its button hidden, placing this screen
            // within the partner flow.
            BottomViewWithProgress(isButtonVisible = false, progress = 7)
        }
    }, bottomBar = {
        // Submit button
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A click opens the confirmation dialog instead of submitting, so the request is only
            // sent from the dialog's onConfirm.
            AppThemeButton(
                onClick = {
                    if (agreement) {
                        showConfirmationDialog = true
                    } else {
                        showCustomToast(context, "Please confirm you have read and accepted our agreement")
                    }
                },
                text = stringResource(R.string.confirm_submit),
                contentPadding = PaddingValues(horizontal = 40.dp, vertical = 15.dp),
                enabled = agreement
            )
        }
    }, containerColor = offWhite) { innerPadding ->
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(top = 12.dp)
                .background(white)
        ) {
            // Confirmation dialog
            if (showConfirmationDialog) {
                // onConfirm starts the request and then sets callApi, so the status block at the
                // top begins reacting to the LiveData from the next recomposition.
                ConfirmationDialog(title = "Are you happy to submit your application? ",
                    message = "Be sure to check all your details are correct before confirming.",
                    messageFontSize = 14.sp,
                    messageColor = mateBlack.copy(alpha = 0.5f),
                    onDismiss = { showConfirmationDialog = false },
                    onConfirm = {
                        baseViewModel.callBecomePartnerApi(becomePartner!!)
                        callApi = true
                    })
            }

            // weight(1f, true) gives the agreement text all the height left after the checkbox
            // row, and it scrolls on its own so the checkbox row stays on screen below it.
            Column(
                modifier = modifier
                    .weight(1f, true)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp)
            ) {
                // Agreement heading
                CommonTextViewSize16(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(vertical = 24.dp),
                    text = "Restaurant Agreement",
                    fontSize = 20.sp,
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center
                )
                // Terms and conditions text
                CommonTextViewSize14(
                    modifier = modifier.padding(bottom = 20.dp),
                    text = stringResource(id = R.string.restaurant_agreement),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(500),
                    textAlign = TextAlign.Start
                )
            }

            // Checkbox for agreement
            Row(
                modifier = modifier.padding(start = 20.dp, top = 24.dp, end = 20.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The label beside the checkbox toggles the same agreement flag, so tapping either
                // the box or the text changes it.
                Checkbox(
                    checked = agreement,
                    onCheckedChange = { agreement = it },
                    modifier = modifier.size(14.dp),
                    colors = CheckboxDefaults.colors(
                        checkedColor = primaryColor,
                        uncheckedColor = colorResource(R.color.grey_BBBBBB)
                    )
                )

                CommonTextViewSize14(modifier = modifier
                    .padding(start = 15.dp)
                    .weight(1f, true)
                    .clickable { agreement = !agreement },
                    text = stringResource(R.string.by_signing_up_on_the_app_you_acknowledge_that_you_have_read_understood_and_agree_to_all_the_terms_conditions_set_out_in_the_go_grubz_partner_agreement),
                    fontWeight = FontWeight(500),
                    textAlign = TextAlign.Start
                )
            }
        }

        // Loading component
        if (isLoading) {
            // It is drawn after the content column inside the scaffold body, so it appears on top
            // of the content while a request is loading.
            LoadingUiComponent()
        }
    }
}
