/*
 * A single shared callback whose invoke does nothing.
 */
package com.alvarix.ui.menu

internal object RestaurantMenuPageNoOp : Function0<Unit> {
    override fun invoke() {}
}
