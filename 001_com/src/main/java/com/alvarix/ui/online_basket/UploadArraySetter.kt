/*
 * Builds a callback that overwrites uploadCartArray with each received list, clearing first. It
 * raises no upload flag.
 */
package com.alvarix.ui.online_basket

import com.alvarix.model.UploadCartItems
import java.util.ArrayList

object UploadArraySetter {
    @JvmStatic
    fun view(
        viewModel: CartViewModel,
    ): (ArrayList<UploadCartItems>) -> Unit {
        return {
            viewModel.uploadCartArray.clear()
            viewModel.uploadCartArray.addAll(it)
        }
    }
}
