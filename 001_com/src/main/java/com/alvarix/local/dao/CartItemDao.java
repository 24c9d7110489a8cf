/*
 * Declares the Room reads and writes for the cart table. It can list all rows or those of one menu
 * item, add, remove or change single rows, and sum quantities per menu item or over the whole
 * cart. It can also find a row by its key or by menu item and size, name one restaurant id
 * present, and clear the table. The implementing class binds each method's parameters into the SQL
 * in its annotation.
 */
package com.alvarix.local.dao;

import com.alvarix.model.CartItem;
import com.alvarix.model.CartSummary;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface CartItemDao {
    @Query("SELECT * FROM CartItem")
    List<CartItem> getAll();

    @Query("SELECT * FROM cartitem WHERE menu_id=:menuId")
    List<CartItem> getMenuVariantItem(int menuId);

    @Insert
    void insertAll(CartItem... cartItem);

    @Delete
    void delete(CartItem cartItem);

    @Update
    void update(CartItem addressItem);

    @Query("SELECT (SUM(quantity)) FROM cartitem WHERE menu_id=:menuId")
    int getMenuItemCartCounts(int menuId);

    @Query("SELECT SUM(quantity) as items, SUM(Total) as total FROM CartItem")
    CartSummary getCartSummary();

    @Query("SELECT * FROM cartitem WHERE cartItemId=:cartItemId")
    CartItem getCartItem(int cartItemId);

    /**
     * Matches only rows with no add-on, meaning Addon_name is NULL or an empty string.
     */
    @Query("SELECT * FROM cartitem WHERE menu_id=:menuId AND menu_size=:menuSize AND (Addon_name is null or Addon_name= '') ")
    CartItem getCartMenuItem(int menuId, String menuSize);

    @Query("SELECT * FROM cartitem WHERE menu_id=:menuId AND menu_size=:menuSize")
    CartItem getCartAddonMenuItem(int menuId, String menuSize);

    @Query("DELETE FROM cartitem")
    void nukeTable();

    @Query("SELECT res_id FROM cartitem GROUP BY res_id LIMIT 1")
    int getRestaurantId();

    @Query("SELECT * FROM CartItem")
    List<CartItem> getAllCartItems();

    @Query("DELETE FROM CartItem")
    void deleteAllItems();
}
