/*
 * Item content for a lazy list that draws one payment method row for an item index. A tap on a
 * method runs PaymentMethodSelected, which updates the shared restaurantPayments list and
 * selectedPayment state. A tap on a card runs StripeCardSelected, which raises the Stripe dialog
 * flag and stores the card id.
 */
package com.alvarix.ui.payment

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.model.PaymentMethod
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.utils.MyPreferences

class PaymentMethodItemContent(
    private val items: List<PaymentMethod>,
    private val showStripeDialog: MutableState<Boolean>,
    private val selectedCardId: MutableState<Int>,
    private val restaurantPayments: SnapshotStateList<PaymentMethod>,
    private val isDineIn: Boolean,
    private val context: Context,
    private val fromReservation: Boolean,
    private val cartViewModel: CartViewModel,
    private val myPreferences: MyPreferences,
    private val selectedPayment: MutableState<PaymentMethod?>,
) : @Composable LazyItemScope.(Int) -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope, p2: Int) {
        // p2 is the item index; an index outside items throws.
        val method = items[p2]
        RestaurantPaymentMethodListRow(
            data = method,
            onSelect = PaymentMethodSelected(
                restaurantPayments,
                isDineIn,
                context,
                fromReservation,
                cartViewModel,
                myPreferences,
                selectedPayment,
            ), onCardSelect = remember(showStripeDialog, selectedCardId) {
                // remember is keyed on both states, so recomposition reuses this handler until a
                // state object changes; the PaymentMethodSelected handler above is not remembered,
                // so each recomposition builds a new one.
                StripeCardSelected(showStripeDialog, selectedCardId)
            }, applyBlur = true
        )
    }

}
