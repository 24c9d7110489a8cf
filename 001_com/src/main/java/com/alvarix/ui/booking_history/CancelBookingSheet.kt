/*
 * Shows a bottom sheet that asks for a cancellation reason, sends it through the view model, and
 * then watches that view model's change-status LiveData. The local cancelBooking flag links the
 * two halves. The submit button raises it after calling changeBookingStatus, and only while it is
 * up does the composition react to LOADING, SUCCESS or ERROR. The caller learns the outcome
 * through onCancelResult and closes the sheet through onDismiss, which the sheet also calls for a
 * swipe down, a tap on the scrim or the header's back button.
 */
package com.alvarix.ui.booking_history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextField1
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithEndBackButton
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.OffWhite
import com.alvarix.utils.Status

/**
 * The sheet that cancels a reservation with a reason. Submit with an empty reason shows the error;
 * otherwise it asks the server to set the booking's status to "Cancel". A finished request closes
 * the sheet and reports true; a failed one reports false and keeps the sheet open. Written from
 * the left-out record ui/booking_history/CancelBooking.kt.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CancelBooking(
    modifier: Modifier = Modifier,
    navController: NavHostController? = null,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    baseViewModel: BaseViewModel = hiltViewModel(),
    restaurantName: String,
    guest: String,
    bookingId: String,
    onDismiss: () -> Unit,
    onCancelResult: (Boolean) -> Unit
) {
    // These holders live only while the sheet is composed; the tab removes the sheet on dismiss,
    // so the next opening starts with an empty reason and no error.
    var instructionsText by remember { mutableStateOf("") }
    var cancelBooking by remember { mutableStateOf(false) }
    var isError by remember { mutableStateOf(false) }
    // Drives the spinner on the submit button; it is set from the observed status, not by the
    // click itself.
    var isLoading by remember { mutableStateOf(false) }

    val changeBookingStatus by baseViewModel.changeBookingStatus.observeAsState()

    // Read only after this sheet has submitted, so an earlier result held by the shared view
    // model neither closes the sheet nor reports on open.
    if (cancelBooking) {
        // Any other status, and a null response, leaves every flag as it is.
        when (changeBookingStatus?.status) {
            Status.LOADING -> {
                isLoading = true
            }

            Status.SUCCESS -> {
                // A success without data neither closes the sheet nor reports anything; the flags
                // are still cleared, so the user must submit again.
                if (changeBookingStatus?.data != null) {
                    // Dismiss comes first, then the report: in BookingHistoryTab this hides the
                    // sheet and then bumps the reload counter.
                    onDismiss.invoke()
                    onCancelResult.invoke(true)
                }
                isLoading = false
                cancelBooking = false
            }

            Status.ERROR -> {
                // The sheet stays open with the typed reason, so the user can submit again.
                onCancelResult.invoke(false)
                isLoading = false
                cancelBooking = false
            }

            else -> {}
        }
    }

    // Transparent container and no drag handle: the white rounded Column below is the visible
    // card, shown over a half-black scrim.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.surface,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
        // Fills the sheet and pins the card to the bottom; imePadding lifts it above the keyboard,
        // because the sheet's own window insets are set to zero.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .imePadding(),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = modifier.background(
                    Color.White,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                ),
                horizontalAlignment = Alignment.Start
            ) {
                HeaderViewWithEndBackButton(
                    title = stringResource(R.string.cancellation_reason),
                    modifier = modifier.padding(horizontal = 10.dp),
                    onBackClick = { onDismiss() },
                    textAlign = TextAlign.Start
                )
                MarginVertical(16)
                // A 150 dp multi-line field; every keystroke replaces instructionsText.
                CommonTextField1(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                        .height(150.dp)
                        .background(OffWhite, RoundedCornerShape(20.dp)),
                    hint = stringResource(R.string.type_here),
                    value = instructionsText,
                    singleLine = false,
                    onValueChange = { instructionsText = it }
                )
                MarginHorizontal(16)
                // Shown after an empty submit, hidden again as soon as any text is typed.
                if (isError && instructionsText.toNonNullString() == "") {
                    ErrorTextView("Please enter cancellation reason")
                }
                MarginVertical(30)
                AppThemeButton(
                    modifier = modifier.align(Alignment.CenterHorizontally),
                    title = stringResource(R.string.submit),
                    isLoading = isLoading,
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 15.dp),
                    onClick = {
                        if (instructionsText.toNonNullString() != "") {
                            // Only a non-empty reason is sent, and a reason made only of spaces
                            // still passes; the status text "Cancel" goes with the booking id and
                            // the reason.
                            baseViewModel.changeBookingStatus(bookingId, "Cancel", instructionsText)
                            // Raised after the call, so the result block above starts watching the
                            // response from this point on.
                            cancelBooking = true
                        } else {
                            // isError stays true from here on; the message shows only while the
                            // field is empty.
                            isError = true
                        }
                    }
                )
                MarginVertical(30)
            }
        }
    }
}
