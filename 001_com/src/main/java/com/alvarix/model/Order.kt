package com.alvarix.model

/** A dine-in (EPOS) order as sent to and read from the backend. */
data class Order(
    var id: String? = null,
    var unique_id: String? = null,
    var customer: Customer? = null,
    var customer_id: String? = null,
    var table_id: String? = null,
    var no_guest: String? = null,
    var order_type: String? = null,
    var order_type_id: String? = null,
    var order_status: String? = null,
    var order_status_id: String? = null,
    var updater_id: String? = null,
    var created_at: String? = null,
    var updated_at: String? = null,
    var delivery_date: String? = null,
    var sub_total: Float = 0f,
    var total: Float = 0f,
    var total_paid: Float = 0f,
    var order_items: ArrayList<OrderItem>? = arrayListOf(),
    var order_payments: ArrayList<OrderPayment>? = arrayListOf(),
)
