/*
 * Draws a small red "Edit" label beside the phone field. Tapping it runs a ReadPhoneFocusAction
 * built from the constructor arguments. That action sets the shared phone read flag to false,
 * requests focus through the mobile focus requester, and shows the soft keyboard when a controller
 * is present.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.ui.theme.gilroyNormalFont

internal class PhoneFieldContent(
    private val modifier: Modifier,
    private val readPhoneDelegate: MutableState<Boolean>,
    private val mobileFocusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?
) {
    @Composable
    operator fun invoke() {
        val nameEdit = colorResource(R.color.red_FC353A)
        val nameFontWeight = FontWeight(600)
        val nameTextSize = 12.sp
        val font = gilroyNormalFont
        // Extends the caller's modifier with 20 dp of end padding, so the label keeps whatever
        // layout the caller gave it.
        val editNameModifier = modifier.padding(end = 20.dp)
        val mobileDelegate = readPhoneDelegate
        val requester = mobileFocusRequester
        val controller = keyboardController
        // Remembered with the three inputs as keys, so a new action is created only when the
        // state, requester or controller instance changes, not on every recomposition.
        val onEditClick = remember(mobileDelegate, requester, controller) {
            ReadPhoneFocusAction(requester, controller, mobileDelegate)
        }
        Text(
            text = "Edit",
            modifier = editNameModifier.clickable(onClick = onEditClick),
            color = nameEdit,
            fontSize = nameTextSize,
            fontWeight = nameFontWeight,
            fontFamily = font
        )
    }
}
