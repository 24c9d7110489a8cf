/*
 * Lays out a horizontal row inside a column: a text field for a promo code takes the spare width,
 * and a trailing action sits beside it. Its enabled state and colors depend on whether the code is
 * empty. Typing goes through a remembered CouponFieldsPromoCodeChange into promoCodeState. The
 * action runs a remembered CouponFieldsConfirmAction, which is handed both promoCodeState and
 * showCouponConfirmationDialogState. Both states come in through the constructor and are shared
 * with those callbacks. The row and the inner box follow the same steps: open groups, create or
 * reuse the node, set its measure policy, locals and key hash, then emit content, with every group
 * closed in matching order.
 */
package com.alvarix.ui.coupon

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import c0.i1_2
import c0.k_2
import c0.o_2
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt
import f7.b_2
import kotlin.jvm.internal.Lambda
import o1.t_2
import pl.b0_2
import s0.n0_2

/** Card body of the coupons bottom sheet: a promo code field next to an apply button. */
internal class CouponFieldsContent(
    private val modifier: Modifier,
    private val promoCodeState: MutableState<String>,
    private val showCouponConfirmationDialogState: MutableState<Boolean>,
) : Lambda<Unit>(3), Function3<ColumnScope, Composer, Int, Unit> {
    /**
     * Runs with the enclosing ColumnScope as receiver, so the row can be aligned by the column
     * that holds it.
     */
    override fun invoke(cs: ColumnScope, composer: Composer, changed: Int) {
        // When the caller passed no change information for cs, the composer is asked whether cs
        // changed, and the answer is merged into the dirty flags.
        val dirty = if ((changed and 14) == 0) changed or (if (composer.changed(cs)) 4 else 2) else changed
        // When the flags show nothing relevant changed and the composer is skipping, the whole row
        // keeps its previous output and nothing below runs.
        if ((dirty and 91) == 18) {
            if (composer.skipping) {
                composer.skipToGroupEnd()
                return
            }
        }
        val rowModifier = androidx.compose.foundation.layout.a_2.u(
            androidx.compose.foundation.layout.e_2.g(with(cs) { modifier.align(b_2.Q) }),
            16
        )
        val verticalAlignment = b_2.N
        val outerModifier = modifier
        val promoState = promoCodeState
        val showConfirm = showCouponConfirmationDialogState
        composer.startReplaceableGroup(693286680)
        val rowMeasurePolicy = i1_2.a(k_2.a, verticalAlignment, composer, 48)
        composer.startReplaceableGroup(-1323940314)
        val rowKeyHash = composer.compositeKeyHash
        val rowLocalMap = composer.currentCompositionLocalMap
        val block = d2.f_2.b
        val composable = androidx.compose.ui.layout.a_2.j(rowModifier)
        // The node is not created unless the applier check passes; otherwise the method throws.
        if (composer.applier !is Applier<*>) {
            b0_2.j0()
            throw NullPointerException()
        }
        composer.startReusableNode()
        // A new node is built with block only on first insertion; on recomposition the existing
        // node is reused.
        if (composer.inserting) {
            composer.createNode(block)
        } else {
            composer.useNode()
        }
        val setter = d2.f_2.f
        b0_2.y0(composer, rowMeasurePolicy, setter)
        val setter1 = d2.f_2.e
        b0_2.y0(composer, rowLocalMap, setter1)
        val setter2 = d2.f_2.i
        // The key hash is written only on insertion or when the remembered value differs, which
        // avoids a redundant update on each recomposition.
        if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
            u0.m_2.v(rowKeyHash, composer, rowKeyHash, setter2)
        }
        u0.m_2.t(0, composable, SkippableUpdater(composer), composer, 2058660585)
        val weight = 1.0f
        if (1.0f <= 0.0f) {
            val msg = "invalid weight " + 1.0f + "; must be greater than zero"
            throw IllegalArgumentException(msg.toString())
        }
        // A weight of 1 with fill set to true lets the box take the row's width left over after
        // unweighted children are measured.
        val boxModifier = outerModifier.then(LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight, true))
        composer.startReplaceableGroup(733328855)
        val boxMeasurePolicy = o_2.c(b_2.D, false, composer, 0)
        composer.startReplaceableGroup(-1323940314)
        val boxKeyHash = composer.compositeKeyHash
        val boxLocalMap = composer.currentCompositionLocalMap
        val composable1 = androidx.compose.ui.layout.a_2.j(boxModifier)
        if (composer.applier !is Applier<*>) {
            b0_2.j0()
            throw NullPointerException()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(block)
        } else {
            composer.useNode()
        }
        b0_2.y0(composer, boxMeasurePolicy, setter)
        b0_2.y0(composer, boxLocalMap, setter1)
        if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
            u0.m_2.v(boxKeyHash, composer, boxKeyHash, setter2)
        }
        u0.m_2.t(0, composable1, SkippableUpdater(composer), composer, 2058660585)
        // The field label comes from a string resource rather than a literal.
        val label = kotlin.jvm.internal.l_2.H(R.string.enter_promo_code, composer)
        val textStyle = 14.sp
        val kb = FontWeight(400)
        val promoCode = promoState.value
        composer.startReplaceableGroup(1157296644)
        val changed = composer.changed(promoState)
        // The change callback is cached in the composition and rebuilt only when a different
        // promoState instance arrives, so the text field keeps receiving the same callback object.
        var next = composer.rememberedValue()
        if (changed || next == Composer.Empty) {
            next = CouponFieldsPromoCodeChange(promoState)
            composer.updateRememberedValue(next)
        }
        composer.endReplaceableGroup()
        CommonWidgetKt.CommonNormalTextField_Hln9W5g(
            null,
            label,
            promoCode,
            false,
            true,
            0L,
            0L,
            textStyle,
            false,
            kb,
            null,
            null,
            next as Function1<String, Unit>,
            composer,
            817913856,
            0,
            3433
        )
        u0.m_2.C(composer, false, true, false, false)
        // The action is enabled only while the code has at least one character; an empty field
        // disables it.
        val enabled = promoState.value.length > 0
        // Enabled uses the primary color with white; disabled uses off-white with a color derived
        // from mate black at 0.5f.
        val colors = n0_2.a(
            if (enabled) {
                ColorKt.getPrimaryColor()
            } else {
                ColorKt.getOffWhite()
            },
            if (enabled) {
                ColorKt.getWhite()
            } else {
                t_2.c(ColorKt.getMateBlack(), 0.5f)
            },
            0L,
            composer,
            12)
        val shape = RoundedCornerShape(40)
        composer.startReplaceableGroup(511388516)
        // A non-short-circuit or makes both changed calls run, so each state keeps its own
        // recorded slot even when the first one already reports a change.
        val changed1 = composer.changed(promoState) or composer.changed(showConfirm)
        var next1 = composer.rememberedValue()
        if (changed1 || next1 == Composer.Empty) {
            next1 = CouponFieldsConfirmAction(promoState, showConfirm)
            composer.updateRememberedValue(next1)
        }
        composer.endReplaceableGroup()
        // Receives the remembered confirm action, the enabled flag, a shape rounded to 40 percent,
        // the chosen colors, and content built from CouponFieldsDialogBody with the outer
        // modifier.
        b0_2.c(
            next1 as Function0<Unit>,
            null,
            enabled,
            shape,
            colors,
            null,
            null,
            null,
            null,
            c1.d_2.b(composer, -1493614596, CouponFieldsDialogBody(outerModifier)),
            composer,
            805306368,
            482)
        // Runs after the trailing action is emitted and mirrors the call made when the box content
        // ended.
        u0.m_2.C(composer, false, true, false, false)
    }
}
