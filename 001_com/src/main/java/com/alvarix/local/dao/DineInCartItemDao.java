/*
 * Declares Room access for the dine-in cart table, with the same range of operations as the cart
 * DAO. It lists, inserts, updates and deletes single rows, sums quantities per menu item or for
 * the whole cart, and looks up rows by key, by menu item and size, by add-on name, by menu name or
 * by the id column. It can also clear the table.
 */
package com.alvarix.local.dao;

import com.alvarix.model.CartSummary;

import com.alvarix.local.entity.DineInCartItem;
import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import java.util.List;

@Dao
public interface DineInCartItemDao {
    @Query("SELECT * FROM DineInCartItem")
    List<DineInCartItem> getAll();

    @Insert
    void insertAll(DineInCartItem cartItem);

    @Update
    void update(DineInCartItem cartItem);

    /**
     * Same update, but with REPLACE as the conflict strategy, so a constraint conflict replaces
     * the clashing row instead of aborting.
     */
    @Update(onConflict = OnConflictStrategy.REPLACE)
    void updateAndReplace(DineInCartItem cartItem);

    @Delete
    void delete(DineInCartItem cartItem);

    @Query("SELECT (SUM(quantity)) FROM dineincartitem WHERE menu_id=:menuId")
    int getMenuItemCartCounts(int menuId);

    @Query("SELECT SUM(quantity) as items, SUM(Total) as total FROM DineInCartItem")
    CartSummary getCartSummary();

    @Query("SELECT * FROM dineincartitem WHERE dineInCartItemId=:cartItemId")
    DineInCartItem getDineInCartItem(int cartItemId);

    @Query("SELECT * FROM dineincartitem WHERE menu_id=:menuId AND menu_size=:menuSize AND (Addon_name is null or Addon_name= '') ")
    DineInCartItem getCartMenuItem(int menuId, String menuSize);

    /**
     * Compares Addon_name, not menu_size, with the value passed as menuSize.
     */
    @Query("SELECT * FROM dineincartitem WHERE menu_id=:menuId AND Addon_name=:menuSize")
    DineInCartItem getCartAddonMenuItem(int menuId, String menuSize);

    @Query("SELECT * FROM dineincartitem WHERE id=:orderItemId")
    List<DineInCartItem> getDineInCartItemFromOrderItem(int orderItemId);

    /**
     * Single-row form of the query above; when several rows match, only one is returned.
     */
    @Query("SELECT * FROM dineincartitem WHERE id=:orderItemId")
    DineInCartItem getDineInCartItemFromOrderItemId(int orderItemId);

    @Query("SELECT * FROM dineincartitem WHERE menu_id=:menuId AND menu_name=:menuSize")
    DineInCartItem getCartAddonMenuItemWithName(int menuId, String menuSize);

    @Query("DELETE FROM dineincartitem")
    void nukeTable();

    @Query("SELECT res_id FROM dineincartitem GROUP BY res_id LIMIT 1")
    int getRestaurantId();
}
