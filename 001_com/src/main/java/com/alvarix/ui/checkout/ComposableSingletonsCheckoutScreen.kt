package com.alvarix.ui.checkout

import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Keeps the Cancel label as one shared instance, so callers reuse it rather than creating a new
 * lambda on each composition.
 */
object ComposableSingletonsCheckoutScreen {
    // Shared, untracked instance of the "Cancel" button label
    internal val lambda1: ComposableLambda =
        composableLambdaInstance(-250364671, false, CheckoutCancelLabel)
}
