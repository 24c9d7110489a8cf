/*
 * Holds one addon line of an order item, with its prices, quantity and an optional nested Addon,
 * and makes it Parcelable. The Parcel constructor reads the fields in exactly the order
 * writeToParcel writes them: two ints, seven strings, two floats, an int, then a presence flag and
 * the addon. Equality and hashing look only at addon_id.
 */
package com.alvarix.model

import android.os.Parcel
import android.os.Parcelable

import java.util.Objects

data class OrderItemAddon(
    var _id: Int = 0,

    var _order_item_id: Int = 0,

    var id: String?=null,

    var order_item_id: String?=null,

    var order_id: String?=null,

    var updater_id: String?=null,

    var addon_id: String?=null,

    var addon_name: String?=null,

    var special_instruction: String?=null,

    var price: Float=0F,

    var total: Float=0F,

    var quantity: Int=0,

    var addon: Addon?=null,

    ):Parcelable{
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt(),
        // Presence flag: 0 means no addon follows
        if (parcel.readInt() == 0) null else Addon.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(_id)
        parcel.writeInt(_order_item_id)
        parcel.writeString(id)
        parcel.writeString(order_item_id)
        parcel.writeString(order_id)
        parcel.writeString(updater_id)
        parcel.writeString(addon_id)
        parcel.writeString(addon_name)
        parcel.writeString(special_instruction)
        parcel.writeFloat(price)
        parcel.writeFloat(total)
        parcel.writeInt(quantity)
        // The property is copied to a local because a mutable property cannot be smart-cast after
        // the null check.
        val addon = this.addon
        if (addon == null) {
            // A 0 flag tells the reader to return null and read no addon bytes. A 1 flag means the
            // addon's own fields follow.
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            addon.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as OrderItemAddon
        // Two entries with the same addon_id are equal even when their price, quantity or
        // instructions differ, so sets, maps and list remove treat them as the same entry. Two
        // null addon_ids are also equal.
        return addon_id == other.addon_id
    }

    override fun hashCode(): Int {
        return Objects.hash(addon_id)
    }

    companion object CREATOR : Parcelable.Creator<OrderItemAddon> {
        override fun createFromParcel(parcel: Parcel): OrderItemAddon {
            return OrderItemAddon(parcel)
        }

        override fun newArray(size: Int): Array<OrderItemAddon?> {
            return arrayOfNulls(size)
        }
    }
}
