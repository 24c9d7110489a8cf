/*
 * Maps an index to the key computed for the message at that position in items.
 */
package com.alvarix.ui.chat

import com.alvarix.model.Message

class ItemKeyWrapper(private val key: (item: Any) -> Any, private val items: List<Message>) :
    (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
