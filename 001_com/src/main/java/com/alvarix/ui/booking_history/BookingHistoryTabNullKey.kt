/*
 * A key function that ignores its argument and always returns null.
 */
package com.alvarix.ui.booking_history

object BookingHistoryTabNullKey : (Any?) -> Nothing? {
    override fun invoke(v: Any?): Nothing? = null
}
