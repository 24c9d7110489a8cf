/*
 * Switches to the main dispatcher and invokes the dismiss callback with true.
 */
package com.alvarix.ui.menu_detail

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun dismissMenuDialog(
    onDissmissMenuDialog: (Boolean) -> Unit
) {
    withContext(Dispatchers.Main) {
        onDissmissMenuDialog(true)
    }
}
