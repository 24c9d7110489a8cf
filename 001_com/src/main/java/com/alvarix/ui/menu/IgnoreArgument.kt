package com.alvarix.ui.menu

import b2.TextLayoutData

/**
 * It holds no state, so one shared object serves every caller.
 */
private object IgnoreArgument : (TextLayoutData) -> Unit {
    // The value is deliberately ignored.
    override fun invoke(value: TextLayoutData) { }
}
