package com.alvarix.model

/** A dine-in (EPOS) product. auto_addon / auto_modify open the addon and ingredient dialog. */
data class DineInMenus(
    val id: Int = 0,
    val name: String? = null,
    val price: Float = 0f,
    var quantity: Int = 0,
    val image_url: String? = null,
    val auto_addon: Boolean = false,
    val auto_modify: Boolean = false,
    val is_dinein: Boolean = false,
)
