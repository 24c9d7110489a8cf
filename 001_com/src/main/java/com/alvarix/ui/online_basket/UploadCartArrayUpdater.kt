/*
 * Replaces the view model's upload list with a new batch, then raises callUploadCartOnline.
 * Anything that reacts to that flag sees the list already filled.
 */
package com.alvarix.ui.online_basket

import androidx.compose.runtime.MutableState
import com.alvarix.model.UploadCartItems

class UploadCartArrayUpdater(
    private val viewModel: CartViewModel,
    private val callUploadCartOnline: MutableState<Boolean>
) : (ArrayList<UploadCartItems>) -> Unit {
    override fun invoke(uploadArray: ArrayList<UploadCartItems>) {
        viewModel.uploadCartArray.clear()
        viewModel.uploadCartArray.addAll(uploadArray)
        // The flag is set last, only after addAll has finished.
        callUploadCartOnline.value = true
    }
}
