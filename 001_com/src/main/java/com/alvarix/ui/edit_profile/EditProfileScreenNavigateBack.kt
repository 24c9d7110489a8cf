/*
 * Callback that calls p on the captured NavController on each invoke.
 */
package com.alvarix.ui.edit_profile

import androidx.navigation.NavController

internal class EditProfileScreenNavigateBack(private val navController: NavController) :
    Function0<Unit> {
    override fun invoke() {
        navController.p()
    }
}
