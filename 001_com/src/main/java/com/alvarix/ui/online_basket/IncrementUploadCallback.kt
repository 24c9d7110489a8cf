/*
 * Builds the increment path's callback for genrateUploadCartArray. It clears uploadCartArray,
 * refills it with the received list, then raises callUploadCartOnline.
 */
package com.alvarix.ui.online_basket

import androidx.compose.runtime.MutableState
import com.alvarix.model.UploadCartItems
import java.util.ArrayList

object IncrementUploadCallback {
    @JvmStatic
    fun boolean(
        viewModel: CartViewModel,
        callUploadCartOnline: MutableState<Boolean>,
    ): (ArrayList<UploadCartItems>) -> Unit {
        return {
            viewModel.uploadCartArray.clear()
            viewModel.uploadCartArray.addAll(it)
            callUploadCartOnline.value = true
        }
    }
}
