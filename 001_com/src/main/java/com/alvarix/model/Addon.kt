/*
 * Lets an add-on, with its nested child add-ons, travel in an Intent or Bundle through Android's
 * Parcelable.
 */
package com.alvarix.model

import android.os.Parcel
import android.os.Parcelable

data class Addon(
    var id: String? = null,
    var name: String? = null,
    var price: Float = 0f,
    var selected_price: Float = 0f,
    var quantity: Int = 0,
    var children: ArrayList<Addon>? = null
) : Parcelable {
    /**
     * The fields are read back in exactly the order writeToParcel writes them; changing one side
     * without the other corrupts every field after it.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readFloat(),
        parcel.readFloat(),
        parcel.readInt(),
        parcel.createTypedArrayList(CREATOR)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
        parcel.writeFloat(price)
        parcel.writeFloat(selected_price)
        parcel.writeInt(quantity)
        // A typed list with the same CREATOR nests the children recursively, and a null list comes
        // back as null.
        parcel.writeTypedList(children)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Android looks up the static field named CREATOR; this named companion provides it.
     */
    companion object CREATOR : Parcelable.Creator<Addon> {
        override fun createFromParcel(parcel: Parcel): Addon {
            return Addon(parcel)
        }

        override fun newArray(size: Int): Array<Addon?> {
            return arrayOfNulls(size)
        }
    }
}
