/*
 * Shows AppWebView for a route, reading the page address from the WEB_VIEW_URL string argument and
 * passing it along with the shared view model and controller.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_webview.AppWebView
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.common_widget.toNonNullString

class WebViewContent(
    private val baseViewModel: BaseViewModel,
    private val navController: NavHostController
) {
    @Composable
    operator fun invoke(
        animatedVisibilityScope: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry
    ) {
        // This is null when the bundle or the key is missing.
        val webViewUrl = navBackStackEntry.arguments?.getString("WEB_VIEW_URL")
        requestFullScreen(isFullScreen = false)
        // The possibly null argument goes through toNonNullString before being passed as url.
        AppWebView(
            baseViewModel = baseViewModel,
            navController = navController,
            url = toNonNullString(webViewUrl)
        )
    }
}
