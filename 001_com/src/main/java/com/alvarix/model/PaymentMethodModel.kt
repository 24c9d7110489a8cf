package com.alvarix.model

/** A dine-in payment choice. */
data class PaymentMethodModel(
    val id: Int = 0,
    val type: String? = null,
)
