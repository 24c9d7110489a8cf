/*
 * Shows a web page full-screen in Compose by hosting an Android WebView, with a loading indicator
 * on top until a page finishes loading. The factory builds and configures the WebView once, with
 * JavaScript and DOM storage turned on. The update block calls loadUrl with the current url. A
 * remembered flag starts true, is cleared by the WebViewClient's onPageFinished callback, and
 * decides whether LoadingUiComponent is drawn.
 */
package com.alvarix.ui.common_webview

import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import androidx.navigation.NavController
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.LoadingUiComponent

@Composable
fun AppWebView(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel,
    navController: NavController,
    url: String
) {
    // Starts true so the indicator shows before any page arrives; only onPageFinished writes it,
    // and only to false.
    val isLoadingUrl = remember {
        mutableStateOf(true)
    }

    Box(modifier = modifier.fillMaxSize()) {

        AndroidView(
            factory = {
                WebView(it).apply {
                    layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
                    )
                    settings.javaScriptEnabled = true
                    setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY)
                    settings.loadsImagesAutomatically = true
                    settings.domStorageEnabled = true
                    settings.allowContentAccess = true
                    settings.databaseEnabled = true

                    webViewClient = object : WebViewClient() {
                        override fun onPageFinished(view: WebView?, url: String?) {
                            super.onPageFinished(view, url)
                            // Because this is Compose state, setting it from the WebView callback
                            // triggers recomposition and removes the overlay.
                            isLoadingUrl.value = false
                        }
                    }

                    webChromeClient = object : WebChromeClient() {}
                }
            }, update = {
                it.loadUrl(url)
            }
        )

        // Drawn after the AndroidView in the same Box, so it sits above the web content.
        if (isLoadingUrl.value) {
            LoadingUiComponent()
        }
    }
}
