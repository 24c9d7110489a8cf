package com.alvarix.utils

// Sort choices on the home page (the sort sheet shows FILTER_NONE as its "no limit" chip); FILTER_NONE keeps the list as it is.
const val FILTER_NONE = "None"
const val FILTER_POPULAR = "Popular"
const val FILTER_DISTANCE_HIGH_LOW = "Distance high to low"
const val FILTER_DISTANCE_LOW_HIGH = "Distance low to high"
const val FILTER_RATING_HIGH_LOW = "Rating high to low"
const val FILTER_RATING_LOW_HIGH = "Rating low to high"
const val FILTER_MIN_ORDER_HIGH_LOW = "Minimum order high to low"
const val FILTER_MIN_ORDER_LOW_HIGH = "Minimum order low to high"
const val FILTER_CLEAR = "Clear"

// Request code of the in-app update flow.
const val UPDATE_REQUEST_CODE = 1001
