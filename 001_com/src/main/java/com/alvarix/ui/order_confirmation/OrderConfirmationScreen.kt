/*
 * Shows the screen reached right after an order is placed: a check animation, the order number and
 * two buttons. When the screen first appears for an order id, it empties the local basket table on
 * the IO dispatcher. Both buttons navigate through the optional NavHostController, and each trims
 * the back stack back to home. When navController is null, the screen still draws but neither
 * button does anything.
 */
package com.alvarix.ui.order_confirmation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alvarix.R
import com.alvarix.base.MyApp
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Shown once an order is placed (ORDER_CONFIRMATION/{ORDER_ID}): the basket is emptied, and the
 * order can be tracked or the user goes back home.
 */
@Composable
fun OrderConfirmationScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController? = null,
    cartViewModel: CartViewModel,
    order_id: String,
) {
    // composition.value stays null until the raw animation resource has been parsed, so the
    // animation appears a moment after the text.
    val composition = rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.red_check))
    // The basket is emptied here too: the payment step's own clearing is dropped if its screen leaves first.
    LaunchedEffect(order_id) {
        // Keyed on order_id, so recompositions do not clear the table again; it runs again only if
        // the screen is shown for a different id. Room rejects queries on the main thread by
        // default, which is why the delete runs on IO.
        withContext(Dispatchers.IO) { MyApp.appdataBase().cartDao().nukeTable() }
    }
    Column(
        modifier = modifier
            .fillMaxSize()
            .background(white)
            .padding(30.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        LottieAnimation(composition = composition.value, modifier = Modifier.size(120.dp))
        CommonTextViewSize24(text = "Order placed", textAlign = TextAlign.Center)
        MarginVertical(10)
        CommonTextViewSize14(
            text = "Your order #$order_id has been sent to the restaurant.",
            color = grey,
            textAlign = TextAlign.Center,
        )
        MarginVertical(30)
        AppThemeButton(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(R.string.track_order),
            onClick = {
                navController?.navigate(NavigationItem.TRACK_ORDER.route + "/" + order_id) {
                    // popUpTo without inclusive keeps home and pops everything above it, including
                    // this screen. Back from tracking therefore lands on home. For order_id "42",
                    // the route is TRACK_ORDER.route + "/42".
                    popUpTo(NavigationItem.HOMEPAGE.route)
                }
            },
        )
        MarginVertical(12)
        AppThemeButton(
            modifier = Modifier.fillMaxWidth(),
            text = "Back to home",
            backgroundColor = white,
            textColor = primaryColor,
            onClick = {
                navController?.navigate(NavigationItem.HOMEPAGE.route) {
                    // inclusive also pops the existing home entry, so the stack ends with one
                    // fresh home rather than two stacked copies.
                    popUpTo(NavigationItem.HOMEPAGE.route) { inclusive = true }
                }
            },
        )
    }
}
