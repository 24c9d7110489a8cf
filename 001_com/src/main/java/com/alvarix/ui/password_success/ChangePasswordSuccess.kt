/*
 * Shows the success page after a password change: a tick and a message centred in the space above
 * a single button. fromBasket chooses both the button's label and its destination. In either case
 * the navigation pops this screen off the back stack, so Back cannot return to it.
 */
package com.alvarix.ui.password_success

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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.theme.FredokaNormalFont
import com.alvarix.ui.theme.White

/**
 * Shown once a new password is set. Its one action goes on as ResetPassword does: back to the
 * online basket when the flow started there, else to sign in with the new password.
 */
@Composable
fun ChangePasswordSuccess(
    navController: NavController,
    fromBasket: Boolean,
    modifier: Modifier = Modifier
) {
    Scaffold(containerColor = White) { innerPadding ->
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(20.dp)
        ) {
            // weight(1f) gives this block all the height the button leaves, so the tick and
            // message sit vertically centred above the button. The caller's modifier is reused
            // here and on the nested children.
            Column(
                modifier = modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                Image(
                    painter = painterResource(id = R.drawable.icon_tick),
                    contentDescription = null,
                    modifier = modifier.align(Alignment.CenterHorizontally)
                )
                CommonTextViewSize24(
                    modifier = modifier
                        .padding(top = 32.dp, bottom = 10.dp)
                        .align(Alignment.CenterHorizontally),
                    text = stringResource(R.string.password_changed_successfully),
                    fontWeight = FontWeight(500),
                    fontFamily = FredokaNormalFont
                )
            }
            AppThemeButton(
                onClick = {
                    val route = if (fromBasket) {
                        // The basket route takes two path segments, and both are passed as
                        // "not_selected".
                        NavigationItem.ONLINE_ORDER_BASKET.route + "/not_selected/not_selected"
                    } else {
                        NavigationItem.Login.route
                    }
                    navController.navigate(route) {
                        // popUpTo has to name the destination's route pattern exactly as
                        // registered, with the literal {FROM_BASKET} placeholder, not the
                        // filled-in value. With inclusive, this screen is removed as well.
                        popUpTo(NavigationItem.CHANGE_PASSWORD_SUCCESS.route + "/{FROM_BASKET}") {
                            inclusive = true
                        }
                    }
                },
                text = stringResource(if (fromBasket) R.string._continue else R.string.sign_in),
                modifier = modifier
                    .align(Alignment.CenterHorizontally)
                    .padding(bottom = 100.dp),
                contentPaddingValues = PaddingValues(horizontal = 24.dp, vertical = 15.dp),
            )
        }
    }
}
