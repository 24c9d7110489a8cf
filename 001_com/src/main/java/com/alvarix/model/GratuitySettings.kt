package com.alvarix.model

/** Dine-in gratuity settings with the offered values. */
data class GratuitySettings(
    val enabled: Boolean = false,
    val values: ArrayList<GratuityVal>? = null,
)
