/*
 * Shows a modal bottom sheet where the user edits their name and phone number, checks the input
 * and sends it to the profile update call. The parameters only set the starting field values. The
 * stored user from preferences is used to tell whether anything changed. The button sets either an
 * error flag or a request flag. The request flag makes the next composition call
 * callUpdateUserProfile, whose result closes the sheet, passes the new values to onUpdate and
 * saves the user back to preferences.
 */
package com.alvarix.ui.edit_user_details

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.User
import com.alvarix.ui.common_widget.CommonButton
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithEndBackButton
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.verify_email.callUpdateUserProfile
import com.alvarix.utils.MyPreferences
import java.util.HashMap

/**
 * The default sheetState skips the partially expanded state, so the sheet opens fully. onUpdate
 * receives the first name, username and phone number from the returned user, with null turned into
 * an empty string.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun EditDetailsDialog(
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    baseViewModel: BaseViewModel,
    name: String?,
    username: String?,
    phone: String?,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onUpdate: (String, String, String) -> Unit
) {
    val myPreferences = MyPreferences(MyApp.appContext)
    // Read on the first composition only. After a successful update it is replaced by the returned
    // user, so later comparisons use the saved values.
    var loggedInUser by remember { mutableStateOf<User?>(myPreferences.getLoggedInUser()) }

    // These locals shadow the parameters, and remember keeps typed text across recompositions, so
    // later changes to the parameters do not reset the fields.
    var name by remember { mutableStateOf(name) }
    // Seeded from the username parameter. No field edits it, so the request sends the value the
    // dialog was opened with.
    var email by remember { mutableStateOf(username) }
    var mobileNo by remember { mutableStateOf(phone) }
    var isError by remember { mutableStateOf(false) }
    // Set only by the button and cleared only in the result callback below.
    var updateProfile by remember { mutableStateOf(false) }

    // The call is made from composition itself, so it runs each time this block composes while the
    // flag is set, until the callback clears it.
    if (updateProfile) {
        val data = HashMap<String, String?>()
        data["first_name"] = name
        data["username"] = email
        data["phone_number"] = mobileNo

        // Generic types are erased at runtime, so this cast never fails and any null field value
        // is passed on unchanged.
        @Suppress("UNCHECKED_CAST")
        callUpdateUserProfile(params = data as HashMap<String, String>, baseViewModel = baseViewModel, onApiResult = { user ->
            loggedInUser = user
            updateProfile = false
            onDismiss()
            onUpdate(
                user?.first_name.toNonNullString(),
                user?.username.toNonNullString(),
                user?.phone_number.toNonNullString()
            )
            myPreferences.saveLoggedInUser(user)
        }, myPreferences = myPreferences)
    }

    // The container is transparent, with no drag handle and zero insets, so the Column below draws
    // the visible white surface with the same rounded top corners.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp),
        containerColor = Color.Transparent,
        contentColor = MaterialTheme.colorScheme.onSurface,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        dragHandle = null,
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) }
    ) {
            // imePadding keeps the form above the soft keyboard while it is open.
            Box (
                modifier = Modifier
                    .wrapContentHeight()
                    .imePadding(),
                contentAlignment = Alignment.Center
            ) {
                // The caller's modifier is the base of this chain and of every child chain below,
                // so whatever it carries applies to each element.
                Column(
                    modifier = modifier.background(
                        Color.White,
                        RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                    )
                ) {

                    HeaderViewWithEndBackButton(
                        modifier = modifier.padding(horizontal = 10.dp),
                        title = stringResource(id = R.string.personal_details),
                        showEndButton = true,
                        onBackClick = {
                            onDismiss()
                        },
                        textAlign = TextAlign.Start)

                    CommonTextViewSize16(
                        modifier = modifier.padding(
                            start = 20.dp, top = 24.dp, end = 20.dp, bottom = 10.dp
                        ), text = stringResource(id = R.string.name), fontWeight = FontWeight(600)
                    )

                    // Shown only after a failed save and while the field is empty. Typing one
                    // character hides it even though isError stays true.
                    if (isError && name.toNonNullString() == "") {
                        ErrorTextView(text = "Please enter name")
                    }

                    CommonTextField(modifier = modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp)
                        .clip(RoundedCornerShape(40.dp))
                        .background(colorResource(id = R.color.grey_F8F8F8)),
                        hint = stringResource(id = R.string.enter_your_name),
                        text = name.toNonNullString(),
                        singleLine = true,
                        onValueChange = { name = it })

                    CommonTextViewSize16(
                        modifier = modifier.padding(
                            start = 20.dp, top = 24.dp, end = 20.dp, bottom = 10.dp
                        ), text = stringResource(id = R.string.phone_number), fontWeight = FontWeight(600)
                    )

                    CommonTextField(modifier = modifier
                        .fillMaxWidth()
                        .padding(start = 20.dp, end = 20.dp)
                        .clip(RoundedCornerShape(40.dp))
                        .background(colorResource(id = R.color.grey_F8F8F8)),
                        hint = stringResource(id = R.string.enter_your_phone_number),
                        text = mobileNo.toNonNullString(),
                        singleLine = true,
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Phone,
                            imeAction = ImeAction.Done
                        ),
                        onValueChange = { mobileNo = it })

                    // The first branch needs a failed save. The second runs while typing:
                    // "1234567" (7 characters) or a 14-character entry shows the message, and 8 to
                    // 13 characters hides it.
                    if (isError && mobileNo.toNonNullString() == "") {
                        MarginHorizontal(marginValue = 20)
                        ErrorTextView(text = "Please enter mobile number")
                    } else if (mobileNo.toNonNullString() != "" && mobileNo.toNonNullString().length !in 8..13) {
                        MarginHorizontal(marginValue = 20)
                        ErrorTextView(text = "Please enter mobile number")
                    }

                    MarginVertical(marginValue = 30)

                    // The match is case-insensitive. A null stored value makes the whole match
                    // false, which sends the input through validation.
                    CommonButton(
                        modifier = modifier
                            .padding(1.dp)
                            .align(Alignment.CenterHorizontally), onClick = {
                            // Unchanged details close the sheet without validation errors
                            if (!(loggedInUser?.first_name?.equals(name, true) == true
                                    && loggedInUser?.username?.equals(email, true) == true
                                    && loggedInUser?.phone?.equals(mobileNo, true) == true)
                            ) {
                                // True when the name, username or phone is empty, or the phone
                                // length is outside 8..13. For example, a 7-digit number keeps
                                // updateProfile unset.
                                isError =
                                    (name.toNonNullString() == "" || email.toNonNullString() == ""
                                            || mobileNo.toNonNullString() == "" || mobileNo.toNonNullString().length !in 8..13)
                            } else {
                                // This branch also leaves isError false, so the check below still
                                // sets updateProfile after onDismiss.
                                isError = false
                                onDismiss()
                            }
                            if (!isError) {
                                // The update block at the top picks this up on the next
                                // recomposition.
                                updateProfile = true
                            }
                        }, text = stringResource(id = R.string.save_continue)
                    )

                    // Bottom spacing below the button, matching the 30 above it.
                    MarginVertical(marginValue = 30)
                }
            }
        }
}
