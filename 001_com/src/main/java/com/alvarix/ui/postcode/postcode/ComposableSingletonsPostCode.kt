/*
 * Keeps one shared lambda_1, created once when the object initializes by wrapping
 * PostCodeConfirmButtonContent under key 1170486842; the getter returns that same instance.
 */
package com.alvarix.ui.postcode.postcode

import c1.d_2

import el.f_2

object ComposableSingletonsPostCode {
    @JvmField
    var lambda_1: f_2<Any?, Any?, Any?, Any?>

    init {
        val confirmContent = PostCodeConfirmButtonContent
        d_2.a
        lambda_1 = c1.c_2(1170486842, confirmContent, false)
    }

    fun `getLambda_1$app_release`(): f_2<Any?, Any?, Any?, Any?> {
        return lambda_1
    }
}
