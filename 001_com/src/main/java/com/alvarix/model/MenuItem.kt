package com.alvarix.model

/** A menu category with its items. */
data class MenuItem(
    var id: Int = 0,
    var category_name: String? = null,
    var menu: ArrayList<Menu>? = null,
    val menuId: Int = 0,
    val restaurantId: Int = 0,
    val restaurant_name: String? = null,
)
