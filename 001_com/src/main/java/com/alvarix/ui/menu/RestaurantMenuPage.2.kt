package com.alvarix.ui.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.model.MenuItem
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.gilroyMediumBoldFont

// The composable that draws one row of a restaurant menu: its category label with a line
// drawn behind it along the bottom edge.
@Composable
fun MenuRowItem(item: MenuItem, isSelected: Boolean = false) {

    // A selected row gets a darker underline; every other row gets grey.
    val lineColor = if (isSelected) colorResource(id = R.color.black_1C1C1C)
    else colorResource(id = R.color.grey_D9D9D9)

    Column(verticalArrangement = Arrangement.Top) {

        Box(modifier = Modifier
            .drawBehind {

                // Draw line along the bottom edge
                val lineY = size.height - 2.sp.toPx()
                // The stroke is centred on lineY, so a 6dp width reaches 3dp either side. Since
                // the offset is in sp, at font scale 1 the line spans from 5dp above the bottom
                // edge to 1dp below it.
                drawLine(
                    color = lineColor,
                    start = Offset(0f, lineY),
                    end = Offset(size.width, lineY),
                    strokeWidth = 6.dp.toPx()
                )

            }) {

            // The 5dp bottom padding matches the part of the line inside the box at font scale 1,
            // so the text sits just above it.
            CommonTextViewSize16(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 5.dp),
                text = item.category_name.toNonNullString(),
                fontWeight = FontWeight(500),
                textColor = Black,
                fontFamily = gilroyMediumBoldFont)

        }
    }
}
