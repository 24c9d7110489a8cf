/*
 * Shows a bottom-sheet step of table booking where the user picks a person count and types
 * optional special instructions, then either opens BookingPreview with all collected booking
 * details or, when reached from the preview, hands the edited values back. The person count,
 * progress value, instruction text and preview flag live in remembered Compose state, so they
 * survive recomposition but are only seeded from the parameters once. The preview dialog is
 * composed alongside the sheet whenever its flag is true, and clearing the flag from the preview's
 * dismiss callback removes it again.
 */
package com.alvarix.ui.booking

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.A
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.o
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.q
import androidx.compose.foundation.layout.u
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
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.ui.common_widget.*
import com.alvarix.ui.theme.*
import com.alvarix.utils.*
import f7.a_2
import w4.o_2

/**
 * The guest parameter is the upper limit for the person counter, while noOfPersion only seeds its
 * starting value; name, email, phone, date and time are only forwarded to BookingPreview.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TableBookingPage3(
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    navController: o_2? = null,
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
    MyApp.ourInstance.getMyPreferences()
    // Because remember has no keys here, a later change to noOfPersion from the caller does not
    // reset the counter; only the first composition reads it.
    var noOfPerson by remember { mutableIntStateOf(noOfPersion) }
    // Starts at 0.3 but is overwritten with 1.0 when the list item composes, so the bar below the
    // list shows full progress once the content is on screen.
    var progress by remember { mutableFloatStateOf(0.3f) }
    // Instructions are prefilled only when this sheet is opened from the preview; a fresh booking
    // always starts with empty text.
    var instructionsText by remember { mutableStateOf(if (fromPreview) instructions else "") }
    var buttonText by remember { mutableStateOf("Continue") }
    var showPreviewDialog by remember { mutableStateOf(false) }
    val context: Context = LocalContext.current
    // The nullable contact and schedule fields pass through toNonNullString, and the counts are
    // sent as plain strings, for example 3 persons becomes "3" without the zero padding shown on
    // screen.
    if (showPreviewDialog) {
        BookingPreview(
            navController = navController,
            baseViewModel = baseViewModel,
            name = toNonNullString(name),
            email = toNonNullString(email),
            phone = toNonNullString(phone),
            selectedDate = toNonNullString(selectedDate),
            selectedTime = toNonNullString(selectedTime),
            bookTableRestaurantId = restaurantId,
            bookTableRestaurantName = restaurantName,
            numberOfPerson = noOfPerson.toString(),
            numberOfGuests = guest.toString(),
            instructions = instructionsText,
            onDismiss = { showPreviewDialog = false }
        )
    }
    // The sheet itself is transparent with no drag handle, so the visible white panel comes
    // entirely from the inner Column; the scrim dims the screen behind to half black.
    CustomModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        containerColor = tranparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        // Bottom-center alignment keeps the white panel pinned to the bottom edge of the sheet
        // area.
        Box(
            modifier = Modifier
                .u()
                .A()
                .q()
                .background(tranparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The caller's modifier is used as the base for this Column and for most children
            // below, so anything set on it by the caller is applied to each of those elements too.
            Column(
                modifier = modifier.background(
                    Color.White,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
            ) {
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(start = 20.dp, end = 20.dp),
                    title = "Reserve a table",
                    darkThemeEnabled = true,
                    showBackIcon = false,
                    onBackClick = { onDismiss() },
                    textSpacing = 24.sp
                )
                // weight(1f) gives the list the height left over between the header and the
                // footer, which keeps the progress bar and buttons visible while the content
                // scrolls.
                LazyColumn(
                    modifier = modifier
                        .padding(start = 20.dp, top = 8.dp, end = 20.dp)
                        .weight(1f)
                ) {
                    // All form content sits in a single lazy item, so it composes and scrolls as
                    // one block.
                    item {
                        progress = 1.0f
                        buttonText = "Preview & Confirm"
                        // These assignments run on every composition of the item, not on a user
                        // action.
                        MarginVertical(4)
                        CommonTextViewSize16(
                            text = stringResource(R.string.no_of_guests),
                            fontWeight = FontWeight(400),
                            color = mateBlack,
                            fontFamily = gilroySemiFont
                        )
                        MarginVertical(20)
                        Row(
                            modifier = modifier
                                .fillMaxWidth()
                                .align(Alignment.CenterHorizontally),
                            horizontalArrangement = Arrangement.Center,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Image(
                                painter = painterResource(R.drawable.ic_minus),
                                contentDescription = "Decrease guests",
                                modifier = modifier
                                    .background(offWhite, RoundedCornerShape(20.dp))
                                    .clip(RoundedCornerShape(20.dp))
                                    .paint(
                                        painterResource(R.drawable.ic_off_white_round_background),
                                        contentScale = a_2.A
                                    )
                                    .clickable {
                                        // The counter never goes below 1; tapping minus at 1 does
                                        // nothing and shows no message.
                                        if (noOfPerson > 1) {
                                            noOfPerson -= 1
                                        }
                                    }
                                    .padding(16.dp)
                            )
                            // Counts below ten are zero-padded for display, so 7 shows as "07"
                            // while 12 shows as "12".
                            CommonTextViewSize16(
                                modifier = modifier.padding(horizontal = 16.dp),
                                text = if (noOfPerson < 10) "0$noOfPerson" else noOfPerson.toString(),
                                fontSize = 20.sp,
                                fontWeight = FontWeight(700),
                                color = primaryColor
                            )
                            Image(
                                painter = painterResource(R.drawable.ic_plus),
                                contentDescription = "Increase guests",
                                modifier = modifier
                                    .background(offWhite, RoundedCornerShape(20.dp))
                                    .clip(RoundedCornerShape(20.dp))
                                    .paint(
                                        painterResource(R.drawable.ic_off_white_round_background),
                                        contentScale = a_2.A
                                    )
                                    .clickable {
                                        // The counter stops at guest; with guest = 4 and the count
                                        // at 4, tapping plus leaves it at 4 and shows the toast
                                        // instead. If the count was seeded above guest, it can
                                        // only go down.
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
                            CommonTextField1(
                                modifier
                                    .fillMaxWidth()
                                    .height(150.dp)
                                    .background(offWhite, RoundedCornerShape(20.dp)),
                                stringResource(R.string.any_special_requests_or_notes_for_the_restaurant),
                                instructionsText,
                                singleLine = false,
                                onValueChange = {
                                    // Input over 300 characters is rejected unless the current text is already longer
                                    if (it.length > 300 && instructionsText.length <= 300) {
                                        // For example, pasting text that would make the field 350
                                        // characters long while it holds 280 leaves the 280
                                        // characters unchanged and shows this toast. Text already
                                        // over 300, such as prefilled instructions, accepts any
                                        // further edit.
                                        context.showCustomToast("You can only enter a maximum of 300 characters.")
                                    } else {
                                        // Accepted input replaces the whole text, which also
                                        // updates the character counter below on the next
                                        // recomposition.
                                        instructionsText = it
                                    }
                                }
                            )
                            // The counter shows the current length against the limit, for example
                            // "42 / 300", right-aligned under the field.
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
                // The progress is passed as a lambda, so the bar reads the state value when it
                // draws and reflects the 1.0 set inside the list item.
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = modifier.fillMaxWidth(),
                    color = primaryColor,
                    trackColor = lightgrey
                )
                // The zero-elevation white card forms the fixed footer holding the Back and
                // Continue controls.
                Card(
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
                    colors = CardDefaults.cardColors(containerColor = white)
                ) {
                    Row(
                        modifier = modifier
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp, vertical = 20.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Back only calls onDismiss; nothing typed or counted here is sent back to
                        // the caller through this path.
                        CommonTextViewSize16(
                            modifier = modifier.clickable { onDismiss() },
                            text = "Back",
                            fontWeight = FontWeight(600),
                            color = black
                        )
                        // The button label comes from the string resource, not from the buttonText
                        // state.
                        CommonButton(
                            modifier = modifier.o(1),
                            text = stringResource(R.string._continue),
                            onClick = {
                                // From the preview the changes go back to it; otherwise the preview opens
                                if (fromPreview) {
                                    // From the preview, the count goes back as an unpadded string
                                    // together with the instructions exactly as typed, and the
                                    // sheet closes right after.
                                    onGuestUpdate(noOfPerson.toString(), instructionsText)
                                    onDismiss()
                                } else {
                                    // Setting the flag composes BookingPreview on the next
                                    // recomposition while this sheet stays open underneath.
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
