package com.alvarix.model

/** A postcode suggestion. */
data class PostCodeModel(
    val postcode: String = "",
)
