package com.alvarix.ui.my_addresses

// Item key for the address row: passes the index and its entry to the given key function.
private class AddAddressItemKey(private val key: (Int, String) -> Any, private val items: List<String>): (Int) -> Any {
    /**
     * Throws if index is outside items; the key function gets index and entry.
     */
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
