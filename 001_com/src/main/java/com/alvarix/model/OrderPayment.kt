package com.alvarix.model

/** A payment on a dine-in order. */
data class OrderPayment(
    var orderId: String? = null,
    var amount: String? = null,
    var paymentMethodId: String? = null,
    var paymentMethodName: String? = null,
    var updaterId: String? = null,
    var voucherId: String? = null,
    var voucherCode: String? = null,
)
