/*
 * A blocking update screen. A logo, a title and a dimmed message sit centred in a white Scaffold,
 * back presses are swallowed, and the single button sends the user to the app's store listing. The
 * store link is built from the running package name. When no app can open that link, the user gets
 * a toast instead of a crash.
 */
package com.alvarix.ui.app_update

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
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
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.theme.white
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.showCustomToast

/**
 * Shown when the site settings name a newer version than this one: the app can only go on after the
 * update, so back does not leave the screen; the button opens the app's store page.
 */
@Composable
fun AppUpdateScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    preferences: MyPreferences? = null
) {
    val context = LocalContext.current
    // An enabled handler with an empty body consumes every system back press while this screen is
    // composed, so back never pops the navigation stack from here.
    BackHandler(enabled = true) {}
    // innerPadding is applied before the 20 dp side padding, so the centred content keeps clear of
    // the Scaffold's insets.
    Scaffold(containerColor = white) { innerPadding ->
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Image(painter = painterResource(id = R.drawable.app_logo), contentDescription = null)
            MarginVertical(24)
            CommonTextViewSize24(text = "Update available", fontWeight = FontWeight(700), textAlign = TextAlign.Center)
            MarginVertical(12)
            CommonTextViewSize16(
                modifier = Modifier.alpha(0.5f),
                text = "A new version of the app is available. Please update to continue.",
                textAlign = TextAlign.Center
            )
            MarginVertical(32)
            AppThemeButton(
                onClick = {
                    try {
                        context.startActivity(
                            Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName))
                        )
                    } catch (e: ActivityNotFoundException) {
                        // startActivity throws ActivityNotFoundException when no installed app
                        // handles the market scheme. Catching it turns the click into a toast
                        // rather than a crash.
                        context.showCustomToast("No app store found on this device")
                    }
                },
                text = "Update now",
                modifier = Modifier.fillMaxWidth(),
                contentPadding = PaddingValues(vertical = 15.dp)
            )
        }
    }
}
