/*
 * Maps a list index to its item's content type through contentType.
 */
package com.alvarix.ui.booking_history

class BookingHistoryTabItemContentTypeLookup(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : (Int) -> Any? {
    override fun invoke(i: Int): Any? = contentType.invoke(items[i])
}
