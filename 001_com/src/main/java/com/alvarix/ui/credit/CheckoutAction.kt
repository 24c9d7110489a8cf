/*
 * Checkout click handler. It strips the currency symbol from the selected list entry and compares
 * the number with the site's minimum wallet amount. It raises callCreatePayment only when a
 * payment method is chosen, and otherwise shows a toast.
 */
package com.alvarix.ui.credit

import android.content.Context
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.format
import com.alvarix.utils.showCustomToast

internal class CheckoutAction(
    private val list: List<String>,
    private val preferences: MyPreferences,
    private val context: Context,
    private val isSelect: MutableIntState,
    private val selectedPaymentMethod: MutableState<*>,
    private val callCreatePayment: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        // isSelect must be a valid index into list.
        val amountString =
            list[isSelect.intValue].replace(currencySymbol(preferences), "")
        val amount = amountString.toFloat()

        // Elvis binds tighter than >=, so a missing site setting makes the minimum 0.
        when (amount >= preferences.siteSetting?.minimum_wallet ?: 0F) {
            true -> {
                // A null payment method leaves the flag untouched and shows nothing.
                selectedPaymentMethod.value?.let {
                    callCreatePayment.value = true
                }
            }

            else -> {
                showCustomToast(context, "Minimum wallet amount should be ${currencySymbol(preferences)}${format(preferences.siteSetting!!.minimum_wallet)}")
            }
        }
    }
}
