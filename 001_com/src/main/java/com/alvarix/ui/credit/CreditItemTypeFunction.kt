package com.alvarix.ui.credit

internal class CreditItemTypeFunction(
    private val items: List<String>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        // The list is still indexed, so an index out of range throws here.
        items[index]
        // Items carry no content type.
        return null
    }
}
