package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableIntState
import kotlin.jvm.internal.Lambda

// Marks the delivery type at position i as selected.
internal class DeliveryTypeSelectLambda(private val i: Int, private val indexDelegate: MutableIntState): Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        setDeliveryTypeDialogIndex(indexDelegate, i)
    }
}
