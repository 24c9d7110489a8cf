package com.alvarix.utils

// Sort choices on the home page; FILTER_NONE keeps the list as it is.
const val FILTER_NONE = 0
const val FILTER_POPULAR = 1
const val FILTER_DISTANCE_HIGH_LOW = 2
const val FILTER_DISTANCE_LOW_HIGH = 3
const val FILTER_RATING_HIGH_LOW = 4
const val FILTER_RATING_LOW_HIGH = 5
const val FILTER_MIN_ORDER_HIGH_LOW = 6
const val FILTER_MIN_ORDER_LOW_HIGH = 7
const val FILTER_CLEAR = 8

// Request code of the in-app update flow.
const val UPDATE_REQUEST_CODE = 1001
