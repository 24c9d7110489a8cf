package com.alvarix.model

/** A driver tip choice. */
data class TipModel(
    var title: String? = null,
    var amount: Float? = null,
)
