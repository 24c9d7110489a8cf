/*
 * Collects a diner's name, email address and phone number in a modal bottom sheet as the first
 * step of reserving a table. The three values live in remembered Compose state seeded from the
 * optional parameters, and `isError` changes only when Continue is pressed, so no error text
 * appears before the first press. Continue checks that every field is filled, that the phone
 * length is 8 to 13, and then the email format. With `fromPreview` true, valid values go to
 * `onCustomerUpdate` and the sheet closes; otherwise `nextPage` turns on and `TableBookingPage2`
 * is composed with the entered values.
 */
package com.alvarix.ui.booking

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController

import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.ui.common_widget.CommonButton
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.isEmail
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.lightgrey
import com.alvarix.ui.theme.primaryColor

/**
 * Renders the booking form and owns all of its state. `restaurantId`, `restaurantName` and `guest`
 * are not shown on this page and are only passed on to `TableBookingPage2`. `modifier` is reused
 * on many inner children, so a caller's modifier affects each of them, not just the outer column.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TableBookingPage1(
    navController: NavHostController? = null,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    baseViewModel: BaseViewModel,
    restaurantId: String,
    restaurantName: String,
    firstname: String? = null,
    username: String? = null,
    mobileNumber: String? = null,
    guest: Int,
    fromPreview: Boolean = false,
    onDismiss: () -> Unit = {},
    onCustomerUpdate: (String, String, String) -> Unit = { name, email, phone -> },
    modifier: Modifier = Modifier
) {

    // Reads the shared preferences from the application singleton, which must be set up before
    // this composable runs.
    val preferences = MyApp.ourInstance.myPreferences
    var user by remember { mutableStateOf(preferences.getLoggedInUser()) }

    // The progress bar stays at a fixed 30 percent, since nothing reassigns this value.
    val progress by remember {
        mutableStateOf(0.3F)
    }
    // The `remember` blocks read `firstname`, `username` and `mobileNumber` only on first
    // composition. If the caller passes new values later, they do not replace what the user has
    // typed.
    var name by remember {
        mutableStateOf(
            firstname.toNonNullString()
        )
    }
    var email by remember {
        mutableStateOf(
            username.toNonNullString()
        )
    }

    // Starts out equal to `username`, but the error check below uses it only while `isError` is
    // true. The first Continue press always overwrites it, either with the invalid-email text or
    // with an empty string.
    var emailErrorMessage by remember {
        mutableStateOf(
            username.toNonNullString()
        )
    }

    var phone by remember {
        mutableStateOf(
            mobileNumber.toNonNullString()
        )
    }

    // Becomes true only after a valid Continue press when `fromPreview` is false. It is reset to
    // false when the second page is dismissed.
    var nextPage by remember {
        mutableStateOf(false)
    }

    // Stays false until Continue is pressed, which keeps the form free of red messages while the
    // user is still typing.
    var isError by remember {
        mutableStateOf(false)
    }

    // `TableBookingPage2` is composed next to this sheet, not in place of it, so this page's state
    // survives. Dismissing page 2 sets `nextPage` back to false and leaves this form with its
    // values intact.
    if (nextPage) {
        TableBookingPage2(
            navController = navController,
            restaurantId = restaurantId,
            restaurantName = restaurantName,
            guest = guest,
            name = name,
            email = email,
            phone = phone,
            onDismiss = {
                nextPage = false
            })
    }

    // `onDismissRequest` hands swipe and scrim taps straight to the caller's `onDismiss`. Zero
    // insets and a null drag handle let the inner box handle system bars and the keyboard itself.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState =  sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.surface,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {

        // Navigation-bar and IME padding, with bottom-centre alignment, keep the white card above
        // the keyboard while the phone and email fields are being edited.
        Box(
            modifier = Modifier.fillMaxSize()
                .navigationBarsPadding()
                .imePadding(),
            contentAlignment = Alignment.BottomCenter
        ) {

            // The column scrolls vertically, so the form and the button stay reachable on short
            // screens or with the keyboard open. The transparent sheet container means this
            // rounded white background is the visible sheet.
            Column(modifier = modifier.verticalScroll(rememberScrollState())
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )) {

                // The header's left action closes the sheet through the same `onDismiss` callback
                // as a swipe.
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(start = 20.dp, end = 20.dp),
                    title = "Reserve a table",
                    isActionsNavigation = true,
                    isBackButton = false,
                    onLeftClick = {
                        onDismiss()
                    },
                    fontSize = 24.sp,
                )

                Column(modifier = modifier.padding(start = 20.dp, top = 8.dp, end = 20.dp)){

                    CommonTextViewSize16(
                        modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                        textTitle = stringResource(id = R.string.name),
                        textFontWeight = FontWeight(600),
                    )

                    CommonTextField(
                        modifier = modifier
                            .fillMaxWidth()
                            .background(
                                color = colorResource(id = R.color.grey_F8F8F8),
                                shape = RoundedCornerShape(40.dp),
                            ),
                        hint = stringResource(id = R.string.enter_your_name),
                        value = name.toNonNullString(),
                        enabled = true,
                        onValueChange = {
                            name = it
                        },
                    )


                    // Shown only after a Continue press that found the name empty. It disappears
                    // as soon as the user types, because the condition is read again on each
                    // recomposition.
                    if (isError && name.toNonNullString() == "") {
                        ErrorTextView(message = "Please enter name")
                    }


                    CommonTextViewSize16(
                        modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                        textTitle = stringResource(id = R.string.email_address),
                        textFontWeight = FontWeight(600),
                    )
                    CommonTextField(
                        modifier = modifier
                            .fillMaxWidth()
                            .background(
                                color = colorResource(id = R.color.grey_F8F8F8),
                                shape = RoundedCornerShape(40.dp),
                            ),
                        hint = stringResource(id = R.string.enter_your_email_address),
                        value = email,
                        onValueChange = {
                            email = it
                        },
                        enabled = true,
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Email,
                            imeAction = ImeAction.Next
                        ),

                        )

                    // Covers two cases after a failed press. An empty email shows the generic
                    // message. Otherwise the stored `emailErrorMessage` is shown, which is the
                    // invalid-address text whenever the email check failed.
                    if (isError && (email.length == 0 || emailErrorMessage.toNonNullString() != "")) {
                        ErrorTextView(message = if (emailErrorMessage.toNonNullString() == "") "Please enter email address" else emailErrorMessage)
                    }

                    CommonTextViewSize16(
                        modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                        textTitle = stringResource(id = R.string.phone_number),
                        textFontWeight = FontWeight(600),
                    )

                    CommonTextField(
                        modifier = modifier
                            .fillMaxWidth()
                            .background(
                                color = colorResource(id = R.color.grey_F8F8F8),
                                shape = RoundedCornerShape(40.dp),
                            ),
                        hint = stringResource(id = R.string.enter_your_phone_number),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Done
                        ),
                        value = phone.toNonNullString(),
                        enabled = true,
                        singleLine = true,
                        onValueChange = {
                            phone = it
                        },

                        )

                    // An empty phone shows only this message, because the length check below runs
                    // only when the field is non-empty.
                    if (isError && phone.toNonNullString() == "") {
                        ErrorTextView(message = "Please enter mobile number")
                    }
                    // Checks the length range used by the Continue button. For example, "12345"
                    // has length 5, which is outside 8..13, so the invalid-number message appears.
                    if (isError && phone.toNonNullString() != "" && phone.toNonNullString() != "") {
                        val isLengthValid = (8..13).contains(
                            phone?.length ?: 0
                        )
                        if (!isLengthValid) {
                            ErrorTextView(message = "Please enter valid mobile number")
                        }
                    }
                    MarginVertical(30)
                }



                // The progress bar marks this page's place in the booking flow and sits between
                // the form and the Continue card.
                LinearProgressIndicator(
                    progress = { progress },
                    modifier = modifier.fillMaxWidth(),
                    color = primaryColor,
                    trackColor = lightgrey
                )
                Card(
                    colors = CardDefaults.cardColors(containerColor = White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                ) {
                    MarginVertical(20)
                    Row(
                        modifier = modifier
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth()
                            .padding(horizontal = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // An empty text view on the left combines with `SpaceBetween` to push the
                        // Continue button to the right edge.
                        CommonTextViewSize16(
                            textTitle = "",
                            textFontWeight = FontWeight(600),
                            textColor = Black,
                        )
                        // Both branches run the same validation. They differ only in what happens
                        // on success: the caller's callback plus closing the sheet, or opening
                        // page 2.
                        CommonButton(
                            onClick = {
                                if (fromPreview) {
                                    isError = name.toNonNullString() == "" ||
                                        email.toNonNullString() == "" ||
                                        phone.toNonNullString() == "" ||
                                        (phone.toNonNullString() != "" && !(phone?.length in 8..13))
                                    // The email format is checked only when the first pass
                                    // succeeded. On a failure here, `isError` becomes true and the
                                    // stored message is used by the email error line. On success,
                                    // the message is stored but not shown, because `isError` is
                                    // false.
                                    if (!isError && email.isNotEmpty()) {
                                        isError = !email.isEmail()
                                        emailErrorMessage = "Please enter valid email address"
                                    } else {
                                        // Clearing the message after a first-pass failure means an
                                        // empty email shows "Please enter email address" rather
                                        // than a stale format message.
                                        emailErrorMessage = ""
                                    }
                                    if (!isError) {
                                        // The callback takes values in the order name, email,
                                        // phone; the sheet closes only on valid input.
                                        onCustomerUpdate(name, email, phone)
                                        onDismiss()
                                    }
                                } else {
                                    // Uses the same rules as the `fromPreview` branch. Any change
                                    // to the phone range or the required fields must be made in
                                    // both places.
                                    isError = name.toNonNullString() == "" ||
                                        email.toNonNullString() == "" ||
                                        phone.toNonNullString() == "" ||
                                        (phone.toNonNullString() != "" && !(phone?.length in 8..13))
                                    if (!isError && email.isNotEmpty()) {
                                        isError = !email.isEmail()
                                        emailErrorMessage = "Please enter valid email address"
                                    } else {
                                        emailErrorMessage = ""
                                    }
                                    // On success with `fromPreview` false, this sets `nextPage`,
                                    // which recomposes the function and shows `TableBookingPage2`
                                    // with the current name, email and phone.
                                    if (!isError) {
                                        if (fromPreview) {
                                            onCustomerUpdate(name, email, phone)
                                            onDismiss()
                                        } else {
                                            nextPage = true
                                        }
                                    }
                                }
                            },
                            text = stringResource(id = R.string._continue),
                        )
                    }
                    MarginVertical(20)
                }

            }
        }
    }
}
