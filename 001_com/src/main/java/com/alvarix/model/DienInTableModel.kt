/*
 * Holds one dining-table record whose properties Gson fills from snake_case JSON keys, and lets it
 * pass between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in exactly the same order, with the nested TableStatus written inline at the
 * fifteenth position. Reordering either side shifts and misreads every later field.
 */
package com.alvarix.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

data class DienInTableModel(
    @SerializedName("created_at")
    val createdAt: String = "",
    @SerializedName("disabled")
    val disabled: Boolean = false,
    @SerializedName("floor_id")
    val floorId: Int = 0,
    @SerializedName("floor_name")
    val floorName: String = "",
    @SerializedName("hold")
    val hold: Int = 0,
    @SerializedName("id")
    val id: Int = 0,
    @SerializedName("last_order_created_at")
    val lastOrderCreatedAt: String? = "",
    @SerializedName("last_order_id")
    val lastOrderId: Int = 0,
    @SerializedName("last_order_total")
    val lastOrderTotal: String = "0",
    @SerializedName("locked")
    val locked: Boolean = false,
    @SerializedName("merge_table_id")
    val mergeTableId: String? = "",
    @SerializedName("number")
    val number: String = "",
    @SerializedName("sequence")
    val sequence: Int = 0,
    @SerializedName("status")
    var status: String = "",
    @SerializedName("table_status")
    var tableStatus: TableStatus = TableStatus(),
    @SerializedName("table_status_id")
    var tableStatusId: Int = 0,
    @SerializedName("updater_id")
    var updaterId: Int = 0,
    val isSelected: Boolean = false,
    var totalGuest: String = ""
) : Parcelable {
    /**
     * Reads fields in writeToParcel's order. Only lastOrderCreatedAt and mergeTableId accept null;
     * every other string uses !!, so a null read there throws NullPointerException.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString(),
        parcel.readInt(),
        parcel.readString()!!,
        parcel.readInt() != 0,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readString()!!,
        TableStatus.CREATOR.createFromParcel(parcel),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt() != 0,
        parcel.readString()!!,
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(createdAt)
        // Booleans travel as ints, 1 for true and 0 for false, and the reader treats any non-zero
        // value as true.
        parcel.writeInt(if (disabled) 1 else 0)
        parcel.writeInt(floorId)
        parcel.writeString(floorName)
        parcel.writeInt(hold)
        parcel.writeInt(id)
        parcel.writeString(lastOrderCreatedAt)
        parcel.writeInt(lastOrderId)
        parcel.writeString(lastOrderTotal)
        parcel.writeInt(if (locked) 1 else 0)
        parcel.writeString(mergeTableId)
        parcel.writeString(number)
        parcel.writeInt(sequence)
        parcel.writeString(status)
        // Written with no null marker, so the reader calls TableStatus.CREATOR directly; the
        // non-null type of tableStatus makes this hold.
        tableStatus.writeToParcel(parcel, flags)
        parcel.writeInt(tableStatusId)
        parcel.writeInt(updaterId)
        // isSelected and totalGuest carry no JSON key annotation but are still parcelled, so they
        // survive the transfer like the other fields.
        parcel.writeInt(if (isSelected) 1 else 0)
        parcel.writeString(totalGuest)
    }

    /**
     * Zero because no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    data class TableStatus(
        @SerializedName("bottom_color")
        val bottomColor: String = "",
        @SerializedName("status")
        val status: String = "",
        @SerializedName("top_color")
        val topColor: String = ""
    ) : Parcelable {
        /**
         * Reads in the same order as writeToParcel below, and all three strings must be non-null.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(bottomColor)
            parcel.writeString(status)
            parcel.writeString(topColor)
        }

        override fun describeContents(): Int = 0

        /**
         * The companion is named CREATOR so that the outer class exposes the static CREATOR field
         * the framework requires for unparcelling.
         */
        companion object CREATOR : Parcelable.Creator<TableStatus> {
            override fun createFromParcel(parcel: Parcel): TableStatus {
                return TableStatus(parcel)
            }

            override fun newArray(size: Int): Array<TableStatus?> {
                return arrayOfNulls(size)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<DienInTableModel> {
        override fun createFromParcel(parcel: Parcel): DienInTableModel {
            return DienInTableModel(parcel)
        }

        /**
         * Returns an array of nulls, sized as requested, for the framework to fill.
         */
        override fun newArray(size: Int): Array<DienInTableModel?> {
            return arrayOfNulls(size)
        }
    }
}
