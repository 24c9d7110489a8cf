/*
 * Shows a bottom sheet where the user types an order note and toggles preset checkout
 * instructions, then hands both back to the caller. The note lives in local Compose state seeded
 * from existingNote. The instruction chips read and change the selectedDeliveryInstructions list
 * held by CartViewModel, so selections outlive the sheet. Tapping the button calls onDismiss and
 * then onUpdate with the note and the selected messages joined into one string; the back arrow
 * only calls onDismiss.
 */
package com.alvarix.ui.checkout

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alvarix.R
import com.alvarix.model.DefaultInstructions
import com.alvarix.ui.common_widget.CommonTextField1
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.online_basket.DefaultInstructionsList
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun OrderInstructionDialog(
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    existingNote: String?,
    viewModel: CartViewModel = hiltViewModel(),
    onUpdate: (String, String) -> Unit,
) {
    // The note is remembered once per entry into composition, so a later change to existingNote
    // while the sheet is shown does not reset what the user has typed.
    var orderNote by remember {
        mutableStateOf(if (existingNote.toNonNullString() != "") existingNote else "")
    }
    var isError by remember { mutableStateOf(false) }

    // The sheet's own container is transparent, with no drag handle and zero insets, so the white
    // rounded Column below supplies the visible surface and the Box supplies the system bar and
    // keyboard spacing.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurface,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
    ) {
        // navigationBarsPadding and imePadding lift the content above the navigation bar and the
        // open keyboard, and BottomCenter keeps it pinned to the bottom edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .imePadding(),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The caller's modifier is the base for this column and for each child below, so
            // anything the caller adds to it applies to each of them. The background repeats the
            // sheet's top corner radius so the white area matches the sheet shape.
            Column(
                modifier = modifier.background(
                    Color.White,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
            ) {
                // Back only dismisses and never calls onUpdate, so edits made in the sheet are not
                // reported.
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(horizontal = 10.dp),
                    title = "Order Note",
                    isBackVisible = true,
                    isShowDivider = false,
                    onBackClick = { onDismiss() },
                    titleFontSize = 24.sp
                )
                CommonTextViewSize14(
                    modifier = modifier.padding(horizontal = 16.dp, vertical = 24.dp),
                    text = "Leave a note to the restaurant about your order such as any allergens or ingredients on items.",
                    fontFamily = gilroySemiFont
                )
                // Each keystroke writes orderNote, which recomposes the field and the error checks
                // below with the new text.
                CommonTextField1(
                    modifier = modifier
                        .padding(horizontal = 8.dp)
                        .height(124.dp)
                        .fillMaxWidth()
                        .background(colorResource(R.color.grey_F8F8F8), RoundedCornerShape(20.dp)),
                    hint = "Add your note...",
                    value = orderNote.toNonNullString(),
                    fontFamily = gilroySemiFont,
                    onValueChange = { orderNote = it }
                )
                // The two messages cannot show together: this one needs an empty note, the next
                // needs a non-empty one.
                if (isError && orderNote.toNonNullString() == "") {
                    ErrorTextView("Please enter your Feedback")
                }
                // The limit is inclusive. A 199 character note shows nothing, while a 200
                // character note shows this message when isError is true.
                if (isError && orderNote.toNonNullString() != "" && orderNote.toNonNullString().length >= 200) {
                    ErrorTextView("Character should be less then 200.")
                }
                MarginVertical(10)
                // The chip row is composed only when the view model has at least one checkout
                // message.
                if (viewModel?.listOfCheckoutMsg != null && viewModel.listOfCheckoutMsg.size > 0) {
                    LazyRow(
                        modifier = modifier
                            .fillMaxWidth()
                            .background(white)
                            .padding(horizontal = 16.dp)
                    ) {
                        // Only the checkout messages that apply to the current order type
                        val list = ArrayList<DefaultInstructions>()
                        // orderType.value is matched exactly, but each message's order_type is
                        // matched ignoring case. So a message tagged "BOTH" shows for pickup and
                        // delivery alike. Any other order type leaves the list empty and the row
                        // has no chips.
                        if (viewModel.orderType.value == "pickup") {
                            list.addAll(viewModel.listOfCheckoutMsg.filter {
                                it.order_type.equals("pickup", true) || it.order_type.equals("both", true)
                            })
                        } else if (viewModel.orderType!!.value == "delivery") {
                            list.addAll(viewModel.listOfCheckoutMsg.filter {
                                it.order_type.equals("delivery", true) || it.order_type.equals("both", true)
                            })
                        }
                        // A chip shows as selected when any stored instruction has the same
                        // message text, so selection is matched by message rather than by object.
                        itemsIndexed(list) { _, instructions ->
                            DefaultInstructionsList(
                                instructions,
                                modifier,
                                viewModel.selectedDeliveryInstructions.any { it.message == instructions.message }
                            ) { selectedInstruction ->
                                if (selectedInstruction.isSelected) {
                                    // A chip reporting isSelected is appended to the shared list,
                                    // which is what the button below reads.
                                    viewModel?.selectedDeliveryInstructions!!.add(selectedInstruction)
                                } else if (viewModel?.selectedDeliveryInstructions != null &&
                                    viewModel.selectedDeliveryInstructions.size > 0
                                ) {
                                    // A chip turned off is removed only when the list has entries,
                                    // so an empty list is left as it is.
                                    viewModel.selectedDeliveryInstructions.remove(selectedInstruction)
                                }
                            }
                        }
                    }
                }
                MarginVertical(10)
                // The background is drawn before the clip and the click handler, so the ripple is
                // clipped to the same pill shape as the fill.
                Row(
                    modifier = modifier
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp, vertical = 20.dp)
                        .background(primaryColor, RoundedCornerShape(40.dp))
                        .clip(RoundedCornerShape(40.dp))
                        .clickable {
                            // Selected instructions are passed on as a comma separated list
                            var selectedInstructions = ""
                            // The mapped list prints as "[No onions, Ring bell]", and removing the
                            // brackets gives "No onions, Ring bell". Every [ and ] is removed,
                            // including any inside a message. With no selections the string stays
                            // empty.
                            if (viewModel.selectedDeliveryInstructions.size > 0) {
                                selectedInstructions = viewModel.selectedDeliveryInstructions
                                    .map { it.message.toNonNullString() }
                                    .toString()
                                    .replace("[", "")
                                    .replace("]", "")
                            }
                            // onDismiss runs before onUpdate, so the caller gets the dismissal
                            // first and then the note and instructions, both read from current
                            // state at click time.
                            onDismiss()
                            onUpdate(orderNote.toNonNullString(), selectedInstructions)
                        }
                        .padding(horizontal = 20.dp),
                    horizontalArrangement = Arrangement.Center,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // weight(1f) stretches the label across the row so the centered text fills the
                    // pill.
                    CommonTextViewSize16(
                        modifier = modifier
                            .weight(1f)
                            .padding(vertical = 14.dp),
                        text = "Add Note",
                        fontSize = 18.sp,
                        color = white,
                        fontFamily = gilroySemiFont
                    )
                }
                // This spacer gives the button space below it before the sheet's bottom edge.
                MarginVertical(10)
            }
        }
    }
}
