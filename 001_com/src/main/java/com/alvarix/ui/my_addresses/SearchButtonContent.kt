/*
 * Draws the search button beside the postcode field. A click runs SearchPostcodeClickHandler on
 * the shared postcode states, and the button's content is SearchButtonLabel.
 */
package com.alvarix.ui.my_addresses

import android.content.Context
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

class SearchButtonContent(
    private val modifier: Modifier,
    private val context: Context,
    private val searchPostCode: MutableState<String>,
    private val callSearchPostcode: MutableState<Boolean>,
    private val isFromCurrentLocation: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        // A new click handler is built on each recomposition. Zero content padding and the 10dp
        // end padding keep the button tight to its label.
        TextButton(
            onClick = SearchPostcodeClickHandler(
                context, searchPostCode, callSearchPostcode, isFromCurrentLocation
            ),
            modifier = modifier.padding(end = 10.dp),
            contentPadding = PaddingValues(0.dp, 0.dp, 0.dp, 0.dp)
        ) {
            SearchButtonLabel(searchPostCode).invoke(this)
        }
    }
}
