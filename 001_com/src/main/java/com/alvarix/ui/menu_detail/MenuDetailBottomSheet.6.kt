package com.alvarix.ui.menu_detail

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.text.font.FontWeight
import com.alvarix.base.MyApp
import com.alvarix.model.MainAddOn
import com.alvarix.model.Menu
import com.alvarix.model.SubAddOn
import com.alvarix.model.Variant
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
import com.google.gson.Gson
import java.util.ArrayList

/**
 * Draws one variant as a bordered row. Tapping anywhere on the row reports the variant through
 * onItemClick. Its look follows variant.isSelected.
 */
@Composable
fun multipleVariantItem(
    variant: Variant,
    selectedVariant: Variant,
    onItemClick: (Variant) -> Unit,
    onRemoveItemClick: (Variant) -> Unit,
    modifier: Modifier = Modifier,
) {
    val itemBg =
        if (variant.isSelected) transparent_primary else white
    val itemBorder = if (variant.isSelected) primaryColor else e1e1e1
    val txtColor = if (variant.isSelected) mateBlack else grey

    Row(
        modifier = modifier
            .padding(vertical = 8.dp, horizontal = 0.dp)
            .background(itemBg, RoundedCornerShape(10.dp))
            .border(1.dp, itemBorder, RoundedCornerShape(10.dp))
            .padding(horizontal = 8.dp, vertical = 14.dp)
            .clickable(interactionSource = null, indication = null, onClick = {
                onItemClick.invoke(variant)
            }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Checkbox(
            checked = variant.isSelected,
            onCheckedChange = null,
            modifier = modifier.clipToBounds().wrapContentSize(),
            colors = CheckboxDefaults.colors(
                checkedColor = primaryColor,
                checkmarkColor = primaryColor,
            ),
        )
        Column(modifier = modifier
            .padding(horizontal = 4.dp)
            .weight(1f)) {
            CommonTextViewSize16(
                text = variant.sub_name.toNonNullString(),
                fontWeight = FontWeight(700),
            )
            // The price reads as "+ ", then the currency symbol, then the formatted orginal_price.
            val strPrice = "+ " + MyApp.getCurrencySymbol() + format(variant.orginal_price)
            CommonTextViewSize14(
                modifier = modifier.padding(top = 4.dp),
                text = strPrice, fontSize = 12.sp, color = txtColor
            )
        }
    }
}

// Enables the add button only while every main add-on's selection count is within its limits.
private fun ValidateButton(
    context: Context,
    add_button_state: MutableState<Boolean>,
    selectedVariant: Variant,
) {
    val subAddOnsItemArrayList: ArrayList<SubAddOn> = java.util.ArrayList<SubAddOn>()
    try {
        if (selectedVariant.main_addons != null && selectedVariant.main_addons.size > 0) {
            var isAllSelected = true
            var nonSelectedAddOn = "any one"
            val it = selectedVariant.main_addons.iterator()
            while (it.hasNext()) {
                val mainAddOnsItem: MainAddOn = it.next()
                // A group fails when its count is outside its limits. With mini_count 1 and count
                // 3, 0 or 4 selected fails, and 1 to 3 passes.
                if (mainAddOnsItem.mainaddons_mini_count > mainAddOnsItem.selectedSubAddons || mainAddOnsItem.selectedSubAddons > mainAddOnsItem.mainaddons_count) {
                    nonSelectedAddOn = mainAddOnsItem.mainaddons_name.toString()
                    isAllSelected = false
                }
                // This list is declared outside the loop, so it holds selected sub-add-ons from
                // this group and every earlier one.
                if (mainAddOnsItem.sub_addons != null && mainAddOnsItem.sub_addons!!.size > 0) {
                    for (subAddOnsItem in mainAddOnsItem.sub_addons!!) {
                        if (subAddOnsItem.selected) {
                            subAddOnsItemArrayList.add(subAddOnsItem)
                        }
                    }
                }
                if (mainAddOnsItem.selected) {
                    if (mainAddOnsItem.mainaddons_mini_count > 0) {
                        if (subAddOnsItemArrayList.size == 0) {
                            isAllSelected = false
                        }
                    }

                }
                // isAllSelected never resets to true. After one group fails, each later group sets
                // the button off and shows the toast again.
                if (isAllSelected) {
                    add_button_state.value = isAllSelected
                } else {
                    add_button_state.value = false
                    context.showCustomToast("Please select $nonSelectedAddOn")
                }
            }
        } else {
            // With no main add-ons there is nothing to check, so the button is enabled.
            add_button_state.value = true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Builds a summary of the selected groups. Each group gives its name, then " : " unless the name
 * already holds a colon, then its selected sub-add-on names joined by ",". Groups are separated by
 * ",\n". Example: "Sauce : Mayo,Ketchup,\nSize : Large".
 */
fun filterList(selectedVariant: Variant, onItemFilter: (Variant, String, String) -> Unit) {
    try {
        val selectedMainAddOnsList = selectedVariant.main_addons?.filter {
            it.selected
        }
        var selectedMainAddOnsListStr = ArrayList<MainAddOn>()
        if (selectedMainAddOnsList != null) {
            // If the filtered list is not an ArrayList, both strings describe an empty list. Gson
            // writes that as "[]".
            if (selectedMainAddOnsList is ArrayList<MainAddOn>) {
                selectedMainAddOnsListStr = selectedMainAddOnsList as ArrayList<MainAddOn>
            }
        }
        val json = Gson().toJson(selectedMainAddOnsListStr)
        val sb = StringBuilder()
        (0 until selectedMainAddOnsListStr.size).forEach { i ->
            val item = selectedMainAddOnsListStr[i]
            sb.append(item.mainaddons_name)
            if (item.sub_addons != null && item.sub_addons!!.size > 0) {
                // If this name is null, this throws. The catch then skips onItemFilter.
                if (!item.mainaddons_name!!.contains(":", ignoreCase = true)) {
                    sb.append(" : ")
                }
            }
            item.sub_addons?.let { subAddOns ->
                val selectedList = subAddOns.filter {
                    it.selected
                }
                sb.append(
                    TextUtils.join(
                        ",",
                        selectedList.map { it2 -> it2.subaddons_name })
                )
            }
            // This leaves no separator after the last group.
            if (i != selectedMainAddOnsListStr.size - 1) {
                sb.append(",\n")
            }
        }
        Log.e("TAG", "filterList: $sb")
        onItemFilter.invoke(
            selectedVariant,
            sb.toString().toNonNullString(),
            json.toNonNullString()
        )
    } catch (e: java.lang.Exception) {
        e.printStackTrace()
    }
}
