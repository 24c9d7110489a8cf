/*
 * Writes each changed postcode text into searchPostCode through setSearchPostCode, with no
 * trimming or validation.
 */
package com.alvarix.ui.my_addresses

import u0.e1_2

internal class SearchPostCodeChangeAction(
    private val searchPostCode: e1_2<String>
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        setSearchPostCode(
            searchPostCode,
            it
        )
    }
}
