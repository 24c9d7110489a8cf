/*
 * Draws still grey rounded blocks on a white page in the rough layout of the restaurant menu, for
 * use while the menu loads.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.White

/** Placeholder blocks in the shape of the menu page (banner, title, menu rows) while it loads. */
@Composable
fun RestaurantMenuShimmer() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(White)
            .padding(16.dp)
    ) {
        ShimmerBlock(height = 160)
        ShimmerBlock(height = 28)
        // There are always five menu rows, whatever the real menu's length.
        repeat(5) { ShimmerBlock(height = 64) }
    }
}

@Composable
private fun ShimmerBlock(height: Int) {
    // Each block is an empty Column. The 6dp vertical padding comes before height and background,
    // so each block takes its height plus 12dp and the gaps between blocks stay white.
    Column(
        modifier = Modifier
            .padding(vertical = 6.dp)
            .fillMaxWidth()
            .height(height.dp)
            .background(OffWhite, RoundedCornerShape(10.dp))
    ) {}
}
