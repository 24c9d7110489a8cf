/*
 * Lazy-list item that shows a centered, clickable "Skip" label in dine-in mode and emits nothing
 * otherwise. A tap runs DismissAndSkip, so the dismiss callback fires before the skip callback.
 * Alignment comes from the captured ColumnScope, not from the LazyItemScope the item is invoked
 * with. The caller's modifier is extended with full width, padding and the click handler.
 */
package com.alvarix.ui.payment

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.primaryColor

internal class SkipButtonItem(
    private val isDineIn: Boolean,
    private val columnScope: ColumnScope,
    private val modifier: Modifier,
    private val onDismiss: () -> Unit,
    private val onSkipClick: () -> Unit,
) : @Composable LazyItemScope.() -> Unit {
    @Composable
    override fun invoke(p1: LazyItemScope) {
        if (isDineIn) {
            // align(Alignment.CenterHorizontally) is a ColumnScope modifier, so the label is built
            // inside the captured column scope.
            with(columnScope) {
                CommonTextViewSize16(
                    text = "Skip",
                    fontStyle = gilroySemiFont,
                    color = primaryColor,
                    textAlign = TextAlign.Center,
                    maxLines = 3,
                    modifier = modifier
                        .fillMaxWidth()
                        .align(alignment = Alignment.CenterHorizontally)
                        .padding(16.dp)
                        .clickable(onClick = remember(onDismiss, onSkipClick) {
                            // remember is keyed on both callbacks, so the same handler is kept
                            // across recompositions until either callback changes.
                            DismissAndSkip(onDismiss, onSkipClick)
                        })
                )
            }
        }
    }
}
