/*
 * A function object that returns the negation of its Int offset.
 */
package com.alvarix.ui.common_widget

internal object AnimatedCartButtonNegate1 : (Int) -> Int {
    override fun invoke(offset: Int) = -offset
}
