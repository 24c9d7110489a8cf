package com.alvarix.model

/** Result of the cart DAOs' SUM(quantity) AS items, SUM(Total) AS total. */
data class CartSummary(
    var items: Int = 0,
    var total: Float = 0f,
)
