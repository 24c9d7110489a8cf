/*
 * Renders the dine-in checkout for a basket of order lines and places the order with a chosen
 * payment, a voucher, or no payment. The basket comes from stored preferences. The restaurant and
 * any earlier order arrive as JSON strings and are parsed on every recomposition. Totals are
 * recomputed on each pass from the lines, the service fee, the tip, the discount and the charity.
 * A LaunchedEffect derives the fee and the payment flags from site settings. Pressing Place Order,
 * a valid voucher, or skipping in the payment dialog calls createOrder, which builds an Order and
 * sends it through baseViewModel. The observed result then re-saves the server's items and
 * navigates back to the dine-in menu with the updated order.
 */
package com.alvarix.ui.dinein_basket

import android.net.Uri
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.DineInMenus
import com.alvarix.model.Order
import com.alvarix.model.OrderItem
import com.alvarix.model.OrderPayment
import com.alvarix.model.PaymentMethod
import com.alvarix.model.RestaurantVoucher
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.checkout.OrderInstructionDialog
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.getCartCharges
import com.alvarix.model.CartCharges
import com.alvarix.ui.coupon.CouponsBottomSheet
import com.alvarix.ui.common_widget.getTip
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.dinein_menu.DineInMenuViewModel
import com.alvarix.ui.payment.PaymentScreen
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.Status
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.format
import com.alvarix.utils.getCurrentUTCTime
import com.alvarix.utils.showCustomToast
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Both restModel and oldOrderModelString are JSON. An empty restModel leaves restaurant null.
 * isOrderCreated set to true hides the voucher entry. navController is optional, so with null
 * nothing navigates.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DineInBasket(
    baseViewModel: BaseViewModel = hiltViewModel(),
    viewModel: DineInMenuViewModel,
    selectedOrderItem: String,
    restModel: String,
    isOrderCreated: Boolean? = false,
    navController: NavHostController? = null,
    oldOrderModelString: String? = null,
    modifier: Modifier = Modifier
) {

    val myApp = MyApp.getOurInstance()
    val myPreferences = myApp.myPreferences
    val uiState by viewModel.uiState.collectAsState()
    Log.d(
        "TAG", "Basket:SelectedOrder: ${Gson().toJson(myPreferences.selectedOrderItemList)}"
    )
    var orderItems: List<OrderItem>? = null
    if (selectedOrderItem.isNotEmpty()) {
        orderItems = Gson().fromJson(
            selectedOrderItem,
            object : TypeToken<List<OrderItem>>() {}.type
        )
    }

    var restaurant: DienInRestaurantModel? = null

    // If restModel is empty, restaurant stays null. createOrder then throws on its table and ends
    // in the catch with an error toast.
    if (restModel.isNotEmpty()) {
        restaurant =
            Gson().fromJson(restModel, object : TypeToken<DienInRestaurantModel>() {}.type)
    }
    // A null or empty string leaves oldOrderModel null. It seeds orderModel on the first
    // composition only, because remember ignores later values.
    var oldOrderModel: Order? = null
    if (!oldOrderModelString.isNullOrEmpty()) {
        oldOrderModel =
            Gson().fromJson(oldOrderModelString, object : TypeToken<Order>() {}.type)
    }

    val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_menu))

    val orderList = remember {
        mutableStateListOf<OrderItem>()
    }

    val cartItems = remember {
        mutableStateListOf<OrderItem>()
    }
    // Refilled from preferences on a recomposition that finds them changed, so the basket always
    // mirrors the stored items rather than keeping its own copy.
    val storedItems = myPreferences.selectedOrderItemList
    if (cartItems.toList() != storedItems) {
        cartItems.clear()
        cartItems.addAll(storedItems)
    }

    // Holds the previous order while continuing it and the server's order after a placement. Its
    // id and total_paid feed the next payment and the Remaining Amount row.
    var orderModel by remember {
        mutableStateOf<Order?>(oldOrderModel)
    }
    var expanded by remember {
        mutableStateOf(false)
    }
    var callPlaceOrderApi by remember {
        mutableStateOf(false)
    }
    var navigateToMenuPage by remember {
        mutableStateOf(false)
    }
    var showCouponSheet by remember {
        mutableStateOf(false)
    }

    val scope = rememberCoroutineScope()

    var promoCode by remember { mutableStateOf("") }
    var addTip by remember { mutableStateOf("") }
    var isTipError by remember { mutableStateOf(false) }
    var showOrderNoteDialog by remember {
        mutableStateOf(false)
    }
    var skipPayment by remember {
        mutableStateOf(false)
    }

    val listOfTip = remember {
        mutableStateListOf<Float>()
    }
    // The tip choices come from getTip() as floats. They are copied into the state list only when
    // they differ, so unchanged values cause no list writes.
    val tips = getTip().map { it.toFloat() }
    if (listOfTip.toList() != tips) {
        listOfTip.clear()
        listOfTip.addAll(tips)
    }

    val cartCharges = remember {
        mutableStateListOf<Float>()
    }
    if (cartCharges.toList() != getCartCharges()) {
        cartCharges.clear()
        cartCharges.addAll(getCartCharges())
    }

    var showOrderPlaceLoader by remember {
        mutableStateOf(false)
    }
    var showPaymentDialog by remember {
        mutableStateOf(false)
    }
    var instructionsText by remember { mutableStateOf("") }

    var cartSubtotal by remember {
        mutableFloatStateOf(0f)
    }
    var cartGratuity by remember {
        mutableFloatStateOf(0f)
    }
    var cartServiceFee by remember {
        mutableFloatStateOf(0f)
    }
    var cartDiscount by remember {
        mutableFloatStateOf(0f)
    }
    var cartCharity by remember {
        mutableFloatStateOf(0f)
    }

    var voucherApplied by remember {
        mutableStateOf(false)
    }
    var isVoucherError by remember { mutableStateOf(false) }
    var validVoucher by remember { mutableStateOf(false) }
    var checkApplyVoucher by remember { mutableStateOf(false) }
    var isPromoError by remember { mutableStateOf(false) }

    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    var showCouponConfirmationDialog by remember {
        mutableStateOf(false)
    }
    var appliedVoucher by remember {
        mutableStateOf<RestaurantVoucher?>(null)
    }
    var selectedPayment by remember {
        mutableStateOf<PaymentMethod?>(null)
    }
    var cartGrandTotal by remember {
        mutableFloatStateOf(0f)
    }

    val currency = currencySymbol(myPreferences)

    // The totals follow the lines (add-ons are priced per unit of their line) and the fee, tip,
    // discount and charity.
    cartSubtotal = cartItems.sumOf { item ->
        ((item.order_item_addons?.sumOf { (it.price * it.quantity).toDouble() } ?: 0.0) + item.price) * item.quantity
    }.toFloat()
    // Worked example: one line at price 10, quantity 2, with one add-on at price 1.5 and quantity
    // 2 gives (3 + 10) × 2 = 26. With a fee of 2.6 and a tip of 2, the grand total is 26 + 2.6 + 2
    // − 0 + 0 = 30.6.
    cartGrandTotal = cartSubtotal + cartServiceFee + cartGratuity - cartDiscount + cartCharity

    // Each setting is looked up once, when it is first remembered. A setting that changes later is
    // not picked up until this screen is composed again from scratch.
    val serviceChargeEnableSetting by remember {
        mutableStateOf(myApp.findSetting("is_service_charge"))
    }
    var serviceChargeSetting by remember {
        mutableStateOf(myApp.findSetting("service_charge"))
    }
    var serviceChargeOptionSetting by remember {
        mutableStateOf(myApp.findSetting("service_charge_type_option"))
    }
    val serviceChargeTypeSetting by remember {
        mutableStateOf(myApp.findSetting("service_charge_type"))
    }
    var orderCompleteMode by remember {
        mutableStateOf(myApp.findSetting("order_complete_mode"))
    }
    var cashPayment by remember {
        mutableStateOf(myApp.findPaymentSetting("Cash"))
    }
    var cardPayment by remember {
        mutableStateOf(myApp.findPaymentSetting("Credit Card Manual"))
    }
    var voucherPayment by remember {
        mutableStateOf(myApp.findPaymentSetting("Voucher"))
    }
    var gratuitySettings by remember {
        mutableStateOf(myApp.findSetting("gratuity"))
    }

    // Starts in auto mode. The effect below only ever switches it to false, when the option
    // setting says manual, and nothing here turns it back on.
    var serviceChargeAutoMode by remember {
        mutableStateOf(true)
    }
    var serviceChargeEnabled by remember {
        mutableStateOf(true)
    }
    var showPayBtn by remember {
        mutableStateOf(false)
    }
    var showPaymentOptions by remember {
        mutableStateOf(false)
    }
    var showVoucherOption by remember {
        mutableStateOf(false)
    }
    var dineInMenu by remember {
        mutableStateOf(DineInMenus())
    }

    // Reruns whenever any key changes, including cartSubtotal, so a percentage fee follows
    // quantity edits. Writing cartServiceFee relaunches it once more. The next pass computes the
    // same fee and the keys settle.
    LaunchedEffect(
        serviceChargeEnableSetting,
        serviceChargeEnabled,
        serviceChargeOptionSetting,
        serviceChargeAutoMode,
        showPayBtn,
        cashPayment,
        cardPayment,
        showVoucherOption,
        voucherPayment,
        serviceChargeSetting,
        cartServiceFee,
        serviceChargeTypeSetting,
        cartSubtotal
    ) {
        // A setting value of "true" in any case, or "1", enables the service charge. Any other
        // value, or a missing setting, disables it and zeroes the fee below.
        if (!serviceChargeEnableSetting?.value.equals("true", ignoreCase = true)) {
            if (serviceChargeEnableSetting?.value.equals("1", ignoreCase = true)) {
                serviceChargeEnabled = true
            } else {
                serviceChargeEnabled = false
            }
        } else {
            serviceChargeEnabled = true
        }
        if (serviceChargeEnabled) {
            if (serviceChargeOptionSetting?.value.equals("manual", ignoreCase = true)) {
                serviceChargeAutoMode = false
            }
        }

        // The comparison is case-sensitive. Both Cash and Credit Card Manual must have disabled
        // equal to exactly "false", so a missing payment setting counts as not available.
        showPayBtn = cashPayment?.disabled.equals("false") && cardPayment?.disabled.equals("false")
        showVoucherOption = voucherPayment?.disabled.equals("false")

        if (serviceChargeEnabled) {
            // In manual mode, or without a service_charge setting, cartServiceFee keeps whatever
            // value it already holds.
            if (serviceChargeAutoMode && serviceChargeSetting != null) {
                val chargeAmount = serviceChargeSetting?.value!!.toFloat()
                cartServiceFee =
                    if (serviceChargeTypeSetting?.value.equals("flat", ignoreCase = true)) {
                        chargeAmount
                    } else {
                        // percentage
                        if (chargeAmount > 0) {
                            // Percentage example: a charge of 10 on a subtotal of 26 gives 2.6. A
                            // type of "flat" with 10 adds 10 whatever the subtotal. A percentage
                            // of zero or below gives 0.
                            val percentageValue = (cartSubtotal * chargeAmount) / 100
                            percentageValue
                        } else {
                            0f
                        }
                    }
            }
        } else {
            cartServiceFee = 0f
        }
    }

    // Builds one OrderPayment and a full Order from the current basket and totals, stores the
    // order in orderModel, and raises callPlaceOrderApi so the observer block below handles the
    // reply. Any exception ends in the catch, which clears both flags and shows a toast.
    fun createOrder() {
        try {
            var isOrderEnd = false
            showOrderPlaceLoader = !showOrderPlaceLoader

            // Kotlin binds && tighter than ||, so this proceeds with a selected payment, with an
            // applied non-null voucher, or with skipPayment. Otherwise no order is built.
            if (selectedPayment != null || voucherApplied && appliedVoucher != null || skipPayment) {
                val orderPayments = arrayListOf<OrderPayment>()
                val payment = OrderPayment()
                payment.orderId = orderModel?.id.toNonNullString()

                if (voucherApplied) {
                    payment.paymentMethodId = "5"
                    payment.updaterId = MyApp.getOurInstance().eposCustomer?.id.toString()
                    // Example: with a grand total of 30.6 and a voucher worth 20, the payment is
                    // "20.0" and isOrderEnd is false. With a voucher worth 40, the payment is 30.6
                    // minus the amount already paid, and isOrderEnd is true.
                    val totalPayable =
                        if (cartGrandTotal > appliedVoucher?.voucher_amount!!) {
                            appliedVoucher?.voucher_amount.toString()
                        } else {
                            (cartGrandTotal - (orderModel?.total_paid ?: 0f)).toString()
                        }
                    payment.amount = totalPayable
                    isOrderEnd = appliedVoucher?.voucher_amount!! >= cartGrandTotal
                    payment.paymentMethodName = "Voucher"
                    payment.voucherId = appliedVoucher?.id.toString()
                    payment.voucherCode = appliedVoucher?.voucher_code.toString()
                } else {
                    // Prefers the customer's id. The logged-in user's id is used only when there
                    // is no customer object.
                    payment.updaterId =
                        MyApp.getOurInstance().eposCustomer?.id?.toString()
                            ?: myPreferences.loggedInUser?.id.toString()

                    val totalPayable = (cartGrandTotal - (orderModel?.total_paid ?: 0f)).toString()
                    payment.amount = totalPayable

                    // Only a non-stripe selection maps to "1"/"Cash". Stripe maps to "2"/"Credit
                    // Card Manual". When payment is skipped, no method is set and isOrderEnd stays
                    // false.
                    if (selectedPayment != null && !skipPayment) {
                        payment.paymentMethodId =
                            if (selectedPayment?.type.equals("stripe", ignoreCase = true)) {
                                "2"
                            } else {
                                "1"
                            }
                        payment.paymentMethodName =
                            if (selectedPayment?.type.equals(
                                    "stripe",
                                    ignoreCase = true
                                )
                            ) "Credit Card Manual" else "Cash"
                        isOrderEnd = true
                    }
                }
                orderPayments.add(payment)

                // Concatenates the seconds since the epoch, the business id and the user id. For
                // example, 1000 seconds with business 12 and user 34 gives "10001234".
                val order = Order()
                order.unique_id =
                    "${System.currentTimeMillis() / 1000}${myPreferences.businessModel?.id}${myPreferences.loggedInUser?.id}"

                order.id = orderModel?.id.toNonNullString()
                order.customer = restaurant?.eposCustomer
                order.customer_id = restaurant?.eposCustomer?.id?.toString().orEmpty()
                order.table_id = restaurant?.table?.id.toString()
                // Dine-in orders always carry type id "1". validateVoucher checks vouchers against
                // the same value.
                order.order_type_id = "1"
                order.order_type = "Dine in"
                order.no_guest = restaurant?.table?.totalGuest.toString()
                order.updater_id =
                    myApp.eposCustomer?.id?.toString() ?: myPreferences.loggedInUser?.id.toString()
                // Status depends on the path taken. A voucher gives 7, Paid or Part Payment. No
                // selected payment, including skipping, gives 2, Order Taken. A chosen method
                // gives 4, Order Paid.
                if (voucherApplied) {
                    order.order_status_id = "7"
                    order.order_status = if (isOrderEnd) "Order Paid" else "Part Payment Received"
                } else if (selectedPayment == null) {
                    order.order_status_id = "2"
                    order.order_status = "Order Taken"
                } else {
                    order.order_status_id = "4"
                    order.order_status = "Order Paid"
                }
                order.order_items = arrayListOf()
                order.order_items!!.addAll(cartItems)
                // The running total adds this payment to what the earlier order had paid. Example:
                // 10 paid before and a cash payment of 20.6 on a total of 30.6 gives 30.6. A
                // skipped payment keeps the earlier amount.
                if (!skipPayment && orderPayments.size > 0) {
                    order.order_payments!!.addAll(orderPayments)
                    order.total_paid =
                        payment.amount.toNonNullString().toFloat() + (orderModel?.total_paid ?: 0f)
                } else {
                    order.total_paid = orderModel?.total_paid ?: 0f
                }
                // All three timestamps use the same UTC pattern with six fractional-second digits.
                order.created_at = getCurrentUTCTime("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
                order.updated_at = getCurrentUTCTime("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
                order.delivery_date = getCurrentUTCTime("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'")
                order.sub_total = cartSubtotal
                order.total = cartGrandTotal
                // orderModel is replaced before the request, so on error the screen keeps this
                // locally built order, including its raised total_paid.
                orderModel = order
                callPlaceOrderApi = true

                // A missing table throws here. The catch below stops the loader and shows an
                // error, so no request is made.
                baseViewModel.placeDineOrderApi(
                    myPreferences.businessModel?.id.toString(), order, restaurant?.table!!
                )
            }
        } catch (e: Exception) {
            // Resets both flags so the button works again and the observer block stops showing the
            // loader.
            e.printStackTrace()
            showOrderPlaceLoader = false
            callPlaceOrderApi = false
            showCustomToast(MyApp.context, "Something went wrong!")
        }
    }

    // A voucher is valid only for dine-in type "1" and when the subtotal reaches its minimum
    // value. Clearing the voucher resets both flags. A failed check clears voucherApplied too.
    // The order is placed straight away only when showToast is set and the voucher passes.
    fun validateVoucher(showToast: Boolean = false) {
        val msg: String
        if (appliedVoucher != null) {
            if (!appliedVoucher?.order_type_id.equals("1", ignoreCase = true)) {
                validVoucher = false
                voucherApplied = false
                msg = "Promo code is not application for dine in orders"
            } else if (appliedVoucher?.minimum_value!! > cartSubtotal) {
                msg = "Minimum order value is " + currency + appliedVoucher?.minimum_value
                validVoucher = false
                voucherApplied = false
            } else {
                validVoucher = true
                voucherApplied = true
                msg = "Promo code applied!"
            }
        } else {
            voucherApplied = false
            validVoucher = false
            msg = ""
        }
        // Without showToast, only the flags change. With it, an empty message, meaning no voucher,
        // shows nothing and places nothing.
        if (showToast && msg.toNonNullString() != "") {
            showCustomToast(MyApp.context, msg)
            if (appliedVoucher != null && voucherApplied && validVoucher) {
                createOrder()
            }
        }
    }

    // A blank note is ignored, so the earlier instructions stay. instructionsText is only shown on
    // screen and is not copied into the Order here.
    if (showOrderNoteDialog) {
        OrderInstructionDialog(
            onDismiss = {
                showOrderNoteDialog = false
            },
            existingNote = instructionsText,
        ) { note, _instruction ->
            if (note.toNonNullString() != "") {
                instructionsText = note
            }
        }
    }

    // Restaurant and order are passed as Uri-encoded JSON path segments. The flag is cleared
    // inside the options block, so with a null navController it stays set.
    if (navigateToMenuPage) {
        val restaurantString = Uri.encode(Gson().toJson(restaurant))
        val orderString = Uri.encode(Gson().toJson(orderModel))
        navController?.navigate(
            NavigationItem.DineInMenuScreen.route + "/" + restaurantString + "/" + orderString
        ) {
            // Pops back to the home route and keeps it on the stack, so the basket and anything
            // above home are removed.
            popUpTo(NavigationItem.HOMEPAGE.route) {
                inclusive = false
            }
            navigateToMenuPage = false
        }
    }

    // Runs only while a placement is in flight. Setting the loader on each pass keeps the spinner
    // visible during loading or a null result, which fall through to the empty else.
    if (callPlaceOrderApi) {
        showOrderPlaceLoader = true
        val placeOrderApi by baseViewModel.placeDineOrderApi.observeAsState(null)

        when (placeOrderApi?.status) {
            Status.SUCCESS -> {
                Log.e("placeOrderApi", "stauts ${placeOrderApi?.status}")
                orderModel = placeOrderApi?.data
                // The saved basket is replaced by the server's items, so a later checkout sends
                // what the server holds. Each item gets a fresh unique_id from the current millis
                // plus its index.
                if (!orderModel?.order_items.isNullOrEmpty()) {
                    myPreferences.clearSavedOrderItem()
                    for (i in 0 until orderModel!!.order_items!!.size) {
                        val item: OrderItem = orderModel!!.order_items!![i]
                        // Example: with three returned items and current millis T, the ids become
                        // T, T+1 and T+2. This keeps them distinct even when generated in the same
                        // millisecond.
                        item.unique_id = (System.currentTimeMillis() + i).toString()
                        myPreferences.addOrderItem(item)
                    }
                }
                showOrderPlaceLoader = false
                callPlaceOrderApi = false
                navigateToMenuPage = true
            }

            // Only the flags are reset. orderModel keeps the order built in createOrder.
            Status.ERROR -> {
                showOrderPlaceLoader = false
                callPlaceOrderApi = false
                showCustomToast(LocalContext.current, "Something went wrong!")
            }

            else -> {}
        }
    }

    // A voucher from the sheet is checked against the basket; a valid one pays at once.
    if (showCouponSheet) {
        CouponsBottomSheet(
            orderType = "dinein",
            restaurantId = myPreferences.businessModel?.id.toString(),
            sheetState = sheetState,
            baseViewModel = baseViewModel,
            onDismiss = { showCouponSheet = false },
            fromDineIn = true,
        ) { voucher, _ ->
            appliedVoucher = voucher
            // The voucher code replaces the label text. isPromoError is read after validation, so
            // an invalid voucher turns the label red.
            promoCode = voucher.voucher_code.toNonNullString()
            showCouponSheet = false
            validateVoucher(showToast = true)
            isPromoError = !validVoucher
        }
    }

    // Choosing a method only stores it, and Place Order must be pressed again. Skip clears the
    // method, sets skipPayment and places the order at once with status Order Taken and no
    // payment.
    if (showPaymentDialog) {
        PaymentScreen(
            orderRestaurant = restaurant,
            isDineIn = true,
            previousSelected = selectedPayment,
            onDismiss = {
                showPaymentDialog = false
            },
            onUpdate = { payment_method ->
                selectedPayment = payment_method
            },
            onSkipClick = {
                selectedPayment = null
                skipPayment = true
                createOrder()
            }
        )
    }

    Box(
        modifier = modifier
            .fillMaxSize()
            .background(OffWhite)
    ) {
        Column {
            Card(
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                modifier = modifier.fillMaxWidth(),
                shape = RoundedCornerShape(0.dp),
                colors = CardDefaults.cardColors(containerColor = White)
            ) {
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(horizontal = 8.dp),
                    title = "Checkout",
                    onBackClick = {
                        navController?.popBackStack()
                    }
                )
            }

            Column(
                modifier = modifier.fillMaxSize()
            ) {
                LazyColumn(
                    modifier = modifier.weight(1f)
                ) {
                    item {
                        Column(
                            modifier = modifier
                                .fillMaxWidth()
                                .padding(horizontal = 20.dp, vertical = 10.dp)
                        ) {
                            // Tapping opens the instruction dialog. The placeholder shows while no
                            // note has been saved.
                            CommonTextViewSize16(
                                modifier = modifier
                                    .padding(vertical = 10.dp)
                                    .clickable { showOrderNoteDialog = true },
                                text = instructionsText.ifEmpty { "Add order instructions" },
                                fontSize = 16.sp,
                                color = Color.Black,
                                fontFamily = gilroySemiFont
                            )
                            // The grand total is shown as the raw float, without format(), unlike
                            // the charge rows below.
                            CommonTextViewSize16(
                                modifier = modifier.padding(vertical = 10.dp),
                                text = "Total " + currency + cartGrandTotal,
                                fontSize = 16.sp,
                                color = Color.Black,
                                fontFamily = gilroySemiFont
                            )
                        }
                    }
                    // The lines with their quantities: a change is saved, and the list is read again.
                    itemsIndexed(cartItems) { index, item ->
                        DineInCartItems(
                            item = item,
                            modifier = modifier.padding(horizontal = 20.dp),
                            onAddItemClick = {
                                myPreferences.updateOrderItemQuantityAtIndex(index, 1)
                                cartItems[index] = myPreferences.selectedOrderItemList[index]
                            },
                            onRemoveItemClick = {
                                if (item.quantity > 1) {
                                    // Preferences are updated first, and then the stored entry is
                                    // copied back at the same index. This keeps both lists in the
                                    // same order.
                                    myPreferences.updateOrderItemQuantityAtIndex(index, -1)
                                    cartItems[index] = myPreferences.selectedOrderItemList[index]
                                } else {
                                    // At quantity 1, the line is removed from preferences and from
                                    // cartItems at the same index, so later indexes stay aligned.
                                    myPreferences.removeOrderItemAt(index)
                                    cartItems.removeAt(index)
                                }
                            }
                        )
                    }
                    item {
                        Column(modifier = modifier.padding(horizontal = 20.dp)) {
                            // Vouchers can be changed only before the order exists.
                            if (showVoucherOption && isOrderCreated != true) {
                                // Disabled while an order is being placed, so the sheet cannot
                                // change the voucher mid-request.
                                CommonTextViewSize16(
                                    modifier = modifier
                                        .padding(vertical = 10.dp)
                                        .clickable(enabled = !showOrderPlaceLoader) { showCouponSheet = true },
                                    text = promoCode.ifEmpty { "Voucher & Discount Codes" },
                                    fontSize = 16.sp,
                                    color = if (isPromoError) Color.Red else PrimaryColor,
                                    fontFamily = gilroySemiFont
                                )
                            }
                            // The tip choice shows once the site's gratuity setting is loaded.
                            if (gratuitySettings != null) {
                                CommonTextViewSize16(text = "Leave a tip", fontSize = 16.sp, color = Color.Black, fontFamily = gilroySemiFont)
                                Row(modifier = modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceEvenly) {
                                    // Tapping the selected amount again sets the tip back to 0.
                                    // Selection is matched by float equality against the listed
                                    // values.
                                    listOfTip.forEach { tip ->
                                        CommonTextViewSize16(
                                            modifier = modifier
                                                .padding(vertical = 10.dp)
                                                .clickable { cartGratuity = if (cartGratuity == tip) 0f else tip },
                                            text = currency + tip.format(),
                                            fontSize = 16.sp,
                                            color = if (cartGratuity == tip) PrimaryColor else Color.Gray
                                        )
                                    }
                                }
                            }
                            // Sub Total always shows. Fee, tip and discount rows appear only when
                            // above zero.
                            DineCartAllCharges(CartCharges("Sub Total", currency + cartSubtotal.format()))
                            if (cartServiceFee > 0f) DineCartAllCharges(CartCharges("Service Fees", currency + cartServiceFee.format()))
                            if (cartGratuity > 0f) DineCartAllCharges(CartCharges("Tip", currency + cartGratuity.format()))
                            if (cartDiscount > 0f) DineCartAllCharges(CartCharges("Discount", "-" + currency + cartDiscount.format()))
                            if (orderModel != null) {
                                // Example: a total of 30.6 with 20 paid shows 10.6. The row shows
                                // only once an order exists.
                                DineCartAllCharges(CartCharges("Remaining Amount", currency + (cartGrandTotal - (orderModel?.total_paid ?: 0f)).format()))
                            }
                        }
                    }
                }

                // the place order bar stays until the created order is fully paid
                if (uiState.createdOrder == null || (uiState.createdOrder != null && uiState.createdOrder?.total_paid != cartGrandTotal)) {
                    // The bar sits below the list's weighted area, so it stays pinned at the
                    // bottom.
                    Card(
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                        colors = CardDefaults.cardColors(containerColor = White)
                    ) {
                        Row(
                            modifier = modifier
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth()
                                .padding(horizontal = 30.dp, vertical = 20.dp)
                                .background(PrimaryColor, RoundedCornerShape(40.dp))
                                .clip(RoundedCornerShape(40.dp))
                                .debounceClickable(500L, !showOrderPlaceLoader) {
                                    // Clears any earlier skip. The order is placed directly when a
                                    // method is chosen or a valid voucher is applied; otherwise
                                    // the payment dialog opens first. Clicks within 500 ms, or
                                    // during loading, are ignored.
                                    skipPayment = false
                                    if (selectedPayment != null || (appliedVoucher != null && voucherApplied && validVoucher)) {
                                        createOrder()
                                    } else {
                                        showPaymentDialog = true
                                    }
                                }
                                .padding(horizontal = 20.dp),
                            verticalAlignment = Alignment.CenterVertically,
                            horizontalArrangement = Arrangement.Center
                        ) {
                            // While loading, the spinner replaces the label. The empty text drops
                            // its weight so the spinner stays centred.
                            if (showOrderPlaceLoader) {
                                CircularProgressIndicator(
                                    modifier = modifier.size(20.dp),
                                    color = Color.White,
                                    strokeWidth = 4.dp,
                                    trackColor = MaterialTheme.colorScheme.surfaceVariant
                                )
                            }
                            CommonTextViewSize16(
                                modifier = if (showOrderPlaceLoader) {
                                    modifier.padding(vertical = 14.dp)
                                } else {
                                    modifier
                                        .weight(1f)
                                        .padding(vertical = 14.dp)
                                },
                                text = if (showOrderPlaceLoader) "" else "Place Order",
                                fontSize = 18.sp,
                                color = White,
                                fontFamily = gilroySemiFont
                            )
                        }
                    }
                }
            }
        }
    }
}
