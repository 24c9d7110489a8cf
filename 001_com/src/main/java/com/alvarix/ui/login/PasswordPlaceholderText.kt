/*
 * Draws the hint text of the password field at half opacity, using the theme's colour and font.
 */
package com.alvarix.ui.login

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.gilroyNormalFont

/** Placeholder text of the password field. */
internal class PasswordPlaceholderText(private val modifier: Modifier) {
    @Composable
    operator fun invoke() {
        // The caller's modifier comes first and alpha(0.5f) is chained after it, so the text stays
        // dimmed whatever modifier is passed in.
        Text(
            text = stringResource(R.string.enter_password),
            modifier = modifier
                .alpha(0.5f),
            color = mateBlack,
            fontSize = 14.sp,
            fontFamily = gilroyNormalFont,
            fontWeight = FontWeight(400),
        )
    }
}
