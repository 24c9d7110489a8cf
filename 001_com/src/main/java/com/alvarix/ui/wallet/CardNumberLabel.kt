/*
 * Renders the fixed caption "Card Number" at half opacity in mateBlack, using gilroyMediumBoldFont
 * at 14sp and weight 400, on top of any modifier passed in.
 */
package com.alvarix.ui.wallet

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.mateBlack

internal class CardNumberLabel(private val modifier: Modifier) {
    @Composable
    operator fun invoke() {
        Text(
            text = "Card Number", modifier = modifier.alpha(0.5f),
            color = mateBlack, fontSize = 14.sp,
            fontFamily = gilroyMediumBoldFont, fontWeight = FontWeight(400)
        )
    }
}
