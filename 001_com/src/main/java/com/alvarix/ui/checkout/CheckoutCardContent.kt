/*
 * Builds the checkout card's rows from CartViewModel state: the signed-in user's name and phone, a
 * delivery address row shown only for delivery orders, and an order note row. Text and colours are
 * read from view-model `.value` fields during composition. Clicks go to small callable classes.
 * OpenSelectAddressDialog sets the view model's address dialog flag. The note row and its trailing
 * icon both set the showOrderNoteDialog flag that the caller owns and passes in.
 */
package com.alvarix.ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.black
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.outline_grey
import com.alvarix.ui.theme.white

/**
 * The one modifier passed in is the base for every row, icon, column and divider below, so
 * anything the caller puts on it is applied to each of them.
 */
class CheckoutCardContent(
    private val modifier: Modifier,
    private val viewModel: CartViewModel,
    private val showOrderNoteDialog: MutableState<Boolean>
) {

    // Content of the checkout card: user, delivery address and order note rows; the card's scope itself is not used.
    @Composable
    operator fun invoke(scope: ColumnScope) {
        // The user row pairs a 25 dp icon with a weighted column, so the name and phone take the
        // remaining width.
        Row(
            modifier = modifier
                .padding(16.dp)
                .background(white),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_person),
                contentDescription = "",
                modifier = modifier.size(25.dp)
            )
            Column(modifier = modifier
                .padding(horizontal = 10.dp)
                .weight(1f)) {
                // The safe call yields null when loggedInUser is null, and toNonNullString
                // receives that nullable value for display.
                CommonTextViewSize14(text = viewModel.loggedInUser?.first_name.toNonNullString(),
                    fontFamily = gilroySemiFont)
                CommonTextViewSize14(text = viewModel.loggedInUser?.phone_number.toNonNullString(),
                    fontFamily = gilroySemiFont)
            }
        }

        // Only the exact string "delivery" shows this divider and the address row; any other order
        // type hides both.
        if (viewModel.orderType.value == "delivery") {

            Divider(
                modifier = modifier
                    .fillMaxWidth()
                    .background(white)
                    .padding(horizontal = 20.dp, vertical = 4.dp),
                thickness = 1.dp,
                color = outline_grey
            )

            // Tapping the padded row sets showSelectAddressDialog to true; with a null indication
            // no ripple is drawn.
            Row(
                modifier = modifier
                    .padding(16.dp)
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        onClick = OpenSelectAddressDialog(viewModel)
                    )
                    .background(white),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_location_1),
                    contentDescription = "",
                    modifier = modifier.size(25.dp),
                    tint = black
                )
                // An address that toNonNullString turns into an empty string shows the grey
                // "Select delivery address" placeholder; any other address is shown as-is in
                // mateBlack.
                CommonTextViewSize14(
                    modifier = modifier
                        .padding(horizontal = 10.dp)
                        .weight(1f),
                    text = if (viewModel.currentAddress.value.toNonNullString() != "") viewModel.currentAddress.value else "Select delivery address",
                    textColor = if (viewModel.currentAddress.value.toNonNullString() != "") mateBlack else grey,
                    fontFamily = gilroySemiFont,
                    textAlign = TextAlign.Start
                )
                // The left arrow is rotated 180 degrees so it points right, as the note row's
                // trailing icon does.
                Icon(painter = painterResource(id = R.drawable.ic_left_arrow),
                    contentDescription = "",
                    modifier = modifier.rotate(180f))
            }
        }

        // This divider is drawn for every order type, separating the note row from whichever row
        // comes before it.
        Divider(
            modifier = modifier
                .fillMaxWidth()
                .background(white)
                .padding(horizontal = 20.dp, vertical = 4.dp),
            thickness = 1.dp,
            color = outline_grey
        )
        // Tapping the row sets showOrderNoteDialog to true through OpenOrderNoteDialogFromNote,
        // again without a ripple.
        Row(
            modifier = modifier
                    .padding(16.dp)
                    .background(white)
                    .clickable(
                        interactionSource = null,
                        indication = null,
                        onClick = OpenOrderNoteDialogFromNote(showOrderNoteDialog)
                    ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_note),
                contentDescription = "",
                modifier = modifier.size(25.dp),
                tint = black
            )
            // The weighted column lets the note text fill the space between the two icons.
            Column(modifier = modifier
                .weight(1f)) {

                // Delivery orders show orderNoteWithMsg and other orders show orderNote, each
                // falling back to "Add order note" when empty. For example, a pickup order with an
                // empty orderNote shows the placeholder. The colour is chosen from
                // orderNoteWithMsg alone: grey when it is empty, mateBlack otherwise. Long notes
                // are cut at two lines with an ellipsis.
                CommonTextViewSize14(
                    modifier = modifier.padding(horizontal = 8.dp).fillMaxWidth(),
                    text = if (viewModel.orderType.value == "delivery") if (viewModel.orderNoteWithMsg.value.toNonNullString() == "") "Add order note" else viewModel.orderNoteWithMsg.value else if (viewModel.orderNote.value.toNonNullString() == "") "Add order note" else viewModel.orderNote.value,
                    maxLines = 2,
                    textColor = if (viewModel.orderNoteWithMsg.value.toNonNullString() == "") grey else mateBlack,
                    overflow = TextOverflow.Ellipsis,
                    fontFamily = gilroySemiFont,
                    textAlign = TextAlign.Start
                )
            }
            // The icon choice follows orderNote alone: an arrow when it has text, a plus-in-circle
            // otherwise, and both are rotated 180 degrees. The icon's own clickable sets the same
            // showOrderNoteDialog flag as the row, so tapping either opens the same dialog.
            Icon(
                painter = painterResource(id = if (viewModel.orderNote.value.toNonNullString() != "") R.drawable.ic_left_arrow else R.drawable.ic_circle_plus),
                contentDescription = "",
                modifier = modifier
                    .rotate(180f)
                    .clickable(onClick = OpenOrderNoteDialogFromSheet(showOrderNoteDialog))
            )
        }
    }
}
