package com.alvarix.model

/** An entry of the favourite restaurants list. */
data class FavouriteRst(
    val id: Int = 0,
    var restaurant: Restaurant? = null,
)
