/*
 * Route body for MyAddressesScreen, shaped like the help and favourites routes. It reads no
 * arguments and passes null in the first and third slots and navController in the second.
 */
package com.alvarix.ui.app_navigation

import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.my_addresses.MyAddressesScreen
import kotlin.jvm.internal.Lambda
import u0.l_2
import w.q_2
import w4.b0_2
import w4.k_2

internal class AppNavHostLambda77(
    private val navController: b0_2
) : Lambda<Unit>(4), Function4<q_2, k_2, l_2, Int, Unit> {
    override fun invoke(
        scope: q_2,
        bsE: k_2,
        composer: l_2,
        changed: Int
    ) {
        requestFullScreen(false, composer, 6, 0)
        MyAddressesScreen(null, this.navController, null, composer, 64, 5)
    }

}
