/*
 * Shows the tracking screen for one order. The screen composable asks the view model for the order
 * when it first appears, on pull-to-refresh, and whenever a local "pushNotification" broadcast
 * arrives. It applies each result once and maps the order's status string to an integer step. That
 * step chooses the header text, the progress bar fill, which timeline rows are ticked and whether
 * a review button appears, and an expandable section shows the order's lines. Basket-row
 * composables open a dialog when the "more" part of long add-on text is tapped. Plain functions
 * turn a clock time into a "time left" string, test whether a date and time has passed, and map an
 * order detail to a history record.
 */
package com.alvarix.ui.track_order

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathEffect
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.navigation.NavController
import coil.compose.AsyncImage
import coil.compose.rememberAsyncImagePainter
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.HistoryCart
import com.alvarix.model.OrderDetail
import com.alvarix.model.OrderHistory
import com.alvarix.model.Restaurant
import com.alvarix.pull_refresh.PullRefreshIndicator
import com.alvarix.pull_refresh.pullRefresh
import com.alvarix.pull_refresh.rememberPullRefreshState
import com.alvarix.ui.add_review.WriteReviewScreen
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.TruncateMoreText
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.coupon.KnowMoreVoucherDialog
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.convertStringDateToDate
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.currentDate
import com.alvarix.utils.format
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import com.alvarix.utils.Status

/**
 * The state flags work as a handshake with the view model. Each callTrackOrder is followed by
 * fetchOrderDetails = true, and SUCCESS or ERROR clears it, so each response is applied once
 * rather than on every recomposition. isFirstLoading keeps the full-screen loader up only until
 * the first response; later reloads show just the pull indicator.
 */
@Composable
fun TrackOrderScreen(
    modifier: Modifier = Modifier,
    navController: NavController? = null,
    baseViewModel: BaseViewModel = hiltViewModel(),
    orderId: String = ""
) {
    // While true, the when block below reads trackOrderApiState; while false, the observed state
    // is ignored even if it changes.
    var fetchOrderDetails by remember { mutableStateOf(false) }
    // Combined with fetchOrderDetails to pick between the loader and the content, and set to false
    // by both SUCCESS and ERROR.
    var isFirstLoading by remember { mutableStateOf(true) }
    var showReviewScreen by remember { mutableStateOf(false) }
    // Drives the pull-refresh spinner: set to true on LOADING and back to false on SUCCESS or
    // ERROR.
    var isFetchDetail by remember { mutableStateOf(false) }
    var isPrepared by remember { mutableStateOf(false) }
    var isShowCartItem by remember { mutableStateOf(false) }
    // Filled with the delivery or pickup labels after each success. It stays empty when order_type
    // is neither, which also hides the progress bar and the timeline.
    val timeLineIndicatorList = remember { mutableStateListOf<String>() }
    // Starts as a default OrderDetail and is replaced on every successful fetch; the image painter
    // and the order-lines section read from it.
    var orderDetail by remember { mutableStateOf(OrderDetail()) }
    // An empty value hides the "It should arrive in" line.
    var preparationTime by remember { mutableStateOf("") }

    val myPreferences = MyApp.ourInstance.myPreferences
    val currency = myPreferences.currencySymbol()

    // Loads the image of the restaurant on the first cart entry. The safe-call chain gives a null
    // model while cart_view or that entry's restaurant is null.
    val painter = rememberAsyncImagePainter(orderDetail.cart_view?.get(0)?.restaurant?.image_url)

    // Step mapped from the status string: 0 pending, 1 accepted, 2 waiting or driver accepted, 3
    // delivered (non-delivery order), 4 collected, 5 delivered (delivery order), 6 failed.
    var currentStatus by remember { mutableIntStateOf(0) }
    val context = LocalContext.current
    // Set to true by the broadcast receiver and handled during composition, where it starts a
    // reload.
    var isNotificationReceived by remember { mutableStateOf(false) }

    // Labels in step order, so a label's index lines up with currentStatus values 0 to 3.
    val deliveryStatusItems = listOf("Order Received", "Preparing Order", "On the way", "Delivered")

    val pickupStatusItems = listOf("Order placed", "Your order has been accepted", "Order is Collected")

    // Pull Refresh
    val pullRefreshState =
        rememberPullRefreshState(
            isFetchDetail,
            {
                // A pull starts a new request and sets fetchOrderDetails again so that its result
                // is applied when it arrives.
                baseViewModel.callTrackOrder(orderId)
                fetchOrderDetails = true
            },
        )

    // Each change to the view model's LiveData recomposes the screen; the value carries a Status
    // and a data payload.
    val trackOrderApiState by baseViewModel.trackOrder.observeAsState()

    // Marks the order for a reload when a push notification arrives
    val broadcastReceiver = remember {
        object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                isNotificationReceived = true
            }
        }
    }

    // Keyed on context, so it registers once per context and unregisters the same remembered
    // receiver instance when it leaves composition or the context changes.
    DisposableEffect(context) {
        // Only local broadcasts whose action is exactly "pushNotification" reach the receiver.
        val intentFilter = IntentFilter("pushNotification")
        LocalBroadcastManager.getInstance(context).registerReceiver(broadcastReceiver, intentFilter)
        onDispose {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(broadcastReceiver)
        }
    }

    // Runs in the composition body, so the flag is reset at once. Otherwise every later
    // recomposition would call callTrackOrder again.
    if (isNotificationReceived) {
        baseViewModel.callTrackOrder(orderId)
        fetchOrderDetails = true
        isNotificationReceived = false
    }

    // The Unit key makes this run once when the screen enters composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        baseViewModel.callTrackOrder(orderId)
        fetchOrderDetails = true
    }

    // Trace of a normal load: the request is sent, LOADING sets isFetchDetail, SUCCESS stores the
    // order and clears all three flags, and the next state change is ignored until another request
    // sets fetchOrderDetails.
    if (fetchOrderDetails) {
        when (trackOrderApiState?.status) {
            Status.ERROR -> {
                fetchOrderDetails = false
                isFetchDetail = false
                isFirstLoading = false
            }

            Status.SUCCESS -> {
                // The payload is cast to OrderDetail?. A null result keeps the previous
                // orderDetail, but the flags below are still cleared.
                val orderData = trackOrderApiState?.data as OrderDetail?

                if (orderData != null) {
                    // deleteOrderRestaurant runs only when a stored last order id is present and
                    // equals the order being tracked.
                    if (myPreferences.lastOrderId.toNonNullString() != "" && orderId == myPreferences.lastOrderId) {
                        myPreferences.deleteOrderRestaurant()
                    }
                    orderDetail = orderData
                    // preparation goes to calculateDeliveryTime only when it is non-empty;
                    // otherwise the arrival line stays hidden.
                    preparationTime = if (orderDetail.preparation.toNonNullString() != "") calculateDeliveryTime(
                        orderDetail.preparation
                    ) else ""
                    /*Check if the order type is Delivery*/
                    if (orderDetail.order_type.equals("delivery", ignoreCase = true)) {
                        // The list is cleared before adding so that a refresh or a notification
                        // reload does not append the labels a second time.
                        timeLineIndicatorList.clear()
                        timeLineIndicatorList.addAll(deliveryStatusItems)
                    } else if (orderDetail.order_type.equals("pickup", ignoreCase = true)) {
                        timeLineIndicatorList.clear()
                        timeLineIndicatorList.addAll(pickupStatusItems)
                    }
                    // Matching ignores case, so "Driver Accepted" gives 2. A status that matches
                    // none of these leaves currentStatus at its previous value.
                    if (orderData.status.equals("pending", ignoreCase = true)) {
                        currentStatus = 0
                    } else if (orderData.status.equals("accepted", ignoreCase = true)) {
                        currentStatus = 1
                    } else if (orderData.status.equals("waiting", ignoreCase = true) || orderData.status.equals("driver accepted", ignoreCase = true)) {
                        currentStatus = 2
                    } else if (orderData.status.equals("delivered", ignoreCase = true)) {
                        // "delivered" splits by order type: delivery orders get 5, which shows the
                        // order_delivered text and the review button; other types get 3.
                        currentStatus =
                            if (orderData.order_type.equals("delivery", ignoreCase = true)) 5 else 3
                    } else if (orderData.status.equals("collected", ignoreCase = true)) {
                        currentStatus = 4
                    } else if (orderData.status.equals("Failed", ignoreCase = true)) {
                        currentStatus = 6
                    }
                }
                // These lines run even when the payload was null, so a successful but empty
                // response still ends the loading states.
                fetchOrderDetails = false
                isFirstLoading = false
                isFetchDetail = false

            }

            // LOADING only turns the spinner on. fetchOrderDetails stays true so that the
            // following SUCCESS or ERROR is still handled.
            Status.LOADING -> {
                isFetchDetail = true
            }
            else -> {}
        }
    }
    // navController is force-unwrapped here, so the review screen needs a non-null navController.
    // Its onDismiss clears the flag to close it.
    if (showReviewScreen) {
        WriteReviewScreen(
            navController = navController!!,
            orderDetail = orderDetail,
            onDismiss = {
                showReviewScreen = false
            }
        )
    }
    // The outer Box lets the pull indicator be drawn over the scrolling list.
    Box {
        Column(
            modifier = modifier
                .fillMaxSize()
                .background(OffWhite),
        ) {
            Card(
                modifier = modifier.fillMaxWidth(),
                shape = RoundedCornerShape(0.dp),
                colors = CardDefaults.cardColors(containerColor = White),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
            ) {
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(horizontal = 8.dp),
                    title = stringResource(R.string.track_order),
                    textAlign = TextAlign.Start,
                    onBackClick = { navController?.popBackStack() },
                )
            }
            Spacer(modifier.height(16.dp))
            // The loader appears only while the first request is pending. After that, the content
            // stays visible during reloads.
            if (fetchOrderDetails && isFirstLoading) {
                LoadingUiComponent()
            } else {
                // pullRefresh wires the drag gesture to pullRefreshState. The indicator is a
                // sibling inside this same Box, so it can be aligned to the top centre over the
                // list.
                Box(modifier.pullRefresh(pullRefreshState)) {
                    LazyColumn(modifier = modifier.fillMaxSize()) {
                        item {
                            Column(modifier = modifier.fillMaxWidth()) {
                                Surface(
                                    modifier = modifier
                                        .height(250.dp)
                                        .fillMaxWidth()
                                        .aspectRatio(1f),
                                    color = Grey,
                                    shape =
                                        RoundedCornerShape(
                                            topStart = 0.dp,
                                            topEnd = 0.dp,
                                            bottomEnd = 20.dp,
                                            bottomStart = 20.dp,
                                        ),
                                ) {
                                    Image(
                                        painter = painter,
                                        modifier = modifier.fillMaxSize(),
                                        contentDescription = "group image",
                                        contentScale = ContentScale.FillBounds,
                                    )
                                }

                                // Header text chosen by currentStatus. Any value outside 0 to 6
                                // shows an empty string.
                                CommonTextViewSize16(
                                    modifier = modifier.padding(start = 26.dp, top = 16.dp, bottom = 16.dp),
                                    textValue = when (currentStatus) {
                                        0 -> stringResource(R.string.order_received)
                                        1 -> stringResource(R.string.preparing_order)
                                        2 -> stringResource(R.string.on_the_way)
                                        3 -> stringResource(R.string.delivered)
                                        5 -> stringResource(R.string.order_delivered)
                                        4 -> stringResource(R.string.collected)
                                        6 -> stringResource(R.string.failed)
                                        else -> ""
                                    },
                                    fontSize = 20.sp,
                                    textFontWeight = FontWeight.W500,
                                    textColor = MateBlack,
                                    textFont = gilroySemiFont,
                                )

                                // For example, a preparation time 25 minutes ahead produces "It
                                // should arrive in 25 minutes".
                                if (preparationTime.isNotEmpty()) {
                                    CommonTextViewSize14(
                                        modifier = modifier.padding(start = 26.dp, bottom = 8.dp),
                                        textValue = "It should arrive in $preparationTime",
                                        fontSize = 12.sp,
                                        textColor = Grey,
                                    )
                                }

                                if (timeLineIndicatorList.isNotEmpty()) {
                                    // Fill is (step + 1) / number of labels. A delivery order at
                                    // step 1 gives 2/4 = 0.5, and a pickup order at step 2 gives
                                    // 3/3 = 1.0.
                                    LinearProgressIndicator(
                                        progress = (currentStatus.toFloat() + 1) / timeLineIndicatorList.size,
                                        modifier =
                                        Modifier
                                            .height(10.dp)
                                            .fillMaxWidth()
                                            .padding(
                                                top = 0.dp,
                                                start = 24.dp,
                                                bottom = 8.dp,
                                                end = 24.dp,
                                            ),
                                        color = PrimaryColor
                                    )
                                }

                                Column(
                                    modifier = modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 10.dp, vertical = 14.dp),
                                    verticalArrangement = Arrangement.spacedBy(10.dp),
                                ) {
                                    // Draws one row per label, passing the row's index so that
                                    // TimelineItem can compare it with currentStatus.
                                    timeLineIndicatorList.forEachIndexed { index: Int, indicatorItem: String ->
                                        TimelineItem(
                                            indicatorItems = indicatorItem,
                                            currentStatus = currentStatus,
                                            itemIndex = index,
                                            isLastItem = index == timeLineIndicatorList.lastIndex,
                                        )
                                    }
                                }

                                // Shown only at step 5, meaning a delivery order whose status is
                                // delivered.
                                if (currentStatus == 5) {
                                    Button(
                                        onClick = {
                                            showReviewScreen = true
                                        },
                                        modifier =
                                            modifier
                                                .fillMaxWidth()
                                                .padding(
                                                    start = 24.dp,
                                                    end = 24.dp,
                                                    top = 24.dp,
                                                    bottom = 24.dp,
                                                ),
                                        colors = ButtonDefaults.buttonColors(containerColor = PrimaryColor),
                                        shape = RoundedCornerShape(50.dp),
                                    ) {
                                        CommonTextViewSize16(
                                            textValue = stringResource(R.string.review),
                                            textColor = White,
                                            fontSize = 18.sp,
                                            textFontWeight = FontWeight.W400,
                                            textFont = gilroySemiFont
                                        )
                                    }
                                }
                            }
                        }
                        // The order's lines and totals, opened and closed as on the receipt.
                        item { Column {
                            // The chip toggles isShowCartItem, which switches both its label and
                            // the visibility of the section below. The clickable is placed after
                            // the border, so the whole bordered chip, inner padding included,
                            // responds to taps.
                            CommonTextViewSize14(
                                modifier = modifier
                                    .padding(horizontal = 26.dp)
                                    .border(1.dp, MateBlack, RoundedCornerShape(20.dp))
                                    .clickable { isShowCartItem = !isShowCartItem }
                                    .padding(horizontal = 8.dp, vertical = 4.dp),
                                text = if (isShowCartItem) "Hide" else "View Order",
                                fontSize = 12.sp,
                            )
                            // OrderDetailsContent receives a state remembered under the
                            // orderDetail key, so a new state object is made whenever a fetch
                            // replaces orderDetail; its result is passed as this block's content.
                            AnimatedVisibility(
                                visible = isShowCartItem,
                                modifier = modifier.padding(horizontal = 26.dp),
                                content = OrderDetailsContent(modifier, currency, remember(orderDetail) { mutableStateOf(orderDetail) }),
                            )
                        } }
                    }
                    // Spins while isFetchDetail is true, covering pull reloads and notification
                    // reloads alike.
                    PullRefreshIndicator(isFetchDetail, pullRefreshState, Modifier.align(Alignment.TopCenter))
                }
            }
        }
    }
}

/**
 * Draws one basket line as a row: a quantity badge, the item name with optional add-on text, and
 * the price. The add-on text is built by TruncateMoreText. A tap that lands on the span annotated
 * "more" opens KnowMoreVoucherDialog with the item name and the full add-on string. A price equal
 * to 0f is shown as "Free".
 */
@Composable
fun OrderBasketItemNew(modifier: Modifier = Modifier, item: HistoryCart) {
    var message by remember { mutableStateOf("") }
    var showDialog by remember { mutableStateOf(false) }
    // The dialog stays open while showDialog is true; its dialogOpen callback sets the flag back
    // to false to close it.
    if (showDialog) {
        val menuName = item.menu_name.toNonNullString()
        val addons = item.subaddons_name.toNonNullString()
        KnowMoreVoucherDialog(
            modifier = modifier,
            message = addons,
            itemName = menuName,
            dialogOpen = {
                showDialog = false
            },
        )
    }
    Row(modifier = modifier.padding(vertical = 7.dp), verticalAlignment = Alignment.CenterVertically) {
        CommonTextViewSize14(
            modifier = modifier
                .background(color = colorResource(id = R.color.grey_E1E1E1), shape = RoundedCornerShape(5.dp))
                .align(Alignment.Top)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            textValue = item.quantity.toString(),
            textFontWeight = FontWeight.W500,
            textFont = gilroyMediumBoldFont
        )
        Column(
            modifier = modifier.weight(1f).padding(horizontal = 19.dp)
        ) {
            Text(
                text = item.menu_name.toNonNullString(),
                modifier = modifier,
                color = MateBlack,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500,
                fontFamily = gilroyMediumBoldFont,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
            if (item.subaddons_name.toNonNullString() != "") {
                CommonTextViewSize14(
                    modifier = modifier.padding(top = 6.dp),
                    textValue = stringResource(R.string.addons),
                    fontSize = 12.sp,
                    textFontWeight = FontWeight.W700,
                )

                // The annotated string returned here is the one the click handler below searches
                // for a "more" annotation.
                val userQuantityState = TruncateMoreText(item.subaddons_name.toNonNullString(), 45)
                val localStyle = TextStyle(
                    color = Grey,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.W400,
                    fontFamily = gilroyNormalFont,
                    textAlign = TextAlign.Start
                )

                ClickableText(
                    text = userQuantityState,
                    modifier = modifier.padding(top = 6.dp),
                    style = localStyle,
                    maxLines = 2
                ) {
                    // The handler gets the character offset of the tap. Asking for "more"
                    // annotations from that offset to the same offset returns only an annotation
                    // covering the tapped character, so taps on other text do nothing.
                    val showMore: String = "more"
                    val result = userQuantityState.getStringAnnotations(
                        tag = showMore, start = it, end = it,
                    ).firstOrNull()

                    if (result != null) {
                        message = item.subaddons_name.toNonNullString()
                        showDialog = true

                    }

                }
            }
        }
        // Exact equality with 0f prints "Free"; any other price gets the stored currency symbol
        // followed by format().
        CommonTextViewSize16(
            modifier = modifier.align(Alignment.Top),
            textValue =
                if (item.total_price == 0f) "Free" else MyApp.ourInstance.myPreferences.currencySymbol() +
                    item.total_price.format(),
            textFontWeight = FontWeight.W500,
            textFont = gilroyMediumBoldFont
        )
    }
}

/**
 * A variant basket row that splits the width 60/40 between the name and a quantity-and-price
 * group. Its add-on text, "more" tap handling and dialog work as in OrderBasketItemNew.
 */
@Composable
fun OrderBasketItems(item: HistoryCart, modifier: Modifier = Modifier) {
    var message by remember { mutableStateOf("") }
    var showDialog by remember { mutableStateOf(false) }
    if (showDialog) {
        val menuName = item.menu_name.toNonNullString()
        val addons = item.subaddons_name.toNonNullString()
        KnowMoreVoucherDialog(
            modifier = modifier,
            message = addons,
            itemName = menuName,
            dialogOpen = {
                showDialog = false
            },
        )
    }
    Column(modifier = modifier.padding(vertical = 4.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Row(modifier = modifier.weight(0.6f)) {
                Text(
                    text = item.menu_name.toNonNullString(),
                    modifier = modifier,
                    color = MateBlack,
                    fontSize = 16.sp,
                    fontFamily = gilroySemiFont,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
            Row(
                modifier = modifier.weight(0.4f).padding(start = 6.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Quantities below 10 get a leading zero: 3 shows as "03" and 12 as "12".
                CommonTextViewSize16(
                    textValue = if (item.quantity < 10) "0" + item.quantity else item.quantity.toString(),
                    textFontWeight = FontWeight.W600,
                    textColor = Black,
                    textFont = gilroyNormalFont,
                    textAlign = TextAlign.Start,
                )
                CommonTextViewSize16(
                    modifier = modifier.padding(start = 6.dp),
                    textValue =
                        if (item.total_price ==
                            0f
                        ) {
                            "Free"
                        } else {
                            MyApp.ourInstance.myPreferences.currencySymbol() + item.total_price.format()
                        },
                    textFontWeight = FontWeight.W600,
                    textFont = gilroyNormalFont,
                )
            }
        }
        if (item.subaddons_name.toNonNullString() != "") {
            CommonTextViewSize14(
                modifier = modifier.padding(top = 6.dp),
                textValue = stringResource(R.string.addons),
                fontSize = 12.sp,
                textFontWeight = FontWeight.W700,
            )
            val userQuantityState = TruncateMoreText(item.subaddons_name.toNonNullString(), 45)
            val localStyle = TextStyle(
                color = Grey,
                fontSize = 12.sp,
                fontWeight = FontWeight.W400,
                fontFamily = gilroyNormalFont,
                textAlign = TextAlign.Start
            )

            // The add-on text is drawn at half opacity with 60dp of end padding, so it stays clear
            // of the price column.
            ClickableText(
                text = userQuantityState,
                modifier = modifier.alpha(0.5f).padding(top = 6.dp, end = 60.dp),
                style = localStyle,
                maxLines = 2
            ) {
                // As above, the dialog opens only when the tapped offset lies inside a span tagged
                // "more".
                val showMore: String = "more"
                val result = userQuantityState.getStringAnnotations(
                    tag = showMore, start = it, end = it,
                ).firstOrNull()

                if (result != null) {
                    message = item.subaddons_name.toNonNullString()
                    showDialog = true

                }

            }

        }
    }
}

/**
 * Draws one timeline row by comparing itemIndex with currentStatus. Rows at or before the current
 * step get a filled circle with a tick. The dotted connector under a row turns primary only when
 * itemIndex <= currentStatus - 1, that is, when the next step is also reached. For example, at
 * step 2 rows 0, 1 and 2 are ticked, the dots under rows 0 and 1 are primary, and the dots under
 * row 2 are grey.
 */
@Composable
fun TimelineItem(
    indicatorItems: String,
    currentStatus: Int,
    itemIndex: Int,
    isLastItem: Boolean,
) {
    val timelineIndicatorColor = if (itemIndex <= currentStatus) Color.Green else Grey
    val lineColor = if (itemIndex >= currentStatus && !isLastItem) Grey else Color.Green
    val gradientBackground =
        if (itemIndex <= currentStatus) {
            PrimaryColor
        } else { Tranparent }
    val textColor =
        if (itemIndex <= currentStatus) {
            MateBlack
        } else {
            Grey
        }

    // Images and descriptions are looked up by itemIndex, and each list has four entries, so
    // itemIndex has to be below 4.
    val deliveryOrderImages =
        listOf(
            R.mipmap.img_order_recived,
            R.mipmap.img_order_accept,
            R.mipmap.img_on_way,
            R.mipmap.img_delivered,
        )

    val deliveryOrderText =
        listOf(
            "Please wait for the restaurant to confirm & accept your order.",
            "Your order has been accepted and is now being prepared.",
            "Your order has been packed & has left the restaurant.",
            "Your order has been delivered, enjoy your food and don’t forget to leave a review!",
        )
    Row(modifier = Modifier.fillMaxWidth()) {
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Box(
                modifier =
                    Modifier
                        .padding(vertical = 5.dp)
                        .size(18.dp)
                        .clip(CircleShape)
                        .border(
                            width = 1.dp,
                            color = if (itemIndex <= currentStatus) PrimaryColor else colorResource(id = R.color.grey_D9D9D9),
                            shape = CircleShape,
                        )
                        .background(gradientBackground),
            ) {
                if (itemIndex <= currentStatus) {
                    Icon(
                        painterResource(id = R.drawable.icon_tick),
                        null,
                        modifier = Modifier.padding(4.dp).align(Alignment.Center),
                        tint = White,
                    )
                }
            }
            val pathEffect = PathEffect.dashPathEffect(floatArrayOf(10f, 10f), 0f)
            /*Lines Separate */
            if (!isLastItem) {
                // Eight 4dp dots, each with 3dp of vertical padding, make the connector down to
                // the next row; the last row has none.
                repeat(8) {
                    Box(
                        Modifier
                            .padding(vertical = 3.dp)
                            .background(
                                color = if (itemIndex <= currentStatus - 1) PrimaryColor else colorResource(
                                    id = R.color.grey_D9D9D9
                                ),
                                shape = CircleShape,
                            )
                            .size(4.dp)
                    )
                }
            }
        }

        AsyncImage(
            model = deliveryOrderImages[itemIndex],
            contentDescription = null,
            modifier = Modifier.padding(horizontal = 11.dp).size(30.dp),
        )
        Column {
            CommonTextViewSize16(
                textValue = indicatorItems,
                textFontWeight = FontWeight.W500,
                textColor = MateBlack,
                textFont = gilroySemiFont,
                textAlign = TextAlign.Start,
            )

            CommonTextViewSize14(
                modifier = Modifier.padding(top = 4.dp),
                textValue = deliveryOrderText[itemIndex],
                fontSize = 12.sp,
                textColor = colorResource(id = R.color.grey_8F8F8A),
                textFont = gilroyMediumBoldFont,
                textAlign = TextAlign.Start,
            )
        }
    }
}

/**
 * Gives the time left until a "hh:mm aa" clock time later today. Only the hour and minute of the
 * parsed time are kept; they are set on today's date with seconds and milliseconds zeroed, and the
 * current moment is subtracted. Minutes are the remainder modulo 60 and hours modulo 24. For
 * example, at 14:10:30 the input "03:00 PM" is 49.5 minutes away, giving "49 minutes". 2h30m gives
 * "2 hours" because minutes are dropped above one hour, and 1h05m gives "1 hour and 5 minutes". A
 * gap of one minute or less, including a past time, returns the input string itself; a null input
 * returns "N/A".
 */
fun calculateDeliveryTime(time: String?): String {
    val dateFormat: DateFormat = SimpleDateFormat("hh:mm aa", Locale.getDefault())
    val currentDate = Calendar.getInstance().time
    var dateStart = currentDate
    if (time != null) {
        // SimpleDateFormat.parse(String) throws ParseException for text it cannot read, and that
        // exception leaves this function. The parsed Date falls on the epoch day, so only its
        // local hour and minute are copied across.
        dateStart = dateFormat.parse(time)?.let { parsed ->
            val parsedCal = Calendar.getInstance().apply { this.time = parsed }
            Calendar.getInstance().apply {
                this.time = currentDate
                set(Calendar.HOUR_OF_DAY, parsedCal.get(Calendar.HOUR_OF_DAY))
                set(Calendar.MINUTE, parsedCal.get(Calendar.MINUTE))
                set(Calendar.SECOND, 0)
                set(Calendar.MILLISECOND, 0)
            }.time
        } ?: currentDate
    }
    val deliveryTime = dateStart.time
    val currentTime = currentDate.time
    val difference = deliveryTime - currentTime
    // Integer division truncates toward zero: 2,970,000 ms gives 49 minutes and 0 hours.
    val differenceMinutes = difference / (60 * 1000) % 60
    val differenceHours = difference / (60 * 60 * 1000) % 24
    return if (differenceHours > 1) {
        "$differenceHours hours"
    } else if (differenceHours == 1L) {
        "$differenceHours hour and $differenceMinutes minutes"
    } else if (differenceMinutes > 1) {
        "$differenceMinutes minutes"
    } else {
        time ?: "N/A"
    }
}

/**
 * Returns true when the given date and optional time lie strictly before now. With a time, "date
 * time" is parsed as "yyyy-MM-dd hh:mm a"; without one, as the date pattern. A non-empty date with
 * an empty time returns false straight away. Any exception, such as unparseable text, is printed
 * and yields false.
 */
fun isOrderRunningLate(date: String?, time: String?): Boolean {
    try {
        val originalDateAndTime: String
        val dateFormat: DateFormat
        val actualDate: Date?
        if (time.toNonNullString() == "" && date.toNonNullString() != "") {
            return false
        } else {
            if (time.toNonNullString() != "") {
                // Reached with an empty time only when the date is empty too. The pattern below
                // then carries a trailing space, parsing the empty text throws, and the catch
                // returns false.
                originalDateAndTime = date.toNonNullString() + " " + time
            } else {
                originalDateAndTime = date.toNonNullString()
            }

            val simpleDateFormat = if (time.toNonNullString() == "") "yyyy-MM-dd " else "yyyy-MM-dd hh:mm a"

            dateFormat = SimpleDateFormat(simpleDateFormat, Locale.getDefault())
            actualDate = dateFormat.parse(originalDateAndTime)
            // The current time, formatted with the same pattern, is turned back into a Date by
            // convertStringDateToDate. A null parse result counts as not late.
            val testDateString: String = currentDate(simpleDateFormat)
            return actualDate?.before(convertStringDateToDate(testDateString, simpleDateFormat)) ?: false
        }
    } catch (e: Exception) {
        e.printStackTrace()
        return false
    }
}

/**
 * Builds an OrderHistory holding this order's id, order_number, created and cart_view, with a new
 * Restaurant that carries only restaurant_id as its id. Every other field of both objects keeps
 * its default.
 */
fun OrderDetail.toOrderHistory(): OrderHistory {
    val orderDetail = OrderHistory()
    val restaurant = Restaurant()
    restaurant.id = restaurant_id
    orderDetail.id = id
    orderDetail.restaurant = restaurant
    orderDetail.order_number = order_number
    orderDetail.created = created
    orderDetail.cart_view = cart_view
    return orderDetail
}
