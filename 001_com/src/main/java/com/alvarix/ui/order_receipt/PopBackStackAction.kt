/*
 * Click action that pops the top back-stack entry; with a null controller it does nothing.
 */
package com.alvarix.ui.order_receipt

import androidx.navigation.NavController
import kotlin.jvm.internal.Lambda

internal class PopBackStackAction(private val navController: NavController?) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        navController?.popBackStack()
    }
}
