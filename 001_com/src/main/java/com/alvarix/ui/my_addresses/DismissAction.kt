/*
 * Wraps the onDismiss lambda as a Function0 that calls it once on each invoke.
 */
package com.alvarix.ui.my_addresses

internal class DismissAction(private val onDismiss: () -> Unit) : Function0<Unit> {
    override fun invoke() {
        onDismiss.invoke()
    }
}
