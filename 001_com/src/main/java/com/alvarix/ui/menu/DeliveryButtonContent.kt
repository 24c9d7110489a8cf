/*
 * Renders the Delivery button's content: a delivery motor icon, then a "Delivery" label in the
 * Gilroy semi font and the colour passed in. The icon and the label each build their modifier from
 * the same constructor modifier.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.layout.a_2
import c0.CancellableTask
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.TypeKt
import h1.LayoutModifier
import p2.TextWeight
import pl.FileCloseHook
import s0.IconComposables
import u0.ComposerHandle
import u0.DefaultComposer

private class DeliveryButtonContent(
    private val modifier: LayoutModifier,
    private val deliveryBtnContainerColor: Long,
) : (CancellableTask, ComposerHandle, Int) -> Unit {
    override fun invoke(buttonScope: CancellableTask, composer: ComposerHandle, changed: Int) {
        // When the changed flags match this mask and the composer reports it can skip, the whole
        // group is skipped and nothing is drawn again.
        if ((changed and 0x51) == 16 && (composer as DefaultComposer).isSkipping()) {
            (composer as DefaultComposer).skipToGroupEnd()
            return
        }
        IconComposables.icon(
            FileCloseHook.loadPainter(R.drawable.ic_delivery_motor, composer, 0),
            null,
            androidx.compose.foundation.layout.e_2.p(modifier, 22),
            0L, composer, 56, 8
        )
        val fontWeight = TextWeight(500)
        val paddedModifier = a_2.y(modifier, 8, 0.0f, 0.0f, 0.0f, 14)
        // The label's colour comes from the constructor, so the caller controls its tint.
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            paddedModifier,
            "Delivery", 0L,
            fontWeight,
            deliveryBtnContainerColor,
            TypeKt.getGilroySemiFont(),
            0, null, composer, 199728, 196
        )
    }
}
