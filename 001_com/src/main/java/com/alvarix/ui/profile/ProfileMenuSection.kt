/*
 * Lays out one card's slice of the profile menu as a column of ProfileItemRow entries and routes
 * each row's click by the item's id. The constructor supplies which card this is (index), the menu
 * list, and the navigation, permission and dialog handles the click handler needs. invoke opens
 * the column, emits the rows for its slice, then closes the column, in that order.
 */
package com.alvarix.ui.profile

import android.content.Context

import androidx.compose.foundation.layout.a_2

import c0.k_2
import c0.v
import c0.w_2

import com.alvarix.R
import com.alvarix.model.ProfileMenuModel
import com.alvarix.ui.app_navigation.NavigationItem

import el.c_2
import el.f_2

import f1.t_2

import f7.b_2

import h1.n_2

import kotlin.jvm.internal.Lambda

import pl.b0_2

import u0.e1_2
import u0.e_2
import u0.k2_2
import u0.l_2
import u0.q_2

import w4.o_2

/**
 * index picks the slice: 0 and 1 each have their own range, and every other value falls to the
 * last slice.
 */
internal class ProfileMenuSection(
    private val modifier: n_2,
    private val menuList: t_2<ProfileMenuModel>,
    private val index: Int,
    private val navController: o_2,
    private val context: Context,
    private val launcher: c.m_2<String>,
    private val showAccountDetails: e1_2<Boolean>
) : Lambda<Any?>(3), f_2<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as w_2, p2 as l_2, (p3 as Number).toInt())
        return sk.y_2.a
    }

    fun invoke(`$this$Card`: w_2, `$composer`: l_2, `$changed`: Int) {
        // Same 0x51 test as the logout button: only when it equals 16 and G() holds does the card
        // skip drawing after V().
        if ((`$changed` and 0x51) == 16) {
            val composer = `$composer` as q_2
            if (composer.G()) {
                composer.V()
                return
            }
        }
        val paddedModifier = a_2.w(modifier, 20f, 0.0f, 2)
        val composer = `$composer` as q_2
        // Opens the column around the rows. When O is true a node is built with constructor,
        // otherwise n0() runs; the key hash is rewritten only when O holds or Q() no longer
        // matches the P read just before.
        composer.b0(-483455358)
        val columnPolicy = v.a(k_2.c, b_2.P, composer, 0)
        composer.b0(-1323940314)
        val keyHash = composer.P
        val locals = composer.n()
        val constructor = d2.f_2.b
        val content = androidx.compose.ui.layout.a_2.j(paddedModifier)
        if (composer.a !is e_2) {
            b0_2.j0()
        }
        composer.e0()
        if (composer.O) {
            composer.m(constructor)
        } else {
            composer.n0()
        }
        b0_2.y0(composer, columnPolicy, d2.f_2.f)
        b0_2.y0(composer, locals, d2.f_2.e)
        val setKeyHash = d2.f_2.i
        if (composer.O || composer.Q() != keyHash) {
            u0.m_2.v(keyHash, composer, keyHash, setKeyHash)
        }
        u0.m_2.t(0, content, k2_2(composer), composer, 2058660585)
        // Each card shows its own slice of the menu; the dine-in entry shifts the later ones by one
        val fromIndex = if (index == 0) 0 else if (index == 1) 3 else if (isDineInList()) 7 else 6
        val toIndex = if (index == 0) 3 else if (index == 1) {
            if (isDineInList()) 7 else 6
        } else {
            if (isDineInList()) 11 else 10
        }
        for (profileMenuModel in menuList.subList(fromIndex, toIndex)) {
            ProfileItemRow(
                profileMenuModel, null, navController,
                j9.a_2.z(R.color.black_1C1C1C, composer),
                object : Lambda<Any?>(1), c_2<Any?, Any?> {
                    override fun invoke(p1: Any?): Any? {
                        invoke(p1 as ProfileMenuModel)
                        return sk.y_2.a
                    }

                    fun invoke(model: ProfileMenuModel) {
                        // Ids outside 1 to 11 match no branch, so clicking such an item does
                        // nothing.
                        when (model.id) {
                            // Id 1 does not navigate; it passes showAccountDetails and true to
                            // ProfileScreen$lambda$12.
                            1 -> `ProfileScreen$lambda$12`(showAccountDetails, true)
                            // Ids 2 to 6 and 8 to 11 each navigate to one fixed route, passing
                            // null and 6 as the remaining arguments to o_2.o.
                            2 -> o_2.o(navController, NavigationItem.ORDER_HISTORY.route, null, 6)
                            3 -> o_2.o(navController, NavigationItem.MyWalletScreen.route, null, 6)
                            4 -> o_2.o(navController, NavigationItem.MyAddressesScreen.route, null, 6)
                            5 -> o_2.o(navController, NavigationItem.MyFavouriteScreen.route, null, 6)
                            6 -> o_2.o(navController, NavigationItem.BOOKING_HISTORY.route, null, 6)
                            // Id 7 depends on the camera: when the CAMERA check on context returns
                            // 0, it opens the dine-in route with "/1" appended. Any other result
                            // hands the permission name to launcher and does not navigate.
                            7 -> if (n3.f_2.a(context, "android.permission.CAMERA") == 0) {
                                o_2.o(navController, NavigationItem.DINEINPAGE.route + "/1", null, 6)
                            } else {
                                launcher.a("android.permission.CAMERA", null)
                            }
                            8 -> o_2.o(navController, NavigationItem.HelpScreen.route, null, 6)
                            9 -> o_2.o(navController, NavigationItem.RewardScreen.route, null, 6)
                            10 -> o_2.o(navController, NavigationItem.SettingScreen.route, null, 6)
                            11 -> o_2.o(navController, NavigationItem.FAQScreen.route, null, 6)
                        }
                    }
                },
                composer, 520, 2
            )
        }
        // Closes the column opened above. It must follow the loop so that every row is emitted
        // inside the column.
        u0.m_2.C(composer, false, true, false, false)
    }
}
