/*
 * Wraps Material 3's ModalBottomSheet in a padded column that can start with a title row and then
 * runs the caller's content. One dismiss callback, chosen once from closeCallback or onDismiss,
 * serves both the sheet's own dismiss request and the close cross, but isCancelable gates only the
 * sheet's request. The sheet state is built from skipPartiallyExpanded unless the caller passes
 * its own. BaseBottomSheetWithoutSpaceDialog keeps the same white container, rounded top and
 * scrim, but has no column, padding or title, and takes its dismiss from the first of four
 * optional callbacks that is not null.
 */
package com.alvarix.base

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.white

/**
 * The app's titled bottom sheet: a white sheet with rounded top corners, the title (24sp Fredoka)
 * with a close cross, and the caller's content below. Back, a tap outside, a swipe and the cross
 * all call onDismiss. Callers name the title, the dismiss callback and the content in several
 * ways; a non-null one wins. The trailing lambda is the content.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseBottomSheetDialog(
    title: String = "",
    onDismiss: () -> Unit = {},
    skipPartiallyExpanded: Boolean = true,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = skipPartiallyExpanded),
    shape: Shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
    isShowTitle: Boolean = true,
    showCloseTitle: Boolean = true,
    titleAlign: TextAlign = TextAlign.Start,
    titlePaddingVal: Boolean = false,
    isFullHeight: Boolean = false,
    isFullScreen: Boolean = false,
    isCancelable: Boolean = true,
    isDrawRequired: Boolean = false,
    isSwiped: Boolean = true,
    isKeyboardOpen: Boolean = false,
    header: String? = null,
    closeCallback: (() -> Unit)? = null,
    body: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    // closeCallback wins over onDismiss; with neither passed, dismissing runs the empty default
    // lambda and nothing closes the sheet.
    val dismiss = closeCallback ?: onDismiss
    // With isCancelable false this callback ignores back, scrim taps and swipes, so only the
    // cross, which calls dismiss directly, reaches the caller. dragHandle null removes the grab
    // bar, and isSwiped false turns sheet dragging off altogether.
    ModalBottomSheet(
        onDismissRequest = { if (isCancelable) dismiss() },
        sheetState = sheetState,
        shape = shape,
        containerColor = white,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f),
        sheetGesturesEnabled = isSwiped,
    ) {
        // Either full-height flag caps the column at 92% of the height it is offered, for example
        // 800 px becomes 736 px; otherwise the column wraps its content. The navigation-bar and
        // IME paddings keep the content above the system bar and the keyboard, and titlePaddingVal
        // trims the top padding from 16dp to 8dp.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .then(if (isFullHeight || isFullScreen) Modifier.fillMaxHeight(0.92f) else Modifier)
                .navigationBarsPadding()
                .imePadding()
                .padding(horizontal = 20.dp)
                .padding(top = if (titlePaddingVal) 8.dp else 16.dp, bottom = 16.dp)
        ) {
            // With isShowTitle false the content starts at the top padding, and the cross is
            // hidden along with the title.
            if (isShowTitle) {
                // A Box lets the title and the cross share one row: the title aligns to the start
                // or centre, and the cross aligns to the end.
                Box(modifier = Modifier.fillMaxWidth().padding(bottom = 16.dp)) {
                    // The 40dp end padding keeps long titles from running under the cross. A
                    // non-null header replaces title, and any titleAlign other than Center puts
                    // the text at the start.
                    CommonTextViewSize16(
                        modifier = Modifier
                            .align(if (titleAlign == TextAlign.Center) Alignment.Center else Alignment.CenterStart)
                            .padding(end = 40.dp),
                        text = header ?: title,
                        fontSize = 24.sp,
                        fontFamily = fredokaNormalFont,
                        textAlign = titleAlign
                    )
                    if (showCloseTitle) {
                        // The cross calls dismiss itself, so it closes the sheet even when
                        // isCancelable is false.
                        IconButton(onClick = dismiss, modifier = Modifier.align(Alignment.CenterEnd)) {
                            Icon(
                                painter = painterResource(id = R.drawable.ic_close),
                                contentDescription = "Close",
                                modifier = Modifier.size(20.dp),
                                tint = mateBlack
                            )
                        }
                    }
                }
            }
            (body ?: content)()
        }
    }
}

/**
 * A bottom sheet without the title row or inner padding: the caller's content fills it edge to
 * edge. Back, a tap outside and a swipe call onDismiss (or, when none is given, onDismissResult).
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BaseBottomSheetWithoutSpaceDialog(
    onDismiss: (() -> Unit)? = null,
    onDismissRequest: (() -> Unit)? = null,
    onDismissResult: (() -> Unit)? = null,
    dismissAction: (() -> Unit)? = null,
    customContent: (@Composable ColumnScope.() -> Unit)? = null,
    content: @Composable ColumnScope.() -> Unit = {},
) {
    val dismiss = onDismiss ?: onDismissRequest ?: onDismissResult ?: dismissAction ?: {}
    ModalBottomSheet(
        onDismissRequest = dismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
        shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp),
        containerColor = white,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f),
    ) {
        (customContent ?: content)()
    }
}
