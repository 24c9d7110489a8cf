package com.alvarix.model

/** A product that can be chosen free under an offer. */
data class OfferProduct(
    val id: Int = 0,
    val name: String = "",
    var quantity: Int = 0,
    var checked: Boolean = false,
)
