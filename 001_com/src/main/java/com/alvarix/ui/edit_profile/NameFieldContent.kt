/*
 * Draws a small red "Edit" label beside the name field. Tapping it runs a ReadNameFocusAction
 * built from the constructor arguments. That action takes the field out of read mode by setting
 * the shared read flag to false, moves focus to the field through the focus requester, and shows
 * the soft keyboard when a controller was supplied.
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

internal class NameFieldContent(
    private val modifier: Modifier,
    private val readNameDelegate: MutableState<Boolean>,
    private val namefocusRequester: FocusRequester,
    private val keyboardController: SoftwareKeyboardController?
) {
    @Composable
    operator fun invoke() {
        val nameEdit = colorResource(R.color.red_FC353A)
        val nameFontWeight = FontWeight(600)
        val nameTextSize = 12.sp
        val font = gilroyNormalFont
        // The caller's modifier is extended rather than replaced, so any layout it carries still
        // applies, with 20 dp of end padding added.
        val editNameModifier = modifier.padding(end = 20.dp)
        val nameDelegate = readNameDelegate
        val requester = namefocusRequester
        val controller = keyboardController
        // Keyed on all three inputs, so the same action object is reused across recompositions and
        // rebuilt only when the state, requester or controller changes.
        val onEditClick = remember(nameDelegate, requester, controller) {
            ReadNameFocusAction(requester, controller, nameDelegate)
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
