package com.alvarix.model

/** A home page filter choice. */
data class FilterModel(
    val id: Int = 0,
    val title: String? = null,
)
