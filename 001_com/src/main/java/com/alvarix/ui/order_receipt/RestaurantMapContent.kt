/*
 * Places one marker on an enclosing map at the restaurant of the order's first cart item, drawn
 * with a location vector icon converted to a bitmap descriptor. Coordinates are parsed the same
 * way as in RestaurantCameraPositionState, so the marker sits where the initial camera centres.
 */
package com.alvarix.ui.order_receipt

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.LocalContext
import com.alvarix.R
import com.alvarix.model.OrderDetail
import com.alvarix.ui.common_widget.bitmapDescriptorFromVector
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState

@Composable
internal fun RestaurantMapContent(orderDetail: MutableState<OrderDetail>) {
    // A Context is needed to load the vector drawable before it is converted into a map icon.
    val context: Context = LocalContext.current
    val bitmapDescriptorFromVector: BitmapDescriptor = bitmapDescriptorFromVector(
        context,
        R.drawable.ic_location_filled
    )
    // Restaurant position; missing coordinates fall back to 0.0
    val latLng = LatLng(
        (orderDetail.value.cart_view?.get(
            0
        )?.restaurant?.sourcelatitude?.toDoubleOrNull() ?: 0.0),
        (orderDetail.value.cart_view?.get(
            0
        )?.restaurant?.sourcelongitude?.toDoubleOrNull() ?: 0.0)
    )
    // Marker adds to a map's composition, so this function must be called from inside a GoogleMap
    // content block.
    Marker(
        state = MarkerState(position = latLng),
        icon = bitmapDescriptorFromVector
    )
}
