package com.alvarix.model

/** A customer review of a restaurant, with the restaurant's response. */
data class Review(
    val rating: Float = 0f,
    val message: String? = null,
    val responce: String? = null,
    val created: String? = null,
    val first_name: String? = null,
    val user: User? = null,
)
