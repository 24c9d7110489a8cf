/*
 * Draws the inside of the help button: a white headphone icon followed by a white "Help" label,
 * both built on the same modifier the caller supplies.
 */
package com.alvarix.ui.track_order

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.White

// Content of the help button.
internal class TrackOrderHelpContent(
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke(
        rowScope: RowScope,
    ) {
        // The icon is 20 dp square. The label's 11 dp start padding spaces it from the icon when
        // the caller lays both out in a row.
        Icon(
            painter = painterResource(R.drawable.ic_headphone),
            "help image",
            modifier.size(20.dp),
            tint = White,
        )
        // Passing textSize explicitly makes the label 20 sp, whatever size the helper would
        // otherwise use.
        CommonTextViewSize16(
            modifier = modifier.padding(start = 11.dp),
            text = "Help",
            textSize = 20.sp,
            fontWeight = FontWeight.Medium,
            colors = White,
            fontFamily = GilroySemiFont,
        )
    }
}
