package com.alvarix.ui.notification

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Category
import com.alvarix.model.NotificationModel
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.notificationFilter
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.sort_filter.MaxDistance
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.outline_grey
import com.alvarix.ui.theme.white
import com.alvarix.utils.Status
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.formatTimestampZulu
import com.alvarix.utils.toFormattedDate
import com.google.gson.Gson

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun NotificationListScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    model: BaseViewModel = viewModel(),
) {
    // The filter chips are rebuilt from notificationFilter on every recomposition, so they always
    // mirror that list.
    var listOfFilters = remember { mutableStateListOf<Category>() }
    listOfFilters.clear()
    listOfFilters.addAll(notificationFilter)
    // The index drives which chip is highlighted and the title drives filtering. Both are written
    // together on tap and both start at the first-chip, no-filter state.
    val selectedDistanceIndex = remember { mutableIntStateOf(0) }
    val selectedDistanceTitle = remember { mutableStateOf("All") }
    var showEmptyView = remember { mutableStateOf(false) }
    val listOfNotifications = remember { mutableStateListOf<NotificationModel>() }
    val data = model.systemNotifications.observeAsState()
    val callApi = remember { mutableStateOf(false) }
    LaunchedEffect(Unit) {
        // With no signed-in user no request is made, callApi stays false, and the loader never
        // appears. The empty view is flagged at once.
        if (MyApp.user != null) {
            model.callSystemNotifications(MyApp.user?.id.toString())
            callApi.value = true
        } else {
            showEmptyView.value = true
        }
    }

    // Results are applied only while callApi is true. It is set after the request starts, and
    // clearing it on OK or ERROR stops the same result from being copied again on every
    // recomposition. Clearing it also hides the loader at the bottom.
    if (callApi.value) {
        when (data.value?.status) {
            Status.SUCCESS -> {
                if (callApi.value) {
                    callApi.value = false
                }
                listOfNotifications.clear()
                // A null data payload is treated as an empty list, which then turns on the empty
                // view.
                listOfNotifications.addAll(data.value?.data ?: emptyList())
                showEmptyView.value = listOfNotifications.isEmpty()
                Log.e("TAG", "NotificationListScreen: ${Gson().toJson(data.value?.data)}}")
            }


            Status.ERROR -> {
                if (callApi.value) {
                    callApi.value = false
                }
                // On error the rows already loaded stay on screen. The empty view appears only if
                // nothing had been loaded before.
                showEmptyView.value = listOfNotifications.isEmpty()
            }

            else -> {

            }
        }
    }
    Scaffold(
        topBar = {
            Box(
                modifier = modifier
                    .background(white)
                    .padding(horizontal = 16.dp)
            ) {
                HeaderViewWithCenterTitleAndBack(
                    modifier.padding(horizontal = 8.dp),
                    title = stringResource(R.string.notifications),
                    textAlign = TextAlign.Start,
                    onBackClick = {
                        navController.popBackStack()
                    }
                )
            }
        },
        containerColor = offWhite,
    ) {
        // Padding from the Scaffold is applied first so the content starts below the top bar.
        Column(
            modifier = modifier
                .padding(it)
                .fillMaxSize()
                .padding(top = 20.dp)
                .background(white)
                .padding(horizontal = 20.dp),
            verticalArrangement = Arrangement.Top,
        ) {
            // The chip row is the first item of the same LazyColumn, so it scrolls away with the
            // notifications rather than staying fixed.
            LazyColumn {
                item {
                    LazyRow(
                        modifier.padding(vertical = 8.dp).fillMaxWidth(),
                    ) {
                        itemsIndexed(listOfFilters) { index, category ->
                            MaxDistance(itemViewState = category, isSelected = index == selectedDistanceIndex.value, fromNotification = true, onItemClick = {
                                selectedDistanceIndex.value = index
                                selectedDistanceTitle.value = category.title.toNonNullString()
                            })
                        }
                    }
                }
                // "All" means no filtering. Any other chip keeps notifications whose title
                // contains the chip title, ignoring case. For example, the chip "Order" matches
                // "Your order was accepted".
                val list =  if (selectedDistanceTitle.value != "All") { listOfNotifications.filter { it.title.toNonNullString().contains("${selectedDistanceTitle.value}", true)}}
                else {
                    listOfNotifications
                }
                Log.e("TAG", "list: ${Gson().toJson(list)}")

                // This checks the filtered list, so the empty state also shows when notifications
                // exist but none match the selected chip.
                if (list.isNullOrEmpty()) {
                    item {
                        Box(
                            modifier = modifier
                                .fillMaxSize()
                                .verticalScroll(state = rememberScrollState()),
                            contentAlignment = Alignment.Center
                        ) {
                            Column {
                                Box(
                                    modifier = modifier.align(Alignment.CenterHorizontally)
                                ) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_shape),
                                        contentDescription = null,
                                        modifier = modifier.height(200.dp),
                                    )
                                    Image(
                                        painter = painterResource(
                                            id = R.drawable.ic_favourite_empty,
                                        ),
                                        contentDescription = null,
                                        modifier = modifier
                                            .align(Alignment.BottomCenter),
                                    )
                                }
                                CommonTextViewSize16(
                                    text =
                                    "You have no new notifications.\nYour notifications will appear here once you receive them.",
                                    modifier = modifier
                                        .alpha(0.5F)
                                        .padding(top = 50.dp),
                                    fontWeight = FontWeight(600),
                                    textAlign = TextAlign.Center,
                                )
                            }
                        }
                    }
                } else {
                    // Each notification adds its own item, preceded by an optional date header, so
                    // headers and rows interleave in list order.
                    list.forEachIndexed { index, model ->
                        val currentDate = model.created.toNonNullString().toFormattedDate()
                        // The first row has no previous date, so prevDate is null and the index
                        // check below always emits a header.
                        val prevDate = if (index!=0) {
                            list.getOrNull(index - 1)?.created?.toNonNullString()
                                ?.toFormattedDate()
                        }else null

                        // A header is emitted only where the formatted date differs from the row
                        // just before it. Rows with the same date that are not next to each other
                        // therefore get separate headers.
                        if (index == 0 || currentDate != prevDate) {
                            // stickyHeader is why the ExperimentalFoundationApi opt-in is on this
                            // function.
                            stickyHeader {
                                CommonTextViewSize16(
                                    modifier = Modifier
                                        .background(white)
                                        .fillMaxWidth()
                                        .padding(horizontal = 8.dp, vertical = 10.dp),
                                    text = currentDate,
                                    fontSize = 20.sp,
                                    fontWeight = FontWeight(400),
                                    textAlign = TextAlign.Start,
                                    fontFamily = gilroySemiFont,
                                )
                            }
                        }

                        item {
                            Column(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .padding(bottom = 12.dp)
                                    .debounceClickable {
                                        val title = model.title.toNonNullString()
                                        // Routing is decided by keywords in the title, checked in
                                        // this order. "order" wins over "reservation" and "chat",
                                        // so a title containing both "order" and "chat" opens an
                                        // order screen. A title matching none of the three does
                                        // nothing on tap.
                                        if (title.contains("order", true)) {
                                            navController.navigate(
                                                when {
                                                    // Pending or accepted orders open tracking and
                                                    // rejected or delivered ones open the receipt, both
                                                    // with order_id appended to the route. Any other
                                                    // order title opens the order history.
                                                    title.contains(
                                                        "pending",
                                                        true
                                                    ) || title.contains(
                                                        "accepted",
                                                        true
                                                    ) -> {
                                                        NavigationItem.TRACK_ORDER.route + "/${model.order_id}"
                                                    }

                                                    title.contains(
                                                        "rejected",
                                                        true
                                                    ) || title.contains(
                                                        "delivered",
                                                        true
                                                    ) -> {
                                                        NavigationItem.RECEIPT.route + "/${model.order_id}"
                                                    }

                                                    else -> {
                                                        NavigationItem.ORDER_HISTORY.route
                                                    }
                                                }
                                            )
                                        } else if (title.contains("reservation", true)) {
                                            navController.navigate(
                                                NavigationItem.BOOKING_HISTORY.route
                                            )
                                        } else if (title.contains("chat", true)) {
                                            navController.navigate(NavigationItem.ChatToRestaurantScreen.route)
                                        }
                                    }
                                    .background(white, RoundedCornerShape(12.dp))
                                    .border(
                                        1.dp,
                                        outline_grey,
                                        RoundedCornerShape(12.dp)
                                    )
                                    .padding(horizontal = 15.dp, vertical = 20.dp)
                            ) {

                                Row(
                                    horizontalArrangement = Arrangement.SpaceBetween,
                                    verticalAlignment = Alignment.CenterVertically
                                ) {
                                    CommonTextViewSize14(
                                        modifier = modifier.weight(1f),
                                        text = model.title.toNonNullString(),
                                        color = if (model.status) mateBlack else mateBlack.copy(0.5f),
                                        fontWeight = FontWeight(400),
                                        textAlign = TextAlign.Start,
                                        fontFamily = gilroySemiFont
                                    )

                                    // The row shows the created timestamp as dd/MM/yyyy, while the
                                    // sticky header above uses toFormattedDate of the same field.
                                    CommonTextViewSize14(
                                        text = "${
                                            model.created.formatTimestampZulu(
                                                "dd/MM/yyyy"
                                            )
                                        }",
                                        color = if (model.status) mateBlack else mateBlack.copy(0.5f),
                                        fontWeight = FontWeight(400),
                                        textAlign = TextAlign.End,
                                        fontFamily = gilroySemiFont
                                    )
                                }

                                // Content follows the same status rule as the title and is also
                                // bolder (600) when status is true.
                                CommonTextViewSize14(
                                    text = model.content.toNonNullString(),
                                    color = if (model.status) mateBlack else mateBlack.copy(0.5f),
                                    fontSize = 12.sp,
                                    fontWeight = if (model.status) FontWeight(600) else FontWeight(
                                        400
                                    ),
                                    textAlign = TextAlign.Start,
                                    fontFamily = gilroyNormalFont
                                )
                            }
                        }
                    }
                }
            }
        }
    }
    // The loader is drawn after the Scaffold so it sits on top of the list for as long as a
    // request is pending.
    if (callApi.value) {
        LoadingUiComponent()
    }
}
