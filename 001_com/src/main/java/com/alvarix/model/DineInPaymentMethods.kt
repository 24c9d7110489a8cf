package com.alvarix.model

/** A dine-in (EPOS) payment method. */
data class DineInPaymentMethods(
    val id: Int = 0,
    val name: String? = null,
    val disabled: String? = null,
)
