/*
 * A private no-argument function object; invoking it has no effect.
 */
package com.alvarix.ui.common_widget

private object HeaderViewPreview1 : () -> Unit {
    override fun invoke() = Unit
}
