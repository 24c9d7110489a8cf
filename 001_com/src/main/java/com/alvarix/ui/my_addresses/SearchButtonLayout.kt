/*
 * Outer composable for the postcode search button. It hands v.a.b(CustomRipple()) and a
 * d_2.b-wrapped SearchButton to a_2.b. All five constructor values pass straight through to
 * SearchButton unchanged, and this class keeps no state of its own.
 */
package com.alvarix.ui.my_addresses

import android.content.Context
import c1.d_2
import com.alvarix.base.BaseViewModel
import com.alvarix.utils.CustomRipple
import h1.n_2
import j9.a_2
import r0.v
import u0.e1_2
import u0.l_2
import u0.q_2

internal class SearchButtonLayout(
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
        // Provides CustomRipple as the ripple theme for the search button
        a_2.b(
            v.a.b(CustomRipple()),
            d_2.b(
                composer,
                -1531473070,
                SearchButton(
                    modifier,
                    baseViewModel,
                    context,
                    searchPostCode,
                    isCallSearchPostCodeApi
                )
            ),
            composer,
            56
        )
    }
}
