/*
 * Implements the cart DAO over a Room database. Writes go through three entity adapters and one
 * shared DELETE statement, each run in its own transaction. Reads run a query and map each cursor
 * row to a CartItem, finding columns by name. The adapters and the shared statement are built once
 * in the constructor and reused for every call on the same database. Each method first checks that
 * it is not called from inside a suspending transaction, and each read closes its cursor in a
 * finally block.
 */
package com.alvarix.local.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;

import com.alvarix.model.CartItem;
import com.alvarix.model.CartSummary;

import sqlite.SupportSQLiteStatement;

import dbutil.CursorUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holds no cart data of its own; each call reads or writes the table directly, so a result
 * reflects the table at the moment of the call and may differ right after another write.
 */
public final class CartItemDao_Impl implements CartItemDao {
    /**
     * Database that every adapter and query runs against; it also supplies the begin, success and
     * end calls that wrap each write in a transaction.
     */
    private final RoomDatabase __db;

    /**
     * Holds the INSERT text and the binding of a CartItem into it; insertAll reuses it for every
     * item in every call.
     */
    private final EntityInsertionAdapter<CartItem> __insertionAdapterOfCartItem;

    /**
     * Deletes by primary key only, so every field of the passed item except cartItemId is ignored.
     */
    private final EntityDeletionOrUpdateAdapter<CartItem> __deletionAdapterOfCartItem;

    /**
     * Rewrites all columns of the row whose cartItemId equals the item's own cartItemId.
     */
    private final EntityDeletionOrUpdateAdapter<CartItem> __updateAdapterOfCartItem;

    /**
     * Pooled statement for nukeTable, acquired before each run and released after it so the
     * prepared DELETE can be reused instead of rebuilt.
     */
    private final SharedSQLiteStatement __preparedStmtOfNukeTable;

    /**
     * Builds every adapter up front; each one pairs its SQL text with a bind method, and all write
     * to the database passed in here.
     */
    public CartItemDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // Anonymous subclass: createQuery gives the statement text and bind fills its placeholders
        // from one CartItem.
        this.__insertionAdapterOfCartItem = new EntityInsertionAdapter<CartItem>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR ABORT makes a constraint conflict abort the statement and throw, and
                // inside insertAll's transaction that rolls back the whole batch. nullif(?, 0)
                // turns a cartItemId of 0 into NULL, so an item never stored before passes NULL
                // for the key instead of 0, while a key of 12 is passed through as 12.
                return "INSERT OR ABORT INTO `CartItem` (`cartItemId`,`id`,`menu_id`,`res_id`,`menu_name`,`menu_type`,`menu_size`,`Menu_price`,`Addon_name`,`Addon_price`,`quantity`,`Total`,`instruction`,`mainAddons`,`image_url`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Positions must follow the column order in createQuery exactly, 1 for cartItemId
            // through 15 for image_url; SQLite stores values by placeholder, so a swapped position
            // puts data in the wrong column, often without any error.
            @Override
            public void bind(SupportSQLiteStatement stmt, CartItem entity) {
                // The four id fields are bound with no null check, unlike the String fields below.
                stmt.bindLong(1, entity.getCartItemId());
                stmt.bindLong(2, entity.getId());
                stmt.bindLong(3, entity.getMenu_id());
                stmt.bindLong(4, entity.getRes_id());
                // Each String field binds SQL NULL when it is null, so a missing value is stored
                // as NULL rather than as an empty string; queries that test Addon_name therefore
                // check for both.
                if (entity.getMenu_name() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getMenu_name());
                }
                if (entity.getMenu_type() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getMenu_type());
                }
                if (entity.getMenu_size() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getMenu_size());
                }
                // Positions 8, 10 and 12 carry the menu price, the add-on price and the line
                // total, which getCartSummary later sums.
                stmt.x(entity.getMenu_price(), 8);
                if (entity.getAddon_name() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getAddon_name());
                }
                stmt.x(entity.getAddon_price(), 10);
                // Quantity goes to position 11; getMenuItemCartCounts and getCartSummary both sum
                // this column.
                stmt.bindLong(11, entity.getQuantity());
                stmt.x(entity.getTotal(), 12);
                if (entity.getInstruction() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getInstruction());
                }
                if (entity.getMainAddons() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.getMainAddons());
                }
                if (entity.getImage_url() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.getImage_url());
                }
            }
        };
        this.__deletionAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `CartItem` WHERE `cartItemId` = ?";
            }

            // Only the key is bound; if no row has this cartItemId, nothing is deleted and no
            // error is raised.
            @Override
            public void bind(SupportSQLiteStatement stmt, CartItem entity) {
                stmt.bindLong(1, entity.getCartItemId());
            }
        };
        this.__updateAdapterOfCartItem = new EntityDeletionOrUpdateAdapter<CartItem>(__db) {
            @Override
            public String createQuery() {
                // UPDATE OR ABORT sets all fifteen columns, the key included, on the row matched
                // by the WHERE placeholder; a constraint conflict aborts the statement and throws.
                return "UPDATE OR ABORT `CartItem` SET `cartItemId` = ?,`id` = ?,`menu_id` = ?,`res_id` = ?,`menu_name` = ?,`menu_type` = ?,`menu_size` = ?,`Menu_price` = ?,`Addon_name` = ?,`Addon_price` = ?,`quantity` = ?,`Total` = ?,`instruction` = ?,`mainAddons` = ?,`image_url` = ? WHERE `cartItemId` = ?";
            }

            // Positions 1 to 15 mirror the insert binding above; position 16 is the WHERE key, so
            // any column added to the table needs a change in both bind methods and both SQL
            // strings.
            @Override
            public void bind(SupportSQLiteStatement stmt, CartItem entity) {
                stmt.bindLong(1, entity.getCartItemId());
                stmt.bindLong(2, entity.getId());
                stmt.bindLong(3, entity.getMenu_id());
                stmt.bindLong(4, entity.getRes_id());
                if (entity.getMenu_name() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, entity.getMenu_name());
                }
                if (entity.getMenu_type() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, entity.getMenu_type());
                }
                if (entity.getMenu_size() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, entity.getMenu_size());
                }
                stmt.x(entity.getMenu_price(), 8);
                if (entity.getAddon_name() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, entity.getAddon_name());
                }
                stmt.x(entity.getAddon_price(), 10);
                stmt.bindLong(11, entity.getQuantity());
                stmt.x(entity.getTotal(), 12);
                if (entity.getInstruction() == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, entity.getInstruction());
                }
                if (entity.getMainAddons() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.getMainAddons());
                }
                if (entity.getImage_url() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.getImage_url());
                }
                // The same cartItemId fills the WHERE clause, so the row is found by the key it
                // already has; an item with no stored row changes nothing and is not inserted.
                stmt.bindLong(16, entity.getCartItemId());
            }
        };
        // Removes every row; the SQL has no placeholders, so the statement needs no binding before
        // each run.
        this.__preparedStmtOfNukeTable = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM cartitem";
                return _query;
            }
        };
    }

    /**
     * Runs the delete in a transaction so the change commits only if handle returns normally.
     */
    @Override
    public void delete(CartItem cartItem) {
        // Room check that throws if this blocking call is made from inside a suspending
        // transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfCartItem.handle(cartItem);
            // Marking success before endTransaction is what commits; if handle throws, this line
            // is skipped and endTransaction rolls the change back.
            __db.setTransactionSuccessful();
        } finally {
            // endTransaction runs in finally on every path, so the transaction is always closed,
            // either committed or rolled back.
            __db.endTransaction();
        }
    }

    /**
     * Inserts all given items in one transaction: either every row is stored, or after the first
     * failure none of them are. An empty argument list inserts nothing and commits an empty
     * transaction.
     */
    @Override
    public void insertAll(CartItem... cartItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The adapter binds and runs the INSERT once per item, in argument order.
            __insertionAdapterOfCartItem.insert(cartItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Clears the table with the shared statement; unlike the adapter writes, it acquires the
     * statement before it opens the transaction.
     */
    @Override
    public void nukeTable() {
        __db.assertNotSuspendingTransaction();
        // Acquired outside the transaction, so the outer finally can release it even if
        // beginTransaction throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfNukeTable.acquire();
        try {
            __db.beginTransaction();
            try {
                _stmt.y();
                // Reached only if the DELETE completes; otherwise endTransaction rolls it back and
                // the table keeps its rows.
                __db.setTransactionSuccessful();
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Release runs on every path and returns the statement to the shared slot for the next
            // nukeTable call.
            __preparedStmtOfNukeTable.release(_stmt);
        }
    }

    /**
     * Writes every column of the passed item back to its stored row; a row that is not in the
     * table stays absent.
     */
    @Override
    public void update(CartItem addressItem) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the item and runs the UPDATE; if it fails, the success mark below is
            // skipped and nothing is committed.
            __updateAdapterOfCartItem.handle(addressItem);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Reads the whole table into a list, one CartItem per row; the SQL has no ORDER BY, so the
     * list order is whatever SQLite returns.
     */
    @Override
    public List<CartItem> getAll() {
        final String _sql = "SELECT * FROM CartItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(0, _sql);
        __db.assertNotSuspendingTransaction();
        // The second argument is null, so no cancellation signal is passed and the query runs to
        // completion.
        final Cursor _cursor = __db.query(_statement, null);
        try {
            // Indices are found by column name once, before the loop, so the mapping does not
            // depend on the column order that SELECT * produces.
            final int _cursorIndexOfCartItemId = CursorUtil.n(_cursor, "cartItemId");
            final int _cursorIndexOfId = CursorUtil.n(_cursor, "id");
            final int _cursorIndexOfMenuId = CursorUtil.n(_cursor, "menu_id");
            final int _cursorIndexOfResId = CursorUtil.n(_cursor, "res_id");
            final int _cursorIndexOfMenuName = CursorUtil.n(_cursor, "menu_name");
            final int _cursorIndexOfMenuType = CursorUtil.n(_cursor, "menu_type");
            final int _cursorIndexOfMenuSize = CursorUtil.n(_cursor, "menu_size");
            final int _cursorIndexOfMenuPrice = CursorUtil.n(_cursor, "Menu_price");
            final int _cursorIndexOfAddonName = CursorUtil.n(_cursor, "Addon_name");
            final int _cursorIndexOfAddonPrice = CursorUtil.n(_cursor, "Addon_price");
            final int _cursorIndexOfQuantity = CursorUtil.n(_cursor, "quantity");
            final int _cursorIndexOfTotal = CursorUtil.n(_cursor, "Total");
            final int _cursorIndexOfInstruction = CursorUtil.n(_cursor, "instruction");
            final int _cursorIndexOfMainAddons = CursorUtil.n(_cursor, "mainAddons");
            final int _cursorIndexOfImageUrl = CursorUtil.n(_cursor, "image_url");
            // Sized to the row count so adding rows never grows the list; an empty table gives an
            // empty list, never null.
            final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
            // moveToNext starts before the first row, so the loop visits each row once and is
            // skipped entirely when there are none.
            while (_cursor.moveToNext()) {
                final CartItem _item;
                final int _tmpCartItemId;
                // Integer columns are read with no null check and passed to CartItem as ints.
                _tmpCartItemId = _cursor.getInt(_cursorIndexOfCartItemId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpMenu_id;
                _tmpMenu_id = _cursor.getInt(_cursorIndexOfMenuId);
                final int _tmpRes_id;
                _tmpRes_id = _cursor.getInt(_cursorIndexOfResId);
                final String _tmpMenu_name;
                // Each String column is tested with isNull first, so a stored SQL NULL comes back
                // as Java null.
                if (_cursor.isNull(_cursorIndexOfMenuName)) {
                    _tmpMenu_name = null;
                } else {
                    _tmpMenu_name = _cursor.getString(_cursorIndexOfMenuName);
                }
                final String _tmpMenu_type;
                if (_cursor.isNull(_cursorIndexOfMenuType)) {
                    _tmpMenu_type = null;
                } else {
                    _tmpMenu_type = _cursor.getString(_cursorIndexOfMenuType);
                }
                final String _tmpMenu_size;
                if (_cursor.isNull(_cursorIndexOfMenuSize)) {
                    _tmpMenu_size = null;
                } else {
                    _tmpMenu_size = _cursor.getString(_cursorIndexOfMenuSize);
                }
                final float _tmpMenu_price;
                // Prices and the total are read as float.
                _tmpMenu_price = _cursor.getFloat(_cursorIndexOfMenuPrice);
                final String _tmpAddon_name;
                if (_cursor.isNull(_cursorIndexOfAddonName)) {
                    _tmpAddon_name = null;
                } else {
                    _tmpAddon_name = _cursor.getString(_cursorIndexOfAddonName);
                }
                final float _tmpAddon_price;
                _tmpAddon_price = _cursor.getFloat(_cursorIndexOfAddonPrice);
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
                final String _tmpImage_url;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImage_url = null;
                } else {
                    _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                }
                // Arguments must follow the CartItem constructor's parameter order, which here
                // matches the insert column order: cartItemId first and image_url last.
                _item = new CartItem(_tmpCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpImage_url);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing in finally frees the cursor even when mapping a row throws.
            _cursor.close();
            _statement.h();
        }
    }

    /**
     * Returns every cart row for one menu item, whatever its size or add-on: menu 7 added once
     * plain and once with an add-on gives two rows. An id with no rows gives an empty list.
     */
    @Override
    public List<CartItem> getMenuVariantItem(int menuId) {
        final String _sql = "SELECT * FROM cartitem WHERE menu_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(1, _sql);
        int _argIndex = 1;
        // menuId is bound at the query's only placeholder rather than joined into the SQL text.
        _statement.bindLong(_argIndex, menuId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfCartItemId = CursorUtil.n(_cursor, "cartItemId");
            final int _cursorIndexOfId = CursorUtil.n(_cursor, "id");
            final int _cursorIndexOfMenuId = CursorUtil.n(_cursor, "menu_id");
            final int _cursorIndexOfResId = CursorUtil.n(_cursor, "res_id");
            final int _cursorIndexOfMenuName = CursorUtil.n(_cursor, "menu_name");
            final int _cursorIndexOfMenuType = CursorUtil.n(_cursor, "menu_type");
            final int _cursorIndexOfMenuSize = CursorUtil.n(_cursor, "menu_size");
            final int _cursorIndexOfMenuPrice = CursorUtil.n(_cursor, "Menu_price");
            final int _cursorIndexOfAddonName = CursorUtil.n(_cursor, "Addon_name");
            final int _cursorIndexOfAddonPrice = CursorUtil.n(_cursor, "Addon_price");
            final int _cursorIndexOfQuantity = CursorUtil.n(_cursor, "quantity");
            final int _cursorIndexOfTotal = CursorUtil.n(_cursor, "Total");
            final int _cursorIndexOfInstruction = CursorUtil.n(_cursor, "instruction");
            final int _cursorIndexOfMainAddons = CursorUtil.n(_cursor, "mainAddons");
            final int _cursorIndexOfImageUrl = CursorUtil.n(_cursor, "image_url");
            final List<CartItem> _result = new ArrayList<CartItem>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final CartItem _item;
                final int _tmpCartItemId;
                _tmpCartItemId = _cursor.getInt(_cursorIndexOfCartItemId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpMenu_id;
                _tmpMenu_id = _cursor.getInt(_cursorIndexOfMenuId);
                final int _tmpRes_id;
                _tmpRes_id = _cursor.getInt(_cursorIndexOfResId);
                final String _tmpMenu_name;
                if (_cursor.isNull(_cursorIndexOfMenuName)) {
                    _tmpMenu_name = null;
                } else {
                    _tmpMenu_name = _cursor.getString(_cursorIndexOfMenuName);
                }
                final String _tmpMenu_type;
                if (_cursor.isNull(_cursorIndexOfMenuType)) {
                    _tmpMenu_type = null;
                } else {
                    _tmpMenu_type = _cursor.getString(_cursorIndexOfMenuType);
                }
                final String _tmpMenu_size;
                if (_cursor.isNull(_cursorIndexOfMenuSize)) {
                    _tmpMenu_size = null;
                } else {
                    _tmpMenu_size = _cursor.getString(_cursorIndexOfMenuSize);
                }
                final float _tmpMenu_price;
                _tmpMenu_price = _cursor.getFloat(_cursorIndexOfMenuPrice);
                final String _tmpAddon_name;
                if (_cursor.isNull(_cursorIndexOfAddonName)) {
                    _tmpAddon_name = null;
                } else {
                    _tmpAddon_name = _cursor.getString(_cursorIndexOfAddonName);
                }
                final float _tmpAddon_price;
                _tmpAddon_price = _cursor.getFloat(_cursorIndexOfAddonPrice);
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
                final String _tmpImage_url;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImage_url = null;
                } else {
                    _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                }
                // Same field-to-constructor order as in getAll; a change to CartItem's constructor
                // must be made in every read method.
                _item = new CartItem(_tmpCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpImage_url);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    /**
     * Adds up quantity over every row of this menu item, across sizes and add-ons: rows for menu 7
     * with quantities 2 and 3 give 5.
     */
    @Override
    public int getMenuItemCartCounts(int menuId) {
        final String _sql = "SELECT (SUM(quantity)) FROM cartitem WHERE menu_id=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(1, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, menuId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _result;
            // The aggregate query returns a single row; the else branch returns 0 if the cursor
            // has none.
            if(_cursor.moveToFirst()) {
                // Column 0 is the SUM expression, which has no alias, so it is read by position.
                _result = _cursor.getInt(0);
            } else {
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    /**
     * Totals the whole cart in one query: items is the sum of quantity and total is the sum of
     * Total. Rows with quantity 2 and Total 10.0 and with quantity 1 and Total 4.5 give items 3
     * and total 14.5.
     */
    @Override
    public CartSummary getCartSummary() {
        final String _sql = "SELECT SUM(quantity) as items, SUM(Total) as total FROM CartItem";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(0, _sql);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final CartSummary _result;
            if(_cursor.moveToFirst()) {
                // The CartSummary fields are set directly after construction.
                _result = new CartSummary();
                // Columns are read by position, 0 for items and 1 for total, in SELECT order;
                // reordering the SQL would swap the two values.
                _result.items = _cursor.getInt(0);
                _result.total = _cursor.getFloat(1);
            } else {
                // Returns null only when the cursor has no row, so callers need a null check.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    /**
     * Looks up one row by its key; returns null when no row has that cartItemId.
     */
    @Override
    public CartItem getCartItem(int cartItemId) {
        final String _sql = "SELECT * FROM cartitem WHERE cartItemId=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(1, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, cartItemId);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfCartItemId = CursorUtil.n(_cursor, "cartItemId");
            final int _cursorIndexOfId = CursorUtil.n(_cursor, "id");
            final int _cursorIndexOfMenuId = CursorUtil.n(_cursor, "menu_id");
            final int _cursorIndexOfResId = CursorUtil.n(_cursor, "res_id");
            final int _cursorIndexOfMenuName = CursorUtil.n(_cursor, "menu_name");
            final int _cursorIndexOfMenuType = CursorUtil.n(_cursor, "menu_type");
            final int _cursorIndexOfMenuSize = CursorUtil.n(_cursor, "menu_size");
            final int _cursorIndexOfMenuPrice = CursorUtil.n(_cursor, "Menu_price");
            final int _cursorIndexOfAddonName = CursorUtil.n(_cursor, "Addon_name");
            final int _cursorIndexOfAddonPrice = CursorUtil.n(_cursor, "Addon_price");
            final int _cursorIndexOfQuantity = CursorUtil.n(_cursor, "quantity");
            final int _cursorIndexOfTotal = CursorUtil.n(_cursor, "Total");
            final int _cursorIndexOfInstruction = CursorUtil.n(_cursor, "instruction");
            final int _cursorIndexOfMainAddons = CursorUtil.n(_cursor, "mainAddons");
            final int _cursorIndexOfImageUrl = CursorUtil.n(_cursor, "image_url");
            final CartItem _result;
            // Only the first row is mapped; any further matches are ignored.
            if(_cursor.moveToFirst()) {
                final int _tmpCartItemId;
                _tmpCartItemId = _cursor.getInt(_cursorIndexOfCartItemId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpMenu_id;
                _tmpMenu_id = _cursor.getInt(_cursorIndexOfMenuId);
                final int _tmpRes_id;
                _tmpRes_id = _cursor.getInt(_cursorIndexOfResId);
                final String _tmpMenu_name;
                if (_cursor.isNull(_cursorIndexOfMenuName)) {
                    _tmpMenu_name = null;
                } else {
                    _tmpMenu_name = _cursor.getString(_cursorIndexOfMenuName);
                }
                final String _tmpMenu_type;
                if (_cursor.isNull(_cursorIndexOfMenuType)) {
                    _tmpMenu_type = null;
                } else {
                    _tmpMenu_type = _cursor.getString(_cursorIndexOfMenuType);
                }
                final String _tmpMenu_size;
                if (_cursor.isNull(_cursorIndexOfMenuSize)) {
                    _tmpMenu_size = null;
                } else {
                    _tmpMenu_size = _cursor.getString(_cursorIndexOfMenuSize);
                }
                final float _tmpMenu_price;
                _tmpMenu_price = _cursor.getFloat(_cursorIndexOfMenuPrice);
                final String _tmpAddon_name;
                if (_cursor.isNull(_cursorIndexOfAddonName)) {
                    _tmpAddon_name = null;
                } else {
                    _tmpAddon_name = _cursor.getString(_cursorIndexOfAddonName);
                }
                final float _tmpAddon_price;
                _tmpAddon_price = _cursor.getFloat(_cursorIndexOfAddonPrice);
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
                final String _tmpImage_url;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImage_url = null;
                } else {
                    _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                }
                _result = new CartItem(_tmpCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpImage_url);
            } else {
                // No matching row gives null, not an empty CartItem.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    /**
     * Finds the plain variant of a menu item in one size, where Addon_name is NULL or empty. With
     * two rows for menu 7 in size Large, one without an add-on and one with, menuId 7 and Large
     * return the one without.
     */
    @Override
    public CartItem getCartMenuItem(int menuId, String menuSize) {
        final String _sql = "SELECT * FROM cartitem WHERE menu_id=? AND menu_size=? AND (Addon_name is null or Addon_name= '') ";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(2, _sql);
        // Two placeholders: 1 is menuId and 2 is menuSize, in the order they appear in the SQL.
        int _argIndex = 1;
        _statement.bindLong(_argIndex, menuId);
        _argIndex = 2;
        // A null menuSize binds SQL NULL, and menu_size = NULL is never true in SQL, so such a
        // call matches no row and returns null.
        if (menuSize == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, menuSize);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfCartItemId = CursorUtil.n(_cursor, "cartItemId");
            final int _cursorIndexOfId = CursorUtil.n(_cursor, "id");
            final int _cursorIndexOfMenuId = CursorUtil.n(_cursor, "menu_id");
            final int _cursorIndexOfResId = CursorUtil.n(_cursor, "res_id");
            final int _cursorIndexOfMenuName = CursorUtil.n(_cursor, "menu_name");
            final int _cursorIndexOfMenuType = CursorUtil.n(_cursor, "menu_type");
            final int _cursorIndexOfMenuSize = CursorUtil.n(_cursor, "menu_size");
            final int _cursorIndexOfMenuPrice = CursorUtil.n(_cursor, "Menu_price");
            final int _cursorIndexOfAddonName = CursorUtil.n(_cursor, "Addon_name");
            final int _cursorIndexOfAddonPrice = CursorUtil.n(_cursor, "Addon_price");
            final int _cursorIndexOfQuantity = CursorUtil.n(_cursor, "quantity");
            final int _cursorIndexOfTotal = CursorUtil.n(_cursor, "Total");
            final int _cursorIndexOfInstruction = CursorUtil.n(_cursor, "instruction");
            final int _cursorIndexOfMainAddons = CursorUtil.n(_cursor, "mainAddons");
            final int _cursorIndexOfImageUrl = CursorUtil.n(_cursor, "image_url");
            final CartItem _result;
            // The SQL has no ORDER BY, so if several plain rows match, which one is returned is
            // not fixed.
            if(_cursor.moveToFirst()) {
                final int _tmpCartItemId;
                _tmpCartItemId = _cursor.getInt(_cursorIndexOfCartItemId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpMenu_id;
                _tmpMenu_id = _cursor.getInt(_cursorIndexOfMenuId);
                final int _tmpRes_id;
                _tmpRes_id = _cursor.getInt(_cursorIndexOfResId);
                final String _tmpMenu_name;
                if (_cursor.isNull(_cursorIndexOfMenuName)) {
                    _tmpMenu_name = null;
                } else {
                    _tmpMenu_name = _cursor.getString(_cursorIndexOfMenuName);
                }
                final String _tmpMenu_type;
                if (_cursor.isNull(_cursorIndexOfMenuType)) {
                    _tmpMenu_type = null;
                } else {
                    _tmpMenu_type = _cursor.getString(_cursorIndexOfMenuType);
                }
                final String _tmpMenu_size;
                if (_cursor.isNull(_cursorIndexOfMenuSize)) {
                    _tmpMenu_size = null;
                } else {
                    _tmpMenu_size = _cursor.getString(_cursorIndexOfMenuSize);
                }
                final float _tmpMenu_price;
                _tmpMenu_price = _cursor.getFloat(_cursorIndexOfMenuPrice);
                final String _tmpAddon_name;
                if (_cursor.isNull(_cursorIndexOfAddonName)) {
                    _tmpAddon_name = null;
                } else {
                    _tmpAddon_name = _cursor.getString(_cursorIndexOfAddonName);
                }
                final float _tmpAddon_price;
                _tmpAddon_price = _cursor.getFloat(_cursorIndexOfAddonPrice);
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
                final String _tmpImage_url;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImage_url = null;
                } else {
                    _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                }
                _result = new CartItem(_tmpCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpImage_url);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    /**
     * Like getCartMenuItem but with no add-on filter, so the row returned for this menu and size
     * may or may not carry an add-on.
     */
    @Override
    public CartItem getCartAddonMenuItem(int menuId, String menuSize) {
        final String _sql = "SELECT * FROM cartitem WHERE menu_id=? AND menu_size=?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(2, _sql);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, menuId);
        _argIndex = 2;
        // A null menuSize matches no row here either, for the same SQL NULL comparison reason.
        if (menuSize == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, menuSize);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _cursorIndexOfCartItemId = CursorUtil.n(_cursor, "cartItemId");
            final int _cursorIndexOfId = CursorUtil.n(_cursor, "id");
            final int _cursorIndexOfMenuId = CursorUtil.n(_cursor, "menu_id");
            final int _cursorIndexOfResId = CursorUtil.n(_cursor, "res_id");
            final int _cursorIndexOfMenuName = CursorUtil.n(_cursor, "menu_name");
            final int _cursorIndexOfMenuType = CursorUtil.n(_cursor, "menu_type");
            final int _cursorIndexOfMenuSize = CursorUtil.n(_cursor, "menu_size");
            final int _cursorIndexOfMenuPrice = CursorUtil.n(_cursor, "Menu_price");
            final int _cursorIndexOfAddonName = CursorUtil.n(_cursor, "Addon_name");
            final int _cursorIndexOfAddonPrice = CursorUtil.n(_cursor, "Addon_price");
            final int _cursorIndexOfQuantity = CursorUtil.n(_cursor, "quantity");
            final int _cursorIndexOfTotal = CursorUtil.n(_cursor, "Total");
            final int _cursorIndexOfInstruction = CursorUtil.n(_cursor, "instruction");
            final int _cursorIndexOfMainAddons = CursorUtil.n(_cursor, "mainAddons");
            final int _cursorIndexOfImageUrl = CursorUtil.n(_cursor, "image_url");
            final CartItem _result;
            // Only the first matching row becomes a CartItem; other rows for the same menu and
            // size, such as ones with different add-ons, are not returned.
            if(_cursor.moveToFirst()) {
                final int _tmpCartItemId;
                _tmpCartItemId = _cursor.getInt(_cursorIndexOfCartItemId);
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final int _tmpMenu_id;
                _tmpMenu_id = _cursor.getInt(_cursorIndexOfMenuId);
                final int _tmpRes_id;
                _tmpRes_id = _cursor.getInt(_cursorIndexOfResId);
                final String _tmpMenu_name;
                if (_cursor.isNull(_cursorIndexOfMenuName)) {
                    _tmpMenu_name = null;
                } else {
                    _tmpMenu_name = _cursor.getString(_cursorIndexOfMenuName);
                }
                final String _tmpMenu_type;
                if (_cursor.isNull(_cursorIndexOfMenuType)) {
                    _tmpMenu_type = null;
                } else {
                    _tmpMenu_type = _cursor.getString(_cursorIndexOfMenuType);
                }
                final String _tmpMenu_size;
                if (_cursor.isNull(_cursorIndexOfMenuSize)) {
                    _tmpMenu_size = null;
                } else {
                    _tmpMenu_size = _cursor.getString(_cursorIndexOfMenuSize);
                }
                final float _tmpMenu_price;
                _tmpMenu_price = _cursor.getFloat(_cursorIndexOfMenuPrice);
                final String _tmpAddon_name;
                if (_cursor.isNull(_cursorIndexOfAddonName)) {
                    _tmpAddon_name = null;
                } else {
                    _tmpAddon_name = _cursor.getString(_cursorIndexOfAddonName);
                }
                final float _tmpAddon_price;
                _tmpAddon_price = _cursor.getFloat(_cursorIndexOfAddonPrice);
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
                final String _tmpImage_url;
                if (_cursor.isNull(_cursorIndexOfImageUrl)) {
                    _tmpImage_url = null;
                } else {
                    _tmpImage_url = _cursor.getString(_cursorIndexOfImageUrl);
                }
                _result = new CartItem(_tmpCartItemId,_tmpId,_tmpMenu_id,_tmpRes_id,_tmpMenu_name,_tmpMenu_type,_tmpMenu_size,_tmpMenu_price,_tmpAddon_name,_tmpAddon_price,_tmpQuantity,_tmpTotal,_tmpInstruction,_tmpMainAddons,_tmpImage_url);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    /**
     * Returns one res_id present in the cart. GROUP BY collapses repeated ids and LIMIT 1 keeps
     * one group, so a cart holding only restaurant 4 gives 4, while a cart mixing 4 and 9 gives
     * just one of them.
     */
    @Override
    public int getRestaurantId() {
        final String _sql = "SELECT res_id FROM cartitem GROUP BY res_id LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.a(0, _sql);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = __db.query(_statement, null);
        try {
            final int _result;
            if(_cursor.moveToFirst()) {
                _result = _cursor.getInt(0);
            } else {
                // An empty cart has no group and gives 0, which a caller cannot tell apart from a
                // stored res_id of 0.
                _result = 0;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.h();
        }
    }

    /**
     * Returns an empty list because none of this DAO's columns needs a type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
