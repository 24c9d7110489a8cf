/*
 * Marks Collection as the selected option by storing index 1 in the option state.
 */
package com.alvarix.ui.menu

import u0.IntStateHolder

private class SelectCollectionAction(private val selectOptionDelegate: IntStateHolder) :
    () -> Unit {
    override fun invoke() {
        setSelectOption(selectOptionDelegate, 1)
    }
}
