package tabsync

import androidx.compose.foundation.lazy.LazyListState
import kotlinx.coroutines.CoroutineScope

/**
 * What lazyListTabSyncs hands back: the tab that matches the list's position, the list state it
 * follows, a scope to scroll it in, the list indices the tabs stand for, and the layout direction.
 */
class LazyListTabSync(
    val selectedTabIndex: Int,
    val lazyListState: LazyListState,
    val coroutineScope: CoroutineScope,
    val syncedIndices: List<Int>,
    val reverseLayout: Boolean,
)
