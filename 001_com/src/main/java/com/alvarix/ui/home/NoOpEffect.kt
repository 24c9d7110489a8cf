/*
 * A function object whose invoke does nothing, for use where a callback is required.
 */
package com.alvarix.ui.home

object NoOpEffect : () -> Unit {
    override operator fun invoke() { /* no-op */ }
}
