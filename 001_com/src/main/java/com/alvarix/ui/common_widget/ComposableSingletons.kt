/*
 * Keeps two lambdas that are built once and shared as fields of a singleton object. The first
 * lambda has an empty body apart from a check on its flags. The second lambda shows a Digit's
 * character through CommonTextViewSize14_WSYZhkU.
 */
package com.alvarix.ui.common_widget

import c1.c_2
import com.alvarix.model.Digit
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.white
import u0.l_2
import u0.q_2

internal object `ComposableSingletons$CommonWidgetKt` {
    internal val lambda_1: (l_2, Int) -> Unit =
        c_2(1991724759,
            { composer: l_2, changed: Int ->
                // Empty content: only skip the group when nothing changed
                if ((changed and 11) == 2) {
                    // The masked value equals 2 only for certain flag patterns. For example,
                    // changed = 2 enters this branch, while changed = 3 gives 3 and skips it.
                    val composerImpl = composer as q_2
                    if (composerImpl.G()) {
                        composerImpl.V()
                    }
                }
            },
            false
        )

    /**
     * The text is the digit's single character, so '7' becomes "7". It is drawn with white and
     * gilroySemiFont, and the other arguments are passed by position.
     */
    internal val lambda_2: (w.q_2, Digit, l_2, Int) -> Unit =
        c_2(298760676,
            { scope: w.q_2, digit: Digit, composer: l_2, changed: Int ->
                CommonTextViewSize14_WSYZhkU(
                    null,
                    digit.digitChar.toString(),
                    0L,
                    null,
                    white,
                    0L,
                    0,
                    gilroySemiFont,
                    3,
                    null,
                    0,
                    composer,
                    12607488,
                    0,
                    1645
                )
            },
            false
        )
}
