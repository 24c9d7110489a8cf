/*
 * Carries an order from the order lists across Android parcels. The parcel constructor reads
 * values in exactly the order writeToParcel writes them, and the CREATOR companion hands both to
 * the framework. restaurant and cart_view are not parcelled field by field: Gson turns them into
 * JSON text on write and parses them back on read.
 */
package com.alvarix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * An order in the order lists. Parcelable so OrderHistoryResponse can be; restaurant and cart_view
 * travel in the parcel as JSON text.
 */
data class OrderHistory(
    var id: Int = 0,
    var order_number: String? = null,
    var created: String? = null,
    var modified: String? = null,
    var status: String? = null,
    var orderStatus: String? = null,
    var order_type: String? = null,
    var payment_method: String? = null,
    var preparation: String? = null,
    var order_grand_total: Float = 0f,
    var logoUrl: String? = null,
    var restaurant: Restaurant? = null,
    var cart_view: ArrayList<HistoryCart>? = null,
    var selected: Boolean = false,
) : Parcelable {
    /**
     * Reads by position, so a new field must go in at the same place here and in writeToParcel, or
     * every later value shifts. A TypeToken carries the element type of cart_view, which
     * ArrayList::class alone would lose.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readString(),
        parcel.readString()?.let { Gson().fromJson(it, Restaurant::class.java) },
        parcel.readString()?.let { Gson().fromJson<ArrayList<HistoryCart>>(it, object : TypeToken<ArrayList<HistoryCart>>() {}.type) },
        parcel.readInt() != 0,
    )

    /** Same order as the parcel constructor reads. */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(order_number)
        parcel.writeString(created)
        parcel.writeString(modified)
        parcel.writeString(status)
        parcel.writeString(orderStatus)
        parcel.writeString(order_type)
        parcel.writeString(payment_method)
        parcel.writeString(preparation)
        parcel.writeFloat(order_grand_total)
        parcel.writeString(logoUrl)
        // A null restaurant or cart_view is written as a null string, and readString returns null
        // for it, so the let on read skips parsing.
        parcel.writeString(restaurant?.let { Gson().toJson(it) })
        parcel.writeString(cart_view?.let { Gson().toJson(it) })
        // The boolean goes as an int, 1 or 0, and the reader takes any nonzero value as true.
        parcel.writeInt(if (selected) 1 else 0)
    }

    override fun describeContents(): Int = 0

    /**
     * Android looks up the creator by the name CREATOR, so the companion must keep that name.
     */
    companion object CREATOR : Parcelable.Creator<OrderHistory> {
        override fun createFromParcel(parcel: Parcel): OrderHistory = OrderHistory(parcel)

        override fun newArray(size: Int): Array<OrderHistory?> = arrayOfNulls(size)
    }
}
