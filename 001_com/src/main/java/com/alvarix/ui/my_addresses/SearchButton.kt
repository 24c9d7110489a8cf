/*
 * Renders the postcode search control that SearchButtonLayout places. It builds a
 * SearchPostCodeAction from the view model, the context and both state holders, and passes it as
 * the first argument to b0_2.l. It also passes the modifier adjusted by a_2.y and a
 * SearchButtonContent label wrapped by d_2.b. The action and the label share one searchPostCode
 * holder, so the typed text is both what gets searched and what decides whether the label appears.
 */
package com.alvarix.ui.my_addresses

import android.content.Context
import androidx.compose.foundation.layout.a_2
import c0.c1_2
import c1.d_2
import com.alvarix.base.BaseViewModel
import h1.n_2
import pl.b0_2
import u0.e1_2
import u0.l_2
import u0.q_2

internal class SearchButton(
    private val modifier: n_2,
    private val baseViewModel: BaseViewModel,
    private val context: Context,
    private val searchPostCode: e1_2<String>,
    private val isCallSearchPostCodeApi: e1_2<Boolean>
) : Function2<l_2, Int, Unit> {
    override fun invoke(
        composer: l_2,
        changed: Int
    ) {
        // Skip recomposition when nothing changed
        if ((changed and 0xb) == 2) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        // One zero value is reused for all four c1_2 arguments.
        val padding = 0f
        // Text button with end padding on the modifier and no content padding
        b0_2.l(
            SearchPostCodeAction(
                baseViewModel,
                context,
                searchPostCode,
                isCallSearchPostCodeApi
            ),
            a_2.y(modifier, 0f, 0f, 10f, 0f, 11),
            false,
            null,
            null,
            null,
            null,
            c1_2(padding, padding, padding, padding),
            null,
            d_2.b(
                composer,
                910235317,
                SearchButtonContent(
                    searchPostCode
                )
            ),
            composer,
            817889280,
            380
        )
    }
}
