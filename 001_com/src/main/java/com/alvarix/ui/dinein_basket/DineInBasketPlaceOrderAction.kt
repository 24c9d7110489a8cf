/*
 * Decides what happens when the dine-in basket's place-order action fires: it either opens the
 * payment-method dialog or starts order creation. The class captures the basket's shared Compose
 * states when it is built and reads their current values each time it is invoked. Reading at call
 * time, not at construction, lets later changes to payment, voucher or skip flags steer the same
 * instance.
 */
package com.alvarix.ui.dinein_basket

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.OrderItem
import com.alvarix.model.OrderModel
import com.alvarix.model.PaymentMethodModel
import com.alvarix.model.VoucherModel
import com.alvarix.utils.MyPreferences
import kotlin.jvm.functions.Function0

/**
 * Holds references to the live basket states, not copies of their values, so one instance stays
 * correct as the user changes choices; as a Function0 it can be passed wherever a no-argument Unit
 * callback is expected.
 */
internal class DineInBasketPlaceOrderAction(
    private val selectedPaymentDelegate: MutableState<PaymentMethodModel?>,
    private val appliedVoucherDelegate: MutableState<VoucherModel?>,
    private val voucherAppliedDelegate: MutableState<Boolean>,
    private val validVoucherDelegate: MutableState<Boolean>,
    private val skipPaymentDelegate: MutableState<Boolean>,
    private val myPreferences: MyPreferences,
    private val restaurant: DienInRestaurantModel,
    private val myApp: MyApp,
    private val cartItems: SnapshotStateList<OrderItem>,
    private val baseViewModel: BaseViewModel,
    private val showOrderPlaceLoaderDelegate: MutableState<Boolean>,
    private val orderModelDelegate: MutableState<OrderModel?>,
    private val cartGrandTotalDelegate: MutableFloatState,
    private val cartSubtotalDelegate: MutableFloatState,
    private val callPlaceOrderApiDelegate: MutableState<Boolean>,
    private val showPaymentDialogDelegate: MutableState<Boolean>,
) : Function0<kotlin.Unit> {
    override fun invoke() {
        // Ask for a payment method unless one is chosen, a valid voucher is applied or payment is skipped
        if (
            selectedPaymentDelegate.value == null &&
            (appliedVoucherDelegate.value == null || !voucherAppliedDelegate.value ||
                    !validVoucherDelegate.value) && !skipPaymentDelegate.value
        ) {
            // Only raises the dialog flag; this path does not call createOrder.
            showPaymentDialogDelegate.value = true
        } else {
            // Reached, for example, with no payment method but a voucher that is non-null, applied
            // and valid; every state is handed over by reference so createOrder's writes reach the
            // screen.
            createOrder(
                myPreferences = myPreferences,
                restaurant = restaurant,
                myApp = myApp,
                cartItems = cartItems,
                baseViewModel = baseViewModel,
                showOrderPlaceLoaderDelegate = showOrderPlaceLoaderDelegate,
                selectedPaymentDelegate = selectedPaymentDelegate,
                voucherAppliedDelegate = voucherAppliedDelegate,
                appliedVoucherDelegate = appliedVoucherDelegate,
                skipPaymentDelegate = skipPaymentDelegate,
                orderModelDelegate = orderModelDelegate,
                cartGrandTotalDelegate = cartGrandTotalDelegate,
                cartSubtotalDelegate = cartSubtotalDelegate,
                callPlaceOrderApiDelegate = callPlaceOrderApiDelegate
            )
        }
    }
}
