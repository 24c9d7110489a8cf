package com.alvarix.ui.search_menu

/**
 * Key function for the search results list: the key of the item at the given index.
 */
class SearchItemKeyFunction(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>
) : kotlin.jvm.functions.Function1<Int, Any?> {
    /**
     * Index must lie within items, or List access throws; null items reach key unchanged.
     */
    override operator fun invoke(index: Int): Any? = key(items[index])
}
