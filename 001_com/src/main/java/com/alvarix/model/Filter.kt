package com.alvarix.model

/** A sort option: filter is its key, title and filterName are shown, image is an optional icon. */
data class Filter(
    val filter: String? = null,
    val title: String = "",
    val filterName: String = "",
    val image: Int? = null,
)
