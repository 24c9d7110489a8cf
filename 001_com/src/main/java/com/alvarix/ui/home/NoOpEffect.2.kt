package com.alvarix.ui.home

/**
 * One shared instance; calling it does nothing and returns Unit.
 */
internal object NoOpEffect : () -> Unit {
    override fun invoke() = Unit
}
