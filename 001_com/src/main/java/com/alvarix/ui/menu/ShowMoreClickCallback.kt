/*
 * A click handler for annotated text that opens the dialog when the tapped offset falls inside a
 * "more" annotation; other taps do nothing.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.AnnotatedString

data class ShowMoreClickCallback(
    private val annotatedText: AnnotatedString,
    private val showDialog: MutableState<Boolean>,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        annotatedText.getStringAnnotations("more", offset, offset).firstOrNull()?.let {
            showDialog.value = true
        }
    }
}
