/*
 * Takes no arguments and does nothing when it is invoked.
 */
package com.alvarix.ui.restaurant_list

internal object PopularRestaurantRowNoOpFirst : () -> Unit {
    override fun invoke() {}
}
