/*
 * Passes the Int twice to annotatedText.b with "more"; only a non-empty result sets the
 * show-dialog flag to true.
 */
package com.alvarix.ui.dinein_menu

import k2.e_2
import kotlin.jvm.internal.Lambda
import u0.e1_2

internal class EposAnnotatedClickHandler(
    private val annotatedText: e_2,
    private val showDialogDelegate: e1_2,
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        val it = p1
        annotatedText.b(it, it, "more").firstOrNull()?.let {
            setShowDialog(showDialogDelegate, true)
        }
    }
}
