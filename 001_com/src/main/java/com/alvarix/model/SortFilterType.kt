package com.alvarix.model

/** A sort option by its position in the sort list; NONE (-1) is no sort chosen. */
enum class SortFilterType(val index: Int) {
    NONE(-1)
}
