/*
 * Draws the placeholder prompt for the name field from a string resource. It uses the theme's
 * black at 14 sp and weight 400, at half opacity so it reads as a hint rather than entered text.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.ui.theme.mateBlack

internal class NameHintContent(private val modifier: Modifier) {
    @Composable
    operator fun invoke() {
        val enterYourName = stringResource(R.string.enter_your_name)
        val nameHintSize = 14.sp
        val fontWeight = FontWeight(400)
        val nameHintColor = mateBlack
        Text(
            text = enterYourName,
            modifier = modifier.alpha(0.5f),
            color = nameHintColor,
            fontSize = nameHintSize,
            fontWeight = fontWeight
        )
    }
}
