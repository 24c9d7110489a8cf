/*
 * Draws one page of the offers pager. Each page is a cropped banner image with a shimmer while
 * loading, and a dimmed overlay above it that shows the coupon's title and message. The page reads
 * snapshot state from restaurant, isLoading and listOfCoupons, so it recomposes when any of them
 * changes. The banner always comes from the restaurant's first promotion, so every page shows the
 * same image and only the text depends on the page index.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.alvarix.R
import com.alvarix.model.Restaurant
import com.alvarix.model.RestaurantVoucher
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.shimmerBackground
import java.util.Locale

/**
 * page must be a valid index into listOfCoupons, or the title and description lookups throw. The
 * caller's modifier is applied to the Box, the banner image and the description, so whatever it
 * carries affects all three.
 */
@Composable
fun OfferCouponPagerPage(
    modifier: Modifier,
    restaurant: MutableState<Restaurant>,
    isLoading: MutableState<Boolean>,
    listOfCoupons: SnapshotStateList<RestaurantVoucher>,
    page: Int,
) {
    // Uses the first promotion's image_url when promotions is non-null and has at least one entry.
    // Otherwise the model is an empty string.
    val sampleImage =
        if (restaurant.value.promotions != null && restaurant.value.promotions!!.size > 0)
            restaurant.value.promotions!![0].image_url else ""
    // IntrinsicSize.Max sizes the Box to the tallest child's intrinsic height, so the image and
    // the overlay share one height. The clip rounds the corners of both.
    Box(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .height(IntrinsicSize.Max)
            .clip(RoundedCornerShape(10.dp))
    ) {
        //banner image
        AsyncImage(
            model = sampleImage,
            contentDescription = null,
            modifier = modifier
                .fillMaxWidth()
                .shimmerBackground(showShimmer = isLoading.value),
            placeholder = painterResource(R.drawable.restaurant_banner_placeholder),
            error = painterResource(R.drawable.restaurant_banner_placeholder),
            contentScale = ContentScale.Crop,
        )
        //dimmed overlay
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(Black.copy(alpha = 0.2f))
                .height(IntrinsicSize.Max)
                .padding(horizontal = 20.dp, vertical = 10.dp)
        ) {
            //title
            CommonTextViewSize16(
                text = listOfCoupons[page].voucher_title.toNonNullString().uppercase(Locale.ROOT),
                align = TextAlign.Start,
                fontSize = 20.sp,
                fontWeight = FontWeight(600),
                color = colorResource(id = R.color.green_98FFDA),
                fontStyle = fredokaNormalFont
            )
            //description
            CommonTextViewSize16(
                text = listOfCoupons[page].voucher_message.toNonNullString(),
                align = TextAlign.Start,
                modifier = modifier.padding(top = 12.dp),
                color = White,
                fontStyle = gilroySemiFont,
                fontWeight = FontWeight(500),
            )
            // Keeps 10dp of space under the description inside the overlay, on top of the Column's
            // own vertical padding.
            Spacer(modifier = Modifier.height(10.dp))
        }
    }
}
