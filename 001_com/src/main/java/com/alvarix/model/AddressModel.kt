package com.alvarix.model

data class AddressModel(
    var id: Int = 0,
    var title: String = "",
    var address: String = "",
    var flatNo: String = "",
    var zipcode: String = "",
    var delivery_status: String? = null,
    var isSelect: Boolean = false
)
