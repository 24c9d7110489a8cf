package com.alvarix.model

/** One offered gratuity value. */
data class GratuityVal(
    val value: Float = 0f,
    val isSelected: Boolean = false,
)
