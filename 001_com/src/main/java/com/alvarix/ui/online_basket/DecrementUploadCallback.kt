/*
 * Builds the decrement path's callback for genrateUploadCartArray. It overwrites uploadCartArray
 * with the received list and only then raises callUploadCartOnline.
 */
package com.alvarix.ui.online_basket

import androidx.compose.runtime.MutableState
import com.alvarix.model.UploadCartItems
import java.util.ArrayList

object DecrementUploadCallback {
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
