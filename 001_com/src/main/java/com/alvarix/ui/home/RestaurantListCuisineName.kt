/*
 * Turns a cuisine into its cuisine_name as text by calling toString.
 */
package com.alvarix.ui.home

import com.alvarix.model.Cuisine

object RestaurantListCuisineName : (Cuisine) -> CharSequence {

  override fun invoke(arg: Cuisine): CharSequence {
    val cuisine_name = arg.cuisine_name.toString()
    return cuisine_name
  }
}
