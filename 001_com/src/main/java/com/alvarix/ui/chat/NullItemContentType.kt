/*
 * Returns null for any argument, so every item gets the same content type.
 */
package com.alvarix.ui.chat

object NullItemContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
