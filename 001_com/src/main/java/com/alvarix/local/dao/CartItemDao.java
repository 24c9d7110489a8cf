package com.alvarix.local.dao;

import com.alvarix.model.CartItem;
import com.alvarix.model.CartSummary;

import java.util.List;

/**
 * Local cart storage. Rows are keyed by cartItemId, and several rows may share one menu_id, as
 * getMenuVariantItem returns a list.
 */
public interface CartItemDao {
    List<CartItem> getAll();

    List<CartItem> getMenuVariantItem(int menuId);

    void insertAll(CartItem... cartItem);

    void delete(CartItem cartItem);

    void update(CartItem addressItem);

    int getMenuItemCartCounts(int menuId);

    CartSummary getCartSummary();

    CartItem getCartItem(int cartItemId);

    CartItem getCartMenuItem(int menuId, String menuSize);

    CartItem getCartAddonMenuItem(int menuId, String menuSize);

    void nukeTable();

    int getRestaurantId();
}
