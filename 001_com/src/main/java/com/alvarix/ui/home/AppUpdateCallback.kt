/*
 * Ignores its Boolean, calls a() on MyApp.appUpdateManager cast to e_2, and rethrows any failure,
 * including a null manager, as RuntimeException.
 */
package com.alvarix.ui.home

import com.alvarix.base.MyApp
import yb.e_2

internal object AppUpdateCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        try {
            val appUpdateManager = MyApp.appUpdateManager
            (appUpdateManager!! as e_2).a()
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
