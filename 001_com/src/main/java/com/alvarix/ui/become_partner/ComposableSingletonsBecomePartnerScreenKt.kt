/*
 * Builds one wrapped instance of each of the three screen lambdas when the object initializes.
 * Callers then reuse the same function objects across recompositions instead of allocating new
 * ones.
 */
package com.alvarix.ui.become_partner

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

// Shared composable lambda instances for the become-partner screen.
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsBecomePartnerScreenKt {
    internal var lambda_1: Function2<Composer, Int, Unit>
    internal var lambda_2: Function3<RowScope, Composer, Int, Unit>
    internal var lambda_3: Function3<RowScope, Composer, Int, Unit>

    init {
        // Each wrapper gets a fixed integer key, and false means it is not tracked. The cast
        // exposes it as the plain function type of the field.
        lambda_1 = composableLambdaInstance(
            -533763780, false, BecomePartnerScreenLambda1
        ) as Function2<Composer, Int, Unit>
        lambda_2 = composableLambdaInstance(
            1897353638, false, BecomePartnerScreenLambda2
        ) as Function3<RowScope, Composer, Int, Unit>
        lambda_3 = composableLambdaInstance(
            732331261, false, BecomePartnerScreenLambda3
        ) as Function3<RowScope, Composer, Int, Unit>
    }
}
