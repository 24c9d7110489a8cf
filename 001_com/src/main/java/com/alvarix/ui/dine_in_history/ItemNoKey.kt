/*
 * A per-item function that returns null for every item.
 */
package com.alvarix.ui.dine_in_history

import kotlin.jvm.internal.Lambda

object ItemNoKey : Lambda<Nothing?>(1), (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
