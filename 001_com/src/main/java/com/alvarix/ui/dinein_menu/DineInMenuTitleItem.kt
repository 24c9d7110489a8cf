/*
 * Draws the restaurant name row at the top of the dine-in menu: a padded row whose only child is
 * the name in gilroyBoldFont, shown through CommonTextViewSize24_9WiTCOc. The name's modifier
 * takes weight 1f and then shimmerBackground, driven by the isLoading flag read from uiState. The
 * same row is therefore used both while loading and after loading.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.lazy.a_2
import c0.i1_2
import c0.k_2
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.ui.common_widget.CommonTextViewSize24_9WiTCOc
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroyBoldFont
import com.alvarix.utils.shimmerBackground
import f7.b_2
import h1.n_2
import p2.e0_2
import pl.b0_2
import u0.j3_2
import u0.k2_2
import u0.l_2
import u0.q_2

internal class DineInMenuTitleItem(
    private val modifier: n_2,
    private val restaurant: DienInRestaurantModel?,
    private val uiState: j3_2<UiState?>
) : (a_2, l_2, Int) -> Unit {
    override fun invoke(itemScope: a_2, composerHandle: l_2, changed: Int) {
        // The body can be skipped only when changed masked with 81 is exactly 16; for example,
        // changed = 0 gives 0 and the row is always drawn.
        if ((changed and 81) == 16) {
            val composer = composerHandle as q_2
            if (composer.G()) {
                composer.V()
                return
            }
        }
        val fillMaxWidth = e_2.g(modifier)
        val horizontalPadding = 20f
        val smallPadding = 10f
        // Padding values of 20f, 10f, 20f and 0f are applied on top of the e_2.g result.
        val rowModifier = androidx.compose.foundation.layout.a_2.y(fillMaxWidth, horizontalPadding, smallPadding, horizontalPadding, 0f, 8)
        val verticalAlignment = b_2.N
        val composer = composerHandle as q_2
        // Row layout node setup
        composer.b0(693286680)
        val rowMeasurePolicy = i1_2.a(k_2.a, verticalAlignment, composer, 48)
        composer.b0(-1323940314)
        val currentCompositeKeyHash = composer.P
        val currentCompositionLocalMap = composer.n()
        val constructor = d2.f_2.b
        val skippableContent = androidx.compose.ui.layout.a_2.j(rowModifier)
        // This follows the same node setup as a row: the applier check, then create or reuse
        // depending on composer.O, then the measure policy, the locals and the key hash.
        if (composer.a !is u0.e_2) {
            b0_2.j0()
        }
        composer.e0()
        if (composer.O) {
            composer.m(constructor)
        } else {
            composer.n0()
        }
        b0_2.y0(composer, rowMeasurePolicy, d2.f_2.f)
        b0_2.y0(composer, currentCompositionLocalMap, d2.f_2.e)
        val setCompositeKeyHash = d2.f_2.i
        if (composer.O || composer.Q() != currentCompositeKeyHash) {
            u0.m_2.v(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
        }
        u0.m_2.t(0, skippableContent, k2_2(composer), composer, 2058660585)
        val restaurantName = toNonNullString(restaurant?.restaurantName)
        // Weight of 1f with fill, as in a row scope
        if (!(1.0f > 0.0)) {
            throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
        }
        val weightModifier = androidx.compose.foundation.layout.a_2.y(modifier.then(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)), 0f, 0f, smallPadding, 0f, 11)
        // uiState.value and isLoading must both be non-null whenever this item composes, because
        // the !! throws if either is null.
        val isLoading = uiState.value?.isLoading
        val titleModifier = weightModifier.shimmerBackground(isLoading = isLoading!!)
        val fontWeight = e0_2(400)
        val font = gilroyBoldFont
        // The text receives the weighted, shimmer-wrapped modifier, gilroyBoldFont and a 400 value
        // for fontWeight.
        CommonTextViewSize24_9WiTCOc(titleModifier, restaurantName, 0L, fontWeight, 0L, 5, font, null, composer, 1575936, 148)
        u0.m_2.C(composer, false, true, false, false)
    }
}
