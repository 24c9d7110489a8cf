/*
 * An error callback that accepts any throwable, including null, and discards it.
 */
package com.alvarix.ui.dinein_menu

object NoOpExceptionHandler : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
    }
}
