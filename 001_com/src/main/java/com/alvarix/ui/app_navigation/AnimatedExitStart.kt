/*
 * Supplies a navigation exit transition that slides the outgoing destination toward the left over
 * an 800 millisecond tween.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

internal object AnimatedExitStart : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(receiver: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // The duration matches the 800 milliseconds of the enter transitions, so paired slides
        // finish together.
        return receiver.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            tween(
                durationMillis = 800
            )
        )
    }
}
