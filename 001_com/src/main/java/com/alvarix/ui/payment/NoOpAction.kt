/*
 * A shared action that does nothing when invoked, usable where a () -> Unit is required.
 */
package com.alvarix.ui.payment

internal val NoOpAction: () -> Unit = {}
