/*
 * Builds the checkout's order details section inside a lazy list item. It shows a heading, then
 * white rounded cards for the order note, promo, optional rewards, charity and driver tip, and
 * place order, then a black totals card and an optional points line. The composable holds no state
 * of its own. It reads visibility conditions from the cart view model and passes the caller's
 * MutableState flags, sheet state and coroutine scope down to each card's content. Because the
 * conditions read Compose state, cards appear or vanish on recomposition as those values change.
 */
package com.alvarix.ui.checkout

import android.content.Context
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.white
import com.alvarix.utils.format
import kotlinx.coroutines.CoroutineScope

/**
 * Most cards share 16 dp corners, white fill, zero elevation and 20 dp side padding; only the
 * vertical padding and content differ, so a new card should copy that setup to match.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun LazyItemScope.CheckoutOrderDetailsItem(
    modifier: Modifier,
    viewModel: CartViewModel,
    showOrderNoteDialog: MutableState<Boolean>,
    sheetState: SheetState,
    baseViewModel: BaseViewModel,
    isPromoError: MutableState<Boolean>,
    context: Context,
    showCouponConfirmationDialog: MutableState<Boolean>,
    showCouponSheet: MutableState<Boolean>,
    scope: CoroutineScope,
    listOfTip: SnapshotStateList<Any>,
    addTip: MutableState<Boolean>,
    isTipError: MutableState<Boolean>,
    showOrderPlaceLoader: MutableState<Boolean>,
    currency: String,
) {
    // The heading spans full width with 15 dp above and below and no side inset, unlike the cards
    // below it.
    CommonTextViewSize24(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 15.dp, horizontal = 0.dp),
        text = "Your order details",
        color = mateBlack,
        fontFamily = gilroySemiFont,
    )
    // The order-note card has no top padding, so it sits directly under the heading's 15 dp gap.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(start = 20.dp, end = 20.dp, bottom = 6.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = white,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
        ),
        content = {
            OrderNoteContent(
                modifier,
                viewModel,
                showOrderNoteDialog,
            )
        }
    )
    // Promo content gets the sheet state, coroutine scope, context, promo error flag and both
    // coupon flags; this card only forwards them.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = white,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        ),
        content = {
            PromoContent(
                modifier,
                viewModel,
                sheetState,
                baseViewModel,
                isPromoError,
                context,
                showCouponConfirmationDialog,
                showCouponSheet,
                scope,
            )
        }
    )
    // The rewards card is emitted only while showRewards is true; when false it leaves no gap.
    if (viewModel.showRewards.value) {
        Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 6.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = white,
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            ),
            content = {
                RewardsContent(
                    modifier,
                    viewModel,
                )
            }
        )
    }

    // The charity card needs site settings loaded and a charity amount above zero, so an amount of
    // 0 hides it. The null test on the left runs first, so the forced read only happens once
    // settings exist.
    if (viewModel.siteSettings.value != null && viewModel.siteSettings.value?.charity_amount!! > 0) {
        Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 6.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = white,
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            ),
            content = {
                CharityContent(
                    modifier,
                    viewModel,
                )
            }
        )
    }

    // The driver tip card needs a loaded restaurant with driver_tip enabled and an order type
    // equal to "delivery". The comparison is case-sensitive, so "Delivery" hides it.
    if (viewModel.restaurant.value != null && viewModel.restaurant.value!!.driver_tip && viewModel.orderType.value == "delivery") {
        Card(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 6.dp),
            shape = RoundedCornerShape(16.dp),
            colors = CardDefaults.cardColors(
                containerColor = white,
            ),
            elevation = CardDefaults.cardElevation(
                defaultElevation = 0.dp
            ),
            content = {
                TipContent(
                    modifier,
                    viewModel,
                    listOfTip,
                    addTip,
                    isTipError,
                )
            }
        )
    }
    // Place-order content gets the caller's loader flag, so whether the loader shows is decided
    // above this list item.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 6.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = white,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        ),
        content = {
            PlaceOrderContent(
                modifier,
                showOrderPlaceLoader,
                viewModel,
            )
        }
    )

    // The totals card swaps to a black fill with 10 dp vertical padding, and it is the only card
    // given the currency string.
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp, vertical = 10.dp),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(
            containerColor = Color.Black,
        ),
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp
        ),
        content = {
            TotalContent(
                modifier,
                viewModel,
                currency,
            )
        }
    )
    //points earned
    if (viewModel.offerCheckOrder.value != null && viewModel.offerCheckOrder.value?.order_point!! > 0) {
        // Reached only when an offer check result exists with order_point above zero; the points
        // value passes through the format extension before it goes into the sentence.
        val point =
            "You will earn ${viewModel.offerCheckOrder.value?.order_point!!.format()} points"
        // Allowing up to three lines at 18 sp and weight 600 lets a long points sentence wrap
        // instead of being cut after one line.
        CommonTextViewSize16(
            text = point,
            fontWeight = FontWeight(600),
            fontSize = 18.sp,
            modifier = modifier
                .fillMaxWidth()
                .padding(bottom = 10.dp),
            fontFamily = gilroyNormalFont,
            maxLines = 3
        )
    }
}
