/*
 * Shows the receipt for one past order and lets the user re-order it or open help chat. On first
 * composition it asks the view model to track the order, then copies the observed LiveData result
 * into local state, which drives the header, the order details and the button row. Re-ordering is
 * a chain of remembered flags: the button raises reOrderItem, and the next composition checks the
 * restaurant's ordering flags and the stored basket restaurant. That check either opens a
 * closed-restaurant or clear-basket dialog or sets reOrder, which composes AddItemToCart and then
 * navigates to the restaurant menu. Dialogs and the review screen appear only while their boolean
 * states are true.
 */
package com.alvarix.ui.order_receipt

import android.net.Uri
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.rememberAsyncImagePainter
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.OrderDetail
import com.alvarix.ui.add_review.WriteReviewScreen
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.online_basket.CartClearDialog
import com.alvarix.ui.online_basket.RestaurantCloseDialog
import com.alvarix.ui.order_history.AddItemToCart
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.White
import com.alvarix.ui.track_order.toOrderHistory
import com.alvarix.utils.Status
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.debounceClickable
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlinx.coroutines.launch

/**
 * orderId is handed once to callTrackOrder; the empty default still triggers that call.
 */
@Composable
fun OrderReceiptScreen(
    modifier: Modifier = Modifier,
    navController: NavController? = null,
    baseViewModel: BaseViewModel = hiltViewModel(),
    orderId: String = "",
) {
    // Gates reading trackOrderStatus: it is true only from the launch of the request until the
    // first ERROR or SUCCESS, so later emissions of the LiveData do not overwrite orderDetail.
    val fetchOrderDetails = remember { mutableStateOf(false) }
    val showReviewScreen = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }
    // Starts as an empty OrderDetail so the layout can compose before any data arrives; cart,
    // image and painter below are recomputed from it on every recomposition.
    val orderDetail = remember { mutableStateOf(OrderDetail()) }
    val myPreferences = MyApp.getOurInstance().myPreferences
    val currency = myPreferences.currencySymbol()

    val trackOrderStatus = baseViewModel.trackOrder.observeAsState()
    val scope = rememberCoroutineScope()
    val reOrderItem = remember { mutableStateOf(false) }

    // Only the first cart_view entry is used, for the header image, the re-order checks and the
    // menu navigation alike.
    val cart = orderDetail.value.cart_view?.get(0)
    val image = cart?.restaurant?.image_url
    val painter = rememberAsyncImagePainter(image)
    val isShowCartItem = remember { mutableStateOf(false) }
    val showRestaurantCloseDialog = remember { mutableStateOf(false) }
    val showClearCartConfirmation = remember { mutableStateOf(false) }
    val reOrder = remember { mutableStateOf(false) }
    val dialogTitle = remember { mutableStateOf("") }
    val dialogText = remember { mutableStateOf("") }

    // One-shot trigger evaluated during composition: the checks below write dialog or reOrder
    // state, and the flag is cleared at the end so the next recomposition skips this block.
    if (reOrderItem.value) {
        if (orderDetail.value.cart_view?.get(0)?.restaurant != null) {
            val restaurant = orderDetail.value.cart_view?.get(0)?.restaurant!!
            // Each flag is true when the restaurant reports "no" (or "close" for the status),
            // compared ignoring case; for example online_order "No" makes isOnlineOrder true and
            // shows the not-accepting dialog.
            val isOnlineOrder =
                restaurant.online_order.equals("no", true)
            val isDelivery =
                restaurant.restaurant_delivery.equals("no", true)
            val isPickup =
                restaurant.restaurant_pickup.equals("no", true)
            val isClosed =
                restaurant.restaurant_status.equals("close", true)

            if (isOnlineOrder) {
                dialogTitle.value =
                    "Unfortunately, ${restaurant.restaurant_name} is currently not accepting online orders"
                dialogText.value = ""
                showRestaurantCloseDialog.value = true
            } else if (isDelivery && isPickup && isClosed) {
                dialogTitle.value =
                    "Unfortunately, ${restaurant.restaurant_name} is currently not accepting online orders"
                dialogText.value = ""
                showRestaurantCloseDialog.value = true
            } else {
                // The stored order restaurant marks who owns the current basket: a different id
                // asks to clear the basket, while the same id or no stored restaurant goes
                // straight to re-ordering.
                if (myPreferences.getOrderRestaurant() != null) {
                    val currentRestaurant = myPreferences.getOrderRestaurant()!!
                    if (currentRestaurant.id != restaurant.id) {
                        dialogTitle.value = "Start new basket?"
                        dialogText.value =
                            "Your basket already contains items from ${
                                myPreferences.getOrderRestaurant()!!.restaurant_name
                            }. Do you wish to clear the basket and add this item instead?"
                        showClearCartConfirmation.value = true
                    } else {
                        reOrder.value = true
                    }
                } else {
                    reOrder.value = true
                }
            }
        }
        reOrderItem.value = false
    }

    // AddItemToCart gets the order in order-history form plus the app database; its callback opens
    // the menu of the first cart entry's restaurant, and launchSingleTop keeps a second copy of
    // that destination from being stacked on top.
    if (reOrder.value) {
        AddItemToCart(orderDetail.value.toOrderHistory(), MyApp.appdataBase()) {
            // Logs the stored basket restaurant as JSON under the tag "TAG" before navigating.
            Log.e(
                "TAG",
                "OrderHistory: " + Gson().toJson(MyApp.getOurInstance().myPreferences.getOrderRestaurant())
            )
            navController?.navigate(
                "${NavigationItem.RESTAURANT_MENU.route}/${orderDetail.value.cart_view?.get(0)?.restaurant?.id}"
            ) {
                launchSingleTop = true
            }
        }
    }

    if (showRestaurantCloseDialog.value) {
        // Dismissing only hides the dialog; confirming also clears the title and text so the next
        // message starts empty.
        RestaurantCloseDialog(
            dialogText = dialogText.value,
            onDismiss = {
                showRestaurantCloseDialog.value = false
            }
        ) {
            dialogText.value = ""
            dialogTitle.value = ""
            showRestaurantCloseDialog.value = false
        }
    }
    if (showClearCartConfirmation.value) {
        // On confirm the stored basket restaurant is removed first, then the cart table is emptied
        // on the IO dispatcher after a one-second delay.
        CartClearDialog(
            dialogText = dialogText.value,
            onDismiss = {
                showClearCartConfirmation.value = false
            }
        ) {
            dialogText.value = ""
            dialogTitle.value = ""
            myPreferences.deleteOrderRestaurant()
            scope.launch(Dispatchers.IO) {
                delay(1000)
                // The other restaurant's items go too, then the order is added as to an empty
                // basket.
                MyApp.appdataBase()?.cartDao()?.nukeTable()
                // reOrder is a Compose state, so it is written back on the main dispatcher once
                // the table is cleared, which then composes AddItemToCart.
                withContext(Dispatchers.Main) { reOrder.value = true }
            }
        }
    }
    if (showReviewScreen.value) {
        // Composes the review screen over this content while the flag holds; its completion
        // callback clears the flag.
        WriteReviewScreen(navController = navController!!, orderDetail = orderDetail.value) {
            showReviewScreen.value = false
        }
    }
    // Keyed on Unit, so the request and the flag are set once when the screen enters composition,
    // not on each recomposition.
    LaunchedEffect(Unit) {
        baseViewModel.callTrackOrder(orderId)
        fetchOrderDetails.value = true
    }
    if (fetchOrderDetails.value) {
        // A null status, before the LiveData emits, matches else and leaves the flag set so the
        // screen keeps waiting for a result.
        when (trackOrderStatus.value?.status) {
            Status.ERROR -> {
                // On error the loader stops and orderDetail keeps its previous value, which is
                // empty on first load.
                fetchOrderDetails.value = false
                isLoading.value = false
            }
            Status.SUCCESS -> {
                // The status was read from this same value, so it is non-null here; a SUCCESS with
                // null data keeps the current orderDetail.
                trackOrderStatus.value!!.data?.let {
                    orderDetail.value = it
                }
                isLoading.value = false
                fetchOrderDetails.value = false
            }
            Status.LOADING -> {
                // The flag stays set during loading so the final result is still picked up.
                isLoading.value = true
            }
            else -> {}
        }
    }

    Column(
        modifier = modifier
            .fillMaxSize()
            .background(OffWhite)
    ) {
        // header card
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(0.dp),
            colors = CardDefaults.cardColors(containerColor = White),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            HeaderViewWithCenterTitleAndBack(
                modifier = modifier.padding(horizontal = 8.dp),
                title = stringResource(R.string.receipt),
                textAlign = TextAlign.Start,
                onBackIconClicked = {
                    navController?.popBackStack()
                }
            )
        }
        // While loading, only the header and the loader are shown; the details and both buttons
        // are hidden.
        if (isLoading.value) {
            LoadingUiComponent()
        } else {
            // order receipt content
            LazyColumn(
                modifier = modifier
                    .fillMaxSize()
                    .weight(1f)
            ) {
                item {
                    Column(
                        modifier = Modifier
                            .background(White)
                    ) {
                        // Receives the isShowCartItem state itself, so it can toggle the item list
                        // without this screen's involvement.
                        GetOrderStatusView(
                            modifier = modifier,
                            order = orderDetail.value,
                            navController = navController,
                            painter = painter,
                            currency = currency,
                            isShowCartItem = isShowCartItem
                        )
                    }
                }
            }
            // Adds 16 of vertical space between the receipt list and the button row.
            MarginVertical(16)
            // re-order and help buttons
            Row(
                modifier = modifier.padding(horizontal = 20.dp, vertical = 10.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                // Re-order is offered only for delivered or failed orders, matched ignoring case;
                // otherwise the Help button is the only weighted child and takes the whole row.
                if (orderDetail.value.status.equals("delivered", true) ||
                    orderDetail.value.status.equals("failed", true)
                ) {
                    Box(
                        modifier = modifier
                            .padding(end = 10.dp)
                            .weight(1f)
                            .background(colorResource(R.color.primary_color), RoundedCornerShape(40.dp))
                            .clip(RoundedCornerShape(40.dp))
                            .debounceClickable(800L) {
                                reOrderItem.value = true
                            }
                            .padding(vertical = 10.dp)
                    ) {
                        CommonTextViewSize14(
                            modifier.align(Alignment.Center),
                            stringResource(R.string.re_order),
                            12.sp,
                            FontWeight(500),
                            colorResource(R.color.white),
                            fontFamily = GilroyMediumBoldFont
                        )
                    }
                }
                Box(
                    modifier = modifier
                        .padding(horizontal = 0.dp)
                        .weight(1f)
                        .border(1.dp, colorResource(R.color.primary_color), RoundedCornerShape(40.dp))
                        .clip(RoundedCornerShape(40.dp))
                        .clickable {
                            // The order is converted to order-history form, serialized to JSON and
                            // URI-encoded so it can travel as the ORDER_HISTORY query argument of
                            // the help chat route.
                            val orderHistory = Uri.encode(Gson().toJson(orderDetail.value.toOrderHistory()))
                            navController!!.navigate(
                                NavigationItem.OrderHelpChat.route + "?ORDER_HISTORY=" + orderHistory
                            )
                        }
                        .padding(vertical = 10.dp)
                ) {
                    CommonTextViewSize14(
                        modifier.align(Alignment.Center),
                        stringResource(R.string.help),
                        12.sp,
                        FontWeight(500),
                        colorResource(R.color.primary_color),
                        fontFamily = GilroyMediumBoldFont
                    )
                }
            }
        }
    }
}
