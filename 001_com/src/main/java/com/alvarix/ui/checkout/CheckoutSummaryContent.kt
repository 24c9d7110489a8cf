/*
 * Renders the checkout price breakdown as a column of label and amount rows, read from
 * CartViewModel state each time it recomposes. The subtotal, divider and total rows always appear;
 * the service fee, delivery, reward discount, cart discount, charity and tip rows appear only when
 * their amounts are above zero, surcharges only when the restaurant has any, and the tip only when
 * the restaurant allows tips. Each money amount built here is the caller's currency string
 * followed by format() output, while the two discount rows show text the view model has already
 * built. Although viewModel is nullable, the first non-null assertion throws when it is null, and
 * the later rows rely on the resulting smart cast.
 */
package com.alvarix.ui.checkout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.green
import com.alvarix.ui.theme.grey8f8f8a
import com.alvarix.ui.theme.outline_grey
import com.alvarix.utils.format

// Price breakdown shown inside the checkout summary card.
@Composable
internal fun ColumnScope.CheckoutSummaryContent(
    modifier: Modifier,
    viewModel: CartViewModel?,
    currency: String,
) {
    // Horizontal padding is applied to the caller's modifier, so any modifiers the caller passes
    // stay on this outer column.
    Column(modifier = modifier.padding(horizontal = 16.dp)) {
        Row(
            modifier = Modifier.padding(top = 8.dp, bottom = 4.dp).fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CommonTextViewSize14(text = "Sub Total", color = grey8f8f8a)
            // The !! throws a NullPointerException when viewModel or cartSubtotal is null; once it
            // succeeds, Kotlin smart-casts viewModel to non-null, which is why later rows can drop
            // the safe call.
            CommonTextViewSize16(
                text = currency + viewModel?.cartSubtotal!!.value.format(),
                fontWeight = FontWeight(500),
                color = grey8f8f8a,
                fontFamily = gilroyNormalFont,
            )
        }
        // A fee of exactly zero, or below it, hides the whole row rather than showing a zero
        // amount.
        if (viewModel?.cartServiceFee!!.value > 0f) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonTextViewSize14(text = "Service Fees", color = grey8f8f8a)
                CommonTextViewSize16(
                    text = currency + viewModel?.cartServiceFee!!.value.format(),
                    fontWeight = FontWeight(500),
                    color = grey8f8f8a,
                    fontFamily = gilroyNormalFont,
                )
            }
        }
        // Delivery charge waived by a free-delivery voucher, shown struck through next to "FREE".
        val deliveryCharge =
            if (viewModel.appliedVoucher.value != null && viewModel.freeDelivery.value) {
                // The charge counts only when a voucher is applied, freeDelivery is true, the
                // voucher's offer_mode matches "free_delivery" ignoring case (a null offer_mode
                // does not match), and a deliverable address exists. For example, an address
                // charge of 2.5 with mode "FREE_DELIVERY" yields 2.5, while a charge of 0 or a
                // different mode yields 0f.
                if (viewModel.appliedVoucher.value?.offer_mode.equals("free_delivery", ignoreCase = true) &&
                    viewModel.deliverableAddress.value != null
                ) {
                    if (viewModel.deliverableAddress.value!!.deliveryCharge > 0f) {
                        viewModel.deliverableAddress.value!!.deliveryCharge
                    } else {
                        0f
                    }
                } else {
                    0f
                }
            } else {
                0f
            }
        // The row appears when either the cart's own delivery fee or the waived address charge is
        // above zero, so a waived fee still shows even when cartDeliveryFee is 0.
        if (viewModel.cartDeliveryFee!!.value > 0f || deliveryCharge > 0f) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonTextViewSize14(
                    modifier = modifier.weight(1f),
                    text = "Delivery Fees",
                    color = grey8f8f8a,
                    textAlign = TextAlign.Start,
                )
                // A waived charge takes priority over cartDeliveryFee. For example, with
                // cartDeliveryFee 0 and deliveryCharge 3, the amount shown comes from 3, not from
                // the cart fee.
                val fee =
                    if (deliveryCharge > 0f) {
                        deliveryCharge.format()
                    } else {
                        viewModel.cartDeliveryFee!!.value.format()
                    }
                // The line-through applies only when the shown amount is the waived charge, so an
                // ordinary delivery fee renders undecorated.
                CommonTextViewSize16(
                    text = "$currency$fee",
                    fontWeight = FontWeight(500),
                    color = grey8f8f8a,
                    fontFamily = gilroyNormalFont,
                    textDecoration = if (deliveryCharge > 0f) TextDecoration.LineThrough else TextDecoration.None,
                )
                // "FREE" appears only next to a struck-through amount, so the two always show
                // together.
                if (deliveryCharge > 0f) {
                    CommonTextViewSize16(
                        modifier = modifier.padding(start = 4.dp),
                        text = "FREE",
                        fontWeight = FontWeight(500),
                        color = green,
                        fontFamily = gilroyNormalFont,
                    )
                }
            }
        }
        // Each surcharge gets its own row, in list order, with its name as the label; unlike the
        // other optional rows, its amount is shown even when it is zero.
        if (viewModel.restaurant.value != null && viewModel.restaurant.value!!.surcharges.isNotEmpty()) {
            val size = viewModel.restaurant.value!!.surcharges.size
            for (index in 0 until size) {
                val surcharge = viewModel.restaurant.value!!.surcharges[index]
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CommonTextViewSize14(text = surcharge.surchargeName, color = grey8f8f8a)
                    CommonTextViewSize16(
                        text = currency + surcharge.surchargeAmount.format(),
                        fontWeight = FontWeight(500),
                        color = grey8f8f8a,
                        fontFamily = gilroyNormalFont,
                    )
                }
            }
        }
        // The amount text comes ready-made from rewardsDiscountText, so no currency prefix is
        // added here, unlike the fee rows.
        if (viewModel.cartRewardDiscount.value > 0f) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonTextViewSize14(text = stringResource(R.string.reward_discount), color = green)
                CommonTextViewSize16(
                    text = viewModel.rewardsDiscountText.value,
                    fontWeight = FontWeight(500),
                    color = green,
                    fontFamily = gilroyNormalFont,
                )
            }
        }
        // Both the label and the amount are view-model strings; cartDiscount only decides whether
        // the row shows.
        if (viewModel.cartDiscount.value > 0f) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonTextViewSize14(text = viewModel.cartDiscountText.value, color = green)
                CommonTextViewSize16(
                    text = viewModel.cartDiscountAmount.value,
                    fontWeight = FontWeight(500),
                    color = green,
                    fontFamily = gilroyNormalFont,
                )
            }
        }
        // The label comes from cartCharityText, while the amount is built from cartCharity with
        // the currency prefix.
        if (viewModel.cartCharity.value > 0f) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                CommonTextViewSize14(text = viewModel.cartCharityText.value, color = grey8f8f8a)
                CommonTextViewSize16(
                    text = currency + viewModel.cartCharity.value.format(),
                    fontWeight = FontWeight(500),
                    color = grey8f8f8a,
                    fontFamily = gilroyNormalFont,
                )
            }
        }
        // Two conditions must hold: the restaurant must have driver_tip enabled, and the tip must
        // be above zero. A positive tip for a restaurant without tips stays hidden.
        if (viewModel.restaurant.value != null && viewModel.restaurant.value!!.driver_tip) {
            if (viewModel.cartTip!!.value > 0f) {
                Row(
                    modifier = Modifier.fillMaxWidth().padding(vertical = 4.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    CommonTextViewSize14(text = stringResource(R.string.driver_tip), color = grey8f8f8a)
                    CommonTextViewSize16(
                        text = currency + viewModel.cartTip!!.value.format(),
                        fontWeight = FontWeight(500),
                        color = grey8f8f8a,
                        fontFamily = gilroyNormalFont,
                    )
                }
            }
        }
        // The divider always separates the itemised rows from the total.
        Divider(
            modifier = modifier.fillMaxWidth().padding(vertical = 8.dp),
            thickness = 1.dp,
            color = outline_grey,
        )
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 4.dp, bottom = 8.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CommonTextViewSize16(
                text = "Total",
                fontWeight = FontWeight(600),
                fontFamily = gilroyNormalFont,
            )
            // The total is read from cartTotal and formatted directly; the rows above do not add
            // up to it here, so it must be kept consistent in the view model.
            CommonTextViewSize16(
                text = currency + viewModel.cartTotal.format(),
                fontWeight = FontWeight(600),
                fontFamily = gilroyNormalFont,
            )
        }
    }
}
