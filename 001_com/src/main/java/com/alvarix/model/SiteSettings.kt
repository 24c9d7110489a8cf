/*
 * App-wide settings from site_setting: currency, sign-up and order verification, login switches,
 * dine-in, minimum wallet, charity and the Stripe publishable key.
 */
package com.alvarix.model

data class SiteSettings(
    var site_currency: String? = null,
    var signup_verify: String? = null,
    var signup_verify_type: String? = null,
    var order_verify: String? = null,
    var google_login: String? = null,
    var facebook_login: String? = null,
    var dine_in: String? = null,
    var minimum_wallet: Float = 0f,
    var charity_amount: Float = 0f,
    var charity_message: String? = null,
    var today: Long? = null,
    var stripe_publish_key: String? = null
)
