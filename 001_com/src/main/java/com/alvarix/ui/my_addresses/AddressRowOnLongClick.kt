package com.alvarix.ui.my_addresses

import com.alvarix.model.AddressModel

/**
 * Stateless singleton; long clicks are ignored unless a handler replaces it.
 */
object AddressRowOnLongClick : (AddressModel) -> Unit {
  // Default callback of AddressRow: does nothing
  override fun invoke(model: AddressModel) {
  }
}
