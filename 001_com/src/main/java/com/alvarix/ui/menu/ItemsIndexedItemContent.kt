/*
 * Draws one entry of a lazy menu list: invoke looks up the Menu at the given index and renders it
 * through MenuItems inside a padded Box. It reads the shared restaurant state to decide whether
 * online ordering is on and takes the currency symbol from preferences. It passes the other shared
 * MutableState holders into the click and drop-down actions it builds, so actions on the row work
 * on state owned by whoever created this object.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.Menu
import com.alvarix.model.Restaurant
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol

/**
 * The MutableState fields are shared with the creator of this object; the row reads
 * restaurantDelegate directly and only forwards the rest.
 */
class ItemsIndexedItemContent(
    private val items: List<Menu>,
    private val modifier: Modifier,
    private val myPreferences: MyPreferences,
    private val appDatabase: AppDatabase,
    private val selectedMenuDelegate: MutableState<Menu>,
    private val removeFromCartDelegate: MutableState<Boolean>,
    private val restaurantDelegate: MutableState<Restaurant>,
    private val dialogTitleDelegate: MutableState<String>,
    private val showRestaurantCloseDialogDelegate: MutableState<Boolean>,
    private val isDineInDelegate: MutableState<Boolean>,
    private val dialogTextDelegate: MutableState<String>,
    private val showClearCartConfirmationDelegate: MutableState<Boolean>,
    private val showRestaurantSheetDelegate: MutableState<Boolean>,
    private val addToCartDelegate: MutableState<Boolean>
) : Function4<LazyItemScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        item: LazyItemScope,
        index: Int,
        composer: Composer,
        changed: Int
    ) {
        // Track which inputs changed so an unchanged item can be skipped
        var dirty = changed
        // Item and index are checked against the composer only when the incoming flags leave their
        // state undecided; otherwise the caller's verdict is kept.
        if (changed and 0b0110 == 0) dirty =
            dirty or if (composer.changed(item)) 0b0100 else 0b0010
        if (changed and 0b110000 == 0) dirty =
            dirty or if (composer.changed(index)) 0b00100000 else 0b00010000
        // The body is skipped only when the combined flags mark the inputs as unchanged and the
        // composer reports that it may skip.
        if (dirty and 0b10010011 == 0b10010010 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }

        // Throws IndexOutOfBoundsException if index is outside items.
        val menu = items[index]

        Box(modifier.padding(horizontal = 14.dp)) {
            // Online ordering counts as off only when online_order equals "no" in any letter case,
            // so "NO" turns it off and "yes" leaves it on.
            MenuItems(
                menu,
                appDatabase = appDatabase,
                currencySymbol = currencySymbol(myPreferences),
                isOnlineOrderEnabled = !restaurantDelegate.value.online_order.equals("no", ignoreCase = true),
                menuItemClickAction = MenuItemClickAction(
                    myPreferences,
                    selectedMenuDelegate,
                    restaurantDelegate,
                    dialogTitleDelegate,
                    showRestaurantCloseDialogDelegate,
                    isDineInDelegate,
                    dialogTextDelegate,
                    showClearCartConfirmationDelegate,
                    showRestaurantSheetDelegate,
                    addToCartDelegate
                ),
                menuItemDropDownAction = remember(selectedMenuDelegate, removeFromCartDelegate) {
                    // remember keeps one drop-down action across recompositions and rebuilds it
                    // only when either state object changes, while the click action above is
                    // created anew on every pass.
                    MenuItemDropDownAction(
                        selectedMenuDelegate,
                        removeFromCartDelegate
                    )
                }
            )


        }

    }

}
