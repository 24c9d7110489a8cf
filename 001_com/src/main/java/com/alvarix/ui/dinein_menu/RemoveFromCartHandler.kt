/*
 * Sets the remove-from-cart flag whenever a menu is passed in; the menu itself is ignored, so
 * observers learn only that a removal was asked for.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.DineInMenus

internal class RemoveFromCartHandler(private val removeFromCart: MutableState<Boolean>) :
    (DineInMenus) -> Unit {
    override fun invoke(menu: DineInMenus) {
        removeFromCart.value = true
    }
}
