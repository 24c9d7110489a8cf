/*
 * Renders the menu block of the profile list: three rounded white cards, an app version label and
 * a logout button. The loop runs inside a group opened by b0 and closed by r(false), so those two
 * calls must stay paired. The logout click handler is cached in the composer and rebuilt only when
 * the dialog state changes.
 */
package com.alvarix.ui.profile

import android.content.Context

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.lazy.a_2

import c0.c1_2

import c1.d_2

import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt

import el.f_2

import f1.t_2

import h1.n_2

import app.events.g_2

import app.logs.i_2

import p2.e0_2
import p2.s_2

import pl.b0_2

import s0.s0_2
import s0.t0_2

import sk.y_2

import u0.e1_2
import u0.l_2
import u0.q_2

import w4.o_2

internal class ProfileMenuContent(
    private val modifier: n_2,
    private val showLogoutDialog: e1_2,
    private val menuList: t_2,
    private val navController: o_2,
    private val context: Context,
    private val launcher: c.m_2,
    private val showAccountDetails: e1_2,
) : f_2 {
    override fun invoke(item: Any?, composer: Any?, changed: Any?): Any? {
        invoke(item as a_2, composer as l_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(itemScope: a_2, composer: l_2, changed: Int) {
        val composerImpl = composer as q_2
        if ((changed and 81) == 16 && composerImpl.G()) {
            composerImpl.V()
            return
        }
        composerImpl.b0(1837631203)
        // The count is fixed at 3 and does not read menuList's size. Each card gets menuList and
        // its index (0, 1 or 2) through ProfileMenuItem.
        for (index in 0 until 3) {
            // Each card is preceded by a 20-unit margin, so the three cards are separated by three
            // gaps of 20.
            CommonWidgetKt.MarginVertical(20, composerImpl, 6)
            val colors: s0_2 = i_2.m(ColorKt.getWhite(), composerImpl, 6)
            val elevation: t0_2 = i_2.n(0, composerImpl, 62)
            val cardModifier = e_2.g(modifier)
            val cardRadius = 16f
            // The same 16f radius goes to the draw modifier and to j0.i_2.a, so both shapes match.
            // MateBlack at 0.5 alpha is the colour given to the draw modifier.
            ae.a_2.g(
                androidx.compose.ui.draw.a_2.j(cardModifier, cardRadius, null, false, o1.t_2.c(ColorKt.getMateBlack(), 0.5f), 14),
                j0.i_2.a(cardRadius), colors, elevation, null,
                d_2.b(
                    composerImpl, -52410161,
                    ProfileMenuItem(modifier, menuList, index, navController, context, launcher, showAccountDetails)
                ),
                composerImpl, 196608, 16
            )
        }
        composerImpl.r(false)
        CommonWidgetKt.MarginVertical(8, composerImpl, 6)
        val versionModifier = e_2.g(modifier)
        val fontWeight = e0_2(500)
        val gilroySemiFont: s_2 = TypeKt.getGilroySemiFont()
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            versionModifier, "App Version 1.6", g7.l_2.k0(18), fontWeight, 0L, gilroySemiFont, 3,
            null, composerImpl, 200064, 144
        )
        val logoutDialogState = showLogoutDialog
        // Remembered click handler, recreated when the logout dialog state changes
        composerImpl.b0(1157296644)
        // LogoutDialogEffect is created on the first pass, when Q() returns the g_2.C marker. It
        // is created again whenever g reports a changed state object. k0 stores the new handler
        // for later passes.
        val stateChanged = composerImpl.g(logoutDialogState)
        var onLogoutClick = composerImpl.Q()
        if (stateChanged || onLogoutClick === g_2.C) {
            onLogoutClick = LogoutDialogEffect(logoutDialogState)
            composerImpl.k0(onLogoutClick)
        }
        composerImpl.r(false)
        val onClick = onLogoutClick as el.a_2
        val horizontal = 20f
        // Left 20, top 8, right 20, and 0 in the fourth position.
        val buttonModifier = androidx.compose.foundation.layout.a_2.y(modifier, horizontal, 8f, horizontal, 0.0f, 8)
        val verticalPadding = 10f
        val horizontalPadding = 50f
        b0_2.c(
            onClick, buttonModifier, false, null, null, null, null,
            c1_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding), null,
            d_2.b(composerImpl, 765345473, ProfileLogoutButton(modifier)), composerImpl, 805306368, 380
        )
    }
}
