/*
 * Draws the "Continue" label as row content through the shared common text widget, in the Fredoka
 * normal font at weight 500. It uses the primary color instead of white and otherwise matches the
 * "Get Started" label.
 */
package com.alvarix.ui.become_partner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.TypeKt
import kotlin.jvm.internal.Lambda

// "Continue" button label.
internal object BecomePartnerScreenLambda3 : Lambda<Unit>(3), Function3<RowScope, Composer, Int, Unit> {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // The row scope is not read, so only the masked change bits decide whether this group can
        // be skipped.
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        val fredokaNormalFont: FontFamily = TypeKt.fredokaNormalFont
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            null,
            "Continue",
            0L,
            FontWeight(500),
            colorResource(R.color.primary_color, composer),
            fredokaNormalFont,
            0,
            null,
            composer,
            199728,
            197
        )
    }
}
