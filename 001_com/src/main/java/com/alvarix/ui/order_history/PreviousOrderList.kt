/*
 * Draws the previous-orders tab. PreviousOrderList collects the view model's cached paged flow and
 * emits one PreviousOrderItem card for each loaded index. It adds a shimmer while the first page
 * is loading and shows an empty message after a failed or empty refresh. The card reports taps
 * upward through onClick with a code. The card tap also navigates to the receipt itself, so
 * callers must not navigate again for code 2. The empty state is a remembered flag that is written
 * inside the list builder and read after it.
 */
package com.alvarix.ui.order_history

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import com.alvarix.R
import com.alvarix.base.MyApp
import com.alvarix.model.OrderHistory
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.White
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.format
import com.alvarix.utils.formatTimestampZulu

/**
 * One previous order: restaurant, number, total, items, date and status. A tap opens its receipt;
 * the re-order button hands it back with 1, the card tap with 2.
 */
@Composable
fun PreviousOrderItem(
    orderHistory: OrderHistory,
    modifier: Modifier = Modifier,
    navController: NavHostController?,
    onClick: (Int, OrderHistory) -> Unit,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .debounceClickable(1500L) {
                // onClick runs before navigate, so the caller handles code 2 while this screen is
                // still the current destination.
                onClick(2, orderHistory)
                navController?.navigate(NavigationItem.RECEIPT.route + "/" + orderHistory.id)
            },
        colors = CardDefaults.cardColors(White),
        shape = RoundedCornerShape(16.dp)
    ) {
        // The caller's modifier is applied again to this column and to the inner rows and texts,
        // not only to the card.
        Column(modifier = modifier.padding(horizontal = 16.dp, vertical = 18.dp)) {
            CommonTextViewSize16(
                text = orderHistory.restaurant?.restaurant_name.toNonNullString(),
                fontSize = 20.sp,
                weight = FontWeight(500),
                color = MateBlack,
                fontFamily = GilroySemiFont
            )
            CommonTextViewSize16(
                modifier = modifier.padding(top = 6.dp),
                text = "# ".plus(orderHistory.order_number.toNonNullString()),
                weight = FontWeight(500),
                color = colorResource(id = R.color.grey_8F8F8A),
                fontFamily = GilroyMediumBoldFont
            )
            Row(modifier = modifier.padding(vertical = 6.dp), verticalAlignment = Alignment.CenterVertically) {
                // The count sums quantity across cart_view lines, not the number of lines. Lines
                // with quantities 2 and 1 show "3 items", and a null cart_view shows 0. The text
                // is the currency symbol, the formatted total, two spaces, then the count.
                CommonTextViewSize16(
                    modifier = modifier.weight(1f),
                    text = MyApp.getOurInstance().currencySymbol()
                        .plus(orderHistory.order_grand_total.format())
                        .plus("  ${orderHistory.cart_view?.sumOf { it.quantity } ?: 0} items"),
                    weight = FontWeight(500),
                    color = colorResource(id = R.color.grey_8F8F8A),
                    fontFamily = GilroyMediumBoldFont
                )
                // The re-order pill has its own tap target inside the card. It only reports code 1
                // and does not navigate itself.
                Box(
                    modifier = modifier
                        .debounceClickable(1500L) { onClick(1, orderHistory) }
                        .border(1.5.dp, MateBlack, RoundedCornerShape(50)),
                    contentAlignment = Alignment.Center
                ) {
                    CommonTextViewSize14(
                        modifier = modifier.padding(horizontal = 13.dp, vertical = 8.dp),
                        text = stringResource(id = R.string.re_order),
                        fontSize = 12.sp,
                        weight = FontWeight.Medium,
                        color = MateBlack,
                        fontFamily = GilroyMediumBoldFont
                    )
                }
            }
            // The pattern renders weekday, day, short month, year, the literal word "at", then
            // 24-hour time. The status follows after " | ". toNonNullString is applied to the
            // formatted date, covering a timestamp that cannot be formatted.
            CommonTextViewSize14(
                text = orderHistory.created.formatTimestampZulu("EEE d MMM yyyy 'at' HH:mm").toNonNullString()
                    .plus(" | ").plus(orderHistory.status.toNonNullString()),
                weight = FontWeight(500),
                color = colorResource(id = R.color.grey_8F8F8A),
                fontFamily = GilroyMediumBoldFont
            )
        }
    }
}

/**
 * The paged previous orders. onClick gets 1 and the order for re-order, 2 and the order when it is
 * opened.
 */
@Composable
fun PreviousOrderList(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    viewModel: OrderHistoryViewModel = hiltViewModel(),
    onClick: (Int, OrderHistory) -> Unit,
) {
    // The flow is cached in the view model's scope, so switching back to this tab reuses the pages
    // already loaded instead of fetching from page one.
    val orderHistoryState = viewModel.previousOrderFlow.collectAsLazyPagingItems()
    // This is state, so writing it from the LazyColumn builder triggers a recomposition that adds
    // or removes the empty view below.
    val isBlankView = remember { mutableStateOf(false) }
    LazyColumn(modifier = modifier.padding(horizontal = 20.dp)) {
        // The key is the position index. Reading orderHistoryState[index] also tells Paging which
        // item is being shown, which is how further pages get requested as the list nears its end.
        // Null slots draw nothing.
        items(count = orderHistoryState.itemCount, key = { it }) { index ->
            orderHistoryState[index]?.let {
                PreviousOrderItem(orderHistory = it, navController = navController, onClick = onClick)
            }
        }
        // Only the refresh (first load) state is checked. Loading appends a shimmer row after any
        // items. An error always raises the empty flag. Any other state raises it only when zero
        // items arrived, and otherwise lowers it again.
        when (orderHistoryState.loadState.refresh) {
            is LoadState.Error -> isBlankView.value = true
            is LoadState.Loading -> item { UpcomingOrderShimmer() }
            else -> isBlankView.value = orderHistoryState.itemCount == 0
        }
    }
    // The message is emitted beside the LazyColumn, not inside it, so where it appears depends on
    // the caller's container.
    if (isBlankView.value) EmptyOrderListView(message = "Seems like you don't have any previous orders.")
}
