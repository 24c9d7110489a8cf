/*
 * The logout action always calls myPreferences.logout() first. Only when a navController was
 * supplied does it then call o_2.q with it, the Login route and false; with a null controller,
 * only the logout runs.
 */
package com.alvarix.ui.verify_email

import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.utils.MyPreferences
import kotlin.jvm.internal.Lambda
import w4.o_2

internal class VerifyEmailLogout(
    private val myPreferences: MyPreferences,
    private val navController: o_2?,
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        myPreferences.logout()
        if (navController != null) {
            o_2.q(navController, NavigationItem.Login.route, false)
        }
    }

}
