/*
 * Decides what happens when the user asks to place an order, and runs as a plain callback. It
 * reads the cart view model and site settings and only flips the caller's MutableState flags: the
 * edit-details sheet, the phone verification prompt, or the flag that asks the caller to place the
 * order.
 */
package com.alvarix.ui.checkout

import android.content.Context
import androidx.compose.runtime.MutableState
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.showCustomToast

internal class CheckoutPlaceOrderAction(
    private val viewModel: CartViewModel,
    private val context: Context,
    private val myPreferences: MyPreferences,
    private val showEditDetailsSheet: MutableState<Boolean>,
    private val showVerifyPhone: MutableState<Boolean>,
    private val performPlaceOrder: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // An order that fails isValidOrder does nothing at all, with no toast and no flag.
        if ((viewModel?.isValidOrder() ?: false) == true) {
            if (viewModel?.loggedInUser?.phone_number.toNonNullString()
                    .isNotEmpty()
            ) {
                // Phone length must be 8 to 13 characters inclusive; for example, 7 or 14
                // characters gives the toast and the edit sheet.
                if ((viewModel?.loggedInUser?.phone_number?.length ?: 0) >= 8 && (viewModel?.loggedInUser?.phone_number?.length
                        ?: 0) <= 13
                ) {
                    // Verification applies only when the site's order_verify is "1" and the
                    // payment type is "cod", both compared ignoring case.
                    if (myPreferences.getSiteSetting()?.order_verify.equals("1", true) &&
                        viewModel?.selectedPayment?.value?.type!!.equals("cod", true)
                    ) {
                        if (viewModel?.loggedInUser?.phone_number.toNonNullString()
                                .isNotEmpty()
                        ) {
                            if (viewModel?.loggedInUser?.phone_verify.equals(
                                    "false",
                                    true
                                )
                            ) {
                                showVerifyPhone.value = true
                                return
                            }
                        }
                    }
                    performPlaceOrder.value = true
                } else {
                    context.showCustomToast("Please enter your phone number")
                    showEditDetailsSheet.value = true
                    return
                }
            } else {
                context.showCustomToast("Please enter your phone number")
                showEditDetailsSheet.value = true
                return
            }
        }
    }
}
