/*
 * Forgets the stored order restaurant, then empties the cart table if a database was supplied.
 */
package com.alvarix.ui.menu

import com.alvarix.local.database.AppDatabase
import com.alvarix.utils.MyPreferences

internal suspend fun clearOrderRestaurant(
    myPreferences: MyPreferences,
    appDatabase: AppDatabase?,
) {
    myPreferences.deleteOrderRestaurant()
    appDatabase?.cartDao()?.nukeTable()
}
