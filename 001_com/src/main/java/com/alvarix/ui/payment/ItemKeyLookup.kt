/*
 * Maps a list index to a key by passing the index and that item to key; an index outside items
 * throws.
 */
package com.alvarix.ui.payment

class ItemKeyLookup(
    private val key: (Int, Any?) -> Any,
    private val items: List<*>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
