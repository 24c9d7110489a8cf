/*
 * Shows the splash logo and a spinner while it chains the startup requests through nested
 * composables. Each step appears in composition only once the previous LiveData result leaves
 * LOADING. Results are stored in MyPreferences, and the navigation helpers then read them to
 * choose Login, the postcode instruction or the homepage. Each request is started by a
 * LaunchedEffect keyed on Unit, so it fires once when its composable first enters composition, not
 * on every recomposition.
 */
package com.alvarix.ui.splash

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Referral
import com.alvarix.model.Rewards
import com.alvarix.model.SiteSettings
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.utils.MyPreferences

import com.alvarix.utils.Resource as ApiResult
import com.alvarix.utils.Status

/**
 * Passes straight to HandleNavigation. It is the shared end point for every branch of the referral
 * and rewards steps.
 */
@Composable
private fun CallSiteSettingNavigation(
    myPreferences: MyPreferences,
    navController: NavController?,
    splashViewModel: BaseViewModel
) {
    HandleNavigation(myPreferences, navController)
}

@Composable
fun CheckPostCodeAndOpenMainActivity(
    myPreferences: MyPreferences,
    navController: NavController?,
    route: String
) {
    // Navigate only once per composition lifetime
    var shouldNavigate by remember { mutableStateOf(true) }
    // The flag is cleared before navigate is called, so a recomposition caused by the navigation
    // cannot issue the same navigate call a second time.
    if (shouldNavigate) {
        shouldNavigate = false
        // With no postcode stored, the user goes to the postcode instruction; otherwise to the
        // homepage. In both cases the given route and everything above it are popped, so Back
        // cannot return to the splash.
        if (myPreferences.currentPostcode == null) {
            navController?.navigate(NavigationItem.POST_CODE_INSTRUCTION.route) {
                popUpTo(route) { inclusive = true }
            }
        } else {
            navController?.navigate(NavigationItem.HOMEPAGE.route) {
                popUpTo(route) { inclusive = true }
            }
        }
    }
}

/**
 * Renders nothing until a referral result exists, and nothing while it is LOADING. SUCCESS saves
 * the referral data first, then both SUCCESS and ERROR take the same branch, so a failed referral
 * request never blocks startup.
 */
@Composable
fun FetchReferrals(
    referralResponse: ApiResult<Referral>?,
    splashViewModel: BaseViewModel,
    myPreferences: MyPreferences,
    navController: NavController?
) {
    if (referralResponse != null) {
        when (referralResponse.status) {
            Status.LOADING -> {}
            Status.SUCCESS -> {
                myPreferences.saveReferral(referralResponse.data)
                // A stored user whose id is 0 counts as not logged in here and skips the rewards
                // request. HandleNavigation only checks for null, so that same user still reaches
                // the postcode check rather than Login.
                if (myPreferences.loggedInUser != null && myPreferences.loggedInUser!!.id != 0) {
                    FetchRewardsApi(splashViewModel, myPreferences, navController)
                } else {
                    CallSiteSettingNavigation(myPreferences, navController, splashViewModel)
                }
            }
            Status.ERROR -> {
                if (myPreferences.loggedInUser != null && myPreferences.loggedInUser!!.id != 0) {
                    FetchRewardsApi(splashViewModel, myPreferences, navController)
                } else {
                    CallSiteSettingNavigation(myPreferences, navController, splashViewModel)
                }
            }
        }
    }
}

/**
 * Observes fetchRewards and starts the request once. Points are saved only on SUCCESS, but SUCCESS
 * and ERROR both continue to navigation.
 */
@Composable
fun FetchRewardsApi(
    splashViewModel: BaseViewModel,
    myPreferences: MyPreferences,
    navController: NavController?
) {
    val rewardsResponse by splashViewModel.fetchRewards.observeAsState()
    LaunchedEffect(Unit) {
        splashViewModel.fetchRewardsApi()
    }
    if (rewardsResponse != null) {
        when (rewardsResponse?.status) {
            Status.LOADING -> {}
            Status.SUCCESS -> {
                myPreferences.saveRewardPoint(rewardsResponse?.data as Rewards?)
                CallSiteSettingNavigation(myPreferences, navController, splashViewModel)
            }
            Status.ERROR -> {
                CallSiteSettingNavigation(myPreferences, navController, splashViewModel)
            }
            else -> {}
        }
    }
}

/**
 * Sends the user to Login only when no user is stored and login was not skipped. A stored user or
 * a skipped login both go to the postcode check instead, with SPLASH as the route to pop.
 */
@Composable
fun HandleNavigation(myPreferences: MyPreferences, navController: NavController?) {
    if (myPreferences.loggedInUser == null) {
        if (!myPreferences.isLoginSkipped) {
            // The splash is popped inclusively, and launchSingleTop stops a second Login entry
            // from stacking if this runs again while Login is already on top.
            navController?.navigate(NavigationItem.Login.route) {
                popUpTo(NavigationItem.SPLASH.route) { inclusive = true }
                launchSingleTop = true
            }
        } else {
            CheckPostCodeAndOpenMainActivity(myPreferences, navController, NavigationItem.SPLASH.route)
        }
    } else {
        CheckPostCodeAndOpenMainActivity(myPreferences, navController, NavigationItem.SPLASH.route)
    }
}

@Composable
fun SplashScreen(
    navController: NavController? = null,
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel
) {
    // Preferences come from the application object, not from a parameter, so every step below
    // reads and writes the same shared instance.
    val myPreferences = MyApp.myPreferences
    val callSiteSettings by remember { mutableStateOf(true) }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(Color(0xFFFC353A)),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Built from the caller's modifier rather than a fresh Modifier, so whatever the caller
        // passed also applies to the logo and the spinner.
        Image(
            painter = painterResource(R.drawable.app_logo),
            contentDescription = "App logo",
            modifier = modifier.size(200.dp, 200.dp),
            contentScale = ContentScale.Fit
        )
        CircularProgressIndicator(
            modifier = modifier
                .size(40.dp)
                .padding(top = 5.dp),
            color = MaterialTheme.colorScheme.secondary,
            strokeWidth = 4.dp,
            trackColor = MaterialTheme.colorScheme.surfaceVariant
        )
        if (callSiteSettings) {
            // Observing begins before the request is launched, so the first emission from
            // callSiteSettingApi is not missed.
            val siteSettingResponse by baseViewModel.siteSetting.observeAsState()
            LaunchedEffect(Unit) {
                baseViewModel.callSiteSettingApi()
            }
            if (siteSettingResponse != null) {
                // A site settings failure does not block startup; it follows the same path as
                // success, just without saving the settings.
                when (siteSettingResponse!!.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS, Status.ERROR -> {
                        if (siteSettingResponse!!.status == Status.SUCCESS) {
                            myPreferences.saveSiteSettings(siteSettingResponse?.data as SiteSettings?)
                        }
                        // Referrals are requested only after the site settings request ends. The
                        // startup order is site settings, then referrals, then rewards for
                        // logged-in users, then navigation.
                        val referralResponse by baseViewModel.fetchReferrals.observeAsState()
                        // This effect first enters composition when site settings leaves LOADING.
                        // Later recompositions of this branch do not restart the referrals
                        // request.
                        LaunchedEffect(Unit) {
                            baseViewModel.getReferralsApi()
                        }
                        FetchReferrals(referralResponse, baseViewModel, myPreferences, navController)
                    }
                    else -> {}
                }
            }
        }
    }
}

/**
 * Not a composable, so it can be called from ordinary code. Nothing is popped, so Back returns to
 * the current screen, and it does nothing when navController is null.
 */
fun showUpdateVersion(navController: NavController?) {
    navController?.navigate(NavigationItem.APP_UPDATE.route)
}
