/*
 * A callback that passes showOrderNoteDialog and true to DineInBasket$lambda$30 when invoked.
 */
package com.alvarix.ui.dinein_basket

import kotlin.jvm.internal.Lambda
import u0.e1_2

class OpenOrderNoteDialog(private val showOrderNoteDialog: e1_2<Boolean>): Lambda<Unit>(0), () -> Unit {
    override fun invoke() {`DineInBasket$lambda$30`(showOrderNoteDialog, true)}
}
