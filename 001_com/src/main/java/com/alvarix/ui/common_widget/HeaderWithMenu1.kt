/*
 * Takes an Int index and ignores it, doing nothing when called.
 */
package com.alvarix.ui.common_widget

internal object HeaderWithMenu1 : (Int) -> Unit {
    override fun invoke(index: Int) = Unit
}
