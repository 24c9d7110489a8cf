package com.alvarix.ui.menu

import com.alvarix.model.Menu

class ItemsIndexedContentType(private val items: List<Menu>, private val contentType : Int) : Function1<Int, Any> {

    // Every item shares the same content type
    override fun invoke(index: Int): Any {
        // An out-of-range index still throws here, though the value is unused.
        items[index]
        return contentType
    }

}
