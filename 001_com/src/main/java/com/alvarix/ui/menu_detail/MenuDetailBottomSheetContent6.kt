/*
 * Draws the bottom row of a menu item detail sheet: a bordered quantity stepper and a pill-shaped
 * Add button that shows the running price. The caller owns every state holder; the stepper writes
 * selectedQty, itemPrice and itemTotal from originalPrice and addOnTotal, and the button reads
 * them back for display. Pressing Add copies finalVariant into selectedVariant and raises
 * insertItemToDB, and on the recomposition that follows the function passes the variant, menu
 * item, addonName, mainAddonString, quantity and add-on total to insertUpdateDataBase with the app
 * database. Its dismiss callback empties the view model's add-on list, lowers the flag and calls
 * onDismiss then onDismissResult.
 */
package com.alvarix.ui.menu_detail

import android.content.Context
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Menu
import com.alvarix.model.Variant
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.utils.format
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Composable
internal fun ColumnScope.MenuDetailBottomSheetContent6(
    modifier: Modifier,
    selectedQty: MutableIntState,
    itemTotal: MutableFloatState,
    originalPrice: MutableFloatState,
    addOnTotal: MutableFloatState,
    itemPrice: MutableFloatState,
    context: Context,
    finalVariant: MutableState<Variant?>,
    selectedVariant: MutableState<Variant?>,
    addonName: MutableState<String>,
    mainAddonString: MutableState<String>,
    insertItemToDB: MutableState<Boolean>,
    menuItem: MutableState<Menu?>,
    baseViewModel: BaseViewModel,
    onDismiss: () -> Unit,
    onDismissResult: () -> Unit
) {
    // The app companion supplies both the currency symbol in the price label and the database
    // handed to insertUpdateDataBase.
    val companion = MyApp.Companion
    val size = 40.dp
    val padding16 = 16.dp
    val padding12 = 12.dp
    Row(
        modifier = modifier
            .align(Alignment.CenterHorizontally)
            .fillMaxWidth()
            .padding(horizontal = padding16, vertical = padding12),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        /*Qty Button*/
        Row(
            modifier = modifier
                .border(BorderStroke(1.dp, MateBlack), RoundedCornerShape(size))
                .defaultMinSize(minWidth = 90.dp)
                .padding(horizontal = padding12, vertical = 8.dp)
                // swallows clicks on the quantity area
                .clickable(interactionSource = null, indication = null) {},
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_minus),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .padding(5.dp)
                    .clickable {
                        // Decrements only while the quantity is above 1, so the minus button never
                        // takes it below 1; at 1 a tap changes nothing.
                        if (selectedQty.intValue > 1) {
                            selectedQty.intValue -= 1
                            // Line price is unit price times quantity, and add-ons are charged per
                            // unit too: originalPrice 5.0, addOnTotal 1.5 and quantity 3 give
                            // itemPrice 15.0 and itemTotal 15.0 + 4.5 = 19.5.
                            itemPrice.floatValue = originalPrice.floatValue * selectedQty.intValue
                            itemTotal.floatValue =
                                itemPrice.floatValue + addOnTotal.floatValue * selectedQty.intValue
                        }
                    }
            )
            Spacer(modifier = Modifier.width(4.dp))
            var selectedQuantity = selectedQty.intValue
            // Single-digit quantities get a leading zero, so 7 shows as "07" while 12 shows as
            // "12".
            CommonTextViewSize14(
                modifier = Modifier.padding(horizontal = 4.dp),
                text = if (selectedQuantity < 10) "0$selectedQuantity" else selectedQuantity.toString(),
                fontFamily = gilroyNormalFont,
                textAlign = TextAlign.Center
            )
            Spacer(modifier = Modifier.width(4.dp))
            Icon(
                painter = painterResource(R.drawable.ic_plus),
                contentDescription = null,
                modifier = Modifier
                    .size(18.dp)
                    .padding(5.dp)
                    .clickable {
                        // Increment has no upper bound and recomputes both totals with the same
                        // formula as the minus button, so the two paths stay in step.
                        selectedQty.intValue += 1
                        itemPrice.floatValue = originalPrice.floatValue * selectedQty.intValue
                        itemTotal.floatValue =
                            itemPrice.floatValue + addOnTotal.floatValue * selectedQty.intValue
                    }
            )
        }
        MarginHorizontal(30)
        // weight(1f) lets the Add button take all the width the stepper and margin leave in the
        // row.
        Box(
            modifier = modifier
                .clip(RoundedCornerShape(size))
                .clickable {
                    // The click does no database work itself; it fixes the chosen variant and
                    // raises the flag that the block after this row reacts to on recomposition.
                    selectedVariant.value = finalVariant.value
                    insertItemToDB.value = true
                }
                .weight(1f)
                .height(IntrinsicSize.Min)
                .background(PrimaryColor, RoundedCornerShape(size))
                .padding(horizontal = padding16)
        ) {
            // Label and price share one Box, pinned to its start and end, so the whole pill acts
            // as a single click target.
            CommonTextViewSize14(
                modifier = modifier
                    .align(Alignment.CenterStart)
                    .padding(vertical = padding12),
                text = "Add",
                fontWeight = FontWeight(500),
                color = White,
                fontFamily = fredokaNormalFont
            )
            /*Price*/
            var finalItemTotal = itemTotal.floatValue
            // Falls back to itemPrice while itemTotal is zero or below, for example when the
            // caller starts itemTotal at 0; a positive itemTotal already includes add-ons.
            var finalPrice = format(if (finalItemTotal > 0) finalItemTotal else itemPrice.floatValue)
            CommonTextViewSize14(
                modifier = modifier.align(Alignment.CenterEnd),
                text = companion.getCurrencySymbol() + finalPrice,
                fontWeight = FontWeight(500),
                color = White,
                fontFamily = fredokaNormalFont
            )
        }
    }

    // Runs during composition, so while the flag stays true every recomposition reaches the insert
    // call again; the dismiss callback is what lowers it.
    if (insertItemToDB.value) {
        var updatedSelVariant = selectedVariant.value
        // Precondition: menuItem must be set before Add is pressed, otherwise the non-null
        // assertion throws here.
        var updatedMenuItem = menuItem.value!!
        var updatedAddOns = addonName.value
        var ids = mainAddonString.value
        var totalAddonsPrice = addOnTotal.floatValue
        insertUpdateDataBase(
            updatedSelVariant,
            updatedMenuItem,
            updatedAddOns,
            selectedQty.intValue,
            ids,
            totalAddonsPrice,
            companion.appdataBase(),
            onDissmissMenuDialog = {
                baseViewModel.listAddonByItemID = mutableListOf()
                insertItemToDB.value = false
                onDismiss()
                onDismissResult()
            }
        )
    }
}
