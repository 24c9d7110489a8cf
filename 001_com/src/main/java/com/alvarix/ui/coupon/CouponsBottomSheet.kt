/*
 * Lets the customer apply a voucher, either a typed promo code or one picked from a list. On entry
 * it asks the view model once for the voucher list and copies each observed emission into a local
 * state list. Tapping apply leads to the confirmation dialog. Confirming sets a pending flag and
 * calls the apply API. An effect keyed on the observed apply result and that flag then reports a
 * success to onVoucherApplied and closes the sheet, or shows an error toast. The fetch, the apply
 * call and both observed streams are all chosen by fromDineIn.
 */
package com.alvarix.ui.coupon

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.dialog.ConfirmationDialog
import com.alvarix.model.RestaurantVoucher
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonNormalTextField
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.utils.Resource
import com.alvarix.utils.Status
import com.alvarix.utils.getDeliveryDate
import com.alvarix.utils.showCustomToast

/**
 * The voucher sheet of the checkout and the dine-in basket: a promo code field with an apply
 * button, and the restaurant's vouchers (the dine-in vouchers when fromDineIn). A typed code or a
 * picked voucher is confirmed first, then checked by the server; the voucher it returns goes to
 * onVoucherApplied with whether it came from the list, and the sheet closes.
 */
@Composable
fun CouponsBottomSheet(
    modifier: Modifier = Modifier,
    orderType: String,
    restaurantId: String,
    sheetState: SheetState,
    baseViewModel: BaseViewModel,
    onDismiss: () -> Unit,
    fromDineIn: Boolean = false,
    cartViewModel: CartViewModel? = null,
    onVoucherApplied: (RestaurantVoucher, Boolean) -> Unit,
) {
    val context = LocalContext.current
    // Holds the typed code; confirmation sends it only when no voucher was picked from the list.
    val promoCode = remember { mutableStateOf("") }
    val showCouponConfirmationDialog = remember { mutableStateOf(false) }
    // Marks an apply call as pending. The result effect ignores every result while this is false,
    // so a result left over from an earlier apply does nothing when the sheet opens again.
    val showApiLoader = remember { mutableStateOf(false) }
    // The voucher picked from the list, if any. While it is non-null, confirmation sends that
    // voucher's code instead of the typed one, and onVoucherApplied receives true.
    val appliedVoucher = remember { mutableStateOf<RestaurantVoucher?>(null) }
    // Local copy of the fetched vouchers, refilled by the effect below each time the observed list
    // changes.
    val voucherList = remember { mutableStateListOf<RestaurantVoucher>() }
    // State for the Know more dialog: whether it shows, and the title and message it shows.
    val showDialog = remember { mutableStateOf(false) }
    val title = remember { mutableStateOf("") }
    val message = remember { mutableStateOf("") }

    // Runs once when the sheet enters composition: it fetches the dine-in vouchers, or the offers
    // for restaurantId.
    LaunchedEffect(Unit) {
        if (fromDineIn) baseViewModel.getDineInVouchers() else baseViewModel.callGetAllOffer(restaurantId)
    }
    // Both streams are observed in either mode, but only the one matching fromDineIn is read
    // below.
    val dineInVouchers by baseViewModel.getDineInVouchers.observeAsState()
    val allOffers by baseViewModel.allOffers.observeAsState()
    // `as?` can only check that the value is a Resource, since the list type is erased; a null
    // value gives no list.
    @Suppress("UNCHECKED_CAST")
    val loaded = if (fromDineIn) (dineInVouchers as? Resource<List<RestaurantVoucher>>)?.data else allOffers?.data?.offers
    // Keyed on the loaded list, so each new emission replaces the whole list; a null emission
    // leaves it empty.
    LaunchedEffect(loaded) {
        voucherList.clear()
        loaded?.let { voucherList.addAll(it) }
    }

    // Observes the result stream that matches the apply call made in onConfirm for the same mode.
    val applyResult by (if (fromDineIn) baseViewModel.applyDineInVouchers else baseViewModel.applyPromoCode).observeAsState()
    // Keyed on the pending flag too: the same code applied again answers with an equal result, which
    // alone would not run the effect again when the answer lands before the next frame.
    LaunchedEffect(applyResult, showApiLoader.value) {
        if (!showApiLoader.value) return@LaunchedEffect
        // A LOADING or null result keeps the loader and waits for the next emission.
        when (applyResult?.status) {
            Status.SUCCESS -> {
                showApiLoader.value = false
                // The second argument is true only for a voucher picked from the list. A success
                // without data still closes the sheet, but without calling back.
                applyResult?.data?.let { onVoucherApplied(it, appliedVoucher.value != null) }
                onDismiss()
            }
            Status.ERROR -> {
                showApiLoader.value = false
                // Clearing the pick means a later typed code is sent instead of this voucher's
                // code.
                appliedVoucher.value = null
                context.showCustomToast(applyResult?.message.toNonNullString())
            }
            else -> {}
        }
    }

    if (showCouponConfirmationDialog.value) {
        // The dialog's Confirm runs onDismiss, which forgets the picked voucher, before onConfirm.
        val picked = appliedVoucher.value
        // Example: picking voucher V sets appliedVoucher to V and opens this dialog. Confirm
        // clears it, then onConfirm restores V from picked and sends V's voucher_code, or its code
        // when that is null. With nothing picked, the typed code is sent, trimmed of surrounding
        // spaces. The checkout call also passes the basket's first date through getDeliveryDate;
        // without a cartViewModel that input is null.
        ConfirmationDialog(
            title = "Redeem Voucher",
            message = "If you redeem a voucher, any existing offers will be removed",
            onDismiss = {
                showCouponConfirmationDialog.value = false
                appliedVoucher.value = null
            },
            onConfirm = {
                showCouponConfirmationDialog.value = false
                appliedVoucher.value = picked
                val code = (appliedVoucher.value?.let { it.voucher_code ?: it.code } ?: promoCode.value).trim()
                showApiLoader.value = true
                if (fromDineIn) baseViewModel.applyDineInVoucher(code)
                else baseViewModel.callApplyPromoApi(
                    restaurantId, code, orderType,
                    getDeliveryDate(cartViewModel?.firstDate?.value?.toString())
                )
            }
        )
    }
    // The title and message shown come from the list scope, which receives these three states.
    if (showDialog.value) {
        KnowMoreVoucherDialog(modifier, message.value, title.value) { showDialog.value = false }
    }

    // The sheet content: the promo field and apply button on a card, with the voucher list below.
    CustomModalBottomSheet(onDismiss = DismissAction(onDismiss), sheetState = sheetState, containerColor = offWhite) {
        Column(modifier = modifier.fillMaxWidth().padding(16.dp)) {
            CommonTextViewSize16(text = "Vouchers", fontWeight = FontWeight(600))
            Card(
                modifier = modifier.fillMaxWidth().padding(vertical = 12.dp),
                colors = CardDefaults.cardColors(containerColor = white)
            ) {
                Row(modifier = modifier.fillMaxWidth().padding(8.dp), verticalAlignment = Alignment.CenterVertically) {
                    CommonNormalTextField(
                        modifier = modifier.weight(1f),
                        value = promoCode.value,
                        title = stringResource(R.string.enter_promo_code),
                        onValueChange = PromoCodeChangeAction(promoCode)
                    )
                    // An empty code disables the button.
                    val enabled = promoCode.value.isNotEmpty()
                    // Apply only hands the code and the confirmation flag to ApplyPromoAction; the
                    // API call itself is made only in the dialog's onConfirm.
                    Button(
                        onClick = ApplyPromoAction(promoCode, showCouponConfirmationDialog),
                        enabled = enabled,
                        shape = RoundedCornerShape(40),
                        colors = ButtonDefaults.buttonColors(
                            containerColor = primaryColor, contentColor = white,
                            disabledContainerColor = offWhite, disabledContentColor = mateBlack.copy(alpha = 0.5f)
                        )
                    ) { ApplyButtonLabel(Modifier) }
                }
            }
            // The rows receive every state they can change: the Know more fields, the pick and
            // loader, and the confirmation flag.
            LazyColumn(
                verticalArrangement = Arrangement.spacedBy(8.dp),
                content = VoucherListScope(
                    voucherList, showDialog, title, message, showApiLoader, appliedVoucher,
                    fromDineIn, cartViewModel, context, showCouponConfirmationDialog
                )
            )
        }
    }
}

/** One voucher: its title, code and a "Know more" link to its message, and an apply button. */
@Composable
fun CouponsItems(
    isSelected: Boolean,
    voucher: RestaurantVoucher,
    onSelect: (RestaurantVoucher) -> Unit,
    onShowDialog: (String, String) -> Unit,
) {
    // The title is taken from voucher_title, or from title when that is null. Code and message
    // below fall back the same way.
    val title = (voucher.voucher_title ?: voucher.title).toNonNullString()
    Card(modifier = Modifier.fillMaxWidth(), colors = CardDefaults.cardColors(containerColor = white)) {
        Row(modifier = Modifier.fillMaxWidth().padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
            Column(modifier = Modifier.weight(1f)) {
                CommonTextViewSize16(text = title, fontWeight = FontWeight(600))
                CommonTextViewSize14(text = (voucher.voucher_code ?: voucher.code).toNonNullString(), color = primaryColor)
                CommonTextViewSize14(
                    modifier = Modifier.clickable {
                        // The dialog gets the same title the card shows, and the voucher_message
                        // or else the description.
                        onShowDialog(title, (voucher.voucher_message ?: voucher.description).toNonNullString())
                    },
                    text = "Know more",
                    color = mateBlack.copy(alpha = 0.5f)
                )
            }
            // A selected row shows a spinner in place of its apply button, so the button cannot be
            // tapped again while the row is selected.
            if (isSelected) CircularProgressIndicator(modifier = Modifier.size(24.dp), color = primaryColor)
            else AppThemeButton(text = stringResource(R.string.apply), onClick = { onSelect(voucher) })
        }
    }
}

/**
 * Shows a voucher's or an item's full text under its title, with an OK button; OK, back and a tap
 * outside close it. Callers name the text, the title and the callback in several ways; a non-null
 * one wins.
 */
@Composable
fun KnowMoreVoucherDialog(
    modifier: Modifier = Modifier,
    message: String? = null,
    title: String? = null,
    desc: String? = null,
    itemName: String? = null,
    dialogOpen: (() -> Unit)? = null,
    onDismiss: () -> Unit = {},
) {
    // dialogOpen, when given, takes the place of onDismiss. The same action serves back, a tap
    // outside and OK.
    val close = KnowMoreVoucherDismissAction(dialogOpen ?: onDismiss)
    Dialog(onDismissRequest = close) {
        Column(
            modifier = modifier.fillMaxWidth().background(white, RoundedCornerShape(16.dp)).padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // title wins over itemName here, and message wins over desc on the next line.
            CommonTextViewSize16(text = (title ?: itemName).toNonNullString(), fontWeight = FontWeight(600))
            CommonTextViewSize14(modifier = modifier.padding(vertical = 16.dp), text = (message ?: desc).toNonNullString())
            AppThemeButton(text = "OK", onClick = close)
        }
    }
}
