/*
 * Handles a tap on the allergies text. When the lookup at the tapped offset with the tag "more"
 * returns any element, it shows the dialog with a blank title and the allergies text as its
 * message.
 */
package com.alvarix.ui.menu_detail

import com.alvarix.ui.common_widget.toNonNullString
import k2.e_2
import u0.e1_2

private class MenuDetailAllergiesClick(
    private val annotatedText: e_2,
    private val allergiesText: String,
    private val title: e1_2<String>,
    private val message: e1_2<String>,
    private val showDialog: e1_2<Boolean>,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        annotatedText.b(offset, offset, "more").firstOrNull()?.let {
            setTitle(title, "")
            setMessage(message, toNonNullString(allergiesText))
            setShowDialog(showDialog, true)
        }
    }
}
