package com.alvarix.ui.common_widget

import com.alvarix.model.Category
import com.alvarix.model.Filter
import com.alvarix.model.FilterModel

/**
 * The home page's filter choices by position; the sort code picks its rule by id (0 free delivery,
 * 6 open now) and matches the others by title against the dietary options.
 */
@get:JvmName("filterChoices")
val filters = listOf(
    FilterModel(0, "Free Delivery"),
    FilterModel(1, "Vegetarian"),
    FilterModel(2, "Vegan"),
    FilterModel(3, "Halal"),
    FilterModel(4, "Gluten Free"),
    FilterModel(5, "Offers"),
    FilterModel(6, "Open Now"),
)

fun getFilters(): List<Category> = filters.map { Category(title = it.title, filterName = it.title.toNonNullString()) }

/** The sort options, in the order the sort code reads their index: popularity, rating (two), minimum order, distance. */
fun getSortItemList(): List<Filter> = listOf(
    Filter(filter = "popular", title = "Most Popular", filterName = "Most Popular"),
    Filter(filter = "rating", title = "Rating", filterName = "Rating"),
    Filter(filter = "top_rated", title = "Top Rated", filterName = "Top Rated"),
    Filter(filter = "minimum_order", title = "Minimum Order", filterName = "Minimum Order"),
    Filter(filter = "distance", title = "Distance", filterName = "Distance"),
)

/** The maximum distance choices. */
fun getDistance(): List<Category> = listOf(1, 3, 5, 10).map { Category(title = "$it mi", filterName = "$it") }
