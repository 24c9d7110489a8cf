/*
 * A no-argument callback whose invoke does nothing at all.
 */
package com.alvarix.ui.home

object RestaurantListEmptyAction : () -> Unit {
    override fun invoke() {
    }
}
