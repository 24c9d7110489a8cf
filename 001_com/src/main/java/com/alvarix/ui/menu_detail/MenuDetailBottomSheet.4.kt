package com.alvarix.ui.menu_detail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvarix.R
import com.alvarix.base.MyApp
import com.alvarix.model.MainAddOn
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Transparent_primary
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.format

import outline.Outlines

@Composable
fun commonMainStickyHeaderContent(
    mainAddOn: MainAddOn,
    modifier: Modifier = Modifier
) {
    var refreshToggle by remember { mutableStateOf(false) }
    // Flipped on every composition so the effect below runs again
    refreshToggle = !refreshToggle
    var selectionText by remember { mutableStateOf("") }
    var isAllSelected by remember { mutableStateOf(false) }
    var addonTotal by remember { mutableStateOf(0.0f) }

    // Keying on mainAddOn alone reruns the effect only when it stops being equal to the previous
    // value. The toggle key makes it rerun on every composition, so the fields read below are
    // fetched again each time.
    LaunchedEffect(mainAddOn, refreshToggle) {
        try {
            selectionText = if (mainAddOn.mainaddons_mini_count > 0) "Required" else "Optional"
            // When mainaddons_mini_count is 0, this is true whenever selectedSubAddons is zero or
            // more.
            isAllSelected = mainAddOn.selectedSubAddons >= mainAddOn.mainaddons_mini_count
            addonTotal = mainAddOn.selectedSubAddonsPrice
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val selected = remember { mutableStateOf(mainAddOn.selected) }

    // Badge styles: required with the minimum met has a PrimaryColor fill, white text and a tick.
    // Required with the minimum unmet has a Transparent_primary fill and PrimaryColor text.
    // Optional has a grey fill, grey border and white text.
    val bgColor =
        if (selectionText.equals("required", ignoreCase = true)) {
            if (isAllSelected) PrimaryColor else Transparent_primary
        } else {
            Grey
        }
    val textColor =
        if (!isAllSelected && !selectionText.equals("optional", ignoreCase = true)) PrimaryColor else White
    val borderColor =
        if (selectionText.equals("optional", ignoreCase = true)) Grey else PrimaryColor

    Column(
        modifier = modifier
            .background(White)
            .padding(vertical = 4.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Examples: min 1 and max 3 gives "Select up to 3 add on(s) - Min.1". Min 1 and max 1
        // gives "Select one option". Min 0 gives "". Min 2 and max 1 matches neither branch and
        // also gives "".
        val description =
            if (mainAddOn.mainaddons_mini_count > 0 && mainAddOn.mainaddons_count > 1) {
                "Select up to ${mainAddOn.mainaddons_count} add on(s) - Min.${mainAddOn.mainaddons_mini_count}"
            } else if (mainAddOn.mainaddons_mini_count == 1 && mainAddOn.mainaddons_count > 0) {
                "Select one option"
            } else {
                ""
            }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CommonTextViewSize16(
                modifier = modifier.weight(1.0f, true),
                text = mainAddOn.mainaddons_name.toString(),
                fontSize = 20.sp,
                fontFamily = gilroySemiFont,
                textAlign = TextAlign.Start
            )
            // selectionText stays "" until the effect first runs, so the badge is left out of the
            // first frame.
            if (selectionText.toNonNullString() != "") {
                Row(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .clip(RoundedCornerShape(40.dp))
                        .background(bgColor, RoundedCornerShape(40.dp))
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(40.dp))
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    if (isAllSelected && selectionText.equals("required", ignoreCase = true)) {
                        Icon(
                            painter = painterResource(R.drawable.icon_tick),
                            contentDescription = "Trailing Icon",
                            modifier = Modifier.size(11.dp),
                            tint = White
                        )
                        MarginHorizontal(2)
                    }
                    CommonTextViewSize14(
                        modifier = Modifier.padding(vertical = 4.dp),
                        text = selectionText.toNonNullString(),
                        fontSize = 12.sp,
                        color = textColor,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        Row(
            modifier = modifier.padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (description.toNonNullString() != "") {
                CommonTextViewSize14(
                    modifier = modifier.weight(1.0f, true),
                    text = description,
                    color = Grey,
                    fontFamily = gilroyNormalFont,
                    textAlign = TextAlign.Start
                )
            } else {
                // Takes the description's weighted space so the price still sits at the right
                // edge.
                Spacer(modifier = Modifier.weight(1.0f, true))
            }
            // A total of zero or below shows no price.
            if (addonTotal > 0.0f) {
                CommonTextViewSize14(
                    text = "+" + Outlines.currencySymbol(MyApp.Companion) + addonTotal.format(),
                    color = PrimaryColor,
                    fontFamily = gilroyNormalFont
                )
            }
        }
    }
}
