/*
 * Maps a list index to its item's key through key.
 */
package com.alvarix.ui.booking_history

class BookingHistoryTabItemKeyLookup(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = key.invoke(items[i])
}
