/*
 * Renders a wallet "Credits" screen that tops up the user's balance through Stripe and lists past
 * wallet transactions. CreditScreen keeps boolean flags in remembered state, and while a flag is
 * true it composes one helper: CreatePaymentIntent, AddFund or GeTransactionHistory. Each helper
 * sends its view-model request once, from LaunchedEffect(Unit), and passes the observed LiveData
 * result back through a callback. A top-up runs in this order: create a payment intent, confirm it
 * with the payment launcher, call AddFund once the launcher reports Completed, then refresh the
 * history. The selected amount travels as the string selectedItem through every step.
 */
package com.alvarix.ui.credit

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.PaymentIntentResponce
import com.alvarix.model.PaymentMethod
import com.alvarix.model.WalletHistory
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithBackAndSearchSButton
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.payment.rememberPaymentLauncher
import com.alvarix.ui.theme.white
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.format
import com.alvarix.utils.formatTimestampZulu
import com.alvarix.utils.showCustomToast
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.alvarix.utils.Status as ResponseStatus

/**
 * Sends the add-fund request for `amount` once when first composed, so recompositions do not
 * resend it. onResponse runs for both SUCCESS and ERROR, so the caller cannot tell which one
 * happened. It runs during composition and again on every recomposition while that status holds;
 * any other status does nothing.
 */
@Composable
fun AddFund(baseViewModel: BaseViewModel, amount: String, onResponse: () -> Unit) {
    val addFundResponse by baseViewModel.addFund.observeAsState()
    val preferences = MyApp.getOurInstance().myPreferences
    LaunchedEffect(Unit) {
        // With no logged-in user, `loggedInUser?.id.toString()` sends the literal string "null"
        // instead of failing.
        baseViewModel.callAddFund(preferences.loggedInUser?.id.toString(), amount)
    }
    addFundResponse?.let {
        when (it.status) {
            ResponseStatus.SUCCESS -> {
                onResponse()
            }

            ResponseStatus.ERROR -> {
                onResponse()
            }

            else -> {}
        }
    }
}

/**
 * Asks the view model for a payment intent, using the card's Stripe token and customer ids, the
 * fixed mode "connect" and the amount. For a wallet top-up the order, restaurant and booking ids
 * stay empty. SUCCESS reports (data, true) and ERROR reports (null, false).
 */
@Composable
fun CreatePaymentIntent(baseViewModel: BaseViewModel, paymentMethod: PaymentMethod, amount: String, orderId: String = "", restaurantId: String = "", bookingId: String = "", onResponse: (PaymentIntentResponce?, Boolean) -> Unit) {
    val preferences = MyApp.getOurInstance().myPreferences
    val paymentIntentResponse by baseViewModel.paymentIntent.observeAsState()
    LaunchedEffect(Unit) {
        baseViewModel.callCreatePaymentIntent(
            orderId.toNonNullString(),
            restaurantId.toNonNullString(),
            preferences.loggedInUser?.id.toString(),
            paymentMethod.stripe_token_id.toNonNullString(),
            paymentMethod.stripe_customer_id.toNonNullString(),
            "connect",
            amount,
            bookingId
        )
    }


    paymentIntentResponse?.let {
        when (it.status) {
            ResponseStatus.SUCCESS -> {
                // The cast lets null through but throws ClassCastException if data holds any other
                // type.
                onResponse(it.data as PaymentIntentResponce?, true)
            }

            ResponseStatus.ERROR -> {
                onResponse(null, false)
            }

            else -> {}
        }
    }
}

/**
 * Screen state: isSelect is the index of the highlighted amount chip, selectedItem is the amount
 * string sent onward, and addTip holds the custom "Other" text. The three call flags decide which
 * request helpers are in composition.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun CreditScreen(modifier: Modifier = Modifier, baseViewModel: BaseViewModel, navController: NavController) {
    val preferences = MyApp.getOurInstance().myPreferences
    val list = remember {
        mutableStateListOf<String>()
    }
    val walletHistoryList = remember {
        mutableStateListOf<WalletHistory>()
    }

    // Index 0 highlights "10" at first, but selectedItem starts empty, so "Add balance" shows the
    // invalid-amount toast until a chip is tapped.
    var isSelect by remember {
        mutableIntStateOf(0)
    }
    var selectedItem by remember { mutableStateOf("") }
    var addTip by remember {
        mutableStateOf("")
    }
    var showDialog by remember {
        mutableStateOf(false)
    }
    var callCreatePayment by remember {
        mutableStateOf(false)
    }
    var getTransactionCall by remember {
        mutableStateOf(true)
    }
    var callAddFund by remember {
        mutableStateOf(false)
    }
    val context = LocalContext.current

    // Starts from the stored payment method; while it is null, "Add balance" opens the selection
    // dialog instead of paying.
    var selectedPaymentMethod by remember {
        mutableStateOf(preferences.paymentMethod)
    }

    val confirmPaymentParams = remember {
        mutableStateOf<ConfirmPaymentIntentParams?>(null)
    }
    // Rebuilt on every recomposition by clearing the list and adding the same four entries, so it
    // always holds exactly these chips.
    list.clear()
    list.add("10")
    list.add("20")
    list.add("50")
    list.add("Other")
    if (showDialog) {
        // The dialog only records the chosen method and closes; the user must tap "Add balance"
        // again to start payment.
        SelectPaymentDialog(baseViewModel = baseViewModel,
            callBack = { it1 ->
                selectedPaymentMethod = it1
            }) {
            showDialog = false
        }
    }
    // Only Completed sets callAddFund. Canceled and Failed just show a toast, so the wallet is
    // credited only after Stripe confirms.
    val paymentLauncher = rememberPaymentLauncher { result ->
        when (result) {
            PaymentResult.Canceled -> {
                Log.e("TAG", "handlePaymentCancel: $result")
                showCustomToast(context, "Payment Canceled, Please retry")
            }

            PaymentResult.Completed -> {
                Log.e("TAG", "handlePaymentResult: $result")
                showCustomToast(context, "Payment successful")
                callAddFund = true
            }

            is PaymentResult.Failed -> {
                showCustomToast(context, "Card authentication failed, Please retry")
                Log.e("TAG", "handlePaymentFaile: $result")
            }
        }
    }

    if (callAddFund) {
        // AddFund reads selectedItem when it first composes and sends one request, so changing the
        // amount afterwards does not change what is credited. Its callback turns the history
        // refresh back on.
        AddFund(baseViewModel, selectedItem) {
            getTransactionCall = true
        }
    }
    // The `!!` holds because callCreatePayment is set only when selectedPaymentMethod is non-null.
    // On success the intent id and the card's token id build the confirm params for the launcher;
    // a null response confirms nothing.
    if (callCreatePayment) {
        CreatePaymentIntent(
            baseViewModel = baseViewModel,
            amount = selectedItem,
            paymentMethod = selectedPaymentMethod!!
        ) { responce, gotResponce ->
            responce?.let {
                confirmPaymentParams.value =
                    ConfirmPaymentIntentParams.createWithPaymentMethodId(selectedPaymentMethod?.stripe_token_id!!, it.payment_intent_id.toNonNullString())
                paymentLauncher.confirm(confirmPaymentParams.value!!)
            }

            // Removing the helper from composition means the next tap gets a fresh LaunchedEffect
            // and a new payment intent.
            callCreatePayment = false

        }
    }
    // True at start, so history loads on first display, and true again after each AddFund
    // response. On success the list is replaced and the flag cleared. On error the list is emptied
    // and the flag stays true, so the helper stays composed without re-requesting.
    if (getTransactionCall) {
        GeTransactionHistory(baseViewModel, onResponse = { historyResponse ->
            walletHistoryList.clear()
            historyResponse?.let {
                walletHistoryList.addAll(historyResponse)
                getTransactionCall = false
            }
        })
    }
    Scaffold(
        topBar = {
            Box(
                modifier = modifier
                    .padding(horizontal = 20.dp)
            ) {
                HeaderViewWithBackAndSearchSButton(
                    title = "Credits",
                    showSearchButton = false,
                    onBackClickListener = {
                        navController.popBackStack()
                    }
                )
            }
        },
        containerColor = white
    ) { innerPadding ->
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(20.dp)
        ) {
            // Supplying null here turns off the overscroll effect for the list below.
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                LazyColumn(modifier = modifier.fillMaxWidth()) {
                    // One item holds the header, the chips, the custom field and the button; each
                    // history entry follows as its own item.
                    item {
                        CommonTextViewSize16(
                            text = "Add credit " + preferences.currencySymbol(),
                            fontWeight = FontWeight(600)
                        )
                        Row(
                            modifier = modifier
                                .fillMaxWidth()
                                .padding(vertical = 10.dp),
                            horizontalArrangement = Arrangement.spacedBy(10.dp)
                        ) {
                            // Tapping "Other" reuses any text already typed: if addTip is "35",
                            // the amount becomes "35" again straight away.
                            list.forEachIndexed { index, item ->
                                Button(onClick = {
                                    isSelect = index
                                    selectedItem = if (item == "Other") addTip else item
                                }) {
                                    CommonTextViewSize14(
                                        text = item,
                                        fontWeight = if (isSelect == index) FontWeight(600) else FontWeight(500)
                                    )
                                }
                            }
                        }
                        // A custom amount is typed in when "Other" is chosen
                        if (list.getOrNull(isSelect) == "Other") {
                            // Every keystroke updates both addTip and selectedItem. Only emptiness
                            // is checked later, so any non-empty text passes as an amount.
                            BasicTextField(
                                value = addTip,
                                onValueChange = {
                                    addTip = it
                                    selectedItem = it
                                },
                                modifier = modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 10.dp)
                            )
                        }
                        // Checks run in this order: empty amount shows a toast, a missing payment
                        // method opens the dialog, and otherwise a payment intent is requested.
                        Button(
                            onClick = {
                                if (selectedItem.isEmpty()) {
                                    showCustomToast(context, "Please enter valid amount")
                                } else if (selectedPaymentMethod == null) {
                                    showDialog = true
                                } else {
                                    callCreatePayment = true
                                }
                            },
                            modifier = modifier.fillMaxWidth()
                        ) {
                            CommonTextViewSize16(text = "Add balance", fontWeight = FontWeight(600))
                        }
                        CommonTextViewSize16(
                            modifier = modifier.padding(top = 20.dp, bottom = 10.dp),
                            text = "Credit usages",
                            fontWeight = FontWeight(600)
                        )
                    }
                    // Rows come straight from walletHistoryList, which changes only in the history
                    // callback.
                    items(walletHistoryList) { walletHistory ->
                        RecentTransactionRow(walletHistory = walletHistory)
                    }
                }
            }
        }
    }
}

/**
 * Fetches the logged-in user's wallet history once, with the fixed second argument "1". It reports
 * the list on SUCCESS and null on ERROR.
 */
@Composable
fun GeTransactionHistory(
    baseViewModel: BaseViewModel,
    onResponse: (ArrayList<WalletHistory>?) -> Unit
) {
    val preferences = MyApp.getOurInstance().myPreferences
    val transactionHistoryResponse by baseViewModel.getTransactionHistory.observeAsState()
    LaunchedEffect(Unit) {
        baseViewModel.callTransactionHistory(preferences.loggedInUser?.id.toString(), "1")
    }
    transactionHistoryResponse?.let {
        when (it.status) {
            ResponseStatus.SUCCESS -> {
                // The cast is unchecked: a list of some other element type passes here and fails
                // only when an element is used.
                onResponse(it.data as ArrayList<WalletHistory>?)
            }

            ResponseStatus.ERROR -> {
                onResponse(null)
            }

            else -> {}
        }
    }
}

/**
 * Draws one bordered history row with a title, a description and a date on the left and a signed,
 * colored amount on the right.
 */
@Composable
fun RecentTransactionRow(modifier: Modifier = Modifier, walletHistory: WalletHistory) {

    val preferences = MyApp.getOurInstance().myPreferences
    // Entries without a store name are labelled as wallet top-ups.
    val title = if (walletHistory.store_name.isNullOrEmpty()) "Credit added" else walletHistory.store_name.toNonNullString()
    // Replaces every "ORD" in the details, so "ORD123" is shown as "Order #123".
    val desc = walletHistory.transaction_details.toNonNullString().replace("ORD", "Order #")
    val date = formatTimestampZulu(walletHistory.created, "dd/MM/yyyy").toNonNullString()
    // Only "Credited", in any letter case, counts as credit; any other value is shown as a debit
    // with "-" and the primary color.
    val isCredit = walletHistory.transaction_type.equals("Credited", ignoreCase = true)

    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .border(1.dp, colorResource(id = R.color.black_1C1C1C).copy(alpha = 0.2f), RoundedCornerShape(16.dp))
            .padding(16.dp),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Column {
            CommonTextViewSize16(
                modifier = modifier.padding(bottom = 6.dp),
                text = title,
                fontWeight = FontWeight(600)
            )
            CommonTextViewSize14(
                modifier = modifier
                    .alpha(0.5f)
                    .padding(bottom = 6.dp),
                text = desc,
                fontWeight = FontWeight(600)
            )
            CommonTextViewSize14(
                modifier = modifier.alpha(0.5f),
                text = date,
                fontWeight = FontWeight(500)
            )
        }
        // The button does nothing when tapped; it only draws the tinted amount badge.
        Button(
            onClick = {},
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(
                    id = if (isCredit) R.color.light_blue_1DD8AD else R.color.primary_color
                ).copy(alpha = 0.2f)
            ),
            contentPadding = PaddingValues(10.dp)
        ) {
            // For a credit the text is "+", the currency symbol, a space, then amount.format(); a
            // debit uses "-" instead.
            CommonTextViewSize16(
                text = (if (isCredit) "+" else "-") + currencySymbol(preferences) + " " + walletHistory.amount.format(),
                fontWeight = FontWeight(600)
            )
        }
    }
}
