package com.alvarix.model

/** A selectable row with a title and an optional icon (distance, notification filter). */
data class Category(
    val title: String? = null,
    val image: Int? = null,
    val filterName: String = "",
    val id: Int = 0,
    val faq: List<FAQ>? = null,
)
