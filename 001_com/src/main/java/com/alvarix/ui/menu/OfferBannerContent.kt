/*
 * Draws the restaurant banner in a card column, loading the image from the restaurant's image_url.
 * One placeholder drawable is used both while loading and on error, and a shimmer background
 * follows the loading flag. The restaurant and the loading flag are read from their holders each
 * time the content runs.
 */
package com.alvarix.ui.menu

import c0.ColumnContentScope
import c0.ColumnContentScopeImpl
import com.alvarix.R
import com.alvarix.utils.ExtensionsKt
import f7.Alignments
import g7.AsyncImages
import h1.LayoutModifier
import j0.Shapes
import pl.FileCloseHook
import u0.ComposerHandle
import u0.DefaultComposer
import u0.MutableStateHolder

private class OfferBannerContent(
    private val modifier: LayoutModifier,
    private val restaurantDelegate: MutableStateHolder,
    private val isLoadingDelegate: MutableStateHolder,
) : (ColumnContentScope, ComposerHandle, Int) -> Unit {
    override fun invoke(cardScope: ColumnContentScope, composer: ComposerHandle, changed: Int) {
        var changedFlags = changed
        // If the caller left these change bits at zero, the composer is asked whether cardScope
        // changed, and 4 or 2 is merged in before the skip check.
        if ((changedFlags and 0xe) == 0) {
            changedFlags = changedFlags or if ((composer as DefaultComposer).changed(cardScope)) 4 else 2
        }
        if ((changedFlags and 0x5b) != 18 || !(composer as DefaultComposer).isSkipping()) {
            val imageUrl = restaurantOf(restaurantDelegate).image_url
            val placeholder = FileCloseHook.loadPainter(R.drawable.restaurant_banner_placeholder, composer, 0)
            val error = FileCloseHook.loadPainter(R.drawable.restaurant_banner_placeholder, composer, 0)
            val alignment = Alignments.BASE_ALIGNMENT
            // This local shadows the field: it is the field's modifier aligned inside the card
            // scope, and only this version reaches the image.
            val modifier = androidx.compose.foundation.layout.e_2.e((cardScope as ColumnContentScopeImpl).align(this.modifier, alignment))
            val loading = isLoading(isLoadingDelegate)
            AsyncImages.asyncImage(
                imageUrl, null,
                ExtensionsKt.shimmerBackground(modifier, Shapes.BASE_SHAPE, loading),
                placeholder, error, null, composer, 36912, 0, 16352
            )
        } else {
            (composer as DefaultComposer).skipToGroupEnd()
        }
    }
}
