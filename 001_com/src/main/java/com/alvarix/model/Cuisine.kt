/*
 * A cuisine or dietary option with an id, names, an image and a mutable selection flag.
 */
package com.alvarix.model

data class Cuisine(
    var id: Int? = null,
    var cuisine_name: String? = null,
    var image_url: String? = null,
    var name: String? = null,
    var status: String? = null,
    var isSelected: Boolean = false
)
