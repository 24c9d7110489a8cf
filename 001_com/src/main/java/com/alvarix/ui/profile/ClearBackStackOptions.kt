/*
 * Callback that hands its single g0_2 argument to g0_2.b; LogoutAction passes it to
 * navController.m.
 */
package com.alvarix.ui.profile

import w4.g0_2

object ClearBackStackOptions : (g0_2) -> Unit {
    override fun invoke(navOptions: g0_2) {
        g0_2.b(navOptions)
    }
}
