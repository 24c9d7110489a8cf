package com.alvarix.model

/**
 * An addon group of a variant: between mainaddons_mini_count and mainaddons_count of its
 * sub_addons may be chosen. selected* fields hold the user's current choice.
 */
data class MainAddOn(
    val id: Int = 0,
    val mainaddons_name: String? = null,
    val mainaddons_count: Int = 0,
    val mainaddons_mini_count: Int = 0,
    var sub_addons: ArrayList<SubAddOn>? = null,
    var selected: Boolean = false,
    var selectedSubAddons: Int = 0,
    var selectedSubAddonsPrice: Float = 0f,
)
