/*
 * Draws still grey rounded blocks on a white panel in the rough layout of the item sheet, for use
 * while the item loads.
 */
package com.alvarix.ui.menu_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.White

/** Placeholder blocks in the shape of the item sheet (title, sizes, add-ons) while the item loads. */
@Composable
fun MenuDetailShimmer() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .background(White)
            .padding(20.dp)
    ) {
        // Heights in dp, from the top: 28 for the title, 18 for a line, then three rows of 56.
        // Each block gets 6dp above and below, outside its grey fill, and is drawn inline in the
        // same way as the menu page's private ShimmerBlock.
        listOf(28, 18, 56, 56, 56).forEach { height ->
            Column(
                modifier = Modifier
                    .padding(vertical = 6.dp)
                    .fillMaxWidth()
                    .height(height.dp)
                    .background(OffWhite, RoundedCornerShape(10.dp))
            ) {}
        }
    }
}
