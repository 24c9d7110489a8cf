/*
 * Callback that copies each new postcode text into the shared state, with no trimming or other
 * checks.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState

class SearchPostCodeListener(
    private val searchPostCode: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newSearchPostCode: String) {
        searchPostCode.value = newSearchPostCode
    }
}
