/*
 * popUpTo option block that sets inclusive, so the target destination is popped along with every
 * entry above it.
 */
package com.alvarix.ui.order_receipt

import androidx.navigation.PopUpToBuilder
import kotlin.jvm.internal.Lambda

internal object PopUpToInclusive : Lambda<Unit>(1), (PopUpToBuilder) -> Unit {
    override fun invoke(popUpToBuilder: PopUpToBuilder) {
        popUpToBuilder.inclusive = true
    }
}
