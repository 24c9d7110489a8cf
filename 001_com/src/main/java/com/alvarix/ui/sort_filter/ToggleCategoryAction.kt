/*
 * Adds index to arrayFilterId when it is absent and removes it by value when present: with [0, 2],
 * index 2 gives [0] and index 1 gives [0, 2, 1].
 */
package com.alvarix.ui.sort_filter

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.model.Category

@Suppress("unused")
class ToggleCategoryAction(private val arrayFilterId: SnapshotStateList<Int>, private val index: Int): (Category) -> Unit {
    override fun invoke(category: Category) {
        if (arrayFilterId.contains(index)) {
            arrayFilterId.remove(index)
        } else {
            arrayFilterId.add(index)
        }
    }
}
