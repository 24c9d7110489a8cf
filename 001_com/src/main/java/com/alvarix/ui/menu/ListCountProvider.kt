/*
 * Gives the first visible item index, which is 0 while the list sits at its top.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.lazy.LazyListState

internal class ListCountProvider(
    private val listState: LazyListState
) : () -> Int {
    override fun invoke(): Int = listState.firstVisibleItemIndex
}
