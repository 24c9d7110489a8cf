/*
 * Carries a list of OrderHistory entries, which Gson fills from the JSON key "data", and lets it
 * pass between Android components as a Parcelable. The parcel holds an int count followed by each
 * entry in OrderHistory's own format. The Parcel constructor reads the count and calls
 * OrderHistory.CREATOR that many times, so the writer and the reader must keep this order.
 */
package com.alvarix.model

import android.os.Parcel
import android.os.Parcelable

import com.google.gson.annotations.SerializedName

data class OrderHistoryResponse(
    @SerializedName("data")
    var orderhistory: ArrayList<OrderHistory> = ArrayList(),

    ) : Parcelable {
    constructor(parcel: Parcel) : this() {
        // Item count first, then each entry in its own parcel format
        val size = parcel.readInt()
        val list = ArrayList<OrderHistory>(size)
        var i = 0
        while (i != size) {
            list.add(OrderHistory.CREATOR.createFromParcel(parcel))
            i++
        }
        orderhistory = list
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(orderhistory.size)
        for (history in orderhistory) {
            // Entries go out in list order, so the reader rebuilds the list in the same order.
            history.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<OrderHistoryResponse> {
        override fun createFromParcel(parcel: Parcel): OrderHistoryResponse {
            return OrderHistoryResponse(parcel)
        }

        override fun newArray(size: Int): Array<OrderHistoryResponse?> {
            return arrayOfNulls(size)
        }
    }
}
