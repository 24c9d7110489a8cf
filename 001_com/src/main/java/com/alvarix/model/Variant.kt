package com.alvarix.model

/** One size/option of a menu item, with its addon groups. */
data class Variant(
    val id: Int = 0,
    val menu_id: Int = 0,
    val sub_name: String? = null,
    val orginal_price: Float = 0f,
    var isSelected: Boolean = false,
    var main_addons: ArrayList<MainAddOn> = arrayListOf(),
)
