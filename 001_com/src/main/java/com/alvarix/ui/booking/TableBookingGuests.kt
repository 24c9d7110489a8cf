/*
 * A bottom sheet for choosing how many guests to book and adding an optional note. It either opens
 * the booking preview or hands its values back to a preview that opened it. The guest count, the
 * note and whether the preview is showing live in remembered state. The minus and plus buttons
 * move the count by one, stopping at 1 below and at guest above, and the text field's handler
 * enforces the 300-character cap. The name, contact, date and time parameters are not displayed on
 * this sheet; they are only forwarded to BookingPreview. The Continue button chooses its path from
 * fromPreview.
 */
package com.alvarix.ui.booking

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.CommonButton
import com.alvarix.ui.common_widget.CommonTextField1
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.black
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.lightgrey
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.outline_grey
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.tranparent
import com.alvarix.ui.theme.white
import com.alvarix.utils.showCustomToast

/**
 * Third step of the table booking: the number of guests (1 up to [guest], the restaurant's limit)
 * and an optional note of at most 300 characters. Continue opens the booking preview; opened from
 * the preview ([fromPreview]), it hands the count and note back through [onGuestUpdate] instead.
 * Written from its callers and the left-out record ui/booking/TableBookingPage3.kt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TableBookingPage3(
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    navController: NavHostController? = null,
    baseViewModel: BaseViewModel,
    restaurantId: String,
    restaurantName: String,
    guest: Int,
    noOfPersion: Int,
    name: String? = null,
    email: String? = null,
    phone: String? = null,
    selectedDate: String? = null,
    selectedTime: String? = null,
    fromPreview: Boolean = false,
    instructions: String = "",
    onDismiss: () -> Unit = {},
    onGuestUpdate: (count: String, instructions: String) -> Unit = { _, _ -> },
    modifier: Modifier = Modifier
) {
    // The count is seeded once from noOfPersion. remember has no key, so a new value of that
    // parameter on recomposition does not reset the count the user has picked.
    var noOfPerson by remember { mutableIntStateOf(noOfPersion) }
    // A note carried in is kept only when the sheet was opened from the preview. Opened fresh, the
    // field starts empty whatever instructions holds.
    var instructionsText by remember { mutableStateOf(if (fromPreview) instructions else "") }
    // Continue sets this to true on the fresh path, and the preview's onDismiss sets it back to
    // false.
    var showPreviewDialog by remember { mutableStateOf(false) }
    val context = LocalContext.current

    if (showPreviewDialog) {
        // The preview receives guest as the picked count and guestCount as the restaurant's limit,
        // both as strings. Nullable name, email, phone, date and time go through toNonNullString.
        // The preview is composed alongside the sheet, not instead of it, so the sheet and its
        // state stay in the composition while the preview shows.
        BookingPreview(
            navController = navController,
            baseViewModel = baseViewModel,
            name = name.toNonNullString(),
            username = email.toNonNullString(),
            phone = phone.toNonNullString(),
            selectedDate = selectedDate.toNonNullString(),
            selectedTime = selectedTime.toNonNullString(),
            restaurantId = restaurantId,
            restaurantName = restaurantName,
            guest = noOfPerson.toString(),
            guestCount = guest.toString(),
            instructions = instructionsText,
            onDismiss = { showPreviewDialog = false }
        )
    }

    // Dismissing the sheet calls the caller's onDismiss directly. The remembered count and note
    // are lost once the caller stops composing this sheet.
    CustomModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        containerColor = tranparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        // The full-size box pins the sheet's content to the bottom. Its navigation bar and IME
        // padding lift the content above the system bar and above the keyboard while the note is
        // being edited.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding()
                .background(tranparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = modifier.background(
                    Color.White,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
            ) {
                // The back icon is hidden, so the Back text in the bottom row is the visible way
                // out. onBackClick still calls onDismiss.
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(start = 20.dp, end = 20.dp),
                    title = "Reserve a table",
                    showBackIcon = false,
                    onBackClick = { onDismiss() },
                    fontSize = 24.sp
                )
                // weight(1f) gives the list the height left after the header, progress bar and
                // button row. Those stay in place, and only the list's single item scrolls.
                LazyColumn(
                    modifier = modifier
                        .padding(start = 20.dp, top = 8.dp, end = 20.dp)
                        .weight(1f)
                ) {
                    item {
                        MarginVertical(4)
                        CommonTextViewSize16(
                            text = stringResource(R.string.no_of_guests),
                            fontWeight = FontWeight(400),
                            color = mateBlack,
                            fontFamily = gilroySemiFont
                        )
                        MarginVertical(20)
                        Row(
                            modifier = modifier.fillMaxWidth(),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_minus),
                                contentDescription = "Remove guest",
                                modifier = modifier
                                    .background(offWhite, RoundedCornerShape(20.dp))
                                    .clip(RoundedCornerShape(20.dp))
                                    .paint(
                                        painterResource(R.drawable.ic_off_white_round_background),
                                        contentScale = ContentScale.FillBounds
                                    )
                                    .clickable {
                                        // The minus button stops at 1. A count that started at 0
                                        // or below is never changed by this button.
                                        if (noOfPerson > 1) {
                                            noOfPerson -= 1
                                        }
                                    }
                                    .padding(16.dp)
                            )
                            // Counts below 10 are zero-padded to two digits: 7 shows as 07, while
                            // 10 and 12 show as they are.
                            CommonTextViewSize16(
                                modifier = modifier.padding(horizontal = 16.dp),
                                text = if (noOfPerson < 10) "0$noOfPerson" else noOfPerson.toString(),
                                fontSize = 20.sp,
                                fontWeight = FontWeight(700),
                                color = primaryColor
                            )
                            Image(
                                painter = painterResource(R.drawable.ic_plus),
                                contentDescription = "Add guest",
                                modifier = modifier
                                    .background(offWhite, RoundedCornerShape(20.dp))
                                    .clip(RoundedCornerShape(20.dp))
                                    .paint(
                                        painterResource(R.drawable.ic_off_white_round_background),
                                        contentScale = ContentScale.FillBounds
                                    )
                                    .clickable {
                                        // The plus button stops at guest. With a limit of 4, the
                                        // count goes 1, 2, 3, 4, and the next tap only shows the
                                        // toast. If the count starts above the limit, every tap
                                        // shows the toast, and the count can only fall through the
                                        // minus button.
                                        if (noOfPerson < guest) {
                                            noOfPerson += 1
                                        } else {
                                            context.showCustomToast("You can only select maximum $guest guests.")
                                        }
                                    }
                                    .padding(16.dp)
                            )
                        }
                        Divider(
                            modifier = modifier
                                .fillMaxWidth()
                                .padding(vertical = 30.dp),
                            thickness = 1.dp,
                            color = outline_grey
                        )
                        CommonTextViewSize16(
                            text = stringResource(R.string.special_instructions_optional),
                            fontWeight = FontWeight(400),
                            color = mateBlack,
                            fontFamily = gilroySemiFont
                        )
                        MarginVertical(16)
                        Column {
                            // The field sets no length limit of its own; onValueChange decides
                            // each edit. A paste that would take the note past 300 is therefore
                            // refused whole rather than cut.
                            CommonTextField1(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .height(150.dp)
                                    .background(offWhite, RoundedCornerShape(20.dp)),
                                hint = stringResource(R.string.any_special_requests_or_notes_for_the_restaurant),
                                value = instructionsText,
                                singleLine = false,
                                onValueChange = {
                                    // Longer input is refused, unless the text carried in was already longer
                                    if (it.length > 300 && instructionsText.length <= 300) {
                                        // Example: with 300 characters typed, a 301st is refused
                                        // here. A note carried in at 350 accepts any edit until it
                                        // drops to 300 or fewer, and after that the cap applies
                                        // again.
                                        context.showCustomToast("You can only enter a maximum of 300 characters.")
                                    } else {
                                        instructionsText = it
                                    }
                                }
                            )
                            // The counter shows the current length against the cap, so a
                            // carried-in note can read 350 / 300 until it is shortened.
                            CommonTextViewSize14(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .padding(end = 4.dp),
                                text = "${instructionsText.length} / 300",
                                fontWeight = FontWeight(400),
                                color = mateBlack.copy(alpha = 0.8f),
                                fontFamily = gilroySemiFont,
                                textAlign = TextAlign.End
                            )
                        }
                        MarginVertical(50)
                    }
                }
                // progress is fixed at 1.0f, so the bar is always full on this sheet.
                LinearProgressIndicator(
                    progress = { 1.0f },
                    modifier = modifier.fillMaxWidth(),
                    color = primaryColor,
                    trackColor = lightgrey
                )
                Card(
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                    colors = CardDefaults.cardColors(containerColor = white)
                ) {
                    Row(
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Back only calls onDismiss. On this path, the picked count and note are
                        // not passed to onGuestUpdate.
                        CommonTextViewSize16(
                            modifier = modifier.clickable { onDismiss() },
                            text = "Back",
                            fontWeight = FontWeight(600),
                            color = black
                        )
                        CommonButton(
                            text = stringResource(R.string._continue),
                            onClick = {
                                if (fromPreview) {
                                    // The values are handed back before onDismiss runs, so the
                                    // caller has the new count and note before it closes the
                                    // sheet. The count arrives as an unpadded string, for example
                                    // 3 becomes "3".
                                    onGuestUpdate(noOfPerson.toString(), instructionsText)
                                    onDismiss()
                                } else {
                                    // On a fresh booking, the preview opens over this sheet, and
                                    // the sheet's own onDismiss is not called here.
                                    showPreviewDialog = true
                                }
                            }
                        )
                    }
                }
            }
        }
    }
}
