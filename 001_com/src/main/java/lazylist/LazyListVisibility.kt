package lazylist

import androidx.compose.foundation.lazy.LazyListState

/**
 * Index of the first item (the last one when reversed) that lies wholly inside the viewport, or -1
 * when no visible item fits entirely.
 */
fun findFullyVisibleItemIndex(lazyListState: LazyListState, reversed: Boolean): Int {
    val layoutInfo = lazyListState.layoutInfo
    val visibleItems =
        if (reversed) layoutInfo.visibleItemsInfo.reversed() else layoutInfo.visibleItemsInfo
    return visibleItems.firstOrNull {
        it.offset >= layoutInfo.viewportStartOffset &&
                it.offset + it.size <= layoutInfo.viewportEndOffset
    }?.index ?: -1
}
