package com.alvarix.ui.my_addresses

import com.alvarix.model.AddressModel

/**
 * Stateless singleton, so one shared instance serves every row safely.
 */
object AddressRowFlagCallback : (Boolean, AddressModel?) -> Unit {
  // Default callback of AddressRow: does nothing
  override fun invoke(
    flag: Boolean,
    model: AddressModel?,
  ) {
  }
}
