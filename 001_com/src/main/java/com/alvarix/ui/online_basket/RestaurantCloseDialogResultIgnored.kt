/*
 * Boolean callback that discards its value and does nothing else.
 */
package com.alvarix.ui.online_basket

object RestaurantCloseDialogResultIgnored : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
