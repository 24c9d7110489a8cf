/*
 * Shows the current special instruction as centred black 15 sp text, cut to two lines and padded
 * 10 dp on each side.
 */
package com.alvarix.ui.edit_dinein_product

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.ui.theme.black

@Composable
internal fun AnimatedVisibilityScope.SpecialInstructionText(
    modifier: Modifier,
    specialInstruction: MutableState<String>
) {
    // Reading the state's value here makes the composable recompose whenever the instruction
    // string changes.
    val s = specialInstruction.value
    // The click handler is NoOpEffectThree, so tapping the text does nothing.
    Text(s, modifier.padding(horizontal = 10.dp, vertical = 0.dp).clickable(onClick = NoOpEffectThree), black, fontSize = 15.sp, textAlign = TextAlign.Center, maxLines = 2)
}
