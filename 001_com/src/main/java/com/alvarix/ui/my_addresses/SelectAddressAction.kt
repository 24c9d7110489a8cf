/*
 * Replaces every list element with a copy whose isSelected is true only if it equals the tapped
 * item. For example, [A selected, B] with B tapped becomes [A unselected, B selected].
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.model.AddressModel

class SelectAddressAction(private val list: SnapshotStateList<AddressModel>) : (AddressModel) -> Unit {
  override fun invoke(item: AddressModel) {
    list.indices.forEach { index ->
      list[index] = list[index].let { currentItem ->
        if (item == currentItem) item.copy(isSelected = true)
        else currentItem.copy(isSelected = false)
      }
    }
  }
}
