package com.alvarix.ui.search_menu

/**
 * Ignores the given value.
 */
internal object SearchScreenToggleHandler : Function1<Boolean, Unit> {
    /**
     * Does nothing. One shared object serves any caller needing a Boolean callback.
     */
    override fun invoke(it: Boolean) {}
}
