package com.alvarix.ui.menu_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvarix.base.MyApp
import com.alvarix.model.MainAddOn
import com.alvarix.model.SubAddOn
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.e1e1e1
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.transparent_primary
import com.alvarix.ui.theme.white
import com.alvarix.utils.format
import com.alvarix.utils.showCustomToast

import com.alvarix.utils.AppStrings

@Composable
fun SubAddonListItem(
    mainAddOn: MainAddOn,
    addon: SubAddOn,
    onItemClick: (SubAddOn) -> Unit,
    modifier: Modifier = Modifier
) {
    // Starts false for one frame, until the effect below copies in addon.selected.
    val isChecked = remember { mutableStateOf(false) }

    val itemBackgroundColor = if (isChecked.value) transparent_primary else white
    val borderColor = if (isChecked.value) primaryColor else e1e1e1
    val textColor = if (isChecked.value) mateBlack else grey

    /*---Set Default Value---*/
    val wasChecked = remember { mutableStateOf(false) }
    // Flipping this on every recomposition changes the LaunchedEffect key each time. The effect
    // below then reruns and copies addon.selected into isChecked after any recomposition, not only
    // when mainAddOn changes.
    wasChecked.value = !wasChecked.value
    LaunchedEffect(mainAddOn, wasChecked.value)
    { isChecked.value = addon.selected }

    Row(
        modifier = modifier
            .padding(vertical = 8f.dp)
            .background(itemBackgroundColor, RoundedCornerShape(10f.dp))
            .border(1.dp, borderColor, RoundedCornerShape(10f.dp))
            .padding(8f.dp, 10f.dp)
            .clickable {
                // A new pick is refused once selectedSubAddons has reached mainaddons_count, but
                // unchecking a selected addon always goes through. With a count of 2 and 2
                // selected, a third is blocked while removing one still works.
                if (!addon.selected && mainAddOn.selectedSubAddons >= mainAddOn.mainaddons_count) {
                    showCustomToast(
                        MyApp.context,
                        "You can select only ${mainAddOn.mainaddons_count} ${mainAddOn.mainaddons_name}"
                    )
                } else {
                    // Local state flips first and is then written to addon.selected, so
                    // onItemClick gets the addon with its new value.
                    isChecked.value = !isChecked.value
                    addon.selected = isChecked.value
                    onItemClick(addon)
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A minimum and maximum of exactly one make this a single choice, so it shows a radio
        // button. Any other min/max pair gets a checkbox.
        if (mainAddOn.mainaddons_mini_count == 1 && mainAddOn.mainaddons_count == 1) {
            // onClick = null leaves the row's clickable as the only tap target, so every tap
            // passes the limit check.
            RadioButton(
                selected = isChecked.value,
                onClick = null,
                modifier = modifier.clipToBounds().wrapContentSize(),
                colors = RadioButtonDefaults.colors(selectedColor = primaryColor, unselectedColor = primaryColor),
            )
        } else {
            Checkbox(
                checked = isChecked.value,
                onCheckedChange = null,
                modifier = modifier.clipToBounds().wrapContentSize(),
                colors = CheckboxDefaults.colors(checkedColor = primaryColor, uncheckedColor = primaryColor)
            )
        }

        Column(
            modifier = modifier
                .padding(horizontal = 4f.dp)
                .weight(1f)
        ) {
            CommonTextViewSize16(
                text = addon.subaddons_name.toNonNullString(),
                fontWeight = FontWeight(700)
            )

            CommonTextViewSize14(
                text = "+ ${AppStrings.currency(MyApp)}${
                    addon.subaddons_price.format()
                }",
                fontSize = 12.sp,
                color = textColor,
                modifier = modifier.padding(top = 4f.dp)
            )
        }
    }

}

@Composable
fun SubAddonSingleSelectionListItem(
    mainAddOn: MainAddOn,
    addon: SubAddOn,
    _selectedAddon: SubAddOn,
    onItemClick: (SubAddOn) -> Unit,
    modifier: Modifier = Modifier
) {
    val isChecked = remember { mutableStateOf(false) }

    val itemBackgroundColor = if (isChecked.value) transparent_primary else white
    val borderColor = if (isChecked.value) primaryColor else e1e1e1
    val textColor = if (isChecked.value) mateBlack else grey

    /*---Set Default Value---*/
    val wasChecked = remember { mutableStateOf(false) }
    // This is the same key toggle as in SubAddonListItem. isChecked is re-read from addon.selected
    // on every recomposition.
    wasChecked.value = !wasChecked.value
    LaunchedEffect(addon, wasChecked.value)
    { isChecked.value = addon.selected }

    Row(
        modifier = modifier
            .padding(vertical = 8f.dp)
            .background(itemBackgroundColor, RoundedCornerShape(10f.dp))
            .border(1.dp, borderColor, RoundedCornerShape(10f.dp))
            .padding(8f.dp, 10f.dp)
            .clickable {
                // The tap only reports the addon. The radio changes once the caller updates
                // addon.selected and this item recomposes.
                onItemClick(addon)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {

        RadioButton(
            selected = isChecked.value,
            onClick = null,
            modifier = modifier.clipToBounds().wrapContentSize(),
            colors = RadioButtonDefaults.colors(selectedColor = primaryColor, unselectedColor = primaryColor),
        )

        Column(
            modifier = modifier
                .padding(horizontal = 4f.dp)
                .weight(1f)
        ) {
            CommonTextViewSize16(
                text = addon.subaddons_name.toNonNullString(),
                fontWeight = FontWeight(700)
            )

            CommonTextViewSize14(
                text = "+ ${AppStrings.currency(MyApp)}${
                    addon.subaddons_price.format()
                }",
                fontSize = 12.sp,
                color = textColor,
                modifier = modifier.padding(top = 4f.dp)
            )
        }
    }

}
