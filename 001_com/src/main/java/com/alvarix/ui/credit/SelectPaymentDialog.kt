/*
 * Shows the signed-in customer's saved cards in a bottom sheet and returns the one they choose. On
 * entry it requests the card list for the stored user's id, and it observes the view model's card
 * stream. A loader shows while the stream reports LOADING, and each card becomes a row with its
 * brand icon and last four digits. A tap calls callBack before onDismiss, so the caller already
 * has the card when the sheet closes.
 */
package com.alvarix.ui.credit

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.base.BaseBottomSheetDialog
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.PaymentMethod
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.getCardIcon
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.Status

/** The logged-in customer's saved cards; picking one hands it to [callBack] and closes the sheet. */
@Composable
fun SelectPaymentDialog(
    baseViewModel: BaseViewModel,
    callBack: (PaymentMethod) -> Unit,
    onDismiss: () -> Unit,
) {
    val cards by baseViewModel.getCardList.observeAsState()
    LaunchedEffect(Unit) {
        // Runs once when the sheet enters composition; the user id is sent as text.
        baseViewModel.callGetCards(MyApp.ourInstance.myPreferences.loggedInUser?.id.toString(), "1")
    }
    BaseBottomSheetDialog(title = stringResource(R.string.payment_method), onDismiss = onDismiss) {
        if (cards?.status == Status.LOADING) LoadingUiComponent()
        // Rows render from whatever data the latest emission carries, so a LOADING value that
        // carries data shows both the loader and the cards.
        cards?.data?.forEach { card ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        callBack(card)
                        onDismiss()
                    }
                    .padding(horizontal = 20.dp, vertical = 12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painterResource(getCardIcon(card.card_brand.toNonNullString())), null, Modifier.size(32.dp))
                // Only the last four characters of the number are shown; a shorter number shows in
                // full after the mask.
                CommonTextViewSize16(
                    modifier = Modifier.padding(start = 12.dp),
                    text = "**** **** **** " + card.card_number.toNonNullString().takeLast(4)
                )
            }
        }
    }
}
