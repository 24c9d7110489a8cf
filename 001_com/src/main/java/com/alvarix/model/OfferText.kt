/*
 * An offer line with its status, kept in Restaurant.offer_texts; Serializable because Restaurant
 * is.
 */
package com.alvarix.model

data class OfferText(
    var offer_name: String? = null,
    var status: String? = null
) : java.io.Serializable
