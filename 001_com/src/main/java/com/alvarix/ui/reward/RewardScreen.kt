/*
 * Holds the loyalty screens. RewardScreen puts a back header around RewardScreenContent and builds
 * the referral share text from the logged-in user's code. ReferralHistoryScreen asks baseViewModel
 * once for the first page of referrals and copies the LiveData result into a local list when it
 * arrives. It shows a loader while its callApi flag is up, and an empty message if nothing came
 * back.
 */
package com.alvarix.ui.reward

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Referral
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.EmptyListView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.white
import com.alvarix.utils.Status

/**
 * Loyalty points and refer a friend: the body is RewardScreenContent; its one referral row opens the
 * referral history.
 */
@Composable
fun RewardScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    baseViewModel: BaseViewModel
) {
    val preferences = MyApp.ourInstance.myPreferences
    // With no logged-in user or no code, the share text is built from toNonNullString's result
    // instead.
    val referCode = preferences.loggedInUser?.refer_code.toNonNullString()
    Scaffold(
        topBar = {
            Box(modifier = modifier.background(white).padding(horizontal = 20.dp)) {
                HeaderViewWithCenterTitleAndBack(
                    title = "Loyalty Points",
                    textAlign = TextAlign.Start,
                    onBack = { navController.popBackStack() }
                )
            }
        },
        containerColor = offWhite
    ) { innerPadding ->
        RewardScreenContent(
            modifier = modifier,
            innerPadding = innerPadding,
            preferences = preferences,
            referralList = listOf("Referral History"),
            clipboardManager = LocalClipboardManager.current,
            context = LocalContext.current,
            shareMessage = "Sign up with my referral code $referCode and we both get reward points!",
            navController = navController
        )
    }
}

/** The friends who signed up with the user's referral code. */
@Composable
fun ReferralHistoryScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    baseViewModel: BaseViewModel = hiltViewModel()
) {
    // This is a local snapshot list: it survives recomposition but is refilled from the view model
    // each time the screen is entered.
    val referrals = remember { mutableStateListOf<Referral>() }
    var callApi by remember { mutableStateOf(true) }
    val referralList by baseViewModel.referralList.observeAsState()
    // Keyed on Unit, so the request is sent once when the screen enters composition and always
    // asks for page "1".
    LaunchedEffect(Unit) {
        baseViewModel.callGetReferralsHistory("1")
    }
    // The LiveData value is copied only while callApi is up. After the first SUCCESS or ERROR,
    // later emissions are ignored until the screen is entered again.
    if (callApi) {
        when (referralList?.status) {
            Status.SUCCESS -> {
                // Clearing before adding keeps the list from doubling if the copy ever runs twice;
                // null data becomes an empty list.
                referrals.clear()
                referrals.addAll(referralList?.data ?: emptyList())
                callApi = false
            }

            // On error, loading stops with the list left empty, which brings up the empty message.
            Status.ERROR -> callApi = false
            else -> {}
        }
    }
    Scaffold(
        topBar = {
            Box(modifier = modifier.background(white).padding(horizontal = 20.dp)) {
                HeaderViewWithCenterTitleAndBack(
                    title = "Referral History",
                    textAlign = TextAlign.Start,
                    onBack = { navController.popBackStack() }
                )
            }
        },
        containerColor = offWhite
    ) { innerPadding ->
        if (!callApi && referrals.isEmpty()) {
            EmptyListView(message = "No referrals yet.", modifier = modifier.padding(innerPadding))
        }
        LazyColumn(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(top = 12.dp)
                .padding(horizontal = 20.dp)
        ) {
            // There is no key, so rows are identified by their position in referrals.
            items(referrals) { referral ->
                Column(
                    modifier = Modifier
                        .padding(bottom = 12.dp)
                        .background(white, RoundedCornerShape(16.dp))
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    CommonTextViewSize16(
                        text = "${referral.first_name.toNonNullString()} ${referral.last_name.toNonNullString()}".trim(),
                        fontWeight = FontWeight(700),
                        textAlign = TextAlign.Start
                    )
                    CommonTextViewSize14(
                        modifier = Modifier.alpha(0.5f),
                        text = referral.username.toNonNullString(),
                        textAlign = TextAlign.Start
                    )
                }
            }
        }
    }
    // The loader is emitted after the Scaffold and disappears once a success or error lowers
    // callApi.
    if (callApi) {
        LoadingUiComponent()
    }
}
