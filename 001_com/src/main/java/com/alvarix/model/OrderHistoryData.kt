/*
 * Holds one dine-in history order with its table, status, guest count and nested item lines.
 */
package com.alvarix.model

/** A dine-in order in the dine-in history; amounts come as text. */
data class OrderHistoryData(
    val orderItems: ArrayList<OrderItem>? = null,
    val orderStatus: String? = null,
    val createdAt: String? = null,
    val noGuest: String? = null,
    val table: DienInTableModel? = null,
    val subTotal: String? = null,
    val serviceCharge: String? = null,
    val total: String? = null,
    val totalPaid: String? = null,
    val orderStatusId: Int? = null,
    val id: Int? = null,
) {
    /**
     * Not the top-level OrderItem used for placing orders: its total is text, and each line
     * carries its addons and a special instruction.
     */
    data class OrderItem(
        val productName: String? = null,
        val quantity: Int = 0,
        val total: String? = null,
        val orderItemAddons: ArrayList<OrderItemAddon>? = null,
        val specialInstruction: String? = null,
    )
}
