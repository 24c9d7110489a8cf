/*
 * Supplies pieces of the order receipt. Navigator turns a restaurant id into the menu route.
 * GetOrderStatusView copies the fields the receipt needs from an OrderDetail into a remembered
 * HistoryOrder state and passes that to OrderReceiptItemContent. OrderItemTotalListComposable
 * draws the totals card from a HistoryOrder and the currency string passed in.
 */
package com.alvarix.ui.order_receipt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alvarix.model.HistoryOrder
import com.alvarix.model.OrderDetail
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.grey
import com.alvarix.utils.format

/** Routes built from their arguments: the store of a restaurant is its menu. */
object Navigator {
    /**
     * Each subclass fixes its route at construction; the property is private, so callers read it
     * only through route().
     */
    sealed class Screen(private val route: String) {
        fun route(): String = route

        /**
         * StoreScreen("17").route() yields RESTAURANT_MENU.route followed by "/17".
         */
        class StoreScreen(restaurantId: String) : Screen("${NavigationItem.RESTAURANT_MENU.route}/$restaurantId")
    }
}

/** The receipt's body for one order: summary with its lines, address, and totals (OrderReceiptItemContent). */
@Composable
fun LazyItemScope.GetOrderStatusView(
    modifier: Modifier,
    order: OrderDetail,
    navController: NavController?,
    painter: Painter,
    currency: String,
    isShowCartItem: MutableState<Boolean>,
) {
    // Rebuilt only when a different order (by equality) arrives. Otherwise the same state object,
    // including any change made to it downstream, survives recomposition. Only these eight fields
    // are carried over; the rest of OrderDetail does not reach the receipt content.
    val historyOrder = remember(order) {
        mutableStateOf(
            HistoryOrder(
                order_type = order.order_type,
                failed_reason = order.failed_reason,
                cart_view = order.cart_view,
                id = order.id,
                created = order.created,
                address = order.address,
                order_grand_total = order.order_grand_total,
                charity_amount = order.charity_amount,
            )
        )
    }
    navController?.let {
        // With a null navController, nothing at all is drawn for the order.
        OrderReceiptItemContent(modifier, painter, it, historyOrder, currency, isShowCartItem)
    }
}

/** The totals card of the receipt: the total paid, and the charity donation when there is one. */
@Composable
fun OrderItemTotalListComposable(order: HistoryOrder, currency: String, modifier: Modifier) {
    Column(modifier = modifier.padding(16.dp)) {
        // The charity row appears only for a strictly positive amount; zero or a negative amount
        // hides it.
        if (order.charity_amount > 0) {
            Row(
                modifier = Modifier.fillMaxWidth().padding(bottom = 8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonTextViewSize14(text = "Charity", color = grey)
                CommonTextViewSize14(text = currency + format(order.charity_amount), color = grey)
            }
        }
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CommonTextViewSize16(text = "Total", fontWeight = FontWeight(600), fontFamily = gilroyMediumBoldFont)
            // The shown total adds charity_amount to order_grand_total. A grand total of 20.0 with
            // charity of 1.5 formats 21.5 after the currency string, while the charity row above
            // shows 1.5 on its own.
            CommonTextViewSize16(
                text = currency + format(order.order_grand_total + order.charity_amount),
                fontWeight = FontWeight(600),
                fontFamily = gilroyMediumBoldFont
            )
        }
    }
}
