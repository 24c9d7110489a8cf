/*
 * Click action that flips the shared show-cart-items flag, so each call alternates it between true
 * and false.
 */
package com.alvarix.ui.order_receipt

import androidx.compose.runtime.MutableState
import kotlin.jvm.internal.Lambda

internal class ShowCartItemToggle(private val showCartItemState: MutableState<Boolean>) :
    Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        showCartItemState.value = !showCartItemState.value
    }
}
