/*
 * Shows a bottom sheet where the user types a reason for cancelling a booking and submits it
 * through the shared view model. Pressing submit with text calls changeBookingStatus and raises a
 * local flag. While that flag is set, each recomposition reads the collected request status: it
 * drives the button spinner and reports the outcome through the two callbacks. An empty reason
 * only shows an inline error and sends nothing.
 */
package com.alvarix.ui.booking_history

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.A
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.g
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.u
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel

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

import f7.b_2

import w4.o_2

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CancelBooking(
    modifier: Modifier = Modifier,
    navController: o_2? = null,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    baseViewModel: BaseViewModel = hiltViewModel(),
    restaurantName: String,
    guest: String,
    bookingId: String,
    onDismiss: () -> Unit,
    onCancelResult: (Boolean) -> Unit
) {
    val context = LocalContext.current
    // These values are held with remember, so they last only while the sheet is in composition.
    // Reopening the sheet starts again with empty text and no error.
    var instructionsText by remember { mutableStateOf("") }
    var cancelBooking by remember { mutableStateOf(false) }
    var isError by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }

    // The status comes from the view model passed in, so it can still hold the outcome of an
    // earlier request. It is nullable, and a null status matches no branch below.
    val changeBookingStatus by baseViewModel.changeBookingStatus.collectAsState()

    // The status is acted on only after a submit from this sheet. A status left over from an
    // earlier call therefore cannot close the sheet when it first appears.
    if (cancelBooking) {
        // Status ordinals: 0 request running, 1 finished, 2 failed
        when (changeBookingStatus?.status?.ordinal) {
            0 -> {
                isLoading = true
            }
            1 -> {
                // A finished request with a null result stops the spinner but calls neither
                // callback, and the sheet stays open. With a result, the sheet is dismissed first
                // and then success is reported.
                if (changeBookingStatus?.result != null) {
                    onDismiss.invoke()
                    onCancelResult.invoke(true)
                }
                isLoading = false
                // Clearing the flag stops later recompositions from handling the same finished
                // status again, so each callback fires at most once per submit.
                cancelBooking = false
            }
            2 -> {
                // On failure the sheet stays open and keeps the typed text, so the user can submit
                // again.
                onCancelResult.invoke(false)
                isLoading = false
                cancelBooking = false
            }
        }
    }

    // Scrim taps and swipe-downs only call onDismiss. Removing the sheet from composition is left
    // to the caller.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = Color.f,
        contentColor = MaterialTheme.colorScheme.q,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = null,
        windowInsets = WindowInsets(0, 0, 0, 0)
    ) {
        Box(
            modifier = Modifier.u().A(),
            contentAlignment = b_2.H
        ) {
            // The caller's modifier is the base for this column and also for the header, text
            // field and button. Anything the caller adds to it is applied to each of them.
            Column(
                modifier = modifier.background(
                    Color.c,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                ),
                horizontalAlignment = b_2.P
            ) {
                HeaderViewWithEndBackButton(
                    title = stringResource(R.string.cancellation_reason),
                    modifier = modifier.padding(horizontal = 10.dp),
                    showBackButton = true,
                    onBackClick = { onDismiss() },
                    textAlign = TextAlign.Start
                )
                MarginVertical(16)
                CommonTextField1(
                    modifier = modifier
                        .g()
                        .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                        .height(150.dp)
                        .background(OffWhite, RoundedCornerShape(20.dp)),
                    hint = stringResource(R.string.type_here),
                    value = instructionsText,
                    singleLine = false,
                    onValueChange = { instructionsText = it }
                )
                MarginHorizontal(16)
                // isError is never reset, so after one empty submit the message hides while there
                // is text and shows again whenever the field is cleared.
                if (isError && toNonNullString(instructionsText) == "") {
                    ErrorTextView("Please enter cancellation reason")
                }
                MarginVertical(30)
                AppThemeButton(
                    modifier = modifier.align(b_2.Q),
                    title = stringResource(R.string.submit),
                    isLoading = isLoading,
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 15.dp),
                    onClick = {
                        when {
                            toNonNullString(instructionsText) != "" -> {
                                // The request is sent with the status "Cancel" and the reason
                                // typed by the user.
                                baseViewModel.changeBookingStatus(
                                    bookingId,
                                    "Cancel",
                                    instructionsText
                                )
                                // The flag is raised only after the request has started, so the
                                // status updates that follow are handled in the block above.
                                cancelBooking = true
                            }
                            else -> {
                                isError = true
                            }
                        }
                    }
                )
                MarginVertical(30)
            }
        }
    }
}
