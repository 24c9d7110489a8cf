package com.alvarix.model

/** The backend's answer to "create payment intent". */
data class PaymentIntentResponce(
    val payment_intent: PaymentIntent? = null,
) {
    data class PaymentIntent(
        val id: String? = null,
        val client_secret: String? = null,
    )
}
