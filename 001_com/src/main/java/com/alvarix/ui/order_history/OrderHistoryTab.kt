/*
 * Shows the Orders screen with Active and Completed tabs and handles reordering a completed order.
 * A reorder request from PreviousOrderList stores the order in choosedOrder and sets reOrderItem.
 * On the next composition the screen checks the restaurant's order flags and the restaurant
 * already tied to the basket, then raises a closed-restaurant dialog, a clear-basket dialog or
 * showCartConfirmation. showCartConfirmation brings AddItemToCart into the composition, which
 * refills the cart table from the order and calls back, and the screen then navigates to that
 * restaurant's menu. The dialog flags and texts are plain remembered state shared by these
 * branches.
 */
package com.alvarix.ui.order_history

import android.util.Log
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.MyApp
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.CartItem
import com.alvarix.model.OrderHistory
import com.alvarix.model.Restaurant
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.online_basket.CartClearDialog
import com.alvarix.ui.online_basket.RestaurantCloseDialog
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.utils.debounceClickable
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Side-effect-only composable that draws nothing. It replaces the cart table's contents with the
 * lines of orderHistory and reports through itemAdded whether any line was copied.
 */
@Composable
fun AddItemToCart(
    orderHistory: OrderHistory, appDatabase: AppDatabase?, itemAdded: (Boolean) -> Unit
) {
    val isItemAdded = remember {
        mutableStateOf(false)
    }
    val menuList = ArrayList<CartItem>()
    // Keyed on orderHistory, so the copy runs once when this composable enters composition and
    // again only if a different order is passed. Leaving composition cancels the copy midway.
    LaunchedEffect(key1 = orderHistory) {
        try {
            // The basket is emptied before the previous order's items are copied into it
            withContext(Dispatchers.IO) {
                // If appDatabase is null, the non-null assertion throws and the outer catch ends
                // the effect, so nothing is copied and itemAdded is not called.
                appDatabase?.cartDao()!!.nukeTable()
            }
            try {
                // A null cart_view throws here and is caught by the inner catch, which also skips
                // the itemAdded call.
                orderHistory.cart_view!!.forEach { cartViewItem ->
                    if (cartViewItem.total_price > 0) {
                        val menuItem = CartItem()
                        menuItem.menu_id = cartViewItem.menu_id
                        menuItem.addon_name = cartViewItem.subaddons_name
                        menuItem.menu_name = cartViewItem.menu_name
                        menuItem.res_id = cartViewItem.restaurant_id
                        menuItem.menu_price = cartViewItem.menu_price
                        menuItem.quantity = cartViewItem.quantity
                        menuItem.total = cartViewItem.total_price
                        menuItem.image_url = cartViewItem.menu_image
                        // menu_type is set only when the line carries a restaurant_menu; otherwise
                        // the CartItem keeps its default.
                        cartViewItem.restaurant_menu?.let {
                            menuItem.menu_type = cartViewItem.restaurant_menu!!.menu_type
                        }
                        menuList.add(menuItem)
                        // Each insert completes before the next line is copied, so itemAdded runs
                        // only after the basket is filled.
                        withContext(Dispatchers.IO) {
                            appDatabase?.cartDao()!!.insertAll(menuItem)
                            withContext(Dispatchers.Main) {
                                // Runs once per inserted line and stores the same restaurant each
                                // time; this is what later makes getOrderRestaurant return this
                                // order's restaurant.
                                MyApp.ourInstance.myPreferences.saveOrderRestaurant(orderHistory.restaurant)
                                isItemAdded.value = true
                            }
                        }
                    }
                }
                // Reports true if at least one line had total_price above zero. For example, an
                // order whose lines are all priced 0 reports false and leaves the table empty.
                itemAdded(isItemAdded.value)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}

/**
 * Full-screen empty-state view with a shape image, an icon pinned to its bottom centre and a faded
 * message.
 */
@Composable
fun EmptyOrderListView(
    modifier: Modifier = Modifier,
    message: String = "Seems like you don't have any orders.",
) {
    Box(
        modifier = modifier.background(white).fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column {
            // The caller's modifier is applied to the outer Box and again to each inner element,
            // so any size or padding it carries repeats at every level.
            Box(modifier = modifier.align(Alignment.CenterHorizontally)) {
                Image(
                    painterResource(R.drawable.ic_shape),
                    contentDescription = null,
                    modifier = modifier.size(200.dp)
                )
                Image(
                    painterResource(R.drawable.ic_favourite_empty),
                    contentDescription = null,
                    modifier = modifier.align(Alignment.BottomCenter)
                )
            }
            CommonTextViewSize16(
                modifier = modifier
                    .alpha(.5f)
                    .padding(50.dp),
                text = message,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Screen entry point; navController may only be null while neither order list is shown, because
 * both list branches assert it non-null.
 */
@Composable
fun OrderHistoryTab(
    modifier: Modifier = Modifier, navController: NavHostController? = null
) {
    // The tab selection is saveable, so it survives activity recreation, while the dialog and
    // loading flags below reset to their defaults.
    val upcomingClicked = rememberSaveable { mutableStateOf(true) }
    val previousClicked = rememberSaveable { mutableStateOf(false) }
    val showEmptyView = remember { mutableStateOf(false) }
    // Starts as an empty OrderHistory until a list callback replaces it; the dialogs and
    // AddItemToCart read whichever order was chosen last.
    val choosedOrder = remember { mutableStateOf(OrderHistory()) }
    val myPreferences = MyApp.ourInstance.myPreferences

    val showRestaurantCloseDialog = remember { mutableStateOf(false) }
    val showClearCartConfirmation = remember { mutableStateOf(false) }
    val showCartConfirmation = remember { mutableStateOf(false) }
    val reOrderItem = remember { mutableStateOf(false) }
    val isLoading = remember { mutableStateOf(false) }

    val dialogTitle = remember { mutableStateOf("") }
    val dialogText = remember { mutableStateOf("") }
    val coroutineScope = rememberCoroutineScope()

    // The request is handled during composition and cleared at the end of this block, so each
    // reorder tap is evaluated exactly once.
    if (reOrderItem.value) {
        val restaurant = choosedOrder.value.restaurant
        // The nullable equals compares case-insensitively and is false for a null field. A null
        // restaurant therefore falls through every branch and the request is dropped with no
        // dialog.
        if (restaurant?.online_order.equals("no", true)) {
            restaurant?.let {
                dialogTitle.value =
                    "Unfortunately, ${restaurant?.restaurant_name} is currently not accepting online orders"
                dialogText.value = ""
                showRestaurantCloseDialog.value = true
            }
        } else if (restaurant?.restaurant_delivery.equals("no", true) && restaurant?.restaurant_pickup.equals(
                "no", true
            ) && restaurant?.restaurant_status.equals("close", true)
        ) {
            // Reached only when delivery and pickup are both "no" and the status is "close". For
            // example, "No", "no" and "Open" skips this branch and goes on to the basket check.
            restaurant?.let {
                dialogTitle.value =
                    "Unfortunately, ${it.restaurant_name} is currently not accepting online orders"
                dialogText.value = ""
                showRestaurantCloseDialog.value = true
            }
        } else {
            restaurant?.let {
                val strOrderRestaurant = myPreferences.getOrderRestaurant()
                // A basket tied to a different restaurant needs confirmation first. For example, a
                // stored restaurant id 5 with a chosen id 7 opens the clear dialog, while a
                // matching id or no stored restaurant goes straight to adding.
                if (strOrderRestaurant != null && strOrderRestaurant.id != restaurant.id) {
                    val orderRestaurant = strOrderRestaurant as Restaurant
                    dialogTitle.value = "Start new basket?"
                    dialogText.value =
                        "Your basket already contains items from ${orderRestaurant.restaurant_name}. Do you wish to clear the basket and add this item instead?"
                    showClearCartConfirmation.value = true
                } else showCartConfirmation.value = true
            }
        }
        // Clearing the flag triggers one more recomposition with reOrderItem false, so this block
        // does not run again.
        reOrderItem.value = false
    }

    if (showRestaurantCloseDialog.value) {
        RestaurantCloseDialog(body = dialogText.value, onDismissListener = {
            showRestaurantCloseDialog.value = false
        }, onConfirmListener = {
            dialogTitle.value = ""
            dialogText.value = ""
            showRestaurantCloseDialog.value = false
        })
    }

    // Confirming removes the stored restaurant, then clears the cart table off the main thread.
    // showCartConfirmation is set only after that delete finishes, so AddItemToCart starts on an
    // emptied table.
    if (showClearCartConfirmation.value) {
        CartClearDialog(body = dialogText.value, onDismissListener = {
            showClearCartConfirmation.value = false
        }, onConfirmListener = {
            dialogTitle.value = ""
            dialogText.value = ""
            myPreferences.deleteOrderRestaurant()
            showClearCartConfirmation.value = false
            coroutineScope.launch(Dispatchers.IO) {
                MyApp.appdataBase()?.cartDao()?.nukeTable()
                withContext(Dispatchers.Main) {
                    showCartConfirmation.value = true
                }
            }
        })
    }

    // While this flag stays true, AddItemToCart remains in the composition; its effect does not
    // rerun unless choosedOrder changes.
    if (showCartConfirmation.value) {
        AddItemToCart(
            choosedOrder.value,
            MyApp.appdataBase()
        ) {
            // The callback's Boolean is not read, so navigation follows every callback, including
            // when no line was copied.
            Log.e(
                "TAG",
                "OrderHistory: " + Gson().toJson(MyApp.ourInstance.myPreferences.getOrderRestaurant())
            )
            // Opens the chosen restaurant's menu and pops the Orders entry inclusively, so back
            // does not return to this screen.
            navController?.navigate("${NavigationItem.RESTAURANT_MENU.route}/${choosedOrder.value.restaurant?.id}") {
                popUpTo(NavigationItem.ORDER_HISTORY.route) {
                    inclusive = true
                }
            }
        }
    }

    Column(modifier = modifier.fillMaxSize().background(offWhite)) {
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(0.dp),
            colors = CardDefaults.cardColors(containerColor = white),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            HeaderViewWithCenterTitleAndBack(modifier = modifier.padding(horizontal = 8.dp),
                title = "Orders",
                textAlign = TextAlign.Start,
                onBackClick = {
                    navController?.popBackStack()
                })
        }
        Spacer(modifier = modifier.height(16.dp))
        // The two tab columns split the row equally by weight. Each click sets one flag true and
        // the other false, so exactly one tab is highlighted after any click.
        Row(modifier = modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 16.dp)) {
            val activeColor = if (upcomingClicked.value) primaryColor else grey
            val completedColor = if (previousClicked.value) primaryColor else grey
            Column(
                modifier = modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
                    .weight(1f)
                    .debounceClickable {
                        upcomingClicked.value = true
                        previousClicked.value = false
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CommonTextViewSize16(text = "Active",
                    fontWeight = if (upcomingClicked.value) FontWeight(600) else FontWeight(500),
                    color = activeColor,
                    fontFamily = if (upcomingClicked.value) gilroySemiFont else gilroyNormalFont)
                Divider(
                    modifier = modifier.padding(top = 8.dp),
                    thickness = 5.dp,
                    color = activeColor
                )
            }
            Column(
                modifier = modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
                    .weight(1f)
                    .debounceClickable {
                        previousClicked.value = true
                        upcomingClicked.value = false
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CommonTextViewSize16(text = "Completed",
                    fontWeight = if (previousClicked.value) FontWeight(600) else FontWeight(500),
                    color = completedColor,
                    fontFamily = if (previousClicked.value) gilroySemiFont else gilroyNormalFont)
                Divider(
                    modifier = modifier.padding(top = 8.dp),
                    thickness = 5.dp,
                    color = completedColor
                )
            }
        }
        // The message depends on the selected tab, and weight(1f) gives the empty view the space
        // left below the tab row.
        if (showEmptyView.value) {
            Box(
                modifier = modifier.weight(1f).background(white).fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                Column {
                    Box(modifier = modifier.align(Alignment.CenterHorizontally)) {
                        Image(
                            painterResource(R.drawable.ic_shape),
                            contentDescription = null,
                            modifier = modifier.size(200.dp)
                        )
                        Image(
                            painterResource(R.drawable.ic_favourite_empty),
                            contentDescription = null,
                            modifier = modifier.align(Alignment.BottomCenter)
                        )
                    }
                    CommonTextViewSize16(
                        modifier = modifier
                            .alpha(.5f)
                            .padding(50.dp),
                        text = if (upcomingClicked.value) "Seems like you don't have any upcoming orders."
                        else if (previousClicked.value) "Seems like you don't have any previous orders."
                        else "Seems like you don't have any orders.",
                        fontWeight = FontWeight(600),
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // PreviousOrderList reports an action code with the order: 1 starts the reorder checks
        // above, and 2 only records the order and drops any pending add.
        if (previousClicked.value) {
            PreviousOrderList(
                navController = navController!!,
            ) { i, obj ->
                when (i) {
                    1 -> {
                        reOrderItem.value = true
                        choosedOrder.value = obj
                    }
                    2 -> {
                        showCartConfirmation.value = false
                        choosedOrder.value = obj
                    }
                }
            }
        }
        // The loading overlay is driven by this list's loading callback.
        if (upcomingClicked.value) {
            UpcomingOrderList(
                navController = navController!!,
                loading = { isLoading.value = it })
        }
    }
    // Drawn after the Column, so the loading overlay sits above the whole screen.
    if (isLoading.value) {
        LoadingUiComponent()
    }
}
