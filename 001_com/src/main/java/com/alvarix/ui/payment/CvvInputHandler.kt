/*
 * Stores CVV input only when it is at most four characters long; longer text is ignored and the
 * previous value stays.
 */
package com.alvarix.ui.payment

import u0.e1_2

internal class CvvInputHandler(
    private val cvvNumberDelegate: e1_2<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        if (p1.length <= 4) {
            setCvvNumber(cvvNumberDelegate, p1)
        }
    }
}
