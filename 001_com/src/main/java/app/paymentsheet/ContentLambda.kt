/*
 * Captures every argument of an image content call, so the same call can be repeated with a new
 * ComposerHandle each time it is invoked. All captured values are vals, so every repeat passes the
 * same arguments.
 */
package app.paymentsheet

import app.graphics.FieldShape
import app.layout.FieldTypography
import app.loader.ImageLoader
import app.logs.ChangedFlags
import app.runtime.ComposerHandle
import app.ui.FieldColors
import app.ui.FieldState
import kotlin.jvm.internal.Lambda

/**
 * Recomposition callback that renders the image content again with the captured arguments.
 */
class ContentLambda(
    val model: Any?,
    val contentDescription: String?,
    val imageLoader: ImageLoader,
    val modifier: FieldState,
    val transform: (ImageLoadState) -> ImageLoadState,
    val onState: ((ImageLoadState) -> Unit)?,
    val alignment: FieldColors,
    val contentScale: FieldTypography,
    val alpha: Float,
    val colorFilter: FieldShape?,
    val filterQuality: Int,
    val changed: Int,
    val changed1: Int,
    val defaults: Int
) : Lambda<Unit>(2), (ComposerHandle, Int) -> Unit {

    /**
     * p2 is not read. The first changed mask gets its lowest bit set, and then both masks go
     * through ChangedFlags.updateChangedFlags. defaults is forwarded unchanged.
     */
    override fun invoke(p1: ComposerHandle, p2: Int) {
        kotlin.jvm.internal.k_2.b(
            model,
            contentDescription,
            imageLoader,
            modifier,
            transform,
            onState,
            alignment,
            contentScale,
            alpha,
            colorFilter,
            filterQuality,
            p1,
            ChangedFlags.updateChangedFlags(changed or 1),
            ChangedFlags.updateChangedFlags(changed1),
            defaults
        )
    }
}
