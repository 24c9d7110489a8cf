/*
 * Route body for MyWalletScreen. It calls requestFullScreen with false, then passes this lambda's
 * navController as shopNavController, with fnNext and Uri both null. The entry's arguments are not
 * read.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.wallet.MyWalletScreen
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.q_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda82(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, k_2, l_2, Int, Unit> {
    override fun invoke(scope: q_2, entry: k_2, composer: l_2, changed: Int) {
        requestFullScreen(false, composer, 6, 0)
        MyWalletScreen(
            fnNext = null, Uri = null, shopNavController = this.navController,
            changed = 512, defaultsChanged = 3, composer = composer
        )
    }
}
