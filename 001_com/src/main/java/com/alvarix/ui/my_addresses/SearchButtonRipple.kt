/*
 * Builds a CustomRipple, pairs it with LocalRippleTheme, and hands that pairing and the button
 * content to a_2.b. The content lambda builds SearchButtonContent with the same modifier, context
 * and shared postcode states, so clicks and the label behave as in that class.
 */
package com.alvarix.ui.my_addresses

import android.content.Context
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import com.alvarix.utils.CustomRipple
import j9.a_2

class SearchButtonRipple(
    private val modifier: Modifier,
    private val context: Context,
    private val searchPostCode: MutableState<String>,
    private val callSearchPostcode: MutableState<Boolean>,
    private val isFromCurrentLocation: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // A new CustomRipple is created on every recomposition, since it is not remembered.
        val customRipple = CustomRipple()

        a_2.b(LocalRippleTheme provides customRipple) {
            SearchButtonContent(
                modifier = modifier,
                context = context,
                searchPostCode = searchPostCode,
                callSearchPostcode = callSearchPostcode,
                isFromCurrentLocation = isFromCurrentLocation
            ).invoke()
        }
    }
}
