/*
 * A callable placeholder that takes one Boolean; invoking it ignores the value.
 */
package com.alvarix.ui.dinein_menu

object DineInMenuSearchNoOpBooleanAction : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
    }
}
