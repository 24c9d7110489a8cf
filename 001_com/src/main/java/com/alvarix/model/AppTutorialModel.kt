package com.alvarix.model

/** A page of the app tutorial. */
data class AppTutorialModel(
    val title: String = "",
    val description: String = "",
    val image: Int = 0,
)
