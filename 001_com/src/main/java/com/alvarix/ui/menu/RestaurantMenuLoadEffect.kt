/*
 * Loads the restaurant menu on the IO dispatcher, then updates the menu sheet states on the Main
 * dispatcher.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.Category
import com.alvarix.utils.MyPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun restaurantMenuLoadEffect(
    
        myPreferences: MyPreferences, appDatabase: AppDatabase?,
        selectedMenu: MutableState<Category>,
        showRestaurantSheet: MutableState<Boolean>,
        addToCart: MutableState<Boolean>
    ) {
        // withContext suspends until loading returns, so the sheet update below never starts
        // before the data load has finished; appDatabase may be null and is passed on unchanged.
        withContext(Dispatchers.IO) {
            loadRestaurantMenuData(myPreferences,appDatabase)
        }

        // The Compose states are written on Main after loading completes.
        withContext(Dispatchers.Main) {
            restaurantMenuSheetUpdate(
                selectedMenu,
                showRestaurantSheet,
                addToCart
            )
        }
    }
