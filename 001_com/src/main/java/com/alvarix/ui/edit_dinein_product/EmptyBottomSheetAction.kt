/*
 * Supplies a shared zero-argument callback that performs no work when invoked.
 */
package com.alvarix.ui.edit_dinein_product

import el.a_2

import kotlin.jvm.internal.Lambda

import sk.y_2

internal object EmptyBottomSheetAction : Lambda<Any?>(0), a_2<Any?> {
    /**
     * Runs perform and returns y_2.a, as every such callback here does.
     */
    override fun invoke(): Any? {
        perform()
        return y_2.a
    }

    // Intentionally empty: a no-op callback.
    fun perform() {
    }
}
