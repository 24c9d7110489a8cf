package com.alvarix.model

/** An addon group of a dine-in product: between min_quantity and max_quantity may be chosen. */
data class ProductAddon(
    var addon: Addon? = null,
    val min_quantity: Int = 0,
    val max_quantity: Int = 0,
    var selectedQuantity: Int = 0,
)
