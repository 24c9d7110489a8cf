/*
 * Adapts a key lambda that takes index and item into one that takes only the index.
 */
package com.alvarix.ui.credit

internal class CreditItemKeyFunction(
    private val key: (Int, String) -> Any,
    private val items: List<String>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
