/*
 * Builds a Compose content lambda, run inside an animated-visibility scope, that draws an order
 * receipt from a shared MutableState<OrderDetail>. The state is read through property delegation
 * inside the lambda, so the receipt recomposes whenever the holder's value is replaced. One Column
 * stacks, top to bottom: basket items, the subtotal, a series of optional charge and deduction
 * rows each gated by its own condition, a divider, the total, an optional points line and a
 * bordered payment summary. Every money value is the caller's currency string followed by the
 * result of format().
 */
package com.alvarix.ui.track_order

import android.util.Log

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
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvarix.model.OrderDetail
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.grey8f8f8a
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.outline_grey
import com.alvarix.utils.format

/**
 * Content of the animated order summary: the basket items, the price breakdown
 * (fees, discounts, surcharges, rewards, tip, charity, credit), the total,
 * the loyalty points line and the payment method.
 */
internal fun OrderDetailsContent(
    modifier: Modifier,
    currency: String,
    orderDetailState: MutableState<OrderDetail>
): @Composable AnimatedVisibilityScope.() -> Unit = {
    val orderDetail by orderDetailState

    Column(modifier = modifier.padding(top = 20.dp)) {
        // When cart_view is null, no item rows are drawn and the breakdown starts straight away;
        // otherwise each entry is passed to OrderBasketItemNew in list order.
        orderDetail.cart_view?.forEach { cart ->
            OrderBasketItemNew(item = cart)
        }

        // The subtotal row has no guard, so it is drawn even when the subtotal is zero.
        Row(
            modifier = Modifier
                .padding(top = 8.dp, bottom = 4.dp)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CommonTextViewSize14(text = "Sub Total", color = grey)
            CommonTextViewSize16(
                text = "$currency${orderDetail.order_sub_total.format()}",
                fontWeight = FontWeight(600),
                color = mateBlack,
                fontFamily = gilroyNormalFont
            )
        }

        // This row, like the other charge rows, is drawn only for a strictly positive amount, so
        // zero or negative values hide it.
        if (orderDetail.service_charge > 0f) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonTextViewSize14(text = "Service Fees", color = grey)
                CommonTextViewSize16(
                    text = "$currency${orderDetail.service_charge.format()}",
                    fontWeight = FontWeight(600),
                    color = mateBlack,
                    fontFamily = gilroyNormalFont
                )
            }
        }

        // The order type match ignores case, so "Delivery" also qualifies; for any other order
        // type the delivery fee stays hidden even when delivery_charge is set.
        if (orderDetail.order_type.equals("delivery", ignoreCase = true)
            && orderDetail.delivery_charge > 0f
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonTextViewSize14(text = "Delivery Fees", color = grey)
                CommonTextViewSize16(
                    text = "$currency${orderDetail.delivery_charge.format()}",
                    fontWeight = FontWeight(600),
                    color = mateBlack,
                    fontFamily = gilroyNormalFont
                )
            }
        }

        // When an offer exists, the voucher is folded into a single Discount line. For example, an
        // offer of 5 and a voucher of 2 give a minus sign, the currency and the formatted 7. The
        // separate voucher row below is reached only when offer_amount is zero or less.
        if (orderDetail.offer_amount > 0f) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonTextViewSize14(text = "Discount", color = grey)
                // The discount shown includes any voucher amount on top of the offer.
                val voucherAmount = orderDetail.voucher_amount
                CommonTextViewSize16(
                    text = "-$currency${(orderDetail.offer_amount + voucherAmount).format()}",
                    fontWeight = FontWeight(600),
                    color = mateBlack,
                    fontFamily = gilroyNormalFont
                )
            }
        } else if (orderDetail.voucher_code.toNonNullString() != "") {
            // A voucher row needs a non-empty code and a positive voucher_amount; with a zero
            // amount the text stays empty and the check below suppresses the row.
            val voucherText = if (orderDetail.voucher_amount > 0f) {
                "-$currency${orderDetail.voucher_amount.format()}"
            } else {
                ""
            }
            if (voucherText.toNonNullString() != "") {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The label shows the voucher code in parentheses so the user can see which
                    // code was applied.
                    CommonTextViewSize14(
                        text = "Voucher (${orderDetail.voucher_code})",
                        color = grey
                    )
                    CommonTextViewSize16(
                        text = voucherText,
                        fontWeight = FontWeight(600),
                        color = mateBlack,
                        fontFamily = gilroyNormalFont
                    )
                }
            }
        }

        Log.e("surchagaghagahs", "ksksks " + orderDetail.surcharges)
        // Each surcharge gets its own row, in list order, using its surchargeName and
        // surchargeAmount. These rows use grey8f8f8a and weight 500 instead of the grey and
        // mateBlack styling of the other charge rows, and they carry no minus sign.
        if (!orderDetail.surcharges.isNullOrEmpty()) {
            for (i in 0 until orderDetail.surcharges!!.size) {
                val online = orderDetail.surcharges!![i]
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CommonTextViewSize14(text = online.surchargeName, color = grey8f8f8a)
                    CommonTextViewSize16(
                        text = "$currency${online.surchargeAmount.format()}",
                        fontWeight = FontWeight(500),
                        color = grey8f8f8a,
                        fontFamily = gilroyNormalFont
                    )
                }
            }
        }

        // reward_used is a nullable text flag. Only "yes" or "y", in any case, show the row; null
        // or any other value hides it. The row shows reward_offer_percentage in the label and
        // reward_offer as a negative amount.
        if (orderDetail.reward_used?.equals("yes", ignoreCase = true) == true
            || orderDetail.reward_used?.equals("y", ignoreCase = true) == true
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonTextViewSize14(
                    text = "Reward discount (${orderDetail.reward_offer_percentage}%)",
                    color = grey
                )
                CommonTextViewSize16(
                    text = "-$currency${orderDetail.reward_offer.format()}",
                    fontWeight = FontWeight(600),
                    color = mateBlack,
                    fontFamily = gilroyNormalFont
                )
            }
        }

        // The tip follows the same rule as the delivery fee: it appears only for delivery orders
        // and only when it is above zero.
        if (orderDetail.order_type.equals("delivery", ignoreCase = true)
            && orderDetail.driver_tip > 0
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonTextViewSize14(text = "Tip amount", color = grey)
                CommonTextViewSize16(
                    text = "$currency${orderDetail.driver_tip.format()}",
                    fontWeight = FontWeight(600),
                    color = mateBlack,
                    fontFamily = gilroyNormalFont
                )
            }
        }

        // The label is charity_message converted with toString(), and the same charity_amount is
        // also added into the total further down.
        if (orderDetail.charity_amount > 0) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonTextViewSize14(
                    text = orderDetail.charity_message.toString(),
                    color = grey
                )
                CommonTextViewSize16(
                    text = "$currency${orderDetail.charity_amount.format()}",
                    fontWeight = FontWeight(600),
                    color = mateBlack,
                    fontFamily = gilroyNormalFont
                )
            }
        }

        // The credit row uses the default text colour and 16-size labels on both sides, and the
        // amount is shown without a minus sign.
        if (orderDetail.wallet_amount > 0f) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 4.dp, bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonTextViewSize16(text = "Credit amount", fontWeight = FontWeight(500))
                CommonTextViewSize16(
                    text = "$currency${orderDetail.wallet_amount.format()}",
                    fontWeight = FontWeight(600),
                    fontFamily = gilroyNormalFont
                )
            }
        }

        // The divider separates the breakdown from the total, with 8 dp of space above and below.
        Divider(
            modifier = modifier
                .fillMaxWidth()
                .padding(vertical = 8.dp),
            thickness = 1.dp,
            color = outline_grey
        )

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 4.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CommonTextViewSize16(
                text = "Total",
                fontWeight = FontWeight(500),
                fontFamily = gilroyMediumBoldFont
            )
            // The displayed total is order_grand_total plus charity_amount. For example, a grand
            // total of 30 with a charity amount of 1 shows the formatted 31.
            CommonTextViewSize16(
                text = "$currency${(orderDetail.order_grand_total + orderDetail.charity_amount).format()}",
                fontSize = 18.sp,
                fontWeight = FontWeight(500),
                fontFamily = gilroyMediumBoldFont
            )
        }

        // The points line appears only for a positive order_point. It uses the past-tense wording
        // only when status equals "delivered" ignoring case, and the future wording for every
        // other status, including null.
        if (orderDetail.order_point > 0f) {
            val pointsText = if (orderDetail.status.equals("delivered", ignoreCase = true)) {
                "You've earned ${orderDetail.order_point.format()} points"
            } else {
                "You will earn ${orderDetail.order_point.format()} points"
            }
            CommonTextViewSize16(
                modifier = modifier.fillMaxWidth(),
                text = pointsText,
                fontSize = 18.sp,
                fontWeight = FontWeight(500),
                fontFamily = gilroySemiFont,
                textAlign = TextAlign.Center
            )
        }

        // The padding before the border acts as an outer margin and the padding after it acts as
        // inner spacing. The border corners are rounded at 30 percent.
        Row(
            modifier = modifier
                .padding(vertical = 15.dp)
                .border(BorderStroke(1.dp, grey), RoundedCornerShape(30))
                .fillMaxWidth()
                .padding(vertical = 15.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Both values are declared without initialisers, so every branch below must assign
            // each exactly once for the code to compile. Any new payment method branch has to set
            // both.
            val amountText: String
            val paymentText: String
            if (orderDetail.payment_method != null) {
                // For card payments, the card amount is grand total minus wallet credit when the
                // grand total is larger. For example, 20 and 5 give 15. When credit covers the
                // whole total, for example 4 and 5, the full 4 is shown instead of zero or a
                // negative value.
                if (orderDetail.payment_method!!.equals("stripe", ignoreCase = true)) {
                    // Only the part not covered by the wallet credit was charged to the card.
                    amountText = "$currency${
                        (if (orderDetail.order_grand_total > orderDetail.wallet_amount)
                            orderDetail.order_grand_total - orderDetail.wallet_amount
                        else
                            orderDetail.order_grand_total).format()
                    }"
                    paymentText = "Paid via Credit/Debit card"
                } else if (orderDetail.payment_method.equals("cod", ignoreCase = true)) {
                    val status = orderDetail.status
                    amountText = "$currency${orderDetail.order_grand_total.format()}"
                    paymentText = if (!status.equals("delivered", ignoreCase = true)) {
                        "Cash Payment Unpaid"
                    } else {
                        "Cash Payment"
                    }
                } else if (!orderDetail.payment_method.equals("wallet", ignoreCase = true)
                    && !orderDetail.payment_method.equals("credit", ignoreCase = true)
                ) {
                    // Any method other than stripe, cod, wallet or credit leaves both texts empty,
                    // so the bordered row still draws but shows only the spacer.
                    amountText = ""
                    paymentText = ""
                } else {
                    // Wallet and credit payments use the same rule as the card path: the wallet
                    // amount is subtracted only when the grand total exceeds it.
                    amountText = "$currency${
                        (if (orderDetail.order_grand_total > orderDetail.wallet_amount)
                            orderDetail.order_grand_total - orderDetail.wallet_amount
                        else
                            orderDetail.order_grand_total).format()
                    }"
                    paymentText = "Paid via Credit"
                }
            } else {
                // A null payment method also leaves both texts empty, so the bordered row is drawn
                // blank.
                amountText = ""
                paymentText = ""
            }
            CommonTextViewSize14(
                text = amountText,
                fontWeight = FontWeight(600),
                fontFamily = gilroyNormalFont
            )
            // A fixed horizontal gap of 6 separates the amount from the payment label, and the
            // pair is centred in the row.
            MarginHorizontal(6)
            CommonTextViewSize14(
                text = paymentText,
                fontWeight = FontWeight(500),
                fontFamily = gilroyNormalFont
            )
        }
    }
}
