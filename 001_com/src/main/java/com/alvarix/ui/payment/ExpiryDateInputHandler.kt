/*
 * Stores every expiry date edit as n_2.L1(4, p1) through setExpDate. Unlike card numbers, no
 * pattern check is made.
 */
package com.alvarix.ui.payment

import nl.n_2
import u0.e1_2

internal class ExpiryDateInputHandler(
    private val expDateDelegate: e1_2<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        setExpDate(expDateDelegate, n_2.L1(4, p1))
    }
}
