/*
 * A second singleton no-argument callback whose invoke body is empty.
 */
package com.alvarix.ui.login

internal object LoginScreenEmptyAction2 : () -> Unit {
    override fun invoke() {}
}
