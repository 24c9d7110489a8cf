/*
 * Shows a modal confirmation dialog with an optional title, a message and a cancel/confirm button
 * pair. Both buttons report through the caller's callbacks, and the dialog holds no state of its
 * own. The caller shows or hides it by putting it in or taking it out of composition. The
 * file-level suppression lets the ripple-theme composition local used below compile.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.alvarix.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import com.alvarix.R
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.FredokaNormalFont
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.White
import com.alvarix.utils.CustomRipple

/**
 * The caller's modifier is used on the outer column and again on the title and message text, each
 * time with extra padding, so any size or style it carries also applies to those texts.
 */
@Composable
fun ConfirmationDialog(
    modifier: Modifier = Modifier,
    title: String = "",
    message: String,
    buttonText: String = "Confirm",
    negativeButtonText: String = "Cancel",
    messageFontSize: TextUnit = 16.sp,
    titleColor: Color = MateBlack,
    messageColor: Color = MateBlack,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // A dismiss request, such as a back press or a tap outside, calls only onDismiss; the dialog
    // stays visible until the caller stops composing it.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier.fillMaxWidth()
                .background(White, RoundedCornerShape(16))
                .padding(vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Title is only shown when it is not empty
            if (title.toNonNullString() != "") {
                CommonTextViewSize16(
                    modifier.padding(top = 24.dp),
                    title,
                    18.sp,
                    FontWeight(400),
                    titleColor,
                    GilroySemiFont,
                    TextAlign.Center
                )
            }
            // The message is shown in every case, centred, with 30dp above and below it to space
            // it from the title and the buttons.
            CommonTextViewSize16(
                modifier.padding(vertical = 30.dp),
                message,
                messageFontSize,
                FontWeight(400),
                messageColor,
                textAlign = TextAlign.Center,
            )
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                // The custom ripple is provided only around the cancel button, so the confirm
                // button keeps the default ripple.
                CompositionLocalProvider(LocalRippleTheme provides CustomRipple()) {
                    TextButton(onClick = onDismiss, contentPadding = PaddingValues(horizontal = 30.dp)) {
                        CommonTextViewSize16(
                            text = negativeButtonText,
                            fontWeight = FontWeight(500),
                            color = colorResource(R.color.primary_color),
                            fontFamily = FredokaNormalFont
                        )
                    }
                }
                // Confirm calls onDismiss first and then onConfirm, so a confirm tap both closes
                // the dialog and runs the action.
                AppThemeButton(
                    onClick = {
                        onDismiss()
                        onConfirm()
                    },
                    text = buttonText,
                    margin = PaddingValues(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 10.dp)
                )
            }
        }
    }
}
