/*
 * A Boolean callback that ignores its argument and does nothing.
 */
package com.alvarix.ui.menu

data object IgnoreBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
