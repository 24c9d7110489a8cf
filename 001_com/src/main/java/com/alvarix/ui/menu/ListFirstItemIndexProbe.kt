/*
 * Turns a LazyListState into a getter that reads its current first visible item index.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.lazy.LazyListState

fun ListFirstItemIndexProbe(listState: LazyListState): () -> Int {
    return { listState.firstVisibleItemIndex }
}
