/*
 * A shared callback that accepts a Boolean and does nothing with it.
 */
package com.alvarix.ui.menu

internal val invokeAddCartEmptyObjCallback: (Boolean) -> Unit = { _ -> }
