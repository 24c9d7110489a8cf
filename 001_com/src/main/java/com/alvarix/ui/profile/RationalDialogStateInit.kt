/*
 * Every call to invoke returns a new state holder from f_2.f0, set to false.
 */
package com.alvarix.ui.profile

import el.a_2

import sf.f_2

import u0.e1_2

object RationalDialogStateInit : a_2<e1_2<Boolean>> {
    override fun invoke(): e1_2<Boolean> {
        return f_2.f0(false)
    }
}
