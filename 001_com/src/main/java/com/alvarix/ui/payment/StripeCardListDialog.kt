/*
 * Shows a bottom sheet that loads the logged-in user's saved Stripe cards, lets the user pick one
 * or add a new one, and passes the chosen PaymentMethod to onUpdate. A LaunchedEffect asks
 * BaseViewModel for the cards. The observed LiveData response is turned into PaymentMethod entries
 * only once, during composition, and stored in a snapshot list that drives the LazyColumn. The
 * selection lives in two places that the click handler keeps in step: selectedPayment and each
 * entry's isSelected flag. Both exit paths that deliver a card call onDismiss first and then
 * onUpdate.
 */
package com.alvarix.ui.payment

import android.content.Context
import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.PaymentMethod
import com.alvarix.model.User
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroyNormalFont
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.White
import com.alvarix.utils.ProgressAnimateValue
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.showCustomToast
import java.util.Locale
import com.alvarix.utils.Status

/**
 * The selectedID parameter preselects the card with that id, but only when it is above zero.
 * fromReservation together with amount turns the confirm label into a pay label. The caller's
 * modifier is reused on many nested children, not just the outer one, so anything passed in
 * affects each of them.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun StripeCardListDialog(
    modifier: Modifier = Modifier,
    navController: NavHostController? = null,
    baseViewModel: BaseViewModel = hiltViewModel(),
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDismiss: () -> Unit,
    selectedID: Int,
    fromReservation: Boolean = false,
    amount: String = "",
    onUpdate: (PaymentMethod) -> Unit
) {
    val context: Context = LocalContext.current
    // The preferences object supplies both the logged-in user for the card request and the
    // currency symbol for the pay label.
    val myPreferences = MyApp.ourInstance.myPreferences
    // Starts as true so the spinner shows until the first response has been handled.
    var showLoader by remember { mutableStateOf(true) }
    // Cleared once the card list response has been handled
    var getCardList by remember { mutableStateOf(true) }
    // A snapshot list, so replacing an element with iterator.set recomposes the rows and updates
    // their selected look.
    val saveCardList = remember { mutableStateListOf<PaymentMethod>() }
    val cardListResponse by baseViewModel.getCardList.observeAsState()
    // The card that Confirm will deliver; it stays null until a preselected card matches or the
    // user taps a row.
    var selectedPayment by remember { mutableStateOf<PaymentMethod?>(null) }
    var showAddWalletDialog by remember { mutableStateOf(false) }
    // The add-card sheet is drawn on top of this one. A result from it closes this dialog and goes
    // straight to onUpdate without being added to saveCardList.
    if (showAddWalletDialog) {
        AddPaymentCardBottomSheet(onDismiss = {
            showAddWalletDialog = false
        }, onDismissResult = { it: PaymentMethod? ->
            selectedPayment = it
            onDismiss()
            onUpdate(selectedPayment!!)
        })
    }
    // Keyed on Unit, so the request is made once each time the dialog enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        val user: User? = myPreferences.loggedInUser
        val clientId = user?.id
        baseViewModel.callGetCards(clientId.toString(), "1")
    }
    // The response is handled inside the composable body. The flag makes SUCCESS or ERROR be
    // processed once, so later recompositions or emissions don't rebuild the list or undo the
    // user's selection.
    if (getCardList) {
        when (cardListResponse?.status) {
            Status.SUCCESS -> {
                // Clearing first keeps a rebuild from appending copies of cards already in the
                // list.
                saveCardList.clear()
                if (cardListResponse?.data != null) {
                    for (bean in cardListResponse?.data!!) {
                        // The masked label is four bullet characters, a space and the stored
                        // number; a card_number of "4242" becomes "•••• 4242".
                        val cardNumberWith = "\u2022\u2022\u2022\u2022 ${bean.card_number}"
                        // The brand is matched by substring, ignoring case, in a fixed order:
                        // mastercard, then american express, then visa. For example, "Visa Debit"
                        // gets ic_visa, while an empty or unknown brand falls through to
                        // ic_payment.
                        val brand = bean.card_brand.toNonNullString().lowercase(Locale.ROOT)
                        val res = when {
                            brand != "" && brand.contains("mastercard", true) -> R.drawable.ic_mastercard
                            brand != "" && brand.contains("american express", true) -> R.drawable.ic_american_express
                            brand != "" && brand.contains("visa", true) -> R.drawable.ic_visa
                            else -> R.drawable.ic_payment
                        }
                        // isSelected is true only when selectedID is positive and equals this
                        // card's id; with selectedID 0 every card starts unselected. paymentType
                        // is always "stripe" for cards built here.
                        saveCardList += PaymentMethod(
                            id = bean.id,
                            stripe_token_id = bean.stripe_token_id.toString(),
                            stripe_customer_id = bean.stripe_customer_id.toString(),
                            card_id = bean.card_id.toString(),
                            card_number = bean.card_number.toString(),
                            card_brand = bean.card_brand.toString(),
                            card_format = cardNumberWith,
                            exp_month = bean.exp_month,
                            exp_year = bean.exp_year,
                            cardLogo = res,
                            isSelected = selectedID > 0 && bean.id == selectedID,
                            paymentType = "stripe"
                        )
                    }
                    // If several cards are marked selected, the loop leaves the last one in list
                    // order as selectedPayment.
                    val list: List<PaymentMethod> = saveCardList.filter { it.isSelected }
                    for (obj in list) {
                        selectedPayment = obj
                    }
                }
                // Logs the number of cards received, or null when data is absent.
                Log.e("TAG", "Payment: Response " + cardListResponse?.data?.size)
                getCardList = false
                showLoader = false
            }

            // While loading, the spinner replaces the whole content area, including the add-card
            // and Confirm buttons.
            Status.LOADING -> showLoader = true

            // On error, the spinner is hidden and the list stays empty, with no message. The sheet
            // then offers only Add Card and Confirm.
            Status.ERROR -> {
                showLoader = false
                getCardList = false
            }

            else -> {}
        }
    }

    // The sheet itself is transparent and has no drag handle. The white column with rounded top
    // corners below draws the visible surface over a half-opaque black scrim.
    CustomModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        sheetBackgroundColor = Tranparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        sheetContent = {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .imePadding()
                    .navigationBarsPadding()
                    .background(Tranparent),
                contentAlignment = Alignment.BottomCenter
            ) {
                // The white background with 20 dp top corners is applied to the caller's modifier,
                // so this column is the visible panel.
                Column(
                    modifier = modifier.background(
                        Color.White,
                        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                    )
                ) {
                    HeaderViewWithCenterTitleAndBack(
                        modifier = modifier.padding(horizontal = 10.dp),
                        title = stringResource(R.string.select_card),
                        isBack = true,
                        isRightIcon = false,
                        onBackPressed = { onDismiss() },
                        fontSize = 24.sp
                    )
                    Spacer(modifier = modifier.height(8.dp))
                    // The spinner is drawn in white on a white panel, with its progress value
                    // taken from ProgressAnimateValue.
                    if (showLoader) {
                        Box(modifier = modifier.fillMaxSize()) {
                            CircularProgressIndicator(
                                progress = ProgressAnimateValue(LocalContext.current),
                                modifier = Modifier
                                    .size(40.dp)
                                    .align(Alignment.Center),
                                color = Color.White,
                                strokeWidth = 4.dp,
                                trackColor = MaterialTheme.colorScheme.surfaceVariant
                            )
                        }
                    } else {
                        // This is shown only after loading ends: the instructions, card list and
                        // add button on top, and the Confirm button pinned below.
                        Column(
                            modifier = modifier
                                .fillMaxSize()
                                .background(White)
                                .padding(horizontal = 20.dp)
                        ) {
                            // Passing null here turns off the overscroll effect for the list and
                            // buttons inside.
                            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                                // weight(1f) gives this column all the height left over, which
                                // pushes the Confirm card to the bottom of the panel.
                                Column(modifier = modifier.weight(1f)) {
                                    CommonTextViewSize14(
                                        modifier = modifier.fillMaxWidth(),
                                        text = stringResource(R.string.select_the_card_to_use_or_add_a_new_card),
                                        fontFamily = GilroyNormalFont,
                                        textAlign = TextAlign.Center
                                    )
                                    Spacer(modifier = modifier.height(8.dp))
                                    // The list and its top margin are skipped when there are no
                                    // cards, leaving only the instruction text and the add button.
                                    if (saveCardList.size > 0) {
                                        MarginVertical(10)
                                        LazyColumn {
                                            itemsIndexed(saveCardList) { _, method ->
                                                RestaurantPaymentMethodListRow(
                                                    paymentMethod = method,
                                                    onItemClick = {
                                                        val iterator = saveCardList.listIterator()
                                                        while (iterator.hasNext()) {
                                                            // Every entry is replaced on each tap so that only
                                                            // the tapped one ends up with isSelected true.
                                                            // Because a click that reaches the handler affects
                                                            // the entire list, tapping the selected card again
                                                            // keeps it selected.
                                                            val item = iterator.next()
                                                            // Entries are compared with ==, so the tapped item
                                                            // is found by equality with what the row received,
                                                            // not by position.
                                                            if (it == item) {
                                                                iterator.set(it.copy(isSelected = true))
                                                                selectedPayment = it
                                                            } else {
                                                                iterator.set(item.copy(isSelected = false))
                                                            }
                                                        }
                                                    }
                                                )
                                            }
                                        }
                                    }
                                    // The add button is offered only while fewer than three cards
                                    // are saved. With three or more, the user can only choose from
                                    // the existing cards.
                                    if (saveCardList.size < 3) {
                                        MarginVertical(8)
                                        Row(
                                            modifier = modifier
                                                .align(Alignment.CenterHorizontally)
                                                .background(Black, RoundedCornerShape(8.dp))
                                                .padding(horizontal = 10.dp, vertical = 6.dp)
                                                .clickable(interactionSource = null, indication = null) {
                                                    // Sets the flag read near the top of the function,
                                                    // which composes AddPaymentCardBottomSheet on the
                                                    // next recomposition.
                                                    showAddWalletDialog = true
                                                },
                                            horizontalArrangement = Arrangement.Center,
                                            verticalAlignment = Alignment.CenterVertically
                                        ) {
                                            Icon(
                                                painter = painterResource(R.drawable.ic_plus),
                                                contentDescription = null,
                                                modifier = modifier
                                                    .size(15.dp)
                                                    .padding(start = 4.dp),
                                                tint = White
                                            )
                                            MarginHorizontal(10)
                                            CommonTextViewSize14(
                                                text = stringResource(R.string.add_card),
                                                color = colorResource(R.color.white),
                                                fontFamily = GilroyMediumBoldFont
                                            )
                                            MarginHorizontal(8)
                                        }
                                        MarginVertical(8)
                                    }
                                }
                                // Sits outside the weighted column, so it stays at the bottom
                                // however many cards the list holds.
                                Card(
                                    colors = CardDefaults.cardColors(containerColor = White),
                                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                                ) {
                                    Row(
                                        modifier = modifier
                                            .align(Alignment.CenterHorizontally)
                                            .fillMaxWidth()
                                            .padding(vertical = 20.dp)
                                            .background(PrimaryColor, RoundedCornerShape(40))
                                            .padding(horizontal = 20.dp)
                                            .clickable {
                                                // Confirming needs a selection. With one, the sheet
                                                // is dismissed before onUpdate receives the card;
                                                // without one, a toast asks the user to pick a card
                                                // and the sheet stays open.
                                                if (selectedPayment != null) {
                                                    onDismiss()
                                                    onUpdate(selectedPayment!!)
                                                } else {
                                                    showCustomToast(context, "Please select payment method")
                                                }
                                            },
                                        horizontalArrangement = Arrangement.SpaceBetween,
                                        verticalAlignment = Alignment.CenterVertically
                                    ) {
                                        // In reservation mode, the amount string is inserted
                                        // exactly as given after the currency symbol. With "$" and
                                        // "25.00", the label reads "Pay $25.00 & Confirm";
                                        // otherwise it reads just "Confirm".
                                        CommonTextViewSize16(
                                            modifier = modifier
                                                .weight(1f)
                                                .padding(vertical = 14.dp),
                                            text = if (fromReservation) "Pay ${currencySymbol(myPreferences)}$amount & Confirm" else "Confirm",
                                            fontSize = 18.sp,
                                            color = White,
                                            fontFamily = GilroySemiFont
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
            }
        })
}
