/*
 * Turns a per-message content-type function into an index-based one by looking the index up in
 * items.
 */
package com.alvarix.ui.chat

import com.alvarix.model.Message

class ItemContentTypeWrapper(private val contentType: (item: Message) -> Any?, private val items: List<Message>) :
    (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
