/*
 * Fills a lazy list with one entry per tip in listOfTip. The content-type and item-content
 * callbacks are built over the same list and share selectedTipIndex, viewModel and showEditTip.
 * The item content is wrapped in c_2, and the size is registered with the scope.
 */
package com.alvarix.ui.checkout

import c1.c_2
import c1.d_2
import com.alvarix.ui.online_basket.CartViewModel
import d0.h_2
import d0.z_2
import f1.t_2
import kotlin.jvm.internal.Lambda
import u0.e1_2

internal class TipRowContent(
    private val listOfTip: t_2,
    private val selectedTipIndex: e1_2,
    private val viewModel: CartViewModel?,
    private val showEditTip: e1_2
) : Lambda<Unit>(1), (z_2) -> Unit {

    override fun invoke(lazyListScope: z_2) {
        val tips = listOfTip
        val size = tips.size
        val contentType = TipItemContentType(tips)
        val itemContent = TipItemContent(tips, selectedTipIndex, viewModel, showEditTip)
        d_2.a
        // lazyListScope must be an h_2 for the cast on the next line, and w0 receives null as its
        // second argument.
        val content = c_2(-1091073711, itemContent, true)
        (lazyListScope as h_2).w0(size, null, contentType, content)
    }
}
