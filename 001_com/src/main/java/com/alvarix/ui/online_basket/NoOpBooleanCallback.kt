/*
 * Ignores its Boolean argument and returns Unit.
 */
package com.alvarix.ui.online_basket

object NoOpBooleanCallback {
    @JvmStatic
    fun boolean(value: Boolean) = Unit
}
