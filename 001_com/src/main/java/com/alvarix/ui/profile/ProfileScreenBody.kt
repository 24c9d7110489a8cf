/*
 * Top-level body of the profile screen. If the change flags masked with 11 equal 2 and G() is
 * true, V() is called and nothing is emitted. Otherwise it calls j_2.f with a
 * ProfileLazyColumnContent built from all nine fields. Besides the content, the only argument that
 * is neither null nor false is b_2.Q in the sixth position.
 */
package com.alvarix.ui.profile

import android.content.Context

import el.e_2

import f1.t_2

import f7.b_2

import h1.n_2

import kotlin.jvm.internal.y_2

import u0.e1_2
import u0.l_2
import u0.q_2

import w4.o_2

import y6.j_2

internal class ProfileScreenBody(
    private val modifier: n_2,
    private val userModel: e1_2,
    private val navController: o_2,
    private val myPreferences: y_2,
    private val showLogoutDialog: e1_2,
    private val menuList: t_2,
    private val context: Context,
    private val launcher: c.m_2,
    private val showAccountDetails: e1_2,
) : e_2 {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        invoke(composer as l_2, (changed as Number).toInt())
        return sk.y_2.a
    }

    fun invoke(composer: l_2, changed: Int) {
        if ((changed and 11) == 2) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        j_2.f(
            null,
            null,
            null,
            false,
            null,
            b_2.Q,
            null,
            false,
            ProfileLazyColumnContent(
                modifier, userModel, navController, myPreferences, showLogoutDialog, menuList,
                context, launcher, showAccountDetails
            ),
            composer,
            196608,
            223
        )
    }
}
