/*
 * Completion callback with an empty body; the cause it receives is discarded.
 */
package com.alvarix.ui.online_basket

object LoginCheckErrorHandler : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
    }
}
