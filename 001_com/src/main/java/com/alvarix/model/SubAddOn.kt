/*
 * One choosable addon of a MainAddOn group; selected holds the user's choice.
 */
package com.alvarix.model

data class SubAddOn(
    val id: Int = 0,
    val subaddons_name: String? = null,
    val subaddons_price: Float = 0f,
    var selected: Boolean = false,
)
