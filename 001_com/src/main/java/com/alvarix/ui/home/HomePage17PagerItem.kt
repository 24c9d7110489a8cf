/*
 * Renders one page of a horizontal banner pager as a fixed-width card holding that page's banner
 * image. The image URL is read from the view model's banner list on each composition, so the page
 * index must be valid for that list. The same placeholder drawable covers both loading and failed
 * loads.
 */
package com.alvarix.ui.home

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import coil.compose.AsyncImage
import com.alvarix.R

class HomePage17PagerItem(
    private val homePageViewModel: HomePageViewModel,
) {
    @Composable
    operator fun invoke(scope: PagerScope, page: Int) {
        val elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        val colors = CardDefaults.cardColors(containerColor = Color.c)
        // The card is 300 dp wide with 6 dp of horizontal padding on each side. The integer corner
        // argument is a percentage, giving corners of 12 % of the card's smaller side. The click
        // modifier has an empty handler.
        Card(
            modifier = Modifier
                .width(300.dp)
                .padding(horizontal = 6.dp)
                .clickable {},
            shape = RoundedCornerShape(12),
            colors = colors,
            elevation = elevation,
        ) {
            // The pager's page number indexes the banner list directly, so an out-of-range page
            // throws.
            val imageUrl = homePageViewModel.listOfBanners[page].image_url
            AsyncImage(
                model = imageUrl,
                contentDescription = "",
                modifier = Modifier
                    .fillMaxWidth()
                    .height(150.dp),
                placeholder = painterResource(R.drawable.restaurant_banner_placeholder),
                error = painterResource(R.drawable.restaurant_banner_placeholder),
                contentScale = f7.a_2.y,
            )
        }
    }
}
