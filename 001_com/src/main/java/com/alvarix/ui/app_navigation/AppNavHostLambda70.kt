/*
 * Route body for ProfileScreen. Unlike the routes that receive a BaseViewModel when they are
 * constructed, it obtains one through Hilt while composing.
 */
package com.alvarix.ui.app_navigation

import androidx.hilt.navigation.compose.hiltViewModel
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.profile.ProfileScreen
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.q_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda70(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, k_2, l_2, Int, Unit> {
    override fun invoke(
        scope: q_2,
        bsE: k_2,
        composer: l_2,
        changed: Int
    ) {
        requestFullScreen(false, composer, 6, 0)
        // hiltViewModel resolves against the current LocalViewModelStoreOwner, so this instance
        // follows that owner's lifetime rather than this lambda's.
        val viewModel: BaseViewModel = hiltViewModel()
        ProfileScreen(
            navController = this.navController,
            baseViewModel = viewModel, composer = composer, changed = 576, defaultsChanged = 1
        )
    }

}
