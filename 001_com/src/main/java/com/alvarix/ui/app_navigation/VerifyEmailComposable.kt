/*
 * Destination callback for email verification. It reads PAGE_TYPE, PHONE and is_from_screen from
 * the back stack entry, logs a fixed message, calls requestFullScreen with false, and composes
 * VerifyEmailScreen.
 */
package com.alvarix.ui.app_navigation

import android.util.Log
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.verify_email.VerifyEmailScreen
import kotlin.jvm.internal.Lambda
import u0.Composer
import w.q_2
import w4.NavBackStackEntry
import w4.b0_2

internal class VerifyEmailComposable(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: q_2,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        // A null result falls back to 0 in the type argument below, so a null from a() and an
        // explicit 0 reach the screen the same way.
        val pageType = it.a()?.getInt("PAGE_TYPE")
        val phoneNumber = it.a()?.getString("PHONE")
        val isFromScreen = it.a()?.getString("is_from_screen")
        // Writes a fixed message at error level under the tag TAG on every invocation of this
        // callback.
        Log.e("TAG", "AppNavHost: Caaaaallllllllllll")
        requestFullScreen(false, composer, 6, 0)
        VerifyEmailScreen(
            navController = navController,
            prefFunc = null,
            type = pageType ?: 0,
            phoneNumber = toNonNullString(phoneNumber),
            isFromScreen = toNonNullString(isFromScreen),
            publicKey = null,
            composer = composer,
            changed = 8,
            default = 34
        )
    }
}
