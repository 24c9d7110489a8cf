/*
 * Int function that halves its argument by integer division truncating toward zero, so 7 gives 3
 * and -7 gives -3.
 */
package com.alvarix.ui.order_receipt

import kotlin.jvm.internal.Lambda

internal object HalveInt : Lambda<Int>(1), (Int) -> Int {
    override fun invoke(p1: Int): Int {
        return p1 / 2
    }
}
