/*
 * Key function that returns null for every item.
 */
package com.alvarix.ui.search_menu

internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(it: Any?): Nothing? = null
}
