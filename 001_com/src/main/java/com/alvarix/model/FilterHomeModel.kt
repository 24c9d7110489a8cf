package com.alvarix.model

/**
 * The home page's sort and filter choice. -1, an empty list, 0 and NONE mean nothing is chosen.
 */
data class FilterHomeModel(
    val maxDistanceIndex: Int = -1,
    val filterListId: ArrayList<Int> = arrayListOf(),
    val rating: Float = 0f,
    val sortBy: SortFilterType = SortFilterType.NONE,
    val maxDistance: Float = 0f,
    val isReset: Boolean = false,
    val cuisine: List<Cuisine?>? = null,
    val isRating: Boolean? = null,
    val restaurantTypeNow: String? = null,
    val is_delivery: String? = null,
    val is_collection: String? = null,
    val offers: String? = null,
    val deryOptions: List<Cuisine?>? = null,
    val search: String? = null,
)
