package com.alvarix.model

/** A preset order instruction; order_type is "delivery", "pickup" or "both". */
data class DefaultInstructions(
    val id: Int = 0,
    val message: String? = null,
    val order_type: String? = null,
    var isSelected: Boolean = false,
)
