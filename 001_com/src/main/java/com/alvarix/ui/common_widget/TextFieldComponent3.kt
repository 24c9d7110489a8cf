/*
 * A private no-argument function object; calling it returns Unit.
 */
package com.alvarix.ui.common_widget

private object TextFieldComponent3 : () -> Unit {
    override fun invoke() = Unit
}
