/*
 * Shows a Compose Dialog listing the photo sources as clickable rows, followed by a Cancel row.
 * Each row's list index is the choice number, so the order of the list defines what each number
 * means. A choice first dismisses and then reports through one callback only, picked at the moment
 * of the tap.
 */
package com.alvarix.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.FredokaNormalFont
import com.alvarix.ui.theme.White

/**
 * Where a photo comes from: the camera (choice 0) or the gallery (choice 1); with
 * isShowRemoveButton a third row removes the current photo (choice 2). A choice closes the dialog
 * and is then reported through onSelect / onSelectType (the index) or onImageSelected (true for
 * the camera), whichever the caller passes.
 */
@Composable
fun ImagePickerDialog(
    modifier: Modifier = Modifier,
    isShowRemoveButton: Boolean = false,
    onDismissRequest: (() -> Unit)? = null,
    onSelect: ((Int) -> Unit)? = null,
    onSelectType: ((Int) -> Unit)? = null,
    onImageSelected: ((fromCamera: Boolean) -> Unit)? = null,
    onDismiss: () -> Unit = {},
) {
    // onDismissRequest wins over onDismiss; with neither passed, Cancel and the back gesture do
    // nothing.
    val dismiss = onDismissRequest ?: onDismiss
    // onSelect wins over onSelectType; only when both are null does onImageSelected get a value.
    // That value is choice == 0, so Remove (2) reports false, the same as the gallery.
    val choose: (Int) -> Unit = { choice ->
        dismiss()
        (onSelect ?: onSelectType)?.invoke(choice) ?: onImageSelected?.invoke(choice == 0)
    }
    // Reordering these labels changes the numbers the callbacks receive.
    val choices = if (isShowRemoveButton) listOf("Camera", "Gallery", "Remove") else listOf("Camera", "Gallery")
    Dialog(onDismissRequest = dismiss) {
        Column(
            modifier.fillMaxWidth()
                .background(White, RoundedCornerShape(16.dp))
                .padding(vertical = 12.dp)
        ) {
            choices.forEachIndexed { index, text ->
                CommonTextViewSize16(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable { choose(index) }
                        .padding(horizontal = 24.dp, vertical = 14.dp),
                    text = text,
                    fontWeight = FontWeight(500)
                )
            }
            // Cancel only dismisses and reports no choice.
            CommonTextViewSize16(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable { dismiss() }
                    .padding(horizontal = 24.dp, vertical = 14.dp),
                text = "Cancel",
                fontWeight = FontWeight(500),
                color = colorResource(R.color.primary_color),
                fontFamily = FredokaNormalFont
            )
        }
    }
}
