/*
 * Shows a full-height bottom sheet that previews a table booking and carries it from confirmation
 * through payment to a finished reservation. BookingPreview keeps the editable booking fields in
 * local state and opens TableBookingPage1, 2 or 3 to change them. Its Confirm button first
 * requires a phone number, then mounts BookTable, which sends the booking with status "Processing"
 * and hands back a Reservation. A restaurant whose booking_payment is "none" is finalized at once
 * through updateTableBooking. Otherwise a card is picked, CreatePaymentIntent asks for a payment
 * intent, and the Stripe payment launcher confirms it, with a completed payment leading to
 * updateTableBooking. The booking, payment-intent and profile requests are each started by a
 * boolean flag that mounts a composable or effect, and the flag is cleared when the result, read
 * from LiveData on the shared BaseViewModel, arrives.
 */
package com.alvarix.ui.booking

import android.annotation.SuppressLint
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseBottomSheetDialog
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.PaymentIntentResponce
import com.alvarix.model.PaymentMethod
import com.alvarix.model.Reservation
import com.alvarix.model.Restaurant
import com.alvarix.model.User
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.credit.CreatePaymentIntent
import com.alvarix.ui.payment.StripeCardListDialog
import com.alvarix.ui.payment.rememberPaymentLauncher
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.outline_grey
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.ui.verify_email.VerifyEmailDialog
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.format
import com.alvarix.utils.formatDate
import com.alvarix.utils.showCustomToast
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.payments.paymentlauncher.PaymentResult
import com.alvarix.utils.Status

/**
 * Sends one booking request each time it enters composition and reports the outcome through
 * onApiResult: a Reservation on SUCCESS, or null after a toast on ERROR or any unmatched status.
 * onApiResult is called from composition, so it runs again on every recomposition while the same
 * result is held. The caller removes BookTable from composition inside that callback to stop it,
 * and to send another booking it must mount BookTable again.
 */
@SuppressLint("SuspiciousIndentation")
@Composable
fun BookTable(
    tableResponse: BaseViewModel,
    customer_id: String,
    restaurant_id: String,
    booking_id: String,
    customer_name: String,
    guest_count: String,
    booking_email: String,
    booking_phone: String,
    booking_instruction: String,
    booking_date: String,
    booking_time: String,
    status: String,
    onApiResult: (Reservation?) -> Unit,
) {
    // Recomposes on each value the bookTable LiveData emits; the value read here may be one left
    // over from an earlier booking call.
    val book by tableResponse.bookTable.observeAsState()
    // The LiveData value held at first composition, kept so that the identity check below can tell
    // a fresh emission from that leftover one.
    val staleBook = remember { tableResponse.bookTable.value }

    // Keyed on Unit, so the request goes out once while BookTable stays in composition and is not
    // repeated on recomposition.
    LaunchedEffect(key1 = Unit, block = {
        tableResponse.callBookTable(
            customer_id,
            restaurant_id,
            booking_id,
            customer_name,
            guest_count,
            booking_email,
            booking_phone,
            booking_instruction,
            booking_date,
            booking_time,
            status
        )
    })

    // A null value, or the value held before this call, means the booking call has not emitted
    // anything yet.
    if (book != null && book !== staleBook) {
        // LOADING does nothing, so the caller keeps waiting until SUCCESS or ERROR replaces it.
        when (book?.status) {
            Status.LOADING -> {
                // Handle loading state
            }

            Status.SUCCESS -> {
                // The data is cast to Reservation?, so a SUCCESS from the booking call is expected
                // to carry a Reservation or null.
                onApiResult(book?.data as Reservation?)
            }

            Status.ERROR -> {
                // The message is shown first, then null tells the caller the booking was not made.
                showCustomToast(LocalContext.current, book?.message.toString())
                onApiResult(null)
            }

            else -> {
                // Any status not matched above is treated like an error: the caller gets null,
                // then the message is shown.
                onApiResult(null)
                showCustomToast(LocalContext.current, book?.message.toString())
            }
        }
    }
}


/**
 * The Confirm button walks through phone verification, booking creation, card choice, payment
 * intent, Stripe confirmation and the final booking update. Each step sets state that mounts the
 * next composable or starts the next call. The name, contact, date, time, guest and instruction
 * values start from the parameters and are then changed only by the edit sheets.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BookingPreview(
    navController: NavHostController? = null,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    baseViewModel: BaseViewModel,
    name: String,
    username: String,
    phone: String,
    selectedDate: String,
    selectedTime: String,
    restaurantId: String,
    restaurantName: String,
    guest: String,
    guestCount: String,
    instructions: String,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit
) {
    // Kept so that the payment launcher and payment-intent callbacks, which run outside
    // composition, can show toasts without reading LocalContext.
    val context = LocalContext.current
    // While true, BookTable is in composition and the booking request is in flight. The Confirm
    // button is disabled and its spinner shows.
    var callBookTableApi by remember { mutableStateOf(false) }
    // True from card selection, or from a payment-free booking, until the payment fails or the
    // booking update returns. It disables Confirm and shows the spinner.
    var isLoading by remember { mutableStateOf(false) }
    var showCustomerEdit by remember { mutableStateOf(false) }
    var showGuestEdit by remember { mutableStateOf(false) }
    var showTimeEdit by remember { mutableStateOf(false) }
    // These copies start from the parameters and are changed only by the edit sheets. A later
    // change to a parameter does not reach them, because remember has no key.
    var nameState by remember { mutableStateOf(name) }
    var usernameState by remember { mutableStateOf(username) }
    var phoneState by remember { mutableStateOf(phone) }
    var dateState by remember { mutableStateOf(selectedDate) }
    var timeState by remember { mutableStateOf(selectedTime) }
    var instructionState by remember { mutableStateOf(instructions) }
    var guestState by remember { mutableStateOf(guest) }
    // While true, the profile block below refreshes the stored user after phone verification.
    var getProfileCall by remember { mutableStateOf(false) }
    var showPhoneVerifySheet by remember { mutableStateOf(false) }
    // Cleared when a booking request starts and set back when BookTable reports or the card dialog
    // is dismissed.
    var enableBtn by remember { mutableStateOf(true) }
    // Shows the LoadingUiComponent overlay from the time the restaurant detail is requested until
    // its result arrives.
    var loadRestaurant by remember { mutableStateOf(false) }
    // While true, the Stripe card list dialog is shown.
    var selectCard by remember { mutableStateOf(false) }

    val myPreferences = MyApp.myPreferences
    // Passed to the card dialog as selectedID. It stays at -1 because it is never reassigned.
    val selectedCardIndex by remember { mutableIntStateOf(-1) }
    // Set by the card dialog. The payment-intent step reads its stripe_token_id, and
    // updateTableBooking reads its id.
    var selectedPaymentMethod by remember {
        mutableStateOf<PaymentMethod?>(
            null
        )
    }
    // Empty until BookTable returns a reservation. Confirm checks it to choose between creating a
    // booking and going straight to card selection for the existing one.
    var bookingId by remember { mutableStateOf("") }
    // While true, CreatePaymentIntent is in composition and asks for a payment intent for the
    // chosen card.
    var callPaymentIntentApi by remember {
        mutableStateOf(
            false
        )
    }
    // Holds the Stripe confirmation parameters built from the payment intent before they are
    // passed to the launcher.
    val confirmPaymentParams = remember { mutableStateOf<ConfirmPaymentIntentParams?>(null) }
    // Filled from the restaurant detail request, then replaced by the restaurant carried in the
    // booking reservation. Its booking_payment and booking_amount decide the amounts and the
    // payment path.
    var restaurant by rememberSaveable { mutableStateOf(Restaurant()) }
    // Result of updateBooking (the final booking update), not of a restaurant request. SUCCESS
    // leads to the confirmation screen.
    val restaurantResult by baseViewModel.updateBookingTable.observeAsState()
    val restaurantDetailResult by baseViewModel.fetchRestaurantDetail.observeAsState()

    // Set from a successful payment-intent response. Its payment_intent id is sent with the final
    // booking update.
    var paymentIntent by remember {
        mutableStateOf<PaymentIntentResponce?>(
            null
        )
    }

    // Sends the final booking update with the booking id, payment ids, amount and the current
    // edited fields. For per_person the amount is booking_amount times the guest count, so 12.5
    // with guestState "4" sends 50.0 as formatted by format(). For single it sends booking_amount
    // as text, and any other mode, including "none", sends an empty amount. guestState must hold
    // an integer, since toInt throws otherwise.
    fun updateTableBooking() {
        val paymentMethodId = selectedPaymentMethod?.id.toString().toNonNullString()
        val paymentIntentId = paymentIntent?.payment_intent?.id.toNonNullString()
        val amount = when (restaurant.booking_payment) {
            "per_person" -> (restaurant.booking_amount * guestState.toInt()).format()
            "single" -> restaurant.booking_amount.toString().toNonNullString()
            else -> ""
        }
        val userId = MyApp.myPreferences.loggedInUser?.id.toString()

        // The date is converted from the displayed "dd-MMM-yyyy" pattern to "yyyy-MM-dd". The time
        // is the part after " | " in timeState, so for "A | B" it sends "B"; without that
        // separator the index lookup throws.
        baseViewModel.updateBooking(
            bookingId,
            paymentMethodId,
            paymentIntentId,
            amount,
            userId,
            restaurantId,
            nameState,
            guestState,
            usernameState,
            phoneState,
            instructionState,
            formatDate(dateState, "dd-MMM-yyyy", "yyyy-MM-dd").toNonNullString(),
            timeState.split(" | ")[1]
        )
    }

    // Receives the outcome of paymentLauncher.confirm. Canceled and Failed clear isLoading so
    // Confirm can be used again, while the existing bookingId is kept.
    val paymentLauncher = rememberPaymentLauncher { paymentResult ->
        when (paymentResult) {
            PaymentResult.Canceled -> {
                Log.e("TAG", "handlePaymentCancel: $paymentResult")
                showCustomToast(context, "Payment Canceled, Please retry")
                isLoading = false
            }

            // Only a completed payment finalizes the booking. isLoading stays true until the
            // update result arrives.
            PaymentResult.Completed -> {
                Log.e("TAG", "handlePaymentResult: $paymentResult")
                updateTableBooking()
            }

            is PaymentResult.Failed -> {
                showCustomToast(context, "Card authentication failed, Please retry")
                Log.e("TAG", "handlePaymentFaile: $paymentResult")
                isLoading = false
            }
        }
    }

    // Read during composition, so this runs on every recomposition while the update result holds
    // SUCCESS. launchSingleTop keeps repeated navigate calls from stacking copies of the
    // confirmation route. The route carries the restaurant name and guest count as path segments.
    when (restaurantResult?.status) {
        Status.SUCCESS -> {
            navController?.navigate(
                "${NavigationItem.RESERVATION_CONFIRM_SUCCESS.route}/${restaurant.restaurant_name}/$guestState"
            ) {
                launchSingleTop = true
            }
            isLoading = false
        }

        // Re-enables Confirm and shows the server message; bookingId is kept, so the next Confirm
        // goes to card selection.
        Status.ERROR -> {
            isLoading = false
            showCustomToast(LocalContext.current, restaurantResult?.message.toString())
        }

        else -> {
            // Handle loading state
        }
    }

    // Applies the restaurant detail result and hides the loading overlay once it is SUCCESS or
    // ERROR.
    when (restaurantDetailResult?.status) {
        Status.SUCCESS -> {
            // Null or missing data falls back to an empty Restaurant.
            restaurant = (restaurantDetailResult?.data as Restaurant?) ?: Restaurant()
            loadRestaurant = false
        }

        Status.ERROR -> {
            isLoading = false
            loadRestaurant = false
        }

        else -> {}
    }

    // Computes the amount shown in the card dialog the same way as the final update for
    // per_person; for any other mode it passes booking_amount as text.
    if (selectCard) {
        val bookingAmount = if (restaurant.booking_payment == "per_person") {
            (restaurant.booking_amount * guestState.toInt()).format()
        } else {
            restaurant.booking_amount.toString()
        }
        StripeCardListDialog(
            onDismiss = {
                selectCard = false
                enableBtn = true
            },
            selectedID = selectedCardIndex,
            fromReservation = true,
            amount = bookingAmount
        ) { payment_method ->
            selectedPaymentMethod = payment_method
            // Picking a card starts the spinner and mounts CreatePaymentIntent on the next
            // composition.
            isLoading = true
            callPaymentIntentApi = true
        }
    }

    // The booking is created with an empty booking id and status "Processing". The date and time
    // are converted the same way as in updateTableBooking.
    if (callBookTableApi) {
        val user = MyApp.myPreferences.loggedInUser
        BookTable(
            baseViewModel,
            user?.id.toString(),
            restaurantId,
            "",
            nameState,
            guestState,
            usernameState,
            phoneState,
            instructionState,
            formatDate(dateState, "dd-MMM-yyyy", "yyyy-MM-dd").toNonNullString(),
            timeState.split(" | ")[1],
            "Processing"
        ) { reservation ->
            if (reservation != null) {
                // The reservation's restaurant replaces the fetched one, so later amounts and the
                // payment path follow the booking response.
                bookingId = reservation.id.toNonNullString()
                restaurant = reservation.restaurant ?: Restaurant()
                // A case-insensitive "none" finalizes the booking without payment. A null
                // restaurant compares unequal to "none" and so goes to card selection.
                if (reservation.restaurant?.booking_payment.equals("none", ignoreCase = true)) {
                    isLoading = true
                    updateTableBooking()
                } else {
                    selectCard = true
                }
            }
            // Runs for both success and null results. Clearing callBookTableApi removes BookTable,
            // so the next request mounts it again and its effect sends a new call.
            enableBtn = true
            callBookTableApi = false
        }
    }

    if (callPaymentIntentApi) {
        // Non-null here because the card dialog sets selectedPaymentMethod before it raises this
        // flag.
        val paymentMethod = selectedPaymentMethod!!
        val paymentAmount = if (restaurant.booking_payment == "per_person") {
            (restaurant.booking_amount * guestState.toInt()).format()
        } else {
            restaurant.booking_amount.toString()
        }
        // Requests a payment intent for the chosen card, amount, restaurant and booking. The
        // callback receives the response and whether the call succeeded.
        CreatePaymentIntent(
            baseViewModel,
            paymentMethod,
            paymentAmount,
            restaurantId = restaurantId,
            bookingId = bookingId
        ) { responce, isSuccess ->
            if (isSuccess) {
                try {
                    paymentIntent = responce
                    if (responce != null) {
                        // The response's payment_intent_id is used as the client secret, together
                        // with the card's stripe_token_id. A null stripe_token_id throws here and
                        // is handled by the catch below.
                        confirmPaymentParams.value = ConfirmPaymentIntentParams.createWithPaymentMethodId(
                            paymentMethodId = selectedPaymentMethod!!.stripe_token_id!!,
                            clientSecret = responce.payment_intent_id.toNonNullString()
                        )
                        // Hands control to Stripe; the outcome comes back through the
                        // paymentLauncher callback above.
                        paymentLauncher.confirm(confirmPaymentParams.value!!)
                    } else {
                        isLoading = false
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    Log.e("TAG", "PaymentLauncher: ${e.printStackTrace()}")
                    showCustomToast(context, "Payment failed, Please retry")
                    isLoading = false
                }
            } else {
                isLoading = false
            }
            // Removes CreatePaymentIntent in every case, so another card choice can mount it
            // afresh.
            callPaymentIntentApi = false
        }
    }

    // Runs once when the sheet first composes. It requests the restaurant detail for the logged-in
    // user, then raises the loading overlay until the result is handled above.
    LaunchedEffect(Unit) {
        baseViewModel.fetchRestaurantDetailApi(
            restaurantId,
            myPreferences.loggedInUser?.id.toString(),
            "",
            ""
        )
        loadRestaurant = true
    }

    val profileResult by baseViewModel.getProfileDetail.observeAsState()

    // This runs after phone verification. A SUCCESS profile result replaces the stored user, whose
    // phone_number the Confirm button checks. The flag is cleared once the result arrives, so the
    // block then leaves composition.
    if (getProfileCall) {
        // Remembered when this block enters composition, so a profile result left from an earlier
        // call is not taken as the answer.
        val previousProfileResult = remember { baseViewModel.getProfileDetail.value }
        LaunchedEffect(Unit) {
            baseViewModel.callProfileDetail()
        }
        // The subject is null until a new result object replaces the remembered one, so stale
        // results fall into the empty branch.
        when (if (profileResult !== previousProfileResult) profileResult?.status else null) {
            Status.SUCCESS -> {
                // The refreshed user replaces the stored one, so its phone_number is what Confirm
                // checks afterwards.
                myPreferences.saveLoggedInUser(profileResult!!.data as User?)
                getProfileCall = false
            }
            Status.ERROR -> getProfileCall = false
            else -> {}
        }
    }

    // Shows the verification sheet prefilled with the stored phone number. A verified result
    // starts the profile refresh and the booking request together.
    if (showPhoneVerifySheet) {
        VerifyEmailDialog(
            onDismiss = {
                showPhoneVerifySheet = false
            },
            onDismissResult = { verified ->
                if (verified) {
                    // The booking request does not wait for the profile refresh to finish.
                    getProfileCall = true
                    callBookTableApi = true
                }
            },
            pageType = 2,
            inputString = myPreferences.loggedInUser?.phone_number.toNonNullString()
        )
    }

    // Edits name, email and phone. The email returned by the sheet is stored in usernameState,
    // which is shown under the email label.
    if (showCustomerEdit) {
        TableBookingPage1(
            navController = navController,
            baseViewModel = baseViewModel,
            restaurantId = restaurantId,
            restaurantName = restaurantName,
            firstname = nameState,
            username = usernameState,
            mobileNumber = phoneState,
            guest = guestState.toInt(),
            fromPreview = true,
            onDismiss = {
                showCustomerEdit = false
            },
            onCustomerUpdate = { _name, _email, _phone ->
                nameState = _name
                usernameState = _email
                phoneState = _phone
            }
        )
    }

    // Edits date and time. The returned time must keep the " | " form that the booking calls split
    // on.
    if (showTimeEdit) {
        TableBookingPage2(
            navController = navController,
            restaurantId = restaurantId,
            restaurantName = restaurantName,
            guest = guestState.toInt(),
            fromPreview = true,
            pSelectedDate = dateState,
            selectTime = timeState,
            onDismiss = {
                showTimeEdit = false
            },
            onTimeUpdate = { _date, _time ->
                dateState = _date
                timeState = _time
            }
        )
    }

    // Edits guest count and instructions. The original guestCount is passed as guest and the
    // current choice as noOfPersion; the returned guest value must parse as an integer.
    if (showGuestEdit) {
        TableBookingPage3(
            navController = navController,
            baseViewModel = baseViewModel,
            restaurantId = restaurantId,
            restaurantName = restaurantName,
            guest = guestCount.toInt(),
            noOfPersion = guestState.toInt(),
            fromPreview = true,
            instructions = instructionState,
            onDismiss = {
                showGuestEdit = false
            },
            onGuestUpdate = { _guest, _instruction ->
                guestState = _guest
                instructionState = _instruction
            }
        )
    }

    // The sheet body holds the preview column with the loading overlay drawn over it in a Box.
    BaseBottomSheetDialog(
        title = "Booking preview",
        isDrawRequired = true,
        isFullHeight = true,
        isSwiped = false,
        isKeyboardOpen = enableBtn,
        onDismiss = onDismiss,
        titleAlign = TextAlign.Center,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        content = {
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .navigationBarsPadding(),
                contentAlignment = Alignment.Center
            ) {
                // Scrolls vertically so the preview and the Confirm button stay reachable when the
                // content is taller than the sheet.
                Column(
                    modifier = modifier
                        .verticalScroll(rememberScrollState())
                        .background(Color.White, RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp))
                ) {
                    // Date and time share one row, and its Edit opens TableBookingPage2.
                    Row(
                        modifier = modifier.padding(top = 20.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = modifier.weight(1f)) {
                            CommonTextViewSize14(
                                modifier.alpha(0.5f).padding(horizontal = 16.dp),
                                stringResource(R.string.date),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(500),
                                color = mateBlack,
                                fontFamily = gilroyNormalFont
                            )
                            CommonTextViewSize16(
                                modifier.padding(horizontal = 16.dp),
                                dateState,
                                fontWeight = FontWeight(400),
                                fontFamily = gilroySemiFont
                            )
                        }
                        Column(modifier = modifier.weight(1f)) {
                            CommonTextViewSize14(
                                modifier.alpha(0.5f).padding(horizontal = 16.dp),
                                stringResource(R.string.time),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(500),
                                color = mateBlack,
                                fontFamily = gilroyNormalFont
                            )
                            CommonTextViewSize16(
                                modifier.padding(horizontal = 16.dp),
                                timeState,
                                fontWeight = FontWeight(400),
                                fontFamily = gilroySemiFont,
                                maxLines = 5
                            )
                        }
                        CommonTextViewSize16(
                            modifier
                                .padding(horizontal = 16.dp)
                                .clickable { showTimeEdit = true },
                            "Edit",
                            fontWeight = FontWeight(400),
                            color = primaryColor,
                            fontFamily = gilroySemiFont
                        )
                    }
                    HorizontalDivider(
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        thickness = 1.dp,
                        color = outline_grey
                    )
                    // The restaurant name comes from the parameter, not from the fetched
                    // restaurant.
                    CommonTextViewSize14(
                        modifier.alpha(0.5f).padding(horizontal = 16.dp),
                        stringResource(R.string.restaurant),
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500),
                        color = mateBlack,
                        fontFamily = gilroyNormalFont
                    )
                    CommonTextViewSize16(
                        modifier.padding(horizontal = 16.dp),
                        restaurantName,
                        fontWeight = FontWeight(400),
                        fontFamily = gilroySemiFont
                    )
                    MarginVertical(10)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(modifier = modifier.weight(1f)) {
                            CommonTextViewSize14(
                                modifier.alpha(0.5f).padding(horizontal = 16.dp),
                                stringResource(R.string.no_of_guests),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(500),
                                color = mateBlack,
                                fontFamily = gilroyNormalFont
                            )
                            CommonTextViewSize16(
                                modifier.padding(horizontal = 16.dp),
                                guestState,
                                fontWeight = FontWeight(400),
                                fontFamily = gilroySemiFont
                            )
                        }
                        // Opens TableBookingPage3, which edits both guests and instructions.
                        CommonTextViewSize16(
                            modifier
                                .padding(horizontal = 16.dp)
                                .clickable { showGuestEdit = true },
                            "Edit",
                            fontWeight = FontWeight(400),
                            color = primaryColor,
                            fontFamily = gilroySemiFont
                        )
                    }
                    HorizontalDivider(
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        thickness = 1.dp,
                        color = outline_grey
                    )
                    // The instructions row appears only when the text is not empty. Its Edit opens
                    // the same guest sheet, since that sheet also edits the instructions.
                    if (instructionState.toNonNullString() != "") {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Column(modifier = modifier.weight(1f)) {
                                CommonTextViewSize14(
                                    modifier.alpha(0.5f).padding(horizontal = 16.dp),
                                    stringResource(R.string.special_instructions),
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(500),
                                    color = mateBlack,
                                    fontFamily = gilroyNormalFont
                                )
                                CommonTextViewSize16(
                                    modifier.padding(horizontal = 16.dp),
                                    instructionState,
                                    fontWeight = FontWeight(400),
                                    fontFamily = gilroySemiFont,
                                    maxLines = 5
                                )
                            }
                            CommonTextViewSize16(
                                modifier
                                    .padding(horizontal = 16.dp)
                                    .clickable { showGuestEdit = true },
                                "Edit",
                                fontWeight = FontWeight(400),
                                color = primaryColor,
                                fontFamily = gilroySemiFont
                            )
                        }
                        Divider(
                            modifier = modifier
                                .fillMaxWidth()
                                .padding(16.dp),
                            thickness = 1.dp,
                            color = outline_grey
                        )
                    }
                    // Contact details, with the payment amount below them. Its Edit opens
                    // TableBookingPage1.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Column(modifier = modifier.weight(1f)) {
                            CommonTextViewSize14(
                                modifier.alpha(0.5f).padding(horizontal = 20.dp),
                                stringResource(R.string.name),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(500),
                                color = mateBlack,
                                fontFamily = gilroyNormalFont
                            )
                            CommonTextViewSize16(
                                modifier.padding(horizontal = 20.dp),
                                nameState,
                                fontWeight = FontWeight(400),
                                fontFamily = gilroySemiFont
                            )
                            MarginVertical(10)
                            CommonTextViewSize14(
                                modifier.alpha(0.5f).padding(horizontal = 20.dp),
                                stringResource(R.string.email_address),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(500),
                                color = mateBlack,
                                fontFamily = gilroyNormalFont
                            )
                            CommonTextViewSize16(
                                modifier.padding(horizontal = 20.dp),
                                usernameState,
                                fontWeight = FontWeight(400),
                                fontFamily = gilroySemiFont
                            )
                            MarginVertical(10)
                            CommonTextViewSize14(
                                modifier.alpha(0.5f).padding(horizontal = 20.dp),
                                stringResource(R.string.phone_number),
                                fontSize = 12.sp,
                                fontWeight = FontWeight(500),
                                color = mateBlack,
                                fontFamily = gilroyNormalFont
                            )
                            CommonTextViewSize16(
                                modifier.padding(horizontal = 20.dp),
                                phoneState,
                                fontWeight = FontWeight(400),
                                fontFamily = gilroySemiFont
                            )
                            // Hidden when booking_payment is "none" in any case. For per_person
                            // with booking_amount 12.5 and 4 guests, the label shows the
                            // per-person 12.5 and the line below it shows a total of 50.0 from
                            // format().
                            if (!restaurant.booking_payment.equals("none", ignoreCase = true)) {
                                MarginVertical(10)
                                val amountLabel =
                                    if (restaurant.booking_payment.equals("per_person", ignoreCase = true)) {
                                        "Per Person Amount (${currencySymbol(myPreferences)}${restaurant.booking_amount})"
                                    } else {
                                        "Pay to confirm the booking"
                                    }
                                CommonTextViewSize14(
                                    modifier.alpha(0.5f).padding(horizontal = 20.dp),
                                    amountLabel,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(500),
                                    color = mateBlack,
                                    fontFamily = gilroyNormalFont
                                )
                                val amountText =
                                    if (restaurant.booking_payment.equals("per_person", ignoreCase = true)) {
                                        "Total Payable Amount: ${currencySymbol(myPreferences)}${(restaurant.booking_amount * guestState.toInt()).format()}"
                                    } else {
                                        "${currencySymbol(myPreferences)}${restaurant.booking_amount}"
                                    }
                                CommonTextViewSize16(
                                    modifier.padding(horizontal = 20.dp),
                                    amountText,
                                    fontWeight = FontWeight(400),
                                    fontFamily = gilroySemiFont
                                )
                            }
                        }
                        CommonTextViewSize16(
                            modifier
                                .padding(horizontal = 16.dp)
                                .clickable { showCustomerEdit = true },
                            "Edit",
                            fontWeight = FontWeight(400),
                            color = primaryColor,
                            fontFamily = gilroySemiFont
                        )
                    }
                    MarginVertical(30)
                    // Enabled only when no booking call is in flight, enableBtn is set and nothing
                    // is loading, so repeated taps cannot start overlapping requests.
                    Row(
                        modifier = modifier
                            .background(primaryColor, RoundedCornerShape(40.dp))
                            .clip(RoundedCornerShape(40.dp))
                            .align(Alignment.CenterHorizontally)
                            .clickable(
                                enabled = !callBookTableApi && enableBtn && !isLoading,
                                onClick = {
                                    // A phone number must be verified before the table is booked;
                                    // once booked, a card is picked to pay for it
                                    if (myPreferences.loggedInUser?.phone_number.toNonNullString().isEmpty()) {
                                        // With no stored phone number, verification comes first;
                                        // the booking starts only after a verified result.
                                        showPhoneVerifySheet = true
                                    } else if (bookingId.isEmpty()) {
                                        enableBtn = false
                                        callBookTableApi = true
                                    } else {
                                        // A booking already exists, for example after a cancelled
                                        // payment, so the same booking goes straight to card
                                        // selection instead of being created again.
                                        selectCard = true
                                    }
                                }
                            ),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CommonTextViewSize14(
                            modifier.padding(horizontal = 20.dp, vertical = 15.dp),
                            stringResource(R.string.confirm),
                            color = white,
                            textAlign = TextAlign.Center
                        )
                        // Shown during the booking request and during payment or the final update.
                        if (callBookTableApi || isLoading) {
                            CircularProgressIndicator(
                                modifier = modifier
                                    .padding(end = 10.dp)
                                    .size(20.dp),
                                color = Color.White,
                                strokeWidth = 4.dp,
                                trackColor = MaterialTheme.colorScheme.primary
                            )
                        }
                    }
                    MarginVertical(30)
                }
                // Drawn last in the Box so it covers the preview while the restaurant detail
                // loads.
                if (loadRestaurant) {
                    LoadingUiComponent()
                }
            }
        }
    )
}
