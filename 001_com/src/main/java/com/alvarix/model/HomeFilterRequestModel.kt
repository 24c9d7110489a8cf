package com.alvarix.model

import com.google.gson.annotations.SerializedName

/**
 * The home request's filters, sent as query parameters under their serialized names; a null field
 * is not sent.
 */
data class HomeFilterRequestModel(
    @SerializedName("cuisine_ids") val cuisineIds: String? = null,
    val cuisine: String? = null,
    @SerializedName("is_rating") val isRating: String? = null,
    val rating: Float? = null,
    @SerializedName("sort_by") val sortBy: SortFilterType? = null,
    @SerializedName("restaurant_type") val restaurantType: String? = null,
    val is_delivery: String? = null,
    val is_collection: String? = null,
    val offers: String? = null,
    @SerializedName("dietary_preference") val dietaryPreference: String? = null,
    val lat: String? = null,
    val lng: String? = null,
    val search: String? = null,
)
