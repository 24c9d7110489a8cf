package com.alvarix.ui.menu_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.base.MyApp
import com.alvarix.model.Menu
import com.alvarix.model.Variant
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.E1e1e1
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Transparent_primary
import com.alvarix.ui.theme.White
import com.alvarix.utils.format

@Composable
fun CommonVariantHeaderContent(
    totalVariant: Int,
    selectedVariant: Variant,
    menuItem: Menu?,
    variant: Variant,
    onItemClick: (Variant) -> Unit,
    modifier: Modifier = Modifier,
) {
    // All colours follow variant.isSelected, so this row's look depends only on that flag.
    val backgroundCL = if (variant.isSelected) Transparent_primary else White
    val borderCL = if (variant.isSelected) PrimaryColor else E1e1e1
    // Also used for the variant name, so an unselected row greys both name and price.
    val priceColor = if (variant.isSelected) MateBlack else Grey
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(6.dp)
            .background(backgroundCL, RoundedCornerShape(10.dp))
            .border(1.dp, borderCL, RoundedCornerShape(10.dp))
            .clickable {
                // Only reports the tapped variant; the caller must update isSelected for the
                // colours and radio state to change.
                onItemClick(variant)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Price after the menu's percentage discount; stays 0 when there is no discount
        var discountPrice = 0.0F
        // menuItem is declared nullable but must be non-null here; the !! throws otherwise.
        if (menuItem!!.productPercentage > 0.0F) {
            // Example: orginal_price 10.0 with productPercentage 20 gives 10.0 - 20 * 10.0 / 100 =
            // 8.0.
            discountPrice = variant.orginal_price - menuItem.productPercentage * variant.orginal_price / 100
        }
        Row(
            modifier = modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // onClick is null so the button takes no taps itself; taps on the whole card go
            // through the Column's clickable.
            RadioButton(
                selected = variant.isSelected,
                onClick = null,
                modifier = modifier.clipToBounds().wrapContentSize(),
                colors = RadioButtonDefaults.colors(
                    selectedColor = PrimaryColor,
                    unselectedColor = PrimaryColor
                ),
            )
            MarginHorizontal(4)
            CommonTextViewSize16(
                modifier = modifier.weight(1f),
                title = variant.sub_name.toNonNullString(),
                fontWeight = FontWeight(700),
                color = priceColor,
                textAlign = TextAlign.Start,
            )
        }
        Row(
            modifier = modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .align(Alignment.End)
                .padding(bottom = 5.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // Takes the free width so the prices sit at the right edge.
            Spacer(modifier.weight(1f))
            // Original price, struck through when a discount applies
            if (discountPrice > 0.0F) {
                CommonTextViewSize14(
                    title = MyApp.ourInstance.getString(R.string.currency_format)
                        .format(variant.orginal_price.format()),
                    fontSize = 12.sp,
                    color = Grey,
                    textDecoration = TextDecoration.LineThrough
                )
                MarginHorizontal(4)
            }

            // A discount of exactly 100% yields 0, so the original price is shown instead, without
            // the struck-through line.
            val price = when (discountPrice > 0.0F) {
                true -> {
                    discountPrice
                }
                false -> {
                    variant.orginal_price
                }
            }
            CommonTextViewSize14(
                title = MyApp.ourInstance.getString(R.string.currency_format)
                    .format(price.format()),
                fontSize = 12.sp,
                color = priceColor
            )
        }
    }
}
