package com.alvarix.model

/** A sort option by its position in getSortItemList(); NONE (-1) is no sort chosen. */
enum class SortFilterType(val index: Int) {
    NONE(-1), POPULAR(0), RATING(1), TOP_RATED(2), MINIMUM_ORDER(3), DISTANCE(4)
}
