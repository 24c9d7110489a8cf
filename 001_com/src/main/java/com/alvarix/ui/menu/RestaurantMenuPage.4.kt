package com.alvarix.ui.menu

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.rememberCoroutineScope
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.CartItem
import com.alvarix.model.Menu
import com.alvarix.utils.MyPreferences
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

private fun updateCheckout(
    scope: CoroutineScope,
    appDatabase: AppDatabase?,
    myPreferences: MyPreferences,
    cartCount: MutableIntState,
    cartTotal: MutableFloatState
) {
    try {
        scope.launch(Dispatchers.IO) {
            // Items and total come from two separate summary reads.
            val cartItems = appDatabase?.cartDao()?.getCartSummary()!!.items
            val total = appDatabase.cartDao()?.getCartSummary()!!.total
            // Cart state is updated back on the main thread
            scope.launch(Dispatchers.Main) {
                updateCheckoutState(cartItems, total, myPreferences, cartCount, cartTotal)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

@Composable
fun addItemToCart(
    menuItem: Menu,
    appDatabase: AppDatabase?,
    itemAdded: (Boolean) -> Unit
) {
    // Runs once per menuItem value. Recomposing with the same item does not add it again.
    LaunchedEffect(menuItem) {
        try {
            var discountedPrice = 0f
            var size: String? = null
            menuItem.variants?.let { variants ->
                if (variants.isNotEmpty()) {
                    val firstVariant = variants[0]
                    size = firstVariant.sub_name
                    // Blank the size when it matches the menu name, as is done again before
                    // insert, so the lookup uses the same size rule as stored rows.
                    size = if (menuItem.menu_name.equals(size, ignoreCase = true)) {
                        ""
                    } else {
                        size
                    }
                    // This is the discount amount, not the final price. For example, a price of
                    // 12.0 at 25 percent gives 3.0, so menu_price is 9.0.
                    discountedPrice =
                        (firstVariant.orginal_price * menuItem.productPercentage / 100)
                }
            }

            val dbCartItem = withContext(Dispatchers.IO) {
                loadDbCartItem(
                    database = appDatabase,
                    menu = menuItem,
                    size = size
                )
            }

            // Null means no row exists for this menu and size, so a new row starts at quantity 1.
            // Otherwise the existing row is incremented.
            if (dbCartItem == null) {
                val cartItem = CartItem().apply {
                    menuItem.variants?.let { variants ->
                        if (variants.isNotEmpty()) {
                            val firstVariant = variants[0]
                            quantity = 1
                            menu_price = (firstVariant.orginal_price) - (discountedPrice)
                            menu_id = firstVariant.menu_id
                            id = firstVariant.id
                            menu_name = menuItem.menu_name
                            menu_size = firstVariant.sub_name
                            if (menuItem.menu_name.equals(menu_size, ignoreCase = true)) {
                                menu_size = ""
                            }
                            res_id = menuItem.restaurant_id
                            menu_type = menuItem.menu_type
                            addon_name = ""
                            addon_price = 0f
                            image_url = menuItem.image_url
                            total = (menu_price + addon_price) * quantity

                            withContext(Dispatchers.IO) {
                                insertCartItem(
                                    database = appDatabase,
                                    cartItem = this@apply
                                )
                            }
                            // The callback fires only when a first variant exists. With no
                            // variants nothing is stored and itemAdded is never called.
                            itemAdded.invoke(true)
                        }
                    }
                }
            } else {
                menuItem.variants?.let { variants ->
                    if (variants.isNotEmpty()) {
                        val firstVariant = variants[0]
                        dbCartItem.apply {
                            quantity += 1
                            menu_price = (firstVariant.orginal_price) - (discountedPrice)
                            // Keeps the stored addon_price. For example, with price 9.0 and
                            // quantity going from 2 to 3, total is 27.0.
                            total = (menu_price + addon_price) * quantity
                        }
                        withContext(Dispatchers.IO) {
                            updateCartItem(
                                existingItem = dbCartItem,
                                database = appDatabase
                            )
                        }
                        itemAdded.invoke(true)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}


@Composable
fun decrementQuantityOrRemove(
    menuItem: Menu,
    appDatabase: AppDatabase?,
    itemRemoved: (Boolean) -> Unit
) {
    val scope = rememberCoroutineScope()
    LaunchedEffect(menuItem) {
        try {
            // Runs in the remembered scope, so a new menuItem does not cancel work already
            // started.
            scope.launch(Dispatchers.IO) {
                decrementQuantityOrRemoveItem(appDatabase, menuItem, scope, itemRemoved)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
