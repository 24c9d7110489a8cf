/*
 * Camera button handler that sends guests to the login dialog, opens the dine-in page when camera
 * permission is already held, and otherwise asks for the permission through the given launcher.
 */
package com.alvarix.ui.home

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import androidx.core.content.ContextCompat
import androidx.navigation.NavController
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.utils.MyPreferences

class HomePage17CameraAction(
    private val myPreferences: MyPreferences,
    private val context: Context,
    private val navController: NavController?,
    private val launcher: ManagedActivityResultLauncher<String, Boolean>,
    private val showLoginDialog: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        // Guests stop here, so no permission prompt appears for them.
        if (myPreferences.getLoggedInUser() == null) {
            showLoginDialog.value = true
            return
        }
        // Zero is PackageManager.PERMISSION_GRANTED; the dine-in route is built with a trailing
        // path argument of 0.
        if (ContextCompat.checkSelfPermission(context, "android.permission.CAMERA") == 0) {
            navController?.navigate(NavigationItem.DINEINPAGE.route + "/" + 0)
        } else {
            launcher.launch("android.permission.CAMERA")
        }
    }
}
