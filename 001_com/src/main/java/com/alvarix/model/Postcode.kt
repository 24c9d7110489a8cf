/*
 * One address match from search_postcode: postcode, town, street, locality and optional
 * coordinates.
 */
package com.alvarix.model

data class Postcode(
    var postcode_id: String? = null,
    var post_code: String? = null,
    var post_town: String? = null,
    var street: String? = null,
    var dependent_locality: String? = null,
    var latitude: Double? = null,
    var longitude: Double? = null
)
