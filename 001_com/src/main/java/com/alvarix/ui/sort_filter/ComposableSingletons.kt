/*
 * Holds three fixed composable lambdas: two headings that load the filters and ratings strings and
 * pass them to CommonTextViewSize16 with the Gilroy medium bold font, and a label that shows the
 * apply-filters string in white at size 16 with weight 500 and the Fredoka font. Each lambda first
 * tests its changed bits and its composer, and on that path produces no text; otherwise it reads
 * its string through the same composer it passes on.
 */
package com.alvarix.ui.sort_filter

import androidx.compose.foundation.lazy.a_2

import com.alvarix.R
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt

import el.f_2

import h1.k_2

import p2.e0_2

import s0.n7_2

import u0.l_2
import u0.q_2

import c0.j1_2

import c1.c_2

import androidx.compose.foundation.layout.a_2 as layoutA

/**
 * The three fields are built once, when the object is first used, so every caller gets the same
 * lambda instances.
 */
object `ComposableSingletons$SortFilterPageKt` {

    // Heading of the filters section
    internal val lambda_1: f_2 = c_2(
        -911858308,
        { _: a_2, composer: l_2, changed: Int ->
            if ((changed and 0x51) == 16 && (composer as q_2).G()) {
                // When the changed bits masked by 0x51 equal exactly 16 and G() on the composer
                // returns true, only V() runs and no heading is produced on this pass.
                composer.V()
            } else {
                val title = kotlin.jvm.internal.l_2.H(R.string.filters, composer)
                CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
                    layoutA.v(k_2.v, 20f, 10f),
                    title,
                    0L,
                    null,
                    0L,
                    TypeKt.getGilroyMediumBoldFont(),
                    0,
                    null,
                    composer,
                    196608,
                    220
                )
            }
        },
        false
    )


    // Heading of the ratings section
    internal val lambda_2: f_2 = c_2(
        22314905,
        { _: a_2, composer: l_2, changed: Int ->
            if ((changed and 0x51) == 16 && (composer as q_2).G()) {
                composer.V()
            } else {
                val title = kotlin.jvm.internal.l_2.H(R.string.ratings, composer)
                CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
                    layoutA.v(k_2.v, 20f, 10f),
                    title,
                    0L,
                    null,
                    0L,
                    TypeKt.getGilroyMediumBoldFont(),
                    0,
                    null,
                    composer,
                    196608,
                    220
                )
            }
        },
        false
    )


    // Label of the apply filters button
    internal val lambda_3: f_2 = c_2(
        165684546,
        { _: j1_2, composer: l_2, changed: Int ->
            if ((changed and 0x51) == 16 && (composer as q_2).G()) {
                composer.V()
            } else {
                // Unlike the headings, this label calls n7_2.b directly, giving only the text,
                // white colour, size 16, weight 500 and the Fredoka font, with the rest left at
                // zero or null.
                n7_2.b(
                    kotlin.jvm.internal.l_2.H(R.string.apply_filters, composer),
                    null,
                    ColorKt.getWhite(),
                    g7.l_2.k0(16),
                    null,
                    e0_2(500),
                    TypeKt.getFredokaNormalFont(),
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    1772928,
                    0,
                    130962
                )
            }
        },
        false
    )
}
