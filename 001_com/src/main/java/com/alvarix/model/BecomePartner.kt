package com.alvarix.model

import java.io.File

/** What the "become a partner" steps collect; passed between the steps as JSON. */
data class BecomePartner(
    var first_name: String? = null,
    var surname: String? = null,
    var email: String? = null,
    var phone: String? = null,
    var restaurant_name: String? = null,
    var restaurant_postcode: String? = null,
    var building_no: String? = null,
    var postcode: Postcode? = null,
    var company_type: String? = null,
    var company_name: String? = null,
    var company_buldingno: String? = null,
    var comapnyPostcode: Postcode = Postcode(),
    var cuisines: String? = null,
    var restaurant_cuisine: String? = null,
    var doesProvideDelivery: String? = null,
    var deliver: String? = null,
    var numberOfLoc: String? = null,
    var no_of_location: String? = null,
    var payment: String? = null,
    var logo: File? = null,
    var menu_images: ArrayList<File>? = arrayListOf(),
) {
    /** The company's postcode as the application sends it: the one the company step chose. */
    val company_postcode: String? get() = comapnyPostcode.post_code
}
