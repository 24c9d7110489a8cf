/*
 * Builds a card-entry sheet inside CustomModalBottomSheet where the user types a holder name, card
 * number, expiry and CVV, can tick the card as the default, and taps Save. Save hands the field
 * values, a Stripe client and three shared state holders to saveCard: validation, loading, and a
 * flag that gates the response check. The reply arrives through baseViewModel.saveCardList, and
 * each recomposition checks its status while the flag is set. An error shows a toast and clears
 * the flags. A success with data becomes a PaymentMethod, which is stored as the default if
 * ticked, passed to onDismissResult, and followed by onDismiss. Card number and expiry are kept as
 * raw text and are only grouped, or split with a slash, by visual transformations whose offset
 * mappings keep the cursor aligned.
 */
package com.alvarix.ui.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TransformedText
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.PaymentMethod
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.getCardIcon
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.tranparent
import com.alvarix.ui.theme.white
import com.alvarix.ui.wallet.saveCard
import com.alvarix.utils.getStripePublishKey
import com.alvarix.utils.showCustomToast
import com.stripe.android.Stripe

/**
 * The sheet state defaults to skipPartiallyExpanded = true, so the sheet has no half-open stop.
 * baseViewModel supplies saveCardList and is also passed into saveCard, so the request and the
 * observed reply go through the same instance. onDismissResult receives the built PaymentMethod
 * just before onDismiss is called. It is never called on an error or on a success without data.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun AddPaymentCardBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    baseViewModel: BaseViewModel = hiltViewModel<BaseViewModel>(),
    onDismiss: () -> Unit = {},
    onDismissResult: (PaymentMethod?) -> Unit = {}
) {
    // Holds digits only, because the card number field rejects any other edit; the spaces the user
    // sees exist only in the visual transformation.
    var cardNumber by remember { mutableStateOf("") }

    var cardHolderName by remember { mutableStateOf("") }

    // Holds the characters exactly as typed; the slash is added only on screen, so "1225" is
    // stored and "12/25" is shown.
    var expDate by remember { mutableStateOf("") }

    var cvvNumber by remember { mutableStateOf("") }

    var cardNonce by remember { mutableStateOf("") }

    // Remembered so the regex is compiled once rather than on every recomposition; it requires at
    // least one digit and nothing else.
    val pattern = remember {
        Regex("^\\d+\$")
    }

    // Starts true so no field errors appear when the sheet opens; the holder itself goes to
    // saveCard, and isValid is a read-only view used by the error checks below.
    val validState = remember { mutableStateOf(true) }
    val isValid by validState

    // The holder is passed to saveCard, and the error branch below resets it to false.
    val loadingState = remember { mutableStateOf(false) }
    var isLoading by loadingState

    // Toggled by both the checkbox and its row, and read only when a successful result is turned
    // into a PaymentMethod.
    var isDefaultCheck by remember { mutableStateOf(false) }

    // The same preferences object supplies the logged-in user, the Stripe publishable key and, on
    // success, the stored default payment method.
    val myPreferences = MyApp.getOurInstance().myPreferences

    val loggedInUser = myPreferences.getLoggedInUser()

    val context = LocalContext.current

    // Nothing in this composable sets this flag to true; the holder is handed to saveCard, and the
    // status check below runs only while it is set.
    val saveCardApiState = remember { mutableStateOf(false) }
    var isCallSaveCardApi by saveCardApiState

    // The publishable key is read from preferences, and the client is constructed in the
    // composition body and then handed to saveCard on Save.
    val stripe = Stripe(context, getStripePublishKey(myPreferences))

    // observeAsState recomposes on each new value, and each recomposition re-runs the status
    // check above.
    val saveCardList by baseViewModel.saveCardList.observeAsState()
    // LiveData keeps its last value, so without this flag a result from an earlier save would be
    // acted on again on every recomposition, repeating the toast or the dismissal. Any status
    // other than the two handled ordinals, or a null value, leaves the flag set, so later values
    // are still examined.
    if (isCallSaveCardApi) {
        // The response status is compared by ordinal: 2 is an error, 1 a success
        when (saveCardList?.status?.ordinal) {
            2 -> {
                // toNonNullString keeps the toast from receiving a null message.
                showCustomToast(context, saveCardList?.message.toNonNullString())

                isCallSaveCardApi = false

                // Clearing loading here lets the user correct the details and tap Save again.
                isLoading = false
            }

            1 -> {
                // The flag is cleared before the data is read, so this same success value is not
                // handled again on the next recomposition. If data is null, nothing else happens
                // and the sheet stays open.
                isCallSaveCardApi = false

                if (saveCardList!!.data != null) {
                    val savedCard = saveCardList!!.data

                    // Copies the backend's saved card into a PaymentMethod with type fixed to
                    // "stripe", so the caller and preferences get the same shape used elsewhere
                    // for payment methods.
                    val paymentMethod = PaymentMethod().apply {
                        id = savedCard!!.id

                        type = "stripe"

                        card_number = savedCard!!.card_number

                        customer_id = savedCard!!.customer_id

                        customer_name = savedCard!!.customer_name

                        // Builds the masked label shown for the card; a card_number of "1234"
                        // gives "•••• 1234".
                        card_type = "•••• " + savedCard!!.card_number

                        // String concatenation turns the value into text, and a null card_id
                        // becomes the string "null".
                        card_id = "" + savedCard!!.card_id

                        stripe_customer_id = savedCard!!.stripe_customer_id

                        stripe_token_id = savedCard!!.stripe_token_id

                        card_brand = savedCard!!.card_brand

                        exp_month = savedCard!!.exp_month

                        exp_year = savedCard!!.exp_year

                        // Inside apply, card_brand refers to the field assigned just above, so
                        // this assignment must stay after that one to pick up the brand.
                        drawableId = com.alvarix.ui.common_widget.getCardIcon(
                            card_brand.toNonNullString()
                        )
                    }

                    // Only a ticked box overwrites the stored payment method; otherwise
                    // preferences are left unchanged.
                    if (isDefaultCheck) {
                        MyApp.getOurInstance()
                            .myPreferences.setPaymentMethod(paymentMethod)
                    }
                    // The result is delivered before onDismiss, so the caller holds the new card
                    // by the time the dismissal runs.
                    onDismissResult(paymentMethod)

                    onDismiss()
                }
            }
        }
    }

    // The sheet container is transparent and has no drag handle, so only the white rounded column
    // below is visible over a half-opaque black scrim.
    CustomModalBottomSheet(
        onDismiss = onDismiss, sheetState = sheetState,
        containerColor = tranparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        // Navigation bar and keyboard insets are applied here, and bottom alignment keeps the card
        // form sitting just above the keyboard while typing.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .navigationBarsPadding()
                .imePadding()
                .background(tranparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The rounded top corners come from this white background, because the sheet container
            // itself is transparent.
            Column(
                modifier = modifier.background(
                    Color.White,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                ),
            ) {
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(horizontal = 10.dp), title = stringResource(R.string.add_a_new_card),
                    showBackButton = true, showBottomLine = false,
                    onBack = { onDismiss() }, titleSize = 24.sp)

                Spacer(modifier = modifier.height(8.dp))

                Column(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(white)
                        .padding(horizontal = 20.dp),
                ) {
                    // The fields take the remaining height, leaving the Save card below at its
                    // natural size.
                    Column(modifier = modifier.weight(1f)) {
                        Row(
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            CommonTextViewSize16(
                                modifier = modifier.weight(1f),
                                text = "Enter your card details",
                                fontFamily = gilroyMediumBoldFont,
                                textAlign = TextAlign.Start,
                            )

                            CommonTextViewSize16(
                                modifier = modifier.clickable {
                                    // Resets only the four text fields; the default checkbox and
                                    // the validation state keep their current values.
                                    cardHolderName = ""
                                    cardNumber = ""
                                    expDate = ""
                                    cvvNumber = ""
                                },
                                text = "Clear",
                                color = primaryColor,
                                fontFamily = gilroyMediumBoldFont,
                            )
                        }
                        Spacer(modifier.height(16.dp))

                        // Maps cursor positions between the raw digits and the text grouped by four
                        val creditCardOffsetMapping = object : OffsetMapping {
                            // Adds one position for each space before the cursor. Offset 4 maps to
                            // 4 + 3/4 = 4, which is before the first space. Offset 5 maps to 5 +
                            // 4/4 = 6, just after "1234 5". Offset 0 maps to 0 because of
                            // coerceAtLeast.
                            override fun originalToTransformed(offset: Int): Int {
                                return offset + (offset - 1).coerceAtLeast(0) / 4
                            }

                            override fun transformedToOriginal(offset: Int): Int {
                                // Removes one position per complete five-character group.
                                // Transformed 6 gives 6 - 1 = 5, and transformed 10 gives 10 - 2 =
                                // 8, the end of "1234 5678".
                                return offset - offset / 5
                            }
                        }

                        // Maps cursor positions between "MMYY" and "MM/YY"
                        val creditCardMMOffsetMapping = object : OffsetMapping {
                            override fun originalToTransformed(offset: Int): Int {
                                // Positions after the first two characters shift by one for the
                                // slash: offset 3 in "123" lands at 4 in "12/3".
                                return if (offset <= 2) offset else offset + 1
                            }

                            override fun transformedToOriginal(offset: Int): Int {
                                // A cursor just after the slash, at transformed 3, maps back to 2,
                                // the end of the month.
                                return if (offset <= 2) offset else offset - 1
                            }
                        }

                        CommonTextField(
                            modifier = modifier
                                .fillMaxWidth()
                                .background(offWhite, RoundedCornerShape(12.dp)),
                            hint = "Cardholders name",
                            value = cardHolderName,
                            singleLine = true,
                            showClearIcon = cardHolderName.toNonNullString() != "",
                            fontWeight = FontWeight(400),
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                            shape = RoundedCornerShape(12.dp),
                            onValueChange = { cardHolderName = it },
                        )

                        // An error appears only once validState is false and this field is empty,
                        // so typing a single character hides it again.
                        if (!isValid && cardHolderName.length == 0) {
                            ErrorTextView(text = "Please enter card holder name")
                        }

                        MarginVertical(margin = 16)

                        // Displayed as groups of four joined by spaces: "1234567890" is chunked to
                        // "1234 5678 90", with creditCardOffsetMapping keeping the cursor in step.
                        OutlinedTextField(
                            value = cardNumber,
                            onValueChange = {
                                if (it.isEmpty() || pattern.matches(it)) {
                                    // A whole edit is stored only if it is empty or all digits;
                                    // pasting "1234 5678" is rejected as a whole and the previous
                                    // value stays.
                                    cardNumber = it
                                }
                            },
                            modifier = modifier
                                .fillMaxWidth()
                                .background(offWhite, RoundedCornerShape(12.dp)),
                            textStyle = TextStyle(
                                color = mateBlack,
                                fontSize = 14.sp,
                                fontWeight = FontWeight(400),
                                fontFamily = gilroyMediumBoldFont
                            ),
                            placeholder = {
                                Text(text = "Card number", modifier = modifier, color = grey)
                            },
                            trailingIcon = {
                                if (cardNumber.isNotEmpty()) {
                                    // Shown only while there is text, and tapping it empties the
                                    // stored digits.
                                    Icon(
                                        imageVector = Icons.Default.Clear,
                                        contentDescription = null,
                                        modifier = modifier.clickable { cardNumber = "" }
                                    )
                                }
                            },
                            visualTransformation = VisualTransformation { text ->
                                TransformedText(
                                    AnnotatedString(text.text.chunked(4).joinToString(" ")),
                                    creditCardOffsetMapping
                                )
                            },
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Number,
                                imeAction = ImeAction.Next
                            ),
                            singleLine = true,
                            shape = RoundedCornerShape(12.dp),
                            colors = OutlinedTextFieldDefaults.colors(
                                focusedBorderColor = primaryColor,
                                unfocusedBorderColor = offWhite
                            )
                        )

                        // Only emptiness is reported here; the number of digits is not checked by
                        // this condition.
                        if (!isValid && cardNumber.length == 0)
                        {
                            ErrorTextView(text = "Please enter card number")
                        }

                        Row(
                            modifier = modifier
                                .fillMaxWidth()
                                .padding(top = 16.dp),
                            horizontalArrangement = Arrangement.Center,
                        ) {
                            Column(
                                modifier = modifier
                                    .weight(0.5f)
                                    .padding(end = 8.dp)
                            ) {
                                // Unlike the card number field, every edit here is stored as
                                // typed, with no digit filter.
                                OutlinedTextField(
                                    value = expDate,
                                    onValueChange = { expDate = it },
                                    modifier = modifier
                                        .fillMaxWidth()
                                        .background(offWhite, RoundedCornerShape(12.dp)),
                                    textStyle = TextStyle(
                                        color = mateBlack,
                                        fontSize = 14.sp,
                                        fontWeight = FontWeight(400),
                                        fontFamily = gilroyMediumBoldFont
                                    ),
                                    placeholder = {
                                        Text(text = "MM/YY", modifier = modifier, color = grey)
                                    },
                                    trailingIcon = {
                                        if (expDate.isNotEmpty()) {
                                            Icon(
                                                imageVector = Icons.Default.Clear,
                                                contentDescription = null,
                                                modifier = modifier.clickable { expDate = "" }
                                            )
                                        }
                                    },
                                    visualTransformation = VisualTransformation { text ->
                                        val formatted = if (text.length > 2) {
                                            // The slash is inserted only once there are more than
                                            // two characters, so "122" shows as "12/2". Up to two
                                            // characters the text is unchanged, and the mapping is
                                            // then the identity because every offset is at most 2.
                                            text.text.take(2) + "/" + text.text.drop(2)
                                        } else {
                                            text.text
                                        }
                                        TransformedText(AnnotatedString(formatted), creditCardMMOffsetMapping)
                                    },
                                    keyboardOptions = KeyboardOptions(
                                        keyboardType = KeyboardType.Number,
                                        imeAction = ImeAction.Next
                                    ),
                                    singleLine = true,
                                    shape = RoundedCornerShape(12.dp),
                                    colors = OutlinedTextFieldDefaults.colors(
                                        focusedBorderColor = primaryColor,
                                        unfocusedBorderColor = offWhite
                                    )
                                )

                                // Same rule as the other fields: shown only after a failed
                                // validation and while the field is empty.
                                if (!isValid && expDate.length == 0) {
                                    ErrorTextView(text = "Please enter expiry date")
                                }
                            }

                            Column(
                                modifier = modifier
                                    .weight(0.5f)
                                    .padding(start = 20.dp)
                            ) {
                                // Each edit is stored as typed; the number keyboard only changes
                                // which keys are offered.
                                CommonTextField(
                                    modifier = modifier.background(offWhite, RoundedCornerShape(12.dp)),
                                    hint = "CVV",
                                    value = cvvNumber,
                                    singleLine = true,
                                    showClearIcon = cvvNumber.toNonNullString() != "",
                                    fontSize = 14.sp,
                                    fontFamily = gilroyMediumBoldFont,
                                    fontWeight = FontWeight(400),
                                    keyboardOptions = KeyboardOptions(
                                        keyboardType = KeyboardType.Number,
                                        imeAction = ImeAction.Next
                                    ),
                                    shape = RoundedCornerShape(12.dp),
                                    onValueChange = { cvvNumber = it },
                                )

                                // Shown only once validState is false and no CVV has been entered.
                                if (!isValid && cvvNumber.length == 0) {
                                    ErrorTextView(text = "Please enter CVV")
                                }
                            }

                        }

                        // Making the whole row clickable lets a tap on the label toggle the box as
                        // well; the checkbox also sets the value through its own callback.
                        Row(
                            modifier = modifier
                                .padding(top = 16.dp)
                                .clickable { isDefaultCheck = !isDefaultCheck },
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Checkbox(
                                checked = isDefaultCheck,
                                onCheckedChange = { isDefaultCheck = it },
                                modifier = modifier.clipToBounds(),
                                colors = CheckboxDefaults.colors(
                                    checkedColor = primaryColor,
                                    uncheckedColor = primaryColor
                                ),
                            )

                            MarginHorizontal(margin = 4)

                            CommonTextViewSize14(
                                text = stringResource(R.string.use_this_card_as_default_payment_method),
                                color = grey,
                                fontFamily = gilroyMediumBoldFont,
                                textAlign = TextAlign.Start
                            )
                        }
                        // Spacing placed before the note that explains where the default can be
                        // changed later.
                        MarginHorizontal(margin = 16)

                        CommonTextViewSize14(
                            text = stringResource(R.string.you_can_change_the_default_payment_method_in_the_profile_and_my_wallet_section),
                            color = grey,
                            fontFamily = gilroyMediumBoldFont,
                            textAlign = TextAlign.Start
                        )
                    }

                    // Save passes null as the sixth argument to saveCard, together with the three
                    // state holders declared at the top. The outcome returns only through
                    // baseViewModel.saveCardList and the status check at the start of this
                    // composable.
                    Card(
                        colors = CardDefaults.cardColors(containerColor = white),
                        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                    ) {

                        // Saved as the wallet's sheet saves a card: Stripe creates the payment
                        // method, the backend stores it, and the flag then takes its answer.
                        Button(onClick = {
                            saveCard(
                                stripe, cardNumber, cardHolderName, expDate, cvvNumber, null, validState,
                                loadingState, context, loggedInUser, baseViewModel, saveCardApiState
                            )
                        }) {
                            // The label does not change while loading, because isLoading is not
                            // read anywhere in this layout.
                            Text("Save")
                        }
                    }
                }
            }
        }
    }
}
