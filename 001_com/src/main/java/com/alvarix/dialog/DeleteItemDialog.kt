/*
 * Shows a Compose Dialog holding a 48dp image, a centred question, a Cancel text button and a
 * themed positive button. The back gesture, a tap outside and Cancel all run the same dismiss
 * callback. The positive button runs dismiss first and then the positive action, so the caller
 * gets its close request before the action. Each of the question, dismiss and positive inputs is
 * chosen once, on entry, from the caller's several optional parameters.
 */
package com.alvarix.dialog

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.alvarix.R
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.FredokaNormalFont
import com.alvarix.ui.theme.White

/**
 * Asks to confirm removing something (an address, a card) or logging out: an image, the question
 * and two buttons. As in ConfirmationDialog, the positive button closes the dialog through the
 * dismiss callback and then calls the positive one. The callers name the question, the dismiss and
 * the positive callback in different ways; a non-null one wins.
 */
@Composable
fun DeleteItemDialog(
    modifier: Modifier = Modifier,
    title: String? = null,
    name: String? = null,
    message: String? = null,
    positiveButtonText: String = "Yes, Delete",
    @DrawableRes image: Int = R.drawable.ic_delete,
    onDismissRequest: (() -> Unit)? = null,
    onYesClick: (() -> Unit)? = null,
    onConfirmation: (() -> Unit)? = null,
    onPositiveClick: (() -> Unit)? = null,
    onDismiss: () -> Unit = {},
) {
    // onDismissRequest wins over onDismiss; with neither passed, back and Cancel run the empty
    // default.
    val dismiss = onDismissRequest ?: onDismiss
    // The precedence order is onYesClick, then onConfirmation, then onPositiveClick; with none
    // passed, the positive button only dismisses.
    val positive = onYesClick ?: onConfirmation ?: onPositiveClick ?: {}
    Dialog(onDismissRequest = dismiss) {
        // RoundedCornerShape(16) with an Int is a percentage of the shorter side, not 16dp as in
        // ImagePickerDialog, so taller dialogs get rounder corners.
        Column(
            modifier.fillMaxWidth()
                .background(White, RoundedCornerShape(16))
                .padding(vertical = 20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // A null content description marks the image as decorative; the question text carries
            // the meaning.
            Image(painter = painterResource(id = image), contentDescription = null, modifier = Modifier.size(48.dp))
            // The question is title, else name, else message, else an empty line.
            CommonTextViewSize16(
                modifier = Modifier.padding(horizontal = 20.dp, vertical = 24.dp),
                text = title ?: name ?: message ?: "",
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center
            )
            Row(verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Center) {
                // Cancel only dismisses and never calls the positive action.
                TextButton(onClick = dismiss, contentPadding = PaddingValues(horizontal = 30.dp)) {
                    CommonTextViewSize16(
                        text = "Cancel",
                        fontWeight = FontWeight(500),
                        color = colorResource(R.color.primary_color),
                        fontFamily = FredokaNormalFont
                    )
                }
                // The 20dp start margin is the only gap between Cancel and this button.
                AppThemeButton(
                    onClick = {
                        dismiss()
                        positive()
                    },
                    text = positiveButtonText,
                    margin = PaddingValues(start = 20.dp, end = 20.dp, top = 10.dp, bottom = 10.dp)
                )
            }
        }
    }
}
