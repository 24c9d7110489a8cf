/*
 * Supplies a navigation enter transition that slides the incoming destination toward the right
 * over an 800 millisecond tween.
 */
package com.alvarix.ui.app_navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.tween
import androidx.navigation.NavBackStackEntry

/**
 * Implements the function type directly, so the object itself can be passed as an enter-transition
 * lambda.
 */
internal object AnimatedEnterEnd : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(receiver: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        return receiver.slideIntoContainer(
            AnimatedContentTransitionScope.SlideDirection.Right,
            tween(
                durationMillis = 800
            )
        )
    }
}
