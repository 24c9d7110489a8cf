/*
 * Supplies the "Cancel" label as row-scoped content, drawn as medium-weight size-16 text in the
 * primary color with the Fredoka font.
 */
package com.alvarix.ui.checkout

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.fredokaNormalFont

internal val CheckoutCancelLabel: @Composable RowScope.() -> Unit = {
    CommonTextViewSize16(
        text = "Cancel",
        fontWeight = FontWeight.W500,
        color = colorResource(id = R.color.primary_color),
        fontFamily = fredokaNormalFont,
    )
}
