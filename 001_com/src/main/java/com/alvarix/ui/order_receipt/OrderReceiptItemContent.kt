/*
 * Renders one order receipt as a lazy-list item. It draws a header block with the store image,
 * store name, total, order number, item count and date, and a toggle that expands the basket
 * lines. Below that comes an address block chosen by order type, then a card that hands the totals
 * to OrderItemTotalListComposable. The order and the expanded flag both live in caller-owned
 * MutableState holders, so the caller decides how long the expansion survives. Every child
 * modifier is chained from the incoming modifier, so whatever the caller sets on it also applies
 * to each child.
 */
package com.alvarix.ui.order_receipt

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.expandVertically
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.model.HistoryOrder
import com.alvarix.ui.track_order.OrderBasketItemNew
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.red
import com.alvarix.ui.theme.white
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.format
import com.alvarix.utils.formatTimestampZulu
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.MapUiSettings
import com.google.maps.android.compose.Marker
import com.google.maps.android.compose.MarkerState
import com.google.maps.android.compose.rememberCameraPositionState

/**
 * Reads orderDetailDelegate.value and isShowCartItemDelegate.value during composition. Assigning a
 * new HistoryOrder or flipping the flag therefore recomposes this item.
 */
@Composable
internal fun LazyItemScope.OrderReceiptItemContent(
    modifier: Modifier,
    painter: Painter,
    navController: NavController,
    orderDetailDelegate: MutableState<HistoryOrder>,
    currency: String,
    isShowCartItemDelegate: MutableState<Boolean>,
) {
    // These are aliases of the same state objects, not copies, so writes through isOpen reach the
    // caller's state.
    val historyOrder = orderDetailDelegate
    val isOpen = isShowCartItemDelegate
    Column(modifier = modifier
        .padding(horizontal = 20.dp, vertical = 12.dp)
        .background(white, shape = RoundedCornerShape(10.dp))
        .fillMaxWidth()
        .padding(horizontal = 15.dp, vertical = 16.dp)) {
        // The circular 68dp card with elevation 5dp is centred in the column, and tapping its
        // image opens the store screen.
        Card(modifier = modifier
            .size(68.dp)
            .align(Alignment.CenterHorizontally),
            shape = CircleShape,
            colors = CardDefaults.cardColors(containerColor = white),
            elevation = CardDefaults.cardElevation(defaultElevation = 5.dp)) {
            Image(painter = painter,
                contentDescription = null,
                contentScale = ContentScale.Crop,
                modifier = modifier
                    .fillMaxSize()
                    .clickable {
                        // Only the first cart entry's restaurant is used. If cart_view is null or
                        // empty, or that entry has no restaurant, the tap does nothing.
                        historyOrder.value.cart_view?.firstOrNull()?.restaurant?.let { restaurant ->
                            navController.navigate(Navigator.Screen.StoreScreen(restaurant.id.toString())
                                .route())
                        }
                    })
        }
        Row(modifier = modifier.padding(top = 13.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // The store name repeats the image's navigation through debounceClickable with 800L.
            // Its weight of 1f takes the leftover width, which pushes the total to the row's end.
            CommonTextViewSize16(modifier = modifier
                .weight(1f, fill = true)
                .debounceClickable(800L) {
                    historyOrder.value.cart_view?.firstOrNull()?.restaurant?.let { restaurant ->
                        navController.navigate(Navigator.Screen.StoreScreen(restaurant.id.toString())
                            .route())
                    }
                },
                text = historyOrder.value.cart_view?.get(0)?.restaurant?.restaurant_name.toNonNullString(),
                fontSize = 18.sp,
                fontWeight = FontWeight(500),
                fontFamily = gilroySemiFont,
                textAlign = TextAlign.Start)
            // The shown total is order_grand_total plus charity_amount, prefixed by currency. For
            // example, a grand total of 20.5 with charity 1.0 passes 21.5 to format.
            CommonTextViewSize16(text = "$currency${
                (historyOrder.value.order_grand_total + historyOrder.value.charity_amount).format()
            }",
                fontSize = 18.sp,
                fontWeight = FontWeight(500),
                fontFamily = gilroyMediumBoldFont)
        }
        Row(modifier = modifier.padding(top = 27.dp),
            verticalAlignment = Alignment.CenterVertically) {
            // The red track-order icon marks the order number row. The text beside it shows the
            // order id as "Order No." followed by the id.
            Icon(painter = painterResource(R.drawable.ic_track_order),
                contentDescription = "Order No",
                tint = red,
                modifier = modifier.size(24.dp))
            CommonTextViewSize16(modifier = modifier.padding(start = 12.dp),
                text = "Order No. ${historyOrder.value.id}",
                fontWeight = FontWeight(500),
                fontFamily = gilroyMediumBoldFont)
        }
        Row(modifier = modifier
            .padding(top = 27.dp)
            .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically) {
            // The count sums quantity over all cart lines rather than counting the lines. Two
            // lines with quantities 2 and 3 show "5 items", and a null cart_view shows "0 items".
            CommonTextViewSize14(text = "${historyOrder.value.cart_view?.sumOf { it.quantity } ?: 0} items",
                fontWeight = FontWeight(500),
                color = colorResource(R.color.grey_8F8F8A),
                fontFamily = gilroyMediumBoldFont)
            // Dot separator between the item count and the date
            Box(modifier = modifier
                .padding(start = 6.dp)
                .size(4.dp)
                .background(colorResource(R.color.grey_8F8F8A), CircleShape))
            // The date takes the remaining width, so the toggle chip stays at the row's end. In
            // the pattern, the '|' is a quoted literal, and toNonNullString covers a null
            // formatting result.
            CommonTextViewSize14(modifier = modifier
                .padding(start = 5.dp)
                .weight(1f, fill = true),
                text = historyOrder.value.created.formatTimestampZulu("dd MMM yyyy '|' hh:mm a")
                    .toNonNullString(),
                fontWeight = FontWeight(500),
                color = colorResource(R.color.grey_8F8F8A),
                fontFamily = gilroyMediumBoldFont,
                textAlign = TextAlign.Start)
            // The order of modifiers matters here. The border is drawn first, clip keeps the press
            // ripple inside the 20dp rounding, and padding comes after clickable, so the padded
            // area is tappable too. Each tap flips the shared flag, and the label follows it
            // between "Hide" and "View Order".
            CommonTextViewSize14(modifier = modifier
                .border(1.dp, mateBlack, RoundedCornerShape(20.dp))
                .clip(RoundedCornerShape(20.dp))
                .clickable { isOpen.value = !isOpen.value }
                .padding(horizontal = 8.dp, vertical = 4.dp),
                text = if (isOpen.value) "Hide" else "View Order",
                fontSize = 12.sp,
                fontWeight = FontWeight(500),
                fontFamily = gilroyMediumBoldFont)
        }
        // When opening, the panel starts at a height of 20 px and expands from the top. When
        // closing, it shrinks toward half its full height with a default tween before it is
        // removed. Each cart line becomes one OrderBasketItemNew.
        AnimatedVisibility(visible = isOpen.value,
            enter = expandVertically(expandFrom = Alignment.Top) { 20 },
            exit = shrinkVertically(animationSpec = tween()) { fullHeight -> fullHeight / 2 },
            content = {
                Column(modifier = modifier.padding(top = 20.dp)) {
                    historyOrder.value.cart_view?.forEach {
                        OrderBasketItemNew(item = it)
                    }
                }
            })
    }
    // The match on "delivery" ignores case. A null order_type is turned into a string by
    // toNonNullString first, so it does not match, and any value other than delivery falls to the
    // collection branch with its map.
    if (historyOrder.value.order_type.toNonNullString().equals("delivery", true)) {
        // The delivery block has no top padding, so it sits right below the receipt block's 12dp
        // bottom margin.
        Column(modifier = modifier
            .padding(horizontal = 20.dp)
            .background(white, shape = RoundedCornerShape(10.dp))
            .fillMaxWidth()
            .padding(horizontal = 15.dp, vertical = 16.dp)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(painter = painterResource(R.drawable.ic_location_filled),
                    contentDescription = "Delivery Address",
                    tint = red,
                    modifier = modifier.size(width = 12.dp, height = 17.dp))
                CommonTextViewSize16(modifier = modifier.padding(start = 12.dp),
                    text = "Delivery Address",
                    fontSize = 18.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = gilroySemiFont)
            }
            // Delivery shows the address stored on the order itself, not a restaurant field.
            CommonTextViewSize14(modifier = modifier.padding(top = 19.dp),
                text = historyOrder.value.address.toNonNullString(),
                fontWeight = FontWeight(500),
                color = colorResource(R.color.grey_8F8F8A),
                fontFamily = gilroyMediumBoldFont)
        }
    } else {
        // This column pads only its top, because the map fills the bottom edge and carries its own
        // rounded corners.
        Column(modifier = modifier
            .padding(horizontal = 20.dp)
            .background(white, shape = RoundedCornerShape(10.dp))
            .fillMaxWidth()
            .padding(top = 16.dp)) {
            Row(modifier = modifier.padding(horizontal = 15.dp),
                verticalAlignment = Alignment.CenterVertically) {
                Icon(painter = painterResource(R.drawable.ic_location_filled),
                    contentDescription = "Collection Address",
                    tint = red,
                    modifier = modifier.size(width = 12.dp, height = 17.dp))
                CommonTextViewSize16(modifier = modifier.padding(start = 12.dp),
                    text = "Collection Address",
                    fontSize = 18.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = gilroySemiFont)
            }
            // The collection address comes from the first cart entry's restaurant street_address.
            CommonTextViewSize14(modifier = modifier.padding(start = 15.dp,
                top = 19.dp,
                end = 15.dp),
                text = historyOrder.value.cart_view?.get(0)?.restaurant?.street_address.toNonNullString(),
                fontWeight = FontWeight(500),
                color = colorResource(R.color.grey_8F8F8A),
                fontFamily = gilroyMediumBoldFont)
            // The box fixes the map area at 180dp high and full width, below the address text.
            Box(modifier = modifier
                .padding(top = 18.dp)
                .height(180.dp)
                .fillMaxWidth()) {
                // The camera position is computed once, in the remember initializer. Later changes
                // to the order do not move the camera. A missing restaurant or coordinate falls
                // back to 0.0, and the zoom is 15.
                val cameraPositionState = rememberCameraPositionState {
                    val restaurant = historyOrder.value.cart_view?.get(0)?.restaurant
                    position = CameraPosition.fromLatLngZoom(LatLng(restaurant?.latitude ?: 0.0,
                        restaurant?.longitude ?: 0.0), 15f)
                }
                // Rounding only the bottom corners to 10dp matches the white container's shape
                // above the map. Compass and zoom controls are turned off. The marker reads the
                // first restaurant's coordinates again each time the map content recomposes, with
                // the same 0.0 fallbacks.
                GoogleMap(modifier = modifier
                    .fillMaxWidth()
                    .height(180.dp)
                    .clip(RoundedCornerShape(0.dp, 0.dp, 10.dp, 10.dp)),
                    cameraPositionState = cameraPositionState,
                    uiSettings = MapUiSettings(compassEnabled = false, zoomControlsEnabled = false),
                    content = {
                        val restaurant = historyOrder.value.cart_view?.get(0)?.restaurant
                        Marker(state = MarkerState(position = LatLng(restaurant?.latitude ?: 0.0,
                            restaurant?.longitude ?: 0.0)))
                    })
            }
        }
    }
    // The background(offWhite) is applied inside the padding as a rectangle behind the
    // 16dp-rounded white card. The card has no elevation, and its contents come from
    // OrderItemTotalListComposable, which receives the full order, currency and modifier.
    Card(modifier = modifier
        .fillMaxWidth()
        .padding(horizontal = 20.dp, vertical = 10.dp)
        .background(offWhite),
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = white),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp),
        content = {
            OrderItemTotalListComposable(historyOrder.value, currency, modifier)
        })
}
