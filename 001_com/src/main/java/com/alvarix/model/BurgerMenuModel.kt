package com.alvarix.model

/** An entry of the home page's side menu. */
data class BurgerMenuModel(
    val id: Int = 0,
    val title: String = "",
    val icon: Int = 0,
)
