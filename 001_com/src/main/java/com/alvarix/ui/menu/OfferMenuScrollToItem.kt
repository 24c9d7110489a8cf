/*
 * Suspending helper that passes index and 0 to listState.h; it must be called from a coroutine.
 */
package com.alvarix.ui.menu

import d0.g0_2

suspend fun scrollToItem(listState: g0_2, index: Int) {
    listState.h(index, 0)
}
