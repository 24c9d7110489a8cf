/*
 * Adds one entry per restaurant payment method to the list scope it receives, followed by a single
 * footer entry. Each payment entry is drawn by RestaurantPaymentItemContent and receives the
 * shared Stripe-dialog, card-id and selected-payment state plus the order context: dine-in,
 * reservation, cart and preferences. Content types come from RestaurantPaymentsContentType. The
 * footer gets the column scope, modifier, dismiss and skip callbacks and the two dirty values.
 */
package com.alvarix.ui.payment

import android.content.Context

import c0.w_2

import c1.d_2

import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.utils.MyPreferences

import d0.h_2
import d0.z_2

import f1.t_2

import h1.n_2

import u0.e1_2

internal class RestaurantPaymentsListContent(
    private val restaurantPayments: t_2,
    private val showStripeDialogDelegate: e1_2,
    private val selectedCardIdDelegate: e1_2,
    private val isDineIn: Boolean,
    private val context: Context,
    private val fromReservation: Boolean,
    private val cartViewModel: CartViewModel?,
    private val myPreferences: MyPreferences,
    private val selectedPaymentDelegate: e1_2,
    private val thisColumn: w_2,
    private val modifier: n_2,
    private val onDismiss: () -> Unit,
    private val onSkipClick: () -> Unit,
    private val dirty: Int,
    private val dirty1: Int,
) : (z_2) -> Unit {

    override fun invoke(listScope: z_2) {
        // The count is read once per invocation, so the number of entries matches the collection's
        // size at that moment.
        val size: Int = restaurantPayments.size
        val contentType = RestaurantPaymentsContentType(restaurantPayments)
        // restaurantPayments is passed twice, in the first and fourth parameter positions.
        val itemContent = RestaurantPaymentItemContent(
            restaurantPayments,
            showStripeDialogDelegate,
            selectedCardIdDelegate,
            restaurantPayments,
            isDineIn,
            context,
            fromReservation,
            cartViewModel,
            myPreferences,
            selectedPaymentDelegate
        )
        val lambdasHolder: Any? = d_2.a
        val itemLambda = c1.c_2(-1091073711, itemContent, true)
        // One list entry per restaurant payment method, without keys
        (listScope as h_2).w0(size, null, contentType, itemLambda)
        // The footer is added after all payment entries, so it follows them at the end of the
        // list.
        val footerContent = PaymentListFooterContent(
            isDineIn,
            thisColumn,
            modifier,
            onDismiss,
            onSkipClick,
            dirty,
            dirty1
        )
        z_2.d(listScope, null, c1.c_2(-1358079904, footerContent, true), 3)
    }
}
