/*
 * Renders the checkout screen for a basket held in a CartViewModel and drives order placement
 * through a chain of boolean state flags. The place-order button sets performPlaceOrder, which
 * sends the order through the BaseViewModel. On success the returned id goes to doPayment: a
 * stripe method goes through callPaymentIntentApi and the Stripe payment launcher, and any other
 * method raises navigateToOrderConfirmation directly. Further flags control dialogs and API calls
 * for vouchers, the deliverable-address check, address updates, a profile refresh and order notes;
 * each block composes only while its flag is true and clears the flag once its result arrives.
 * showOrderPlaceLoader is shared by these steps and disables back navigation, the voucher row and
 * the place-order button while an order is in flight.
 */
package com.alvarix.ui.checkout

import android.util.Log
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.lifecycle.LiveData
import com.alvarix.model.AddressModel
import com.alvarix.utils.Resource
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.getTip
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.credit.CreatePaymentIntent
import com.alvarix.ui.edit_user_details.EditDetailsDialog
import com.alvarix.ui.my_addresses.SelectAddressesDialog
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.coupon.CouponsBottomSheet
import com.alvarix.ui.online_basket.UpdateCurrentAddress
import com.alvarix.ui.payment.NavigateToNextScreen
import com.alvarix.ui.payment.PaymentScreen
import com.alvarix.ui.payment.rememberPaymentLauncher
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.ui.verify_email.VerifyEmailDialog
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.format
import com.alvarix.utils.getDeliveryDate
import com.alvarix.utils.showCustomToast
import com.stripe.android.model.ConfirmPaymentIntentParams
import com.stripe.android.payments.paymentlauncher.PaymentResult
import kotlinx.coroutines.launch
import com.alvarix.utils.Status

/**
 * Shows a title, a message and Cancel/Okay buttons in a dialog. The same modifier is passed to the
 * column and to both texts, so any size or padding the caller supplies applies to each of them.
 */
@Composable
fun ApplyVoucherConfirmationDialog(
    modifier: Modifier = Modifier,
    message: String,
    title: String,
    onDismiss: () -> Unit,
    onRemove: () -> Unit
) {
    // Tapping outside the dialog or pressing back calls only onDismiss, never onRemove, so the
    // voucher request is sent only from the Okay button.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(white, RoundedCornerShape(16.dp))
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CommonTextViewSize24(
                modifier = modifier.padding(horizontal = 16.dp),
                text = title,
                fontSize = 20.sp,
                fontWeight = FontWeight(700),
                color = primaryColor,
                textAlign = TextAlign.Center,
                fontFamily = gilroyNormalFont
            )
            CommonTextViewSize14(
                modifier = modifier.padding(top = 24.dp, bottom = 30.dp),
                text = message,
                fontWeight = FontWeight(600),
                fontFamily = gilroyNormalFont,
                textAlign = TextAlign.Center
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                TextButton(
                    onClick = onDismiss,
                    contentPadding = PaddingValues(horizontal = 30.dp)
                ) {
                    Text(text = "Cancel")
                }
                // Okay calls onDismiss before onRemove. In CheckoutScreen this hides the dialog
                // before the promo request is sent and its result block starts reacting.
                AppThemeButton(
                    onClick = {
                        onDismiss()
                        onRemove()
                    },
                    txtResId = "Okay",
                    padValue = PaddingValues(horizontal = 20.dp, vertical = 10.dp)
                )
            }
        }
    }
}

/**
 * navController may be null; navigation and back calls then do nothing because they go through
 * safe calls. viewModel is nullable in the signature, but the code dereferences it with !! from
 * the address-dialog check onward, so a CartViewModel must be supplied.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CheckoutScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController? = null,
    baseViewModel: BaseViewModel = hiltViewModel(),
    viewModel: CartViewModel? = viewModel(),
) {
    // Preferences come from the application singleton. They supply the currency symbol, site
    // settings and rewards, and they store the current address, the refreshed user and the last
    // order.
    val ourInstance = MyApp.ourInstance
    val myPreferences = ourInstance.myPreferences
    val currency = ourInstance.myPreferences.currencySymbol()
    var isCartLoading by remember { mutableStateOf(false) }
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var showCouponSheet by remember { mutableStateOf(false) }
    var showCouponConfirmationDialog by remember { mutableStateOf(false) }
    var showOrderNoteDialog by remember { mutableStateOf(false) }
    var callApplyVoucherApi by remember { mutableStateOf(false) }
    var isPromoError by remember { mutableStateOf(false) }
    var isTipError by remember { mutableStateOf(false) }
    // Starts true, so on entry the screen asks the server whether the default address is
    // deliverable, as soon as a user and a default address are present.
    var callDeliverableAddressApi by remember { mutableStateOf(true) }
    // Starts true, so the address-update block runs once on entry and recalculates the cart
    // totals.
    var updateAddress by remember { mutableStateOf(true) }
    var showEditDetailsSheet by remember { mutableStateOf(false) }
    var showVerifyPhone by remember { mutableStateOf(false) }
    var getProfileCall by remember { mutableStateOf(false) }
    // Order placement runs through three flags. performPlaceOrder leads to callPaymentIntentApi
    // for stripe, then to the launcher callback, then to navigateToOrderConfirmation.
    // showOrderPlaceLoader stays on along that path until a step fails.
    var performPlaceOrder by remember { mutableStateOf(false) }
    var navigateToOrderConfirmation by remember { mutableStateOf(false) }
    var showOrderPlaceLoader by remember { mutableStateOf(false) }
    var callPaymentIntentApi by remember { mutableStateOf(false) }
    // Held in state so the params built from the payment-intent response remain readable by the
    // launcher call that follows in the same callback.
    val confirmPaymentParams = remember { mutableStateOf<ConfirmPaymentIntentParams?>(null) }
    // Stays empty until the place-order API returns an id. The navigation block requires it to be
    // non-empty, and the payment intent is created for it.
    var orderId by remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()
    val context = LocalContext.current
    var addTip by remember { mutableStateOf("") }
    val listOfTip = remember { mutableStateListOf<String>() }
    // Cleared and refilled from getTip on every recomposition, so the tip row always shows what
    // getTip returns at that moment and never collects duplicates.
    listOfTip.clear()
    listOfTip.addAll(getTip())

    // Stripe reports the outcome of confirm here. Completed returns early, leaving the loader on
    // and navigateToOrderConfirmation true for the navigation block. Canceled and Failed show a
    // toast and fall through to clear both flags, which enables the button again.
    val paymentLauncher = rememberPaymentLauncher { result ->
        when (result) {
            PaymentResult.Canceled -> {
                Log.e("TAG", "handlePaymentCancel: $result")
                context.showCustomToast("Payment Canceled, Please retry")
            }

            PaymentResult.Completed -> {
                Log.e("TAG", "handlePaymentResult: $result")
                navigateToOrderConfirmation = true
                return@rememberPaymentLauncher
            }

            is PaymentResult.Failed -> {
                context.showCustomToast("Card authentication failed, Please retry")
                Log.e("TAG", "handlePaymentFaile: $result")
            }
        }
        showOrderPlaceLoader = false
        navigateToOrderConfirmation = false
    }

    // Stripe payments go through a payment intent, other methods confirm the order directly
    fun doPayment() {
        if (viewModel?.selectedPayment?.value != null) {
            // The type is compared ignoring case, so any capitalisation of "stripe" takes the
            // payment-intent path. Every other type navigates straight to confirmation without an
            // online payment step.
            if (viewModel?.selectedPayment?.value?.type.equals("stripe", true)) {
                callPaymentIntentApi = true
                showOrderPlaceLoader = true
            } else {
                navigateToOrderConfirmation = true
            }
        }
    }

    // Composes CreatePaymentIntent while the flag is set. The amount is the cart total, less the
    // user's wallet amount when split is on, passed through format(). For example, a total of 30
    // and a wallet of 12.5 with split on gives 17.5. The callback clears the flag, which removes
    // this block on the next composition.
    if (callPaymentIntentApi) {
        CreatePaymentIntent(
            baseViewModel = baseViewModel,
            paymentMethod = viewModel?.selectedPayment?.value!!,
            orderId = orderId,
            restaurantId = viewModel?.restaurant?.value!!.id.toString(),
            amount = (if (viewModel?.split?.value!!) {
                viewModel?.cartTotal!! - viewModel?.loggedInUser?.wallet_amount!!
            } else {
                viewModel?.cartTotal!!
            }).format(),
        ) { responce, isSuccess ->
            if (isSuccess) {
                if (responce != null) {
                    try {
                        // The confirm params are built from the selected method's stripe_token_id
                        // as the payment method id and the response's payment_intent_id as the
                        // client secret. The launcher then runs the confirmation and reports back
                        // through the callback declared above.
                        confirmPaymentParams.value = ConfirmPaymentIntentParams.createWithPaymentMethodId(
                            paymentMethodId = viewModel?.selectedPayment?.value!!.stripe_token_id!!,
                            clientSecret = responce.payment_intent_id.toNonNullString()
                        )
                        paymentLauncher.confirm(confirmPaymentParams.value!!)
                        showOrderPlaceLoader = true
                    } catch (e: Exception) {
                        e.printStackTrace()
                        Log.e("TAG", "PaymentLauncher: ${e.printStackTrace()}")
                        showOrderPlaceLoader = false
                        context.showCustomToast("Something went wrong!")
                    }
                }
            } else {
                // A failed intent call turns the loader off so the button can be pressed again.
                // orderId still holds the id from the earlier place-order call.
                showOrderPlaceLoader = false
            }
            // Cleared in every callback, so the payment intent is requested at most once for each
            // time the flag is raised.
            callPaymentIntentApi = false
        }
    }

    // While performPlaceOrder is set, this block turns the loader on, sends the order parameters
    // once and waits for a new placeOrder value before acting.
    if (performPlaceOrder) {
        showOrderPlaceLoader = true
        // Remembers the value present when the block enters composition. The identity check below
        // then accepts only an object the LiveData emits afterwards, so a result left over from an
        // earlier attempt is not read as this call's answer.
        val previousPlaceOrder = remember { baseViewModel.placeOrder.value }
        val placeOrderState = baseViewModel.placeOrder.observeAsState()
        // Keyed on Unit, so the order is sent once each time this block enters composition, not on
        // every recomposition while it waits.
        LaunchedEffect(Unit) {
            baseViewModel.callPlaceOrder(viewModel!!.generateOrderParams())
        }
        // A null, loading or earlier result keeps the block composed and waiting for the result.
        when (if (placeOrderState.value !== previousPlaceOrder) placeOrderState.value?.status else null) {
            Status.SUCCESS -> {
                // Only a non-empty id starts payment. It is stored in orderId before doPayment
                // because both the intent call and the navigation block read it.
                if (!placeOrderState.value?.data?.id?.toString().toNonNullString().equals("")) {
                    context.showCustomToast("Your order is processing...")
                    orderId = placeOrderState.value?.data?.id.toString()
                    doPayment()
                } else {
                    showOrderPlaceLoader = false
                }
                // Clearing the flag removes this block, including its observer and effect, until
                // the next press of the place-order button.
                performPlaceOrder = false
            }

            Status.ERROR -> {
                // An error ends the attempt, hides the loader and re-enables the button. No
                // payment or navigation follows.
                showOrderPlaceLoader = false
                performPlaceOrder = false
                LocalContext.current.showCustomToast("Something went wrong!")
            }

            else -> {}
        }
    }
    // Both the flag and a non-empty orderId are needed. A non-stripe payment arrives here straight
    // from doPayment, and a stripe payment from the Completed launcher result.
    if (
        navigateToOrderConfirmation &&
        !orderId.toNonNullString().equals("")
    ) {
        // NavigateToNextScreen receives the controller, the id and the preferences and reports a
        // boolean. Only true clears the stored order restaurant, records this order as the last
        // one, marks it to be shown and navigates to the ORDER_CONFIRMATION route followed by "/"
        // and the id.
        NavigateToNextScreen(
            navController = navController,
            orderId = orderId,
            myPreferences = myPreferences,
        ) {
            if (it) {
                myPreferences.deleteOrderRestaurant()
                myPreferences.saveLastOrderId(orderId)
                myPreferences.showLastOrder(true)
                navController?.navigate(
                    NavigationItem.ORDER_CONFIRMATION.route + "/" + orderId
                ) {
                    // Reset inside the NavOptions builder, which navigate runs while building its
                    // options, so this block does not trigger a second navigation.
                    navigateToOrderConfirmation = false
                }
            }
        }
    }
    // Opened by the place-order button when the user has no first name or phone number. onUpdate
    // reloads the saved user from preferences and writes the edited name, username and phone onto
    // that copy, so the next press finds the fields filled.
    if (showEditDetailsSheet) {
        EditDetailsDialog(
            baseViewModel = baseViewModel,
            name = viewModel!!.loggedInUser?.first_name.toNonNullString(),
            username = viewModel.loggedInUser?.username.toNonNullString(),
            phone = viewModel.loggedInUser?.phone_number.toNonNullString(),
            onDismiss = {
                showEditDetailsSheet = false
            },
            onUpdate = { _name, _email, _phone ->
                viewModel.loggedInUser =
                    MyApp.ourInstance.myPreferences.getLoggedInUser()
                viewModel.loggedInUser?.first_name = _name
                viewModel.loggedInUser?.username = _email
                viewModel.loggedInUser?.phone_number = _phone
            }
        )
    }

    if (showVerifyPhone) {
        // Dismissing the verification dialog sets getProfileCall, which refreshes the user from
        // the server. Opening it requires the user's phone number to be non-null because of the
        // !!.
        VerifyEmailDialog(
            onDismissResult = {
                showVerifyPhone = false
                getProfileCall = true
            },
            pageType = 2,
            inputString = viewModel!!.loggedInUser?.phone_number!!,
        )
    }

    // The address-picker flag lives on the CartViewModel. A picked address is saved as the current
    // address and copied to the default address. Both address flags are then raised, so
    // deliverability is checked again and the totals are recalculated.
    if (viewModel!!.showSelectAddressDialog.value) {
        SelectAddressesDialog(
            onDismiss = {
                viewModel!!.showSelectAddressDialog.value = false
            },
            restaurantId = viewModel.restaurant.value!!.id.toString(),
            onDialogResult = { address, postCode ->
                viewModel!!.deliverableAddress.value = address
                myPreferences.saveCurrentAddress(
                    viewModel!!.deliverableAddress.value
                )
                viewModel!!.defaultAddress.value =
                    viewModel!!.deliverableAddress.value
                callDeliverableAddressApi = true
                updateAddress = true
            },
        )
    }
    // The dialog returns a note and an instruction. orderNote keeps only the note, while
    // orderNoteWithMsg joins the non-empty parts with a comma: "Ring bell" and "Leave at door"
    // become "Ring bell,Leave at door", and an instruction on its own stays unchanged.
    if (showOrderNoteDialog) {
        OrderInstructionDialog(
            onDismiss = { showOrderNoteDialog = false },
            existingNote = viewModel.orderNote.value.toNonNullString(),
            viewModel = viewModel
        ) { note, _instruction ->
            val builder = StringBuilder()
            if (!note.toNonNullString().equals("")) {
                builder.append(note)
            }
            if (!_instruction.toNonNullString().equals("")) {
                if (builder.isNotEmpty()) {
                    builder.append(",")
                }
                builder.append(_instruction)
            }
            viewModel!!.orderNote.value = note
            viewModel!!.orderNoteWithMsg.value = builder.toString()
        }
    }

    // The picker writes the chosen method to selectedPayment. That value decides the button label
    // and the path doPayment takes.
    if (viewModel.showPaymentDialog.value) {
        PaymentScreen(
            cartViewModel = viewModel,
            previousSelected = viewModel.selectedPayment.value,
            onDismiss = {
                viewModel!!.showPaymentDialog.value = false
            },
            onUpdate = { payment_method ->
                viewModel!!.selectedPayment.value = payment_method
            },
        )
    }
    // The site settings (charity) and the user's reward scheme, both saved by the splash, join the
    // basket; applyRewards offers the reward the offer check allows and totals again.
    LaunchedEffect(Unit) {
        viewModel.siteSettings.value = myPreferences.siteSetting
        viewModel.appliedRewards.value = myPreferences.rewardPoint
        viewModel.applyRewards()
    }
    // UpdateCurrentAddress receives the deliverable address, the default postcode and the default
    // address and returns an address and a second value. A non-null address replaces the
    // deliverable one, the second value becomes currentAddress, and the totals are recalculated
    // before the flag clears.
    if (updateAddress) {
        UpdateCurrentAddress(
            viewModel.deliverableAddress.value,
            viewModel.defaultPostcode.value,
            viewModel.defaultAddress.value
        ) { address, s ->
            if (address != null) {
                viewModel!!.deliverableAddress.value = address
            }
            viewModel!!.currentAddress.value = s
            viewModel!!.cartCalculations()
            updateAddress = false
        }
    }
    // Refreshes the user with the same stale-value guard used for order placement. On success the
    // fresh user is saved to preferences and set on the cart view model; on error the flag simply
    // clears and the old user stays.
    if (getProfileCall) {
        val previousProfileDetail = remember { baseViewModel.getProfileDetail.value }
        val profileDetailState = baseViewModel.getProfileDetail.observeAsState()
        LaunchedEffect(true) {
            baseViewModel.callProfileDetail()
        }
        when (if (profileDetailState.value !== previousProfileDetail) profileDetailState.value?.status else null) {
            Status.SUCCESS -> {
                val user = profileDetailState.value!!.data
                myPreferences.saveLoggedInUser(user)
                viewModel.loggedInUser = user
                getProfileCall = false
            }

            Status.ERROR -> {
                getProfileCall = false
            }

            else -> {}
        }
    }
    // Cast to a nullable Resource of AddressModel so observeAsState yields a typed value. It is
    // observed on every composition, whether or not the lookup below is running.
    @Suppress("UNCHECKED_CAST")
    val deliverableAddressState = (baseViewModel.deliervableAddress as LiveData<Resource<AddressModel>?>).observeAsState()
    // The lookup runs only while its flag is set and a logged-in user and a default address exist.
    // It sends the default address id, the user id and the restaurant id once per entry into
    // composition.
    if (callDeliverableAddressApi && viewModel.loggedInUser != null && viewModel.defaultAddress.value != null) {
        LaunchedEffect(true) {
            val restaurantId = viewModel!!.restaurant.value?.id.toString()
            val addressId = viewModel!!.defaultAddress.value!!.id.toString()
            val userId = viewModel!!.loggedInUser?.id.toString()
            baseViewModel.getDeliverableAddress(addressId, userId, restaurantId)
        }
        if (deliverableAddressState.value != null) {
            when (deliverableAddressState.value?.status) {
                Status.LOADING -> {}
                // A success with data replaces the deliverable address, hands off to the update
                // block and ends the lookup. In every success case the model is cleared in the
                // BaseViewModel, so the same result is not handled twice.
                Status.SUCCESS -> {
                    if (deliverableAddressState.value?.data != null) {
                        viewModel.deliverableAddress.value = deliverableAddressState.value?.data
                        updateAddress = true
                        callDeliverableAddressApi = false
                    }
                    baseViewModel.clearDeliverableAddressModel()
                }

                else -> {
                    // Any status other than loading or success ends the lookup and leaves the
                    // current address unchanged.
                    callDeliverableAddressApi = false
                }
            }
        }
    }
    // Confirms a typed voucher code before sending it, because redeeming removes existing offers.
    // With a restaurant and a non-empty code, the trimmed code, order type and delivery date are
    // sent and the result block below starts listening. Otherwise the voucher row turns red
    // through isPromoError.
    if (showCouponConfirmationDialog) {
        ApplyVoucherConfirmationDialog(
            modifier = modifier,
            message = "If you redeem a voucher, any existing offers will be removed",
            title = "Redeem Voucher",
            onDismiss = {
                showCouponConfirmationDialog = false
            },
            onRemove = {
                if (viewModel.restaurant.value != null && !viewModel.promoCode.value.toNonNullString()
                        .equals("")
                ) {
                    callApplyVoucherApi = true
                    baseViewModel.callApplyPromoApi(
                        restaurantId = viewModel.restaurant.value?.id.toString(),
                        viewModel.promoCode.value.trim(),
                        order_type = viewModel.orderType.value,
                        deliveryDate = getDeliveryDate(viewModel.firstDate.value).toNonNullString()
                    )
                    isPromoError = false
                } else {
                    callApplyVoucherApi = false
                    isPromoError = true
                }
            })
    }
    // Observed on every composition. callApplyVoucherApi decides whether a value is acted on, so a
    // promo result is handled only after the confirmation dialog has sent a request.
    val applyPromoCodeState = baseViewModel.applyPromoCode.observeAsState(null)
    if (callApplyVoucherApi && applyPromoCodeState.value != null) {
        when (applyPromoCodeState.value!!.status) {
            // A success stores the returned voucher on the cart and validates it.
            // checkApplyVoucher is set true in both the success and error branches, and the flag
            // clears so the result is handled once.
            Status.SUCCESS -> {
                if (applyPromoCodeState.value?.data != null) {
                    viewModel.appliedVoucher.value = applyPromoCodeState.value?.data!!
                    viewModel.validateVoucher(true)
                }
                viewModel.checkApplyVoucher.value = true
                callApplyVoucherApi = false
            }

            // An error shows the server message and resets the cart's voucher fields: validity and
            // the applied flag to false, discount to 0, no voucher, not from the list. It then
            // calls validateVoucher(false).
            Status.ERROR -> {
                context.showCustomToast(applyPromoCodeState.value?.message.toString())
                viewModel.validVoucher.value = false
                viewModel.voucherApplied.value = false
                viewModel.voucherDiscount.value = 0f
                viewModel.appliedVoucher.value = null
                viewModel.fromList.value = false
                viewModel.validateVoucher(false)
                viewModel.checkApplyVoucher.value = true
                callApplyVoucherApi = false
                Log.e("TAG", "CartCheckout voucher: ${applyPromoCodeState.value?.message}")
            }

            else -> {}
        }
    }
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(offWhite)
    ) {
        // While isCartLoading is true, a placeholder image and a loading text replace the whole
        // checkout body and the place-order bar.
        if (isCartLoading) {
            Box(
                modifier = modifier
                    .fillMaxSize()
                    .background(offWhite)
            ) {
                Column(
                    modifier = modifier.align(Alignment.Center),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Image(
                        painter = painterResource(id = R.drawable.img_searching_restaurant),
                        contentDescription = ""
                    )
                    CommonTextViewSize16(
                        modifier = modifier.padding(vertical = 8.dp),
                        text = "Loading the cart Items...",
                        fontWeight = FontWeight(500),
                        color = grey,
                        textAlign = TextAlign.Center
                    )
                }
            }
        } else {
            Column {
                Card(
                    modifier = modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(0.dp),
                    colors = CardDefaults.cardColors(containerColor = white),
                    elevation = CardDefaults.cardElevation(0.dp)
                ) {
                    // The title is the restaurant name, or "Checkout" when the name is empty.
                    // restaurant.value must be non-null here because of the !!.
                    HeaderViewWithCenterTitleAndBack(
                        modifier = modifier.padding(horizontal = 8.dp),
                        title = if (!viewModel?.restaurant?.value!!.restaurant_name.toNonNullString()
                                .equals("")
                        ) {
                            viewModel?.restaurant?.value!!.restaurant_name.toNonNullString()
                        } else {
                            "Checkout"
                        },
                        onBackClick = {
                            if (!showOrderPlaceLoader) {
                                // Back from the header is ignored while an order is in progress,
                                // matching the system BackHandler below.
                                navController?.popBackStack()
                            }
                        }
                    )
                }
                Column(modifier = modifier.fillMaxSize()) {
                    LazyColumn(modifier = modifier.weight(1f)) {
                        item {
                            Column(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .padding(16.dp)
                            ) {
                                // Shows the combined note and instruction text, and tapping it
                                // opens the instruction dialog prefilled with the stored note.
                                CommonTextViewSize14(
                                    modifier = modifier
                                        .fillMaxWidth()
                                        .clickable { showOrderNoteDialog = true },
                                    text = viewModel.orderNoteWithMsg.value.toNonNullString()
                                )
                                Row(
                                    modifier = modifier.fillMaxWidth(),
                                    horizontalArrangement = Arrangement.SpaceEvenly
                                ) {
                                    // Each label is the currency symbol followed by the tip text.
                                    // A tap highlights it through addTip and stores it on the cart
                                    // parsed with toFloat, so "2" becomes 2.0f.
                                    listOfTip.forEach { tip ->
                                        CommonTextViewSize14(
                                            modifier = modifier.clickable {
                                                addTip = tip
                                                viewModel.cartTip.value = tip.toFloat()
                                                isTipError = false
                                            },
                                            text = currency + tip,
                                            color = if (addTip == tip) primaryColor else grey
                                        )
                                    }
                                }
                                // Shows the current code, or a prompt when there is none. It turns
                                // red after a rejected confirmation and is disabled while an order
                                // is being placed.
                                CommonTextViewSize14(
                                    modifier = modifier
                                        .fillMaxWidth()
                                        .clickable(enabled = !showOrderPlaceLoader) {
                                            showCouponSheet = true
                                        },
                                    text = viewModel.promoCode.value.toNonNullString().ifEmpty { "Voucher & Discount Codes" },
                                    color = if (isPromoError) Color.Red else primaryColor
                                )
                                // The rewards card shows while the basket may redeem points
                                // (applyRewards), the charity card while the site asks for a
                                // positive amount (CheckoutOrderDetailsItem).
                                if (viewModel.showRewards.value) RewardsContent(modifier, viewModel)
                                if (viewModel.siteSettings.value != null && viewModel.siteSettings.value!!.charity_amount > 0) {
                                    CharityContent(modifier, viewModel)
                                }
                                // The price breakdown and total (CheckoutSummaryContent).
                                CheckoutSummaryContent(modifier, viewModel, currency)
                            }
                            // A voucher chosen in the sheet skips the confirmation dialog. It is
                            // set straight on the cart along with its code and whether it came
                            // from the list, then validated.
                            if (showCouponSheet) {
                                // The voucher sheet takes the code (or a listed voucher), confirms and
                                // applies it; the applied voucher then counts in the totals
                                // (CheckoutVoucherCardContent, VoucherSelectedHandler).
                                CouponsBottomSheet(
                                    orderType = viewModel.orderType.value.toNonNullString(),
                                    restaurantId = viewModel.restaurant.value?.id.toString(),
                                    sheetState = sheetState,
                                    baseViewModel = baseViewModel,
                                    onDismiss = { showCouponSheet = false },
                                    cartViewModel = viewModel,
                                    onVoucherApplied = { voucher, fromList ->
                                        viewModel.appliedVoucher.value = voucher
                                        viewModel.promoCode.value = voucher.voucher_code.toNonNullString()
                                        viewModel.fromList.value = fromList
                                        viewModel.validateVoucher(true)
                                        viewModel.checkApplyVoucher.value = true
                                    }
                                )
                            }
                        }
                    }
                    Card(
                        colors = CardDefaults.cardColors(containerColor = white),
                        elevation = CardDefaults.cardElevation(0.dp)
                    ) {
                        // A debounced button: it drops repeat taps within 500 ms and is disabled
                        // while the loader shows. Once isValidOrder passes, a missing name or
                        // phone opens the details dialog instead of starting placement.
                        Row(
                            modifier = modifier
                                .align(Alignment.CenterHorizontally)
                                .fillMaxWidth()
                                .padding(horizontal = 30.dp, vertical = 20.dp)
                                .background(primaryColor, RoundedCornerShape(40.dp))
                                .clip(RoundedCornerShape(40.dp))
                                .debounceClickable(500L, !showOrderPlaceLoader) {
                                    // An address and a payment method come first (CheckoutPlaceOrderAction).
                                    if (!viewModel.isValidOrder()) return@debounceClickable
                                    if (viewModel.loggedInUser?.first_name.toNonNullString().equals("") ||
                                        viewModel.loggedInUser?.phone_number.toNonNullString().equals("")
                                    ) {
                                        showEditDetailsSheet = true
                                    } else {
                                        performPlaceOrder = true
                                    }
                                }
                                .padding(horizontal = 20.dp),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            // Reads "Pay & Place Order" only when the selected method's type is
                            // stripe, compared ignoring case. With no method, or any other type,
                            // it reads "Place Order".
                            val placeOrderText = if (viewModel!!.selectedPayment.value != null) {
                                if (viewModel.selectedPayment.value!!.type.equals("stripe", true)) {
                                    "Pay & Place Order"
                                } else {
                                    "Place Order"
                                }
                            } else {
                                "Place Order"
                            }
                            // While loading, a spinner is shown next to an empty text with the
                            // same padding and font size as the label, so the bar keeps its text
                            // line.
                            if (showOrderPlaceLoader) {
                                CircularProgressIndicator(modifier = modifier.size(20.dp))
                                CommonTextViewSize16(
                                    modifier = modifier.padding(vertical = 14.dp),
                                    text = "",
                                    fontSize = 18.sp,
                                    color = white,
                                    fontFamily = gilroySemiFont
                                )
                            } else {
                                CommonTextViewSize16(
                                    modifier = modifier
                                        .weight(1f)
                                        .padding(vertical = 14.dp),
                                    text = placeOrderText,
                                    fontSize = 18.sp,
                                    color = white,
                                    fontFamily = gilroySemiFont
                                )
                            }
                        }
                    }
                }
            }
            if (showOrderPlaceLoader) {
                // Blocks touches on the screen while the order is being placed
                Box(
                    modifier = modifier
                        .fillMaxSize()
                        .debounceClickable { }
                )
            }
        }
        // System back logs the three order flags and pops only when no order is in progress. A
        // press during placement or payment is therefore swallowed.
        BackHandler {
            Log.e(
                "TAG",
                "CheckoutScreen: Back $showOrderPlaceLoader , $performPlaceOrder, $navigateToOrderConfirmation"
            )
            if (!showOrderPlaceLoader) {
                navController?.popBackStack()
            }
        }
    }
    // Keyed on the context. When the screen leaves composition, or the context changes,
    // cartCalculations runs once more on the cart view model.
    DisposableEffect(key1 = context) {
        onDispose {
            viewModel.cartCalculations()
        }
    }
}
