/*
 * A no-argument function object whose invoke does nothing and returns Unit.
 */
package com.alvarix.ui.common_widget

internal object AnimatedCartButton1 : () -> Unit {
    override fun invoke() = Unit
}
