/*
 * The referral details and one entry of the referral history, sharing one shape.
 */
package com.alvarix.model

data class Referral(
    var referral_option: String? = null,
    var invite_amount: String? = null,
    var first_name: String? = null,
    var last_name: String? = null,
    var username: String? = null,
)
