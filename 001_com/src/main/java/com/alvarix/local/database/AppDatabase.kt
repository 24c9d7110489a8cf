package com.alvarix.local.database

import com.alvarix.base.MyApp
import com.alvarix.model.Menu

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.alvarix.local.dao.CartItemDao
import com.alvarix.local.dao.DineInCartItemDao
import com.alvarix.local.entity.DineInCartItem
import com.alvarix.model.CartItem

@Database(entities = [CartItem::class, DineInCartItem::class], version = 1, exportSchema = false)
abstract class AppDatabase : RoomDatabase() {
    abstract fun cartDao(): CartItemDao

    abstract fun dineInCartItemDao(): DineInCartItemDao

    companion object {
        @Volatile
        private var instance: AppDatabase? = null

        /** One database per process; the screens read the cart from the main thread. */
        fun getDatabase(context: Context): AppDatabase = instance ?: synchronized(this) {
            instance ?: Room.databaseBuilder(context.applicationContext, AppDatabase::class.java, "alvarix_db")
                .allowMainThreadQueries()
                .build()
                .also { instance = it }
        }

        /** The basket row of this menu in the given size that has no add-ons (the item sheet adds to it), or null. */
        fun dbCartItem(menu: Menu, menuSize: String?): CartItem? =
            MyApp.appdataBase().cartDao().getCartMenuItem(menu.id, menuSize ?: "")
    }
}
