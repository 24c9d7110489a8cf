/*
 * Builds the content of the collection option as a three-argument lambda that takes a scope, a
 * composer handle and an int of flags. Unless the early-return path is taken, it emits two
 * children in order: the ic_collection drawable resolved through b0_2.q0, then the "Collection"
 * text at k0(16) with weight 500 and TypeKt.gilroySemiFont. Both children are derived from the one
 * modifier passed in.
 */
package com.alvarix.ui.online_basket

import androidx.compose.foundation.layout.e_2
import c0.j1_2
import com.alvarix.R
import com.alvarix.ui.theme.TypeKt
import h1.n_2
import kotlin.jvm.internal.Lambda
import p2.e0_2
import pl.b0_2
import s0.m1_2
import s0.n7_2
import u0.l_2
import u0.q_2

internal class CollectionButtonContent(
    private val modifier: n_2
) : Lambda<Unit>(3), (j1_2, l_2, Int) -> Unit {
    override fun invoke(
        scope: j1_2,
        handle: l_2,
        i: Int
    ) {
        // Skip recomposition when nothing changed
        if ((i and 0x51) == 16) {
            val composer = handle as q_2
            if (composer.G()) {
                composer.V()
                return
            }
        }
        m1_2.a(
            b0_2.q0(
                R.drawable.ic_collection,
                handle,
                0
            ),
            null,
            e_2.p(modifier, 22f),
            0,
            handle,
            56,
            8
        )
        // The text gets the modifier passed through a_2.y with 8f, not the 22f variant given to
        // the image.
        n7_2.b(
            "Collection",
            androidx.compose.foundation.layout.a_2.y(modifier, 8f, 0.0f, 0.0f, 0.0f, 14),
            0,
            g7.l_2.k0(16),
            null,
            e0_2(500),
            TypeKt.gilroySemiFont,
            0,
            null,
            null,
            0,
            0,
            false,
            0,
            0,
            null,
            null,
            handle,
            1772550,
            0,
            130964
        )
    }
}
