package com.alvarix.model

/** A chat thread with a restaurant. */
data class RestaurantChatMessage(
    val id: Int = 0,
    val restaurant: Restaurant? = null,
    val unread_count_restaurant: Int = 0,
    val created: String? = null,
)
