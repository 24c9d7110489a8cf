/*
 * Draws a full-screen offline notice on white: a logo, a heading, a dimmed hint and a Try again
 * button, all centred. Connectivity is read only when the button is tapped, through
 * WifiService.instance.isOnline(). Nothing leaves the screen by itself when the network returns.
 */
package com.alvarix.ui.no_internet

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.network.WifiService
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.theme.white
import com.alvarix.utils.showCustomToast

/**
 * Shown when a request found no connection. "Try again" goes back to the screen the user was on once
 * the device is online again; fnOnTryAgain, when given, hears whether it was.
 */
@Composable
fun NoInternetScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    fnOnTryAgain: ((Boolean?) -> Unit)? = null
) {
    // The context is read here during composition, because the onClick lambda cannot read a
    // composition local.
    val context = LocalContext.current
    // The Scaffold's innerPadding is applied first, then the 20dp side margins inside it.
    Scaffold(containerColor = white) { innerPadding ->
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The logo is decorative, so a null contentDescription keeps screen readers from
            // announcing it.
            Image(painter = painterResource(id = R.drawable.app_logo), contentDescription = null)
            MarginVertical(24)
            CommonTextViewSize24(text = "No internet connection", fontWeight = FontWeight(700), textAlign = TextAlign.Center)
            MarginVertical(12)
            CommonTextViewSize16(
                modifier = Modifier.alpha(0.5f),
                text = "Please check your connection and try again.",
                textAlign = TextAlign.Center
            )
            MarginVertical(32)
            // On a tap, fnOnTryAgain hears the result before any navigation, so it runs while this
            // screen is still on the back stack.
            AppThemeButton(
                onClick = {
                    val isOnline = WifiService.instance.isOnline()
                    fnOnTryAgain?.invoke(isOnline)
                    if (isOnline) {
                        // Removes this screen and shows the one below it. The request that failed
                        // is not repeated here.
                        navController.popBackStack()
                    } else {
                        // When offline, the screen stays as it is so the user can tap again.
                        // fnOnTryAgain has already heard false.
                        context.showCustomToast("No internet connection")
                    }
                },
                text = "Try again",
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(vertical = 15.dp)
            )
        }
    }
}
