/*
 * Renders the dine-in basket: one composable draws a single charge line, and the other draws a
 * card for one ordered item. The item card works out its total and a space-joined string of add-on
 * names from the OrderItem on every recomposition. It copies the item's quantity into local state
 * through an effect. Tapping the "more" annotation in the truncated add-on text opens a details
 * dialog. Quantity changes are not applied here: add and remove taps go to the caller's callbacks
 * with the item, and the count shown follows whatever quantity the caller passes back in.
 */
package com.alvarix.ui.dinein_basket

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.base.MyApp
import com.alvarix.model.CartCharges
import com.alvarix.model.OrderItem
import com.alvarix.ui.common_widget.AnimatedCartButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.TruncateMoreText
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.coupon.KnowMoreVoucherDialog
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.format
import com.alvarix.utils.AppStrings

/**
 * Shows one CartCharges entry as a row, with the title in grey at the start and the amount at the
 * end, pushed apart by SpaceBetween.
 */
@Composable
fun DineCartAllCharges(
    itemStateView: CartCharges,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 4.dp, top = 20.dp, end = 4.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        val amount = itemStateView.amount
        val black = MateBlack
        CommonTextViewSize14(
            title = itemStateView.title,
            color = Grey
        )

        CommonTextViewSize14(
            title = amount,
            fontWeight = FontWeight(500),
            color = black
        )
    }
}

@Composable
fun DineInCartItems(
    item: OrderItem,
    modifier: Modifier = Modifier,
    onAddItemClick: (item: OrderItem) -> Unit,
    onRemoveItemClick: (item: OrderItem) -> Unit,
) {
    // Set to true by tapping the "more" link in the add-on text, and cleared by the dialog's
    // dismiss callback.
    var showDialog by remember { mutableStateOf(false) }
    // Written only by the effect below, so the add and remove buttons never change it directly.
    var selectedQty by remember { mutableIntStateOf(0) }
    var cartSubtotal by remember { mutableFloatStateOf(0f) }
    // Rebuilt on every recomposition from the add-ons. It stays empty when the add-on list is null
    // or empty, or when every name is empty after toNonNullString.
    var subaddonsName = ""

    // Keyed on the quantity as well as the item, so the quantity is copied even when the
    // same item instance is passed again with a changed quantity.
    LaunchedEffect(key1 = item, key2 = item.quantity) {
        try {
            selectedQty = item.quantity
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Each add-on counts its price times its own quantity, and the sum is added to the base price
    // before multiplying by the item quantity. For example, base 10 with add-ons 1.5×2 and 1×1
    // gives (10 + 3 + 1) × 2 = 28 for quantity 2. A null add-on list counts as 0.
    cartSubtotal = (item.order_item_addons?.map { it.price * it.quantity }?.sum() ?: 0f)
        .plus(item.price) * item.quantity

    val builder = StringBuilder()
    // Each non-empty name is appended with a trailing space, and subaddonsName takes the running
    // text. Names "Cheese" and "Olives" therefore end up as "Cheese Olives ". An empty name leaves
    // subaddonsName unchanged.
    item.order_item_addons?.forEach {
        subaddonsName = if (!it.addon_name.toNonNullString().equals("")) {
            builder.append(it.addon_name + " ")
            builder.toString()
        } else builder.toString()
    }

    // The dialog receives the joined add-on names and the product name, and closes itself by
    // resetting showDialog.
    if (showDialog) {
        KnowMoreVoucherDialog(
            modifier,
            subaddonsName.toNonNullString(),
            item.product_name.toNonNullString(),
            onDismiss = { showDialog = false }
        )
    }

    Card(
        modifier = modifier.fillMaxWidth().padding(vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    ) {

        Column(modifier.padding(horizontal = 10.dp, vertical = 12.dp)) {
           Row {
               MarginHorizontal(margin = 8)

               Column {
                   Row(verticalAlignment = Alignment.CenterVertically) {
                       CommonTextViewSize16(
                           modifier = modifier.weight(1f, fill = false),
                           title = item.product_name.toNonNullString(),
                           maxLines = 5,
                           color = Black,
                           fontFamily = gilroySemiFont
                       )
                   }

                   MarginVertical(margin = 4)
                   // Shows "Free" only when the computed total is exactly 0f. Otherwise it shows
                   // the currency symbol joined with the formatted total.
                   val itemCurrencyPrice = if (cartSubtotal != 0f) AppStrings.concat(
                       AppStrings.currencySymbol(MyApp.Companion),
                       format(cartSubtotal)
                   ) else "Free"
                   CommonTextViewSize14(
                       title = itemCurrencyPrice,
                       color = Black,
                       fontFamily = gilroyMediumBoldFont
                   )
                   MarginVertical(margin = 4)
                   // The instruction line and the spacing after it are drawn only when the
                   // instruction is neither null nor empty.
                   if (!item.special_instruction.isNullOrEmpty()) {
                       CommonTextViewSize14(
                           title = "Instruction: ".plus(item.special_instruction.toNonNullString()),
                           color = Black,
                           fontFamily = gilroyMediumBoldFont
                       )

                       MarginVertical(margin = 4)
                   }

                   Row(modifier.fillMaxWidth()) {
                       // With add-on names present, the clickable truncated text takes the free
                       // width. Without them, a weighted Spacer fills that width so the cart
                       // button still sits at the end of the row.
                       if (!subaddonsName.toNonNullString().equals("")) {
                           val annotatedText = TruncateMoreText(
                               subaddonsName.toNonNullString(),
                               35
                           )
                           ClickableText(
                               text = annotatedText,
                               modifier = modifier.weight(1f).padding(end = 4.dp),
                               style = TextStyle(
                                   color = Grey,
                                   fontSize = 12.sp,
                                   fontWeight = FontWeight(400),
                                   fontFamily = gilroyNormalFont
                               ),
                               maxLines = 3,
                               onClick = { offset ->
                                   annotatedText.getStringAnnotations(
                                       start = offset,
                                       end = offset, tag = "more"
                                   ).firstOrNull().let {
                                       // Only a tap that lands on a span annotated with the "more"
                                       // tag opens the dialog. Taps elsewhere in the text do
                                       // nothing.
                                       if (it != null)
                                           showDialog = true
                                   }
                               }
                           )
                       } else {
                           Spacer(modifier = Modifier.weight(1f))
                       }

                       Row(
                           modifier = modifier.clip(RoundedCornerShape(8.dp)).background(PrimaryColor),
                           horizontalArrangement = Arrangement.Center,
                           verticalAlignment = Alignment.CenterVertically
                       ) {
                           // Both taps are forwarded with the current item. The count shown is
                           // selectedQty, which changes only after the caller recomposes this card
                           // with an item carrying a new quantity.
                           AnimatedCartButton(
                               isEnabled = true,
                               onAddItemClick = { onAddItemClick.invoke(item) },
                               onRemoveItemClick = { onRemoveItemClick.invoke(item) },
                               quantity = selectedQty
                           )
                       }
                   }
               }
           }

        }
    }

}
