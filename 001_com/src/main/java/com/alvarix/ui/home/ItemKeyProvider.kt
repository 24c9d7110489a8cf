/*
 * Maps a list index to the key computed from that item.
 */
package com.alvarix.ui.home

    class ItemKeyProvider(
        private val key: (Any?) -> Any?,
        private val items: List<Any?>,
    ) : (Int) -> Any? {
        override fun invoke(index: Int): Any? = key.invoke(items.get(index))
    }
