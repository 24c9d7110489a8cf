/*
 * When invoked, it sends an empty string to the stored onTextChange.
 */
package com.alvarix.ui.common_widget

private class CommonTextField1FunctionClear(val onTextChange: (String) -> Unit) : () -> Unit {
    override fun invoke() = onTextChange("")
}
