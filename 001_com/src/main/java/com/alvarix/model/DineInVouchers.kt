package com.alvarix.model

/** A dine-in (EPOS) voucher. */
data class DineInVouchers(
    val id: Int = 0,
    val code: String? = null,
    val amount: Float = 0f,
)
