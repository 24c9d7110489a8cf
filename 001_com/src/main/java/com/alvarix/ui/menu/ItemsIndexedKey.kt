/*
 * Turns an index-and-item key function into an index-only key lookup over items.
 */
package com.alvarix.ui.menu

import com.alvarix.model.Menu

class ItemsIndexedKey(private val key: Function2<Int, Menu, Any>,private val items: List<Menu>) : Function1<Int, Any> {
    override fun invoke(index: Int) = key(index, items[index])
}
