package com.alvarix.ui.search_menu

/**
 * Content type function for the search results list: the content type of the item at the given index.
 */
class SearchItemContentTypeFunction(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>
) : kotlin.jvm.functions.Function1<Int, Any?> {
    /**
     * Out-of-range index throws; a null item is passed to contentType as is.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
