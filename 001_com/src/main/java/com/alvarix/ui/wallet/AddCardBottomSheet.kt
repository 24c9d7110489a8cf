/*
 * Collects card details in a bottom sheet, shows them on a preview card, and saves the card
 * through Stripe and then the backend. AddCardBottomSheet creates remembered state holders and
 * passes them to ModalContent, which reads them to draw the preview and fields and writes
 * keystrokes back through small get/set helpers. The Save button calls saveCard, which checks the
 * fields, has Stripe create a payment method and, on success, calls the view model's save and
 * raises isCallSaveCardApi. While that flag is up, AddCardBottomSheet reacts to each saveCardList
 * value: SUCCESS can store a default payment method in preferences and closes the sheet, and ERROR
 * shows a toast and ends loading.
 */
package com.alvarix.ui.wallet

import android.content.Context

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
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
import com.alvarix.base.BaseBottomSheetDialog
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.PaymentMethod
import com.alvarix.model.SavedCard
import com.alvarix.model.User
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.ErrorTextView
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.getCardIcon
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.White
import com.alvarix.utils.getStripePublishKey
import com.alvarix.utils.showCustomToast

import com.stripe.android.ApiResultCallback
import com.stripe.android.Stripe
import com.stripe.android.model.PaymentMethod as StripePaymentMethod
import com.stripe.android.model.PaymentMethodCreateParams

import com.alvarix.utils.Resource
import com.alvarix.utils.Status

/**
 * The state holders are created here with remember, so they survive recomposition and are shared
 * by reference. Edits in ModalContent and flags set from saveCard's Stripe callback therefore all
 * recompose this function. onDismissResult(true) followed by onDismiss runs only after a SUCCESS
 * that carries data. The dialog's close button calls onDismiss alone.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AddCardBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    baseViewModel: BaseViewModel = hiltViewModel(),
    onDismiss: () -> Unit = {},
    onDismissResult: (Boolean) -> Unit = {}
) {

    // This state is the one shown by the LaunchedEffect below.
    val bottomSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    val context = LocalContext.current
    // The app-wide preferences object supplies the logged-in user and the Stripe key. On success
    // with the default box ticked, the same store receives the new payment method.
    val sharedPreferences =
        MyApp.getOurInstance().myPreferences

    // Read on each composition and may be null. It reaches saveCard, whose Stripe success path
    // dereferences it with !! to get customer_id.
    val user = sharedPreferences.getLoggedInUser()


    // Each field and flag is its own remembered holder that starts empty or false.
    // rememberCardState has no keys, so these initial values apply only on first composition.
    val cardHolderName = rememberCardState(value = "")
    val postcode = rememberCardState(value = "")
    val isDefaultCheck = rememberCardState(value = false)
    val cardNumber = rememberCardState(value = "")
    val expDate = rememberCardState(value = "")
    val cvvNumber = rememberCardState(value = "")
    // Starts true so no field error text shows before the first Save press. saveCard overwrites it
    // with the result of its non-empty check.
    val isValid = rememberCardState(value = true)
    // Whole-string match of one or more digits. The empty string fails it, which is why the card
    // field's onValueChange also allows isEmpty separately. For example, "4242" passes and "42 4"
    // fails.
    val pattern = remember { Regex("^\\d+$") }
    val isLoading = rememberCardState(value = false)
    // Gates the when below. It stays false until Stripe succeeds, so a value saveCardList already
    // holds from an earlier save is ignored until this sheet's own request is under way.
    val isCallSaveCardApi = rememberCardState(value = false)
    // Built from the current context and the publishable key read from preferences, and
    // constructed again on each composition of this function.
    val stripe = Stripe(
      context,
      getStripePublishKey(sharedPreferences),
    )


    // observeAsState turns the view model's LiveData into Compose State. Each new Resource posted
    // there recomposes this function and runs the when again.
    val saveCardList = baseViewModel.saveCardList.observeAsState()

    if (getIsCallSaveCardApi(isCallSaveCardApi)) {


        when (getSaveCardList(saveCardList)?.status) {


            // The spinner is already on, because saveCard set isLoading before calling Stripe.
            // LOADING only keeps it on.
            Status.LOADING -> {
                setIsLoading(isLoading, true)
            }

            Status.SUCCESS -> {

                // The flag is cleared first, so later recompositions that still see this same
                // SUCCESS value skip the whole block and do not store or dismiss a second time.
                setIsCallSaveCardApi(isCallSaveCardApi, false)


                // When data is null, the flag is still cleared but nothing else happens in this
                // branch.
                getSaveCardList(saveCardList)?.data?.let {
                    // Only when the default box is ticked is the saved card copied into a
                    // PaymentMethod and written to preferences as the default. Otherwise the sheet
                    // just closes.
                    if (getIsDefaultCheck(isDefaultCheck))
                        getSaveCardList(saveCardList)?.data?.let { data ->
                            val paymentMethod = PaymentMethod()
                            // The type is fixed to "stripe". saveCard sends card_number as the
                            // last four digits Stripe reported, so card_type becomes a display
                            // string such as "•••• •••• •••• 4242".
                            paymentMethod.type = "stripe";
                            paymentMethod.card_number = data.card_number
                            paymentMethod.customer_id = data.customer_id
                            paymentMethod.customer_name = data.customer_name
                            paymentMethod.card_type = "•••• •••• •••• " + data.card_number
                            paymentMethod.id = data.id
                            paymentMethod.stripe_customer_id = data.stripe_customer_id
                            paymentMethod.stripe_token_id = data.stripe_token_id
                            paymentMethod.card_brand = data.card_brand
                            paymentMethod.exp_month = data.exp_month
                            paymentMethod.exp_year = data.exp_year

                            // The icon resource is chosen by getCardIcon from the brand string,
                            // for the wallet to show next to the card.
                            paymentMethod.drawableId = getCardIcon(
                                paymentMethod.card_brand.toNonNullString()
                            )
                            MyApp.getOurInstance().myPreferences.setPaymentMethod(paymentMethod)
                        }





                    // The result callback runs before the dismiss callback, so the caller learns
                    // the save succeeded before the sheet is removed.
                    onDismissResult(true)
                    onDismiss()
                }
            }

            // The server message is shown as a toast. Clearing the flag stops the same ERROR value
            // from toasting again on every recomposition. Turning loading off re-enables Save for
            // a retry.
            Status.ERROR -> {

                context.showCustomToast(
                    getSaveCardList(saveCardList)?.message.toNonNullString()
                )
                setIsCallSaveCardApi(isCallSaveCardApi, false)

                setIsLoading(isLoading, false)
            }

            else -> {}
        }

    }




    // A Unit key runs this once, on first composition. show() suspends, so it needs the coroutine
    // that LaunchedEffect provides.
    LaunchedEffect(key1 = Unit, block = {
        bottomSheetState.show()
    })
    // The title bar's close action is wired straight to onDismiss, so closing there never reports
    // a result through onDismissResult.
    BaseBottomSheetDialog(

        title = "Add a new card",
        showCloseTitle = true,
        closeCallback = onDismiss,
        body = {
            ModalContent(
                modifier = modifier,
                cardHolderName = cardHolderName,
                postcode = postcode,
                isDefaultCheck = isDefaultCheck,
                cardNumber = cardNumber,
                expDate = expDate,
                cvvNumber = cvvNumber,
                isValid = isValid,
                pattern = pattern,
                isLoading = isLoading,
                stripe = stripe,
                context = context,
                loggedInUser = user,
                model = baseViewModel,
                isCallSaveCardApi = isCallSaveCardApi,
            )
        }

    )


}


/**
 * Keeps no state of its own apart from scroll position. It reads every value from the holders on
 * each composition and writes through the setters, so one keystroke recomposes both the field and
 * the preview card.
 */
@Composable
private fun ModalContent(
    modifier: Modifier,

    cardHolderName: MutableState<String>,
    postcode: MutableState<String>,
    isDefaultCheck: MutableState<Boolean>,
    cardNumber: MutableState<String>,
    expDate: MutableState<String>,
    cvvNumber: MutableState<String>,
    isValid: MutableState<Boolean>,
    pattern: Regex,
    isLoading: MutableState<Boolean>,
    stripe: Stripe,
    context: Context,
    loggedInUser: User?,
    model: BaseViewModel,
    isCallSaveCardApi: MutableState<Boolean>,

    ) {

    // A snapshot taken for this composition. The preview, the card field's value and the Save call
    // all use it.
    val getCardNumber = getCardNumber(cardNumber)

    val displayCardNumber = getCardNumber
    val getCardHolderName = getCardHolderName(cardHolderName)


    // The preview shows a placeholder until a name is typed.
    val displayName = getCardHolderName.let { if (it.isEmpty()) "Your Name" else it }

    // First 16 digits, with a space after every group of four
    val cardDigits =
        if (displayCardNumber.length >= 16) displayCardNumber.substring(0..15) else displayCardNumber
    var maskedNumber = ""
    for (i in cardDigits.indices) {
        maskedNumber += cardDigits[i]
        // Spaces follow indexes 3, 7 and 11. Index 15 is excluded, so a full 16-digit number
        // becomes 19 characters with no trailing space.
        if (i % 4 == 3 && i != 15) {
            maskedNumber += " "
        }
    }

    // Masked card number: digits from the 13th on stay visible
    val maskedNumberFormatted = buildString {

        val number = getCardNumber
        // For 13 or more digits, the first 12 positions become bullets in groups of four and the
        // rest stay as typed. For example, "4242424242424242" gives "•••• •••• •••• 4242", and 13
        // digits ending in 3 give "•••• •••• •••• 3".
        if (number.length >= 13) {
            for (i in number.indices) {
                if (i >= 12) {
                    append(number[i])
                } else {
                    append("•")
                    // The lastIndex check stops a space after a final group of four. Eight digits
                    // in the short branch give "•••• ••••", not "•••• •••• ".
                    if ((i + 1) % 4 == 0 && i != number.lastIndex) {
                        append(" ")
                    }
                }
            }
        } else {


            // Below 13 digits, every digit is hidden. For example, six digits give "•••• ••".
            for (i in number.indices) {
                append("•")
                if ((i + 1) % 4 == 0 && i != number.lastIndex) {
                    append(" ")
                }
            }
        }
    }

    // An empty card number shows the sample "•••• 1234" on the preview.
    val displayMaskedNumber =
        maskedNumberFormatted.let { if (it.isEmpty()) "•••• 1234" else it }

    val getExpDate = getExpDate(expDate)
    // The preview shows the stored digits without a slash, so "0427" appears as "0427". Only the
    // input field below inserts "/".
    val displayExpiry = getExpDate.let {
        if (it.isEmpty()) "MM/YY"
        else it
    }


    val getCvv= getCvv(cvvNumber)
    val getPostcode= getPostcode(postcode)

    // This is false only after a Save press failed the check. Each error line below also requires
    // its own field to be empty, so filling a field hides its error before the next Save.
    val isFormValid = getIsValid(isValid)

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Only this inner column scrolls, so the whole form, down to the Save button, stays
        // reachable when the sheet is shorter than its content.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .verticalScroll(rememberScrollState())
        ) {
            // Card preview
            Box(
                modifier = modifier
                    .size(320.dp, 210.dp)
                    .align(Alignment.CenterHorizontally)
            ) {
                // FillBounds stretches the background image to the fixed 320 by 210 dp card box.
                Image(
                    painter = painterResource(id = R.drawable.ic_new_cardbg),
                    contentDescription = null,
                    contentScale = ContentScale.FillBounds
                )
                // The logo sits in the top-end corner, with 35 dp of padding matching the bottom
                // text row.
                Icon(
                    painter = painterResource(id = R.drawable.app_logo),
                    contentDescription = "logo",
                    modifier = modifier
                        .padding(35.dp)
                        .align(Alignment.TopEnd)
                        .width(51.dp)
                        .height(26.dp),
                    tint = White
                )
                // The name and number column takes the free width through weight(1f), which keeps
                // the expiry pinned at the bottom end.
                Row(
                    modifier = modifier
                        .align(Alignment.BottomStart)
                        .padding(35.dp)
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly,
                    verticalAlignment = Alignment.Bottom
                ) {
                    Column(modifier = modifier.weight(1f)) {
                        // Long names wrap to at most two lines, so they do not push the number off
                        // the card.
                        CommonTextViewSize14(
                            text = displayName,
                            fontWeight = FontWeight(700),
                            textColor = White,
                            maxLines = 2
                        )
                        CommonTextViewSize14(
                            modifier = modifier.padding(top = 4.dp),
                            text = displayMaskedNumber,
                            fontWeight = FontWeight(500),
                            textColor = White
                        )
                    }
                    CommonTextViewSize14(
                        text = displayExpiry,
                        fontWeight = FontWeight(500),
                        textColor = White
                    )
                }
            }

            Row(
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonTextViewSize16(
                    modifier = modifier.weight(1f),
                    text = "Enter your card details",
                    fontFamily = GilroyMediumBoldFont,
                    textAlign = TextAlign.Start
                )

                // Keyed on the holders. These stay the same objects for the sheet's life, so the
                // lambda is built once. It empties name, number, expiry and CVV but leaves the
                // postcode and the default box as they are.
                val clearAll = remember(cardHolderName, cardNumber, expDate, cvvNumber) {
                        {
                        setCardHolderName(cardHolderName, "")
                        setCardNumber(cardNumber, "")
                        setExpDate(expDate, "")
                        setCvv(cvvNumber, "")
                    }
                }

                CommonTextViewSize16(
                    text = "Clear",
                    textColor = PrimaryColor,
                    fontFamily = GilroyMediumBoldFont,
                    modifier = modifier.clickable(onClick = clearAll)
                )
            }

            // Cursor mapping for the card number shown in groups of four
            val creditCardOffsetMapping = object : OffsetMapping {
                // Maps a raw digit offset to a display offset by adding the number of spaces
                // inserted before it. For example, raw 5 becomes 6 and raw 16 becomes 19. Anything
                // past 16 is held at 19.
                override fun originalToTransformed(offset: Int): Int {
                    if (offset <= 3) return offset
                    if (offset <= 7) return offset + 1
                    if (offset <= 11) return offset + 2
                    if (offset <= 16) return offset + 3
                    return 19
                }

                // The inverse mapping subtracts the spaces before the display offset. For example,
                // display 6 becomes raw 5 and display 19 becomes raw 16. Anything past 19 is held
                // at 16.
                override fun transformedToOriginal(offset: Int): Int {
                    if (offset <= 4) return offset
                    if (offset <= 9) return offset - 1
                    if (offset <= 14) return offset - 2
                    if (offset <= 19) return offset - 3
                    return 16
                }
            }

            // Cursor mapping for the expiry date shown as MM/YY
            val creditCardMMOffsetMapping = object : OffsetMapping {
                // One slash follows the second digit, so raw offsets 2 to 4 shift by one. For
                // example, raw 2 becomes 3, just after "04/".
                override fun originalToTransformed(offset: Int): Int {
                    if (offset <= 1) return offset
                    if (offset <= 4) return offset + 1
                    return 5
                }

                // The inverse mapping gives display 3 as raw 2. Display offsets past 5 are held at
                // 4.
                override fun transformedToOriginal(offset: Int): Int {
                    if (offset <= 2) return offset
                    if (offset <= 5) return offset - 1
                    return 4
                }
            }

            // Card Holders Name
            MarginVertical(size = 16)
            CommonTextField(
                modifier = modifier
                    .fillMaxWidth()
                    .background(OffWhite, RoundedCornerShape(12.dp)),
                title = "Cardholders name",
                text = getCardHolderName,
                readOnly = false,
                enable = true,
                isError = false,
                canSeeContent = getCardHolderName.toNonNullString() != "",
                fontWeight = FontWeight(400),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Next),
                shape = RoundedCornerShape(12.dp),
                onChange = { setCardHolderName(cardHolderName, it) },
            )
            // The error shows only after a failed Save and only while this field is still empty.
            if (!isFormValid && getCardHolderName.isEmpty()) ErrorTextView(
                "Please enter card holder name"
            )

            MarginVertical(size = 16)
            // The field holds digits only. Grouping is done purely by the visual transformation,
            // so the state and saveCard never see spaces.
            OutlinedTextField(
                value = displayCardNumber,
                onValueChange = {
                    if (it.length <= 16 && (it.isEmpty() || pattern.matches(it))) {
                        // The state changes only when the new text is at most 16 characters and
                        // all digits, or empty. Any other edit is dropped and the old value stays.
                        // For example, pasting "4242 4242" is rejected because of the space.
                        setCardNumber(cardNumber, it)
                    }
                },
                modifier = modifier
                    .fillMaxWidth()
                    .background(OffWhite, RoundedCornerShape(12.dp)),
                textStyle = TextStyle(
                    color = MateBlack,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = GilroyMediumBoldFont
                ),
                placeholder = {
                    Text(text = "Card number", modifier = modifier)
                },
                trailingIcon = {
                    if (getCardNumber(cardNumber).isNotEmpty()) {
                        Icon(
                            imageVector = Icons.Default.Clear,
                            contentDescription = null,
                            modifier = modifier.clickable { setCardNumber(cardNumber, "") }
                        )
                    }
                },
                visualTransformation = VisualTransformation { text ->
                    var formatted = ""
                    // This uses the same grouping rule as the preview: a space after every fourth
                    // digit except the sixteenth.
                    for (i in text.text.indices) {
                        formatted += text.text[i]
                        if (i % 4 == 3 && i != 15) {
                            formatted += " "
                        }
                    }
                    // The mapping keeps the cursor and selection in step with the inserted spaces
                    // while typing or deleting.
                    TransformedText(AnnotatedString(formatted), creditCardOffsetMapping)
                },
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                singleLine = true,
                shape = RoundedCornerShape(12.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = PrimaryColor,
                    unfocusedBorderColor = OffWhite
                )
            )
            if (!isFormValid && displayCardNumber.isEmpty()) ErrorTextView(
                "Please enter card number"
            )

            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {
                Column(
                    modifier = modifier
                        .weight(0.5f)
                        .padding(end = 8.dp)
                ) {
                    // Only the length is limited here, to four characters. saveCard later parses
                    // the month from the first two and the year from the last two.
                    OutlinedTextField(
                        value = getExpDate,
                        onValueChange = {
                            if (it.length <= 4) {
                                setExpDate(expDate, it)
                            }
                        },
                        modifier = modifier
                            .fillMaxWidth()
                            .background(OffWhite, RoundedCornerShape(12.dp)),
                        textStyle = TextStyle(
                            color = MateBlack,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = GilroyMediumBoldFont
                        ),
                        placeholder = {
                            Text(text = "MM/YY", modifier = modifier)
                        },
                        trailingIcon = {
                            if (getExpDate(expDate).isNotEmpty()) {
                                Icon(
                                    imageVector = Icons.Default.Clear,
                                    contentDescription = null,
                                    modifier = modifier.clickable { setExpDate(expDate, "") }
                                )
                            }
                        },
                        visualTransformation = VisualTransformation { text ->
                            var formatted = ""
                            for (i in text.text.indices) {
                                formatted += text.text[i]
                                // The slash goes after the second character, so the stored "0427"
                                // shows as "04/27".
                                if (i == 1) {
                                    formatted += "/"
                                }
                            }
                            // The expiry mapping pairs with this slash so that the cursor lands
                            // after it once the month is complete.
                            TransformedText(AnnotatedString(formatted), creditCardMMOffsetMapping)
                        },
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        singleLine = true,
                        shape = RoundedCornerShape(12.dp),
                        colors = OutlinedTextFieldDefaults.colors(
                            focusedBorderColor = PrimaryColor,
                            unfocusedBorderColor = OffWhite
                        )
                    )
                    if (!isFormValid && getExpDate.isEmpty()) ErrorTextView("Please enter expiry date")
                }

                Column(
                    modifier = modifier
                        .weight(0.5f)
                        .padding(start = 20.dp)
                ) {
                    // The CVV goes into state as typed. saveCard hands it to Stripe as the cvc.
                    CommonTextField(
                        modifier = modifier.background(OffWhite, RoundedCornerShape(12.dp)),
                        title = "Enter CVV",
                        text = getCvv,
                        enable = true,
                        canSeeContent = getCvv.toNonNullString() != "",
                        fontSize = 14.sp,
                        fontFamily = GilroyMediumBoldFont,
                        fontWeight = FontWeight(400),
                        keyboardOptions = KeyboardOptions(
                            keyboardType = KeyboardType.Number,
                            imeAction = ImeAction.Next
                        ),
                        shape = RoundedCornerShape(12.dp),
                        onChange = { setCvv(cvvNumber, it) },
                    )
                    if (!isFormValid && getCvv.isEmpty()) ErrorTextView("Please enter CVV")
                }
            }

            MarginVertical(size = 16)
            // saveCard requires the postcode to be non-empty, and that check is its only use of
            // it.
            CommonTextField(
                modifier = modifier
                    .fillMaxWidth()
                    .background(OffWhite, RoundedCornerShape(12.dp)),
                title = "Postcode",
                text = getPostcode,
                enable = true,
                canSeeContent = getPostcode.toNonNullString() != "",
                fontWeight = FontWeight(400),
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                shape = RoundedCornerShape(12.dp),
                onChange = { setPostcode(postcode, it) },
            )
            if (!isFormValid && getPostcode.isEmpty()) ErrorTextView("Please enter postcode")

            // Tapping anywhere on the row flips the flag. The checkbox's own callback sets the
            // value it is given, and both write the same holder.
            Row(
                modifier = modifier
                    .padding(top = 16.dp)
                    .clickable {
                        setIsDefaultCheck(isDefaultCheck, !getIsDefaultCheck(isDefaultCheck))
                    },
                verticalAlignment = Alignment.CenterVertically
            ) {
                // AddCardBottomSheet reads this flag on SUCCESS to decide whether to store the new
                // card as the default payment method.
                val isDefaultCheckState = getIsDefaultCheck(isDefaultCheck)
                Checkbox(
                    checked = isDefaultCheckState,
                    onCheckedChange = {

                        setIsDefaultCheck(isDefaultCheck, it)
                    },
                    modifier = modifier.clipToBounds(),
                    colors = CheckboxDefaults.colors(
                        checkedColor = PrimaryColor,
                        uncheckedColor = PrimaryColor
                    )
                )

                MarginHorizontal(size = 4)
                CommonTextViewSize14(
                    text = stringResource(id = R.string.use_this_card_as_default_payment_method),
                    textColor = Grey,
                    textAlign = TextAlign.Start,
                    fontFamily = GilroyMediumBoldFont
                )
            }

            // This spacer uses the horizontal margin helper inside a column.
            MarginHorizontal(size = 16)
            CommonTextViewSize14(
                text = stringResource(id = R.string.you_can_change_the_default_payment_method_in_the_profile_and_my_wallet_section),
                textColor = Grey,
                textAlign = TextAlign.Start,
                fontFamily = GilroyMediumBoldFont
            )

            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(top = 32.dp),
                contentAlignment = Alignment.Center
            ) {
                // Save passes the values read in this composition, together with the three holders
                // saveCard writes: isValid, isLoading and isCallSaveCardApi. The button's spinner
                // follows isLoading.
                AppThemeButton(
                    onClick = {

                        saveCard(
                            stripe = stripe,
                            cardNumber = getCardNumber,
                            name = getCardHolderName,
                            expDate = getExpDate,
                            cvv = getCvv,
                            postcode = getPostcode,
                            isValid = isValid,
                            isLoading = isLoading,
                            context = context,
                            model = model,
                            loggedInUser = loggedInUser,
                            isCallSaveCardApi = isCallSaveCardApi,

                            )
                    },
                    text = stringResource(id = R.string.save_confirm),
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp),
                    contentPadding = PaddingValues(horizontal = 24.dp, vertical = 15.dp),
                    fontSize = 18.sp,
                    isLoading = getIsLoading(isLoading),
                    fontFamily = GilroySemiFont,
                )
            }

            Spacer(modifier = modifier.height(40.dp))
        }
    }

}

/**
 * Without keys, remember keeps the first holder, so the value argument only matters on the first
 * composition.
 */
@Composable
private fun <T> rememberCardState(value: T): MutableState<T> =
    remember { mutableStateOf(value) }

/**
 * MutableState's component1 is its value and component2 is its setter. Reading through component1
 * during composition subscribes the caller to changes.
 */
private fun getCardNumber(state: MutableState<String>): String = state.component1()
/**
 * Invoking the setter from component2 writes the value and recomposes every reader of this holder.
 */
private fun setCardNumber(state: MutableState<String>, value: String) {
    state.component2()
        .invoke(value)
}

private fun getCardHolderName(state: MutableState<String>): String =
    state.component1()

private fun setCardHolderName(state: MutableState<String>, value: String) {
    state.component2()
        .invoke(value)
}

private fun getExpDate(state: MutableState<String>): String = state.component1()

private fun setExpDate(state: MutableState<String>, value: String) {
    state.component2()
        .invoke(value)
}


private fun getCvv(state: MutableState<String>): String = state.component1()
private fun setCvv(state: MutableState<String>, value: String) {
    state.component2()
        .invoke(value)
}

private fun getPostcode(state: MutableState<String>): String =
    state.component1()

private fun setPostcode(state: MutableState<String>, value: String) {
    state.component2()
        .invoke(value)
}


/**
 * The same destructuring pattern applies to the Boolean flags below. Each getter reads the value
 * and each setter invokes the holder's setter.
 */
private fun getIsDefaultCheck(state: MutableState<Boolean>): Boolean =
    state.component1()

private fun setIsDefaultCheck(state: MutableState<Boolean>, value: Boolean) {
    state.component2()
        .invoke(value)
}

private fun getIsValid(state: MutableState<Boolean>): Boolean =
    state.component1()

private fun getIsLoading(state: MutableState<Boolean>): Boolean =
    state.component1()

private fun setIsLoading(state: MutableState<Boolean>, value: Boolean) {
    state.component2()
        .invoke(value)
}

private fun getIsCallSaveCardApi(state: MutableState<Boolean>): Boolean =
    state.component1()

private fun setIsCallSaveCardApi(
    state: MutableState<Boolean>,
    value: Boolean
) {
    state.component2()
        .invoke(value)
}

/**
 * Holds null until the LiveData has posted a value. The when above then falls to its else branch.
 */
private fun getSaveCardList(state: State<Resource<SavedCard>?>): Resource<SavedCard>? =
    state.value


/**
 * Checks the fields, has Stripe create the card's payment method and then saves it with the backend;
 * the flag set on Stripe's success makes AddCardBottomSheet start reacting to the save-card flow.
 */
internal fun saveCard(
    stripe: Stripe,
    cardNumber: String,
    name: String,
    expDate: String,
    cvv: String,
    postcode: String?,
    isValid: MutableState<Boolean>,
    isLoading: MutableState<Boolean>,
    context: Context,
    loggedInUser: User?,
    model: BaseViewModel,
    isCallSaveCardApi: MutableState<Boolean>,
) {
    // The only check here is that every field is non-empty (the payment sheet's form has no
    // postcode: null); the field errors show while it fails.
    isValid.value = cardNumber.isNotEmpty() && name.isNotEmpty() && expDate.isNotEmpty() && cvv.isNotEmpty() && postcode?.isEmpty() != true
    // When the check fails, the return happens before loading starts. isValid is now false, so
    // each empty field shows its error on the next composition.
    if (!isValid.value) return
    // Expiry is kept as MMYY digits, e.g. "0427" is month 4 of year 27; any other length gives 0.
    val month = if (expDate.length == 4) expDate.substring(0, 2).toIntOrNull() ?: 0 else 0
    // A part that is not numeric also becomes 0 through toIntOrNull. For example, "04ab" gives
    // month 4 and year 0.
    val year = if (expDate.length == 4) expDate.substring(2).toIntOrNull() ?: 0 else 0
    // The spinner goes on before the asynchronous call. It is turned off by onError below or by
    // the ERROR branch in AddCardBottomSheet.
    setIsLoading(isLoading, true)
    // Stripe tokenises the card; the backend then saves what Stripe returned.
    val params = PaymentMethodCreateParams.create(
        PaymentMethodCreateParams.Card(number = cardNumber, expiryMonth = month, expiryYear = year, cvc = cvv)
    )
    // The callback runs after Stripe answers, so the holders it writes may be read by a later
    // composition.
    stripe.createPaymentMethod(params, callback = object : ApiResultCallback<StripePaymentMethod> {
        override fun onSuccess(result: StripePaymentMethod) {
            val params = hashMapOf<String, String>()
            // The id comes from the logged-in user, which must be non-null by this point, or !!
            // throws a NullPointerException.
            params["customer_id"] = loggedInUser!!.id.toString()
            params["customer_name"] = name
            // A missing Stripe payment method id is sent as an empty string.
            params["stripe_token_id"] = result.id ?: ""
            params["stripe_customer_id"] = result.customerId.toNonNullString()
            params["card_id"] = ""
            // The backend receives only the last four digits and the brand code reported by
            // Stripe, not the number typed in the field.
            params["card_number"] = result.card?.last4.toNonNullString()
            params["card_brand"] = result.card?.brand?.code.toNonNullString()
            params["card_type"] = ""
            params["client_ip"] = ""
            // card_id, card_type and client_ip are sent empty, and service_type is fixed.
            params["service_type"] = "connect"
            params["exp_month"] = result.card?.expiryMonth.toNonNullString()
            params["exp_year"] = result.card?.expiryYear.toNonNullString()
            // The save request is issued first. Raising the flag then recomposes
            // AddCardBottomSheet, which from then on reacts to whatever saveCardList holds.
            model.callSaveCards(params)
            setIsCallSaveCardApi(isCallSaveCardApi, true)
        }

        // A Stripe failure ends loading and shows a toast. isCallSaveCardApi is left unchanged, so
        // AddCardBottomSheet does not handle this attempt.
        override fun onError(e: Exception) {
            setIsLoading(isLoading, false)
            context.showCustomToast(e.localizedMessage.toNonNullString())
        }
    })
}
