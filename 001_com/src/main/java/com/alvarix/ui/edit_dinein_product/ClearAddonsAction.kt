/*
 * Click action that discards the pending addon and ingredient choices and closes without producing
 * an item.
 */
package com.alvarix.ui.edit_dinein_product

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.base.BaseViewModel
import com.alvarix.model.OrderItem
import com.alvarix.model.ProductIngredient
import kotlin.jvm.internal.Lambda

internal class ClearAddonsAction(
    private val baseViewModel: BaseViewModel,
    private val listOfAddons: SnapshotStateList<*>,
    private val listOfIngredients: SnapshotStateList<ProductIngredient>,
    private val onDismiss: (OrderItem?) -> Unit,
    private val callAddonsApi: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    /**
     * Resets the view model's menu model and empties both snapshot lists before it raises the
     * addons API flag.
     */
    private fun clearSelections() {
        baseViewModel.clearMenuModel()
        listOfAddons.clear()
        listOfIngredients.clear()
        callAddonsApi.value = true
        // Runs last, after all state is reset. The null argument hands back no OrderItem.
        onDismiss.invoke(null)
    }

    override fun invoke() = clearSelections()
}
