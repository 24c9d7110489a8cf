/*
 * Renders the price breakdown of one order receipt as a white, padded column inside a card. Each
 * fee, discount, tip, charity and credit row appears only when its amount or flag calls for it.
 * After those rows come a divider, the total, optional instruction and failure texts, and a points
 * line. Every value is read from one MutableState<OrderDetail>, so reading .value here makes
 * Compose recompose this content whenever a new OrderDetail is assigned to that state. Money
 * strings are built by putting the currency string in front of format(amount), and the whole
 * breakdown is gated on the cart's first entry having a restaurant.
 */
package com.alvarix.ui.order_receipt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.model.OrderDetail
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.outline_grey
import com.alvarix.ui.theme.white
import com.alvarix.utils.format

/**
 * Being an extension on ColumnScope, this can only be called from inside a Column. The caller's
 * modifier is applied to the outer Column and also to the divider, the instruction texts and the
 * points text, so any size or padding it carries repeats on those children. The currency is placed
 * verbatim before each amount: "$" with 12.5 yields "$" + format(12.5).
 */
@Composable
fun ColumnScope.OrderReceiptCardContent(
    modifier: Modifier,
    currency: String,
    orderDetail: MutableState<OrderDetail>
){
    // Card Main Content
    Column(
        modifier = modifier.background(white).padding(16.dp),
        verticalArrangement = Arrangement.Top
    ) {


        // Price details, shown only when the order has a restaurant in its cart
        if (orderDetail.value.cart_view != null && orderDetail.value.cart_view!!.size > 0 && orderDetail.value.cart_view!![0].restaurant != null) {
            // Gilroy Normal TextStyle Subtotal
            val modifierOrderPrices = Modifier
                .padding(top = 8.dp, bottom = 4.dp)
                .fillMaxWidth()
            // The Sub Total row has no amount check, so it is shown even when the subtotal is
            // zero, as long as the restaurant gate above passes.
            Row(
                modifier = modifierOrderPrices,
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // With SpaceBetween, the grey label sits at the left edge and the amount at the
                // right, a layout every row below repeats.
                CommonTextViewSize14(title = "Sub Total", color = grey)
                CommonTextViewSize16(
                    title = currency + format(orderDetail.value.order_sub_total),
                    color = mateBlack, fontFamily = gilroyNormalFont, fontWeight = FontWeight.W600
                )
            }

            // Gilroy Normal TextStyle Service fees
            if(orderDetail.value.service_charge>0f){
                // The service fee row is skipped when service_charge is zero or negative.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    CommonTextViewSize14(title = "Service Fees", color = grey)
                    CommonTextViewSize16(
                        title = currency + format(orderDetail.value.service_charge),
                        color = mateBlack, fontFamily = gilroyNormalFont, fontWeight = FontWeight.W600
                    )
                }
            }

            // Gilroy Normal TextStyle Delivery fees
            if(orderDetail.value.order_type.equals("delivery",true)){
                // This row needs both an order_type equal to "delivery" (ignoring case) and a
                // positive delivery_charge. A pickup order never shows a delivery fee, even if
                // delivery_charge is non-zero.
                if(orderDetail.value.delivery_charge>0f) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {

                        CommonTextViewSize14(title = "Delivery Fees", color = grey)
                        CommonTextViewSize16(
                            title = currency + format(orderDetail.value.delivery_charge),
                            color = mateBlack,
                            fontFamily = gilroyNormalFont,
                            fontWeight = FontWeight.W600
                        )
                    }
                }
            }

            // Gilroy Normal TextStyle offer Amount
            if(orderDetail.value.offer_amount>0f) {
                // The offer and voucher form one branch pair: a positive offer_amount shows this
                // combined Discount row, and the separate voucher row below is only reached when
                // it is not positive.
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    CommonTextViewSize14(title = "Discount", color = grey)
                    // The shown discount folds voucher_amount into offer_amount. For example,
                    // offer 3 and voucher 2 display "-" + currency + format(5).
                    CommonTextViewSize16(
                        title = "-" + currency + format(orderDetail.value.offer_amount + orderDetail.value.voucher_amount),
                        color = mateBlack,
                        fontFamily = gilroyNormalFont,
                        fontWeight = FontWeight.W600
                    )
                }
            } else if (orderDetail.value.voucher_code.toNonNullString() != "") {
                // This branch is reached only when offer_amount is not positive and a voucher code
                // is present. amount stays empty when voucher_amount is zero or less, which hides
                // the row.
                val amount = if (orderDetail.value.voucher_amount > 0) {
                    "-$currency${format(orderDetail.value.voucher_amount)}"
                } else {
                    ""
                }
                // amount is always a non-null String here, so this check only tests whether it is
                // empty.
                if (amount.toNonNullString() != "") {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {

                        // The voucher code is embedded in the label in parentheses, so code ABC
                        // reads "Voucher (ABC)".
                        CommonTextViewSize14(
                            title = "Voucher (" + orderDetail.value.voucher_code + ")",
                            color = grey
                        )
                        CommonTextViewSize16(
                            title = amount,
                            color = mateBlack,
                            fontFamily = gilroyNormalFont,
                            fontWeight = FontWeight.W600
                        )
                    }
                }
            }

            // The reward row is driven only by the reward_used flag, "yes" or "y" in any case. It
            // does not look at reward_offer, so the row is shown whatever that amount is.
            if(orderDetail.value.reward_used.equals("yes", true) || orderDetail.value.reward_used.equals("y", true)) {
                val amount = "-$currency${format(orderDetail.value.reward_offer)}"
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    // reward_offer_percentage is concatenated as given, with no symbol added,
                    // inside the parentheses.
                    CommonTextViewSize14(
                        title = "Reward discount (" + orderDetail.value.reward_offer_percentage + ")",
                        color = grey
                    )
                    CommonTextViewSize16(
                        title = amount,
                        color = mateBlack,
                        fontFamily = gilroyNormalFont,
                        fontWeight = FontWeight.W600
                    )
                }
            }
            // The tip follows the same rule as the delivery fee: it needs a delivery order and a
            // positive driver_tip, so pickup orders never list a tip.
            if(orderDetail.value.order_type.equals("delivery",true)) {
                if (orderDetail.value.driver_tip > 0) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        CommonTextViewSize14(
                            title = "Tip amount",
                            color = grey
                        )

                        CommonTextViewSize16(
                            title = currency + format(orderDetail.value.driver_tip),
                            color = mateBlack,
                            fontFamily = gilroyNormalFont,
                            fontWeight = FontWeight.W600
                        )
                    }
                }
            }

            // The charity row has no fixed label. Its text comes from charity_message converted
            // with toString, and its amount is the one that is also added into the Total below.
            if(orderDetail.value.charity_amount>0){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ) {
                    CommonTextViewSize14(title = orderDetail.value.charity_message.toString(), color = grey)
                    CommonTextViewSize16(
                        title = currency + format(orderDetail.value.charity_amount),
                        color = mateBlack,
                        fontFamily = gilroyNormalFont,
                        fontWeight = FontWeight.W600
                    )
                }
            }
            // The credit row differs from the others: its label uses the 16 size with default
            // colour and weight W500 instead of the grey 14 label, and it has extra bottom
            // padding.
            if(orderDetail.value.wallet_amount>0){
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                    .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween
                ){
                    CommonTextViewSize16(title = "Credit amount", fontWeight = FontWeight.W500)
                    CommonTextViewSize16(
                        title = currency + format(orderDetail.value.wallet_amount),
                        fontFamily = gilroyNormalFont,
                        fontWeight = FontWeight.W600
                    )
                }
            }

            // The divider reuses the caller's modifier rather than a fresh Modifier, so anything
            // the caller set is chained before the full width and vertical padding.
            Divider(
                modifier = modifier.fillMaxWidth().padding(vertical = 8.dp),
                thickness = 1.dp,
                color = outline_grey
            )

            // Extra vertical space between the divider and the Total row.
            MarginVertical(10)
            // Gilroy Normal TextStyle Grand Total

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 0.dp, top = 4.dp, end = 0.dp, bottom = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // The displayed total is order_grand_total plus charity_amount. For example, a
                // grand total of 20 with charity 1 shows currency + format(21), and a charity of 0
                // leaves the grand total unchanged.
                CommonTextViewSize14(title = "Total", color = grey)
                CommonTextViewSize16(
                    title = currency + format(orderDetail.value.order_grand_total + orderDetail.value.charity_amount),
                    fontFamily = gilroyNormalFont,
                    fontWeight = FontWeight.W600
                )
            }
            // The Order Instructions heading and text appear only when order_description is
            // non-empty after toNonNullString. Unlike the two blocks below, there is no
            // MarginVertical before it.
            if (orderDetail.value.order_description.toNonNullString() != "") {
                CommonTextViewSize16(
                    title = "Order Instructions",
                    fontFamily = gilroySemiFont
                )

                // alpha(0.5f) dims the description text to half opacity, and the caller's modifier
                // is chained in front of it.
                CommonTextViewSize14(
                    modifier = modifier.alpha(0.5f),
                    title = orderDetail.value.order_description.toString(),
                    fontFamily = gilroyNormalFont,
                    lineHeight = 12.sp,
                    color = mateBlack,
                    fontWeight = FontWeight.W500
                )
            }

            // Delivery instructions are shown whenever the text is non-empty, with no order_type
            // check. This differs from the delivery fee and tip rows, which require a delivery
            // order.
            if (orderDetail.value.delivery_instruction.toNonNullString() != "") {

                MarginVertical(15)

                CommonTextViewSize16(
                    title = "Delivery Instructions",
                    fontFamily = gilroySemiFont
                )

                // This uses the same dimmed 14 style as the order description, so the two
                // instruction blocks look alike.
                CommonTextViewSize14(
                    modifier = modifier.alpha(0.5f),
                    title = orderDetail.value.delivery_instruction.toString(),
                    fontFamily = gilroyNormalFont,
                    lineHeight = 12.sp,
                    color = mateBlack,
                    fontWeight = FontWeight.W500
                )
            }

            // The failed reason block is shown whenever failed_reason is non-empty, independent of
            // the status field checked below.
            if (orderDetail.value.failed_reason.toNonNullString() != "") {

                MarginVertical(15)

                CommonTextViewSize16(
                    title = "Failed reason",
                    fontFamily = gilroySemiFont
                )

                CommonTextViewSize14(
                    modifier = modifier.alpha(0.5f),
                    title = orderDetail.value.failed_reason.toString(),
                    fontFamily = gilroyNormalFont,
                    lineHeight = 12.sp,
                    color = mateBlack,
                    fontWeight = FontWeight.W500
                )
            }
        }
        // The points line sits outside the restaurant gate, so it can appear even when the whole
        // price breakdown is hidden. It needs a positive order_point.
        if (orderDetail.value.order_point>0f ) {
            // A status of "failed" (ignoring case) suppresses the points message, so failed orders
            // never claim earned points.
            if(!orderDetail.value.status.equals("failed",true)) {
                // Points pass through the same format used for money, without the currency.
                // maxLines 3 allows the sentence to wrap on narrow screens.
                CommonTextViewSize16(
                    title = "You've earned " + format(orderDetail.value.order_point) + " points",
                    modifier = modifier.fillMaxWidth(),
                    lineHeight = 18.sp,
                    fontWeight = FontWeight.W500,
                    maxLines = 3, fontFamily = gilroySemiFont
                )
            }
        }
    }
}
