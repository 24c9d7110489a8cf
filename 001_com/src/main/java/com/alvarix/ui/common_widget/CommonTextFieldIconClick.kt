/*
 * Invoking it forwards the call directly to the wrapped onIconClick callback.
 */
package com.alvarix.ui.common_widget

private class CommonTextFieldIconClick(val onIconClick: () -> Unit) : () -> Unit {
    override fun invoke() = onIconClick()
}
