/*
 * Factory that builds the initial map camera for a receipt, centred on the restaurant of the first
 * cart item. It takes no arguments, builds a new CameraPositionState on each call and reads
 * orderDetail at that moment.
 */
package com.alvarix.ui.order_receipt

import androidx.compose.runtime.MutableState
import com.alvarix.model.OrderDetail
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.CameraPositionState
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

class RestaurantCameraPositionState(private val orderDetail: MutableState<OrderDetail>) :
    Lambda<CameraPositionState>(0), Function0<CameraPositionState> {
    override fun invoke(): CameraPositionState {
        return CameraPositionState().apply {
            // Zoom 15, tilt 0 and bearing 0; a latitude or longitude string that is null or does
            // not parse, such as "abc", becomes 0.0, which puts the camera at 0,0.
            this.position = CameraPosition(
                LatLng(
                    (orderDetail.value.cart_view?.get(
                        0
                    )?.restaurant?.sourcelatitude?.toDoubleOrNull() ?: 0.0),
                    (orderDetail.value.cart_view?.get(
                        0
                    )?.restaurant?.sourcelongitude?.toDoubleOrNull() ?: 0.0)
                ), 15f, 0f, 0f
            )
        }
    }
}
