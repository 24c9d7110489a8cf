/*
 * Shows the booking sheet by setting its state flag to true, whatever its current value.
 */
package com.alvarix.ui.menu

import u0.MutableStateHolder

private class ShowBookingSheetAction(private val showBookingSheetDelegate: MutableStateHolder) :
    () -> Unit {
    override fun invoke() {
        setShowBookingSheet(showBookingSheetDelegate, true)
    }
}
