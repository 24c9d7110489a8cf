/*
 * Stores, changes, deletes and looks up dine-in cart rows in a SQLite table managed by Room,
 * converting between DineInCartItem objects and the table's 22 columns. Every write runs inside
 * its own transaction on the shared RoomDatabase, and all but the table wipe go through adapters
 * built once in the constructor. Entity reads run a query, map each cursor row field by field into
 * a new DineInCartItem, then close the cursor and release the query in a finally block. The column
 * order links the insert and update SQL, their bind indexes and the entity constructor calls, so a
 * column change has to be made in all of them. Aggregate reads return cart totals, the quantity
 * for one menu and a restaurant id.
 */
package com.alvarix.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.alvarix.model.CartSummary;

import entity.DineInCartItem;

import sqlite.SupportSQLiteStatement;

import util.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements DineInCartItemDao against one RoomDatabase. The prebuilt statements are held in final
 * fields, and each public method opens and closes its own cursor or transaction. Callers never
 * handle a cursor or transaction themselves. Each call is blocking and returns only when the
 * database work has finished.
 */
public final class DineInCartItemDao_Impl implements DineInCartItemDao {
  /**
   * Database that every statement, query and transaction in this class runs against. It is set
   * once in the constructor, and the adapters below are built on it.
   */
  private final RoomDatabase __db;

  /**
   * Builds and runs the INSERT OR ABORT statement for one DineInCartItem. insertAll uses it.
   */
  private final EntityInsertionAdapter<DineInCartItem> __insertionAdapterOfDineInCartItem;

  /**
   * Builds and runs the DELETE by dineInCartItemId. delete uses it, so only the key of the passed
   * item affects which row goes.
   */
  private final EntityDeletionOrUpdateAdapter<DineInCartItem> __deletionAdapterOfDineInCartItem;

  /**
   * Full-row update that aborts on a constraint conflict. update uses it.
   */
  private final EntityDeletionOrUpdateAdapter<DineInCartItem> __updateAdapterOfDineInCartItem;

  /**
   * Full-row update that resolves a constraint conflict by replacing the other row.
   * updateAndReplace uses it; apart from the conflict clause its SQL and binding match the adapter
   * above.
   */
  private final EntityDeletionOrUpdateAdapter<DineInCartItem> __updateAdapterOfDineInCartItem_1;

  /**
   * Reusable statement that empties the table. nukeTable acquires it and must release it after
   * each use.
   */
  private final SharedSQLiteStatement __preparedStmtOfNukeTable;

  /**
   * Only builds the adapter and statement objects; no SQL runs here. The instance therefore
   * depends on the passed database for its whole life.
   */
  public DineInCartItemDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDineInCartItem = new EntityInsertionAdapter<DineInCartItem>(__db) {
      @Override
      public String createQuery() {
        // The 22 placeholders follow the listed column order, and bind fills them by index 1 to 22
        // in that same order. nullif(?, 0) stores NULL instead of a key of 0, so a new item whose
        // dineInCartItemId is still 0 gets its key from the database rather than being saved with
        // key 0. OR ABORT makes a constraint conflict fail the statement and throw.
        return "INSERT OR ABORT INTO `DineInCartItem` (`dineInCartItemId`,`id`,`menu_id`,`res_id`,`menu_name`,`menu_type`,`menu_size`,`Menu_price`,`Addon_name`,`Addon_price`,`quantity`,`Total`,`instruction`,`mainAddons`,`updater_id`,`sent_to_kitchen`,`instruction_price`,`ingredients_price`,`order_id`,`order_spilt_id`,`preparation_location_id`,`created_order_id`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DineInCartItem value) {
        // Binds the key at position 1, where nullif applies. Example: an item with
        // dineInCartItemId 0 is inserted with a NULL key, while one with 15 is inserted as 15.
        stmt.bindLong(1, value.dineInCartItemId);
        stmt.bindLong(2, value.id);
        stmt.bindLong(3, value.menuId);
        stmt.bindLong(4, value.resId);
        // Text columns bind SQL NULL when the Java field is null, because a null string cannot be
        // bound as text. The reads below turn NULL back into null, so null values survive a round
        // trip.
        if (value.menuName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.menuName);
        }
        if (value.menuType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.menuType);
        }
        if (value.menuSize == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.menuSize);
        }
        stmt.x(value.menuPrice, 8);
        if (value.addonName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.addonName);
        }
        stmt.x(value.addonPrice, 10);
        // Quantity is bound as a whole number at position 11. SUM(quantity) in getCartSummary and
        // getMenuItemCartCounts adds up these stored values.
        stmt.bindLong(11, value.quantity);
        stmt.x(value.total, 12);
        if (value.instruction == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.instruction);
        }
        if (value.mainAddons == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.mainAddons);
        }
        if (value.updaterId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.updaterId);
        }
        // sent_to_kitchen is stored as an integer flag. The reads turn any nonzero value back into
        // true.
        final int _tmp;
        // true becomes 1 and false becomes 0. Example: an item already sent is stored as 1, and a
        // fresh one as 0.
        _tmp = value.sentToKitchen ? 1 : 0;
        stmt.bindLong(16, _tmp);
        stmt.x(value.instructionPrice, 17);
        stmt.x(value.ingredientsPrice, 18);
        if (value.orderId == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.orderId);
        }
        if (value.orderSplitId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.orderSplitId);
        }
        if (value.preparationLocationId == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.preparationLocationId);
        }
        if (value.createdOrderId == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.createdOrderId);
        }
      }
    };
    // Only the key is bound, so a stale copy of an item still deletes the current row with that
    // key. A key with no row deletes nothing and throws no error.
    this.__deletionAdapterOfDineInCartItem = new EntityDeletionOrUpdateAdapter<DineInCartItem>(__db) {
      @Override
      public String createQuery() {
        // Matches on the same column that nullif fills on insert and that both update statements
        // use in their WHERE clause.
        return "DELETE FROM `DineInCartItem` WHERE `dineInCartItemId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DineInCartItem value) {
        // Binds the key to the single placeholder. Example: an item with key 5 removes the row
        // whose dineInCartItemId is 5.
        stmt.bindLong(1, value.dineInCartItemId);
      }
    };
    // Update adapter for the abort variant. Its SET list and bind order repeat the insert, plus a
    // 23rd placeholder for the WHERE key.
    this.__updateAdapterOfDineInCartItem = new EntityDeletionOrUpdateAdapter<DineInCartItem>(__db) {
      @Override
      public String createQuery() {
        // Writes all 22 columns, including the key itself, to the row found by the WHERE key. A
        // row whose key does not match is left alone, and the call then changes nothing. OR ABORT
        // fails the statement if the new values break a constraint.
        return "UPDATE OR ABORT `DineInCartItem` SET `dineInCartItemId` = ?,`id` = ?,`menu_id` = ?,`res_id` = ?,`menu_name` = ?,`menu_type` = ?,`menu_size` = ?,`Menu_price` = ?,`Addon_name` = ?,`Addon_price` = ?,`quantity` = ?,`Total` = ?,`instruction` = ?,`mainAddons` = ?,`updater_id` = ?,`sent_to_kitchen` = ?,`instruction_price` = ?,`ingredients_price` = ?,`order_id` = ?,`order_spilt_id` = ?,`preparation_location_id` = ?,`created_order_id` = ? WHERE `dineInCartItemId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DineInCartItem value) {
        // Positions 1 to 22 follow the SET list in the same order as the insert binding. No nullif
        // is used here, so a key of 0 is written as 0.
        stmt.bindLong(1, value.dineInCartItemId);
        stmt.bindLong(2, value.id);
        stmt.bindLong(3, value.menuId);
        stmt.bindLong(4, value.resId);
        if (value.menuName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.menuName);
        }
        if (value.menuType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.menuType);
        }
        if (value.menuSize == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.menuSize);
        }
        stmt.x(value.menuPrice, 8);
        if (value.addonName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.addonName);
        }
        stmt.x(value.addonPrice, 10);
        stmt.bindLong(11, value.quantity);
        stmt.x(value.total, 12);
        if (value.instruction == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.instruction);
        }
        if (value.mainAddons == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.mainAddons);
        }
        if (value.updaterId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.updaterId);
        }
        final int _tmp;
        _tmp = value.sentToKitchen ? 1 : 0;
        stmt.bindLong(16, _tmp);
        stmt.x(value.instructionPrice, 17);
        stmt.x(value.ingredientsPrice, 18);
        if (value.orderId == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.orderId);
        }
        if (value.orderSplitId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.orderSplitId);
        }
        if (value.preparationLocationId == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.preparationLocationId);
        }
        if (value.createdOrderId == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.createdOrderId);
        }
        // The 23rd placeholder is the WHERE key, bound from the same field as position 1. Example:
        // an item with key 12 sets dineInCartItemId to 12 on the row whose key is 12, so the key
        // does not change.
        stmt.bindLong(23, value.dineInCartItemId);
      }
    };
    // Update adapter for the replace variant. Its binding matches the abort variant exactly, so
    // the two must change together.
    this.__updateAdapterOfDineInCartItem_1 = new EntityDeletionOrUpdateAdapter<DineInCartItem>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that when the new values collide with another row on a uniqueness
        // constraint, SQLite deletes that other row and the update goes through. The abort variant
        // throws instead.
        return "UPDATE OR REPLACE `DineInCartItem` SET `dineInCartItemId` = ?,`id` = ?,`menu_id` = ?,`res_id` = ?,`menu_name` = ?,`menu_type` = ?,`menu_size` = ?,`Menu_price` = ?,`Addon_name` = ?,`Addon_price` = ?,`quantity` = ?,`Total` = ?,`instruction` = ?,`mainAddons` = ?,`updater_id` = ?,`sent_to_kitchen` = ?,`instruction_price` = ?,`ingredients_price` = ?,`order_id` = ?,`order_spilt_id` = ?,`preparation_location_id` = ?,`created_order_id` = ? WHERE `dineInCartItemId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DineInCartItem value) {
        // Same 1 to 22 binding as the other update. A change to the column order has to be copied
        // here, to the other update and to the insert.
        stmt.bindLong(1, value.dineInCartItemId);
        stmt.bindLong(2, value.id);
        stmt.bindLong(3, value.menuId);
        stmt.bindLong(4, value.resId);
        if (value.menuName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.menuName);
        }
        if (value.menuType == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.menuType);
        }
        if (value.menuSize == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.menuSize);
        }
        stmt.x(value.menuPrice, 8);
        if (value.addonName == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.addonName);
        }
        stmt.x(value.addonPrice, 10);
        stmt.bindLong(11, value.quantity);
        stmt.x(value.total, 12);
        if (value.instruction == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.instruction);
        }
        if (value.mainAddons == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.mainAddons);
        }
        if (value.updaterId == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.updaterId);
        }
        final int _tmp;
        _tmp = value.sentToKitchen ? 1 : 0;
        stmt.bindLong(16, _tmp);
        stmt.x(value.instructionPrice, 17);
        stmt.x(value.ingredientsPrice, 18);
        if (value.orderId == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.orderId);
        }
        if (value.orderSplitId == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.orderSplitId);
        }
        if (value.preparationLocationId == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.preparationLocationId);
        }
        if (value.createdOrderId == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.createdOrderId);
        }
        // WHERE key for the replace variant. It is bound last because its placeholder comes after
        // all the SET placeholders.
        stmt.bindLong(23, value.dineInCartItemId);
      }
    };
    // Statement shared across nukeTable calls. It has no parameters, so nothing is bound before it
    // runs.
    this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite treats table names without regard to case, so the lowercase name refers to the
        // same DineInCartItem table. Having no WHERE clause, it removes every row.
        final String _query = "DELETE FROM dineincartitem";
        return _query;
      }
    };
  }

  /**
   * Deletes the row whose key matches the given item. The work runs in a transaction, so a failure
   * leaves the table unchanged.
   */
  @Override
  public void delete(final DineInCartItem restaurantCartItem) {
    // Blocks this blocking call when a coroutine-based Room transaction is active, before any
    // database work starts.
    __db.assertNotSuspendingTransaction();
    // The transaction is opened before the delete. If the delete throws, setTransactionSuccessful
    // is skipped and the finally block rolls the work back.
    __db.beginTransaction();
    try {
      __deletionAdapterOfDineInCartItem.handle(restaurantCartItem);
      // Marks the work to be kept. It is reached only when handle returned normally.
      __db.setTransactionSuccessful();
    } finally {
      // Always ends the transaction, committing or rolling back depending on whether it was marked
      // successful. Leaving it out would keep the transaction open on this connection.
      __db.endTransaction();
    }
  }

  /**
   * Inserts exactly the one item passed in, inside its own transaction. A constraint conflict
   * rolls back and the exception goes to the caller.
   */
  @Override
  public void insertAll(final DineInCartItem restaurantCartItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Runs the INSERT OR ABORT with this item's values. A key of 0 is stored as NULL, so the
      // database assigns the key.
      __insertionAdapterOfDineInCartItem.insert(restaurantCartItem);
      __db.setTransactionSuccessful();
    } finally {
      // Commits when the insert succeeded and rolls back when it threw. The insert is all or
      // nothing.
      __db.endTransaction();
    }
  }

  /**
   * Empties the whole cart table in one transaction using the shared delete statement.
   */
  @Override
  public void nukeTable() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the outer finally. It
    // therefore goes back even if beginTransaction or the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
    try {
      // The inner try keeps the transaction end separate from the statement release. Both happen
      // on every exit path.
      __db.beginTransaction();
      try {
        // Runs the parameterless DELETE. On an empty table it removes 0 rows and still succeeds.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        // Ends the transaction before the outer finally releases the statement. This order matches
        // the order in which they were taken.
        __db.endTransaction();
      }
    } finally {
      // Gives the statement back so a later nukeTable call can reuse it. Leaving this out would
      // keep it held by this call.
      __preparedStmtOfNukeTable.release(_stmt);
    }
  }

  /**
   * Overwrites every column of the row whose key matches the item, in its own transaction. A key
   * with no row changes nothing, and a constraint conflict aborts and rolls back.
   */
  @Override
  public void update(final DineInCartItem restaurantCartItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the OR ABORT adapter. The replace variant is reached only through updateAndReplace.
      __updateAdapterOfDineInCartItem.handle(restaurantCartItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Same full-row update as update, but a uniqueness collision with another row deletes that row
   * instead of failing.
   */
  @Override
  public void updateAndReplace(final DineInCartItem restaurantCartItem) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Uses the OR REPLACE adapter. A replaced row is deleted inside this same transaction, so a
      // rollback restores it as well.
      __updateAdapterOfDineInCartItem_1.handle(restaurantCartItem);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Reads every cart row into a new list in cursor order. There is no ORDER BY, so callers should
   * not rely on the row order. An empty table gives an empty list, not null.
   */
  @Override
  public List<DineInCartItem> getAll() {
    // Selects all columns. The column indexes are looked up by name below, so the order of columns
    // in the table does not matter.
    final String _sql = "SELECT * FROM DineInCartItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(0, _sql);
    // Same guard as in the write methods, applied before the query runs.
    __db.assertNotSuspendingTransaction();
    // The null argument means the query is run without a cancellation signal. The cursor is opened
    // before the try block, and only the try block closes it.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Each column index is looked up by name once, before the loop. Every row is then read with
      // fixed indexes instead of repeating the name lookups.
      final int _cursorIndexOfDineInCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "dineInCartItemId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "res_id");
      final int _cursorIndexOfMenuName = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_name");
      final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_type");
      final int _cursorIndexOfMenuSize = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_size");
      final int _cursorIndexOfMenuPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Menu_price");
      final int _cursorIndexOfAddonName = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_name");
      final int _cursorIndexOfAddonPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMainAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAddons");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final int _cursorIndexOfSentToKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_kitchen");
      final int _cursorIndexOfInstructionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction_price");
      final int _cursorIndexOfIngredientsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients_price");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderSplitId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spilt_id");
      final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
      final int _cursorIndexOfCreatedOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_order_id");
      // The list is sized to the cursor's row count, so adding rows never needs to grow it.
      final List<DineInCartItem> _result = new ArrayList<DineInCartItem>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row once and stops after
      // the last.
      while(_cursor.moveToNext()) {
        final DineInCartItem _item;
        final int _tmpDineInCartItemId;
        // Integer columns are read as int, which matches the int fields that the constructor below
        // receives.
        _tmpDineInCartItemId = _cursor.getInt(_cursorIndexOfDineInCartItemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final int _tmpResId;
        _tmpResId = _cursor.getInt(_cursorIndexOfResId);
        final String _tmpMenuName;
        // A null check comes before each text read, so a SQL NULL becomes a Java null rather than
        // depending on how getString handles NULL.
        if (_cursor.isNull(_cursorIndexOfMenuName)) {
          _tmpMenuName = null;
        } else {
          _tmpMenuName = _cursor.getString(_cursorIndexOfMenuName);
        }
        final String _tmpMenuType;
        if (_cursor.isNull(_cursorIndexOfMenuType)) {
          _tmpMenuType = null;
        } else {
          _tmpMenuType = _cursor.getString(_cursorIndexOfMenuType);
        }
        final String _tmpMenuSize;
        if (_cursor.isNull(_cursorIndexOfMenuSize)) {
          _tmpMenuSize = null;
        } else {
          _tmpMenuSize = _cursor.getString(_cursorIndexOfMenuSize);
        }
        final float _tmpMenuPrice;
        // The price columns are read as float, matching the float parameters of the constructor.
        _tmpMenuPrice = _cursor.getFloat(_cursorIndexOfMenuPrice);
        final String _tmpAddonName;
        if (_cursor.isNull(_cursorIndexOfAddonName)) {
          _tmpAddonName = null;
        } else {
          _tmpAddonName = _cursor.getString(_cursorIndexOfAddonName);
        }
        final float _tmpAddonPrice;
        _tmpAddonPrice = _cursor.getFloat(_cursorIndexOfAddonPrice);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final float _tmpTotal;
        _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
        final String _tmpInstruction;
        if (_cursor.isNull(_cursorIndexOfInstruction)) {
          _tmpInstruction = null;
        } else {
          _tmpInstruction = _cursor.getString(_cursorIndexOfInstruction);
        }
        final String _tmpMainAddons;
        if (_cursor.isNull(_cursorIndexOfMainAddons)) {
          _tmpMainAddons = null;
        } else {
          _tmpMainAddons = _cursor.getString(_cursorIndexOfMainAddons);
        }
        final String _tmpUpdaterId;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdaterId = null;
        } else {
          _tmpUpdaterId = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        // Rebuilds the boolean from the stored integer flag.
        final boolean _tmpSentToKitchen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToKitchen);
        // Any nonzero value counts as true. Example: stored 1 gives true and stored 0 gives false,
        // which is how the bind code wrote them.
        _tmpSentToKitchen = _tmp != 0;
        final float _tmpInstructionPrice;
        _tmpInstructionPrice = _cursor.getFloat(_cursorIndexOfInstructionPrice);
        final float _tmpIngredientsPrice;
        _tmpIngredientsPrice = _cursor.getFloat(_cursorIndexOfIngredientsPrice);
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrderSplitId;
        if (_cursor.isNull(_cursorIndexOfOrderSplitId)) {
          _tmpOrderSplitId = null;
        } else {
          _tmpOrderSplitId = _cursor.getString(_cursorIndexOfOrderSplitId);
        }
        final String _tmpPreparationLocationId;
        if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
          _tmpPreparationLocationId = null;
        } else {
          _tmpPreparationLocationId = _cursor.getString(_cursorIndexOfPreparationLocationId);
        }
        final String _tmpCreatedOrderId;
        if (_cursor.isNull(_cursorIndexOfCreatedOrderId)) {
          _tmpCreatedOrderId = null;
        } else {
          _tmpCreatedOrderId = _cursor.getString(_cursorIndexOfCreatedOrderId);
        }
        // The constructor arguments follow the same 22-column order as the INSERT. Adding,
        // removing or moving a column means changing the constructor call in each read method here
        // and the bind code in the three adapters.
        _item = new DineInCartItem(_tmpDineInCartItemId,_tmpId,_tmpMenuId,_tmpResId,_tmpMenuName,_tmpMenuType,_tmpMenuSize,_tmpMenuPrice,_tmpAddonName,_tmpAddonPrice,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpUpdaterId,_tmpSentToKitchen,_tmpInstructionPrice,_tmpIngredientsPrice,_tmpOrderId,_tmpOrderSplitId,_tmpPreparationLocationId,_tmpCreatedOrderId);
        // Each row gets its own new object, so changing one returned item does not touch any other
        // item in the list.
        _result.add(_item);
      }
      // The list is returned from inside the try, and the finally block still runs before control
      // reaches the caller.
      return _result;
    } finally {
      // Closes the cursor on success and on exceptions alike, including a failed column lookup
      // above.
      _cursor.close();
      // Releases the query object after the cursor is closed. Releasing it is the last step of
      // each read method.
      _statement.release();
    }
  }

  /**
   * Finds the cart row for a menu id carrying a given add-on name and returns the first match, or
   * null if none. A null add-on name never matches, because comparing with NULL in SQL is never
   * true. The method then returns null even when rows with a NULL add-on exist.
   */
  @Override
  public DineInCartItem getCartAddonMenuItem(final int cartMenuId, final String cartAddonName) {
    // Both conditions must hold. Example: with menu 7 and "Cheese", a menu 7 row with no add-on
    // does not match, and a menu 8 row with "Cheese" does not match either.
    final String _sql = "SELECT * FROM dineincartitem WHERE menu_id=? AND Addon_name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(2, _sql);
    int _argIndex = 1;
    // The menu id goes into the first placeholder, and the add-on name into the second below.
    _statement.bindLong(_argIndex, cartMenuId);
    _argIndex = 2;
    // Binds SQL NULL for a null name. The = comparison then fails for every row, so the cursor
    // comes back empty.
    if (cartAddonName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cartAddonName);
    }
    // Checked after binding and before the query runs, as in the other reads.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      // Name-based index lookups, the same as in getAll. The result does not depend on the table's
      // column order.
      final int _cursorIndexOfDineInCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "dineInCartItemId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "res_id");
      final int _cursorIndexOfMenuName = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_name");
      final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_type");
      final int _cursorIndexOfMenuSize = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_size");
      final int _cursorIndexOfMenuPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Menu_price");
      final int _cursorIndexOfAddonName = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_name");
      final int _cursorIndexOfAddonPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMainAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAddons");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final int _cursorIndexOfSentToKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_kitchen");
      final int _cursorIndexOfInstructionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction_price");
      final int _cursorIndexOfIngredientsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients_price");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderSplitId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spilt_id");
      final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
      final int _cursorIndexOfCreatedOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_order_id");
      final DineInCartItem _result;
      // Only the first row is mapped. If several rows match, the others are ignored, and which one
      // comes first is not fixed because the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        final int _tmpDineInCartItemId;
        _tmpDineInCartItemId = _cursor.getInt(_cursorIndexOfDineInCartItemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final int _tmpResId;
        _tmpResId = _cursor.getInt(_cursorIndexOfResId);
        final String _tmpMenuName;
        if (_cursor.isNull(_cursorIndexOfMenuName)) {
          _tmpMenuName = null;
        } else {
          _tmpMenuName = _cursor.getString(_cursorIndexOfMenuName);
        }
        final String _tmpMenuType;
        if (_cursor.isNull(_cursorIndexOfMenuType)) {
          _tmpMenuType = null;
        } else {
          _tmpMenuType = _cursor.getString(_cursorIndexOfMenuType);
        }
        final String _tmpMenuSize;
        if (_cursor.isNull(_cursorIndexOfMenuSize)) {
          _tmpMenuSize = null;
        } else {
          _tmpMenuSize = _cursor.getString(_cursorIndexOfMenuSize);
        }
        final float _tmpMenuPrice;
        _tmpMenuPrice = _cursor.getFloat(_cursorIndexOfMenuPrice);
        final String _tmpAddonName;
        if (_cursor.isNull(_cursorIndexOfAddonName)) {
          _tmpAddonName = null;
        } else {
          _tmpAddonName = _cursor.getString(_cursorIndexOfAddonName);
        }
        final float _tmpAddonPrice;
        _tmpAddonPrice = _cursor.getFloat(_cursorIndexOfAddonPrice);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final float _tmpTotal;
        _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
        final String _tmpInstruction;
        if (_cursor.isNull(_cursorIndexOfInstruction)) {
          _tmpInstruction = null;
        } else {
          _tmpInstruction = _cursor.getString(_cursorIndexOfInstruction);
        }
        final String _tmpMainAddons;
        if (_cursor.isNull(_cursorIndexOfMainAddons)) {
          _tmpMainAddons = null;
        } else {
          _tmpMainAddons = _cursor.getString(_cursorIndexOfMainAddons);
        }
        final String _tmpUpdaterId;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdaterId = null;
        } else {
          _tmpUpdaterId = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        final boolean _tmpSentToKitchen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToKitchen);
        _tmpSentToKitchen = _tmp != 0;
        final float _tmpInstructionPrice;
        _tmpInstructionPrice = _cursor.getFloat(_cursorIndexOfInstructionPrice);
        final float _tmpIngredientsPrice;
        _tmpIngredientsPrice = _cursor.getFloat(_cursorIndexOfIngredientsPrice);
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrderSplitId;
        if (_cursor.isNull(_cursorIndexOfOrderSplitId)) {
          _tmpOrderSplitId = null;
        } else {
          _tmpOrderSplitId = _cursor.getString(_cursorIndexOfOrderSplitId);
        }
        final String _tmpPreparationLocationId;
        if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
          _tmpPreparationLocationId = null;
        } else {
          _tmpPreparationLocationId = _cursor.getString(_cursorIndexOfPreparationLocationId);
        }
        final String _tmpCreatedOrderId;
        if (_cursor.isNull(_cursorIndexOfCreatedOrderId)) {
          _tmpCreatedOrderId = null;
        } else {
          _tmpCreatedOrderId = _cursor.getString(_cursorIndexOfCreatedOrderId);
        }
        // Builds the item with the same argument order as every other read. The match found above
        // is its one and only result.
        _result = new DineInCartItem(_tmpDineInCartItemId,_tmpId,_tmpMenuId,_tmpResId,_tmpMenuName,_tmpMenuType,_tmpMenuSize,_tmpMenuPrice,_tmpAddonName,_tmpAddonPrice,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpUpdaterId,_tmpSentToKitchen,_tmpInstructionPrice,_tmpIngredientsPrice,_tmpOrderId,_tmpOrderSplitId,_tmpPreparationLocationId,_tmpCreatedOrderId);
      } else {
        // No matching row gives null rather than an exception, so callers must check for null
        // before use.
        _result = null;
      }
      // Returned from inside the try. The finally block below still closes the cursor and releases
      // the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Same lookup as getCartAddonMenuItem, but it matches the menu name instead of the add-on name.
   * The add-on column plays no part, so a row with any add-on can be the result.
   */
  @Override
  public DineInCartItem getCartAddonMenuItemWithName(final int cartMenuId,
      final String cartMenuName) {
    // Example: menu 7 with name "Soup" matches each row having both values, whatever its add-on or
    // size. Only the first is returned.
    final String _sql = "SELECT * FROM dineincartitem WHERE menu_id=? AND menu_name=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(2, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cartMenuId);
    _argIndex = 2;
    // A null name binds SQL NULL, which matches no row, so the method returns null.
    if (cartMenuName == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cartMenuName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfDineInCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "dineInCartItemId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "res_id");
      final int _cursorIndexOfMenuName = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_name");
      final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_type");
      final int _cursorIndexOfMenuSize = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_size");
      final int _cursorIndexOfMenuPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Menu_price");
      final int _cursorIndexOfAddonName = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_name");
      final int _cursorIndexOfAddonPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMainAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAddons");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final int _cursorIndexOfSentToKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_kitchen");
      final int _cursorIndexOfInstructionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction_price");
      final int _cursorIndexOfIngredientsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients_price");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderSplitId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spilt_id");
      final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
      final int _cursorIndexOfCreatedOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_order_id");
      final DineInCartItem _result;
      // The first matching row is mapped and any others are skipped. With rows for several sizes
      // or add-ons of the same menu, which one is returned is not fixed.
      if(_cursor.moveToFirst()) {
        final int _tmpDineInCartItemId;
        _tmpDineInCartItemId = _cursor.getInt(_cursorIndexOfDineInCartItemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final int _tmpResId;
        _tmpResId = _cursor.getInt(_cursorIndexOfResId);
        final String _tmpMenuName;
        if (_cursor.isNull(_cursorIndexOfMenuName)) {
          _tmpMenuName = null;
        } else {
          _tmpMenuName = _cursor.getString(_cursorIndexOfMenuName);
        }
        final String _tmpMenuType;
        if (_cursor.isNull(_cursorIndexOfMenuType)) {
          _tmpMenuType = null;
        } else {
          _tmpMenuType = _cursor.getString(_cursorIndexOfMenuType);
        }
        final String _tmpMenuSize;
        if (_cursor.isNull(_cursorIndexOfMenuSize)) {
          _tmpMenuSize = null;
        } else {
          _tmpMenuSize = _cursor.getString(_cursorIndexOfMenuSize);
        }
        final float _tmpMenuPrice;
        _tmpMenuPrice = _cursor.getFloat(_cursorIndexOfMenuPrice);
        final String _tmpAddonName;
        if (_cursor.isNull(_cursorIndexOfAddonName)) {
          _tmpAddonName = null;
        } else {
          _tmpAddonName = _cursor.getString(_cursorIndexOfAddonName);
        }
        final float _tmpAddonPrice;
        _tmpAddonPrice = _cursor.getFloat(_cursorIndexOfAddonPrice);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final float _tmpTotal;
        _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
        final String _tmpInstruction;
        if (_cursor.isNull(_cursorIndexOfInstruction)) {
          _tmpInstruction = null;
        } else {
          _tmpInstruction = _cursor.getString(_cursorIndexOfInstruction);
        }
        final String _tmpMainAddons;
        if (_cursor.isNull(_cursorIndexOfMainAddons)) {
          _tmpMainAddons = null;
        } else {
          _tmpMainAddons = _cursor.getString(_cursorIndexOfMainAddons);
        }
        final String _tmpUpdaterId;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdaterId = null;
        } else {
          _tmpUpdaterId = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        final boolean _tmpSentToKitchen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToKitchen);
        _tmpSentToKitchen = _tmp != 0;
        final float _tmpInstructionPrice;
        _tmpInstructionPrice = _cursor.getFloat(_cursorIndexOfInstructionPrice);
        final float _tmpIngredientsPrice;
        _tmpIngredientsPrice = _cursor.getFloat(_cursorIndexOfIngredientsPrice);
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrderSplitId;
        if (_cursor.isNull(_cursorIndexOfOrderSplitId)) {
          _tmpOrderSplitId = null;
        } else {
          _tmpOrderSplitId = _cursor.getString(_cursorIndexOfOrderSplitId);
        }
        final String _tmpPreparationLocationId;
        if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
          _tmpPreparationLocationId = null;
        } else {
          _tmpPreparationLocationId = _cursor.getString(_cursorIndexOfPreparationLocationId);
        }
        final String _tmpCreatedOrderId;
        if (_cursor.isNull(_cursorIndexOfCreatedOrderId)) {
          _tmpCreatedOrderId = null;
        } else {
          _tmpCreatedOrderId = _cursor.getString(_cursorIndexOfCreatedOrderId);
        }
        _result = new DineInCartItem(_tmpDineInCartItemId,_tmpId,_tmpMenuId,_tmpResId,_tmpMenuName,_tmpMenuType,_tmpMenuSize,_tmpMenuPrice,_tmpAddonName,_tmpAddonPrice,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpUpdaterId,_tmpSentToKitchen,_tmpInstructionPrice,_tmpIngredientsPrice,_tmpOrderId,_tmpOrderSplitId,_tmpPreparationLocationId,_tmpCreatedOrderId);
      } else {
        // Null tells the caller that no row matched both the id and the name.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Finds the plain row for a menu id and size, meaning one without an add-on. It returns the
   * first match or null.
   */
  @Override
  public DineInCartItem getCartMenuItem(final int cartMenuId, final String cartMenuSize) {
    // A row counts as having no add-on when Addon_name is either NULL or the empty string, so both
    // ways of storing "no add-on" are matched. Example: menu 7 size "L" matches rows whose
    // Addon_name is NULL or "", and not a row whose Addon_name is "Cheese".
    final String _sql = "SELECT * FROM dineincartitem WHERE menu_id=? AND menu_size=? AND (Addon_name is null or Addon_name= '') ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(2, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, cartMenuId);
    _argIndex = 2;
    // A null size binds SQL NULL, and menu_size=NULL is never true. Rows whose size is stored as
    // NULL are therefore never found by this method.
    if (cartMenuSize == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, cartMenuSize);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfDineInCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "dineInCartItemId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "res_id");
      final int _cursorIndexOfMenuName = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_name");
      final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_type");
      final int _cursorIndexOfMenuSize = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_size");
      final int _cursorIndexOfMenuPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Menu_price");
      final int _cursorIndexOfAddonName = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_name");
      final int _cursorIndexOfAddonPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMainAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAddons");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final int _cursorIndexOfSentToKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_kitchen");
      final int _cursorIndexOfInstructionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction_price");
      final int _cursorIndexOfIngredientsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients_price");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderSplitId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spilt_id");
      final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
      final int _cursorIndexOfCreatedOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_order_id");
      final DineInCartItem _result;
      // Only the first qualifying row becomes the result. The add-on filter in the SQL already
      // excludes rows that have add-ons.
      if(_cursor.moveToFirst()) {
        final int _tmpDineInCartItemId;
        _tmpDineInCartItemId = _cursor.getInt(_cursorIndexOfDineInCartItemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final int _tmpResId;
        _tmpResId = _cursor.getInt(_cursorIndexOfResId);
        final String _tmpMenuName;
        if (_cursor.isNull(_cursorIndexOfMenuName)) {
          _tmpMenuName = null;
        } else {
          _tmpMenuName = _cursor.getString(_cursorIndexOfMenuName);
        }
        final String _tmpMenuType;
        if (_cursor.isNull(_cursorIndexOfMenuType)) {
          _tmpMenuType = null;
        } else {
          _tmpMenuType = _cursor.getString(_cursorIndexOfMenuType);
        }
        final String _tmpMenuSize;
        if (_cursor.isNull(_cursorIndexOfMenuSize)) {
          _tmpMenuSize = null;
        } else {
          _tmpMenuSize = _cursor.getString(_cursorIndexOfMenuSize);
        }
        final float _tmpMenuPrice;
        _tmpMenuPrice = _cursor.getFloat(_cursorIndexOfMenuPrice);
        final String _tmpAddonName;
        if (_cursor.isNull(_cursorIndexOfAddonName)) {
          _tmpAddonName = null;
        } else {
          _tmpAddonName = _cursor.getString(_cursorIndexOfAddonName);
        }
        final float _tmpAddonPrice;
        _tmpAddonPrice = _cursor.getFloat(_cursorIndexOfAddonPrice);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final float _tmpTotal;
        _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
        final String _tmpInstruction;
        if (_cursor.isNull(_cursorIndexOfInstruction)) {
          _tmpInstruction = null;
        } else {
          _tmpInstruction = _cursor.getString(_cursorIndexOfInstruction);
        }
        final String _tmpMainAddons;
        if (_cursor.isNull(_cursorIndexOfMainAddons)) {
          _tmpMainAddons = null;
        } else {
          _tmpMainAddons = _cursor.getString(_cursorIndexOfMainAddons);
        }
        final String _tmpUpdaterId;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdaterId = null;
        } else {
          _tmpUpdaterId = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        final boolean _tmpSentToKitchen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToKitchen);
        _tmpSentToKitchen = _tmp != 0;
        final float _tmpInstructionPrice;
        _tmpInstructionPrice = _cursor.getFloat(_cursorIndexOfInstructionPrice);
        final float _tmpIngredientsPrice;
        _tmpIngredientsPrice = _cursor.getFloat(_cursorIndexOfIngredientsPrice);
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrderSplitId;
        if (_cursor.isNull(_cursorIndexOfOrderSplitId)) {
          _tmpOrderSplitId = null;
        } else {
          _tmpOrderSplitId = _cursor.getString(_cursorIndexOfOrderSplitId);
        }
        final String _tmpPreparationLocationId;
        if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
          _tmpPreparationLocationId = null;
        } else {
          _tmpPreparationLocationId = _cursor.getString(_cursorIndexOfPreparationLocationId);
        }
        final String _tmpCreatedOrderId;
        if (_cursor.isNull(_cursorIndexOfCreatedOrderId)) {
          _tmpCreatedOrderId = null;
        } else {
          _tmpCreatedOrderId = _cursor.getString(_cursorIndexOfCreatedOrderId);
        }
        _result = new DineInCartItem(_tmpDineInCartItemId,_tmpId,_tmpMenuId,_tmpResId,_tmpMenuName,_tmpMenuType,_tmpMenuSize,_tmpMenuPrice,_tmpAddonName,_tmpAddonPrice,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpUpdaterId,_tmpSentToKitchen,_tmpInstructionPrice,_tmpIngredientsPrice,_tmpOrderId,_tmpOrderSplitId,_tmpPreparationLocationId,_tmpCreatedOrderId);
      } else {
        // Returns null when no plain row exists for that menu and size, even if rows with add-ons
        // do exist.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Sums the quantities and the Total values across the whole cart into one CartSummary.
   */
  @Override
  public CartSummary getCartSummary() {
    // The aliases items and total name the two sums, but the reads below use column positions 0
    // and 1, not the alias names. Example: rows with quantity 2 and Total 10.0 plus quantity 1 and
    // Total 4.5 give 3 and 14.5.
    final String _sql = "SELECT SUM(quantity) as items, SUM(Total) as total FROM DineInCartItem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(0, _sql);
    __db.assertNotSuspendingTransaction();
    // This query has no parameters, so the query object holds only the SQL.
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final CartSummary _result;
      // An aggregate without GROUP BY always yields one row. On an empty table that row holds NULL
      // in both sums rather than being missing.
      if(_cursor.moveToFirst()) {
        _result = new CartSummary();
        // Position 0 is SUM(quantity), read as int.
        _result.items = _cursor.getInt(0);
        // Position 1 is SUM(Total), read as float.
        _result.total = _cursor.getFloat(1);
      } else {
        // Null is returned only when the cursor has no first row at all.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Looks up one cart row by its key, the same column that delete and both updates match on. It
   * returns null when no row has that key.
   */
  @Override
  public DineInCartItem getDineInCartItem(final int cartItemId) {
    // The key is compared with =, so at most the first matching row is used below.
    final String _sql = "SELECT * FROM dineincartitem WHERE dineInCartItemId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(1, _sql);
    int _argIndex = 1;
    // The key is bound as a whole number at the single placeholder.
    _statement.bindLong(_argIndex, cartItemId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfDineInCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "dineInCartItemId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "res_id");
      final int _cursorIndexOfMenuName = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_name");
      final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_type");
      final int _cursorIndexOfMenuSize = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_size");
      final int _cursorIndexOfMenuPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Menu_price");
      final int _cursorIndexOfAddonName = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_name");
      final int _cursorIndexOfAddonPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMainAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAddons");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final int _cursorIndexOfSentToKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_kitchen");
      final int _cursorIndexOfInstructionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction_price");
      final int _cursorIndexOfIngredientsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients_price");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderSplitId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spilt_id");
      final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
      final int _cursorIndexOfCreatedOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_order_id");
      final DineInCartItem _result;
      // Maps the row with the given key. Because delete and update locate rows by this same
      // column, the result is the row those methods would act on.
      if(_cursor.moveToFirst()) {
        final int _tmpDineInCartItemId;
        _tmpDineInCartItemId = _cursor.getInt(_cursorIndexOfDineInCartItemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final int _tmpResId;
        _tmpResId = _cursor.getInt(_cursorIndexOfResId);
        final String _tmpMenuName;
        if (_cursor.isNull(_cursorIndexOfMenuName)) {
          _tmpMenuName = null;
        } else {
          _tmpMenuName = _cursor.getString(_cursorIndexOfMenuName);
        }
        final String _tmpMenuType;
        if (_cursor.isNull(_cursorIndexOfMenuType)) {
          _tmpMenuType = null;
        } else {
          _tmpMenuType = _cursor.getString(_cursorIndexOfMenuType);
        }
        final String _tmpMenuSize;
        if (_cursor.isNull(_cursorIndexOfMenuSize)) {
          _tmpMenuSize = null;
        } else {
          _tmpMenuSize = _cursor.getString(_cursorIndexOfMenuSize);
        }
        final float _tmpMenuPrice;
        _tmpMenuPrice = _cursor.getFloat(_cursorIndexOfMenuPrice);
        final String _tmpAddonName;
        if (_cursor.isNull(_cursorIndexOfAddonName)) {
          _tmpAddonName = null;
        } else {
          _tmpAddonName = _cursor.getString(_cursorIndexOfAddonName);
        }
        final float _tmpAddonPrice;
        _tmpAddonPrice = _cursor.getFloat(_cursorIndexOfAddonPrice);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final float _tmpTotal;
        _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
        final String _tmpInstruction;
        if (_cursor.isNull(_cursorIndexOfInstruction)) {
          _tmpInstruction = null;
        } else {
          _tmpInstruction = _cursor.getString(_cursorIndexOfInstruction);
        }
        final String _tmpMainAddons;
        if (_cursor.isNull(_cursorIndexOfMainAddons)) {
          _tmpMainAddons = null;
        } else {
          _tmpMainAddons = _cursor.getString(_cursorIndexOfMainAddons);
        }
        final String _tmpUpdaterId;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdaterId = null;
        } else {
          _tmpUpdaterId = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        final boolean _tmpSentToKitchen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToKitchen);
        _tmpSentToKitchen = _tmp != 0;
        final float _tmpInstructionPrice;
        _tmpInstructionPrice = _cursor.getFloat(_cursorIndexOfInstructionPrice);
        final float _tmpIngredientsPrice;
        _tmpIngredientsPrice = _cursor.getFloat(_cursorIndexOfIngredientsPrice);
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrderSplitId;
        if (_cursor.isNull(_cursorIndexOfOrderSplitId)) {
          _tmpOrderSplitId = null;
        } else {
          _tmpOrderSplitId = _cursor.getString(_cursorIndexOfOrderSplitId);
        }
        final String _tmpPreparationLocationId;
        if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
          _tmpPreparationLocationId = null;
        } else {
          _tmpPreparationLocationId = _cursor.getString(_cursorIndexOfPreparationLocationId);
        }
        final String _tmpCreatedOrderId;
        if (_cursor.isNull(_cursorIndexOfCreatedOrderId)) {
          _tmpCreatedOrderId = null;
        } else {
          _tmpCreatedOrderId = _cursor.getString(_cursorIndexOfCreatedOrderId);
        }
        _result = new DineInCartItem(_tmpDineInCartItemId,_tmpId,_tmpMenuId,_tmpResId,_tmpMenuName,_tmpMenuType,_tmpMenuSize,_tmpMenuPrice,_tmpAddonName,_tmpAddonPrice,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpUpdaterId,_tmpSentToKitchen,_tmpInstructionPrice,_tmpIngredientsPrice,_tmpOrderId,_tmpOrderSplitId,_tmpPreparationLocationId,_tmpCreatedOrderId);
      } else {
        // Null means no row has this key, for example after delete or nukeTable has removed it.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns every cart row whose id column equals the argument. This id column is separate from
   * the dineInCartItemId key, so several rows can share it. No match gives an empty list.
   */
  @Override
  public List<DineInCartItem> getDineInCartItemFromOrderItem(final int orderItemId) {
    // Filters on the id column, the second column in insert order, not on the key.
    final String _sql = "SELECT * FROM dineincartitem WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(1, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderItemId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfDineInCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "dineInCartItemId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "res_id");
      final int _cursorIndexOfMenuName = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_name");
      final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_type");
      final int _cursorIndexOfMenuSize = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_size");
      final int _cursorIndexOfMenuPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Menu_price");
      final int _cursorIndexOfAddonName = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_name");
      final int _cursorIndexOfAddonPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMainAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAddons");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final int _cursorIndexOfSentToKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_kitchen");
      final int _cursorIndexOfInstructionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction_price");
      final int _cursorIndexOfIngredientsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients_price");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderSplitId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spilt_id");
      final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
      final int _cursorIndexOfCreatedOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_order_id");
      // Sized from the cursor's row count before the rows are read, as in getAll.
      final List<DineInCartItem> _result = new ArrayList<DineInCartItem>(_cursor.getCount());
      // Every matching row is visited. Example: three rows with id 40 give a list of three items,
      // in the order the cursor returns them.
      while(_cursor.moveToNext()) {
        final DineInCartItem _item;
        final int _tmpDineInCartItemId;
        _tmpDineInCartItemId = _cursor.getInt(_cursorIndexOfDineInCartItemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final int _tmpResId;
        _tmpResId = _cursor.getInt(_cursorIndexOfResId);
        final String _tmpMenuName;
        if (_cursor.isNull(_cursorIndexOfMenuName)) {
          _tmpMenuName = null;
        } else {
          _tmpMenuName = _cursor.getString(_cursorIndexOfMenuName);
        }
        final String _tmpMenuType;
        if (_cursor.isNull(_cursorIndexOfMenuType)) {
          _tmpMenuType = null;
        } else {
          _tmpMenuType = _cursor.getString(_cursorIndexOfMenuType);
        }
        final String _tmpMenuSize;
        if (_cursor.isNull(_cursorIndexOfMenuSize)) {
          _tmpMenuSize = null;
        } else {
          _tmpMenuSize = _cursor.getString(_cursorIndexOfMenuSize);
        }
        final float _tmpMenuPrice;
        _tmpMenuPrice = _cursor.getFloat(_cursorIndexOfMenuPrice);
        final String _tmpAddonName;
        if (_cursor.isNull(_cursorIndexOfAddonName)) {
          _tmpAddonName = null;
        } else {
          _tmpAddonName = _cursor.getString(_cursorIndexOfAddonName);
        }
        final float _tmpAddonPrice;
        _tmpAddonPrice = _cursor.getFloat(_cursorIndexOfAddonPrice);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final float _tmpTotal;
        _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
        final String _tmpInstruction;
        if (_cursor.isNull(_cursorIndexOfInstruction)) {
          _tmpInstruction = null;
        } else {
          _tmpInstruction = _cursor.getString(_cursorIndexOfInstruction);
        }
        final String _tmpMainAddons;
        if (_cursor.isNull(_cursorIndexOfMainAddons)) {
          _tmpMainAddons = null;
        } else {
          _tmpMainAddons = _cursor.getString(_cursorIndexOfMainAddons);
        }
        final String _tmpUpdaterId;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdaterId = null;
        } else {
          _tmpUpdaterId = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        final boolean _tmpSentToKitchen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToKitchen);
        _tmpSentToKitchen = _tmp != 0;
        final float _tmpInstructionPrice;
        _tmpInstructionPrice = _cursor.getFloat(_cursorIndexOfInstructionPrice);
        final float _tmpIngredientsPrice;
        _tmpIngredientsPrice = _cursor.getFloat(_cursorIndexOfIngredientsPrice);
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrderSplitId;
        if (_cursor.isNull(_cursorIndexOfOrderSplitId)) {
          _tmpOrderSplitId = null;
        } else {
          _tmpOrderSplitId = _cursor.getString(_cursorIndexOfOrderSplitId);
        }
        final String _tmpPreparationLocationId;
        if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
          _tmpPreparationLocationId = null;
        } else {
          _tmpPreparationLocationId = _cursor.getString(_cursorIndexOfPreparationLocationId);
        }
        final String _tmpCreatedOrderId;
        if (_cursor.isNull(_cursorIndexOfCreatedOrderId)) {
          _tmpCreatedOrderId = null;
        } else {
          _tmpCreatedOrderId = _cursor.getString(_cursorIndexOfCreatedOrderId);
        }
        _item = new DineInCartItem(_tmpDineInCartItemId,_tmpId,_tmpMenuId,_tmpResId,_tmpMenuName,_tmpMenuType,_tmpMenuSize,_tmpMenuPrice,_tmpAddonName,_tmpAddonPrice,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpUpdaterId,_tmpSentToKitchen,_tmpInstructionPrice,_tmpIngredientsPrice,_tmpOrderId,_tmpOrderSplitId,_tmpPreparationLocationId,_tmpCreatedOrderId);
        // Each matching row is added as its own object. Rows that share an id stay separate items
        // with their own keys.
        _result.add(_item);
      }
      // An empty list, never null, comes back when nothing matches.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Runs the same query as getDineInCartItemFromOrderItem but keeps only the first row. It returns
   * null when no row has that id.
   */
  @Override
  public DineInCartItem getDineInCartItemFromOrderItemId(final int orderItemId) {
    // This is the same SQL as the list variant. Only the handling of the cursor differs.
    final String _sql = "SELECT * FROM dineincartitem WHERE id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(1, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, orderItemId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _cursorIndexOfDineInCartItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "dineInCartItemId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfMenuId = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_id");
      final int _cursorIndexOfResId = CursorUtil.getColumnIndexOrThrow(_cursor, "res_id");
      final int _cursorIndexOfMenuName = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_name");
      final int _cursorIndexOfMenuType = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_type");
      final int _cursorIndexOfMenuSize = CursorUtil.getColumnIndexOrThrow(_cursor, "menu_size");
      final int _cursorIndexOfMenuPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Menu_price");
      final int _cursorIndexOfAddonName = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_name");
      final int _cursorIndexOfAddonPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "Addon_price");
      final int _cursorIndexOfQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "quantity");
      final int _cursorIndexOfTotal = CursorUtil.getColumnIndexOrThrow(_cursor, "Total");
      final int _cursorIndexOfInstruction = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction");
      final int _cursorIndexOfMainAddons = CursorUtil.getColumnIndexOrThrow(_cursor, "mainAddons");
      final int _cursorIndexOfUpdaterId = CursorUtil.getColumnIndexOrThrow(_cursor, "updater_id");
      final int _cursorIndexOfSentToKitchen = CursorUtil.getColumnIndexOrThrow(_cursor, "sent_to_kitchen");
      final int _cursorIndexOfInstructionPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "instruction_price");
      final int _cursorIndexOfIngredientsPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "ingredients_price");
      final int _cursorIndexOfOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_id");
      final int _cursorIndexOfOrderSplitId = CursorUtil.getColumnIndexOrThrow(_cursor, "order_spilt_id");
      final int _cursorIndexOfPreparationLocationId = CursorUtil.getColumnIndexOrThrow(_cursor, "preparation_location_id");
      final int _cursorIndexOfCreatedOrderId = CursorUtil.getColumnIndexOrThrow(_cursor, "created_order_id");
      final DineInCartItem _result;
      // When several rows share the id, only the first is returned. Callers that need all of them
      // should use the list variant instead.
      if(_cursor.moveToFirst()) {
        final int _tmpDineInCartItemId;
        _tmpDineInCartItemId = _cursor.getInt(_cursorIndexOfDineInCartItemId);
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpMenuId;
        _tmpMenuId = _cursor.getInt(_cursorIndexOfMenuId);
        final int _tmpResId;
        _tmpResId = _cursor.getInt(_cursorIndexOfResId);
        final String _tmpMenuName;
        if (_cursor.isNull(_cursorIndexOfMenuName)) {
          _tmpMenuName = null;
        } else {
          _tmpMenuName = _cursor.getString(_cursorIndexOfMenuName);
        }
        final String _tmpMenuType;
        if (_cursor.isNull(_cursorIndexOfMenuType)) {
          _tmpMenuType = null;
        } else {
          _tmpMenuType = _cursor.getString(_cursorIndexOfMenuType);
        }
        final String _tmpMenuSize;
        if (_cursor.isNull(_cursorIndexOfMenuSize)) {
          _tmpMenuSize = null;
        } else {
          _tmpMenuSize = _cursor.getString(_cursorIndexOfMenuSize);
        }
        final float _tmpMenuPrice;
        _tmpMenuPrice = _cursor.getFloat(_cursorIndexOfMenuPrice);
        final String _tmpAddonName;
        if (_cursor.isNull(_cursorIndexOfAddonName)) {
          _tmpAddonName = null;
        } else {
          _tmpAddonName = _cursor.getString(_cursorIndexOfAddonName);
        }
        final float _tmpAddonPrice;
        _tmpAddonPrice = _cursor.getFloat(_cursorIndexOfAddonPrice);
        final int _tmpQuantity;
        _tmpQuantity = _cursor.getInt(_cursorIndexOfQuantity);
        final float _tmpTotal;
        _tmpTotal = _cursor.getFloat(_cursorIndexOfTotal);
        final String _tmpInstruction;
        if (_cursor.isNull(_cursorIndexOfInstruction)) {
          _tmpInstruction = null;
        } else {
          _tmpInstruction = _cursor.getString(_cursorIndexOfInstruction);
        }
        final String _tmpMainAddons;
        if (_cursor.isNull(_cursorIndexOfMainAddons)) {
          _tmpMainAddons = null;
        } else {
          _tmpMainAddons = _cursor.getString(_cursorIndexOfMainAddons);
        }
        final String _tmpUpdaterId;
        if (_cursor.isNull(_cursorIndexOfUpdaterId)) {
          _tmpUpdaterId = null;
        } else {
          _tmpUpdaterId = _cursor.getString(_cursorIndexOfUpdaterId);
        }
        final boolean _tmpSentToKitchen;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSentToKitchen);
        _tmpSentToKitchen = _tmp != 0;
        final float _tmpInstructionPrice;
        _tmpInstructionPrice = _cursor.getFloat(_cursorIndexOfInstructionPrice);
        final float _tmpIngredientsPrice;
        _tmpIngredientsPrice = _cursor.getFloat(_cursorIndexOfIngredientsPrice);
        final String _tmpOrderId;
        if (_cursor.isNull(_cursorIndexOfOrderId)) {
          _tmpOrderId = null;
        } else {
          _tmpOrderId = _cursor.getString(_cursorIndexOfOrderId);
        }
        final String _tmpOrderSplitId;
        if (_cursor.isNull(_cursorIndexOfOrderSplitId)) {
          _tmpOrderSplitId = null;
        } else {
          _tmpOrderSplitId = _cursor.getString(_cursorIndexOfOrderSplitId);
        }
        final String _tmpPreparationLocationId;
        if (_cursor.isNull(_cursorIndexOfPreparationLocationId)) {
          _tmpPreparationLocationId = null;
        } else {
          _tmpPreparationLocationId = _cursor.getString(_cursorIndexOfPreparationLocationId);
        }
        final String _tmpCreatedOrderId;
        if (_cursor.isNull(_cursorIndexOfCreatedOrderId)) {
          _tmpCreatedOrderId = null;
        } else {
          _tmpCreatedOrderId = _cursor.getString(_cursorIndexOfCreatedOrderId);
        }
        _result = new DineInCartItem(_tmpDineInCartItemId,_tmpId,_tmpMenuId,_tmpResId,_tmpMenuName,_tmpMenuType,_tmpMenuSize,_tmpMenuPrice,_tmpAddonName,_tmpAddonPrice,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpUpdaterId,_tmpSentToKitchen,_tmpInstructionPrice,_tmpIngredientsPrice,_tmpOrderId,_tmpOrderSplitId,_tmpPreparationLocationId,_tmpCreatedOrderId);
      } else {
        // Null signals that no row carries this id value.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns the total quantity in the cart for one menu id, added up across all its rows, sizes
   * and add-ons.
   */
  @Override
  public int getMenuItemCartCounts(final int menuId) {
    // Example: two rows for menu 7 with quantities 2 and 3 give 5. The aggregate always returns
    // one row, which holds NULL when no row has that menu id.
    final String _sql = "SELECT (SUM(quantity)) FROM dineincartitem WHERE menu_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(1, _sql);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, menuId);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _result;
      // The single aggregate row is always present, so the value read below comes from it.
      if(_cursor.moveToFirst()) {
        // Reads the sum at position 0 as int. With no matching rows the stored value is NULL.
        _result = _cursor.getInt(0);
      } else {
        // Falls back to 0 when the cursor has no row.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns one res_id found in the cart, or 0 when the cart is empty.
   */
  @Override
  public int getRestaurantId() {
    // GROUP BY reduces the rows to one per distinct res_id, and LIMIT 1 keeps one of those groups.
    // There is no ORDER BY, so when the cart holds several restaurant ids the one returned is not
    // fixed. On an empty table GROUP BY produces no rows.
    final String _sql = "SELECT res_id FROM dineincartitem GROUP BY res_id LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(0, _sql);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement, null);
    try {
      final int _result;
      // Moving to the first row fails only when the table is empty, since grouping leaves no row
      // to return.
      if(_cursor.moveToFirst()) {
        // Reads res_id at position 0, the only column selected.
        _result = _cursor.getInt(0);
      } else {
        // 0 stands for an empty cart here.
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Reports which type converters this class depends on. The empty list means every column is
   * bound and read directly as a number or a string.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
