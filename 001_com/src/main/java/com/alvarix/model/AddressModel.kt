/*
 * A saved delivery address with a selection flag, coordinates held as strings, and a delivery
 * charge.
 */
package com.alvarix.model

data class AddressModel(
    var id: Int = 0,
    var title: String = "",
    var address: String = "",
    var flatNo: String = "",
    var zipcode: String = "",
    var delivery_status: String? = null,
    var isSelect: Boolean = false,
    var latitude: String? = null,
    var longitude: String? = null,
    var deliveryCharge: Float = 0f,
)
