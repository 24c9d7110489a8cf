package com.alvarix.model

/** A titled amount line of a basket summary. */
data class CartCharges(
    val title: String = "",
    val amount: String = "",
)
