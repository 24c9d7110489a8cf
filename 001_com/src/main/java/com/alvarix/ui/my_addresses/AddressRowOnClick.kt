package com.alvarix.ui.my_addresses

import com.alvarix.model.AddressModel

/**
 * Stateless singleton; every row can share this one instance.
 */
object AddressRowOnClick : (AddressModel) -> Unit {
  // Default callback of AddressRow: does nothing
  override fun invoke(model: AddressModel) {
  }
}
