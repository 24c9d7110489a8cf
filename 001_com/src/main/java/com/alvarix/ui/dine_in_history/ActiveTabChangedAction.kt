/*
 * Forwards a chosen tab index unchanged to the view model as a SetActiveTab event.
 */
package com.alvarix.ui.dine_in_history

import kotlin.jvm.internal.Lambda

class ActiveTabChangedAction(
    private val viewModel: DineInHistoryViewModel
) : Lambda<Unit>(1), (Int) -> Unit {
    override fun invoke(index: Int) {
        viewModel.onEvent(StateEvent.SetActiveTab(index))
    }
}
