/*
 * Shows the wallet screen, which fetches the user's saved cards through the shared view model and
 * shows one card per page in a horizontal pager. From there the user can select a card, set it as
 * default, remove it or open the add-card sheet. Results from the view model's LiveData are
 * observed as state and checked in the composable body on each recomposition. The flags
 * isCallGetCard and deleteCard decide whether a fetch or delete result is applied to saveCardList,
 * the snapshot list that drives both the page count and each page's content. A delete must be
 * started before deleteCard is set, so that its later SUCCESS removes the card on the current
 * page. Selection and default changes rewrite the whole list through updateCardSelection and store
 * the chosen card in preferences, which PaymentMethodListRow reads to decide where the "(Default)"
 * label goes.
 */
package com.alvarix.ui.wallet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.dialog.DeleteItemDialog
import com.alvarix.model.PaymentMethod
import com.alvarix.ui.common_widget.*
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.white
import com.alvarix.utils.Status

/**
 * Starts the delete once while this composable stays in composition. On each recomposition it then
 * reports the current status: true while it is SUCCESS, false while it is LOADING, and nothing for
 * ERROR or when no value has been posted. Because the check sits in the body, onResponse can fire
 * several times for the same result.
 */
@Composable
fun DeleteCardApiCall(
    baseViewModel: BaseViewModel,
    cardId: String,
    onResponse: (Boolean) -> Unit
) {
    // observeAsState recomposes this function whenever deleteCardList posts a value; it starts
    // from the LiveData's current value, which may be null.
    val getSaveCards = baseViewModel.deleteCardList.observeAsState()

    // The Unit key never changes, so the call runs once per entry into composition; leaving and
    // re-entering composition starts another delete.
    LaunchedEffect(key1 = Unit, block = {
        baseViewModel.callDeleteCards(cardId)
    })
    when (getSaveCards.value?.status) {
        Status.SUCCESS -> {
            onResponse(true)
        }

        Status.LOADING -> {
            onResponse(false)
        }

        else -> {}
    }
}

/**
 * Fetches the logged-in user's cards once per entry into composition and reports the list on
 * SUCCESS or null on ERROR, ignoring LOADING. Like DeleteCardApiCall, it can report the same
 * result on every recomposition.
 */
@Composable
fun GetCardList(
    baseViewModel: BaseViewModel,
    onResponse: (ArrayList<PaymentMethod>?) -> Unit
) {
    val getSaveCards = baseViewModel.getCardList.observeAsState()
    // When no user is stored, user?.id.toString() yields the text "null", and that text is sent as
    // the id.
    val user = MyApp.ourInstance.myPreferences.loggedInUser

    LaunchedEffect(key1 = Unit, block = {
        baseViewModel.callGetCards(
            user?.id.toString(),
            "1"
        )
    })
    when (getSaveCards.value?.status) {
        Status.SUCCESS -> {
            // The posted data is cast to ArrayList for the callback; null data passes through as
            // null.
            onResponse(getSaveCards.value?.data as ArrayList<PaymentMethod>?)
        }

        Status.ERROR -> {
            onResponse(null)
        }

        else -> {}
    }
}

/**
 * Builds a new list of the three fixed payment options, with ids 1 to 3, on each call;
 * MyWalletScreen refills paymentMethods from it on every recomposition.
 */
fun getPaymentMethodList(): List<PaymentMethod> {
    val paymentMethodList: ArrayList<PaymentMethod> = ArrayList()
    paymentMethodList.add(
        PaymentMethod(
            id = 1,
            title = "Paypal",
            image = R.drawable.ic_paypal
        )
    )
    paymentMethodList.add(
        PaymentMethod(
            id = 2,
            title = "Card",
            image = R.drawable.ic_card_method
        )
    )
    paymentMethodList.add(
        PaymentMethod(
            id = 3,
            title = "Google Pay",
            image = R.drawable.ic_google_logo
        )
    )
    return paymentMethodList
}


/**
 * Rewrites the list in place through a ListIterator, keeping its size and order. The element equal
 * (==) to selectedItem is replaced by updateAction's result, and every other element loses both
 * isSelected and isDefault. Example: [A(selected), B, C] with B chosen and an action that sets
 * isSelected gives [A(off), B(selected), C(off)]. B keeps its own isDefault value, because the
 * action copies only one flag.
 */
fun updateCardSelection(
    saveCardList: MutableList<PaymentMethod>,
    selectedItem: PaymentMethod,
    updateAction: (PaymentMethod) -> PaymentMethod,
) {
    saveCardList.listIterator().apply {
        while (hasNext()) {
            val paymentMethod = next()
            // Update the current item in the list based on the updateAction
            val updatedPaymentMethodList = if (selectedItem == paymentMethod) {
                // updateAction receives selectedItem rather than the list element, which is fine
                // because the two compare equal here.
                updateAction(selectedItem)  // apply update action to the selected item
            } else {
                paymentMethod.copy(isSelected = false, isDefault = false) // Reset all others
            }

            // Replace the current item in the mutable list
            set(updatedPaymentMethodList)
        }
    }

}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MyWalletScreen(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel = hiltViewModel(),
    navController: NavHostController
) {
    // While true, fetch results are applied. It turns false after SUCCESS or ERROR and becomes
    // true again only when the add-card sheet reports a result.
    val isCallGetCard = remember { mutableStateOf(value = true) }
    val deleteCard = remember { mutableStateOf(value = false) }
    val showAddWalletDialog = remember { mutableStateOf(value = false) }
    val showRemoveDialog = remember { mutableStateOf(value = false) }
    val isLoading = remember { mutableStateOf(value = false) }
    val paymentMethods = remember { mutableStateListOf<PaymentMethod>() }
    val saveCardList = remember { mutableStateListOf<PaymentMethod>() }
    val getSaveCards = baseViewModel.getCardList.observeAsState()
    val deleteSaveCards = baseViewModel.deleteCardList.observeAsState()
    // Holds the result object seen just before a refetch, so that the old SUCCESS still held by
    // the LiveData is not applied again.
    val staleCardResult = remember { mutableStateOf<Any?>(value = null) }
    // var so that onDismissResult can read the preferences object again after the sheet closes.
    var myPreferences = MyApp.ourInstance.myPreferences
    // The page count reads the list size, so the pager grows and shrinks with saveCardList; an
    // empty list keeps one page for the "No card found." placeholder, which opens the add-card sheet.
    // saveCardList[page] is read only when the list is not empty.
    val pagerState = rememberPagerState(pageCount = { maxOf(saveCardList.size, 1) })
    // Cleared and refilled on every recomposition, so it keeps exactly the three fixed options.
    paymentMethods.clear()
    paymentMethods.addAll(elements = getPaymentMethodList())

    if (isCallGetCard.value) {
        // The key true is constant, so the fetch runs once each time this if-block enters
        // composition. When isCallGetCard goes false the block leaves composition, and setting it
        // true again launches a fresh fetch.
        LaunchedEffect(key1 = true, block = {
            val user = myPreferences.loggedInUser
            baseViewModel.callGetCards(
                user?.id.toString(),
                "1"
            )
        })
        // Compared by reference. Example: the sheet closes while the LiveData holds result R1, and
        // R1 is stored as stale. While the value is still R1 nothing happens. Once the view model
        // posts LOADING or a new R2, the when runs again. Without this check, R1 would refill the
        // old list and clear the flag before the new fetch reported back.
        if (getSaveCards.value !== staleCardResult.value) when (getSaveCards.value?.status) {
            Status.SUCCESS -> {
                // The list is replaced wholesale, and the pager's page count follows its new size.
                saveCardList.clear()
                getSaveCards.value?.data?.let { saveCardList.addAll(elements = it) }
                isCallGetCard.value = false
                isLoading.value = false
            }

            Status.LOADING -> {
                isLoading.value = true
            }

            Status.ERROR -> {
                saveCardList.clear()
                isLoading.value = false
                isCallGetCard.value = false
            }

            null -> {}
        }
    }

    // Set only after onConfirmation has started the delete, so a leftover delete result is ignored
    // until a new delete is requested.
    if (deleteCard.value) {
        when (deleteSaveCards.value?.status) {
            Status.SUCCESS -> {
                // The removal happens only when the success carries data. With null data,
                // deleteCard stays true and isLoading keeps its value.
                deleteSaveCards.value?.data?.let {
                    // Uses the page shown now, which is the index whose card id onConfirmation
                    // sent.
                    val pageNum = pagerState.currentPage
                    saveCardList.removeAt(index = pageNum)
                    isLoading.value = false
                    // Clearing the flag keeps this SUCCESS, which stays in deleteSaveCards, from
                    // removing another card on a later recomposition.
                    deleteCard.value = false
                    // Clear the stored payment method if it was the deleted card
                    if (myPreferences.paymentMethod != null) {
                        // The stored card is dropped only when its id matches the id in the delete
                        // response.
                        if (myPreferences.paymentMethod?.id == deleteSaveCards.value?.data?.id) {
                            myPreferences.paymentMethod = null
                        }
                    }
                }
            }

            Status.LOADING -> {
                isLoading.value = true
            }

            Status.ERROR -> {
                isLoading.value = false
                deleteCard.value = false
            }

            null -> {}
        }
    }

    if (showAddWalletDialog.value) {
        // On a result, the sheet marks the current fetch result as stale and raises isCallGetCard,
        // which re-enters the fetch block above and reloads the list.
        AddCardBottomSheet(
            onDismiss = {
                showAddWalletDialog.value = false
            },
            onDismissResult = {
                myPreferences = MyApp.ourInstance.myPreferences
                staleCardResult.value = getSaveCards.value
                isCallGetCard.value = true
            }
        )
    }

    if (showRemoveDialog.value) {
        // Confirming sends the id of the card on the current page and then raises deleteCard, so
        // the delete block starts watching for its result.
        DeleteItemDialog(
            name = "Are you sure you want to delete this card?",
            onDismissRequest = {
                showRemoveDialog.value = false
            },
            onConfirmation = {
                baseViewModel.callDeleteCards(saveCardList[pagerState.currentPage].id.toString())
                deleteCard.value = true
            }
        )
    }

    Scaffold(
        containerColor = offWhite,
        topBar = {
            Box(
                modifier = modifier
                    .background(color = white)
                    .padding(horizontal = 20.dp)
            ) {
                // The back press is handed to backClickAction with this screen's
                // NavHostController.
                HeaderViewWithCenterTitleAndBack(
                    title = "Wallet",
                    topPadding = 5.dp,
                    onBackPress = {
                        backClickAction(navController = navController)
                    }
                )
            }
        }
    ) { innerPadding ->
        if (isCallGetCard.value) {
            // While the flag is set, this starts a second fetch and copies any SUCCESS list into
            // saveCardList. It leaves composition together with the fetch block once isCallGetCard
            // turns false.
            GetCardList(baseViewModel) {
                it?.let { cardList ->
                    saveCardList.clear()
                    saveCardList.addAll(cardList)
                }
            }
        }
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(top = 12.dp)
                .background(color = offWhite)
                .padding(horizontal = 20.dp)
        ) {
            // Disable the overscroll effect for the card pager
            CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                Column(
                    modifier = Modifier
                        .then(modifier.padding(horizontal = 20.dp))
                        .then(
                            modifier
                                .background(
                                    color = white,
                                )
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Spacer(modifier = modifier.height(height = 10.dp))
                    Card(
                        modifier = modifier
                            .background(color = white)
                            .then(
                                modifier.padding(
                                    horizontal = 20.dp,
                                    vertical = 10.dp
                                )
                            ),
                        shape = CardDefaults.shape,
                        elevation = CardDefaults.cardElevation(defaultElevation = 5.dp),
                        colors = CardDefaults.cardColors(
                            containerColor = white,
                            contentColor = Color.Black
                        )
                    ) {
                        // Page count is the list size, or 1 when the list is empty, so each page
                        // index below matches a list entry.
                        HorizontalPager(state = pagerState) { page ->
                            Column(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .then(modifier.padding(8.dp))
                                    .then(modifier.background(color = white)),
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // The placeholder page is tappable and opens the add-card sheet.
                                if (saveCardList.isEmpty()) {
                                    CommonTextViewSize16(
                                        modifier = modifier
                                            .padding(vertical = 15.dp)
                                            .align(alignment = Alignment.CenterHorizontally)
                                            .clickable { showAddWalletDialog.value = true },
                                        text = "No card found.",
                                        fontWeight = FontWeight(500),
                                    )
                                } else {
                                    // Safe to index because the page count equals the list size
                                    // whenever the list is not empty.
                                    val paymentMethod = saveCardList[page]
                                    // Set as Default is shown only for the selected card. A tap
                                    // stores the card in preferences, so the "(Default)" label
                                    // moves to it. The tap also marks the card selected, and all
                                    // other cards are reset.
                                    PaymentMethodListRow(
                                        modifier = modifier,
                                        paymentMethod = paymentMethod,
                                        fromSavedCard = true,
                                        isVisibleSetAsDefault = paymentMethod.isSelected,
                                        onItemClick = {
                                            myPreferences.paymentMethod = paymentMethod
                                            updateCardSelection(
                                                saveCardList = saveCardList,
                                                selectedItem = paymentMethod,
                                                updateAction = { updateMethod ->
                                                    updateMethod.copy(isSelected = true)
                                                }
                                            )
                                        },
                                        onDefaultClick = {
                                            myPreferences.paymentMethod = paymentMethod
                                            updateCardSelection(
                                                saveCardList = saveCardList,
                                                selectedItem = paymentMethod,
                                                updateAction = { updateMethod ->
                                                    updateMethod.copy(isDefault = true)
                                                }
                                            )
                                        })
                                    Row(
                                        modifier = modifier
                                            .fillMaxWidth()
                                            .then(modifier.padding(15.dp))
                                            .then(modifier.background(color = white)),
                                        verticalAlignment = Alignment.CenterVertically,
                                        horizontalArrangement = Arrangement.SpaceBetween
                                    ) {
                                        // Opens the confirmation dialog; the delete itself starts
                                        // only on confirmation.
                                        CommonTextViewSize14(
                                            modifier = modifier
                                                .padding(horizontal = 5.dp)
                                                .clickable { showRemoveDialog.value = true },
                                            text = "Remove Card",
                                            fontWeight = FontWeight(600),
                                            color = colorResource(id = R.color.primary_color)
                                        )
                                        // Opens the same add-card sheet as the empty placeholder.
                                        CommonTextViewSize14(
                                            modifier = modifier
                                                .padding(horizontal = 5.dp)
                                                .clickable { showAddWalletDialog.value = true },
                                            text = "Add another bank account",
                                            fontWeight = FontWeight(600),
                                            color = colorResource(id = R.color.primary_color)
                                        )
                                    }
                                }
                            }
                        }
                    }


                    Spacer(modifier = modifier.height(height = 10.dp))
                }
            }
        }
        // Full-screen loading UI
        if (isLoading.value) {
            // Shown while either a fetch or a delete is LOADING, and hidden again on SUCCESS or
            // ERROR.
            LoadingUiComponent()
        }
    }
}

/**
 * Draws one payment row. A tick appears when the card is selected, followed by the brand icon or a
 * generic icon, then the masked number or the card type, and a "(Default)" tag when the card's id
 * matches the stored preference. A "Set as Default" link appears when the card is selected, not
 * yet default and allowed by isVisibleSetAsDefault.
 */
@Composable
fun PaymentMethodListRow(
    modifier: Modifier = Modifier,
    paymentMethod: PaymentMethod,
    fromSavedCard: Boolean = false,
    isVisibleSetAsDefault: Boolean = true,
    onItemClick: (PaymentMethod) -> Unit = {},
    onDefaultClick: (PaymentMethod) -> Unit = {},
) {
    val myPreferences = MyApp.ourInstance.myPreferences
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(bottom = 12.dp)
            .clickable(
                interactionSource = null,
                indication = null
            ) {
                // The row click has no ripple, because both interactionSource and indication are
                // null.
                onItemClick.invoke(paymentMethod)
            }
            .background(color = white, shape = RoundedCornerShape(16.dp))
            .border(
                width = 1.dp,
                color = if (paymentMethod.isSelected) colorResource(id = R.color.primary_color) else {
                    colorResource(id = R.color.white).copy(alpha = 0.2f)
                },
                shape = RoundedCornerShape(16.dp)
            )
            .padding(
                horizontal = 15.dp,
                vertical = 20.dp
            ),
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        Row(
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (paymentMethod.isSelected) {
                Box(
                    modifier = modifier
                        .padding(end = 11.dp)
                        .background(
                            color = colorResource(id = R.color.primary_color),
                            shape = RoundedCornerShape(3.dp)
                        )
                        .size(16.dp)
                        .padding(2.dp)
                ) {
                    Icon(
                        painter = painterResource(id = R.drawable.icon_tick),
                        contentDescription = null,
                        tint = white
                    )
                }
            }
            Image(
                painter = painterResource(
                    id = if (paymentMethod.card_brand.toNonNullString() != "") {
                        getCardIcon(paymentMethod.card_brand.toNonNullString())
                    } else {
                        R.drawable.ic_payment
                    }
                ),
                contentDescription = null,
                modifier = modifier
                    .height(20.dp)
                    .padding(end = 5.dp)
            )
            // Saved cards show a bullet prefix plus the stored card_number, for example "•••• "
            // followed by the stored digits; other rows show card_type.
            CommonTextViewSize16(
                text = if (fromSavedCard) {
                    "•••• ".plus(paymentMethod.card_number.toNonNullString())
                } else {
                    paymentMethod.card_type.toNonNullString()
                },
                fontWeight = FontWeight(600),
            )
            // The label follows whichever card was last stored in preferences, whether by a row
            // tap or by Set as Default.
            if (paymentMethod.id == myPreferences.paymentMethod?.id) {
                CommonTextViewSize14(
                    modifier = modifier.padding(start = 8.dp),
                    text = "(Default)",
                    fontSize = 12.sp,
                    fontWeight = FontWeight(500)
                )
            }
        }
        // All three conditions must hold: the card is selected, it is not yet marked default, and
        // the caller allows the link.
        if (paymentMethod.isSelected && !paymentMethod.isDefault && isVisibleSetAsDefault) {
            CommonTextViewSize14(
                modifier = modifier.clickable(
                    interactionSource = null,
                    indication = null
                ) {
                    // The preference is written before the callback; MyWalletScreen's
                    // onDefaultClick then writes the same card again and sets isDefault through
                    // updateCardSelection.
                    myPreferences.paymentMethod = paymentMethod
                    onDefaultClick(paymentMethod)
                },
                text = "Set as Default",
                fontWeight = FontWeight(600),
                color = colorResource(id = R.color.primary_color),
                textDecoration = TextDecoration.Underline,
            )
        }
    }
}
