package com.alvarix.model

/** A dine-in voucher applied to the basket. */
data class VoucherModel(
    val id: Int = 0,
    val voucher_code: String? = null,
    val voucher_amount: Float = 0f,
)
