package com.alvarix.ui.menu

import com.alvarix.base.MyApp
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import android.content.Intent
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.CartItem
import com.alvarix.model.Menu
import com.alvarix.utils.MyPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// The cart steps of the menu's plain +/- buttons (addItemToCart, decrementQuantityOrRemove and
// updateCheckout call them): rows are keyed by menu id and size, as the item sheet stores them.

/** The basket row of this menu in the given size that has no add-ons, or null. */
fun loadDbCartItem(database: AppDatabase?, menu: Menu, size: String?): CartItem? {
    val firstVariant = menu.variants?.firstOrNull() ?: return null
    return database?.cartDao()?.getCartMenuItem(firstVariant.menu_id, size ?: "")
}

fun insertCartItem(database: AppDatabase?, cartItem: CartItem) {
    database?.cartDao()?.insertAll(cartItem)
}

fun updateCartItem(existingItem: CartItem, database: AppDatabase?) {
    database?.cartDao()?.update(existingItem)
}

/**
 * Takes one off the menu's plain row (first size, no add-ons); the row is deleted when it reaches
 * zero. itemRemoved is told on the main thread whether a row changed.
 */
fun decrementQuantityOrRemoveItem(
    appDatabase: AppDatabase?,
    menuItem: Menu,
    scope: CoroutineScope,
    itemRemoved: (Boolean) -> Unit,
) {
    val firstVariant = menuItem.variants?.firstOrNull()
    val size = if (menuItem.menu_name.equals(firstVariant?.sub_name, ignoreCase = true)) "" else firstVariant?.sub_name
    val cartItem = loadDbCartItem(appDatabase, menuItem, size)
    if (cartItem != null) {
        if (cartItem.quantity > 1) {
            cartItem.quantity -= 1
            cartItem.total = (cartItem.menu_price + cartItem.addon_price) * cartItem.quantity
            appDatabase?.cartDao()?.update(cartItem)
        } else {
            appDatabase?.cartDao()?.delete(cartItem)
        }
    }
    scope.launch(Dispatchers.Main) { itemRemoved(cartItem != null) }
}

/** The basket bar's count and total; both zero while no restaurant owns the basket. */
fun updateCheckoutState(
    cartItems: Int,
    total: Float,
    myPreferences: MyPreferences,
    cartCount: MutableIntState,
    cartTotal: MutableFloatState,
) {
    if (myPreferences.orderRestaurant == null) {
        cartCount.intValue = 0
        cartTotal.floatValue = 0f
    } else {
        cartCount.intValue = cartItems
        cartTotal.floatValue = total
    }
    // MainActivity's bottom bar shows this count on the basket tab.
    LocalBroadcastManager.getInstance(MyApp.context)
        .sendBroadcast(Intent("CART_COUNT").putExtra("COUNT", cartCount.intValue.toString()))
}
