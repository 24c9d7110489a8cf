/*
 * Renders nothing: it only skips its group when the change bits show no new input and the composer
 * allows skipping.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.Composer
import kotlin.jvm.internal.Lambda

// Empty composable content.
internal object BecomePartnerScreenLambda1 : Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

    }
}
