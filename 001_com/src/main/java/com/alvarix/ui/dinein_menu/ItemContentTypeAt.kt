/*
 * Looks up the item at an index and returns its content type from the mapper.
 */
package com.alvarix.ui.dinein_menu

private class ItemContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<*>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
