/*
 * A no-argument callback that does nothing when invoked.
 */
package com.alvarix.ui.dinein_menu

private val NoOpAction: () -> Unit = {}
