/*
 * Route body for NotificationListScreen under a j0_2 scope. It passes along the navController and
 * BaseViewModel held since construction.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.notification.NotificationListScreen
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.j0_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda74(
    private val navController: b0_2,
    private val baseViewModel: BaseViewModel
) : Lambda<Unit>(4), Function4<j0_2, k_2, l_2, Int, Unit> {

    override fun invoke(
        scope: j0_2,
        bsE: k_2,
        composer: l_2,
        changed: Int
    ) {
        // Issued with false before the list is composed. Every route body here calls
        // requestFullScreen before its screen.
        requestFullScreen(false, composer, 6, 0)

        NotificationListScreen(
            navController = this.navController,
            baseViewModel = baseViewModel, composer = composer, changed = 576, defaultsChanged = 1
        )
    }
}
