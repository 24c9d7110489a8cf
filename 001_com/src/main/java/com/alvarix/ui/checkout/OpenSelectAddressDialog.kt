/*
 * Address row click callback that sets the view model's showSelectAddressDialog flag to true.
 */
package com.alvarix.ui.checkout

import com.alvarix.ui.online_basket.CartViewModel

class OpenSelectAddressDialog(private val viewModel: CartViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.showSelectAddressDialog.value = true
    }
}
