/*
 * Yields an offer's offer_name, throwing NullPointerException if it is null.
 */
package com.alvarix.ui.home

import com.alvarix.model.OfferText

object RestaurantListOfferName : (OfferText) -> CharSequence {

  override fun invoke(arg: OfferText): CharSequence {
    val offer_name = arg.offer_name!!
    return offer_name
  }
}
