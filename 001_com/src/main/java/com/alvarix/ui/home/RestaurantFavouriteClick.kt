/*
 * Click handler that flips a shared favourite flag and reports the restaurant with its new value.
 */
package com.alvarix.ui.home

import android.util.Log
import com.alvarix.model.Restaurant
import kotlin.jvm.internal.Ref

class RestaurantFavouriteClick(private val isFavoriteImage: Ref.BooleanRef, private val onFavouriteClick: (Restaurant, Boolean) -> Unit, private val restaurant: Restaurant) : () -> Unit {

  override fun invoke() {
    isFavoriteImage.element = !isFavoriteImage.element
    Log.e("Favclicked::", isFavoriteImage.element.toString())
    // Called after the toggle, so a click on false passes true.
    onFavouriteClick(restaurant, isFavoriteImage.element)
  }
}
