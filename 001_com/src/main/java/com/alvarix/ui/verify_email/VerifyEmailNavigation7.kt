/*
 * A single shared callback that hands its g0_2 argument directly to g0_2.b and does nothing else.
 */
package com.alvarix.ui.verify_email

import kotlin.jvm.internal.Lambda
import w4.g0_2

internal object VerifyEmailNavigation7 : Lambda<Unit>(1), (g0_2) -> Unit {
    override fun invoke(navigate: g0_2) {
        g0_2.b(navigate)
    }
}
