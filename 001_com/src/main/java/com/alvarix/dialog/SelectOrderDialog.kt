/*
 * Shows a bottom sheet that loads the logged-in user's recent orders, lets the user filter and
 * pick one, and passes the pick to the caller. SelectOrderDialog keeps GetOrderList in the tree
 * only while it waits for an answer. GetOrderList starts the fetch through BaseViewModel and
 * reports the observed result back through a callback. The orders live in one snapshot state list,
 * and each entry's selected flag drives both the row borders and what the Select button returns.
 */
package com.alvarix.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alvarix.R
import com.alvarix.base.BaseBottomSheetDialog
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.OrderHistory
import com.alvarix.model.OrderHistoryResponse
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextFieldImage
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.ProgressAnimateValue
import com.alvarix.utils.formatTimestampZulu
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.Status as ApiResponse

/**
 * Starts one fetch on entry and then reports the observed LiveData state during composition.
 * SUCCESS and ERROR call onResponse on every recomposition while this stays in the tree, so the
 * caller must remove it after the first answer. Any other status, or no value yet, calls nothing.
 */
@Composable
fun GetOrderList(
    baseViewModel: BaseViewModel,
    perPage: String = "20",
    onResponse: (isSuccess: Boolean, response: OrderHistoryResponse?) -> Unit,
) {
    val getRecentOrder by baseViewModel.getOrder.observeAsState()
    val preferences = MyApp.ourInstance.myPreferences

    LaunchedEffect(Unit) {
        val user = preferences.loggedInUser
        // Only page "1" is requested. With no logged-in user, user?.id is null, and Kotlin's
        // toString on a nullable gives the string "null", which is what gets sent.
        baseViewModel.callGetLastOrders(perPage, "1", user?.id.toString())
    }
    when (getRecentOrder?.status) {
        ApiResponse.SUCCESS -> {
            onResponse(true, getRecentOrder?.data)
        }

        ApiResponse.ERROR -> {
            onResponse(false, null)
        }

        else -> {}
    }
}

/**
 * Draws one order card whose border turns the primary color when model.selected is true and is
 * translucent black otherwise. A click hands the same model back, and the caller decides the new
 * selection.
 */
@Composable
fun RecentOrderRow(
    modifier: Modifier = Modifier,
    model: OrderHistory,
    onClick: (OrderHistory) -> Unit,
) {

    Box(
        modifier = modifier
            .padding(bottom = 12.dp)
            .border(
                1.dp,
                if (model.selected) colorResource(id = R.color.primary_color)
                else colorResource(id = R.color.black_1C1C1C).copy(alpha = 0.2f),
                RoundedCornerShape(16.dp)
            )
            .clip(RoundedCornerShape(16.dp))
            .clickable {
                onClick(model)
            }
            .padding(16.dp)
    ) {
        // The incoming modifier is applied again to the inner Column, Rows and texts, so anything
        // a caller passes in repeats on each of them.
        Column(modifier = modifier.fillMaxWidth()) {
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonTextViewSize16(
                    text = model.restaurant?.restaurant_name.toNonNullString(),
                    fontWeight = FontWeight(600)
                )
                CommonTextViewSize16(
                    text = MyApp.ourInstance.currencySymbol() + model.order_grand_total,
                    fontWeight = FontWeight(600),
                )
            }
            CommonTextViewSize14(
                text = "Order #" + model.id,
                modifier = modifier
                    .alpha(0.5f)
                    .padding(vertical = 6.dp),
                fontWeight = FontWeight(600),
            )
            Row(
                modifier = modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // "credit" and "wallet" both show "Credit". Any value not listed here falls
                // through to "Cash on delivery".
                CommonTextViewSize14(
                    text = when (model.payment_method) {
                        "credit" -> "Credit"
                        "paypal" -> "PayPal"
                        "stripe" -> "Credit/Debit Card"
                        "wallet" -> "Credit"
                        else -> "Cash on delivery"
                    },
                    modifier = modifier.alpha(0.5f),
                    fontWeight = FontWeight(500),
                )
                // The modified timestamp is shown as day/month/year, and toNonNullString keeps a
                // failed or null format from reaching the text view.
                CommonTextViewSize14(
                    text = model.modified.formatTimestampZulu("dd/MM/yyyy").toNonNullString(),
                    modifier = modifier.alpha(0.5f),
                    fontWeight = FontWeight(500),
                )
            }
        }
    }
}

/**
 * Keeps the query, both loading flags and the order list in remembered state, so they survive
 * recomposition but reset when the dialog leaves the tree.
 */
@Composable
fun SelectOrderDialog(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
    onSelectOrder: (OrderHistory) -> Unit,
) {
    var search by remember { mutableStateOf("") }
    // While true, GetOrderList stays composed and keeps observing the fetch. Setting it to false
    // ends that observation.
    var isLoading by remember {
        mutableStateOf(true)
    }
    // Chooses between the spinner and the order list, independently of whether the fetch is still
    // observed.
    var loadingUi by remember {
        mutableStateOf(true)
    }
    // Holds nullable entries. A selection replaces an entry with a copy, so the change is seen by
    // Compose.
    val list = remember { mutableStateListOf<OrderHistory?>() }
    val context = LocalContext.current

    if (isLoading) {

        // Uses the default perPage of "20", so this requests the first 20 orders of page 1.
        GetOrderList(baseViewModel) { isSuccess, response ->
            list.clear()
            if (isSuccess && response != null) {
                // list was just cleared, so a repeated answer replaces the orders rather than
                // duplicating them.
                list.addAll(response.orderhistory)
            }
            // The spinner is cleared on both success and error. After an error the list stays
            // empty. The answer drops GetOrderList from the tree on the next recomposition.
            loadingUi = false
            isLoading = false
        }
    }

    BaseBottomSheetDialog(title = "Select Order", onDismiss = onDismiss) {
        Column(
            modifier = modifier.padding(),
        ) {
            CommonTextViewSize14(
                modifier = modifier
                    .alpha(0.5f)
                    .padding(bottom = 32.dp),
                text = "Select the recent order you wish to raise an issue about",
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Start,
            )
            CommonTextFieldImage(
                modifier = modifier
                    .fillMaxWidth()
                    .background(colorResource(id = R.color.grey_F8F8F8), RoundedCornerShape(40.dp)),
                value = search,
                placeholder = "Search for Orders",
                singleLine = true,
                icon = R.drawable.ic_search,
            ) {
                // Each keystroke updates search, which recomposes the LazyColumn and reruns the
                // filter below.
                search = it
            }
        }
        Column {
            CommonTextViewSize16(
                modifier = modifier.padding(top = 32.dp, bottom = 24.dp),
                text = "Recent Orders",
                fontWeight = FontWeight(600),
            )

            if (loadingUi) {
                Box(
                    modifier = modifier
                        .height(80.dp)
                        .fillMaxWidth()
                ) {
                    CircularProgressIndicator(
                        progress = ProgressAnimateValue(LocalContext.current),
                        modifier = modifier
                            .size(40.dp)
                            .padding(top = 5.dp)
                            .align(Alignment.Center),
                        color = MaterialTheme.colors.surface,
                        strokeWidth = 4.dp,
                        backgroundColor = colorResource(id = R.color.primary_color)
                    )
                }
            } else {
                LazyColumn(
                    modifier = modifier.weight(1f)
                ) {
                    // An empty query shows every entry. Otherwise an order stays if its restaurant
                    // name or order number contains the query, ignoring case. For example, "piz"
                    // keeps a "Pizza Hub" order and drops one whose name and number lack it.
                    val filterList = if (search.isEmpty()) list else list.filter {
                        (it?.restaurant?.restaurant_name.toNonNullString().contains(
                            search,
                            ignoreCase = true
                        ) || it?.order_number.toNonNullString().contains(search, ignoreCase = true))
                    }
                    // Null entries are skipped here but still kept in list.
                    items(filterList) { history ->
                        if (history != null) {
                            RecentOrderRow(
                                model = history,
                                onClick = { item ->
                                    // Only the clicked order stays selected
                                    list.apply {
                                        // Walks the whole list, not filterList, so orders hidden
                                        // by the search are deselected too. Clicking the second of
                                        // three orders leaves the flags false, true, false. The
                                        // match uses equals on the order, so two equal entries
                                        // would both become selected.
                                        for (i in indices) {
                                            if (item == get(i)) {
                                                // Assigning a copy instead of mutating in place is
                                                // what makes the state list trigger a redraw of the
                                                // borders.
                                                this[i] = item.copy(selected = true)
                                            } else {
                                                this[i] = this[i]?.copy(selected = false)
                                            }
                                        }
                                    }
                                })
                        }
                    }
                }
            }
            Box(
                modifier = modifier.fillMaxWidth()
            ) {
                // Passes the first entry whose selected flag is true to onSelectOrder. With
                // nothing selected it only shows a toast, and the sheet stays open.
                AppThemeButton(
                    onClick = {
                        list.firstOrNull { it?.selected!! }?.let { order ->
                            onSelectOrder(order)
                        } ?: context.showCustomToast("Please select order")
                    },
                    text = "Select",
                    modifier = modifier.align(Alignment.Center),
                    contentPadding = PaddingValues(24.dp, 15.dp, 24.dp, 15.dp),
                )
            }
        }
    }
}
