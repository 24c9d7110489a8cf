/*
 * Supplies a navigation exit transition that slides the outgoing destination toward the right over
 * an 800 millisecond tween, matching the enter transitions' duration.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * Can be passed directly wherever an exit-transition lambda is expected.
 */
internal object AnimatedExitEnd : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(receiver: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        return receiver.slideOutOfContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            tween(
                durationMillis = 800
            )
        )
    }
}
