/*
 * Shows PostCodeInstruction for a navigation destination, giving it only the NavHostController
 * held by this class; nothing is read from the back stack entry.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.alvarix.ui.common_widget.requestFullScreen
import com.alvarix.ui.postcode.postcode_instruction.PostCodeInstruction

class PostCodeInstructionContent(
    private val navController: NavHostController,
) {
    @Composable
    operator fun invoke(animatedContentScope: AnimatedContentScope, navBackStackEntry: NavBackStackEntry) {
        // Passes false to requestFullScreen before the screen is composed.
        requestFullScreen(isFullScreen = false)
        PostCodeInstruction(
            navController = navController
        )
    }
}
