package com.alvarix.local.dao;

import com.alvarix.model.CartSummary;

import dinein.DineInCartItem;

import java.util.List;

/**
 * Dine-in counterpart of CartItemDao with extra lookups by order item. Unlike there, insertAll
 * here takes a single item rather than an array.
 */
public interface DineInCartItemDao {
    List<DineInCartItem> getAll();

    void insertAll(DineInCartItem cartItem);

    void update(DineInCartItem cartItem);

    void updateAndReplace(DineInCartItem cartItem);

    void delete(DineInCartItem cartItem);

    int getMenuItemCartCounts(int menuId);

    CartSummary getCartSummary();

    DineInCartItem getDineInCartItem(int cartItemId);

    DineInCartItem getCartMenuItem(int menuId, String menuSize);

    DineInCartItem getCartAddonMenuItem(int menuId, String menuSize);

    List<DineInCartItem> getDineInCartItemFromOrderItem(int orderItemId);

    DineInCartItem getDineInCartItemFromOrderItemId(int orderItemId);

    DineInCartItem getCartAddonMenuItemWithName(int menuId, String menuSize);

    void nukeTable();

    int getRestaurantId();
}
