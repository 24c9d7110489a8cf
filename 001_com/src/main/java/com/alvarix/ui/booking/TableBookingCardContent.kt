/*
 * Renders a booking card row holding a "Back" text and a "Continue" button, as a three-argument
 * lambda whose inputs are fixed at construction. Each call first works out a dirty mask from p3
 * and may return early without emitting anything. Otherwise it builds the row's modifier and
 * policy, emits the node through the composer, and draws both children inside it. The dismiss
 * handler is stored in the composer and reused while onDismiss is unchanged, whereas the continue
 * handler is rebuilt on every call from the preview flag, callbacks, context and the four state
 * holders.
 */
package com.alvarix.ui.booking

import android.content.Context
import c0.f1_2
import c0.i1_2
import c0.k_2
import c0.w_2
import c0.x_2
import c1.c_2
import com.alvarix.ui.common_widget.CommonButton
import com.alvarix.ui.common_widget.CommonTextViewSize16_uDaE0_U
import com.alvarix.ui.theme.black
import el.e_2
import el.f_2
import f7.b_2
import h1.n_2
import kotlin.jvm.internal.m_2
import p2.e0_2
import pl.b0_2
import s0.c4_2
import s0.o1_2
import u0.e1_2
import u0.k2_2
import u0.l_2
import u0.p1_2
import u0.q_2

/**
 * The 3 passed to m_2 matches the three parameters of invoke; dirty1 is stored but invoke never
 * reads it.
 */
internal class TableBookingCardContent (
    private val modifier: n_2,
    private val onDismiss: el.a_2,
    private val dirty1: Int,
    private val fromPreview: Boolean,
    private val onTimeUpdate: e_2,
    private val context: Context,
    private val selectedDateDelegate: e1_2<String>,
    private val selectedTimeDelegate: e1_2<String>,
    private val selectedCategoryDelegate: e1_2<*>,
    private val nextPageDelegate: e1_2<*>
) : m_2(3), f_2<w_2, l_2, Int, Unit> {
    override fun invoke(p1: w_2, p2: l_2, p3: Int) {
        var dirty: Int = p3

        // Only when p3 has none of the bits in 14 set is dirty widened, by 4 if q_2.g(p1) is true
        // or by 2 if it is false; otherwise p3 is kept as is.
        if (p3 and 14 == 0) {
            dirty = dirty or if ((p2 as q_2).g(p1))
                4
            else
                2
        }

        // Skip this group when nothing changed and the composer allows skipping
        if (dirty and 91 == 18) {
            // Example: p3 = 16 with g(p1) false gives dirty 18, and 18 and 91 is 18, so if G() is
            // true, V() is called and nothing is emitted; p3 = 0 gives 2 or 4, which never skips.
            val skipComposer = p2 as q_2
            if (skipComposer.G()) {
                skipComposer.V()
                return
            }
        }

        val cardAlignment: h1.e_2 = b_2.Q
        val rowModifier: n_2 = androidx.compose.foundation.layout.a_2.v(
            androidx.compose.foundation.layout.e_2.g((p1 as x_2).b(modifier, cardAlignment)),
            16,
            20
        )
        val alignment: h1.f_2 = b_2.N
        val horizontalA: c0.f_2 = k_2.g
        val modifierBase: n_2 = modifier
        val dismissAction = onDismiss
        val isPreviewMode = fromPreview
        val onTimeUpdateCallback = onTimeUpdate
        val contextBase: Context = context
        val selectedDateState = selectedDateDelegate
        val selectedTimeState = selectedTimeDelegate
        val selectedCategoryState = selectedCategoryDelegate
        val nextPageState = nextPageDelegate

        val composer = p2 as q_2
        composer.b0(693286680)
        val policy: f1_2 = i1_2.a(horizontalA, alignment, composer, 54)
        composer.b0(-1323940314)

        val compositeKeyHash: Int = composer.P
        val compositionLocalMap: p1_2 = composer.n()
        val measurePolicy: o1_2 = d2.f_2.b
        val materialized: c_2 = androidx.compose.ui.layout.a_2.j(rowModifier)

        // When composer.a is not a u0.e_2, b0_2.j0() is called and a NullPointerException ends the
        // call before any child is drawn.
        if (composer.a !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        } else {
            composer.e0()

            if (composer.O) {
                composer.m(measurePolicy)
            } else {
                composer.n0()
            }

            b0_2.y0(composer, policy, d2.f_2.f)
            b0_2.y0(composer, compositionLocalMap, d2.f_2.e)
            val compositionApplier: c4_2 = d2.f_2.i

            // The hash step runs when O is true or the value Q() returns differs from
            // compositeKeyHash.
            if (composer.O || composer.Q() != compositeKeyHash) {
                u0.m_2.v(compositeKeyHash, composer, compositeKeyHash, compositionApplier)
            }

            materialized.invoke(k2_2(composer), composer, 0)
            composer.b0(2058660585)
            val color1 = black
            val fontWeight = e0_2(600)

            // Remember the dismiss click handler for as long as onDismiss is unchanged
            composer.b0(1157296644)
            val changed = composer.g(dismissAction)
            var value1 = composer.Q()
            // A new DismissAction is stored only when g reports dismissAction changed or Q()
            // returns i7.g_2.C; otherwise the object already held by the composer is reused, and
            // the cast below requires it to be an el.a_2.
            if (changed || value1 === i7.g_2.C) {
                value1 = DismissAction(dismissAction)
                composer.k0(value1)
            }
            composer.r(false)

            val onDismiss2 = androidx.compose.foundation.a_2.l(
                modifierBase,
                false,
                null,
                value1 as el.a_2,
                7
            )

            CommonTextViewSize16_uDaE0_U(onDismiss2, "Back", 0L, fontWeight, color1, null, 0, null, composer, 27696, 228)

            val modifier2: n_2 = androidx.compose.foundation.layout.a_2.o(modifierBase, 1)
            // Built afresh on each call, unlike DismissAction, so it always sees the current
            // constructor values.
            val ContinueClick = ContinueAction(
                isPreviewMode, onTimeUpdateCallback, dismissAction, contextBase, selectedDateState, selectedTimeState, selectedCategoryState, nextPageState)

            CommonButton(modifier2, ContinueClick, "Continue", null, null, composer, 384, 24)

            u0.m_2.C(composer, false, true, false, false)
        }
    }
}
