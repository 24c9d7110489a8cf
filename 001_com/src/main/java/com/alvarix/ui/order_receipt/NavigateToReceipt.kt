/*
 * Navigation-options block that pops the back stack up to the receipt route, including the receipt
 * route itself; PopUpToInclusive sets the inclusive flag.
 */
package com.alvarix.ui.order_receipt

import androidx.navigation.NavOptionsBuilder
import com.alvarix.ui.app_navigation.NavigationItem
import kotlin.jvm.internal.Lambda

internal object NavigateToReceipt : Lambda<Unit>(1), (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        navOptionsBuilder.popUpTo(NavigationItem.RECEIPT.route, PopUpToInclusive)
    }
}
