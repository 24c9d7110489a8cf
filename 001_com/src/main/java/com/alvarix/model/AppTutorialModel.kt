package com.alvarix.model

/** A page of the app tutorial. */
data class AppTutorialModel(
    val title: String = "",
    val subTitle: String = "",
    val imageId: Int = 0,
)
