/*
 * Handles a tap on a payment method by rejecting it or by marking it selected in the shared list.
 * Outside dine-in, a wallet with zero balance is rejected. Outside dine-in and reservations, a
 * Stripe method is also rejected when the restaurant's card minimum is above the cart subtotal. A
 * rejection clears selectedPayment and shows a toast. Any other tap rewrites restaurantPayments in
 * place, so entries equal to the tapped method get isSelected true and all others get false.
 */
package com.alvarix.ui.payment

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.model.PaymentMethod
import com.alvarix.ui.booking.BookingComposeUtils
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.format
import com.alvarix.utils.showCustomToast

internal class PaymentMethodSelected(
    private val restaurantPayments: SnapshotStateList<PaymentMethod>,
    private val isDineIn: Boolean,
    private val context: Context,
    private val fromReservation: Boolean,
    private val cartViewModel: CartViewModel,
    private val myPreferences: MyPreferences,
    private val selectedPayment: MutableState<PaymentMethod?>,
) : (PaymentMethod) -> Unit {
    override fun invoke(method: PaymentMethod) {
        method.apply {
            val iterator = restaurantPayments.listIterator()
            // The type match ignores case, and only a balance of exactly 0f counts as empty here.
            if (!isDineIn && type.equals("wallet", true) && balance == 0f) {
                selectedPayment.value = null
                context.showCustomToast("Insufficient balance, Please select other payment method")
            } else if (!isDineIn && !fromReservation && type.equals("stripe", true)
                && (BookingComposeUtils.getRestaurantValue(cartViewModel = cartViewModel).card_minimum_order!! > cartViewModel.cartSubtotal.value!!)
            ) {
                // With a card minimum of 10 and a subtotal of 8.5, the toast shows the currency
                // symbol and the formatted 10; a null minimum or subtotal throws at the !!
                // operators.
                context.showCustomToast(
                    "Card minimum order value is ${
                        currencySymbol(
                            myPreferences = myPreferences
                        )
                    }${BookingComposeUtils.getRestaurantValue(cartViewModel = cartViewModel).card_minimum_order!!.format()}"
                )
                selectedPayment.value = null
            } else {
                // Writing through the iterator replaces each element of the snapshot list in
                // place, so readers of the list see the new flags.
                while (iterator.hasNext()) {
                    val item = iterator.next()
                    if (this == item) {
                        iterator.set(copy(isSelected = true))
                        // selectedPayment gets the tapped object itself, not the copy that carries
                        // isSelected = true.
                        selectedPayment.value = this
                    } else {
                        iterator.set(item.copy(isSelected = false))
                    }
                }
            }
        }
    }
}
