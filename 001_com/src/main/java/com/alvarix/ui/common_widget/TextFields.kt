/*
 * Text inputs used across the app. All but the code field are controlled: each shows the value its
 * caller passes and reports edits through a callback. The code field keeps its typed digits in its
 * own remembered state. The outlined field takes its colours from the private fieldColors, while
 * the filled, borderless and search fields use TextFieldDefaults with transparent indicators. The
 * outlined and search fields add the private ClearIcon when asked. Alias parameters resolve by
 * Elvis chains where the first non-null argument wins. The clear cross works by sending an empty
 * string through the same change callback, unless the search field gets its own handler.
 */
package com.alvarix.ui.common_widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.outline_grey
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.red
import com.alvarix.ui.theme.tranparent

/**
 * Only CommonTextField uses these colours. The border is primaryColor when focused, outline_grey
 * otherwise, and red when isError is true; the text is mateBlack in both focus states.
 */
@Composable
private fun fieldColors(): TextFieldColors = OutlinedTextFieldDefaults.colors(
    focusedBorderColor = primaryColor,
    unfocusedBorderColor = outline_grey,
    errorBorderColor = red,
    cursorColor = primaryColor,
    focusedTextColor = mateBlack,
    unfocusedTextColor = mateBlack,
)

/**
 * A 16dp close icon in an IconButton; the caller's lambda decides what clearing means.
 */
@Composable
private fun ClearIcon(onClear: () -> Unit) {
    IconButton(onClick = onClear) {
        Icon(painter = painterResource(id = R.drawable.ic_close), contentDescription = "Clear", modifier = Modifier.size(16.dp))
    }
}

/**
 * The app's outlined one-line input with a placeholder. Callers name the same settings in many
 * ways; the names after keyboardOptions are those spellings, and a non-null one wins. A clear
 * cross shows when showClearIcon (or its spellings) is true and empties the field. The trailing
 * lambda is onValueChange.
 */
@Composable
fun CommonTextField(
    modifier: Modifier = Modifier,
    value: String = "",
    hint: String = "",
    singleLine: Boolean = true,
    isError: Boolean = false,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight = FontWeight(500),
    fontFamily: FontFamily = gilroySemiFont,
    shape: Shape = RoundedCornerShape(12.dp),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    text: String? = null,
    enteredText: String? = null,
    mValue: String? = null,
    placeHolder: String? = null,
    placeholder: String? = null,
    placeHolderText: String? = null,
    label: String? = null,
    title: String? = null,
    mHint: String? = null,
    isSingleLine: Boolean? = null,
    error: Boolean? = null,
    enable: Boolean? = null,
    showClearIcon: Boolean? = null,
    showTrailingIcon: Boolean? = null,
    canSeeContent: Boolean? = null,
    onTextChange: ((String) -> Unit)? = null,
    onChange: ((String) -> Unit)? = null,
    valueChange: ((String) -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
) {
    // The order is onTextChange, onChange, valueChange, then onValueChange, which defaults to a
    // no-op, so change is never null.
    val change = onTextChange ?: onChange ?: valueChange ?: onValueChange
    // With all three null, no cross is shown.
    val showClear = showClearIcon ?: showTrailingIcon ?: canSeeContent ?: false
    val style = TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily, color = mateBlack)
    // The value shown is the first non-null of text, enteredText and mValue, else value. Because
    // the field is controlled, the cross's change("") empties it only if the caller stores that
    // empty string and passes it back. The placeholder uses the first non-null of its seven
    // spellings, drawn at the field's fontSize in half-transparent mateBlack. enable, error and
    // isSingleLine override enabled, isError and singleLine when non-null.
    OutlinedTextField(
        value = text ?: enteredText ?: mValue ?: value,
        onValueChange = change,
        modifier = modifier,
        enabled = enable ?: enabled,
        readOnly = readOnly,
        textStyle = style,
        placeholder = {
            CommonTextViewSize14(
                text = placeHolder ?: placeholder ?: placeHolderText ?: label ?: title ?: mHint ?: hint,
                color = mateBlack.copy(alpha = 0.5f),
                fontSize = fontSize,
                fontFamily = gilroyNormalFont
            )
        },
        trailingIcon = if (showClear) ({ ClearIcon { change("") } }) else null,
        isError = error ?: isError,
        singleLine = isSingleLine ?: singleLine,
        keyboardOptions = keyboardOptions,
        shape = shape,
        colors = fieldColors()
    )
}

/** A multi-line note field (reviews, feedback, order notes) on a filled background. */
@Composable
fun CommonTextField1(
    modifier: Modifier = Modifier,
    value: String,
    hint: String = "",
    singleLine: Boolean = false,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight = FontWeight(400),
    fontFamily: FontFamily = gilroyNormalFont,
    shape: Shape = RoundedCornerShape(12.dp),
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    colors: TextFieldColors? = null,
    label: String? = null,
    hintText: String? = null,
    onValueChange: (String) -> Unit,
) {
    // fillMaxWidth is appended after the caller's modifier, so it always applies. A non-null
    // colors replaces the defaults entirely; the defaults keep the filled container but make the
    // indicator line transparent. singleLine defaults to false, so the field grows with its text,
    // and label, then hintText, then hint fill the placeholder.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.fillMaxWidth(),
        textStyle = TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily, color = mateBlack),
        placeholder = {
            CommonTextViewSize14(text = label ?: hintText ?: hint, color = mateBlack.copy(alpha = 0.5f), fontSize = fontSize)
        },
        singleLine = singleLine,
        keyboardOptions = keyboardOptions,
        shape = shape,
        colors = colors ?: TextFieldDefaults.colors(
            focusedIndicatorColor = tranparent,
            unfocusedIndicatorColor = tranparent,
            cursorColor = primaryColor
        )
    )
}

/** A borderless input with a placeholder, for amounts typed inside a card. */
@Composable
fun CommonNormalTextField(
    modifier: Modifier = Modifier,
    value: String,
    placeholder: String = "",
    singleLine: Boolean = true,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight = FontWeight(400),
    fontFamily: FontFamily = gilroyNormalFont,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    title: String? = null,
    onValueChange: (String) -> Unit,
) {
    // Transparent container and indicator colours leave only the text and the placeholder, with
    // title overriding placeholder; any frame comes from whatever surrounds the field.
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier,
        textStyle = TextStyle(fontSize = fontSize, fontWeight = fontWeight, fontFamily = fontFamily, color = mateBlack),
        placeholder = { CommonTextViewSize14(text = title ?: placeholder, color = mateBlack.copy(alpha = 0.5f), fontSize = fontSize) },
        singleLine = singleLine,
        keyboardOptions = keyboardOptions,
        colors = TextFieldDefaults.colors(
            focusedContainerColor = tranparent,
            unfocusedContainerColor = tranparent,
            focusedIndicatorColor = tranparent,
            unfocusedIndicatorColor = tranparent,
            cursorColor = primaryColor
        )
    )
}

/**
 * A search input with a leading icon and, when showClearIcon, a clear cross. Callers name the
 * icon, the clear click and the change callback in several ways; a non-null one wins. The
 * trailing lambda is onValueChange.
 */
@Composable
fun CommonTextFieldImage(
    modifier: Modifier = Modifier,
    placeholder: String = "",
    value: String = "",
    singleLine: Boolean = true,
    isEnable: Boolean = true,
    isFocusable: Boolean = true,
    isSearchField: Boolean = false,
    disableBorder: Boolean = false,
    showClearIcon: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    colors: TextFieldColors? = null,
    @DrawableRes icon: Int? = null,
    @DrawableRes imageId: Int? = null,
    @DrawableRes leadingIcon: Int? = null,
    @DrawableRes leadingIconId: Int? = null,
    onClearClick: (() -> Unit)? = null,
    onSearchClick: (() -> Unit)? = null,
    searchPress: (() -> Unit)? = null,
    searchPressed: (() -> Unit)? = null,
    onQueryChanged: ((String) -> Unit)? = null,
    searchChange: ((String) -> Unit)? = null,
    onValueChange: (String) -> Unit = {},
) {
    // The cross calls onClearClick, else onSearchClick, searchPress or searchPressed, in that
    // order. Only when all four are null does it empty the field through change(""), so passing
    // onSearchClick makes the cross call it instead of clearing.
    val change = onQueryChanged ?: searchChange ?: onValueChange
    val clear = onClearClick ?: onSearchClick ?: searchPress ?: searchPressed ?: { change("") }
    // Falls back to ic_search when none of the four icon aliases is set.
    val iconId = icon ?: imageId ?: leadingIcon ?: leadingIconId ?: R.drawable.ic_search
    // The field is enabled only when isEnable and isFocusable are both true. The disabled
    // container and indicator colours are transparent too, so a disabled field keeps the same bare
    // background.
    TextField(
        value = value,
        onValueChange = change,
        modifier = modifier,
        enabled = isEnable && isFocusable,
        textStyle = TextStyle(fontSize = 14.sp, fontFamily = gilroyNormalFont, color = mateBlack),
        placeholder = { CommonTextViewSize14(text = placeholder, color = mateBlack.copy(alpha = 0.5f)) },
        leadingIcon = { Icon(painter = painterResource(id = iconId), contentDescription = null, modifier = Modifier.size(20.dp)) },
        trailingIcon = if (showClearIcon) ({ ClearIcon(clear) }) else null,
        singleLine = singleLine,
        keyboardOptions = keyboardOptions,
        colors = colors ?: TextFieldDefaults.colors(
            focusedContainerColor = tranparent,
            unfocusedContainerColor = tranparent,
            disabledContainerColor = tranparent,
            focusedIndicatorColor = tranparent,
            unfocusedIndicatorColor = tranparent,
            disabledIndicatorColor = tranparent,
            cursorColor = primaryColor
        )
    )
}

/**
 * Six boxes for a one-time code, digits only. Each change reports the whole code typed so far;
 * callers name the callback in several ways (the trailing lambda is onOtpChange).
 */
@Composable
fun OTPTextField(
    focusRequester: FocusRequester = remember { FocusRequester() },
    otpLength: Int = 6,
    onOtpEntered: ((String) -> Unit)? = null,
    onValueChanged: ((String) -> Unit)? = null,
    onOtpChange: (String) -> Unit = {},
) {
    // The code is held here rather than by the caller, so nothing outside can preset or clear it.
    // It survives recomposition but starts empty whenever the field enters composition again.
    var code by remember { mutableStateOf("") }
    val report = onOtpEntered ?: onValueChanged ?: onOtpChange
    // Each edit keeps only digits and then cuts them to otpLength: with the default 6, pasting
    // "12a34567" gives "123456". The result is stored and reported on every edit, even when a
    // rejected character leaves it unchanged.
    BasicTextField(
        value = code,
        onValueChange = { typed ->
            val digits = typed.filter { it.isDigit() }.take(otpLength)
            code = digits
            report(digits)
        },
        modifier = Modifier.focusRequester(focusRequester),
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
        decorationBox = {
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The decoration box never calls its inner text field, so no native text or cursor
                // is drawn and these boxes are the whole display. The box whose index equals
                // code.length, the next to fill, gets the primaryColor border. With all six
                // filled, no index matches and every border is grey. Unfilled boxes get empty text
                // through getOrNull.
                repeat(otpLength) { index ->
                    CommonTextViewSize16(
                        modifier = Modifier
                            .size(44.dp)
                            .border(
                                BorderStroke(1.dp, if (index == code.length) primaryColor else outline_grey),
                                RoundedCornerShape(10.dp)
                            )
                            .wrapContentSize(Alignment.Center),
                        text = code.getOrNull(index)?.toString() ?: "",
                        fontSize = 20.sp,
                        fontFamily = gilroySemiFont,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    )
}
