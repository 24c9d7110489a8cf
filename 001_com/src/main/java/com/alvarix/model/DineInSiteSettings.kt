package com.alvarix.model

/** A dine-in (EPOS) site setting. */
data class DineInSiteSettings(
    val id: Int = 0,
    val key: String? = null,
    val value: String? = null,
)
