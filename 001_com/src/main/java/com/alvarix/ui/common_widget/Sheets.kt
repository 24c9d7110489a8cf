/*
 * Shared overlay and control widgets: a Material3 modal bottom sheet with app defaults, an alert
 * dialog, and the animated quantity stepper of cart rows. Each resolves alias parameters with
 * Elvis chains in which the first non-null argument wins and the plain parameter is the fallback.
 * The sheet only forwards to ModalBottomSheet, so showing and hiding stay with the caller's
 * SheetState and dismiss callback. The dialog and stepper keep no state of their own and draw what
 * their arguments give.
 */
package com.alvarix.ui.common_widget

import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.alvarix.R
import com.alvarix.model.Digit
import com.alvarix.model.compareTo
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white

/**
 * Material3's modal bottom sheet with the app's defaults (transparent container, no drag handle,
 * a dark scrim). Callers name the dismiss callback and the container colour in several ways; a
 * non-null one wins. The trailing lambda is the content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CustomModalBottomSheet(
    onDismiss: (() -> Unit)? = null,
    sheetState: SheetState,
    containerColor: Color = Color.Transparent,
    modifier: Modifier = Modifier,
    dragHandle: @Composable (() -> Unit)? = null,
    scrimColor: Color = Color.Black.copy(alpha = 0.5f),
    onDismissRequest: (() -> Unit)? = null,
    backgroundColor: Color? = null,
    sheetBackgroundColor: Color? = null,
    sheetContent: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // onDismissRequest wins over onDismiss, with a no-op fallback when neither is set. The colour
    // comes from backgroundColor, then sheetBackgroundColor, then containerColor, and sheetContent
    // replaces the trailing content when given.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest ?: onDismiss ?: {},
        modifier = modifier,
        sheetState = sheetState,
        containerColor = backgroundColor ?: sheetBackgroundColor ?: containerColor,
        scrimColor = scrimColor,
        dragHandle = dragHandle,
        content = sheetContent ?: content
    )
}

/**
 * A small alert with an icon, the message and an "OK" button; OK, back and a tap outside all call
 * onDismiss. Callers name the message and the callback in several ways; a non-null one wins.
 */
@Composable
fun ErrorDialog(
    errorMessage: String = "",
    openDialog: Boolean = true,
    isSuccess: Boolean = false,
    showBottomButton: Boolean = true,
    showCancelButton: Boolean = true,
    message: String? = null,
    dialogText: String? = null,
    onClose: (() -> Unit)? = null,
    onDismiss: () -> Unit = {},
) {
    // One handler serves both the Dialog's dismiss request and the OK button, with onClose taking
    // precedence over onDismiss.
    val close = onClose ?: onDismiss
    Dialog(onDismissRequest = close) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(white, RoundedCornerShape(16.dp))
                .padding(24.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // isSuccess picks the tick icon over the info icon; with a null content description,
            // screen readers skip the image and read only the message.
            Image(
                painter = painterResource(id = if (isSuccess) R.drawable.icon_tick else R.drawable.ic_info),
                contentDescription = null,
                modifier = Modifier.size(48.dp)
            )
            // message wins, then dialogText, then errorMessage.
            CommonTextViewSize16(
                modifier = Modifier.padding(vertical = 20.dp),
                text = message ?: dialogText ?: errorMessage,
                textAlign = TextAlign.Center,
                fontWeight = FontWeight(500)
            )
            // The OK button hides only when both flags are false.
            if (showBottomButton || showCancelButton) {
                AppThemeButton(
                    onClick = close,
                    text = "OK",
                    contentPadding = PaddingValues(horizontal = 40.dp, vertical = 12.dp)
                )
            }
        }
    }
}

/**
 * The quantity stepper of a cart row: minus, the count (rolling up or down as it changes) and
 * plus. Callers name the count and the two clicks in two ways; a non-null one wins.
 */
@Composable
fun AnimatedCartButton(
    modifier: Modifier = Modifier,
    selCartItemVal: Int = 0,
    isCartVisible: Boolean = true,
    isEnabled: Boolean = true,
    quantity: Int? = null,
    onClickAdd: () -> Unit = {},
    onClickRemove: () -> Unit = {},
    onAddItemClick: (() -> Unit)? = null,
    onRemoveItemClick: (() -> Unit)? = null,
) {
    // Returning before any layout means a hidden stepper takes no space at all.
    if (!isCartVisible) return
    // A non-null quantity wins over selCartItemVal.
    val count = quantity ?: selCartItemVal
    Row(
        modifier = modifier.background(primaryColor, RoundedCornerShape(20.dp)).padding(horizontal = 6.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // When isEnabled is false, both taps are off together, and onRemoveItemClick overrides
        // onClickRemove. The count never changes here; it moves only when the caller passes a new
        // value.
        CommonTextViewSize16(
            modifier = Modifier.clickable(enabled = isEnabled, onClick = onRemoveItemClick ?: onClickRemove).padding(horizontal = 6.dp),
            text = "-",
            color = white,
            fontFamily = gilroySemiFont
        )
        // The Digit gets the count's last character; an Int's toString is never empty, so the '0'
        // fallback is not reached. A count of 12 gives '2'.
        val digit = Digit(count.toString().lastOrNull() ?: '0', count, 1)
        // The imported compareTo on Digit sets the direction. When it ranks the new state above
        // the old one, the new value slides in from above (offset minus its height) while the old
        // one slides out downward; otherwise the motion is reversed.
        AnimatedContent(
            targetState = digit,
            transitionSpec = {
                if (targetState > initialState) {
                    slideInVertically { -it } togetherWith slideOutVertically { it }
                } else {
                    slideInVertically { it } togetherWith slideOutVertically { -it }
                }
            },
            label = "cartCount"
        ) { shown ->
            CommonTextViewSize14(text = shown.fullNumber.toString(), color = white, fontFamily = gilroySemiFont)
        }
        CommonTextViewSize16(
            modifier = Modifier.clickable(enabled = isEnabled, onClick = onAddItemClick ?: onClickAdd).padding(horizontal = 6.dp),
            text = "+",
            color = white,
            fontFamily = gilroySemiFont
        )
    }
}
