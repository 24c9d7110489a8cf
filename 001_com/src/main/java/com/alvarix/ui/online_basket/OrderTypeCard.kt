/*
 * Builds the order-type summary row as a three-argument lambda. The row is a white, clickable
 * container holding an order-type icon, a label and a trailing ic_left_arrow image. Tapping it
 * goes through a remembered OpenDateTimeDialog, which sets showDateTimeDialogDelegate. The icon
 * and label are read from CartViewModel on every run: orderType picks the drawable and the text
 * prefix, while selectedDateText, firstSlot and firstDate form the time part. Each b0 call inside
 * the icon branches is followed by r(false), and the composer calls around node setup run in a
 * fixed order.
 */
package com.alvarix.ui.online_basket

import androidx.compose.foundation.layout.LayoutWeightElement
import c0.f1_2
import c0.i1_2
import c0.k_2
import c0.w_2
import c1.c_2
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt
import f7.b_2
import h1.n_2
import app.events.g_2
import java.util.Locale
import kotlin.jvm.internal.Lambda
import pl.b0_2
import s0.c4_2
import s0.m1_2
import s0.o1_2
import u0.e1_2
import u0.e_2
import u0.k2_2
import u0.l_2
import u0.p1_2
import u0.q_2

internal class OrderTypeCard(
    private val modifier: n_2,
    private val showDateTimeDialogDelegate: e1_2<Boolean>,
    private val viewModel: CartViewModel
) : Lambda<Unit>(3), (w_2, l_2, Int) -> Unit {
    override fun invoke(
        scope: w_2,
        handle: l_2,
        i: Int
    ) {
        // Skip recomposition when nothing changed
        if ((i and 0x51) == 16) {
            val skippingComposer = handle as q_2
            if (skippingComposer.G()) {
                skippingComposer.V()
                return
            }
        }
        // The clickable modifier built below extends this one, so the 16f step and ColorKt.white
        // come earlier in the chain than the click handling.
        val backgroundModifier: n_2 = androidx.compose.foundation.a_2.f(
            androidx.compose.foundation.layout.a_2.u(
                modifier,
                16f
            ),
            ColorKt.white
        )
        val dialogDelegate = showDateTimeDialogDelegate
        val composer = handle as q_2
        // Remembered click handler that opens the date/time dialog
        composer.b0(1157296644)
        val changed = composer.g(dialogDelegate)
        var onClick: Any? = composer.Q()
        if (changed || onClick === g_2.C) {
            onClick = OpenDateTimeDialog(dialogDelegate)
            composer.k0(onClick)
        }
        composer.r(false)
        val clickableModifier: n_2 = androidx.compose.foundation.a_2.k(
            backgroundModifier,
            null,
            null,
            false,
            null,
            onClick as () -> Unit,
            28
        )
        val cartViewModel = viewModel
        val baseModifier = modifier
        composer.b0(693286680)
        val measurePolicy: f1_2 = i1_2.a(
            k_2.a,
            b_2.N,
            composer,
            48
        )
        composer.b0(-1323940314)
        val compositeKeyHash: Int = composer.P
        val localMap: p1_2 = composer.n()
        val nodeFactory: o1_2 = d2.f_2.b
        // The row node is built from clickableModifier, so the whole row, not just one child,
        // carries the click.
        val materialized: c_2 = androidx.compose.ui.layout.a_2.j(clickableModifier)
        if (composer.a !is e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composer.e0()
        // The composer.O flag chooses between m(nodeFactory) and n0(). The same flag later forces
        // the key-hash write.
        if (composer.O) {
            composer.m(nodeFactory)
        } else {
            composer.n0()
        }
        b0_2.y0(
            composer,
            measurePolicy,
            d2.f_2.f
        )
        b0_2.y0(
            composer,
            localMap,
            d2.f_2.e
        )
        val setCompositeKeyHash: c4_2 = d2.f_2.i
        // The hash is written only when O is set or Q() differs from compositeKeyHash.
        if (composer.O || composer.Q() != compositeKeyHash) {
            u0.m_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        materialized.invoke(
            k2_2(
                composer
            ),
            composer,
            0
        )
        composer.b0(2058660585)
        val drawableId: Int
        val painter: r1.b_2
        // ic_motor is used when T0 matches orderType against "delivery" with true as its third
        // argument. Any other value, such as the "pickup" set by OnCollectionClick, falls to
        // ic_collection.
        if (nl.m_2.T0(
                cartViewModel.orderType.value,
                "delivery",
                true
            )
        ) {
            composer.b0(1615211792)
            drawableId = R.drawable.ic_motor
            painter = b0_2.q0(
                drawableId,
                composer,
                0
            )
            composer.r(false)
        } else {
            composer.b0(1615211839)
            drawableId = R.drawable.ic_collection
            painter = b0_2.q0(
                drawableId,
                composer,
                0
            )
            composer.r(false)
        }
        m1_2.a(
            painter,
            "",
            androidx.compose.foundation.layout.e_2.p(
                baseModifier,
                25f
            ),
            ColorKt.black,
            composer,
            3128,
            0
        )
        // This capitalises the first character for display: "delivery" becomes "Delivery" and
        // "pickup" becomes "Pickup". An empty orderType stays empty.
        val orderTypeLabel = cartViewModel.orderType.value.replaceFirstChar {
            if (it.isLowerCase()) it.titlecase(Locale.getDefault()) else it.toString()
        }
        // A non-empty selectedDateText wins. Otherwise a firstSlot matched to "asap" by T0 shows
        // "As soon as possible". Failing both, firstDate and firstSlot are joined: firstDate
        // "Today" with firstSlot "18:30" gives "Today at 18:30".
        val message: String? = if (CommonWidgetKt.toNonNullString(cartViewModel.selectedDateText.value) != "") {
            cartViewModel.selectedDateText.value
        } else if (nl.m_2.T0(CommonWidgetKt.toNonNullString(cartViewModel.firstSlot.value), "asap", true)) {
            "As soon as possible"
        } else {
            "${cartViewModel.firstDate.value} at ${cartViewModel.firstSlot.value}"
        }
        // The weight is fixed at 1.0, so the require check always passes. With fill set to true,
        // LayoutWeightElement gives the label the width left over between the two images.
        val weight = 1.0f
        require(weight > 0.0) { "invalid weight $weight; must be greater than zero" }
        // The final text reads "<label> : <time>", for example "Delivery : As soon as possible".
        CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
            androidx.compose.foundation.layout.a_2.w(
                baseModifier,
                10f,
                0.0f,
                2
            )
                .then(
                    LayoutWeightElement(
                        weight.coerceAtMost(Float.MAX_VALUE),
                        true
                    )
                ),
            "$orderTypeLabel : $message",
            0L,
            null,
            0L,
            0L,
            0,
            TypeKt.gilroySemiFont,
            5,
            null,
            0,
            composer,
            12582912,
            0,
            1660
        )
        // The trailing image gets 0 where the leading icon got ColorKt.black, and its modifier
        // goes through a_2.h instead of the 25f wrapper.
        m1_2.a(
            b0_2.q0(
                R.drawable.ic_left_arrow,
                composer,
                0
            ),
            "",
            androidx.compose.ui.draw.a_2.h(baseModifier),
            0,
            composer,
            56,
            8
        )
        // This runs after all three children have been emitted into the row node, so any new child
        // must be added before this call.
        u0.m_2.C(composer, false, true, false, false)
    }
}
