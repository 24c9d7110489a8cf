/*
 * Shows the restaurant's allergy notice as a modal card with a fixed heading, the given message, a
 * call line holding phoneNumber, and a full-width OK button. It keeps no state, so the caller
 * shows it by composing it and hides it by dropping it in onBackPress.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.alvarix.ui.common_widget.CommonButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.theme.White

/**
 * The restaurant's allergy notice: its message and the phone number to call about allergens.
 * OK, back and a tap outside all call onBackPress.
 */
@Composable
fun AllergenInfoDialog(
    onBackPress: () -> Unit,
    phoneNumber: String,
    message: String,
) {
    // Dialog only reports dismiss requests. It stays on screen until the caller stops composing
    // it.
    Dialog(onDismissRequest = onBackPress) {
        // The background comes before the padding, so the 20dp inset sits inside the white rounded
        // card.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(White, RoundedCornerShape(20.dp))
                .padding(20.dp)
        ) {
            CommonTextViewSize16(text = "Allergy information", textAlign = TextAlign.Start)
            MarginVertical(12)
            CommonTextViewSize14(text = message, textAlign = TextAlign.Start)
            MarginVertical(12)
            // phoneNumber is inserted as given, without formatting or a dial link.
            CommonTextViewSize14(text = "Call the restaurant: $phoneNumber", textAlign = TextAlign.Start)
            MarginVertical(20)
            CommonButton(modifier = Modifier.fillMaxWidth(), text = "OK", onClick = onBackPress)
        }
    }
}
