package com.alvarix.ui.home

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import com.alvarix.R
import com.alvarix.base.MyApp
import com.alvarix.model.Cuisine
import com.alvarix.model.Restaurant
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MultiStyleText
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Transparent_grey
import com.alvarix.ui.theme.Transparent_white
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.debounceClickable

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun RestaurantList(
    restaurant: Restaurant,
    favoriteRestaurants: List<Int> = emptyList(),
    cuisineList: List<Cuisine>,
    modifier: Modifier = Modifier,
    fillWidth: Boolean = false,
    onItemClick: () -> Unit = {},
    onFavouriteClick: (isFavourite: Boolean, restaurant: Restaurant) -> Unit = { _, _ -> }
) {
    val interactionSource = remember { MutableInteractionSource() }
    // A restaurant counts as a favourite only when its id is in favoriteRestaurants.
    val imagebg = if (favoriteRestaurants.contains(restaurant.id)) {
        R.drawable.ic_favourite_heart
    } else {
        R.drawable.ic_unfavourite_heart
    }
    // Cuisine ids are stored as a comma separated string
    val cuisineIds = restaurant.restaurant_cuisine?.split(",")?.map { it.trim() }
        ?.filter { it.isNotEmpty() } ?: emptyList()
    // Each stored id must parse as an Int, or toInt throws NumberFormatException. Names follow
    // cuisineList order, not the stored order. For example, ids "7, 3" with a list of [3 Indian, 7
    // Thai] give "Indian • Thai". Ids that match no cuisine are dropped.
    val builder = cuisineList.filter { cuisine ->
        cuisineIds.any { it.toInt() == cuisine.id }
    }.joinToString(" • ", transform = { it.cuisine_name })
    var isFavoriteImage = imagebg == R.drawable.ic_favourite_heart
    val textBgColor = if (restaurant.offer_texts.isNotEmpty()) {
        Transparent_grey
    } else {
        Color.Unspecified
    }
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // In full-width mode the card gets a shadow and 2dp end padding. In fixed mode it is 280dp
        // wide with 16dp end padding, which spaces cards in a row. Clipping comes before the click
        // modifier, so taps are bounded by the rounded corners.
        Card(
            modifier = if (fillWidth) {
                modifier
                    .fillMaxWidth()
                    .padding(start = 2.dp, top = 6.dp, end = 2.dp, bottom = 6.dp)
                    .shadow(
                        elevation = 4.dp,
                        shape = RoundedCornerShape(20.dp),
                        spotColor = White.copy(alpha = 0.5f)
                    )
                    .defaultMinSize(minHeight = 230.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .debounceClickable(600L) { onItemClick() }
            } else {
                modifier
                    .width(280.dp)
                    .padding(start = 2.dp, top = 6.dp, end = 16.dp, bottom = 6.dp)
                    .defaultMinSize(minHeight = 230.dp)
                    .clip(RoundedCornerShape(20.dp))
                    .debounceClickable(600L) { onItemClick() }
            },
            shape = RoundedCornerShape(20.dp),
            colors = CardDefaults.cardColors(containerColor = White),
            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
        ) {
            // Children of this Box draw in order: banner, then the dim layer, then the offer and
            // heart row on top.
            Box(
                modifier = modifier.fillMaxWidth()
            ) {
                // Banner
                AsyncImage(
                    model = restaurant.promotion,
                    contentDescription = "",
                    modifier = modifier
                        .fillMaxWidth()
                        .height(150.dp),
                    placeholder = painterResource(R.drawable.restaurant_banner_placeholder),
                    error = painterResource(R.drawable.restaurant_banner_placeholder),
                    contentScale = ContentScale.Crop
                )
                // Status matching ignores case, and both "preorder" and "pre-order" count as
                // pre-order. Any other status, including null, gives an empty string, so the
                // overlay shows no text.
                val status = if (restaurant.currentStatus.equals("closed", true)) {
                    "Currently Closed"
                } else if (!restaurant.currentStatus.equals("preorder", true)
                    && !restaurant.currentStatus.equals("pre-order", true)
                ) {
                    ""
                } else {
                    "Taking pre-order"
                }
                // Dimmed overlay with the opening status
                Box(
                    modifier = modifier
                        .fillMaxWidth()
                        .height(150.dp)
                        .background(Black.copy(alpha = 0.2f))
                ) {
                    // Status text is shown only when online_order is set and is not "no" in any
                    // case. The dim layer is drawn whatever the order state.
                    if (restaurant.online_order != null && !restaurant.online_order.equals("no", true)) {
                        CommonTextViewSize16(
                            modifier = modifier.align(Alignment.Center),
                            text = status,
                            fontWeight = FontWeight(600),
                            color = White,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Only offers with status "1" are shown, joined with the default ", "
                    // separator. If none are active the result is "", and the Spacer branch is
                    // used.
                    val offerText = restaurant.offer_texts.filter { it.status == "1" }
                        .takeIf { it.isNotEmpty() }
                        ?.joinToString(transform = { it.offer_text }) ?: ""
                    if (offerText.toNonNullString() != "") {
                        // With fill = false the text takes only its own width, up to the space
                        // left beside the heart. Longer text scrolls through basicMarquee instead
                        // of wrapping.
                        Text(
                            text = offerText,
                            modifier = modifier
                                .weight(1f, fill = false)
                                .basicMarquee()
                                .background(textBgColor, RoundedCornerShape(18.dp))
                                .padding(horizontal = 8.dp, vertical = 2.dp),
                            color = White,
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = gilroyNormalFont,
                            textAlign = TextAlign.Center,
                            maxLines = 1
                        )
                    } else {
                        // The spacer takes the free width so the heart stays at the end when there
                        // is no offer.
                        Spacer(modifier = modifier.weight(1f))
                    }
                    MarginHorizontal(5)
                    Image(
                        painter = painterResource(imagebg),
                        contentDescription = "Favourite Image",
                        modifier = modifier
                            .debounceClickable(300L) {
                                // This is a plain local, not Compose state, so flipping it does
                                // not change the drawn heart. The heart comes only from
                                // favoriteRestaurants, and this local is reset from it on every
                                // recomposition. The flipped value only tells the caller which way
                                // to toggle.
                                isFavoriteImage = !isFavoriteImage
                                onFavouriteClick(isFavoriteImage, restaurant)
                            }
                            .background(Transparent_white, RoundedCornerShape(20.dp))
                            .size(width = 30.dp, height = 30.dp)
                            .padding(6.dp)
                    )
                }
            }
            Column(
                modifier = modifier.padding(start = 8.dp, top = 4.dp, end = 8.dp, bottom = 8.dp)
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A weight of 0.8 leaves the rest of the row for the rating badge, so long
                    // names end in an ellipsis instead of pushing the badge out.
                    Text(
                        text = restaurant.restaurant_name,
                        modifier = modifier.weight(0.8f),
                        color = MateBlack,
                        fontSize = 16.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = gilroySemiFont,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // Rating badge
                    Row(
                        modifier = modifier
                            .background(PrimaryColor, RoundedCornerShape(18.dp))
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Icon(
                            painter = painterResource(R.drawable.ic_star_filled),
                            contentDescription = "",
                            modifier = Modifier.size(12.dp),
                            tint = White
                        )
                        CommonTextViewSize14(
                            modifier = modifier.padding(start = 4.dp, top = 2.dp, end = 4.dp),
                            text = "${restaurant.average_rating}",
                            fontWeight = FontWeight(400),
                            color = White,
                            fontFamily = gilroyNormalFont,
                            textAlign = TextAlign.Center
                        )
                    }
                }
                // The 30dp end padding keeps the cuisine line short of the card edge. An empty
                // match leaves a blank line.
                Text(
                    text = builder,
                    modifier = modifier
                        .padding(top = 4.dp, end = 30.dp, bottom = 4.dp)
                        .alpha(0.5f),
                    color = MateBlack,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = gilroyNormalFont,
                    textAlign = TextAlign.Start,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Row(
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_time),
                            contentDescription = null
                        )
                        Spacer(modifier = Modifier.width(5.dp))
                        Text(
                            text = restaurant.estimate_time.toNonNullString() + " min",
                            color = colorResource(R.color.black_1C1C1C),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = gilroyNormalFont
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        Box(
                            modifier = Modifier
                                .size(3.dp)
                                .background(colorResource(R.color.black_1C1C1C), CircleShape)
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        // The distance is shown as stored, with no rounding.
                        Text(
                            text = "${restaurant.distance} miles",
                            color = colorResource(R.color.black_1C1C1C),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = gilroyNormalFont
                        )
                    }
                    // The currency is read from preferences on every recomposition. With
                    // minimum_order 10, the second segment reads " 10 min." after the currency.
                    val currency = MyApp.ourInstance.getMyPreferences().getCurrency()
                    MultiStyleText(
                        modifier
                            .background(colorResource(R.color.grey_F8F8F8), RoundedCornerShape(20.dp))
                            .padding(horizontal = 10.dp, vertical = 2.dp),
                        currency,
                        MateBlack,
                        " ${restaurant.minimum_order} min.",
                        MateBlack,
                        12.sp,
                        fontWeight = FontWeight(400),
                        fontFamily1 = gilroySemiFont,
                        fontFamily2 = gilroyNormalFont
                    )
                }
            }
        }
    }
}
