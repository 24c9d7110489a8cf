/*
 * Returns an offer's name, and throws NullPointerException when that name is null.
 */
package com.alvarix.ui.restaurant_list

import com.alvarix.model.OfferText

internal object PopularRestaurantRowOfferNameAlt : (OfferText) -> CharSequence {
    override fun invoke(text: OfferText): CharSequence = text.offer_name!!
}
