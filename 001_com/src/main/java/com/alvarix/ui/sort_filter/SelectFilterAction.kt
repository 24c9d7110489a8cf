/*
 * Handles a tap on the sort option at index. It updates the shared selected index, the
 * currentFilter value and the selected Filter together.
 */
package com.alvarix.ui.sort_filter

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.alvarix.model.Filter
import com.alvarix.utils.FILTER_CLEAR
import kotlin.jvm.internal.Ref

class SelectFilterAction(
    private val currentFilter: Ref.IntRef,
    private val index: Int,
    private val selectedFilterDelegate: MutableState<Filter>,
    private val selectedFilterIndexDelegate: MutableIntState
) : (Filter) -> Unit {
    /**
     * Sameness is judged by the filter field alone: with 3 selected, tapping any option whose
     * filter is 3 sets the index to -1, which matches no row.
     */
    override fun invoke(filter: Filter) {
        // Selecting the already selected filter clears the selection
        if (filter.filter == selectedFilterDelegate.value.filter) {
            selectedFilterIndexDelegate.intValue = -1
            currentFilter.element = FILTER_CLEAR
            selectedFilterDelegate.value = Filter()
        } else {
            selectedFilterIndexDelegate.intValue = index
            currentFilter.element = filter.filter
            selectedFilterDelegate.value = filter
        }
    }
}
