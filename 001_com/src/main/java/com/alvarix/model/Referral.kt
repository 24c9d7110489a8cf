package com.alvarix.model

data class Referral(
    var referral_option: String? = null,
    var invite_amount: String? = null
)
