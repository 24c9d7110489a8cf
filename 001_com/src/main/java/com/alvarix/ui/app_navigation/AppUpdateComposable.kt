/*
 * Wraps the app update screen as a four-argument destination callback. Each call first invokes
 * requestFullScreen with false, then renders AppUpdateScreen with the navController held since
 * construction.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.app_update.AppUpdateScreen
import com.alvarix.ui.common_widget.requestFullScreen
import kotlin.jvm.internal.Lambda
import u0.Composer
import w.q_2
import w4.NavBackStackEntry
import w4.b0_2

internal class AppUpdateComposable(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, NavBackStackEntry, Composer, Int, Unit> {

    override fun invoke(
        scope: q_2,
        it: NavBackStackEntry,
        composer: Composer,
        changed: Int
    ) {
        requestFullScreen(false, composer, 6, 0)
        // No back stack data reaches the screen. Only navController is forwarded, and preferences
        // is passed as null.
        AppUpdateScreen(
            navController = navController,
            preferences = null,
            composer = composer,
            changed = 8,
            default = 2
        )
    }
}
