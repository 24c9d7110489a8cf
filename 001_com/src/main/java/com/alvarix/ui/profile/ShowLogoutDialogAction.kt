/*
 * Zero-argument click action that passes showLogoutDialog and true to ProfileScreen$lambda$6.
 */
package com.alvarix.ui.profile

import el.a_2

import kotlin.jvm.internal.Lambda

import u0.e1_2

internal class ShowLogoutDialogAction(private val showLogoutDialog: e1_2<Boolean>) :
    Lambda<Any?>(0), a_2<Any?> {
    override fun invoke(): Any? {
        `ProfileScreen$lambda$6`(showLogoutDialog, true)
        return sk.y_2.a
    }
}
