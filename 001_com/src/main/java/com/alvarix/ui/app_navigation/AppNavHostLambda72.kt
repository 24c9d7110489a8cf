/*
 * Route body for SettingScreen that forwards both the navController and the BaseViewModel captured
 * when the lambda was built. Each composition of this route therefore receives the same view model
 * instance.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.setting.SettingScreen
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.q_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda72(
    private val navController: b0_2,
    private val baseViewModel: BaseViewModel
) : Lambda<Unit>(4), Function4<q_2, k_2, l_2, Int, Unit> {
    override fun invoke(
        scope: q_2,
        bsE: k_2,
        composer: l_2,
        changed: Int
    ) {
        requestFullScreen(false, composer, 6, 0)
        SettingScreen(navController = this.navController, baseViewModel = baseViewModel, composer = composer, changed = 576, defaultsChanged = 1)
    }
}
