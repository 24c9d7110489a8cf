package com.alvarix.ui.login

/** No-op: used as a placeholder where a lambda slot is required but no action is taken. */
internal object NoOpAction : () -> Unit {
    /**
     * Intentionally empty; this single shared instance serves every caller.
     */
    override fun invoke() {}
}
