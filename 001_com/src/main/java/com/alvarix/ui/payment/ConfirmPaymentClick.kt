/*
 * Handles the Confirm click based on the currently selected payment method. With none selected it
 * shows a toast. A Credit/Debit Card method opens the Stripe dialog instead of finishing. Any
 * other method must pass validatePaymentMethod, which also receives the split-error state; only
 * then does onDismiss run and onUpdate receive the method. A failed validation does nothing
 * further here.
 */
package com.alvarix.ui.payment

import android.content.Context

import com.alvarix.model.PaymentMethod
import com.alvarix.model.User
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.utils.ExtensionsKt

import u0.e1_2

internal class ConfirmPaymentClick(
    private val onDismiss: () -> Unit,
    private val onUpdate: (PaymentMethod) -> Unit,
    private val context: Context,
    private val selectedPaymentDelegate: e1_2,
    private val showStripeDialogDelegate: e1_2,
    private val loggedInUser: User?,
    private val cartViewModel: CartViewModel?,
    private val showSplitErrorDelegate: e1_2,
) : () -> Unit {

    override fun invoke() {
        if (PaymentScreenKt.getSelectedPayment(selectedPaymentDelegate) != null) {
            val method: PaymentMethod = PaymentScreenKt.getSelectedPayment(selectedPaymentDelegate)!!
            if (nl.m_2.T0(method.card_type, "Credit/Debit Card", true)) {
                PaymentScreenKt.setShowStripeDialog(showStripeDialogDelegate, true)
            } else if (PaymentScreenKt.validatePaymentMethod(
                    loggedInUser,
                    cartViewModel,
                    selectedPaymentDelegate,
                    showSplitErrorDelegate
                )
            ) {
                // Dismiss runs before the update, and the method is read from the delegate again
                // afterwards, so onUpdate gets whatever is selected at that point.
                onDismiss.invoke()
                val update: (PaymentMethod) -> Unit = onUpdate
                val selectedMethod: PaymentMethod = PaymentScreenKt.getSelectedPayment(selectedPaymentDelegate)!!
                update.invoke(selectedMethod)
            }
        } else {
            ExtensionsKt.showCustomToast(context, "Please select payment method")
        }
    }
}
