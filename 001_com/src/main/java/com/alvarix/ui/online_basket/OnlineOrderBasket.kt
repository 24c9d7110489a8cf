/*
 * The online order basket screen and the checks and request builders it uses. On entry a one-off
 * effect copies the stored order restaurant and any order type from the menu into CartViewModel,
 * then asks for its time slots. The first successful slot answer preselects a slot and runs
 * validateRestaurantOpeningAndClosing, which sets which services are enabled. The updateCartTotal
 * flag drives a reload of the basket rows from the database and a recompute of the totals.
 * BasketItemRow and the order type buttons set that flag back to true to ask for another reload.
 * The fetchOfferCheck flag drives posting an offer check and applying its answer, and the Checkout
 * button's handler comes from LoginCheckLauncher, which gets the shared state holders.
 */
package com.alvarix.ui.online_basket

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.AnchoredDraggableState
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.CartCharges
import com.alvarix.model.CartItem
import com.alvarix.model.OfferCheckOrder
import com.alvarix.model.Restaurant
import com.alvarix.model.TimeSlotResponse
import com.alvarix.model.TimeSlots
import com.alvarix.model.UploadCartItems
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.DismissBackground
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.free_products.FreeProductDialog
import com.alvarix.ui.login.LoginFullScreen
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.ui.time_slots.TimeSlotsDialog
import com.alvarix.ui.time_slots.listTimeSlots
import com.alvarix.utils.Status
import com.alvarix.utils.currentDate
import com.alvarix.utils.format
import com.alvarix.utils.showCustomToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.math.roundToInt

/**
 * Opening check of a restaurant from its time slots: it is closed when its status says so or when
 * it has no slot today, tomorrow or the day after (with slots on a later day it takes pre-orders).
 * onResult gets (isClosed, the order type to preselect ("delivery", "pickup" or ""), whether
 * delivery is offered, whether collection is offered).
 */
fun validateRestaurantOpeningAndClosing(
    restaurant: Restaurant,
    timeSlotResponse: TimeSlotResponse,
    onResult: (Boolean, String?, Boolean, Boolean) -> Unit,
) {
    // A day counts as having slots when its text is non-empty. For example, an empty today with a
    // non-empty tomorrow still gives true, so only three empty days close the restaurant for lack
    // of slots.
    val hasSlots = timeSlotResponse.today.toNonNullString().isNotEmpty() ||
            timeSlotResponse.tomorrow.toNonNullString().isNotEmpty() ||
            timeSlotResponse.dayaftertomorrow.toNonNullString().isNotEmpty()
    // The status test ignores case, so a status such as "Closed" or "CLOSE" also closes the
    // restaurant even when slots exist.
    val isClosed = !hasSlots || restaurant.restaurant_status.toNonNullString().startsWith("close", true)
    // A service is offered only when its field equals "yes" in any case; any other value counts as
    // not offered.
    val delivery = restaurant.restaurant_delivery.equals("yes", true)
    val collection = restaurant.restaurant_pickup.equals("yes", true)
    // Delivery wins when both services are offered; only collection gives "pickup"; neither gives
    // "". The type is worked out even when the restaurant is closed, and the caller decides
    // whether to use it.
    val orderType = when {
        delivery -> "delivery"
        collection -> "pickup"
        else -> ""
    }
    // onResult is called once, synchronously, before this function returns.
    onResult(isClosed, orderType, delivery, collection)
}

/**
 * The basket checks run by the checkout gate (LoginCheckCoroutine) before it goes to checkout: the
 * restaurant must be open and take online orders (else the closed dialog with the reason), an
 * order type must be chosen, a delivery must reach the minimum order, and offered free products
 * must have been looked at (else their sheet opens).
 */
fun isValidOrder(
    viewModel: CartViewModel,
    context: Context,
    currency: String,
    restaurantCloseMessage: MutableState<String>,
    showRestaurantIsClosedDialog: MutableState<Boolean>,
    showFreeProductDialog: MutableState<Boolean>,
): Boolean {
    // The view model values are cast here; a null restaurant fails the first check below.
    val restaurant = viewModel.restaurant.value as Restaurant?
    val orderType = (viewModel.orderType.value as String?).toNonNullString()
    // Three cases show the closed dialog: no restaurant, online_order equal to "no" in any case,
    // or neither service enabled. The enable flags are written by the time-slot callback in
    // OnlineOrderBasket, where a closed restaurant sets both to false.
    if (restaurant == null || restaurant.online_order.equals("no", true) ||
        (viewModel.enableDelivery.value != true && viewModel.enableCollection.value != true)
    ) {
        // The dialog text is just the restaurant name; RestaurantCloseDialog gets it as its text.
        restaurantCloseMessage.value = restaurant?.restaurant_name.toNonNullString()
        showRestaurantIsClosedDialog.value = true
        return false
    }
    // Any other type stops checkout with a toast, such as the "" set when neither service is
    // offered, or a type the menu passed on unchanged.
    if (orderType != "delivery" && orderType != "pickup") {
        context.showCustomToast("Please select delivery or collection")
        return false
    }
    // A missing or unparsable minimum becomes 0, so it never blocks. With a minimum of "12.50", a
    // subtotal of 10 is blocked; exactly 12.5 passes because the test is strictly less than.
    val minimumOrder = restaurant.minimum_order.toNonNullString().toFloatOrNull() ?: 0f
    // Only delivery is held to the minimum order; collection skips this check.
    if (orderType == "delivery" && viewModel.cartSubtotal.value < minimumOrder) {
        context.showCustomToast("Minimum order for delivery is $currency${minimumOrder.format()}")
        return false
    }
    // The sheet opens when free products are offered but freeItems is still empty; once it holds
    // any entry this check passes.
    if (viewModel.showFreeProducts.value == true && viewModel.freeItems.isEmpty()) {
        showFreeProductDialog.value = true
        return false
    }
    // Reached only after all four checks have passed.
    return true
}

/** What the offer check sends: the restaurant, the order type, the customer and the subtotal. */
fun generateOfferCheckParams(viewModel: CartViewModel): HashMap<String, String> {
    // Every value is sent as text.
    val params = HashMap<String, String>()
    params["restaurant_id"] = (viewModel.restaurant.value as Restaurant?)?.id.toNonNullString()
    params["order_type"] = (viewModel.orderType.value as String?).toNonNullString()
    params["customer_id"] = viewModel.loggedInUser?.id.toNonNullString()
    // The subtotal goes as its formatted text, not as a raw float.
    params["order_sub_total"] = viewModel.cartSubtotal.value.format()
    return params
}

/** The basket lines as the order upload sends them; the result goes to onResult. */
fun genrateUploadCartArray(
    cartItems: List<CartItem>,
    customerId: Int,
    onResult: (ArrayList<UploadCartItems>) -> Unit,
) {
    // Builds one upload entry per basket row, in the same order as the rows.
    val uploadItems = ArrayList<UploadCartItems>()
    for (item in cartItems) {
        // menu_name joins name and size with a space and skips empty parts, so "Pizza" and "Large"
        // give "Pizza Large". menu_price is the unit price plus the add-on price, while
        // total_price is the row's stored total as it is.
        uploadItems.add(
            UploadCartItems(
                customer_id = customerId,
                restaurant_id = item.res_id,
                menu_name = listOf(item.menu_name.toNonNullString(), item.menu_size.toNonNullString())
                    .filter { it.isNotEmpty() }.joinToString(" "),
                subaddons_name = item.Addon_name,
                menu_id = item.menu_id,
                menu_price = item.menu_price + item.addon_price,
                total_price = item.total,
                quantity = item.quantity,
            )
        )
    }
    // onResult gets the list once, synchronously; an empty basket gives an empty list.
    onResult(uploadItems)
}

/**
 * A basket row that slides sideways over what it uncovers: startAction on the left, endAction on
 * the right, each shown when the row rests at that anchor.
 */
@Composable
fun DraggableItem(
    state: AnchoredDraggableState<DragAnchors>,
    content: @Composable BoxScope.() -> Unit,
    startAction: @Composable (BoxScope.() -> Unit)? = null,
    endAction: @Composable (BoxScope.() -> Unit)? = null,
) {
    // The action boxes use matchParentSize, so they exactly fill the area behind the row's
    // content.
    Box(modifier = Modifier.fillMaxWidth()) {
        // An action is drawn only while the row is dragged toward it: a positive offset shows
        // startAction and a negative one shows endAction. An offset of NaN fails both tests.
        if (state.offset > 0f && startAction != null) {
            Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.CenterStart) { startAction() }
        }
        if (state.offset < 0f && endAction != null) {
            Box(modifier = Modifier.matchParentSize(), contentAlignment = Alignment.CenterEnd) { endAction() }
        }
        // The content box comes last, so it is drawn over the actions. The state's offset is NaN
        // until its anchors are set, and it is read here as 0 so the row stays in place.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .offset { IntOffset(x = (if (state.offset.isNaN()) 0f else state.offset).roundToInt(), y = 0) }
                .anchoredDraggable(state, Orientation.Horizontal),
            content = content
        )
    }
}

/**
 * The online basket: delivery or collection, the time, the items (with +/- and swipe to delete),
 * the free product offer, the totals and the checkout gate. orderModel is the order type the menu
 * chose ("delivery", "pickup" or "not_selected"); from_screen_name the route it came from.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OnlineOrderBasket(
    restaurantName: String? = null,
    navController: NavHostController? = null,
    orderModel: String,
    from_screen_name: String,
    event_for_customer: String? = null,
    onlineOrderCartViewModel: CartViewModel,
    baseViewModel: BaseViewModel = hiltViewModel(),
) {
    val viewModel = onlineOrderCartViewModel
    val context = LocalContext.current
    // The preferences and the database are read from the app singleton, not passed in.
    val myPreferences = MyApp.ourInstance.myPreferences
    val appDatabase = MyApp.appdataBase()
    val scope = rememberCoroutineScope()
    val currency = viewModel.currency
    // The basket works on this stored order restaurant, read on every composition.
    val restaurant = myPreferences.orderRestaurant

    val cartCount = remember { mutableIntStateOf(0) }
    val fetchOfferCheck = remember { mutableStateOf(false) }
    val showLoginDialog = remember { mutableStateOf(false) }
    val showRestaurantIsClosedDialog = remember { mutableStateOf(false) }
    val restaurantCloseMessage = remember { mutableStateOf("") }
    val showFreeProductDialog = remember { mutableStateOf(false) }
    val callUploadCartOnline = remember { mutableStateOf(false) }
    // updateCartTotal starts as true, so the first composition loads the basket from the database.
    val updateCartTotal = remember { mutableStateOf(true) }
    var showDateTimeDialog by remember { mutableStateOf(false) }
    // Stays null until the first successful slot answer is taken; after that it is never replaced.
    var timeSlotResponse by remember { mutableStateOf<TimeSlotResponse?>(null) }

    // Each observed value is null until the matching view model LiveData first emits.
    val timeSlots by baseViewModel.getTimeSlots.observeAsState()
    val offerCheck by baseViewModel.offerCheckApi.observeAsState()

    // The basket belongs to the order restaurant; its time slots decide what can be ordered.
    LaunchedEffect(Unit) {
        viewModel.restaurant.value = restaurant
        viewModel.restaurantName.value = restaurant?.restaurant_name.toNonNullString()
        // Any other orderModel, such as "not_selected", leaves the view model's order type as it
        // is, so the time-slot callback may choose one.
        if (orderModel == "delivery" || orderModel == "pickup") {
            viewModel.orderType.value = orderModel
            viewModel.deliveryClicked.value = orderModel == "delivery"
            viewModel.collectionClicked.value = orderModel == "pickup"
        }
        if (restaurant != null) {
            // Slots are asked for from today's date in yyyy-MM-dd form, and only when a restaurant
            // is stored.
            baseViewModel.getTimeSlots(restaurant.id.toString(), currentDate("yyyy-MM-dd"))
        }
    }

    // A slot picked in the time dialog; until one is, the first one the dialog lists.
    val pickTimeSlot: (com.alvarix.model.TimeSlot) -> Unit = { slot ->
        viewModel.selectedTimeSlot.value = slot
        viewModel.firstSlot.value = if (slot.time.equals("asap", true)) "asap" else slot.time
        viewModel.firstDate.value = slot.day
        viewModel.selectedDateText.value = slot.name
    }
    // This runs during composition, not inside an effect. The timeSlotResponse == null test makes
    // it act only on the first success, and setting that state causes another composition.
    if (timeSlots?.status == Status.SUCCESS && timeSlotResponse == null && restaurant != null) {
        timeSlotResponse = timeSlots?.data
        // The first listed slot is preselected only when no slot has been chosen, so an earlier
        // choice is kept.
        if ((viewModel.firstSlot.value as String?).toNonNullString() == "") {
            listTimeSlots(TimeSlots(timeSlotResponse!!.today, timeSlotResponse!!.tomorrow, timeSlotResponse!!.dayaftertomorrow))
                .firstOrNull()?.let(pickTimeSlot)
        }
        // A closed restaurant turns both services off, whatever its delivery and collection fields
        // say.
        validateRestaurantOpeningAndClosing(restaurant, timeSlotResponse!!) { isClosed, orderType, delivery, collection ->
            viewModel.enableDelivery.value = !isClosed && delivery
            viewModel.enableCollection.value = !isClosed && collection
            val chosen = (viewModel.orderType.value as String?).toNonNullString()
            // A valid type already chosen is kept; otherwise the restaurant's preferred type is
            // used. For example, "not_selected" from the menu with only pickup offered gives
            // "pickup". A closed restaurant leaves the type unchanged.
            if (!isClosed && chosen != "delivery" && chosen != "pickup") {
                viewModel.orderType.value = orderType
            }
            if (isClosed) {
                restaurantCloseMessage.value = restaurant.restaurant_name.toNonNullString()
                showRestaurantIsClosedDialog.value = true
            }
        }
    }

    // Reads the basket rows, recomputes the subtotal and asks for the offer check.
    if (updateCartTotal.value) {
        // The effect joins the composition only while the flag is true. Setting the flag to false
        // at the end removes it, so the next true starts a fresh run.
        LaunchedEffect(Unit) {
            val items = withContext(Dispatchers.IO) { appDatabase.cartDao().getAllCartItems() }
            // cartItems and listOfMenu are both replaced with the same rows.
            viewModel.cartItems.clear()
            viewModel.cartItems.addAll(items)
            viewModel.listOfMenu.clear()
            viewModel.listOfMenu.addAll(items)
            // An empty basket leaves res_id at its earlier value.
            if (items.isNotEmpty()) viewModel.res_id.value = items[0].res_id
            // The basket and checkout read the signed-in user from the cart model.
            viewModel.loggedInUser = myPreferences.loggedInUser
            // The upload list is built only for a signed-in user; a null id is sent as 0.
            viewModel.loggedInUser?.let { user ->
                genrateUploadCartArray(viewModel.cartItems, user.id ?: 0, UploadArraySetter.view(viewModel))
            }
            // A null summary gives a subtotal of 0 and an item count of 0 below.
            val summary = withContext(Dispatchers.IO) { FetchCartSummary.view(appDatabase) }
            viewModel.cartSubtotal.value = summary?.total ?: 0f
            ApplyCartTotals.user(
                summary?.items ?: 0, summary?.total ?: 0f, viewModel, myPreferences, baseViewModel,
                cartCount, fetchOfferCheck
            )
            // An empty basket (no order restaurant yet) has nothing to total.
            if (viewModel.restaurant.value != null) viewModel.cartCalculations()
            // This clears the flag that the order type buttons and BasketItemRow set to ask for
            // another reload.
            updateCartTotal.value = false
        }
    }

    // The checkout gate asks for an offer check when none is held; the answer feeds the totals.
    // The answer already applied is passed over: a new check is posted, so it arrives later.
    if (fetchOfferCheck.value) {
        // The effect is keyed on offerCheck, so each new emission restarts it while the flag is
        // true.
        LaunchedEffect(offerCheck) {
            when (offerCheck?.status) {
                Status.SUCCESS -> {
                    // The flag stays true here, so the Checkout button keeps showing loading until
                    // a different answer object arrives.
                    if (offerCheck?.data === viewModel.offerCheckOrder.value) return@LaunchedEffect
                    viewModel.offerCheckOrder.value = offerCheck?.data
                    viewModel.cartCalculations()
                    // Clearing the flag removes this effect and ends the button's loading state.
                    fetchOfferCheck.value = false
                }

                // On an error the message is shown as a toast and the flag is cleared, so no retry
                // follows.
                Status.ERROR -> {
                    context.showCustomToast(offerCheck?.message.toNonNullString())
                    fetchOfferCheck.value = false
                }

                Status.LOADING -> {}

                // A null status means no answer is held yet, so the request is posted with the
                // current order type and subtotal.
                null -> baseViewModel.callOfferCheckApi(generateOfferCheckParams(viewModel))
            }
        }
    }

    // Both callbacks only close the login screen.
    if (showLoginDialog.value) {
        LoginFullScreen(
            navController = navController,
            onDialogResult = { showLoginDialog.value = false },
            onDismiss = { showLoginDialog.value = false },
        )
    }

    if (showRestaurantIsClosedDialog.value) {
        RestaurantCloseDialog(
            text = restaurantCloseMessage.value,
            onBack = { showRestaurantIsClosedDialog.value = false },
        )
    }

    // The dialog needs the slot answer; it is built from the same three days used for the
    // preselection.
    if (showDateTimeDialog && timeSlotResponse != null) {
        TimeSlotsDialog(
            onDismiss = { showDateTimeDialog = false },
            timeSlots = TimeSlots(timeSlotResponse!!.today, timeSlotResponse!!.tomorrow, timeSlotResponse!!.dayaftertomorrow),
            selectedSlots = viewModel.selectedTimeSlot.value as com.alvarix.model.TimeSlot?,
            onDialogResult = { slot ->
                pickTimeSlot(slot)
                showDateTimeDialog = false
            },
        )
    }

    // The free product sheet needs an applied offer. The offer chosen there is stored in
    // priceOffer and the totals are recomputed.
    val appliedOffer = viewModel.appliedPriceOffer.value as OfferCheckOrder?
    if (showFreeProductDialog.value && appliedOffer != null) {
        FreeProductDialog(
            multiplePriceOffer = appliedOffer,
            offerProducts = appliedOffer.offerProducts,
            onDismiss = { showFreeProductDialog.value = false },
            onDialogResult = { offer ->
                viewModel.priceOffer.value = offer
                viewModel.cartCalculations()
                showFreeProductDialog.value = false
            },
        )
    }

    // Read once per composition and used by the buttons, the time row and the totals.
    val orderType = (viewModel.orderType.value as String?).toNonNullString()
    Column(modifier = Modifier.fillMaxSize().background(offWhite)) {
        HeaderViewWithCenterTitleAndBack(
            modifier = Modifier.background(white).padding(horizontal = 10.dp),
            title = restaurant?.restaurant_name ?: "Basket",
            showBackButton = true,
            onBackClick = { navController?.popBackStack() },
        )
        // weight(1f) lets the list take the space above the Checkout button.
        LazyColumn(modifier = Modifier.weight(1f)) {
            item(key = "OrderType") {
                Column(modifier = Modifier.padding(20.dp, 6.dp).background(white, RoundedCornerShape(10.dp)).padding(12.dp)) {
                    Row {
                        listOf("delivery" to "Delivery", "pickup" to "Collection").forEach { (type, label) ->
                            val enabled = (if (type == "delivery") viewModel.enableDelivery.value else viewModel.enableCollection.value) == true
                            AppThemeButton(
                                modifier = Modifier.weight(1f).padding(horizontal = 4.dp),
                                text = label,
                                backgroundColor = if (orderType == type && enabled) primaryColor else white,
                                textColor = if (orderType == type && enabled) white else primaryColor,
                                onClick = {
                                    if (enabled) {
                                        viewModel.orderType.value = type
                                        viewModel.deliveryClicked.value = type == "delivery"
                                        viewModel.collectionClicked.value = type == "pickup"
                                        // The held offer is dropped because the offer check sends
                                        // order_type, and a reload is asked for.
                                        viewModel.offerCheckOrder.value = null
                                        updateCartTotal.value = true
                                    } else {
                                        restaurantCloseMessage.value = restaurant?.restaurant_name.toNonNullString()
                                        showRestaurantIsClosedDialog.value = true
                                    }
                                },
                            )
                        }
                    }
                    // The time row appears only once delivery or pickup is chosen.
                    if (orderType == "delivery" || orderType == "pickup") {
                        MarginVertical(10)
                        Row {
                            CommonTextViewSize14(
                                modifier = Modifier.weight(1f),
                                text = (if (orderType == "delivery") "Delivery Time: " + restaurant?.estimate_time.toNonNullString()
                                else "Collection Time: " + restaurant?.pickup_estimate_time.toNonNullString()) + " Min",
                            )
                            if (orderType == "delivery") {
                                CommonTextViewSize14(text = "Min. Order " + currency + restaurant?.minimum_order.toNonNullString())
                            }
                        }
                        MarginVertical(10)
                        // Picked in this order: the selected slot's name, then "As soon as
                        // possible" for asap, then "<date> at <time>", then a prompt to choose.
                        // For example, a firstSlot of "18:30" gives "<firstDate> at 18:30".
                        val slotText = when {
                            (viewModel.selectedDateText.value as String?).toNonNullString() != "" -> viewModel.selectedDateText.value as String
                            (viewModel.firstSlot.value as String?).equals("asap", true) -> "As soon as possible"
                            (viewModel.firstSlot.value as String?).toNonNullString() != "" ->
                                "${viewModel.firstDate.value} at ${viewModel.firstSlot.value}"
                            else -> "Select date and time"
                        }
                        CommonTextViewSize14(
                            modifier = Modifier.fillMaxWidth().clickable { showDateTimeDialog = true }.padding(vertical = 6.dp),
                            text = orderType.replaceFirstChar { it.uppercase() } + ": " + slotText,
                            color = primaryColor,
                        )
                    }
                }
            }
            // Rows are keyed by cartItemId, so each row keeps its own drag state when others are
            // removed.
            items(viewModel.cartItems, key = { it.cartItemId }) { cartItem ->
                BasketItemRow(cartItem, currency, appDatabase, updateCartTotal)
            }
            if (viewModel.showFreeProducts.value == true) {
                item(key = "FreeProducts") {
                    CommonTextViewSize14(
                        modifier = Modifier.padding(20.dp, 6.dp).fillMaxWidth().background(white, RoundedCornerShape(10.dp))
                            .clickable { showFreeProductDialog.value = true }.padding(16.dp, 12.dp),
                        text = (viewModel.offerProductTitle.value as String?).toNonNullString(),
                        color = primaryColor,
                    )
                }
            }
            item(key = "Totals") {
                Column(modifier = Modifier.padding(20.dp, 6.dp).background(white, RoundedCornerShape(10.dp)).padding(16.dp)) {
                    TotalRow("Subtotal", currency + viewModel.cartSubtotal.value.format())
                    // The discount line appears only when cartDiscount is above 0; a null value
                    // counts as 0.
                    val discount = (viewModel.cartDiscount.value as Float?) ?: 0f
                    if (discount > 0f) {
                        TotalRow((viewModel.cartDiscountText.value as String?).toNonNullString(), (viewModel.cartDiscountAmount.value as String?).toNonNullString())
                    }
                    // The delivery fee line appears only for delivery and only when the fee is
                    // above 0.
                    if (orderType == "delivery" && ((viewModel.cartDeliveryFee.value as Float?) ?: 0f) > 0f) {
                        TotalRow("Delivery fee", currency + (viewModel.cartDeliveryFee.value as Float).format())
                    }
                    if (((viewModel.cartServiceFee.value as Float?) ?: 0f) > 0f) {
                        TotalRow("Service charge", currency + (viewModel.cartServiceFee.value as Float).format())
                    }
                    // The total comes from the view model, not from adding up the rows shown
                    // above.
                    TotalRow("Total", currency + viewModel.getCartTotal().format())
                }
            }
        }
        // The button shows loading for as long as fetchOfferCheck is true.
        AppThemeButton(
            modifier = Modifier.fillMaxWidth().background(white).padding(20.dp, 12.dp),
            text = "Checkout",
            isLoading = fetchOfferCheck.value,
            onClick = LoginCheckLauncher(
                scope, myPreferences, viewModel, navController, context, currency, restaurantCloseMessage,
                showRestaurantIsClosedDialog, showFreeProductDialog, fetchOfferCheck, showLoginDialog
            ),
        )
    }
}

@Composable
private fun TotalRow(label: String, amount: String) {
    // The label takes the spare width, which pushes the amount to the right edge.
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 3.dp)) {
        CommonTextViewSize14(modifier = Modifier.weight(1f), text = label)
        CommonTextViewSize14(text = amount)
    }
}

/** One basket line: name, size and add-ons, price, and - quantity +; swiping it left uncovers delete. */
@Composable
private fun BasketItemRow(
    cartItem: CartItem,
    currency: String,
    appDatabase: com.alvarix.local.database.AppDatabase,
    updateCartTotal: MutableState<Boolean>,
) {
    val scope = rememberCoroutineScope()
    val density = LocalDensity.current
    // The state is remembered per cartItemId, with a rest anchor at 0 and a delete anchor 90dp to
    // the left. At a density of 2 that anchor is -180px.
    val state = remember(cartItem.cartItemId) {
        AnchoredDraggableState(
            initialValue = DragAnchors.Center,
            anchors = DraggableAnchors {
                DragAnchors.Center at 0f
                DragAnchors.End at -with(density) { 90.dp.toPx() }
            },
        )
    }
    // A quantity of 0 or less deletes the row. Otherwise the total is recomputed, so a menu price
    // of 8 with add-ons of 1.5 and a quantity of 3 gives 28.5. The item is changed in place before
    // the update is written.
    fun change(quantity: Int) {
        scope.launch(Dispatchers.IO) {
            if (quantity <= 0) {
                appDatabase.cartDao().delete(cartItem)
            } else {
                cartItem.quantity = quantity
                cartItem.total = (cartItem.menu_price + cartItem.addon_price) * quantity
                appDatabase.cartDao().update(cartItem)
            }
            // The flag is set on the main thread after the database write, which starts the reload
            // in OnlineOrderBasket.
            withContext(Dispatchers.Main) { updateCartTotal.value = true }
        }
    }
    Box(modifier = Modifier.padding(20.dp, 4.dp)) {
        DraggableItem(
            state = state,
            content = {
                Row(
                    modifier = Modifier.fillMaxWidth().background(white, RoundedCornerShape(10.dp)).padding(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Column(modifier = Modifier.weight(1f)) {
                        CommonTextViewSize16(text = cartItem.menu_name.toNonNullString(), textAlign = TextAlign.Start)
                        val details = listOf(cartItem.menu_size.toNonNullString(), cartItem.Addon_name.toNonNullString()).filter { it.isNotEmpty() }
                        if (details.isNotEmpty()) CommonTextViewSize14(text = details.joinToString(", "), color = grey)
                        CommonTextViewSize14(text = currency + cartItem.total.format(), color = mateBlack)
                    }
                    // Pressing minus at quantity 1 asks for 0, which deletes the row.
                    IconButton(onClick = { change(cartItem.quantity - 1) }) {
                        Icon(painterResource(R.drawable.ic_minus), contentDescription = "Decrease")
                    }
                    CommonTextViewSize16(text = cartItem.quantity.toString())
                    IconButton(onClick = { change(cartItem.quantity + 1) }) {
                        Icon(painterResource(R.drawable.ic_plus), contentDescription = "Increase")
                    }
                }
            },
            endAction = { DismissBackground { change(0) } },
        )
    }
}
