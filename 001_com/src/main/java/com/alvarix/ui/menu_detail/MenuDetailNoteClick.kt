/*
 * Handles a tap on the menu description text. A tap that finds a "more" match fills the dialog
 * with the menu name as its title and the description as its message.
 */
package com.alvarix.ui.menu_detail

import com.alvarix.ui.common_widget.toNonNullString
import k2.e_2
import u0.e1_2

private class MenuDetailNoteClick(
    private val annotatedText: e_2,
    private val menuName: String,
    private val menuDescription: String,
    private val title: e1_2<String>,
    private val message: e1_2<String>,
    private val showDialog: e1_2<Boolean>,
) : (Int) -> Unit {
    override fun invoke(offset: Int) {
        // Opens the dialog only when the tapped offset carries the "more" annotation.
        annotatedText.b(
            offset,
            offset,
            "more",
        ).firstOrNull()?.let {
            setTitle(title, toNonNullString(menuName))
            setMessage(message, toNonNullString(menuDescription))
            // The visibility flag is set last, after the title and message are already in place.
            setShowDialog(showDialog, true)
        }
    }
}
