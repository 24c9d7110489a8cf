/*
 * Compose header bars for the top of screens and sheets: each lays out a back or close icon, a
 * title and sometimes an end action such as search, Save, Done or a round icon. Icons go through
 * the private HeaderIcon and titles go through CommonTextViewSize16. Where a header takes several
 * names for one setting, Elvis chains resolve them. The first non-null argument in declaration
 * order decides, and the plain default applies only when all are null. Row-based headers give the
 * title weight 1f so it fills the width the icons leave, while the Box-based ones overlay their
 * children.
 */
package com.alvarix.ui.common_widget

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white

/**
 * Every header here uses this, so back, close and search icons share one 24dp size, the mateBlack
 * tint and the IconButton's touch area; description becomes the accessibility label.
 */
@Composable
private fun HeaderIcon(@DrawableRes icon: Int, description: String, onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(id = icon),
            contentDescription = description,
            modifier = Modifier.size(24.dp),
            tint = mateBlack
        )
    }
}

/**
 * A screen's or sheet's header: a back arrow, then the title (24sp, Fredoka). Callers name the
 * same settings in many ways; the names after textAlign are those spellings, and a non-null one
 * wins. The back arrow shows unless one of the show/back flags says false.
 */
@Composable
fun HeaderViewWithCenterTitleAndBack(
    modifier: Modifier = Modifier,
    title: String = "",
    fontSize: TextUnit = 24.sp,
    maxLines: Int = Int.MAX_VALUE,
    textAlign: TextAlign = TextAlign.Start,
    titleHeader: String? = null,
    centerTitle: String? = null,
    _title: String? = null,
    titleFontSize: TextUnit = TextUnit.Unspecified,
    titleSize: TextUnit = TextUnit.Unspecified,
    textSize: TextUnit = TextUnit.Unspecified,
    topPadding: Dp = 0.dp,
    elevation: Dp = 0.dp,
    progress: Int? = null,
    showBackButton: Boolean? = null,
    isBackVisible: Boolean? = null,
    isShowBack: Boolean? = null,
    showBack: Boolean? = null,
    showBackIcon: Boolean? = null,
    isBack: Boolean? = null,
    isBackButton: Boolean? = null,
    isActionsNavigation: Boolean? = null,
    showEndIcon: Boolean? = null,
    isShowEndIcon: Boolean? = null,
    showEndButton: Boolean? = null,
    showRightIcon: Boolean? = null,
    isRightIcon: Boolean? = null,
    isShowIcon: Boolean? = null,
    isCloseVisible: Boolean? = null,
    showBottomLine: Boolean? = null,
    showDivider: Boolean? = null,
    isShowDivider: Boolean? = null,
    onBack: (() -> Unit)? = null,
    onBackPressed: (() -> Unit)? = null,
    onClickBack: (() -> Unit)? = null,
    onLeftClick: (() -> Unit)? = null,
    onBackIconClicked: (() -> Unit)? = null,
    onBackPress: (() -> Unit)? = null,
    backOnClick: (() -> Unit)? = null,
    backButtonTapped: (() -> Unit)? = null,
    btnClick: (() -> Unit)? = null,
    onBackClickListener: (() -> Unit)? = null,
    onBackClick: () -> Unit = {},
) {
    // The first non-null handler in this order wins. Because onBackClick defaults to an empty
    // lambda, back is never null; passing both onBackPressed and onBackClick calls only
    // onBackPressed.
    val back = onBack ?: onBackPressed ?: onClickBack ?: onLeftClick ?: onBackIconClicked ?: onBackPress
        ?: backOnClick ?: backButtonTapped ?: btnClick ?: onBackClickListener ?: onBackClick
    // Takes the first of the three size aliases that is specified, else fontSize: with titleSize =
    // 18.sp and the others unspecified the title is 18sp, and with none set it is 24sp.
    val size = listOf(titleFontSize, titleSize, textSize).firstOrNull { it.isSpecified } ?: fontSize
    // The first non-null flag in this order decides alone, so isBackVisible = false with showBack
    // = true hides the arrow, because false comes earlier in the list; all null shows it.
    val showArrow = listOfNotNull(showBackButton, isBackVisible, isShowBack, showBack, showBackIcon, isBack)
        .firstOrNull() ?: true
    // The cross replaces the arrow only when both flags are set exactly this way; it still calls
    // the same back handler.
    val closeInstead = isActionsNavigation == true && isBackButton == false
    Column(modifier = modifier.fillMaxWidth().padding(top = topPadding)) {
        // Order matters here. The shadow comes before the white background, and the vertical
        // padding comes after it, so the white fills that padding too. A zero elevation adds no
        // shadow modifier.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (elevation > 0.dp) Modifier.shadow(elevation) else Modifier)
                .background(white)
                .padding(vertical = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (showArrow) {
                HeaderIcon(if (closeInstead) R.drawable.ic_close else R.drawable.ic_back, "Back", back)
            } else {
                // Without the arrow, a 12dp gap keeps the title off the screen edge.
                Spacer(Modifier.width(12.dp))
            }
            // With weight 1f the title fills the space after the icon, so textAlign works within
            // that remaining width; titleHeader, centerTitle and _title, in that order, override
            // title.
            CommonTextViewSize16(
                modifier = Modifier.weight(1f).padding(horizontal = 4.dp),
                text = titleHeader ?: centerTitle ?: _title ?: title,
                fontSize = size,
                fontFamily = fredokaNormalFont,
                fontWeight = FontWeight(400),
                textAlign = textAlign,
                maxLines = maxLines
            )
        }
        // Only the first non-null divider flag counts, and the line shows only when it is true;
        // all null means no divider.
        if (listOfNotNull(showBottomLine, showDivider, isShowDivider).firstOrNull() == true) {
            HorizontalDivider()
        }
    }
}

/** The sign-up header: a back arrow or a close cross, and the title. */
@Composable
fun HeaderView(
    title: String,
    onBack: (() -> Unit)? = null,
    onCross: (() -> Unit)? = null,
    onClick: () -> Unit = {},
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Exactly one icon is drawn. With no onCross, the back arrow leads the row and calls
        // onBack, or onClick when onBack is null. Passing onCross drops the arrow and puts a close
        // cross after the title that calls only onCross.
        if (onCross == null) HeaderIcon(R.drawable.ic_back, "Back", onBack ?: onClick)
        CommonTextViewSize16(
            modifier = Modifier.weight(1f).padding(horizontal = 12.dp),
            text = title,
            fontSize = 24.sp,
            fontFamily = fredokaNormalFont
        )
        if (onCross != null) HeaderIcon(R.drawable.ic_close, "Close", onCross)
    }
}

/** A sheet header with the title first and a close cross (or a "Done" text) at the end. */
@Composable
fun HeaderViewWithEndBackButton(
    modifier: Modifier = Modifier,
    title: String,
    textAlign: TextAlign = TextAlign.Start,
    lines: Int = Int.MAX_VALUE,
    showEndButton: Boolean = true,
    showEndTextButton: Boolean = false,
    onEndButtonClicked: (() -> Unit)? = null,
    onBackClick: () -> Unit = {},
) {
    // The Done text and the cross share this handler, with onEndButtonClicked taking precedence
    // over onBackClick.
    val click = onEndButtonClicked ?: onBackClick
    Row(modifier = modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        CommonTextViewSize16(
            modifier = Modifier.weight(1f).padding(horizontal = 10.dp),
            text = title,
            fontSize = 24.sp,
            fontFamily = fredokaNormalFont,
            textAlign = textAlign,
            maxLines = lines
        )
        // The Done text takes precedence: when showEndTextButton is true the cross is not drawn
        // whatever showEndButton says. With both false the row holds only the title.
        if (showEndTextButton) {
            CommonTextViewSize16(
                modifier = Modifier.clickable(onClick = click).padding(horizontal = 10.dp),
                text = "Done",
                color = primaryColor,
                fontFamily = gilroySemiFont
            )
        } else if (showEndButton) {
            HeaderIcon(R.drawable.ic_close, "Close", click)
        }
    }
}

/** A header with a back arrow, the title and, when showSearch, a search icon. */
@Composable
fun HeaderViewWithBackAndSearchSButton(
    title: String,
    showSearch: Boolean = false,
    showSearchButton: Boolean? = null,
    onSearchClick: () -> Unit = {},
    onBackClickListener: (() -> Unit)? = null,
    onBackClick: () -> Unit = {},
) {
    Row(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
        HeaderIcon(R.drawable.ic_back, "Back", onBackClickListener ?: onBackClick)
        CommonTextViewSize16(
            modifier = Modifier.weight(1f).padding(horizontal = 4.dp),
            text = title,
            fontSize = 24.sp,
            fontFamily = fredokaNormalFont
        )
        // A non-null showSearchButton overrides showSearch, so showSearchButton = false hides the
        // icon even when showSearch is true.
        if (showSearchButton ?: showSearch) HeaderIcon(R.drawable.ic_search, "Search", onSearchClick)
    }
}

/** A sheet header: back arrow, centred title and a "Save" text button. */
@Composable
fun HeaderViewWithCenterTitleAndSave(title: String, onBackClick: () -> Unit, onSaveClick: () -> Unit) {
    // The three children are aligned independently in a Box, so the title stays centred on the
    // full width however wide the back icon or the Save text is.
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        // The extra Box gives the icon an align(CenterStart) slot, which HeaderIcon's fixed
        // modifier cannot take.
        Box(Modifier.align(Alignment.CenterStart)) { HeaderIcon(R.drawable.ic_back, "Back", onBackClick) }
        CommonTextViewSize16(
            modifier = Modifier.align(Alignment.Center),
            text = title,
            fontSize = 20.sp,
            fontFamily = fredokaNormalFont,
            textAlign = TextAlign.Center
        )
        // clickable sits before the padding, so the padded area around "Save" also responds to
        // taps.
        CommonTextViewSize16(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .clickable(onClick = onSaveClick)
                .padding(horizontal = 12.dp, vertical = 8.dp),
            text = "Save",
            color = primaryColor,
            fontFamily = gilroySemiFont
        )
    }
}

/** A sheet header: centred title and a round icon button at the end. */
@Composable
fun HeaderViewWithCenterTitleAndRoundIcon(
    headerTitle: String,
    @DrawableRes icon: Int,
    centerTitleFontFamily: FontFamily = fredokaNormalFont,
    onIconClick: () -> Unit,
) {
    Box(modifier = Modifier.fillMaxWidth().padding(vertical = 8.dp)) {
        CommonTextViewSize16(
            modifier = Modifier.align(Alignment.Center),
            text = headerTitle,
            fontSize = 20.sp,
            fontFamily = centerTitleFontFamily,
            textAlign = TextAlign.Center
        )
        // Modifier order builds the button. The 12dp end padding stays outside, and size fixes a
        // 32dp circle filled offWhite. clickable covers that whole circle, and the inner 8dp
        // padding shrinks the drawn image to 16dp. The description is always "Close" whatever icon
        // is passed.
        Image(
            painter = painterResource(id = icon),
            contentDescription = "Close",
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .padding(end = 12.dp)
                .size(32.dp)
                .background(offWhite, CircleShape)
                .clickable(onClick = onIconClick)
                .padding(8.dp)
        )
    }
}
