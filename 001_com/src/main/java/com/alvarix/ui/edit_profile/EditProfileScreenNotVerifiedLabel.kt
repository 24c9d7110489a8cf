/*
 * Builds a composable lambda for the red "Not Verified" marker shown beside a field. The marker
 * renders only when the screen was not opened from login and the stored user's email_verify text
 * reads "false". Tapping it runs EditProfileScreenSetTypeAndShowVerify, which sets the shared type
 * to 1 and raises the verify flag that the screen reads.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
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

internal fun EditProfileScreenNotVerifiedLabel(
    fromLogin: Boolean,
    modifier: Modifier,
    typeDelegate: MutableIntState,
    showVerifyPhoneDelegate: MutableState<Boolean>,
    userModelDelegate: MutableState<User?>,
): @Composable () -> Unit = {
    if (!fromLogin) {
        // The comparison ignores case, so "FALSE" also matches. A null user or a null email_verify
        // gives a null receiver, and comparing that with "false" returns false, so nothing is
        // drawn.
        if (userModelDelegate.value?.email_verify.equals("false", ignoreCase = true)) {
            Text(
                text = "Not Verified",
                color = colorResource(R.color.red_FC353A),
                fontSize = 12.sp,
                fontWeight = FontWeight(600),
                fontFamily = gilroyNormalFont,
                modifier = modifier
                    .padding(end = 20.dp)
                    .clickable(
                        onClick = remember(typeDelegate, showVerifyPhoneDelegate) {
                            // The remember call is keyed on both states, so the same handler is
                            // kept across recompositions until one of those state objects changes.
                            EditProfileScreenSetTypeAndShowVerify(typeDelegate, showVerifyPhoneDelegate)
                        }
                    )
            )
        }
    }
}
