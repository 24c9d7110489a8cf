/*
 * Holds the arguments of one field rendering call. Each invoke repeats that call with the given
 * ComposerHandle, passing the arguments in the order they were captured.
 */
package app.paymentsheet

import app.graphics.FieldShape
import app.layout.FieldTypography
import app.logs.ChangedFlags
import app.painter.FieldModifier
import app.runtime.ComposerHandle
import app.ui.FieldColors
import app.ui.FieldState
import kotlin.jvm.internal.Lambda

class FieldRenderer(
    val dest: FieldState,
    val expanded: FieldModifier,
    val destColor: String,
    val decimalRange: FieldColors,
    val scale: FieldTypography,
    val minimumHeight: Float,
    val state: FieldShape,
    val styles: Int
) : Lambda<Unit>(2), (ComposerHandle, Int) -> Unit {

    /**
     * p2 is not read. styles gets its lowest bit set and goes through
     * ChangedFlags.updateChangedFlags as the only mask.
     */
    override fun invoke(p1: ComposerHandle, p2: Int) {
        kotlin.jvm.internal.k_2.c(
            dest,
            expanded,
            destColor,
            decimalRange,
            scale,
            minimumHeight,
            state,
            p1,
            ChangedFlags.updateChangedFlags(styles or 1)
        )
    }
}
