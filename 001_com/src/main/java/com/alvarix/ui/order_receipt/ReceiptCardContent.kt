/*
 * Draws a receipt's restaurant image as a square card with the app logo laid over its bottom
 * centre, and tapping either one opens that restaurant's menu. The caller supplies the painter,
 * and the painter's load state decides whether the logo appears. orderDetail and navController are
 * passed through to the click actions, which read the restaurant id only when tapped. As a
 * ColumnScope extension, it must be called inside a Column so the box can centre itself
 * horizontally.
 */
package com.alvarix.ui.order_receipt

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import coil.compose.AsyncImagePainter
import com.alvarix.R
import com.alvarix.model.OrderDetail
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.utils.debounceClickable

@Composable
internal fun ColumnScope.ReceiptCardContent(
    modifier: Modifier,
    painter: AsyncImagePainter,
    navController: NavController?,
    orderDetail: MutableState<OrderDetail>
) {
    // BottomCenter alignment places the logo over the lower edge of the image rather than its
    // middle.
    Box(
        modifier = modifier.align(Alignment.CenterHorizontally),
        contentAlignment = Alignment.BottomCenter
    ) {
        // Full width with aspect ratio 1 makes the image a square as wide as the box, so a width
        // of 300dp gives a height of 300dp; Crop fills that square and trims any overflow.
        Image(
            painter = painter,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .aspectRatio(1f)
                .debounceClickable(
                    800L,
                    onClick = OpenRestaurantMenuFromCard(
                        navController,
                        orderDetail
                    )
                ),
            contentScale = ContentScale.Crop
        )
        // The logo overlay is shown unless the restaurant image is still loading
        if (painter.state !is AsyncImagePainter.State.Loading) {
            // PrimaryColor at 40% alpha tints the area behind the logo, and 5dp padding keeps the
            // logo inside that tint; its click action builds the same route as the card's.
            Image(
                painter = painterResource(id = R.drawable.app_logo1),
                contentDescription = "",
                modifier = Modifier
                    .background(PrimaryColor.copy(alpha = 0.4f))
                    .padding(5.dp)
                    .debounceClickable(
                        800L,
                        onClick = OpenRestaurantMenuFromLogo(
                            navController,
                            orderDetail
                        )
                    )
            )
        }
    }
}
