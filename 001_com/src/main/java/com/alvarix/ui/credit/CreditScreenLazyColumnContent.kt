/*
 * Builds the wallet credit screen as lazy-list items: a balance header, an add-funds card and one
 * row per wallet history entry. The caller owns every mutable holder (amount list, selected index
 * and item, dialog and tip flags, chosen payment method, create-payment flag), and the composables
 * here read and write those holders so each tap recomposes the screen. A tap on an amount chip
 * records its index and value. Choosing the "Other" value shows an extra card. The underlined link
 * sets showDialog, and the Add Funds button hands the list, index and payment method to
 * addFundsClick.
 */
package com.alvarix.ui.credit

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.model.PaymentMethod
import com.alvarix.model.WalletHistory
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.theme.White
import com.alvarix.ui.wallet.PaymentMethodListRow
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol

/**
 * An extension on LazyListScope, so it can only be called from inside a lazy list's content lambda
 * such as a LazyColumn; the same modifier is reused as the base for most children, so any padding
 * or size set by the caller repeats on each of them.
 */
fun LazyListScope.CreditScreenLazyColumnContent(
    modifier: Modifier,
    walletHistoryList: SnapshotStateList<WalletHistory>,
    preferences: MyPreferences,
    list: SnapshotStateList<Any?>,
    isSelect: MutableIntState,
    selectedItem: MutableState<Any?>,
    showDialog: MutableState<Boolean>,
    addTip: MutableState<Boolean>,
    context: Context,
    selectedPaymentMethod: MutableState<PaymentMethod?>,
    callCreatePayment: MutableState<Boolean>
) {
    // Everything above the history rows is a single lazy item, so the balance, the add-funds card
    // and the "Recent Transactions" label scroll and compose as one block.
    item {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(
                    color = colorResource(id = R.color.primary_color),
                    shape = RoundedCornerShape(16.dp)
                )
                .padding(vertical = 32.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Joins the currency symbol and the logged-in user's wallet amount with a space; with
            // a symbol of "$" and a wallet_amount of 150 this gives "$ 150".
            val amount =
                "${currencySymbol(preferences = preferences)} ${preferences.getLoggedInUser()?.wallet_amount}"
            CommonTextViewSize24(
                modifier = modifier.padding(bottom = 16.dp),
                txt = amount, fontWeight = FontWeight.W700, textColor = White
            )
            CommonTextViewSize14(
                txt = "Current Balance",
                textColor = White,
                fontWeight = FontWeight.W500
            )
        }
        CommonTextViewSize16(
            modifier = modifier.padding(top = 32.dp), txt = "Add Funds",
            fontSize = 20.sp,
            fontWeight = FontWeight.W600
        )
        // Card content runs in a ColumnScope, which is what lets creditSelectAmountContent be
        // declared as a ColumnScope extension and use align on its children.
        Card(
            modifier = modifier.padding(top = 24.dp),
            shape = RoundedCornerShape(15.dp),
            colors = CardDefaults.cardColors(containerColor = White),
            elevation = CardDefaults.cardElevation(defaultElevation = 2.dp)
        ) {
            creditSelectAmountContent(
                modifier = modifier,
                list = list,
                isSelect = isSelect,
                selectedItem = selectedItem,
                showDialog = showDialog,
                addTip = addTip,
                preferences = preferences,
                context = context,
                selectedPaymentMethod = selectedPaymentMethod,
                callCreatePayment = callCreatePayment
            )
        }
        CommonTextViewSize16(
            modifier = modifier.padding(top = 32.dp, bottom = 24.dp),
            txt = "Recent Transactions",
            fontWeight = FontWeight.W600
        )
    }
    // Iterating the SnapshotStateList directly means adding or removing history entries recomposes
    // the rows; without explicit keys, items are identified by position.
    items(walletHistoryList) { item ->
        RecentTransactionRow(
            walletHistory = item
        )
    }

}

/**
 * Draws the amount chips, the optional "Other" card, the current payment method row, the link that
 * raises showDialog and the Add Funds button, in that vertical order.
 */
@Composable
private fun ColumnScope.creditSelectAmountContent(
    modifier: Modifier,
    list: SnapshotStateList<Any?>,
    isSelect: MutableIntState,
    selectedItem: MutableState<Any?>,
    showDialog: MutableState<Boolean>,
    addTip: MutableState<Boolean>,
    preferences: MyPreferences,
    context: Context,
    selectedPaymentMethod: MutableState<PaymentMethod?>,
    callCreatePayment: MutableState<Boolean>
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 24.dp)
    ) {
        CommonTextViewSize16(
            modifier = modifier.padding(bottom = 24.dp),
            txt = "Select Amount",
            fontWeight = FontWeight.W600
        )
        // A horizontal LazyRow nested in a vertical lazy list is allowed because the scroll
        // directions differ.
        LazyRow(
            contentPadding = PaddingValues(bottom = 32.dp),
            content = {
                itemsIndexed(list) { index, item ->
                    Card(
                        modifier = Modifier
                            .padding(vertical = 10.dp, horizontal = 5.dp)
                            .clickable {
                                // The index and the value are stored separately: the chip colour
                                // compares selectedItem against each value, so two chips with
                                // equal values would both turn green. For example, with [100, 500,
                                // "Other"], tapping the second chip sets isSelect to 1 and
                                // selectedItem to 500, and only the 500 chip turns green while the
                                // others stay red.
                                isSelect.intValue = index
                                selectedItem.value = item
                            },
                        shape = RoundedCornerShape(50),
                        colors = CardDefaults.cardColors(
                            containerColor = if (selectedItem.value == item) Color(0xff2FC94A) else Color(
                                0xffE44746
                            )
                        )
                    ) {
                        // String interpolation renders any value type held in the Any? list,
                        // including null, as chip text.
                        CommonTextViewSize16(
                            modifier = Modifier.padding(
                                horizontal = 12.dp,
                                vertical = 6.dp
                            ),
                            txt = "$item",
                            fontWeight = FontWeight.W600
                        )
                    }
                }
            }
        )
        // The comparison uses equals against the String "Other", so the extra card appears only
        // when that exact string was the tapped chip's value.
        if (selectedItem.value == "Other") {
            Card(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(vertical = 20.dp),
                shape = RoundedCornerShape(16.dp),
                colors = CardDefaults.cardColors(containerColor = White),
                elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
            ) {
                creditOtherMethodContent(
                    modifier = modifier,
                    addTip = addTip,
                    list = list,
                    preferences = preferences,
                    context = context,
                    selectedItem = selectedItem,
                    isSelect = isSelect
                )
            }
        }
        CommonTextViewSize16(
            modifier = modifier.padding(bottom = 24.dp),
            txt = "Payment Method",
            fontWeight = FontWeight.W600
        )
        // Falls back to an empty payment method when none has been chosen yet
        val method = selectedPaymentMethod.value ?: PaymentMethod()
        // Writes to the object held in selectedPaymentMethod when one exists, not to a copy, and
        // repeats on every recomposition, so the row is always drawn in its unselected style. When
        // nothing is chosen yet, a new empty PaymentMethod is created on each pass.
        method.isSelected = false
        PaymentMethodListRow(
            item = method,
            isEnabled = true
        )
        // Passing a null interactionSource and indication makes the link clickable without a
        // ripple; its only effect is setting showDialog to true.
        CommonTextViewSize16(
            modifier = modifier
                .padding(top = 15.dp, bottom = 32.dp)
                .align(Alignment.CenterHorizontally)
                .clickable(interactionSource = null, indication = null) { showDialog.value = true },
            txt = "Select Other Method",
            textColor = colorResource(id = R.color.primary_color),
            fontWeight = FontWeight.W600,
            textDecoration = TextDecoration.Underline
        )
        // The button passes isSelect and the list rather than selectedItem, so the amount is read
        // back by index at tap time.
        AppThemeButton(
            onClick = {
                addFundsClick(
                    list = list,
                    preferences = preferences,
                    context = context,
                    isSelect = isSelect,
                    selectedPaymentMethod = selectedPaymentMethod,
                    callCreatePayment = callCreatePayment
                )
            },
            text = "Add Funds",
            modifier = modifier.align(Alignment.CenterHorizontally),
            contentPadding = PaddingValues(horizontal = 24.dp, vertical = 15.dp)
        )
    }
}

/**
 * Composed only while the selected chip value is "Other", inside the white card placed under the
 * chip row, and it receives the same list and selection holders so it can read or change the
 * chosen amount.
 */
@Composable
private fun ColumnScope.creditOtherMethodContent(
    modifier: Modifier,
    addTip: MutableState<Boolean>,
    list: SnapshotStateList<Any?>,
    preferences: MyPreferences,
    context: Context,
    selectedItem: MutableState<Any?>,
    isSelect: MutableIntState
) {

}

/**
 * Called from the Add Funds onClick lambda, outside composition, so it takes the state holders
 * themselves and sees their values as they are at the moment of the tap.
 */
private fun addFundsClick(
    list: SnapshotStateList<Any?>,
    preferences: MyPreferences,
    context: Context,
    isSelect: MutableIntState,
    selectedPaymentMethod: MutableState<PaymentMethod?>,
    callCreatePayment: MutableState<Boolean>
) {

}
