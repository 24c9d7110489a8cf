/*
 * No-op () -> Unit, for a place where a callback must do nothing.
 */
package com.alvarix.ui.online_basket

object RestaurantCloseDialogDefaultAction : () -> Unit {
    override fun invoke() {
    }
}
