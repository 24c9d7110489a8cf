/*
 * Draws a menu item's image card: a 110 dp tall box holding an image loaded asynchronously from
 * the item's image_url. The image is cropped to fill the box, and the same placeholder drawable is
 * shown while it loads and if loading fails.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.alvarix.R
import com.alvarix.model.Menu
import com.alvarix.utils.fadingEdge

@Composable
internal fun ColumnScope.MenuItemCardContent(
    modifier: Modifier,
    itemViewState: Menu,
) {
    Box(
        modifier = modifier.height(110.dp)
    ) {
        // The caller's modifier is applied to both the box and the image. The gradient passed to
        // fadingEdge is transparent down to 0.8 of the height and turns white at the bottom edge.
        AsyncImage(
            model = itemViewState.image_url,
            contentDescription = "",
            modifier = modifier
                .fillMaxSize()
                .fadingEdge(
                    Brush.verticalGradient(
                        0.8f to Color.Transparent,
                        1f to Color.White
                    )
                ),
            placeholder = painterResource(id = R.drawable.menu_item_placeholder),
            error = painterResource(id = R.drawable.menu_item_placeholder),
            contentScale = ContentScale.Crop
        )
    }
}
