/*
 * Marks Delivery as the selected option by storing index 0 in the option state.
 */
package com.alvarix.ui.menu

import u0.IntStateHolder

private class SelectDeliveryAction(private val selectOptionDelegate: IntStateHolder) :
    () -> Unit {
    override fun invoke() {
        setSelectOption(selectOptionDelegate, 0)
    }
}
