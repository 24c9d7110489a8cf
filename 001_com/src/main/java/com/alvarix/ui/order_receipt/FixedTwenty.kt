/*
 * Single-argument Int function that ignores its input and always returns 20, whatever value it is
 * given.
 */
package com.alvarix.ui.order_receipt

import kotlin.jvm.internal.Lambda

internal object FixedTwenty :
    Lambda<Int>(1),
    (Int) -> Int {
    override fun invoke(p1: Int): Int {
        return 20
    }
}
