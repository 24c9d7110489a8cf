package com.alvarix.model

/**
 * A menu item of a restaurant. productPercentage is a discount in percent on every variant's
 * orginal_price. The allergen fields are the backend's flags as text.
 */
data class Menu(
    var id: Int = 0,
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
    val contains_nuts: Boolean? = null,
    val crustaceans: Boolean? = null,
    val eggs: Boolean? = null,
    val fish: Boolean? = null,
    val gluten_free: Boolean? = null,
    val halal: Boolean? = null,
    val koshar: Boolean? = null,
    val milk: Boolean? = null,
    val molluscs: Boolean? = null,
    val sulphites: Boolean? = null,
    val sulphur_dioxide: Boolean? = null,
    val vegan: Boolean? = null,
    val vegetarian: Boolean? = null,
    val featured: String? = null,
)
