/*
 * Replaces the view model's cart suggestions with the given list. An empty list just clears them,
 * so no stale suggestions remain.
 */
package com.alvarix.ui.online_basket

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.model.Menu

object UpdateCartSuggestions {
    @JvmStatic
    fun stateList(suggestionArray: SnapshotStateList<Menu>, viewModel: CartViewModel): Unit {
        if (suggestionArray.size > 0) {
            viewModel.cartSuggestions.clear()
            viewModel.cartSuggestions.addAll(suggestionArray)
        } else {
            viewModel.cartSuggestions.clear()
        }
    }
}
