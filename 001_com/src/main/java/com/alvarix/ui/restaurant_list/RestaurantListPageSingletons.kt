/*
 * Holds one shared c1.c_2 wrapper around RestaurantListSearchIcon. It is created when the object
 * is initialised and returned by the getter.
 */
package com.alvarix.ui.restaurant_list

import c1.c_2

import el.e_2

object RestaurantListPageSingletons {
    @JvmField
    var lambda_1: e_2 = c_2(-1163546222, RestaurantListSearchIcon, false)

    fun `getLambda_1$app_release`(): e_2 {
        return lambda_1
    }
}
