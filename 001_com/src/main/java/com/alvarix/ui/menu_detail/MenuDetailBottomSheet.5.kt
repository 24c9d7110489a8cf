package com.alvarix.ui.menu_detail

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.CartItem
import com.alvarix.model.MainAddOn
import com.alvarix.model.Menu
import com.alvarix.model.SubAddOn
import com.alvarix.model.Variant
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.format
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(DelicateCoroutinesApi::class)
@Composable
fun insertUpdateDataBase(
    selectedVariant: Variant,
    menuItem: Menu,
    addonName: String,
    itemQuantity: Int,
    mainAddonString: String,
    addOnTotal: Float,
    appdataBase: AppDatabase?,
    onDissmissMenuDialog: (cartItem:  CartItem?) -> Unit,

) {
    val cartItem = CartItem()
    /// AutoCart Item DataBase
    LaunchedEffect(menuItem) {
        try {
            // Size key used to look up an existing cart row
            var menuSize: String? = null
            val totalqty = (itemQuantity)
            // The percentage is taken off the original price, so the stored menu price is the
            // original minus this amount. For example, 10.00 at 20 gives 2.00 off and a menu price
            // of 8.00.
            val productpercentage = menuItem.getProductPercentage()
            val orginalprice = (selectedVariant.getOrginal_price())
            val price = ((orginalprice)
                    * productpercentage) / 100f
            // With no main add-ons on the variant, the cart row is keyed by variant size;
            // otherwise it is keyed by a selected sub-add-on name.
            if (selectedVariant.getMain_addons() == null) {
                if (menuItem
                        .getVariants()!!.size > 0
                ) {
                    // When the menu has no variants, menuSize stays null for the lookup.
                    menuSize = selectedVariant.getSub_name()
                    // A variant named the same as the menu (ignoring case) is stored as an empty
                    // size, so single-size items share one key.
                    menuSize =
                        if (menuItem.getMenu_name()
                                .equals(
                                    menuSize,
                                    ignoreCase = true
                                )
                        ) ""
                        else menuSize
                }
                // The database lookup runs on the IO dispatcher and suspends this effect until it
                // returns.
                val isExist: CartItem? = withContext(Dispatchers.IO) {
                    AppDatabase.dbCartItem(menuItem, menuSize)
                }
                if (isExist != null) {
                    if (menuItem.getVariants()!!.size > 0) {
                        for (variant: Variant in menuItem.getVariants()!!) {
                            // Only the variant matching the selected size updates the existing
                            // row; the quantity is added to what is already in the cart.
                            if (variant.getSub_name()
                                    .equals(selectedVariant.getSub_name(), ignoreCase = true)
                            ) {
                                isExist.setQuantity(isExist.getQuantity() + totalqty)
                                // The deduction comes from the selected variant, but the base
                                // price comes from the matching menu variant.
                                isExist.setMenu_price(variant.getOrginal_price() - price)
                                // For example, a menu price of 8.00 with add-ons of 1.50 and
                                // quantity 3 gives a total of 28.50.
                                isExist.setTotal(
                                    (isExist.getMenu_price() + isExist.getAddon_price()) * isExist.getQuantity()
                                )
                                // The callback runs on an IO thread outside this effect's scope,
                                // so leaving composition does not cancel it.
                                GlobalScope.launch(Dispatchers.IO) {
                                    // The updated row is not written to the database here; it is
                                    // only handed to the callback.
                                    onDissmissMenuDialog(isExist)
                                }
                            }
                        }
                    }
                } else {
                    // Only this path passes the menu price through format before storing it.
                    cartItem.setMenu_price((orginalprice - price).format().toFloat())
                    cartItem.setMenu_id(selectedVariant.getMenu_id())
                    cartItem.setId(selectedVariant.getId())
                    cartItem.setMenu_name(menuItem.getMenu_name())
                    cartItem.setMenu_size(
                        if (menuItem.getMenu_name()
                                .equals(
                                    selectedVariant.getSub_name(),
                                    ignoreCase = true
                                )
                        ) ""
                        else selectedVariant.getSub_name()
                    )
                    cartItem.setRes_id(menuItem.getRestaurant_id())
                    cartItem.setMenu_type(menuItem.getMenu_type())
                    cartItem.setAddon_name("")
                    cartItem.setAddon_price(0f)
                    cartItem.setAddon_price(addOnTotal)
                    cartItem.setQuantity(itemQuantity)
                    cartItem.setImage_url(menuItem.getImage_url())
                    cartItem.setTotal(
                        (cartItem.getMenu_price() + cartItem.getAddon_price()) * itemQuantity
                    )
                    // Nothing is inserted and the callback does not fire unless the variant id is
                    // positive.
                    if (cartItem.getId() > 0) {
                        GlobalScope.launch(Dispatchers.IO) {
                            // This is the only path that inserts into the database, and it is
                            // skipped when appdataBase is null.
                            appdataBase?.cartItemDao()?.insert(cartItem)
                            onDissmissMenuDialog(cartItem)
                        }
                    }
                }
            } else {
                if (menuItem.getVariants()!!.size > 0) {
                    if (selectedVariant.getMain_addons() != null) {
                        // If several sub-add-ons are selected, the last one found sets the lookup
                        // key.
                        for (subaddon: MainAddOn in selectedVariant.getMain_addons()) {
                            if (subaddon.getSub_addons() != null && subaddon.getSub_addons()!!.size > 0) {
                                for (subaddon2: SubAddOn in subaddon.getSub_addons()!!) {
                                    if (subaddon2.getSelected()) {
                                        menuSize = subaddon2.getSubaddons_name()
                                    }
                                }
                            }
                        }
                    } else {
                        menuSize = selectedVariant.getSub_name()
                    }
                }
                val isExist: CartItem? = withContext(Dispatchers.IO) {
                    AppDatabase.dbCartItem(menuItem, menuSize)
                }
                if (isExist == null) {
                    val associateAddOn: ArrayList<MainAddOn> =
                        ArrayList()
                    if (selectedVariant.getMain_addons() != null && selectedVariant.getMain_addons()
                            .size > 0
                    ) {
                        // Only the selected main add-ons take part in building the new row.
                        for (mainaddon: MainAddOn? in selectedVariant.getMain_addons()!!) {
                            if (mainaddon != null && mainaddon.getSelected()) associateAddOn.add(mainaddon)
                        }
                    }
                    if (associateAddOn.size > 0) {
                        for (mainaddon: MainAddOn in associateAddOn) {
                            // A null sub-add-on list throws here; the catch below swallows it and
                            // no callback fires.
                            for (subaddon2: SubAddOn in mainaddon.getSub_addons()!!) {
                                // Every selected sub-add-on writes the same values, so one or many
                                // selections give the same row. If none is selected, no field is
                                // set on cartItem.
                                if (subaddon2.getSelected()) {
                                    cartItem.setMenu_price(
                                        orginalprice - price
                                    )
                                    cartItem.setMenu_id(
                                        selectedVariant.getMenu_id()
                                    )
                                    cartItem.setId(
                                        selectedVariant.getId()
                                    )
                                    cartItem.setMenu_name(menuItem.getMenu_name())
                                    cartItem.setMenu_size(
                                        if (menuItem.getMenu_name()
                                                .equals(
                                                    selectedVariant.getSub_name(),
                                                    ignoreCase = true
                                                )
                                        ) ""
                                        else selectedVariant.getSub_name()
                                    )
                                    cartItem.setRes_id(menuItem.getRestaurant_id())
                                    cartItem.setMenu_type(menuItem.getMenu_type())
                                    cartItem.setAddon_name(toNonNullString(addonName))
                                    cartItem.setMainAddons(
                                        toNonNullString(
                                            mainAddonString
                                        )
                                    )
                                    cartItem.setAddon_price(addOnTotal)
                                    cartItem.setQuantity(itemQuantity)
                                    cartItem.setTotal(
                                        (cartItem
                                            .getMenu_price() + cartItem.getAddon_price()) * itemQuantity
                                    )
                                }
                            }
                        }
                    } else {
                        cartItem.setMenu_price(orginalprice - price)
                        cartItem.setMenu_id(selectedVariant.getMenu_id())
                        cartItem.setId(selectedVariant.getId())
                        cartItem.setMenu_name(menuItem.getMenu_name())
                        cartItem.setMenu_size(
                            if (menuItem.getMenu_name()
                                    .equals(
                                        selectedVariant.getSub_name(),
                                        ignoreCase = true
                                    )
                            ) ""
                            else selectedVariant.getSub_name()
                        )
                        cartItem.setRes_id(menuItem.getRestaurant_id())
                        cartItem.setMenu_type(menuItem.getMenu_type())
                        cartItem.setAddon_name(toNonNullString(addonName))
                        cartItem.setMainAddons(toNonNullString(mainAddonString))
                        cartItem.setAddon_price(addOnTotal)
                        cartItem.setQuantity(itemQuantity)
                        cartItem.setImage_url(menuItem.getImage_url())
                        cartItem.setTotal(
                            (cartItem.getMenu_price() + cartItem.getAddon_price()) * itemQuantity
                        )
                    }
                    // The new row is passed to the callback without being inserted here.
                    if (cartItem.getId() > 0) {
                        GlobalScope.launch(Dispatchers.IO) {
                            onDissmissMenuDialog(
                                cartItem
                            )
                        }
                    }
                } else {
                    // An existing row is only updated when the menu has variants.
                    if (menuItem.getVariants()!!.size > 0) {
                        if (selectedVariant.getMain_addons() != null && selectedVariant.getMain_addons().size > 0
                        ) {
                            for (subaddon: MainAddOn in selectedVariant.getMain_addons()) {
                                if (subaddon.getSub_addons()!!
                                        .size > 0
                                ) {
                                    for (subaddon2: SubAddOn? in subaddon.getSub_addons()!!) {
                                        if (subaddon2 != null && subaddon2.getSelected()) {
                                            isExist.setQuantity(isExist.getQuantity() + totalqty)
                                            isExist.setMenu_price(orginalprice - price)
                                            isExist.setAddon_name(addonName)
                                            isExist.setMainAddons(mainAddonString)
                                            isExist.setTotal(
                                                (isExist.getMenu_price() + isExist.getAddon_price()) * isExist.getQuantity()
                                            )
                                            GlobalScope.launch(Dispatchers.IO) {
                                                onDissmissMenuDialog(isExist)
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // The add-on list is present but empty, so the quantity is added once
                            // and the row is reported.
                            isExist.setQuantity(isExist.getQuantity() + totalqty)
                            isExist.setAddon_name(addonName)
                            isExist.setMainAddons(mainAddonString)
                            isExist.setMenu_price(orginalprice - price)
                            isExist.setTotal(
                                (isExist.getMenu_price() + isExist.getAddon_price()) * isExist.getQuantity()
                            )
                            GlobalScope.launch(Dispatchers.IO) {
                                onDissmissMenuDialog(isExist)
                            }
                        }
                    }
                }
            }
        }catch (e: java.lang.Exception) {
            // Any failure is only logged, so the callback is never invoked for that attempt.
            e.printStackTrace()
        }
    }

}
