/*
 * Exercises the cart DAO against an in-memory Room database. Three rows are inserted, then the
 * summary, the per-menu count, the restaurant id, the single-item lookup and the variant lookup
 * are read back, and finally the table is emptied.
 */
package com.alvarix.local

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.CartItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class CartItemDaoTest {
    @Test
    fun storesFindsAndSumsCartItems() {
        // allowMainThreadQueries is needed because the DAO is called directly on the test thread.
        val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), AppDatabase::class.java)
            .allowMainThreadQueries().build()
        val dao = db.cartDao()
        dao.insertAll(
            CartItem(menu_id = 3, res_id = 9, menu_size = "Large", quantity = 2, total = 12.5f),
            CartItem(menu_id = 3, res_id = 9, menu_size = "Large", Addon_name = "Cheese", quantity = 1, total = 7f),
            CartItem(menu_id = 4, res_id = 9, menu_size = "Small", quantity = 1, total = 3f),
        )

        val summary = dao.getCartSummary()
        // The quantities add up as 2 + 1 + 1 = 4, and the totals as 12.5 + 7 + 3 = 22.5.
        assertEquals(4, summary.items)
        assertEquals(22.5f, summary.total)
        // Only menu 3's rows count here, with quantities 2 + 1 = 3.
        assertEquals(3, dao.getMenuItemCartCounts(3))
        assertEquals(9, dao.getRestaurantId())
        // the plain item, not the one with an addon
        assertNull(dao.getCartMenuItem(3, "Large").Addon_name)
        // Two of the three rows have menu_id 3.
        assertEquals(2, dao.getMenuVariantItem(3).size)

        dao.deleteAllItems()
        assertEquals(0, dao.getAllCartItems().size)
        db.close()
    }
}
