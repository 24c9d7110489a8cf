/*
 * Renders a lazy-list item: a column holding a spacer and a text button labelled from the
 * add_more_items string resource, drawn in the white semi-bold Gilroy font on the primary colour.
 * A tap goes through debounceClickable with an 800 ms window to a RestaurantMenuNavigation built
 * from this item's navController and viewModel, so the navigation logic lives in that class. The
 * untyped invoke only casts its arguments and hands them to the typed invoke.
 */
package com.alvarix.ui.online_basket

import androidx.compose.foundation.layout.e_2
import c0.k_2
import c0.v
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt
import com.alvarix.utils.ExtensionsKt
import el.f_2
import f7.b_2
import h1.n_2
import j0.i_2
import kotlin.jvm.internal.m_2
import pl.b0_2
import sk.y_2
import u0.k2_2
import u0.l_2
import u0.q_2
import w4.o_2

class AddMoreItemsContent(
    private val modifier: n_2,
    private val navController: o_2?,
    private val viewModel: CartViewModel
) : m_2(3), f_2 {

    /**
     * Each argument is cast to the type the typed overload expects. A receiver of another type
     * throws ClassCastException, and changed must be a Number.
     */
    override fun invoke(receiver: Any?, composer: Any?, changed: Any?): Any? {
        invoke(receiver as androidx.compose.foundation.lazy.a_2, composer as l_2, (changed as Number).toInt())
        return y_2.a
    }

    fun invoke(
        item: androidx.compose.foundation.lazy.a_2,
        composer: l_2,
        flags: Int
    ) {
        // Skip when the inputs are unchanged and the composer allows skipping
        if ((flags and 0x51) == 16) {
            // The mask 0x51 keeps bits 0, 4 and 6 of flags. The test passes only when bit 4 is set
            // and bits 0 and 6 are clear. For example, flags 16 or 18 pass, but 17 or 80 do not.
            val skipComposer = composer as q_2
            if (skipComposer.G()) {
                skipComposer.V()
                return
            }
        }
        // Only the column receives the result of e_2.g. The spacer and the button below both build
        // on the unmodified constructor modifier.
        val columnModifier = e_2.g(modifier)
        val horizontalAlignment = b_2.Q
        val modifier = modifier
        val navController = navController
        val viewModel: CartViewModel = viewModel
        val composerImpl = composer as q_2

        // Column layout holding the spacer and the button
        composerImpl.b0(-483455358)
        val measurePolicy = v.a(k_2.c, horizontalAlignment, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val compositeKeyHash = composerImpl.P
        val localMap = composerImpl.n()
        val nodeConstructor = d2.f_2.b
        val content = androidx.compose.ui.layout.a_2.j(columnModifier)
        // The column is emitted only when composerImpl.a is a u0.e_2. Otherwise b0_2.j0() runs and
        // a NullPointerException is thrown before any node work.
        if (composerImpl.a !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composerImpl.e0()
        // Exactly one of m(nodeConstructor) or n0() runs on each pass, chosen by O. Both branches
        // then go on to set the measure policy and the local map.
        if (composerImpl.O) {
            composerImpl.m(nodeConstructor)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, measurePolicy, d2.f_2.f)
        b0_2.y0(composerImpl, localMap, d2.f_2.e)
        val setCompositeKeyHash = d2.f_2.i
        // The hash is written when O is set or when Q() no longer equals the value read from P. An
        // unchanged hash skips the write.
        if (composerImpl.O || composerImpl.Q() != compositeKeyHash) {
            u0.m_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
        }
        u0.m_2.t(0, content, k2_2(composerImpl), composerImpl, 2058660585)

        // spacing is shared by e_2.h for the spacer and by i_2.a for the button background shape,
        // so changing it changes both.
        val spacing = 10f
        androidx.compose.foundation.layout.a_2.e(e_2.h(modifier, spacing), composerImpl)
        val label = kotlin.jvm.internal.l_2.H(R.string.add_more_items, composerImpl)
        val gilroySemiFont = TypeKt.getGilroySemiFont()
        val white = ColorKt.getWhite()
        // The same 20 goes to a_2.w before the background and to a_2.v after it, with 12 as the
        // second value of a_2.v. The background therefore sits between the two.
        val horizontalPadding = 20f
        // Taps within 800 ms of each other are filtered by debounceClickable. Each accepted tap
        // runs RestaurantMenuNavigation, which requires a non-null navController because it uses
        // !!.
        val buttonModifier = ExtensionsKt.debounceClickable(
            androidx.compose.foundation.layout.a_2.v(
                androidx.compose.foundation.a_2.e(
                    androidx.compose.foundation.layout.a_2.w(modifier, horizontalPadding, 0.0f, 2),
                    ColorKt.getPrimaryColor(),
                    i_2.a(spacing)
                ),
                horizontalPadding,
                12f
            ),
            800L,
            false,
            RestaurantMenuNavigation(navController, viewModel),
            composerImpl,
            48,
            2
        )
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            buttonModifier, label, 0L, null, white, gilroySemiFont, 3, null, composerImpl, 221184, 140
        )
        u0.m_2.C(composerImpl, false, true, false, false)
    }
}
