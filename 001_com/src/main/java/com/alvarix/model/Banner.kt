package com.alvarix.model

/** A home page banner. */
data class Banner(
    val id: Int = 0,
    val image_url: String? = null,
)
