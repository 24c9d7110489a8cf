/*
 * Reads the list's first visible item index from the scroll state on every call, with nothing
 * cached here.
 */
package com.alvarix.ui.menu

import d0.ListScrollState

private class FirstVisibleItemIndex(private val listState: ListScrollState) : () -> Int {
    override fun invoke(): Int {
        return listState.firstVisibleItemIndex()
    }
}
