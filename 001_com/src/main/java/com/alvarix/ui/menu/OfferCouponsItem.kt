/*
 * Adds the offers section to a lazy list as a single item: an "Offers" title and a horizontal
 * pager with one OfferCouponPagerPage per page. Because listOfCoupons is a SnapshotStateList, the
 * item recomposes once coupons are added. The section then appears without the list being rebuilt.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.model.Restaurant
import com.alvarix.model.RestaurantVoucher
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.gilroySemiFont

/**
 * The page count comes from pagerState, which the caller supplies. It must not exceed
 * listOfCoupons.size, because each page indexes that list directly.
 */
@OptIn(ExperimentalFoundationApi::class)
fun LazyListScope.OfferCouponsItem(
    listOfCoupons: SnapshotStateList<RestaurantVoucher>,
    modifier: Modifier,
    pagerState: PagerState,
    restaurant: MutableState<Restaurant>,
    isLoading: MutableState<Boolean>
) {
    item {
        // The item is always added to the list. When there are no coupons it simply draws nothing,
        // so later item positions do not move.
        if (listOfCoupons.isNotEmpty()) {
            CommonTextViewSize16(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                text = "Offers",
                fontSize = 20.sp,
                fontWeight = FontWeight(500),
                fontStyle = gilroySemiFont,
                align = TextAlign.Start
            )
            // Each page passes its own page index through, with the same restaurant, loading flag
            // and coupon list.
            HorizontalPager(
                state = pagerState
            ) { page ->
                OfferCouponPagerPage(
                    modifier, restaurant, isLoading, listOfCoupons, page
                )
            }
        }
    }
}
