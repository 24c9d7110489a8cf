package com.alvarix.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

/**
 * A line of the local online-order basket (table CartItem). cartItemId is generated on insert
 * when 0. The column names and order are those of the first commit's CartItemDao_Impl.
 */
@Entity(tableName = "CartItem")
data class CartItem(
    @PrimaryKey(autoGenerate = true)
    var cartItemId: Int = 0,
    var id: Int = 0,
    var menu_id: Int = 0,
    var res_id: Int = 0,
    var menu_name: String? = null,
    var menu_type: String? = null,
    var menu_size: String? = null,
    @ColumnInfo(name = "Menu_price")
    var menu_price: Float = 0f,
    @ColumnInfo(name = "Addon_name")
    var Addon_name: String? = null,
    @ColumnInfo(name = "Addon_price")
    var addon_price: Float = 0f,
    var quantity: Int = 0,
    @ColumnInfo(name = "Total")
    var total: Float = 0f,
    var instruction: String? = null,
    var mainAddons: String? = null,
    var image_url: String? = null,
) {
    /** The same value as Addon_name, under the spelling some callers use. */
    var addon_name: String?
        @Ignore @JvmName("getAddonNameAlias") get() = Addon_name
        @JvmName("setAddonNameAlias") set(value) {
            Addon_name = value
        }
}
