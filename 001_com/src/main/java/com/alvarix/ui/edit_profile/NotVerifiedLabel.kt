/*
 * Emits the label only outside the login flow and only for a user whose phone_verify text is
 * "false"; tapping it runs the click handler that verifyPhoneClickHandler builds from the shared
 * type and verify-phone states. All inputs are fixed at construction, so invoke must be called
 * from a composable context.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.model.User
import com.alvarix.ui.theme.gilroyNormalFont

// Shows a clickable "Not Verified" label when the user's phone number is unverified.
internal class NotVerifiedLabel(
    private val fromLogin: Boolean,
    private val modifier: Modifier,
    private val typeState: MutableIntState,
    private val showVerifyPhoneState: MutableState<Boolean>,
    private val userModelState: MutableState<User?>
) {

    @Composable
    operator fun invoke() {
        // Coming from login, nothing is drawn.
        if (!fromLogin) {
            // Case-insensitive: "FALSE" shows the label; a null user or null phone_verify does
            // not.
            if (userModelState.value?.phone_verify.equals("false", ignoreCase = true)) {
                Text(
                    text = "Not Verified",
                    modifier = modifier.padding(end = 20.dp).clickable(
                        onClick = remember(typeState, showVerifyPhoneState) {
                            // remember keeps the built handler across recompositions and rebuilds
                            // it only if either state object changes.
                            verifyPhoneClickHandler(typeState, showVerifyPhoneState)
                        }
                    ),
                    color = colorResource(R.color.red_FC353A),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = gilroyNormalFont
                )
            }
        }
    }
}
