/*
 * Supplies a navigation enter transition that slides the incoming destination toward the left over
 * an 800 millisecond tween, mirroring the rightward variant.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * The object itself serves as the transition lambda passed to navigation.
 */
internal object AnimatedEnterStart : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(receiver: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return receiver.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Left,
            tween(
                durationMillis = 800
            )
        )
    }
}
