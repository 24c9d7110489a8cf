/*
 * Renders the tip section of the dine-in basket: a horizontal row of tip chips and, once the fifth
 * chip is chosen, an inline editor for a custom amount. Tapping a chip writes its amount into
 * cartGratuity. Confirming a numeric custom amount rewrites the last tip entry and the gratuity
 * together. Selection and editor visibility are local remembered state, while addTip and
 * isTipError come from the caller, which can read or reset them.
 */
package com.alvarix.ui.dinein_basket

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.base.MyApp
import com.alvarix.model.TipModel
import com.alvarix.ui.common_widget.CommonNormalTextField
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.online_basket.GetTip
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.utils.format
import com.alvarix.utils.isNumber
import outline.OutlinedCalls

@Composable
internal fun ColumnScope.LeaveTipCardContent(
    modifier: Modifier,
    listOfTip: SnapshotStateList<TipModel>,
    cartGratuity: MutableFloatState,
    addTip: MutableState<String>,
    isTipError: MutableState<Boolean>
) {
    // The initial selection is the first tip whose amount equals the current gratuity, or -1 when
    // none matches, so no chip starts highlighted; remember has no keys, so later outside changes
    // to cartGratuity do not move it.
    var selectedTipIndex by remember { mutableStateOf(listOfTip.indexOfFirst { it.amount == cartGratuity.floatValue }.toFloat()) }
    var showEditTip by remember { mutableStateOf(false) }
    CommonTextViewSize16(
        modifier = modifier.padding(start = 16.dp, top = 8.dp),
        text = "Leave a tip",
        color = Black,
        fontFamily = GilroySemiFont,
        textAlign = TextAlign.Start
    )
    LazyRow(modifier = modifier.padding(start = 8.dp, top = 8.dp, end = 8.dp).fillMaxWidth()) {
        // Each tip needs a non-null amount, since onClick unwraps it with !!; choosing any chip
        // other than index 4 hides the custom editor again.
        itemsIndexed(listOfTip) { index, tip ->
            GetTip(
                tip = tip,
                isSelected = index == selectedTipIndex.toInt(),
                onClick = {
                    cartGratuity.floatValue = tip.amount!!
                    selectedTipIndex = index.toFloat()
                    // Selecting the fifth tip opens the custom amount editor
                    showEditTip = index == 4
                }
            )
        }
    }
    // The editor closes on its own only when a valid amount is confirmed and the list is not
    // empty.
    if (showEditTip) {
        Row(
            modifier = modifier.padding(start = 16.dp, end = 16.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_driver_tip),
                contentDescription = "",
                modifier = modifier.size(28.dp),
                tint = Color.Unspecified
            )
            Column(modifier = modifier.weight(1f).padding(end = 8.dp)) {
                CommonNormalTextField(
                    placeholder = stringResource(R.string.add_amount),
                    value = addTip.value,
                    singleLine = true,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number),
                    fontFamily = GilroySemiFont,
                    onValueChange = { addTip.value = it }
                )
                // The empty-amount error appears only after a plus tap has set isTipError, whereas
                // non-numeric text is flagged while typing, before any tap.
                if (isTipError.value && addTip.value.toNonNullString() == "") {
                    ErrorTextView("Please enter amount")
                } else if (addTip.value.toNonNullString() != "" && !addTip.value.isNumber()) {
                    ErrorTextView("Please enter valid amount")
                }
            }
            Icon(
                painter = painterResource(R.drawable.ic_circle_plus),
                contentDescription = null,
                modifier = modifier.size(22.dp).clickable {
                    if (addTip.value.toNonNullString() != "" && addTip.value.isNumber()) {
                        isTipError.value = false
                        // The copy is edited and then written back through clear and addAll, so
                        // the SnapshotStateList itself records a change rather than only an
                        // element's fields.
                        val list = ArrayList<TipModel>()
                        list.addAll(listOfTip)
                        if (list.isNotEmpty()) {
                            // The custom amount is written into the last tip entry
                            val tip = list.last()
                            // For a five-item list the last entry is the one opened at index 4;
                            // its title becomes the titlePrefix text, a space and the typed string
                            // as entered.
                            tip.title = OutlinedCalls.titlePrefix(MyApp.Companion) + " " + addTip.value
                            tip.amount = addTip.value.toFloat().format().toFloat()
                            // Amount and gratuity use the same expression, so the chip and the
                            // basket gratuity hold equal values.
                            cartGratuity.floatValue = addTip.value.toFloat().format().toFloat()
                            showEditTip = false
                        }
                        // With an empty list nothing is edited and the editor stays open, yet the
                        // error flag is cleared and the list is rewritten empty.
                        listOfTip.clear()
                        listOfTip.addAll(list)
                    } else {
                        isTipError.value = true
                    }
                }
            )
        }
    }
}
