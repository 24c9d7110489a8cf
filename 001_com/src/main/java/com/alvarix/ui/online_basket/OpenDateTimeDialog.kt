/*
 * Zero-argument action that sets the date/time dialog delegate to true; OrderTypeCard remembers
 * one instance per delegate.
 */
package com.alvarix.ui.online_basket

import kotlin.jvm.internal.Lambda
import u0.e1_2

internal class OpenDateTimeDialog(
    private val showDateTimeDialogDelegate: e1_2<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        setShowDateTimeDialog(
            showDateTimeDialogDelegate,
            true
        )
    }
}
