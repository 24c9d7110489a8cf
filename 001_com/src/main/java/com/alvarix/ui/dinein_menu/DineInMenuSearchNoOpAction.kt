/*
 * A callable placeholder that takes no arguments; invoking it does nothing.
 */
package com.alvarix.ui.dinein_menu

object DineInMenuSearchNoOpAction : () -> Unit {
    override fun invoke() {
    }
}
