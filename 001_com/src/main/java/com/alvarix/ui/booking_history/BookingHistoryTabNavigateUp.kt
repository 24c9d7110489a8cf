/*
 * Calls p on the held controller; a null controller does nothing.
 */
package com.alvarix.ui.booking_history

import w4.o_2

internal class BookingHistoryTabNavigateUp(
    private  val navController: o_2?
): () -> Unit {
    override fun invoke() {
        navController?.p()
    }
}
