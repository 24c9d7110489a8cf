/*
 * Builds the profile lazy list as three items in a fixed order: header, menu, then bottom spacer.
 * Each item wraps a new content object in c1.c_2 under its own integer key. The constructor fields
 * are only passed on to those objects. Nothing is stored between calls.
 */
package com.alvarix.ui.profile

import android.content.Context

import d0.z_2

import el.c_2

import f1.t_2

import h1.n_2

import kotlin.jvm.internal.y_2

import u0.e1_2

import w4.o_2

internal class ProfileLazyColumnContent(
    private val modifier: n_2,
    private val userModel: e1_2,
    private val navController: o_2,
    private val myPreferences: y_2,
    private val showLogoutDialog: e1_2,
    private val menuList: t_2,
    private val context: Context,
    private val launcher: c.m_2,
    private val showAccountDetails: e1_2,
) : c_2 {
    override fun invoke(scope: Any?): Any? {
        invoke(scope as z_2)
        return sk.y_2.a
    }

    fun invoke(listScope: z_2) {
        val header = ProfileHeader(modifier, userModel, navController, myPreferences)
        z_2.d(listScope, null, c1.c_2(-1172294758, header, true), 3)
        val menuContent = ProfileMenuContent(
            modifier, showLogoutDialog, menuList, navController, context, launcher,
            showAccountDetails
        )
        // The order of the three z_2.d calls sets the order on screen, so the spacer always comes
        // last.
        z_2.d(listScope, null, c1.c_2(-675184943, menuContent, true), 3)
        val bottomSpacer = ProfileBottomSpacer(modifier, context)
        z_2.d(listScope, null, c1.c_2(-436318510, bottomSpacer, true), 3)
    }
}
