/*
 * Looks up the item at an index and returns its key from the mapper.
 */
package com.alvarix.ui.dinein_menu

private class ItemKeyAt(
    private val key: (Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
