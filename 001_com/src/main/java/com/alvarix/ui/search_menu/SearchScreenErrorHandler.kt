package com.alvarix.ui.search_menu

/**
 * Ignores the given throwable.
 */
internal object SearchScreenErrorHandler : Function1<Throwable, Unit> {
    /**
     * Errors passed here are dropped, neither logged nor rethrown.
     */
    override fun invoke(it: Throwable) {}
}
