/*
 * Copies the cart DAO's restaurant id into res_id. A null database or id makes !! throw.
 */
package com.alvarix.ui.online_basket

import com.alvarix.local.database.AppDatabase

object LoadRestaurantId {
    @JvmStatic
    fun view(viewModel: CartViewModel, appDatabase: AppDatabase?) {
        val mutableStateOf = viewModel.res_id
        val restaurantId = appDatabase?.cartDao()?.getRestaurantId()
        mutableStateOf.value = restaurantId!!
    }
}
