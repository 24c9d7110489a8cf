/*
 * Shows a centred "No product found" message inside a Column, below a weighted spacer.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.gilroySemiFont

class NoProductFoundItem(
    private val columnScope: ColumnScope,
    private val modifier: Modifier
) {
    @Composable
    operator fun invoke() {
        // weight is only available inside ColumnScope, so the stored scope is entered here; with
        // weight 1f the spacer takes the column's leftover space above the message, shared with
        // any other weighted children.
        Spacer(with(columnScope) { modifier.weight(1f) })
        CommonTextViewSize16(
            modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 10.dp),
            text = "No product found",
            fontWeight = FontWeight(500),
            textFontFamily = gilroySemiFont,
            textAlign = TextAlign.Center
        )
    }
}
