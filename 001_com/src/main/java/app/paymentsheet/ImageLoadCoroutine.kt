/*
 * Turns an ImageOwner's current loader and request into a single load state, suspending while the
 * loader runs the adjusted request.
 */
package app.paymentsheet

import app.errors.UnexpectedStateException
import app.loader.DefaultImageLoader
import app.loader.ExecuteBlock
import app.loader.ImageLoader
import app.request.ImageRequest
import app.request.ImageResult
import app.request.ImageResultDrawable
import app.request.ImageResultSuccess
import app.scale.ContentScales
import app.scopes.ScopeUtils

/**
 * Executes the owner's current request, filling in target, size and precision defaults,
 * and maps the result to a load state. The emitted request itself is not used.
 */
suspend fun ImageLoadCoroutine(p: ImageOwner, emittedRequest: ImageRequest): ImageLoadState {
    // Both values are read when the coroutine runs, so the request in requestState at that moment
    // is the one executed.
    val imageLoader = p.loaderState.value as ImageLoader
    val request = p.requestState.value as ImageRequest
    val builder = ImageRequest.newBuilder(request)
    builder.target = OwnerTarget(p)
    builder.resolvedOwner = null
    builder.resolvedSize = null
    builder.resolvedScale = 0
    val defaults = request.defaults
    // A size resolver already set on the request is kept. Only a missing one is replaced by the
    // owner, and the resolved fields are then cleared again.
    if (defaults.sizeResolver == null) {
        builder.sizeResolver = OwnerSizeResolver(p)
        builder.resolvedOwner = null
        builder.resolvedSize = null
        builder.resolvedScale = 0
    }
    if (defaults.precision == 0) {
        val target = p.scale
        // If the request's precision is 0, an owner scale of fit or inside gives precision 2, and
        // any other scale gives 1. A non-zero precision on the request is left unchanged.
        builder.precision = if (target == ContentScales.fit || target == ContentScales.inside) 2 else 1
    }
    // Any scaleMode other than 1, for example 0, becomes 2.
    if (defaults.scaleMode != 1) {
        builder.scaleMode = 2
    }
    val newRequest = builder.build()
    val loader = imageLoader as DefaultImageLoader
    val result = ScopeUtils.runScoped(ExecuteBlock(loader, newRequest, null)) as ImageResult
    // A drawable result without a drawable yields a state with a null painter. Any result type
    // other than these two throws.
    return if (result is ImageResultSuccess) {
        ImageLoadSuccess(p.toPainter(result.drawable), result)
    } else if (result is ImageResultDrawable) {
        val drawable = result.drawable
        ImageLoadDrawable(if (drawable != null) p.toPainter(drawable) else null, result)
    } else {
        throw UnexpectedStateException(null)
    }
}
