/*
 * Forwards a dismiss event to the onDismiss callback given at construction.
 */
package com.alvarix.ui.sort_filter

@Suppress("unused")
class SortAndFilterDismiss(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
