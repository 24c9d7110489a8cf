package com.alvarix.ui.common_widget

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Patterns
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.alvarix.R
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.red
import com.alvarix.ui.theme.white
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import java.util.Locale

/** Vertical gap of margin dp; the other names are callers' spellings of the same value. */
@Composable
fun MarginVertical(
    margin: Int = 0,
    size: Int? = null,
    marginValue: Int? = null,
    marginDp: Int? = null,
    value: Int? = null,
    padding: Int? = null,
) {
    Spacer(Modifier.height((size ?: marginValue ?: marginDp ?: value ?: padding ?: margin).dp))
}

@Composable
fun MarginVertical(margin: Dp) {
    Spacer(Modifier.height(margin))
}

/** Horizontal gap of margin dp; the other names are callers' spellings of the same value. */
@Composable
fun MarginHorizontal(margin: Int = 0, size: Int? = null, marginValue: Int? = null) {
    Spacer(Modifier.width((size ?: marginValue ?: margin).dp))
}

@Composable
fun MarginHorizontal(margin: Dp) {
    Spacer(Modifier.width(margin))
}

/** Vertical gap of the given height. */
@Composable
fun AddSpace(space: Dp) {
    Spacer(Modifier.height(space))
}

/**
 * Shows or hides the system bars of the current activity: full screen hides them, otherwise they
 * are shown again.
 */
@Composable
fun requestFullScreen(isFullScreen: Boolean) {
    val activity = LocalContext.current as? Activity ?: return
    SideEffect {
        val window = activity.window
        WindowCompat.setDecorFitsSystemWindows(window, !isFullScreen)
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        if (isFullScreen) {
            controller.hide(WindowInsetsCompat.Type.systemBars())
            controller.systemBarsBehavior = WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE
        } else {
            controller.show(WindowInsetsCompat.Type.systemBars())
        }
    }
}

/** A spinner in the primary colour over the whole area, taking the clicks beneath it. */
@Composable
fun LoadingUiComponent() {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(Color.Black.copy(alpha = 0.2f))
            .clickable(enabled = true, onClick = {}),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(modifier = Modifier.size(40.dp), color = primaryColor, strokeWidth = 4.dp)
    }
}

/** A validation message in red under a field; the other names are callers' spellings of text. */
@Composable
fun ErrorTextView(
    text: String = "",
    modifier: Modifier = Modifier,
    error: String? = null,
    message: String? = null,
    errorMessage: String? = null,
    errorText: String? = null,
    targetDescription: String? = null,
) {
    Text(
        text = error ?: message ?: errorMessage ?: errorText ?: targetDescription ?: text,
        modifier = modifier.padding(top = 6.dp, start = 4.dp),
        color = red,
        fontSize = 12.sp,
        fontFamily = gilroyNormalFont,
        fontWeight = FontWeight(400)
    )
}

@Composable
private fun SizedText(
    text: String,
    modifier: Modifier,
    fontSize: TextUnit,
    fontWeight: FontWeight?,
    color: Color,
    fontFamily: FontFamily?,
    textAlign: TextAlign?,
    maxLines: Int = Int.MAX_VALUE,
    textDecoration: androidx.compose.ui.text.style.TextDecoration? = null,
) {
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        fontWeight = fontWeight,
        fontFamily = fontFamily,
        textAlign = textAlign,
        maxLines = maxLines,
        textDecoration = textDecoration
    )
}

@Composable
fun CommonTextViewSize10(modifier: Modifier = Modifier, text: String = "", fontWeight: FontWeight? = null, color: Color = mateBlack) {
    SizedText(text, modifier, 10.sp, fontWeight, color, gilroyNormalFont, null)
}

@Composable
fun CommonTextViewSize11(modifier: Modifier = Modifier, text: String = "", fontWeight: FontWeight? = null, color: Color = mateBlack) {
    SizedText(text, modifier, 11.sp, fontWeight, color, gilroyNormalFont, null)
}

@Composable
fun CommonTextViewSize12(modifier: Modifier = Modifier, text: String = "", fontWeight: FontWeight? = null, color: Color = mateBlack) {
    SizedText(text, modifier, 12.sp, fontWeight, color, gilroyNormalFont, null)
}

/**
 * 24sp text. The names after textDecoration are callers' other spellings of the same settings; a
 * non-null one wins over its counterpart.
 */
@Composable
fun CommonTextViewSize24(
    modifier: Modifier = Modifier,
    text: String = "",
    fontSize: TextUnit = 24.sp,
    fontWeight: FontWeight? = null,
    color: Color = mateBlack,
    textAlign: TextAlign? = null,
    fontFamily: FontFamily? = gilroyNormalFont,
    maxLines: Int = Int.MAX_VALUE,
    textDecoration: androidx.compose.ui.text.style.TextDecoration? = null,
    title: String? = null,
    txt: String? = null,
    textLabel: String? = null,
    titleColor: Color? = null,
    textColor: Color? = null,
    fontStyle: FontFamily? = null,
) {
    SizedText(
        title ?: txt ?: textLabel ?: text,
        modifier,
        fontSize,
        fontWeight,
        titleColor ?: textColor ?: color,
        fontStyle ?: fontFamily,
        textAlign,
        maxLines,
        textDecoration
    )
}

/** A field's label above it: 16sp, medium weight. */
@Composable
fun CommonTextViewForHeader(
    modifier: Modifier = Modifier,
    text: String = "",
    fontWeight: FontWeight = FontWeight(500),
    color: Color = mateBlack,
    fontFamily: FontFamily? = null,
    title: String? = null,
    font: FontFamily? = null,
    fontStyle: FontFamily? = null,
    textColor: Color? = null,
) {
    SizedText(
        title ?: text,
        modifier,
        16.sp,
        fontWeight,
        textColor ?: color,
        font ?: fontStyle ?: fontFamily ?: com.alvarix.ui.theme.gilroyMediumBoldFont,
        null
    )
}

/** A large (20sp) medium-weight text in the primary colour, used as a text button. */
@Composable
fun CommonHyperingLargeTextMedium(modifier: Modifier = Modifier, title: String, textAlign: TextAlign? = null) {
    SizedText(title, modifier, 20.sp, FontWeight(500), primaryColor, gilroySemiFont, textAlign)
}

/** Two texts in one line, each with its own colour (and font). */
@Composable
fun MultiStyleText(
    modifier: Modifier = Modifier,
    text1: String,
    color1: Color = mateBlack,
    text2: String,
    color2: Color = primaryColor,
    fontSize: TextUnit = 14.sp,
    fontWeight: FontWeight = FontWeight(500),
    fontFamily: FontFamily? = null,
    fontFamily1: FontFamily? = null,
    fontFamily2: FontFamily? = null,
    text1Color: Color? = null,
    text2Color: Color? = null,
) {
    Text(
        modifier = modifier,
        fontSize = fontSize,
        fontWeight = fontWeight,
        text = buildAnnotatedString {
            withStyle(SpanStyle(color = text1Color ?: color1, fontFamily = fontFamily1 ?: fontFamily ?: gilroyNormalFont)) {
                append(text1)
            }
            withStyle(SpanStyle(color = text2Color ?: color2, fontFamily = fontFamily2 ?: fontFamily ?: gilroySemiFont)) {
                append(text2)
            }
        }
    )
}

/** Two texts in one line, the first in normal weight and the second in semi-bold. */
@Composable
fun MultiWeightStyleText(modifier: Modifier = Modifier, text1: String, text2: String) {
    Text(
        modifier = modifier,
        fontSize = 16.sp,
        color = mateBlack,
        text = buildAnnotatedString {
            withStyle(SpanStyle(fontFamily = gilroyNormalFont, fontWeight = FontWeight(400))) { append(text1) }
            withStyle(SpanStyle(fontFamily = gilroySemiFont, fontWeight = FontWeight(600))) { append(text2) }
        }
    )
}

/** A drawable resource as an image. */
@Composable
fun ImageViewCommon(
    modifier: Modifier = Modifier,
    @DrawableRes res: Int = 0,
    contentScale: ContentScale = ContentScale.Fit,
    @DrawableRes image: Int? = null,
) {
    Image(
        painter = painterResource(id = image ?: res),
        contentDescription = null,
        modifier = modifier,
        contentScale = contentScale
    )
}

/** The message shown in place of an empty list, centred. */
@Composable
fun EmptyListView(message: String, modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize().padding(20.dp), contentAlignment = Alignment.Center) {
        CommonTextViewSize16(text = message, textAlign = TextAlign.Center, color = mateBlack.copy(alpha = 0.5f))
    }
}

/** The app's plain filled button (AppThemeButton with its defaults). */
@Composable
fun CommonButton(
    modifier: Modifier = Modifier,
    text: String = "",
    buttonText: String? = null,
    onClick: () -> Unit = {},
) {
    AppThemeButton(onClick = onClick, text = buttonText ?: text, modifier = modifier)
}

/** A small outlined text button with an icon before its text. */
@Composable
fun ButtonWithIcon(buttonText: String, @DrawableRes icon: Int, onClick: () -> Unit) {
    Row(
        modifier = Modifier
            .background(white, RoundedCornerShape(20.dp))
            .clickable(onClick = onClick)
            .padding(horizontal = 12.dp, vertical = 6.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        Icon(painter = painterResource(id = icon), contentDescription = buttonText, modifier = Modifier.size(16.dp), tint = mateBlack)
        CommonTextViewSize14(text = buttonText, fontWeight = FontWeight(500))
    }
}

/** The round back arrow; the caller's trailing lambda is its click. */
@Composable
fun CommonBackButton(modifier: Modifier = Modifier, onClick: () -> Unit = {}) {
    Image(
        painter = painterResource(id = R.drawable.ic_back),
        contentDescription = "Back",
        modifier = modifier.size(40.dp).clickable(onClick = onClick)
    )
}

/**
 * The become-partner steps' bottom bar: a bar filled to progress of the 7 steps. The names are
 * callers' spellings of the step and of whether a button shows (no caller shows one).
 */
@Composable
fun BottomViewWithProgress(
    modifier: Modifier = Modifier,
    showButton: Boolean = false,
    progress: Int = 0,
    isVisible: Boolean? = null,
    isLastStep: Boolean? = null,
    isShowButton: Boolean? = null,
    isButtonVisible: Boolean? = null,
    currentStep: Int? = null,
    percentage: Int? = null,
) {
    val step = currentStep ?: percentage ?: progress
    Column(modifier = modifier.fillMaxWidth().padding(horizontal = 20.dp, vertical = 8.dp)) {
        LinearProgressIndicator(
            progress = { step / TOTAL_PARTNER_STEPS.toFloat() },
            modifier = Modifier.fillMaxWidth().height(6.dp),
            color = primaryColor,
            trackColor = mateBlack.copy(alpha = 0.1f)
        )
    }
}

private const val TOTAL_PARTNER_STEPS = 7

/** Cuts text to length characters followed by "...", or leaves it as it is when not longer. */
fun String.TruncateText(length: Int): String = if (this.length > length) take(length) + "..." else this

/**
 * Cuts text to length characters followed by a "more" link (annotation tag "MORE"), or leaves it
 * whole.
 */
fun TruncateMoreText(text: String, length: Int) = buildAnnotatedString {
    if (text.length > length) {
        append(text.take(length) + "... ")
        pushStringAnnotation(tag = "MORE", annotation = text)
        withStyle(SpanStyle(color = primaryColor)) { append("more") }
        pop()
    } else {
        append(text)
    }
}

/** True for a well-formed e-mail address. */
fun isEmail(email: String): Boolean = Patterns.EMAIL_ADDRESS.matcher(email).matches()

/** The receiver form some screens call. */
@JvmName("isEmailAddress")
fun String.isEmail(): Boolean = isEmail(this)

/** The drawable of a card brand as Stripe names it ("visa", "mastercard", "amex" …). */
@DrawableRes
fun getCardIcon(brand: String): Int = when (brand.lowercase(Locale.ROOT)) {
    "visa" -> R.drawable.ic_visa
    "mastercard" -> R.drawable.ic_mastercard
    "amex", "american express", "american_express" -> R.drawable.ic_american_express
    else -> R.drawable.ic_card_method
}

/** A map marker from a drawable resource. */
fun bitmapDescriptorFromVector(context: Context, @DrawableRes vectorResId: Int): BitmapDescriptor {
    val drawable = ContextCompat.getDrawable(context, vectorResId)!!
    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    drawable.draw(Canvas(bitmap))
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

/** The receiver form one caller uses: a vertical gap of this many dp. */
@Composable
fun Int.MarginVertical() = MarginVertical(margin = this)
