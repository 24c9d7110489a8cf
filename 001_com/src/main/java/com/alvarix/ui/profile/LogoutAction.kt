/*
 * Logout handler that navigates to the login route with ClearBackStackOptions, launches
 * clearCartTable in the given scope with context k0_2.b, then calls logout on the preferences held
 * in the ref.
 */
package com.alvarix.ui.profile

import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.utils.MyPreferences
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import pl.k0_2
import w4.o_2

class LogoutAction(private val navController: o_2, private val coroutineScope: CoroutineScope, private val myPreferences: Ref.ObjectRef<MyPreferences>) : () -> Unit {
    override fun invoke() {
        val route = NavigationItem.Login.route
        navController.m(ClearBackStackOptions, route)
        coroutineScope.launch(k0_2.b) {
            clearCartTable()
        }
        // This runs without waiting for the launched clear, so the two may finish in either order.
        myPreferences.element.logout()
    }
}
