package com.alvarix.model

/**
 * A menu item of a restaurant. productPercentage is a discount in percent on every variant's
 * orginal_price. The allergen fields are the backend's flags as text.
 */
data class Menu(
    val id: Int = 0,
    val restaurant_id: Int = 0,
    val menu_name: String? = null,
    val menu_description: String? = null,
    val menu_type: String? = null,
    val menu_size: String? = null,
    val menu_addon: String? = null,
    val price_option: String? = null,
    val image_url: String? = null,
    val productPercentage: Float = 0f,
    var variants: ArrayList<Variant>? = null,
    var Addon_name: String? = null,
    var cartItemId: Int = 0,
    var quantity: Int = 0,
    var total: Float = 0f,
    val contains_nuts: String? = null,
    val crustaceans: String? = null,
    val eggs: String? = null,
    val fish: String? = null,
    val gluten_free: String? = null,
    val halal: String? = null,
    val koshar: String? = null,
    val milk: String? = null,
    val molluscs: String? = null,
    val sulphites: String? = null,
    val sulphur_dioxide: String? = null,
    val vegan: String? = null,
    val vegetarian: String? = null,
)
