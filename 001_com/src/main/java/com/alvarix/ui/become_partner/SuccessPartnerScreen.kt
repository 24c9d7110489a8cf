/*
 * Shows a static confirmation screen after a partner request: a hand image, a "Thank You!"
 * heading, a dimmed explanatory paragraph and a "Back to Home" button. The content sits in a white
 * Scaffold. A weighted inner column centres the image and texts in the space above the button. The
 * button is the only interactive element, and it leaves the screen by popping the navigation back
 * stack.
 */
package com.alvarix.ui.become_partner

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController

import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.theme.FredokaNormalFont
import com.alvarix.ui.theme.white

@Composable
fun SuccessPartnerScreen(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel,
    navController: NavController
) {
    // innerPadding is applied before the 20dp padding, so content first clears the Scaffold's
    // insets and then gets its own margin.
    Scaffold(
        containerColor = white
    ) { innerPadding ->
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(20.dp)
        ) {
            // weight(1f) gives this column all the height the button does not use. Centre
            // arrangement then places the image and texts in the middle of that space, which keeps
            // the button at the bottom.
            Column(
                modifier = modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_hand),
                    contentDescription = null,
                    modifier = modifier.align(Alignment.CenterHorizontally)
                )

                // The banner that follows is drawn at half alpha and passed maxLines = 3, so its
                // long text is limited to three lines by that widget.
                CommonTextViewSize24(
                    modifier = modifier
                        .padding(top = 32.dp, bottom = 10.dp)
                        .align(Alignment.CenterHorizontally),
                    text = "Thank You!",
                    fontWeight = FontWeight(500),
                    fontFamily = FredokaNormalFont
                )

                /* Text Banner */
                CommonTextViewSize14(
                    modifier = modifier.alpha(.5f),
                    text = "You’re all set and ready to become a partner," +
                            "one of our agents will be in contact with you soon to confirm" +
                            " the details and collect any further information we may require." +
                            " We hope to get you up and running soon.",
                    fontWeight = FontWeight(500),
                    maxLines = 3
                )
            }

            // popBackStack removes this screen and returns to the previous destination on the back
            // stack. The 100dp bottom padding lifts the button away from the bottom edge.
            AppThemeButton(
                onClick = {
                    navController.popBackStack()
                },
                text = "Back to Home",
                modifier = modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 100.dp),
                contentPaddingValues = PaddingValues(
                    horizontal = 24.dp,
                    vertical = 15.dp
                ),
            )
        }
    }
}
