/*
 * Clears the stored restaurant order in preferences, then empties the cart table. It returns null
 * when no database is given and Unit otherwise.
 */
package com.alvarix.ui.menu

import com.alvarix.local.database.AppDatabase
import com.alvarix.utils.MyPreferences

internal suspend fun clearRestaurantOrder(
    myPreferences: MyPreferences,
    appDatabase: AppDatabase?,
): Unit? {
    myPreferences.deleteOrderRestaurant()
    val dao = appDatabase?.cartDao() ?: return null
    dao.nukeTable()
    return Unit
}
