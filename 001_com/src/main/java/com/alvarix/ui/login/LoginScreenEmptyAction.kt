/*
 * A shared no-argument callback that does nothing when invoked.
 */
package com.alvarix.ui.login

internal object LoginScreenEmptyAction : () -> Unit {
    override fun invoke() {}
}
