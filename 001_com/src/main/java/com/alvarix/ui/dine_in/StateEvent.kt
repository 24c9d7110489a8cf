/*
 * Events fed into the dine-in logic: submit, continue reservation, floor or table choice, guest
 * count changes, table conversion and code text edits. Events that carry data are data classes,
 * and the rest are singleton objects.
 */
package com.alvarix.ui.dine_in

import com.alvarix.model.DienInTableModel
import com.alvarix.model.FloorWiseTableModel

sealed class StateEvent {
    object OnSubmitClick : StateEvent()
    object OnContinueReservation : StateEvent()
    data class OnFloorChange(val model: FloorWiseTableModel) : StateEvent()
    data class OnTableChange(val table: DienInTableModel) : StateEvent()
    object AddGuest : StateEvent()
    object RemoveGuest : StateEvent()
    object CovertFloorWiseTable : StateEvent()
    data class OnCodeTextChange(val text: String) : StateEvent()

}
