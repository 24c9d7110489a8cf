/*
 * Events the dine-in history screen sends to its ViewModel's onEvent.
 */
package com.alvarix.ui.dine_in_history

sealed class StateEvent {
    data class SetActiveTab(val index: Int) : StateEvent()
}
