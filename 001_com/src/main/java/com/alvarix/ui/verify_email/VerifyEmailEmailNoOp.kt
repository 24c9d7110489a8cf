/*
 * A zero-argument callback whose invoke does nothing, kept as one shared object.
 */
package com.alvarix.ui.verify_email

import kotlin.jvm.internal.Lambda

internal object VerifyEmailEmailNoOp : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
    }
}
