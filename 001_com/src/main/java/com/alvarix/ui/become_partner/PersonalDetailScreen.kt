/*
 * Collects a partner applicant's first name, last name, email and phone number as one step of the
 * become-partner flow. The four field values live in saveable state, and a separate error flag is
 * set only when Next is pressed. If validation passes, the values are written into the shared
 * BecomePartner object, which is then appended to the ReceivedOrderScreen route. The error flag
 * and the current field values together decide which error message appears under each field.
 */
package com.alvarix.ui.become_partner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.model.BecomePartner
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.BottomViewWithProgress
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.White
import com.alvarix.utils.passAsArgument

/**
 * becomePartner is mutated in place, so values set on earlier steps stay on it. If it is null,
 * every assignment is skipped but navigation still happens.
 */
@Composable
fun PersonalDetailScreen(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel,
    navController: NavController,
    becomePartner: BecomePartner?,
) {
    // rememberSaveable keeps typed text across configuration changes and state restoration.
    // isError below uses plain remember, so error messages disappear after recreation until Next
    // is pressed again.
    val name = rememberSaveable { mutableStateOf("") }
    val lastName = rememberSaveable { mutableStateOf("") }
    val email = rememberSaveable { mutableStateOf("") }
    val mobileNo = rememberSaveable { mutableStateOf("") }
    val isError = remember { mutableStateOf(false) }
    Scaffold(
        containerColor = OffWhite,
        topBar = {
            Column {
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(horizontal = 12.dp),
                    title = "Your Details",
                    textAlign = TextAlign.Start,
                    onBack = { navController.popBackStack() },
                )
                BottomViewWithProgress(Modifier, false, 3)
            }
        }, bottomBar = {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
                modifier = modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 20.dp),
            ) {
                // The enable check covers only first name, email and phone being non-empty. The
                // button can therefore be pressed with an empty last name or a phone of the wrong
                // length, and onClickBtn then catches those cases and sets the error flag instead
                // of navigating.
                AppThemeButton(
                    isEnable = name.value.isNotEmpty() && mobileNo.value.isNotEmpty() && email.value.isNotEmpty(),
                    title = stringResource(id = R.string.next),
                    padding = PaddingValues(horizontal = 40.dp, vertical = 15.dp),
                    onClickBtn = {
                        // Phone number must be 8 to 13 characters long
                        isError.value =
                            name.value.isEmpty() || mobileNo.value.isEmpty() || 8 > mobileNo.value.length || mobileNo.value.length >= 14 || email.value.isEmpty() || lastName.value.isEmpty()
                        if (!isError.value) {
                            // Assignment happens only after validation passes, so a rejected press
                            // leaves the BecomePartner object unchanged.
                            becomePartner?.first_name = name.value
                            becomePartner?.surname = lastName.value
                            becomePartner?.email = email.value
                            becomePartner?.phone = mobileNo.value
                            // The route is built by appending the serialized object to the
                            // ReceivedOrderScreen route, so that screen sees the four fields set
                            // just above.
                            navController.navigate(
                                NavigationItem.ReceivedOrderScreen.route + becomePartner?.passAsArgument()
                            )
                        }
                    },
                )
            }
        }
    ) { values ->
        Column(
            modifier = modifier
                .padding(values)
                .fillMaxSize()
                .padding(top = 12.dp)
                .background(color = White)
                .padding(top = 24.dp),
        ) {
            // weight(1f) lets this column take the space the parent column has left. The caller's
            // modifier is also chained onto each child here, so anything passed in applies to
            // every one of them.
            Column(
                modifier = modifier.weight(1f).padding(horizontal = 20.dp)
            ) {
                CommonTextViewSize16(
                    modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                    text = "First Name",
                    fontWeight = FontWeight.W600
                )
                // Each text field writes every keystroke straight into its state. Recomposition
                // then re-checks both the enable condition and the error conditions, so a message
                // disappears as soon as the field is no longer empty.
                CommonTextField(modifier = modifier.then(Modifier
                    .fillMaxWidth()
                    .background(
                        colorResource(id = R.color.grey_F8F8F8), RoundedCornerShape(40.dp)
                    )),
                    value = name.value,
                    placeHolder = "Enter your first name",
                    isSingleLine = true,
                    onTextChange = {
                        name.value = it
                    })
                // A message is shown only when the last Next press failed and this field is still
                // empty. A field that was filled but caused no failure shows nothing.
                if (isError.value && name.value.isEmpty()) {
                    ErrorTextView(targetDescription = "Please enter your first name")
                }
                CommonTextViewSize16(
                    modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                    text = "Last Name",
                    fontWeight = FontWeight.W600
                )
                CommonTextField(modifier = modifier.then(Modifier
                    .fillMaxWidth()
                    .background(
                        colorResource(id = R.color.grey_F8F8F8), RoundedCornerShape(40.dp)
                    )),
                    value = lastName.value,
                    placeHolder = "Enter your last name",
                    isSingleLine = true,
                    onTextChange = {
                        lastName.value = it
                    })
                if (isError.value && lastName.value.isEmpty()) {
                    ErrorTextView(targetDescription = "Please enter your last name")
                }
                CommonTextViewSize16(
                    modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                    text = "Email address",
                    fontWeight = FontWeight.W600
                )
                // The email is checked only for emptiness. Any non-empty text, such as "abc",
                // passes validation.
                CommonTextField(modifier = modifier.then(Modifier
                    .fillMaxWidth()
                    .background(
                        colorResource(id = R.color.grey_F8F8F8), RoundedCornerShape(40.dp)
                    )),
                    value = email.value,
                    placeHolder = "Enter your email address",
                    isSingleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email, imeAction = ImeAction.Next),
                    onTextChange = {
                        email.value = it
                    })
                if (isError.value && email.value.isEmpty()) {
                    ErrorTextView(targetDescription = "Please enter email address")
                }
                CommonTextViewSize16(
                    modifier = modifier.padding(top = 24.dp, bottom = 10.dp),
                    text = "Phone number",
                    fontWeight = FontWeight.W600
                )
                // The Phone keyboard type is only an input hint. Validation looks only at the
                // length of the raw string.
                CommonTextField(modifier = modifier.then(Modifier
                    .fillMaxWidth()
                    .background(
                        colorResource(id = R.color.grey_F8F8F8), RoundedCornerShape(40.dp)
                    )),
                    value = mobileNo.value,
                    placeHolder = "Enter your phone number",
                    isSingleLine = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone, imeAction = ImeAction.Done),
                    onTextChange = {
                        mobileNo.value = it
                    })
                // Phone errors come in two kinds. An empty value shows the required message. A
                // non-empty value whose length is outside 8 to 13 shows the resource-based
                // invalid-number message. For example, "1234567" (7 characters) fails because 8 >
                // 7, "12345678901234" (14 characters) fails because 14 >= 14, and 13 characters
                // pass.
                if (isError.value && mobileNo.value.isEmpty()) {
                    ErrorTextView(targetDescription = "Please enter phone number")
                } else if (isError.value && mobileNo.value.isNotEmpty()) {
                    // This repeats the length test from onClickBtn, so the two must change
                    // together. Otherwise a press could fail with no visible phone message, or the
                    // other way round.
                    if (8 > mobileNo.value.length || mobileNo.value.length >= 14) {
                        ErrorTextView(targetDescription = stringResource(id = R.string.please_enter_valid_mobile_number))
                    }
                }
            }
        }
    }
}
