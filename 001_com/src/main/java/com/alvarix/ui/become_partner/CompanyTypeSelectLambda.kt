package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableIntState
import kotlin.jvm.internal.Lambda

// Marks the company type at position i as selected.
internal class CompanyTypeSelectLambda(private val i: Int, private val indexDelegate: MutableIntState): Lambda<Unit>(0), Function0<Unit> {
    override fun invoke() {
        // i is stored as given, with no check against the list size, so the caller must pass a
        // valid position.
        setCompanyTypeDialogIndex(indexDelegate, i)
    }
}
