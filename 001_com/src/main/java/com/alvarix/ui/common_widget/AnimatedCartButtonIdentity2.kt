/*
 * Invoking it hands back the given Int offset exactly as passed.
 */
package com.alvarix.ui.common_widget

internal object AnimatedCartButtonIdentity2 : (Int) -> Int {
    override fun invoke(offset: Int) = offset
}
