package com.alvarix.model

/** The home page data: the cuisines to choose from (records) and the banners. */
data class AllCuisineModal(
    val records: List<Cusine>? = null,
    val banners: List<Banner>? = null,
)
