/*
 * Draws the search button's label. It shows "Search" through CommonTextViewSize14_WSYZhkU in red
 * with fredokaNormalFont and e0_2(500), but only while the postcode text is non-empty. While the
 * text is empty it emits nothing.
 */
package com.alvarix.ui.my_addresses

import c0.j1_2
import com.alvarix.ui.common_widget.CommonTextViewSize14_WSYZhkU
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.red
import p2.e0_2
import u0.e1_2
import u0.l_2
import u0.q_2

internal class SearchButtonContent(private val searchPostCode: e1_2<String>) :
    Function3<j1_2, l_2, Int, Unit> {
    override fun invoke(
        rowScope: j1_2,
        composer: l_2,
        changed: Int
    ) {
        // Skip recomposition when nothing changed
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        // Whitespace-only text counts as non-empty here. In that case the label shows, but
        // SearchPostCodeAction rejects the input with a toast.
        if (getSearchPostCode(
                searchPostCode
            )
                .toNonNullString() != ""
        ) {
            CommonTextViewSize14_WSYZhkU(
                null,
                "Search",
                0L,
                e0_2(500),
                red,
                0L,
                0,
                fredokaNormalFont,
                0,
                null,
                0,
                composer,
                12610608,
                0,
                1893
            )
        }
    }
}
