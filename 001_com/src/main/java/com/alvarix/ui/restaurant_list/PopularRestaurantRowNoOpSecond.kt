/*
 * Takes no arguments and does nothing when it is invoked.
 */
package com.alvarix.ui.restaurant_list

internal object PopularRestaurantRowNoOpSecond : () -> Unit {
    override fun invoke() {}
}
