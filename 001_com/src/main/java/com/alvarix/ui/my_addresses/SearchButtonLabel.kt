/*
 * Supplies the red, medium-weight "Search" text for the postcode search button. It reads the
 * postcode state, so it changes as the user types.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.font.FontWeight
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.theme.getFredokaNormalFont
import com.alvarix.ui.theme.getRed

class SearchButtonLabel(
    private val searchPostCode: MutableState<String>
) {
    @Composable
    fun invoke(textButtonScope: RowScope) {
        // The label is only shown once a postcode has been typed
        if (searchPostCode.value.isNotEmpty()) {
            // The check is not trimmed, so a postcode of only spaces still shows the label, and
            // the click handler then rejects it with a toast.
            CommonTextViewSize14(
                text = "Search",
                fontWeight = FontWeight(500),
                textColor = getRed(),
                fontFamily = getFredokaNormalFont()
            )
        }
    }
}
