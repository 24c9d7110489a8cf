/*
 * Composable that draws a fixed hint line from a string resource, half transparent, in 14sp
 * weight-400 MateBlack text; the caller's modifier is captured at construction and reused on every
 * call.
 */
package com.alvarix.ui.edit_profile

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.ui.theme.MateBlack
import kotlin.jvm.internal.Lambda

internal class EmailHintLambda(val modifier: Modifier) : (Composer, Int) -> Unit, Lambda<Unit>(2)
{
    @Composable
    override fun invoke(composer: Composer, changed: Int)
    {
        run {
            // Nothing changed: skip recomposition when the composer allows it
            val skipping = (changed and 0b1011) == 2
            // Both the changed flags and the composer must allow skipping; skipToGroupEnd runs
            // before the return so the group stays balanced.
            if (skipping && composer.skipping)
            {
                composer.skipToGroupEnd()
                return
            }
        }

        // alpha(0.5f) is chained after the captured modifier, so it adds to whatever that modifier
        // already sets.
        androidx.compose.material3.Text(
            stringResource(R.string.enter_email_address),
            modifier = modifier.alpha(0.5f),
            color = MateBlack,
            fontSize = 14.sp, fontWeight = FontWeight(400)
        )
    }
}
