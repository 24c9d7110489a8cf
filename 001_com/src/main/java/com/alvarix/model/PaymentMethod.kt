/*
 * A payment method or saved card, as the cards and payment_methods calls return it and as
 * Restaurant.payment_methods holds it. It is Serializable because Restaurant is. Besides the
 * backend's card fields, it carries fields for lists such as drawableId, cardLogo, isSelected and
 * isDefault.
 */
package com.alvarix.model

data class PaymentMethod(
    var id: Int = 0,
    var title: String? = null,
    var image: Int = 0,
    var drawableId: Int = 0,
    var isSelected: Boolean = false,
    var isDefault: Boolean = false,
    var type: String? = null,
    var paymentType: String? = null,
    var payment_method_name: String? = null,
    var android_status: String? = null,
    var card_id: String? = null,
    var card_type: String? = null,
    var card_brand: String? = null,
    var card_number: String? = null,
    var card_format: String? = null,
    var cardLogo: Int = 0,
    var exp_month: String? = null,
    var exp_year: String? = null,
    var customer_id: String? = null,
    var customer_name: String? = null,
    var stripe_customer_id: String? = null,
    var stripe_token_id: String? = null
) : java.io.Serializable
