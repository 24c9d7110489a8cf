/*
 * Immutable dine-in history screen state, replaced through copy whenever the ViewModel updates it.
 */
package com.alvarix.ui.dine_in_history

import com.alvarix.model.OrderHistoryData

data class UiState(
    val isCallApi: Boolean = false,
    val activeTabIndex: Int = 0,
    val activeList: List<OrderHistoryData> = listOf(),
    val completedList: List<OrderHistoryData> = listOf(),
)
