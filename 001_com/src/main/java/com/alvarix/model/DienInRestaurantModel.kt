/*
 * A dine-in restaurant as Gson reads it; @SerializedName maps each JSON key to a camel-case
 * property, so renaming a property keeps the key.
 */
package com.alvarix.model

import com.google.gson.annotations.SerializedName

data class DienInRestaurantModel(
    @SerializedName("id")
    var id: Int = 0,
    @SerializedName("restaurant_name")
    var restaurantName: String = "",
    @SerializedName("online_order")
    var onlineOrder: String? = null,
    @SerializedName("is_favourite")
    var isFavourite: Boolean = false,
    @SerializedName("table")
    var table: DienInTableModel? = null,
    @SerializedName("promotions")
    var promotions: ArrayList<Restaurant.Promotion>? = null,
    @SerializedName("epos_customer")
    var eposCustomer: Customer? = null,
    @SerializedName("business")
    var business: Business? = null
) {
    /**
     * Only the business id is read from the business object.
     */
    data class Business(
        @SerializedName("id")
        var id: Int? = null
    )

    /**
     * Serializable lets a surcharge be put into Intent extras or a Bundle.
     */
    data class Surcharge(
        @SerializedName("surcharge_amount")
        var surchargeAmount: Float = 0f,
        @SerializedName("surcharge_name")
        var surchargeName: String = "",
    ) : java.io.Serializable

    /** The payment methods the restaurant takes (PaymentScreen lists them). */
    var payment_methods: ArrayList<PaymentMethod> = arrayListOf()
}
