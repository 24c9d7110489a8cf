/*
 * Renders the screen shown once a reservation is sent. A white Box layers two columns: a centered
 * one with an image, a heading and a line giving the restaurant name and guest count, and a
 * bottom-anchored one holding a Home button. Nothing is stored here. The two strings arrive as
 * parameters, and the only action is navigating home through the optional controller.
 */
package com.alvarix.ui.dine_in

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.MultiWeightStyleText
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.White

/**
 * With navController left null, tapping Home does nothing, because navigate is reached through a
 * safe call.
 */
@Composable
fun ReservationConfirmPage(
    navController: NavHostController? = null,
    modifier: Modifier = Modifier,
    resName: String?,
    guest: String?,
) {

    // The caller's modifier is applied to this Box only; each child below builds its own
    // modifier.
    Box(
        modifier = modifier.background(White)
    ) {
        Column(
            Modifier
                .align(Alignment.Center)
                .padding(horizontal = 20.dp),
            Arrangement.Center,
            Alignment.CenterHorizontally
        ) {
            // The 16dp padding sits inside the 300dp box, so the picture is fitted into a 268dp
            // square without cropping.
            Image(
                painter = painterResource(R.drawable.img_order_placed),
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .size(300.dp)
                    .padding(16.dp),
                alignment = Alignment.Center,
                contentScale = ContentScale.Fit
            )
            MarginVertical(32)
            // This text's own 32dp top padding adds to whatever gap MarginVertical(32) makes above
            // it.
            Text(
                "Reservation Sent",
                modifier = Modifier
                    .padding(top = 32.dp)
                    .fillMaxWidth(),
                fontSize = 24.sp,
                fontWeight = FontWeight(400),
                fontFamily = GilroySemiFont,
                textAlign = TextAlign.Center
            )

            // toString() and the string template turn null into visible text: a null resName shows
            // "null" and a null guest shows "null People", while guest "4" gives "4 People".
            MultiWeightStyleText(
                text1 = resName.toString(),
                text2 = "$guest People",
                modifier = Modifier
                    .padding(start = 20.dp, top = 10.dp, end = 20.dp, bottom = 50.dp)
                    .alpha(0.6f),
            )
        }
        Column(
            Modifier
                .align(Alignment.BottomCenter)
                .padding(20.dp),
            Arrangement.Center,
            Alignment.CenterHorizontally
        ) {
            AppThemeButton(
                {
                    navController?.navigate(NavigationItem.HOMEPAGE.route) {
                        // Destinations above the existing home entry are popped while that entry
                        // stays. Because launchSingleTop is not set, a new home entry is then
                        // pushed on top of it.
                        popUpTo(NavigationItem.HOMEPAGE.route) {
                            inclusive = false
                        }
                    }
                },
                "Home",
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(20.dp),
                contentPadding = PaddingValues(horizontal = 24.dp, vertical = 15.dp),
                fontSize = 16.sp,
                fontWeight = FontWeight(600),
            )
            // Together with the column's 20dp padding and the 20dp padding in the button's
            // modifier, this spacer places the button's visible area 70dp above the bottom edge.
            Spacer(modifier = Modifier.height(30.dp))
        }
    }
}
