/*
 * Renders the totals part of an order receipt from one OrderDetail state: the cart lines first,
 * then the sub total, the fee, discount, reward, tip, charity and credit rows that apply, a
 * divider, the total, and a bordered pill saying how the order was paid. Each optional row appears
 * only when its amount is positive or its flag or order type matches, so the rows shown depend on
 * the current OrderDetail. Reading the state through a delegate makes the block recompose whenever
 * the holder is given a new OrderDetail.
 */
package com.alvarix.ui.order_receipt

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.model.OrderDetail
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroyNormalFont
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.Outline_grey
import com.alvarix.ui.track_order.OrderBasketItemNew
import com.alvarix.utils.format

/**
 * Each amount is built by putting currency directly in front of the formatted number, with nothing
 * between them. The caller owns orderDetailState, and this function only reads it. Besides being
 * padded, the given modifier is also reused on the divider and the payment pill.
 */
@Composable
internal fun AnimatedVisibilityScope.OrderReceiptTotalsContent(
    modifier: Modifier,
    currency: String,
    orderDetailState: MutableState<OrderDetail>,
) {
    // The delegated read subscribes this composable to the state, so replacing the OrderDetail
    // redraws every row below.
    val orderDetail by orderDetailState
    Column(modifier = modifier.padding(top = 20.dp)) {
        // A null cart_view draws no item rows. Otherwise each entry is drawn in list order before
        // any totals.
        orderDetail.cart_view?.forEach { cart ->
            OrderBasketItemNew(item = cart)
        }
        Row(
            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The sub total row has no condition and shows even when the amount is zero.
            CommonTextViewSize14(text = "Sub Total", color = Grey)
            CommonTextViewSize16(
                text = currency + orderDetail.order_sub_total.format(),
                fontWeight = FontWeight(600),
                color = MateBlack,
                fontFamily = GilroyNormalFont,
            )
        }
        // A service charge of zero or less hides the row entirely instead of showing a zero fee.
        if (orderDetail.service_charge > 0.0f) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonTextViewSize14(text = "Service Fees", color = Grey)
                CommonTextViewSize16(
                    text = currency + orderDetail.service_charge.format(),
                    fontWeight = FontWeight(600),
                    color = MateBlack,
                    fontFamily = GilroyNormalFont,
                )
            }
        }
        // Both conditions must hold, so an order whose type is not "delivery" in any letter case
        // shows no delivery fee even if delivery_charge is positive.
        if (orderDetail.order_type.equals("delivery", ignoreCase = true) && orderDetail.delivery_charge > 0.0f) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonTextViewSize14(text = "Delivery Fees", color = Grey)
                CommonTextViewSize16(
                    text = currency + orderDetail.delivery_charge.format(),
                    fontWeight = FontWeight(600),
                    color = MateBlack,
                    fontFamily = GilroyNormalFont,
                )
            }
        }
        // When offer_amount is positive, one Discount row shows the offer and voucher together and
        // the voucher row is skipped. For example, an offer of 2.00 and a voucher of 1.50 give "-"
        // + currency + the formatted 3.50.
        if (orderDetail.offer_amount > 0.0f) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonTextViewSize14(text = "Discount", color = Grey)
                CommonTextViewSize16(
                    text = "-" + currency + (orderDetail.offer_amount + orderDetail.voucher_amount).format(),
                    fontWeight = FontWeight(600),
                    color = MateBlack,
                    fontFamily = GilroyNormalFont,
                )
            }
        } else if (orderDetail.voucher_code.toNonNullString() != "") {
            // This branch is reached only when offer_amount is not positive and a voucher code is
            // present. The amount text stays empty unless voucher_amount is positive.
            val voucherText = if (orderDetail.voucher_amount > 0.0f) {
                "-" + currency + orderDetail.voucher_amount.format()
            } else {
                ""
            }
            // An empty voucherText means a voucher code with a zero or negative amount, and then
            // no row is drawn at all.
            if (voucherText.toNonNullString() != "") {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CommonTextViewSize14(text = "Voucher (" + orderDetail.voucher_code + ")", color = Grey)
                    CommonTextViewSize16(
                        text = voucherText,
                        fontWeight = FontWeight(600),
                        color = MateBlack,
                        fontFamily = GilroyNormalFont,
                    )
                }
            }
        }
        // Accepts "yes" or "y" in any case. A null reward_used makes both comparisons null, which
        // is not true, so the row is skipped.
        if (orderDetail.reward_used?.equals("yes", ignoreCase = true) == true ||
            orderDetail.reward_used?.equals("y", ignoreCase = true) == true
        ) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The percentage value is put into the label exactly as stored, with no formatting
                // applied.
                CommonTextViewSize14(text = "Reward discount (${orderDetail.reward_offer_percentage})", color = Grey)
                CommonTextViewSize16(
                    text = "-" + currency + orderDetail.reward_offer.format(),
                    fontWeight = FontWeight(600),
                    color = MateBlack,
                    fontFamily = GilroyNormalFont,
                )
            }
        }
        // The tip is shown only for delivery orders with a positive tip, matching the same
        // case-insensitive type check as the delivery fee.
        if (orderDetail.order_type.equals("delivery", ignoreCase = true) && orderDetail.driver_tip > 0) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonTextViewSize14(text = "Tip amount", color = Grey)
                CommonTextViewSize16(
                    text = currency + orderDetail.driver_tip.format(),
                    fontWeight = FontWeight(600),
                    color = MateBlack,
                    fontFamily = GilroyNormalFont,
                )
            }
        }
        // The label text comes straight from charity_message, so the row's wording is set by the
        // order data.
        if (orderDetail.charity_amount > 0) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonTextViewSize14(text = orderDetail.charity_message.toString(), color = Grey)
                CommonTextViewSize16(
                    text = currency + orderDetail.charity_amount.format(),
                    fontWeight = FontWeight(600),
                    color = MateBlack,
                    fontFamily = GilroyNormalFont,
                )
            }
        }
        // Unlike the rows above, this one uses a size 16 label, sets no colour and has a larger
        // bottom padding.
        if (orderDetail.wallet_amount > 0.0f) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonTextViewSize16(text = "Credit amount", fontWeight = FontWeight(500))
                CommonTextViewSize16(
                    text = currency + orderDetail.wallet_amount.format(),
                    fontWeight = FontWeight(600),
                    fontFamily = GilroyNormalFont,
                )
            }
        }
        Divider(
            modifier = modifier.fillMaxWidth().padding(vertical = 8.dp),
            thickness = 1.dp,
            color = Outline_grey,
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CommonTextViewSize16(
                text = "Total",
                fontWeight = FontWeight(500),
                fontFamily = GilroyMediumBoldFont,
            )
            // The shown total adds charity_amount to order_grand_total. For example, a grand total
            // of 20.00 and a charity amount of 1.00 display 21.00.
            CommonTextViewSize16(
                text = currency + (orderDetail.order_grand_total + orderDetail.charity_amount).format(),
                fontSize = 18.sp,
                fontWeight = FontWeight(500),
                fontFamily = GilroyMediumBoldFont,
            )
        }
        // Padding is applied before and after the border, which gives 15dp of space outside the
        // rounded outline and 15dp inside it. RoundedCornerShape(30) rounds the corners by 30
        // percent.
        Row(
            modifier = modifier
                .padding(vertical = 15.dp)
                .border(BorderStroke(1.dp, Grey), RoundedCornerShape(30))
                .fillMaxWidth()
                .padding(vertical = 15.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Both values are declared without a value, and every branch below assigns each of
            // them exactly once.
            val paidAmount: String
            val paymentLabel: String
            if (orderDetail.payment_method != null) {
                // The local copy gives a non-null String for the stripe check. The later checks
                // read the property again through the nullable equals.
                val paymentMethod = orderDetail.payment_method!!
                if (paymentMethod.equals("stripe", ignoreCase = true)) {
                    // The charged amount leaves out the part covered by wallet credit
                    paidAmount = currency + (
                        if (orderDetail.order_grand_total > orderDetail.wallet_amount) {
                            // With a grand total of 25.00 and a wallet amount of 10.00, the pill
                            // shows 15.00.
                            orderDetail.order_grand_total - orderDetail.wallet_amount
                        } else {
                            // When wallet_amount equals or exceeds the grand total, for example
                            // 8.00 against 10.00, the full 8.00 is shown rather than zero or a
                            // negative amount.
                            orderDetail.order_grand_total
                        }
                        ).format()
                    paymentLabel = "Paid via Credit/Debit card"
                } else if (orderDetail.payment_method.equals("cod", ignoreCase = true)) {
                    val status = orderDetail.status
                    paidAmount = currency + orderDetail.order_grand_total.format()
                    // Any status other than "delivered" in any case, including null, labels the
                    // cash payment as unpaid. The amount is always the full grand total.
                    paymentLabel = if (!status.equals("delivered", ignoreCase = true)) "Cash Payment Unpaid" else "Cash Payment"
                } else if (!orderDetail.payment_method.equals("wallet", ignoreCase = true) &&
                    !orderDetail.payment_method.equals("credit", ignoreCase = true)
                ) {
                    // Payment methods other than stripe, cod, wallet and credit leave both texts
                    // empty. The bordered pill is still drawn, just with blank text.
                    paidAmount = ""
                    paymentLabel = ""
                } else {
                    // Wallet and credit payments use the same net-of-wallet calculation as stripe
                    // and differ only in the label.
                    paidAmount = currency + (
                        if (orderDetail.order_grand_total > orderDetail.wallet_amount) {
                            orderDetail.order_grand_total - orderDetail.wallet_amount
                        } else {
                            orderDetail.order_grand_total
                        }
                        ).format()
                    paymentLabel = "Paid via Credit"
                }
            } else {
                // With no payment method, both texts are empty and the pill is drawn without any
                // text.
                paidAmount = ""
                paymentLabel = ""
            }
            // The amount is shown before the label, in a heavier weight than the label text that
            // follows.
            CommonTextViewSize14(
                text = paidAmount,
                fontWeight = FontWeight(600),
                fontFamily = GilroyNormalFont,
            )
            MarginHorizontal(6)
            CommonTextViewSize14(
                text = paymentLabel,
                fontWeight = FontWeight(500),
                fontFamily = GilroyNormalFont,
            )
        }
    }
}
