package com.alvarix.ui.common_widget

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.R
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.red
import com.alvarix.ui.theme.white

/** Null (or a null String) becomes "", anything else its toString(). */
fun Any?.toNonNullString(): String = this?.toString() ?: ""

/** The same, called as a function: `toNonNullString(value)`. */
@JvmName("toNonNullStringOf")
fun toNonNullString(value: Any?): String = value.toNonNullString()

/**
 * The app's filled button: white text on the primary colour, or a small white spinner in place of
 * the text while isLoading. Callers name the same settings in several ways; the names after
 * enabled are those other spellings, and a non-null one wins over its counterpart.
 */
@Composable
fun AppThemeButton(
    onClick: () -> Unit = {},
    text: String = "",
    modifier: Modifier = Modifier,
    shape: Shape = RoundedCornerShape(30.dp),
    contentPadding: PaddingValues = ButtonDefaults.ContentPadding,
    textColor: Color = white,
    backgroundColor: Color = primaryColor,
    fontSize: TextUnit = 16.sp,
    isLoading: Boolean = false,
    fontWeight: FontWeight = FontWeight(600),
    fontFamily: FontFamily = gilroySemiFont,
    enabled: Boolean = true,
    title: String? = null,
    label: String? = null,
    buttonName: String? = null,
    buttonText: String? = null,
    txtResId: String? = null,
    content: String? = null,
    onClicked: (() -> Unit)? = null,
    onClickBtn: (() -> Unit)? = null,
    padding: PaddingValues? = null,
    contentPaddingValues: PaddingValues? = null,
    buttonContentPadding: PaddingValues? = null,
    padValue: PaddingValues? = null,
    margin: PaddingValues? = null,
    containerColor: Color? = null,
    enable: Boolean? = null,
    isEnable: Boolean? = null,
    isEnabled: Boolean? = null,
    loading: Boolean? = null,
    isProgress: Boolean? = null,
    buttonWidth: Modifier? = null,
    isFullWidth: Boolean = false,
) {
    val buttonLabel = title ?: label ?: buttonName ?: buttonText ?: txtResId ?: content ?: text
    val click = onClicked ?: onClickBtn ?: onClick
    val padValues = padding ?: contentPaddingValues ?: buttonContentPadding ?: padValue ?: contentPadding
    val isClickable = enable ?: isEnable ?: isEnabled ?: enabled
    val showLoader = loading ?: isProgress ?: isLoading
    var buttonModifier = buttonWidth ?: modifier
    if (margin != null) buttonModifier = buttonModifier.padding(margin)
    if (isFullWidth) buttonModifier = buttonModifier.fillMaxWidth()

    Button(
        onClick = { if (!showLoader) click() },
        modifier = buttonModifier,
        enabled = isClickable,
        shape = shape,
        colors = ButtonDefaults.buttonColors(
            containerColor = containerColor ?: backgroundColor,
            contentColor = textColor,
            disabledContainerColor = (containerColor ?: backgroundColor).copy(alpha = 0.5f),
            disabledContentColor = textColor
        ),
        contentPadding = padValues
    ) {
        Box(contentAlignment = Alignment.Center) {
            if (showLoader) {
                CircularProgressIndicator(
                    modifier = Modifier.size(20.dp),
                    color = textColor,
                    strokeWidth = 2.dp
                )
            } else {
                Text(
                    text = buttonLabel,
                    color = textColor,
                    fontSize = fontSize,
                    fontWeight = fontWeight,
                    fontFamily = fontFamily,
                    textAlign = TextAlign.Center
                )
            }
        }
    }
}

/**
 * 14sp text. Callers name the same settings in several ways; the names after overflow are those
 * other spellings, and a non-null (or specified) one wins over its counterpart.
 */
@Composable
fun CommonTextViewSize14(
    modifier: Modifier = Modifier,
    text: String = "",
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight? = null,
    color: Color = mateBlack,
    fontFamily: FontFamily? = gilroyNormalFont,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    title: String? = null,
    textValue: String? = null,
    txt: String? = null,
    textLabel: String? = null,
    textColor: Color? = null,
    titleColor: Color? = null,
    colors: Color? = null,
    textFontWeight: FontWeight? = null,
    weight: FontWeight? = null,
    fontWeightProvider: FontWeight? = null,
    textFont: FontFamily? = null,
    textFontFamily: FontFamily? = null,
    font: FontFamily? = null,
    fontStyle: FontFamily? = null,
    textSize: TextUnit = TextUnit.Unspecified,
    maxLine: Int? = null,
    maxline: Int? = null,
    lines: Int? = null,
) {
    Text(
        text = title ?: textValue ?: txt ?: textLabel ?: text,
        modifier = modifier,
        color = textColor ?: titleColor ?: colors ?: color,
        fontSize = if (textSize.isSpecified) textSize else fontSize,
        fontWeight = textFontWeight ?: weight ?: fontWeightProvider ?: fontWeight,
        fontFamily = textFont ?: textFontFamily ?: font ?: fontStyle ?: fontFamily,
        textDecoration = textDecoration,
        textAlign = textAlign,
        lineHeight = lineHeight,
        overflow = overflow,
        maxLines = maxLine ?: maxline ?: lines ?: maxLines
    )
}

/**
 * 16sp text. Callers name the same settings in several ways; the names after textDecoration are
 * those other spellings, and a non-null (or specified) one wins over its counterpart.
 */
@Composable
fun CommonTextViewSize16(
    modifier: Modifier = Modifier,
    text: String = "",
    fontSize: TextUnit = 16.sp,
    fontWeight: FontWeight? = null,
    color: Color = mateBlack,
    fontFamily: FontFamily? = gilroyNormalFont,
    textAlign: TextAlign? = null,
    maxLines: Int = Int.MAX_VALUE,
    lineHeight: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    title: String? = null,
    textValue: String? = null,
    txt: String? = null,
    textLabel: String? = null,
    textTitle: String? = null,
    textColor: Color? = null,
    colors: Color? = null,
    fontColor: Color? = null,
    textFontWeight: FontWeight? = null,
    weight: FontWeight? = null,
    fontWeightProvider: FontWeight? = null,
    textFont: FontFamily? = null,
    textFontFamily: FontFamily? = null,
    fontStyle: FontFamily? = null,
    textSize: TextUnit = TextUnit.Unspecified,
    maxline: Int? = null,
    lines: Int? = null,
    align: TextAlign? = null,
) {
    Text(
        text = title ?: textValue ?: txt ?: textLabel ?: textTitle ?: text,
        modifier = modifier,
        color = textColor ?: colors ?: fontColor ?: color,
        fontSize = if (textSize.isSpecified) textSize else fontSize,
        fontWeight = textFontWeight ?: weight ?: fontWeightProvider ?: fontWeight,
        fontFamily = textFont ?: textFontFamily ?: fontStyle ?: fontFamily,
        textDecoration = textDecoration,
        textAlign = align ?: textAlign,
        lineHeight = lineHeight,
        maxLines = maxline ?: lines ?: maxLines
    )
}

/** What a swiped basket row uncovers: a red strip whose delete icon removes the row through onDismiss. */
@Composable
fun DismissBackground(onDismiss: () -> Unit) {
    Box(
        modifier = Modifier.fillMaxSize().background(red).padding(horizontal = 20.dp),
        contentAlignment = Alignment.CenterEnd
    ) {
        Image(
            painter = painterResource(id = R.drawable.ic_delete),
            contentDescription = "Delete",
            modifier = Modifier.size(24.dp).clickable { onDismiss() }
        )
    }
}

/** The driver tip choices the checkout offers, as the amounts it shows after the currency symbol. */
fun getTip(): List<String> = listOf("1", "2", "3", "5")

/** The fixed charges a basket offers to pick from; none are fixed, the dine-in basket computes its fees from the settings. */
fun getCartCharges(): List<Float> = emptyList()
