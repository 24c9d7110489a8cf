/*
 * Receives the result of a cuisine load and mirrors it into an observable list.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.model.Cuisine

internal class CuisineLoadCallback(
    private val cuisineList: SnapshotStateList<Cuisine>,
    private val callApiState: MutableState<Boolean>
) : (Boolean, List<Cuisine>?) -> Unit {
    override operator fun invoke(success: Boolean, data: List<Cuisine>?) {
        if (success) {
            // On success the list is replaced rather than appended to, and a null payload leaves
            // it empty.
            cuisineList.clear()
            data?.let { cuisineList.addAll(it)
            }
        }
        // This runs on failure too, so the loading flag is cleared after every result.
        callApiState.value = false
    }
}
