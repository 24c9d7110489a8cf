/*
 * Renders the body of a rejected-order card: white text stating why the order was rejected, taken
 * from the shared order state. Because orderDetail.value is read during composition, the card
 * redraws whenever that state is given a new order. The caller passes its ColumnScope, but the
 * layout here is a Row holding one weighted Column.
 */
package com.alvarix.ui.track_order

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.model.HistoryOrder
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.White

internal class TrackOrderRejectedCard(
    private val modifier: Modifier,
    private val orderDetail: MutableState<HistoryOrder>,
) {
    @Composable
    operator fun invoke(
        columnScope: ColumnScope,
    ) {
        // Row, Column and text each build on the same incoming modifier, so anything the caller
        // put in it is applied at every level, not only to the outer Row.
        Row(
            modifier = modifier.padding(16.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // weight(1f) is resolved in the Row's scope, so this column takes the width the row
            // has left after its other children.
            Column(
                modifier = modifier
                    .padding(horizontal = 8.dp)
                    .weight(1f),
            ) {
                // failed_reason passes through toNonNullString before it is put into the message.
                // The text wraps to at most five lines.
                CommonTextViewSize16(
                    modifier = modifier
                        .padding(
                            vertical = 15.dp,
                        ),
                    text = "Order Rejected Due to ${toNonNullString(orderDetail.value.failed_reason)}",
                    fontFamily = GilroySemiFont,
                    colors = White,
                    textSize = 18.sp,
                    maxLines = 5,
                )
            }
        }
    }
}
