/*
 * Draws the ic_search drawable, passing null or a default for every other parameter of a_2.c. The
 * pass is skipped when the change flags masked with 11 equal 2 and G() is true. The untyped invoke
 * unboxes the composer and flags and returns y_2.a.
 */
package com.alvarix.ui.restaurant_list

import androidx.compose.foundation.a_2

import com.alvarix.R

import el.e_2

import pl.b0_2

import sk.y_2

import u0.l_2
import u0.q_2

object RestaurantListSearchIcon : e_2 {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        invoke(composer as l_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(composer: l_2, changed: Int) {
        if ((changed and 11) == 2) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        a_2.c(
            b0_2.q0(R.drawable.ic_search, composer, 0),
            null,
            null,
            null,
            null,
            0.0f,
            null,
            composer,
            56,
            124
        )
    }
}
