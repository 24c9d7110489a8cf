package com.alvarix.ui.coupon

import kotlin.jvm.internal.Lambda

/** Calls the onDismiss callback of [KnowMoreVoucherDialog] */
internal class KnowMoreVoucherDismissAction(
    private val onDismiss: () -> Unit,
) : Lambda<Unit>(0), Function0<Unit> {
    /**
     * Holds no state of its own and forwards each call straight to onDismiss.
     */
    override fun invoke() {
        onDismiss()
    }
}
