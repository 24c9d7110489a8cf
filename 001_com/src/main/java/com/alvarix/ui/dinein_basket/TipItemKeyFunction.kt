/*
 * Adapts a two-argument key function to index-only lookup over a fixed tip list.
 */
package com.alvarix.ui.dinein_basket

import com.alvarix.model.TipModel

internal class TipItemKeyFunction(
    private val key: (Int, TipModel) -> Any,
    private val items: List<TipModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(index, items[index])
    }
}
