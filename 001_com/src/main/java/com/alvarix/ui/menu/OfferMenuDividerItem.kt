/*
 * Adds a 100dp-tall full-width block filled with MateBlack as a separate lazy list item.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvarix.ui.theme.MateBlack

/**
 * The caller's modifier comes first, so its own size or padding combines with the height and width
 * set here.
 */
fun LazyListScope.OfferMenuDividerItem(
    modifier: Modifier
) = item {
    Box(
        modifier = modifier
            .height(100.dp)
            .fillMaxWidth()
            .background(MateBlack)
    )
}
