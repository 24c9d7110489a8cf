package com.alvarix.model

/** A dine-in (EPOS) menu category. */
data class DineInCategories(
    val id: Int = 0,
    val title: String? = null,
    val is_dinein: Boolean = false,
)
