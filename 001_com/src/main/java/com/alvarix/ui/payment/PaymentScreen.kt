/*
 * Composables for picking how to pay for an order, shown inside a modal bottom sheet.
 * PaymentScreen settles on one restaurant object, turns its payment methods into card and cash
 * rows, and asks baseViewModel for the user's saved cards, showing a loader until that LiveData
 * reports success or error. Tapping a row either opens StripeCardListDialog or validates the
 * choice, then closes the sheet and hands the method to onUpdate. RestaurantPaymentMethodListRow
 * draws each row, and rememberPaymentLauncher sets up Stripe's PaymentConfiguration and forwards
 * payment results. NavigateToNextScreen starts the basket clearing once an order id is present.
 */
package com.alvarix.ui.payment

import android.os.Parcelable
import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.PaymentMethod
import com.alvarix.model.Restaurant
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.getCardIcon
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.cyan
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.green
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.tranparent
import com.alvarix.ui.theme.white
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.ProgressAnimateValue
import com.alvarix.utils.getStripePublishKey
import com.alvarix.utils.showCustomToast
import com.google.gson.Gson
import com.stripe.android.PaymentConfiguration
import com.stripe.android.payments.paymentlauncher.PaymentLauncher
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.stripe.android.payments.paymentlauncher.rememberPaymentLauncher as rememberStripePaymentLauncher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.alvarix.utils.Status

/**
 * Starts basket clearing once for a non-empty orderId. It calls onClearDB(true) straight away,
 * then hands the rest to navigateToNextScreenClear on a background coroutine. It draws nothing.
 */
@Composable
fun NavigateToNextScreen(
    navController: NavHostController?,
    orderId: String,
    myPreferences: MyPreferences,
    onClearDB: (Boolean) -> Unit,
) {
    // Remembered guard checked before navigateToNextScreenClear is called. It starts false here
    // and is only passed along, so any change to it happens inside that function.
    val isDbCleared = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    // Keyed on Unit, so the effect runs once each time this composable enters composition. A later
    // change to orderId does not restart it.
    LaunchedEffect(Unit) {
        // An empty orderId skips both onClearDB calls entirely.
        if (orderId.toNonNullString() != "") {
            try {
                onClearDB.invoke(true)
                // Launched on the composition-bound scope rather than the effect's own, using the
                // IO dispatcher. Leaving composition cancels this coroutine.
                coroutineScope.launch(Dispatchers.IO) {
                    if (!isDbCleared.value) {
                        // The basket is emptied here; onClearDB runs again on the main thread
                        // (navigateToNextScreenClear) only while this screen is still shown.
                        navigateToNextScreenClear(coroutineScope, isDbCleared, onClearDB)
                    }
                }
            } catch (e: Exception) {
                // This catch covers only exceptions thrown while onClearDB(true) runs or while the
                // coroutine is being launched. Failures inside the launched coroutine do not reach
                // it.
                e.printStackTrace()
            }
        }
    }
}

/**
 * Bottom sheet listing the payment methods the chosen restaurant accepts. It reports a confirmed
 * choice through onDismiss and then onUpdate. The Skip button appears only when fromReservation is
 * true.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun PaymentScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController? = null,
    reservationRestaurant: Restaurant? = null,
    baseViewModel: BaseViewModel = hiltViewModel(),
    cartViewModel: CartViewModel = viewModel(),
    orderRestaurant: DienInRestaurantModel? = null,
    isDineIn: Boolean = false,
    previousSelected: PaymentMethod? = null,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDismiss: () -> Unit,
    onUpdate: (PaymentMethod) -> Unit,
    onSkipClick: () -> Unit = {},
    fromReservation: Boolean = false,
) {
    // States
    var showLoader by remember { mutableStateOf(true) }

    // Preferences Values
    val myPreferences = MyApp.ourInstance.myPreferences
    // Read again on every recomposition. validatePaymentMethod unwraps it with !! when a wallet
    // method is picked.
    val loggedInUser = myPreferences.loggedInUser

    // Card State Values
    var selectedPayment by remember { mutableStateOf<PaymentMethod?>(null) }
    // Filled from the saved-cards response. The sheet itself renders only restaurantPayments.
    val savedPaymentMethods = remember { mutableStateListOf<PaymentMethod>() }
    val restaurantPayments = remember { mutableStateListOf<PaymentMethod>() }
    // Gates the response handling below. It is set after the card request is made and cleared on
    // success or error, so later recompositions ignore the LiveData value that is still held.
    var getCardList by remember { mutableStateOf(false) }
    var showSplitError by remember { mutableStateOf(false) }
    val getCardListResponse by baseViewModel.getCardList.observeAsState(null)
    var showStripeDialog by remember { mutableStateOf(false) }
    // -1 until a row's Change link supplies a card id, which is then passed to
    // StripeCardListDialog as selectedID.
    var selectedCardId by remember { mutableStateOf(-1) }
    var isPaymentMethodCheck by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // Chosen once per composition: the dine-in order when isDineIn is set and non-null, else the
    // reservation restaurant, else the stored order restaurant. It is typed Any?, so the effect
    // below dispatches on the runtime type, and null or any other type yields no rows.
    val restaurant by remember {
        mutableStateOf<Any?>(
            if (isDineIn && orderRestaurant != null) orderRestaurant else {
                reservationRestaurant ?: myPreferences.orderRestaurant
            }
        )
    }

    // A card picked in the dialog closes this sheet and is forwarded directly, without passing
    // through validatePaymentMethod.
    if (showStripeDialog) {
        StripeCardListDialog(
            selectedID = selectedCardId,
            onDismiss = {
                showStripeDialog = false
            },
            onUpdate = { payment_method ->
                onDismiss.invoke()
                onUpdate(payment_method)
            },
        )
    }

    // Builds the list shown in the sheet from the restaurant's enabled payment methods
    fun handlePaymentMethods(paymentMethods: List<PaymentMethod>) {
        // Marks isSelected on the incoming restaurant methods by id. The rows built below take
        // their own isSelected from cartViewModel.selectedPayment instead.
        if (previousSelected != null) {
            for (method in paymentMethods) {
                method.isSelected = method.id == previousSelected.id
            }
        }
        // An empty list keeps whatever rows were already built. A non-empty list rebuilds them
        // from scratch.
        if (paymentMethods.isNotEmpty()) {
            restaurantPayments.clear()
            for (method in paymentMethods) {
                // Card rows are added in a first pass and cash rows in a second, so cards always
                // sit above cash. Card methods are matched by name alone, while cash also needs
                // android_status.
                if (method.payment_method_name?.equals("stripe", ignoreCase = true) == true) {
                    val isSelected = if (cartViewModel.selectedPayment.value != null) {
                        cartViewModel.selectedPayment.value!!.type.equals("stripe", ignoreCase = false)
                    } else {
                        false
                    }
                    // Prefers the cart's current selection and falls back to the stored payment
                    // method. If that object has a card_number, it becomes the card row: card_type
                    // is the masked prefix followed by the number, e.g. number "1234" shows the
                    // prefix then 1234, and the row gets a Change link.
                    val savedPayment = cartViewModel.selectedPayment.value ?: myPreferences.paymentMethod
                    if (savedPayment != null && savedPayment.card_number.toNonNullString() != "") {
                        savedPayment.id = savedPayment.id
                        savedPayment.card_type = "\u2022\u2022\u2022\u2022 ${savedPayment.card_number}"
                        savedPayment.type = "stripe"
                        savedPayment.isSelected = isSelected
                        savedPayment.drawableId = getCardIcon(savedPayment.card_brand.toNonNullString())
                        restaurantPayments.add(savedPayment)
                        if (isSelected) {
                            selectedPayment = savedPayment
                        }
                        // Skips the generic card row, so each matching card method adds exactly
                        // one row.
                        continue
                    }
                    // This generic row has no card_number, so tapping it opens
                    // StripeCardListDialog instead of selecting it.
                    restaurantPayments.add(
                        PaymentMethod(
                            card_type = "Credit/Debit Card",
                            drawableId = R.drawable.img_card,
                            isSelected = isSelected,
                            type = "stripe"
                        )
                    )
                }
            }
            for (method in paymentMethods) {
                // Cash is listed only when android_status is "y" in any case. The row keeps the
                // restaurant method's id.
                if (method.payment_method_name.equals("cod", ignoreCase = true) &&
                    method.android_status.equals("y", ignoreCase = true)
                ) {
                    val isSelected = if (cartViewModel.selectedPayment.value != null) {
                        cartViewModel.selectedPayment.value!!.type.equals("cod", ignoreCase = false)
                    } else {
                        false
                    }
                    restaurantPayments.add(
                        PaymentMethod(
                            id = method.id,
                            card_type = "Cash",
                            drawableId = R.drawable.ic_cod_yellow,
                            isSelected = isSelected,
                            type = "cod"
                        )
                    )
                }
            }
        }
    }

    LaunchedEffect(Unit) {
        // The user id is converted with toString, so a missing user sends the text "null".
        baseViewModel.callGetCards(myPreferences.loggedInUser?.id.toString(), "1")
        getCardList = true
        when (val currentRestaurant = restaurant) {
            is DienInRestaurantModel -> {
                handlePaymentMethods(currentRestaurant.payment_methods)
            }

            is Restaurant -> {
                handlePaymentMethods(currentRestaurant.payment_methods)
            }
        }
    }

    // Get Card List Handling
    if (getCardList) {
        // A null response or any status not listed leaves the loader and flag unchanged.
        when (getCardListResponse?.status) {
            Status.SUCCESS -> {
                savedPaymentMethods.clear()
                getCardListResponse?.data?.let { cards ->
                    savedPaymentMethods.addAll(cards)
                }
                Log.e("TAG", "Payment: Response " + Gson().toJson(getCardListResponse?.data))
                // Clearing the flag ends handling, so the same SUCCESS value is not reprocessed on
                // the next recomposition.
                getCardList = false
                showLoader = false
            }

            Status.LOADING -> {
                showLoader = true
            }

            // On error the list is shown with only the restaurant rows and no message.
            Status.ERROR -> {
                showLoader = false
                getCardList = false
            }

            else -> {}
        }
    }

    // Only reports results: Canceled and Failed show a toast and log, while Completed only logs.
    val paymentLauncher = rememberPaymentLauncher { result ->
        when (result) {
            PaymentResult.Canceled -> {
                Log.e("TAG", "handlePaymentCancel: $result")
                context.showCustomToast("Payment Canceled, Please retry")
            }

            PaymentResult.Completed -> {
                Log.e("TAG", "handlePaymentResult: $result")
            }

            is PaymentResult.Failed -> {
                context.showCustomToast("Card authentication failed, Please retry")
                Log.e("TAG", "handlePaymentFaile: $result")
            }

            else -> {}
        }
    }

    // Wallet payments need enough balance, otherwise the order is split
    fun validatePaymentMethod(): Boolean {
        // With no selection the tap is rejected and the sheet stays open.
        if (selectedPayment == null) return false
        if (selectedPayment!!.type.equals("wallet", ignoreCase = true)) {
            // Example: wallet_amount 20 against a cart total of 25 clears the selection, sets
            // split true and paidFull false, and shows the red error while the sheet stays open.
            // With 30 against 25, paidFull becomes true and the method is accepted.
            if (loggedInUser!!.wallet_amount < cartViewModel.getCartTotal()) {
                // Insufficient funds for wallet payment
                selectedPayment = null
                cartViewModel.paidFull.value = false
                showSplitError = true
                cartViewModel.split.value = true
                return false
            } else {
                cartViewModel.split.value = false
                cartViewModel.paidFull.value = true
                showSplitError = false
            }
        }
        // Valid payment method
        return true
    }

    CustomModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        containerColor = tranparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f),
    ) {
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .navigationBarsPadding()
                .imePadding()
                .background(tranparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = modifier.background(
                    Color.White,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
            ) {
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(horizontal = 10.dp),
                    title = stringResource(R.string.payment_method),
                    showBackButton = true,
                    showBottomLine = false,
                    onBackClick = { onDismiss() },
                    fontSize = 24.sp
                )
                Spacer(modifier = modifier.height(8.dp))
                // The loader replaces the whole list until the cards response sets showLoader
                // false.
                if (showLoader) {
                    Box(modifier = modifier.fillMaxSize()) {
                        CircularProgressIndicator(
                            progress = ProgressAnimateValue(LocalContext.current),
                            modifier = Modifier
                                .size(40.dp)
                                .align(Alignment.Center),
                            color = Color.White,
                            strokeWidth = 4.dp,
                            trackColor = MaterialTheme.colorScheme.primary
                        )
                    }
                } else {
                    Column(
                        modifier = modifier
                            .fillMaxSize()
                            .background(white)
                            .padding(horizontal = 20.dp)
                    ) {
                        CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                            // weight with fill = false lets the list shrink to its content while
                            // still leaving room for the error text and Skip button below it.
                            LazyColumn(modifier = modifier.weight(1f, fill = false)) {
                                // Click handling per row: a card row without a card_number opens
                                // the card dialog. Every other row becomes the selection and is
                                // confirmed only if validatePaymentMethod passes.
                                items(restaurantPayments) { paymentMethod ->
                                    RestaurantPaymentMethodListRow(
                                        paymentMethod = paymentMethod,
                                        onItemClick = { method ->
                                            if (method.type.equals("stripe", ignoreCase = true) &&
                                                method.card_number.toNonNullString() == ""
                                            ) {
                                                showStripeDialog = true
                                            } else {
                                                selectedPayment = method
                                                if (validatePaymentMethod()) {
                                                    onDismiss()
                                                    onUpdate(method)
                                                }
                                            }
                                        },
                                        onChangeClick = { cardId ->
                                            selectedCardId = cardId
                                            showStripeDialog = true
                                        },
                                        isFromMethodList = true
                                    )
                                }
                            }
                            if (showSplitError) {
                                Text(text = "Insufficient wallet balance", color = Color.Red)
                            }
                            if (fromReservation) {
                                TextButton(onClick = onSkipClick) {
                                    Text(text = "Skip")
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}

/**
 * One tappable row showing an icon, a label, an optional Change link and a tick. The whole row
 * reports paymentMethod through onItemClick with no ripple.
 */
@Composable
fun RestaurantPaymentMethodListRow(
    modifier: Modifier = Modifier,
    paymentMethod: PaymentMethod,
    onItemClick: (PaymentMethod) -> Unit = {},
    onChangeClick: (Int) -> Unit = {},
    isFromMethodList: Boolean = false,
) {
    Column(
        modifier = modifier
            .padding(bottom = 12.dp)
            .fillMaxWidth()
            .background(
                shape = RoundedCornerShape(8.dp),
                color = offWhite
            )
            .clickable(interactionSource = null, indication = null) { onItemClick(paymentMethod) }
            .padding(horizontal = 15.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier.fillMaxWidth()
        ) {
            // Rows with a card_number get the larger 35 dp icon. Other rows use 25 dp.
            Image(
                painter = painterResource(paymentMethod.drawableId),
                contentDescription = null,
                modifier = modifier.size(if (paymentMethod.card_number.toNonNullString() != "") 35.dp else 25.dp)
            )
            MarginHorizontal(16)
            CommonTextViewSize16(
                modifier = modifier.weight(1f),
                text = paymentMethod.card_type.toNonNullString(),
                fontSize = 18.sp,
                fontWeight = FontWeight(600),
                textAlign = TextAlign.Start
            )
            // Change appears only for rows with a card_number inside the method list. Its own
            // clickable passes the method id to onChangeClick.
            if (isFromMethodList && paymentMethod.card_number.toNonNullString() != "") {
                CommonTextViewSize14(
                    modifier = modifier
                        .clickable(onClick = {
                            onChangeClick.invoke(paymentMethod.id)
                        })
                        .padding(end = 12.dp),
                    text = "Change",
                    color = cyan,
                    fontFamily = gilroyNormalFont
                )
            }
            // The tick is always laid out and only tinted transparent when the row is unselected,
            // so row widths stay the same.
            Icon(
                painter = painterResource(R.drawable.icon_tick),
                contentDescription = null,
                tint = if (paymentMethod.isSelected) green else tranparent
            )
        }
    }
}

/**
 * Builds a Stripe PaymentLauncher that forwards each PaymentResult to onResult.
 */
@Composable
fun rememberPaymentLauncher(
    onResult: (PaymentResult) -> Unit,
): PaymentLauncher {
    // Stripe is set up once with the publishable key of the stored site settings.
    val context = LocalContext.current
    // Initialised inside remember, so the publishable key is read from preferences once per
    // composition of this call. A key stored later is used only after the caller re-enters
    // composition.
    val paymentConfiguration = remember {
        PaymentConfiguration.init(context, getStripePublishKey(MyApp.ourInstance.myPreferences))
        PaymentConfiguration.getInstance(context)
    }
    // A new callback object is created on every recomposition. It does nothing besides passing the
    // result on.
    val callback = object : PaymentLauncher.PaymentResultCallback {
        override fun onPaymentResult(result: PaymentResult) {
            onResult(result)
        }
    }
    return rememberStripePaymentLauncher(
        publishableKey = paymentConfiguration.publishableKey,
        stripeAccountId = paymentConfiguration.stripeAccountId,
        callback = callback
    )
}
