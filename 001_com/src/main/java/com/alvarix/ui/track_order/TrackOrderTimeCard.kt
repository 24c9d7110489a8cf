/*
 * Renders the time card of the track-order screen: a heading and a larger line of text beside a
 * white clock icon. An empty preparation time means the restaurant has not accepted the order yet,
 * so the heading is hidden and a waiting message is shown. Otherwise the time itself is shown
 * under a heading chosen by order type and lateness. The two states are read during composition,
 * so the card redraws when they change. checkOrderLate is fixed when the object is built, so a new
 * instance is needed for the heading to switch to "Running Late".
 */
package com.alvarix.ui.track_order

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.model.HistoryOrder
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.White

internal class TrackOrderTimeCard(
    private val modifier: Modifier,
    private val checkOrderLate: Boolean,
    private val preparationTime: MutableState<String>,
    private val orderDetail: MutableState<HistoryOrder>,
) {
    @Composable
    operator fun invoke(
        columnScope: ColumnScope,
    ) {
        Row(
            modifier = modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Column(
                modifier = modifier
                    .padding(horizontal = 8.dp)
                    .weight(1f),
            ) {
                // The value goes through toNonNullString before it is compared with "", and the
                // text below uses the same check, so heading and body always agree on which case
                // applies.
                if (!toNonNullString(preparationTime.value).equals("")) {
                    CommonTextViewSize16(
                        text = if (orderDetail.value.order_type.equals("delivery", ignoreCase = true)) {
                            if (checkOrderLate) "Running Late" else "Estimated Delivery Time"
                        } else {
                            "Estimated Collection Time"
                        },
                        fontFamily = GilroyMediumBoldFont,
                        colors = White,
                        fontWeight = FontWeight.Medium,
                    )
                }
                CommonTextViewSize16(
                    modifier = modifier
                        .padding(
                            top = 20.dp,
                        ),
                    text = if (!toNonNullString(preparationTime.value).equals("")) {
                        preparationTime.value
                    } else {
                        "Waiting for restaurant to accept order"
                    },
                    fontFamily = GilroySemiFont,
                    colors = White,
                    textSize = 18.sp,
                    maxLines = 5,
                )
            }
            Icon(
                painter = painterResource(R.drawable.ic_time),
                "",
                modifier
                    .size(
                        40.dp,
                    ),
                tint = White,
            )
        }
    }
}
