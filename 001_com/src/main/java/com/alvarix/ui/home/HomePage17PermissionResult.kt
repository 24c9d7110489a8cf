/*
 * Handles the camera permission result: a grant opens the dine-in page with argument 0, the same
 * route the camera action uses, and a denial shows the rationale dialog.
 */
package com.alvarix.ui.home

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.alvarix.ui.app_navigation.NavigationItem

class HomePage17PermissionResult(
    private val navController: NavController?,
    private val showRationalDialog: MutableState<Boolean>,
) : (Boolean) -> Unit {
    override fun invoke(isGranted: Boolean) {
        if (isGranted) {
            navController?.navigate(NavigationItem.DINEINPAGE.route + "/" + 0)
        } else {
            showRationalDialog.value = true
        }
    }
}
