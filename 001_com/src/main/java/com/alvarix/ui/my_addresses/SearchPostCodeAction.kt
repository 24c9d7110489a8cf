/*
 * Click handler for the postcode search. If the entered text has any non-blank character, it calls
 * getPostCodeListApi and raises isCallSearchPostCodeApi. Otherwise it shows a "Please enter
 * postcode" toast and changes no state.
 */
package com.alvarix.ui.my_addresses

import android.content.Context
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.showCustomToast
import u0.e1_2

internal class SearchPostCodeAction(
    private val baseViewModel: BaseViewModel,
    private val context: Context,
    private val searchPostCode: e1_2<String>,
    private val isCallSearchPostCodeApi: e1_2<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        if (getSearchPostCode(
                searchPostCode
            ).trim().length > 0
        ) {
            // The untrimmed text is sent, so surrounding spaces reach the call exactly as typed.
            baseViewModel.getPostCodeListApi(
                getSearchPostCode(
                    searchPostCode
                )
                    .toNonNullString()
            )
            setIsCallSearchPostCodeApi(
                isCallSearchPostCodeApi,
                true
            )
        } else showCustomToast(context, "Please enter postcode")
    }
}
