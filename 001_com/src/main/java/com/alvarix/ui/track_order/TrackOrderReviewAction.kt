/*
 * When invoked, sets the shared showReviewScreen flag to true, so any UI composed against that
 * state can show the review screen.
 */
package com.alvarix.ui.track_order

import android.net.Uri
import androidx.compose.runtime.MutableState
import com.alvarix.model.HistoryOrder
import com.google.gson.Gson

internal class TrackOrderReviewAction(
    private val orderDetail: MutableState<HistoryOrder>,
    private val showReviewScreen: MutableState<Boolean>,
) : Function0<Unit> {
    override fun invoke() {
        val gson = Gson()
        val restaurant = orderDetail.value.cart_view?.get(0)?.restaurant
        Uri.encode(gson.toJson(restaurant))
        showReviewScreen.value = true
    }
}
