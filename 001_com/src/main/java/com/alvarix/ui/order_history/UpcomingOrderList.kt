/*
 * Shows a paged list of upcoming orders as cards, and lets the user mark each card's restaurant as
 * a favourite. UpcomingOrderList collects paged orders from OrderHistoryViewModel and composes one
 * UpComingList card for each loaded item. Every card gets the same list of favourite restaurant
 * ids and a callback. A heart tap records the restaurant id and the wanted state, sends the
 * request through BaseViewModel and raises a flag. While that flag is up, each recomposition reads
 * the observed response and, on success, updates both the app-wide favourite list and the local
 * state list, so the hearts redraw. The Paging refresh and append states choose between a shimmer
 * card (UpcomingOrderShimmer), a bottom spinner and the empty-orders view.
 */
package com.alvarix.ui.order_history

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import androidx.paging.LoadState
import androidx.paging.compose.collectAsLazyPagingItems
import coil.compose.AsyncImage
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.FavouriteRestaurant
import com.alvarix.model.OrderHistory
import com.alvarix.model.Restaurant
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.Transparent_white
import com.alvarix.ui.theme.White
import com.alvarix.ui.track_order.calculateDeliveryTime
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.format
import com.alvarix.utils.formatTimestampZulu
import com.alvarix.utils.getDayOfMonthSuffix
import com.alvarix.utils.shimmerBackground
import com.alvarix.utils.Status

/**
 * Draws one order card: a banner with a dim overlay and a heart button, then the restaurant name,
 * order number, total and item count with a track pill, the creation date and, for accepted orders
 * only, an estimated-time row. The card and the pill lead to the same route, built as the
 * TRACK_ORDER route, a slash and the order id.
 */
@Composable
fun UpComingList(
    orderHistory: OrderHistory,
    modifier: Modifier = Modifier,
    favoriteRestaurants: List<Int> = emptyList(),
    navController: NavHostController?,
    onFavouriteClick: (Restaurant, Boolean) -> Unit = { _, _ -> }
    ) {
    // The heart is filled only when this order's restaurant id is in favoriteRestaurants. When the
    // restaurant is null the id is null, which is never in the list, so the empty heart is shown.
    val iconRes = if (favoriteRestaurants.contains(
            orderHistory.restaurant?.id)) R.drawable.ic_favourite_heart
    else R.drawable.ic_unfavourite_heart

    val image = remember { mutableIntStateOf(0) }
    val orderStatusProgress = remember { mutableFloatStateOf(0f) }
    // The value is remembered with orderHistory.preparation as its key, so calculateDeliveryTime
    // runs again only when preparation changes. When preparation becomes the empty string after
    // toNonNullString, the label stays empty and calculateDeliveryTime is not called.
    val preparationTime = remember(orderHistory.preparation) {
        mutableStateOf(
            if (orderHistory.preparation.toNonNullString()
                    .equals("")
            ) "" else calculateDeliveryTime(
                orderHistory.preparation
            )
        )
    }

    // Status icon and progress; other statuses leave both unchanged.
    when {
        orderHistory.status.equals("pending", true) -> {
            orderStatusProgress.value = 0.2f
            image.value = R.drawable.ic_time
        }
        orderHistory.status
            .equals("accepted", ignoreCase = true) -> {
            orderStatusProgress.value = .5f
            image.value = R.drawable.ic_order_accepted
        }
        // Two statuses, "waiting" and "driver accepted", share the same progress value and icon.
        // Every comparison in this block ignores case.
        orderHistory.status.equals("waiting", ignoreCase = true)
                || orderHistory.status.equals("driver accepted", true) -> {
            orderStatusProgress.value = .8f
            image.value = R.drawable.ic_order_preparing
        }
        orderHistory.status.equals("delivered", true)
                || orderHistory.status.equals("collected", true) -> {
            orderStatusProgress.value = 1f
            image.value = R.drawable.ic_order_delivered
        }
    }

    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .clip(RoundedCornerShape(16.dp))
            .shadow(elevation = 0.7.dp, shape = RoundedCornerShape(20), spotColor = Black.copy(alpha = 0.3f))
            .debounceClickable(1500L) {
                // When no NavHostController is passed, tapping the card does nothing.
                navController?.let {
                    it.navigate(NavigationItem.TRACK_ORDER.route + "/" + orderHistory.id)
                }
            },
        elevation = CardDefaults.cardElevation(
            defaultElevation = 0.dp,
        ),
        colors = CardDefaults.cardColors(White),
        shape = RoundedCornerShape(16.dp)
    ) {
        Box(modifier = modifier) {
            // Only the first promotion's image_url is used as the banner. When the restaurant has
            // no promotions, or promotions is null, the model is an empty string.
            val bannerPic = if (orderHistory.restaurant?.promotions.isNullOrEmpty()) ""
            else orderHistory.restaurant?.promotions?.get(0)?.image_url
            AsyncImage(
                model = bannerPic,
                contentDescription = "",
                modifier = modifier
                    .fillMaxWidth()
                    .height(150.dp),
                placeholder = painterResource(id = R.drawable.restaurant_banner_placeholder),
                error = painterResource(id = R.drawable.restaurant_banner_placeholder),
                contentScale = ContentScale.Crop,
            )
            // This box is drawn after the image inside the same Box and has the same 150 dp
            // height, so it lays a 20% black tint over the banner.
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .background(
                        Black
                            .copy(alpha = 0.2f)
                    )
            )

            // The click passes the restaurant together with its current favourite state, which is
            // true when the heart is filled. The caller inverts that value to get the state it
            // requests. Modifier order matters here. The outer 12 dp padding comes before the
            // click handler, so that margin does not respond to taps. The final 6 dp padding
            // insets the icon inside the 30 dp white rounded box, which is aligned to the top-end
            // corner.
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = "Favourite Image",
                modifier = modifier
                    .padding(top = 12.dp, end = 12.dp)
                    .debounceClickable(
                        onClick = {
                            val orderHistoryRestaurant = orderHistory.restaurant!!
                            Log.e("TAG", "UpComingList: ${orderHistoryRestaurant.id}|| $favoriteRestaurants", )
                            onFavouriteClick(
                                orderHistory.restaurant!!,
                                favoriteRestaurants.contains(orderHistory.restaurant?.id)
                            )
                        }
                    )
                    .background(
                        color = Transparent_white,
                        shape = RoundedCornerShape(20)
                    )
                    .size(30.dp)
                    .align(Alignment.TopEnd)
                    .padding(6.dp),
            )
        }


        Column(
            modifier = modifier.padding(horizontal = 16.dp, vertical = 18.dp)
        ) {
            // A long restaurant name wraps to at most two lines and then ends with an ellipsis.
            Text(
                text = orderHistory.restaurant?.restaurant_name.toNonNullString(),
                color = MateBlack,
                fontSize = 20.sp,
                fontWeight = FontWeight(500),
                fontFamily = GilroySemiFont,
                textAlign = TextAlign.Start,
                lineHeight = 14.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )

            CommonTextViewSize16(
                modifier = modifier.padding(top = 6.dp),
                text = "# ".plus(orderHistory.order_number.toNonNullString()),
                weight = FontWeight(500),
                color = colorResource(id = R.color.grey_8F8F8A),
                fontFamily = GilroyMediumBoldFont
            )

            Row(
                modifier = modifier.padding(bottom = 6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The total is the app instance's currency symbol followed by order_grand_total
                // after format().
                CommonTextViewSize16(
                    text = MyApp.getOurInstance().currencySymbol().plus(
                        orderHistory.order_grand_total
                            .format()
                    ),
                    weight = FontWeight(500),
                    color = colorResource(id = R.color.grey_8F8F8A),
                    fontFamily = GilroyMediumBoldFont
                )

                // Dot separator between price and item count
                Box(
                    modifier = modifier
                        .padding(start = 8.dp, end = 6.dp)
                        .size(4.dp)
                        .background(colorResource(id = R.color.grey_8F8F8A), CircleShape)
                )

                // The item count adds up the quantity of each cart_view entry, not the number of
                // entries. For example, quantities 2 and 3 give "5 items". A null cart_view gives
                // 0.
                var totalQuantity = 0
                orderHistory.cart_view?.forEach { cartItem ->
                    totalQuantity += cartItem.quantity
                }

                // weight(1f) gives this text all the leftover row width, which pushes the track
                // pill to the end of the row.
                CommonTextViewSize16(
                    text = "$totalQuantity items",
                    weight = FontWeight(500),
                    color = colorResource(id = R.color.grey_8F8F8A),
                    fontFamily = GilroyMediumBoldFont,
                    modifier = modifier.weight(1f),
                    maxLines = 5
                )

                // This pill has its own click handler with the same 1500 ms argument and the same
                // route as the card's.
                Box(
                    modifier = modifier
                        .debounceClickable(1500L) {
                            navController?.let {
                                it.navigate(NavigationItem.TRACK_ORDER.route + "/" + orderHistory.id)
                            }
                        }
                        .border(1.5.dp, MateBlack, RoundedCornerShape(50)),
                    contentAlignment = Alignment.Center
                ) {
                    CommonTextViewSize14(
                        modifier = modifier.padding(horizontal = 13.dp, vertical = 8.dp),
                        text = stringResource(id = R.string.track_order),
                        fontSize = 12.sp,
                        weight = FontWeight.Medium,
                        color = MateBlack,
                        lineHeight = 16.sp,
                        fontFamily = GilroyMediumBoldFont
                    )
                }
            }

            // The day of the month is first formatted on its own with pattern "d", turned into an
            // Int (1 when the formatter returns null) and passed to getDayOfMonthSuffix. The
            // suffix is then placed inside single quotes in the full pattern, so the formatter
            // prints it as literal text. For example, if the suffix for day 21 is "st", the
            // pattern becomes EEE d'st' MMM yyyy 'at' HH:mm.
            CommonTextViewSize14(
                text = (orderHistory.created
                    .formatTimestampZulu(
                        "d"
                    )?.toInt() ?: 1).getDayOfMonthSuffix().let {
                        "${
                            orderHistory.created
                                .formatTimestampZulu(
                                    "EEE d'$it' MMM yyyy 'at' HH:mm"
                                )
                        }"
                    },
                weight = FontWeight(500),
                color = colorResource(id = R.color.grey_8F8F8A),
                fontFamily = GilroyMediumBoldFont
            )

            // The estimate row and its divider appear only when the status is "accepted", in any
            // letter case. No other status shows them.
            if (orderHistory.status
                    .equals("accepted", ignoreCase = true)
            ) {
                HorizontalDivider(
                    modifier = modifier.padding(vertical = 17.dp),
                    thickness = 1.dp,
                    color = colorResource(id = R.color.grey_E1E1E1)
                )
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Icon(
                        painter = painterResource(id = R.drawable.ic_clock_fill),
                        contentDescription = "",
                        modifier = modifier.size(28.dp),
                        tint = colorResource(id = R.color.blue_007ED9)
                    )
                    Column(modifier = modifier.padding(start = 14.dp)) {
                        // The label is the delivery wording only when order_type equals
                        // "delivery", ignoring case. Any other value shows the collection wording.
                        CommonTextViewSize14(
                            text = if (orderHistory.order_type.equals("delivery", ignoreCase = true))
                                "Estimated Delivery Time" else "Estimated Collection Time",
                            weight = FontWeight(500),
                            color = colorResource(id = R.color.blue_007ED9),
                            fontFamily = GilroyMediumBoldFont
                        )
                        // The text shown here is the remembered preparationTime computed above,
                        // not a value worked out again on each recomposition.
                        CommonTextViewSize14(
                            modifier = modifier.padding(top = 7.dp),
                            text = preparationTime.value,
                            fontSize = 18.sp,
                            weight = FontWeight(500),
                            color = colorResource(id = R.color.blue_007ED9),
                            fontFamily = GilroySemiFont
                        )
                    }
                }
            }
        }
    }
}

/**
 * Hosts the paged list and the favourite request/response cycle. The loading callback lets the
 * parent show or hide its own progress indicator while a favourite request is pending.
 */
@Composable
fun UpcomingOrderList(
    modifier: Modifier = Modifier,
    navController: NavHostController,
    baseViewModel: BaseViewModel = hiltViewModel(),
    viewModel: OrderHistoryViewModel = hiltViewModel(),
    loading: (Boolean) -> Unit = {},
) {
    // Items are fetched page by page. Indexes that are not loaded yet return null and are skipped
    // below.
    val orderHistoryState = viewModel.upcomingOrderFlow.collectAsLazyPagingItems()
    // Set only by the refresh load state below, and read after the LazyColumn to show the empty
    // view.
    val isBlankView: MutableState<Boolean> = remember { mutableStateOf(false) }
    // isResFavourite holds the state to request. selectedResId holds the restaurant id as a
    // string. isFavApiCalled gates the response handling.
    val isResFavourite = remember { mutableStateOf(false) }
    val isFavApiCalled = remember { mutableStateOf(false) }
    val selectedResId = remember { mutableStateOf("") }

    val preferences = MyApp.getOurInstance().myPreferences
    // The state list is cleared and refilled from the app-wide listOfAllFavRestaurants on every
    // recomposition, so it mirrors that list. Because it is a snapshot list, cards that read it
    // recompose when an entry is added or removed.
    val listOfFavRestaurants: MutableList<Int> = remember { mutableStateListOf<Int>() }.apply {
        clear()
        addAll(MyApp.getOurInstance().listOfAllFavRestaurants.orEmpty())
    }
    val favouriteRestaurantResponse = baseViewModel.favouriteRestaurant.observeAsState(null)

    // The response is handled only while isFavApiCalled is true, and that flag is set only by
    // updateFavouriteView. LOADING calls loading(true) and keeps the flag up so that a later
    // status is still seen. SUCCESS and ERROR both clear the flag and call loading(false). A null
    // status does nothing, and the block waits for the next recomposition.
    if (isFavApiCalled.value) {
        when (favouriteRestaurantResponse.value?.status) {
            Status.LOADING -> loading(true)
            Status.SUCCESS -> {
                if (favouriteRestaurantResponse.value?.data != null) {
                    // The cast runs only after data has been checked for null.
                    val restaurantData = (favouriteRestaurantResponse.value?.data as FavouriteRestaurant?)!!
                    try {
                        // A restaurant_id that is not numeric gives null, and the lists are then
                        // left unchanged.
                        val restaurantId = restaurantData.restaurant_id?.toIntOrNull()
                        restaurantId?.let {
                            // The response is reconciled with the local list. If the id is already
                            // present and is_favourite is false, it is removed from both lists. If
                            // the id is absent and is_favourite is true, it is added to both. For
                            // example, with [15, 20], id "15" and is_favourite false, the result
                            // is [20]. The other two combinations change nothing, so a repeated
                            // response cannot create duplicate entries.
                            if (listOfFavRestaurants.isNotEmpty() && listOfFavRestaurants.contains(
                                    restaurantId
                                )
                            ) {
                                if (!restaurantData.is_favourite) {
                                    MyApp.getOurInstance().listOfAllFavRestaurants!!
                                        .remove(restaurantId)
                                    listOfFavRestaurants.remove(restaurantId)
                                }
                            } else {
                                if (restaurantData.is_favourite) {
                                    MyApp.getOurInstance().listOfAllFavRestaurants!!
                                        .add(restaurantId)
                                    listOfFavRestaurants.add(restaurantId)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                isFavApiCalled.value = false
                loading(false)
            }
            Status.ERROR -> {
                loading(false)
                isFavApiCalled.value = false
            }
            null -> {}
        }
    }

    // Sends the favourite toggle for the selected restaurant and waits for its response.
    fun updateFavouriteView() {
        // Nothing is sent when no restaurant id has been selected.
        if (selectedResId.value.toNonNullString() != "") {
            val params: HashMap<String, String> = HashMap()
            params["restaurant_id"] = selectedResId.value
            params["customer_id"] = preferences.loggedInUser?.id.toString()
            // The wanted state goes to the server as "1" for favourite and "0" for not favourite.
            params["is_favourite"] = if (isResFavourite.value) "1" else "0"
            baseViewModel.callFavouriteActionApi(params)
            // Setting the flag makes the response block above act on the following recompositions.
            // Until the status changes, that block does nothing.
            isFavApiCalled.value = true
        }
    }

    // Each row is keyed by its position index in the paged list.
    LazyColumn(
        modifier = modifier
            .padding(horizontal = 20.dp), content = {
            items(
                count = orderHistoryState.itemCount,
                key = { it }
            ) { index ->
                orderHistoryState[index]?.let {
                    UpComingList(
                        modifier = modifier,
                        orderHistory = it,
                        favoriteRestaurants = listOfFavRestaurants,
                        navController = navController,
                        onFavouriteClick = { _res, _isFav->
                            Log.e("TAG", "UpComingList: ${isResFavourite.value}", )
                            isResFavourite.value = !_isFav
                            if (_res.id.toString() != "") {
                                selectedResId.value = _res.id.toString()
                                updateFavouriteView()
                            }
                        }
                    )
                }
            }

            orderHistoryState.apply {
                // During a refresh, one shimmer card is added after any items already shown. Only
                // a refresh error shows the empty view. Any other finished refresh hides it,
                // including one that returned no orders.
                when (loadState.refresh) {
                    is LoadState.Error -> isBlankView.value = true
                    is LoadState.Loading -> {
                        item {
                            UpcomingOrderShimmer()
                        }
                    }
                    else -> isBlankView.value = false
                }

                // An append error is only logged. While the next page loads, a centred 40 dp
                // spinner is added at the end of the list.
                when (loadState.append) {
                    is LoadState.Error -> Log.e("TAG", "OrderHistoryTab: Error")

                    // Pagination Loading View
                    is LoadState.Loading -> {
                        item {
                            Column(
                                modifier = Modifier.fillMaxWidth(),
                                verticalArrangement = Arrangement.Center,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                CircularProgressIndicator(
                                    modifier = modifier
                                        .width(40.dp)
                                        .padding(top = 5.dp),
                                    color = colorResource(id = R.color.primary_color),
                                    strokeWidth = 4.dp,
                                    trackColor = MaterialTheme.colorScheme.surfaceVariant
                                )
                            }
                        }
                    }

                    else -> Log.e("TAG", "OrderHistoryTab: ELSE")
                }
            }
        })

    // The empty view is composed after the LazyColumn in the same parent, so it appears in
    // addition to the list, not in place of it.
    if (isBlankView.value) EmptyOrderListView(message = "Seems like you don't have any Active orders.")
}

/**
 * A placeholder with the same outline as an order card: a 150 dp banner with rounded top corners,
 * a title bar, a line next to a 70 by 30 dp pill, and a date line. Each part uses
 * shimmerBackground.
 */
@Composable
fun UpcomingOrderShimmer(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(vertical = 6.dp)
            .background(White, RoundedCornerShape(16.dp))
    ) {
        Box(
            modifier = modifier
                .height(150.dp)
                .fillMaxWidth()
                .shimmerBackground(RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp))
        )
        Column(
            modifier = modifier.padding(horizontal = 14.dp)
        ) {
            Box(
                modifier = modifier
                    .padding(top = 8.dp)
                    .height(18.dp)
                    .fillMaxWidth()
                    .shimmerBackground()
            )
            Row(
                modifier = modifier.padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(
                    modifier = modifier
                        .weight(1f)
                        .height(14.dp)
                        .shimmerBackground()
                )
                Box(
                    modifier = modifier
                        .padding(start = 8.dp)
                        .width(70.dp)
                        .height(30.dp)
                        .shimmerBackground(RoundedCornerShape(40))
                )
            }
            Box(
                modifier = modifier
                    .padding(bottom = 10.dp)
                    .fillMaxWidth()
                    .height(14.dp)
                    .shimmerBackground()
            )
        }
    }
}
