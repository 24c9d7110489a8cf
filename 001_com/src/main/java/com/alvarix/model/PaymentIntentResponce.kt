package com.alvarix.model

/** The backend's answer to "create payment intent". */
data class PaymentIntentResponce(
    val payment_intent: PaymentIntent? = null,
    val payment_intent_id: String? = null,
) {
    data class PaymentIntent(
        val id: String? = null,
        val client_secret: String? = null,
    )
}
