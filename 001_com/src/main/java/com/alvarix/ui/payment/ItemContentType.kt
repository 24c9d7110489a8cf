package com.alvarix.ui.payment

class ItemContentType(private val items: List<*>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The item is still read so an out-of-range index fails here as in the key lookup.
        items[index]
        // every item uses the default (null) content type
        return null
    }
}
