package com.alvarix.model

/** The backend's answer to a favourite toggle. */
data class FavouriteRestaurant(
    val restaurant_id: String? = null,
    val is_favourite: Boolean = false,
)
