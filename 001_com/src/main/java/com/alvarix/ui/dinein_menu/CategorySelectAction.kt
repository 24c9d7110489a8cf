/*
 * Runs when a category is tapped: stores the tapped position in menuIndex, saves the category id
 * into the shared UI state, then requests that category's EPOS menu and, if a dine-in view model
 * exists, reloads its menu.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.State
import com.alvarix.base.BaseViewModel
import com.alvarix.model.DineInCategories
import com.alvarix.ui.common_widget.toNonNullString

class CategorySelectAction(
    private val index: Int,
    private val menuItem: DineInCategories,
    private val baseViewModel: BaseViewModel,
    private val businessId: String,
    private val viewModel: DineInMenuViewModel?,
    private val menuIndex: MutableIntState,
    private val uiState: State<UiState>
) : () -> Unit {
    override fun invoke() {
        menuIndex.intValue = index
        uiState.value.selectCategoryId = menuItem.id.toString()
        // The id is read back from uiState, so the request uses the value stored just above.
        baseViewModel.getDineInEposMenu(businessId,
            uiState.value.selectCategoryId.toNonNullString())
        viewModel?.getDineInMenu()
    }
}
