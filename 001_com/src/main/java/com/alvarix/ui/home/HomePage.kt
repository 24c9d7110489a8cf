/*
 * Builds the home screen of the food-ordering app in Compose, together with the cuisine chip and
 * restaurant card it lists, and a helper that formats the delivery address. On first entry
 * HomePage asks BaseViewModel for settings and for the filtered restaurant list. It observes that
 * view model's LiveData results and copies restaurants, favourites, cuisines and banners into
 * HomePageViewModel and the MyApp lists, and the layout reads everything it draws from
 * HomePageViewModel. Cuisine chips flip a mutable isSelected flag on each Cuisine, and
 * showSelectedCuisines re-derives the visible restaurants from those flags. A favourite tap goes
 * through a login check, a request, and a result check that runs during composition while
 * favouriteRequestSent is true.
 */
package com.alvarix.ui.home

import android.location.Location
import android.net.Uri
import android.util.Log
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.AddressModel
import com.alvarix.model.BurgerMenuModel
import com.alvarix.model.Cuisine
import com.alvarix.model.Cusine
import com.alvarix.model.FilterHomeModel
import com.alvarix.model.HomeFilterRequestModel
import com.alvarix.model.Postcode
import com.alvarix.model.Restaurant
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.MultiStyleText
import com.alvarix.ui.common_widget.TruncateText
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.login.LoginFullScreen
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Transparent_grey
import com.alvarix.ui.theme.Transparent_white
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.PermissionDialog
import com.alvarix.utils.Status
import com.alvarix.ui.all_cuisines.AllCuisines
import com.alvarix.ui.sort_filter.SortAndFilter
import androidx.compose.material3.rememberModalBottomSheetState
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.showCustomToast
import com.google.gson.Gson
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext


/**
 * Round cuisine chip with a 24dp icon over a one-line name. A click flips isSelected on the passed
 * Cuisine object itself, adds it to or removes it from selectedCuisines, and then calls
 * onItemClick with no argument. When a caller leaves out selectedCuisines, the default
 * arrayListOf() is built again on each call, so changes to that list last only for that one click.
 */
@Composable
fun CuisineList(
    itemViewState: Cuisine,
    modifier: Modifier = Modifier,
    selectedCuisines: ArrayList<Cuisine> = arrayListOf(),
    onItemClick: () -> Unit
) {
    // Remembered so the same source is reused across recompositions; with indication = null below,
    // a tap draws no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    // Kept per chip by remember, so it resets if the chip leaves composition, while isSelected
    // stays on the Cuisine object and outlives it.
    var isColorChange by remember { mutableStateOf(false) }

    // Reading isColorChange lets a click recompose, since isSelected is not observable state
    val backgroundColor = when {
        // This branch and the two below all pick the colour from isSelected alone: a selected chip
        // is primaryColor whether the flag is true or false.
        isColorChange -> {
            if (itemViewState.isSelected) primaryColor else offWhite
        }
        itemViewState.isSelected -> primaryColor
        else -> offWhite
    }

    // Read in the same recomposition the flag triggers, so the text turns white together with the
    // background.
    val textColor = if (itemViewState.isSelected) white else mateBlack

    Box(
        modifier = modifier
            .size(70.dp)
            .padding(6.dp)
            .clip(RoundedCornerShape(40.dp))
            .background(backgroundColor)
            .padding(vertical = 20.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                // Logs the value from before the flip below.
                Log.e("itemViewState", "itemViewState ${itemViewState.isSelected}")
                // Flipped before the list update so that add or remove follows the new state; for
                // example, an unselected chip becomes selected and is then added.
                itemViewState.isSelected = !itemViewState.isSelected
                isColorChange = !isColorChange
                if (itemViewState.isSelected) {
                    // ArrayList.add does not check for duplicates, so an item already in the list
                    // gains a second entry; remove below drops only the first entry equal to it.
                    selectedCuisines.add(itemViewState)
                } else {
                    selectedCuisines.remove(itemViewState)
                }

                // Runs after the list is updated, so the caller already sees the new selection.
                onItemClick.invoke()
            },
        contentAlignment = Alignment.Center
    ) {
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Coil loads image_url and shows app_logo1 while loading and on failure.
            AsyncImage(
                modifier = Modifier
                    .size(24.dp),
                model = itemViewState.image_url,
                contentDescription = "",
                placeholder = painterResource(R.drawable.app_logo1),
                error = painterResource(R.drawable.app_logo1),
                contentScale = ContentScale.Crop
            )

            Spacer(modifier = Modifier.height(4.dp))

            // One line, ellipsised, centred under the icon.
            Text(
                text = itemViewState.cuisine_name.toNonNullString(),
                color = textColor,
                fontSize = 12.sp,
                fontWeight = FontWeight(400),
                fontFamily = gilroyMediumBoldFont,
                modifier = Modifier.padding(start = 4.dp, top = 2.dp, end = 4.dp),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * Variant chip used by HomePage: a 40dp round image with a tinted backdrop, a name cut by
 * TruncateText(7), and a grey unselected colour. It toggles in the same way as CuisineList but
 * passes the clicked Cuisine to onItemClick. The defaults on every parameter let it be called with
 * no arguments.
 */
@Composable
fun CuisineNewList(
    itemViewState: Cuisine = Cuisine(),
    modifier: Modifier = Modifier,
    selectedCuisines: ArrayList<Cuisine> = arrayListOf(),
    onItemClick: (Cuisine) -> Unit = {}
) {
    // Same per-chip flag as in CuisineList: reading it makes a click recompose, while the real
    // selection lives in isSelected.
    var isColorChange by remember { mutableStateOf(false) }

    // Reading isColorChange lets a click recompose, since isSelected is not observable state
    val backgroundColor = when {
        // Again, both outcomes here match the isSelected check below: selected gives primaryColor,
        // otherwise grey_F8F8F8.
        isColorChange -> {
            if (itemViewState.isSelected) {
                primaryColor
            } else {
                colorResource(id = R.color.grey_F8F8F8)
            }
        }
        itemViewState.isSelected -> primaryColor
        else -> colorResource(id = R.color.grey_F8F8F8)
    }

    val textColor = if (itemViewState.isSelected) white else mateBlack

    // The caller's modifier is applied to the name Text below, not to this Column; the Column
    // always uses a fresh Modifier.
    Column(
        modifier = Modifier
            .size(70.dp)
            .padding(6.dp)
            .background(backgroundColor, RoundedCornerShape(40.dp))
            .border(BorderStroke(1.dp, backgroundColor), RoundedCornerShape(40.dp))
            .padding(vertical = 10.dp)
            .clickable(
                interactionSource = null,
                indication = null
            ) {

                Log.e("itemViewState", "itemViewState ${itemViewState.isSelected}")
                // Same order as in CuisineList: flip, then update selectedCuisines, then call back
                // with the item.
                itemViewState.isSelected = !itemViewState.isSelected
                isColorChange = !isColorChange
                if (itemViewState.isSelected) {
                    selectedCuisines.add(itemViewState)
                } else {
                    selectedCuisines.remove(itemViewState)
                }

                onItemClick.invoke(itemViewState)
            },
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // The image sits on a 40dp circle filled with primaryColor at 40% alpha, which shows
        // through transparent or missing images.
        AsyncImage(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(40.dp))
                .background(primaryColor.copy(alpha = 0.4F)),
            model = itemViewState.image_url,
            contentDescription = "",
            placeholder = painterResource(R.drawable.app_logo1),
            error = painterResource(R.drawable.app_logo1),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.height(6.dp))

        // Name shortened with TruncateText(7) and also limited to one ellipsised line.
        Text(
            text = itemViewState.cuisine_name.toNonNullString().TruncateText(7),
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight(500),
            fontFamily = gilroyMediumBoldFont,
            modifier = modifier.padding(horizontal = 6.dp),
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            textAlign = TextAlign.Center
        )
    }
}

/**
 * Restaurant card: a banner with a dimmed status overlay, active offers and a favourite heart,
 * then the name, rating, cuisine names, time, distance and minimum order. With fillWidth it spans
 * the width with an extra shadow for the vertical list; otherwise it is 280dp wide for horizontal
 * rows. The opt-in covers basicMarquee on the offer text.
 */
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
    // The heart reflects membership of restaurant.id in favoriteRestaurants, so it changes only
    // when the caller passes an updated list.
    val imagebg = if (favoriteRestaurants.contains(restaurant.id)) {
        R.drawable.ic_favourite_heart
    } else {
        R.drawable.ic_unfavourite_heart
    }
    // Cuisine ids are stored as a comma separated string
    val cuisineIds = restaurant.restaurant_cuisine?.split(",")?.map { it.trim() }
        ?.filter { it.isNotEmpty() } ?: emptyList()
    // Keeps the cuisines whose id matches one of the parsed ids, in cuisineList order, and joins
    // their names with " • ". For example, "3, 7,," gives ids 3 and 7, and the two names appear as
    // "A • B"; unknown ids are skipped.
    val builder = cuisineList.filter { cuisine ->
        cuisineIds.any { it.toInt() == cuisine.id }
    }.joinToString(" • ", transform = { it.cuisine_name.toNonNullString() })
    // A plain local var, not state: it is rebuilt from imagebg on every recomposition, so a tap
    // only reports the requested state and does not repaint the heart itself.
    var isFavoriteImage = imagebg == R.drawable.ic_favourite_heart
    // Grey pill behind the offer text whenever any offers exist, even if none of them is active.
    val textBgColor = if (restaurant.offer_texts.isNotEmpty()) {
        Transparent_grey
    } else {
        Color.Unspecified
    }
    Column(
        modifier = modifier.fillMaxWidth()
    ) {
        // Both layouts put debounceClickable(600L) on the card for opening the restaurant; only
        // the full-width one adds the shadow and uses a 2dp end padding instead of 16dp.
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
                // Case-insensitive mapping: "closed" gives "Currently Closed", and "preorder" or
                // "pre-order" gives "Taking pre-order". Any other value gives an empty label, so
                // an open restaurant shows only the dimmed banner.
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
                    // The label is drawn only when online_order is set and is not "no" in any
                    // case; the 20% black overlay is drawn either way.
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
                    // Only offers with status "1" count, and their names are joined with the
                    // default ", " separator; for example, two active offers A and B give "A, B".
                    // When none is active the result is "".
                    val offerText = restaurant.offer_texts.filter { it.status == "1" }
                        .takeIf { it.isNotEmpty() }
                        ?.joinToString(transform = { it.offer_name.toNonNullString() }) ?: ""
                    // With no active offer, a weighted Spacer takes the space instead, so the
                    // heart stays at the right edge.
                    if (offerText.toNonNullString() != "") {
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
                        Spacer(modifier = modifier.weight(1f))
                    }
                    MarginHorizontal(5)
                    // The heart image sits on a translucent white 30dp circle, with 6dp inner
                    // padding around the icon.
                    Image(
                        painter = painterResource(imagebg),
                        contentDescription = "Favourite Image",
                        modifier = modifier
                            .debounceClickable(300L) {
                                // Reports the opposite of the current state; HomePage decides
                                // whether to send it or to ask for a login first.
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
                    // Takes 80% of the row's weight, so a long name is ellipsised before it pushes
                    // the rating badge out.
                    Text(
                        text = restaurant.restaurant_name.toNonNullString(),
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
                        // average_rating is shown exactly as stored, without any rounding.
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
                // The joined cuisine names from builder, at half opacity, on one line, with 30dp
                // kept clear at the end.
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
                        // estimate_time is shown with " min" appended, for example "25 min".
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
                        // distance is interpolated as stored, followed by " miles".
                        Text(
                            text = "${restaurant.distance} miles",
                            color = colorResource(R.color.black_1C1C1C),
                            fontSize = 12.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = gilroyNormalFont
                        )
                    }
                    // Read from the app-wide preferences on every composition of the card.
                    val currency = MyApp.ourInstance.myPreferences.currencySymbol()
                    // Positional arguments: the currency in the first style and " <minimum_order>
                    // min." in the second, with both in MateBlack at 12sp; for example, 10 renders
                    // as the symbol followed by " 10 min.".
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

/**
 * Home screen. The model provides the network LiveData, and HomePageViewModel holds what is drawn.
 * The effects below load settings and restaurants once per entry into composition, reload when the
 * saved filter changes, and copy results into the UI lists. Bottom sheets for all cuisines and for
 * sort and filter, the camera permission dialog, the login dialog and the loader are drawn after
 * the scrolling content.
 */
@Composable
fun HomePage(
    navController: NavHostController,
    cartViewModel: CartViewModel,
    model: BaseViewModel = hiltViewModel(),
    preferences: MyPreferences = MyApp.ourInstance.myPreferences,
    drawerList: MutableState<List<BurgerMenuModel>> = remember { mutableStateOf(listOf()) },
    drawerCallBack: (type: String) -> Unit = {}) {

    val currentLocation = remember { mutableStateOf<Location?>(null) }

    val allCuisineList = remember { mutableStateOf(listOf<Cusine>()) }

    val allCuisineDataModel
        by model.allCuisineModal.observeAsState()

    val cuisineIsLoading by model.isLoading.observeAsState(initial = false)

    // Read from preferences on each recomposition; as the key of the effect below, the reload
    // happens only when the value read differs from the previous one.
    val homeFilteredData = preferences.homeFilterData

    val cuisineSelect = remember { mutableStateOf(false) }
    val cuisineList = remember { mutableStateOf(false) }
    val cuisineNewList = remember { mutableStateOf(false) }
    val address = remember { mutableStateOf("") }
    val openHomeFilterDialog = remember { mutableStateOf(false) }

    val showHomePage = remember { mutableStateOf(false) }
    val showSpecificRestaurantPage = remember { mutableStateOf(false) }
    val showNearRestaurantPage = remember { mutableStateOf(false) }

    // selectedAddressModel holds the address from the first composition, while selectedAddress is
    // read again on every recomposition; the request and the address bar use selectedAddress.
    val selectedAddressModel = remember { mutableStateOf(model.getSelectedAddress()) }
    val selectedAddress = model.getSelectedAddress()

    val addNoteDialog = remember { mutableStateOf(false) }
    val checkOutDialog = remember { mutableStateOf(false) }

    val isLoading = remember { mutableStateOf(false) }

    val showRadius = remember { mutableStateOf(false) }


    // Plain remember, so it is true again whenever HomePage re-enters composition, and the first
    // load repeats then.
    val callFirstTime = remember { mutableStateOf(true) }


    val addAddressDialog = remember { mutableStateOf(false) }

    val showBackButton = remember { mutableStateOf(false) }

    val context = LocalContext.current

    val restaurantId = remember { mutableStateOf("") }
    val menuId = remember { mutableStateOf("") }
    val restaurantImage = remember { mutableStateOf("") }
    val restaurantName = remember { mutableStateOf("") }
    val restaurantAddress = remember { mutableStateOf("") }
    val restaurantRating = remember { mutableStateOf("") }
    val restaurantDistance = remember { mutableStateOf("") }
    val hide = remember { mutableStateOf(true) }
    val onClickFlag = remember { mutableStateOf(false) }
    val updatedFilterData = remember { mutableStateOf(FilterHomeModel()) }

    val userDetailsDataModal by model.userDetailsDataModal.observeAsState()

    val clickOnAllCuisine = remember { mutableStateOf(false) }

    val userId = remember { mutableStateOf("") }


    // Builds the request from the saved home filter and the current address. Cuisine ids are
    // joined with commas, for example [2, 5] gives "2,5". isRating true becomes "1" and false
    // becomes null. Only selected dietary options are sent, by id, and the latitude and longitude
    // come from selectedAddress.
    fun callHomePage() {

        val homeFilterModel =

            HomeFilterRequestModel(
                cuisineIds = preferences.homeFilterData?.cuisine?.map { it?.id }?.joinToString(","),
                isRating = preferences.homeFilterData?.isRating?.let { if (it) "1" else null },
                rating = preferences.homeFilterData?.rating,
                sortBy = preferences.homeFilterData?.sortBy,
                restaurantType = preferences.homeFilterData?.restaurantTypeNow?.lowercase(),
                is_delivery = preferences.homeFilterData?.is_delivery,
                is_collection = preferences.homeFilterData?.is_collection,
                offers = preferences.homeFilterData?.offers,
                dietaryPreference = preferences.homeFilterData?.deryOptions
                    ?.filter { it?.isSelected == true }
                    ?.mapNotNull { it?.id }?.joinToString(","),
                lat = selectedAddress?.latitude,
                lng = selectedAddress?.longitude,
                search = preferences.homeFilterData?.search
            )

        // A guest (no logged-in user) is sent without a customer id.
        model.getAllHomeRestaurant(context,preferences.loggedInUser?.id, data = homeFilterModel)
    }


    // Runs once each time HomePage enters composition, passing an empty string as the second
    // argument.
    LaunchedEffect(key1 = Unit) {
        model.getSetting(context, "")
    }

    // Reloads when the saved filter changes. On the first composition callFirstTime is still true,
    // so the initial load is left to the effect that calls callHomePage. Unlike callHomePage, this
    // request sets cuisine rather than cuisineIds and sends no lat or lng.
    LaunchedEffect(key1 = homeFilteredData) {
        if (!callFirstTime.value)
            model.getAllHomeRestaurant(
                context, preferences.loggedInUser?.id,
                data = HomeFilterRequestModel(
                    cuisine = preferences.homeFilterData?.cuisine?.map { it?.id }
                        ?.joinToString(","),
                    dietaryPreference = preferences.homeFilterData?.deryOptions
                        ?.filter { it?.isSelected == true }
                        ?.mapNotNull { it?.id }?.joinToString(","),
                    restaurantType = preferences.homeFilterData?.restaurantTypeNow?.lowercase(Locale.getDefault()),
                    rating = preferences.homeFilterData?.rating,
                    sortBy = preferences.homeFilterData?.sortBy,
                    offers = preferences.homeFilterData?.offers,
                    is_collection = preferences.homeFilterData?.is_collection,
                    is_delivery = preferences.homeFilterData?.is_delivery,
                    search = preferences.homeFilterData?.search,
                    isRating = preferences.homeFilterData?.isRating?.let { if (it) "1" else null },
                )
            )
    }

    // Runs only when the cuisine response carries records; the records are stored and the three
    // cuisine flags are set to one selected mode. A second effect on the same key below fills
    // HomePageViewModel.
    LaunchedEffect(key1 = allCuisineDataModel) {
        val data = allCuisineDataModel?.records
        if (data != null) {
                allCuisineList.value = data
                cuisineSelect.value = true
                cuisineList.value = false
                cuisineNewList.value = false
        }
    }

    // Arc length on a sphere is the angle in radians times the radius: 0.001 gives 6371 metres,
    // and toInt drops any fraction.
    fun convertRadsToMeters(radius: Double): Int {
        val earthRadiusInMeters = 6371000.0 // Approximate radius of Earth in meters
        return (radius * earthRadiusInMeters).toInt()
    }


    // Sends the favourite change only when a restaurant id has been recorded. The map carries
    // restaurant_id, customer_id, and is_favourite as "1" or "0". It is called from
    // onFavouriteClick when a user is logged in, and from the login dialog's result.
    fun updateFavouriteView(
        restaurantId: MutableState<String>,
        isFavourite: MutableState<Boolean>,
        favouriteRequestSent: MutableState<Boolean>
    ) {
        if (!toNonNullString(restaurantId.value).equals("")) {
            val map: HashMap<String, String> = HashMap<String, String>()
            map["restaurant_id"] = restaurantId.value
            map["customer_id"] = preferences.loggedInUser?.id.toString()
            map["is_favourite"] = if (isFavourite.value) "1" else "0"
            model.callFavouriteActionApi(map)
            Log.e("map data::", "" + Gson().toJson(map))
            // Setting this arms the check of favouriteResult further down, which clears it once a
            // success or error arrives.
            favouriteRequestSent.value = true
        }
    }

    // A second view model; it holds the restaurant, cuisine, banner and favourite lists that the
    // layout reads and that showSelectedCuisines filters.
    val homePageViewModel: HomePageViewModel = hiltViewModel()
    val homePageData by model.fetchHomePageData.observeAsState()
    val favouriteResult by model.favouriteRestaurant.observeAsState()
    val favouriteRequestSent = remember { mutableStateOf(false) }
    val isFavourite = remember { mutableStateOf(false) }
    val showLoginDialog = remember { mutableStateOf(false) }
    val cartCount = remember { mutableIntStateOf(0) }
    val showFilterSheet = remember { mutableStateOf(false) }
    val filterSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val filterModel = remember { mutableStateOf<FilterHomeModel?>(null) }
    val isFilterApplied = remember { mutableStateOf(false) }
    val showAllCuisines = remember { mutableStateOf(false) }
    val cuisineSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Handed to every chip, which adds to and removes from it; the filtering itself reads the
    // isSelected flags on listOfCuisines instead.
    val selectedCuisines = remember { arrayListOf<Cusine>() }
    // The restaurants of the selected cuisines (all of them when none is selected).
    fun showSelectedCuisines() {
        // For example, with cuisines 3 and 7 selected, ids is ["3", "7"] and a restaurant with "7,
        // 9" is kept while one with "4" is dropped. With nothing selected, every entry of
        // listOfRestaurants is shown.
        val ids = homePageViewModel.listOfCuisines.filter { it.isSelected }.map { it.id.toString() }
        homePageViewModel.allRestaurants = homePageViewModel.listOfRestaurants.filter { restaurant ->
            ids.isEmpty() || restaurant.restaurant_cuisine.toNonNullString().split(",").any { it.trim() in ids }
        }
    }
    // Rebuilt on each recomposition with the current list and filter state, then called with the
    // sheet's result when SortAndFilter closes.
    val sortRestaurants = HomePageSortLambda(homePageViewModel, homePageViewModel.listOfRestaurants, filterModel, isFilterApplied)

    // The flag is cleared right after the first load, so this effect never repeats the request
    // while HomePage stays in composition. The cart count is read on the IO dispatcher and
    // assigned back in the effect's own context.
    LaunchedEffect(key1 = Unit) {
        if (callFirstTime.value) {
            callHomePage()
            callFirstTime.value = false
        }
        cartCount.intValue = withContext(Dispatchers.IO) { loadCartCount() }
    }
    // The restaurants, favourites, cuisines and banners of the answer fill the home page and the
    // app-wide lists the other screens (explore, restaurant list, favourites) read.
    LaunchedEffect(key1 = homePageData) {
        // Success replaces both the full list and the visible list, so any cuisine selection is
        // not reapplied until a chip is tapped again. Popular means the five restaurants with the
        // highest no_order_count above zero; for example, counts 0, 12, 3, 8, 1, 7, 5 give 12, 8,
        // 7, 5, 3.
        val restaurants = homePageData?.data
        if (homePageData?.status == Status.SUCCESS && restaurants != null) {
            homePageViewModel.setAllRestaurants(restaurants)
            homePageViewModel.allRestaurants = restaurants
            homePageViewModel.setPopularRestaurants(restaurants.filter { it.no_order_count > 0 }
                .sortedByDescending { it.no_order_count }.take(5))
            val favouriteIds = restaurants.filter { it.is_favourite }.map { it.id }
            homePageViewModel.addFavouriteList(favouriteIds)
            // The globals get new ArrayList copies of the lists, though the Restaurant objects
            // inside them are the same.
            MyApp.ourInstance.listOfAllRestaurants = ArrayList(restaurants)
            MyApp.ourInstance.listOfAllFavRestaurants = ArrayList(favouriteIds)
        } else if (homePageData?.status == Status.ERROR) {
            homePageViewModel.setAllRestaurants(listOf())
            homePageViewModel.allRestaurants = listOf()
            showCustomToast(context, homePageData?.message.toNonNullString())
        }
    }
    // Records and banners are handled independently, so a response with only one of them updates
    // only that part; the records are also saved to preferences.
    LaunchedEffect(key1 = allCuisineDataModel) {
        allCuisineDataModel?.records?.let {
            homePageViewModel.setCuisines(it)
            preferences.saveCuisinesList(it)
        }
        allCuisineDataModel?.banners?.let { homePageViewModel.setBanners(it) }
    }
    // Checked during composition, not inside an effect, so it runs on every recomposition while a
    // request is pending and re-runs when favouriteResult changes. A result that is neither
    // success nor error keeps it waiting.
    if (favouriteRequestSent.value) {
        val result = favouriteResult
        if (result?.status == Status.SUCCESS) {
            favouriteRequestSent.value = false
            val id = result.data?.restaurant_id?.toIntOrNull()
            if (id != null) {
                // The id is removed first and added back only if the server reports is_favourite
                // true. For example, [4, 9] with 9 false gives [4], and with 6 true gives [4, 9,
                // 6]; a non-numeric id leaves the list unchanged.
                val ids = ArrayList(homePageViewModel.listOfFavRestaurants.filter { it != id })
                if (result.data?.is_favourite == true) ids.add(id)
                homePageViewModel.addFavouriteList(ids)
                MyApp.ourInstance.listOfAllFavRestaurants = ids
            }
        } else if (result?.status == Status.ERROR) {
            favouriteRequestSent.value = false
            showCustomToast(context, result.message.toNonNullString())
        }
    }

    // The requested state is kept before the login check, so a guest's tap is sent once they log in.
    val onFavouriteClick: (Boolean, Restaurant) -> Unit = { favourite, restaurant ->
        restaurantId.value = restaurant.id.toString()
        isFavourite.value = favourite
        if (preferences.loggedInUser != null) {
            // Sends the request now; a guest gets the login dialog, whose result sends it with the
            // values kept above.
            updateFavouriteView(restaurantId, isFavourite, favouriteRequestSent)
        } else {
            showLoginDialog.value = true
        }
    }
    // The camera icon: dine-in needs a signed-in user and the camera permission (a refusal shows why).
    val showRationalDialog = remember(HomePage17RationalDialogState)
    // Asks for the camera permission; the answer goes to HomePage17PermissionResult together with
    // the nav controller and the rationale dialog state.
    val cameraLauncher = rememberLauncherForActivityResult(
        ActivityResultContracts.RequestPermission(),
        HomePage17PermissionResult(navController, showRationalDialog)
    )
    // The menu route is the base route plus "/" and the id, so id 42 gives RESTAURANT_MENU.route +
    // "/42".
    val openRestaurant: (Restaurant) -> Unit = { restaurant ->
        navController.navigate(NavigationItem.RESTAURANT_MENU.route + "/" + restaurant.id)
    }

    // The whole page scrolls as one Column, so the full restaurant list below is drawn with
    // forEach and every card is composed at once.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(white)
            .verticalScroll(rememberScrollState())
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The saved postcode takes priority over the selected address; see displayAddress.
            CommonTextViewSize14(
                modifier = Modifier.weight(1f),
                text = displayAddress(preferences.currentPostcode, selectedAddress),
                fontFamily = gilroySemiFont,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis
            )
            // The search gets the restaurants and cuisines the home shows.
            Image(
                painter = painterResource(R.drawable.ic_search),
                contentDescription = "Search",
                modifier = Modifier
                    .size(35.dp)
                    .padding(6.dp)
                    .clickable {
                        // Both lists are converted to JSON, URI-encoded and passed as two path
                        // segments of the search route. toList copies them, so the route holds the
                        // lists as they were at the tap.
                        navController.navigate(
                            NavigationItem.RESTAURANT_SEARCH.route +
                                    "/" + Uri.encode(Gson().toJson(homePageViewModel.listOfRestaurants.toList())) +
                                    "/" + Uri.encode(Gson().toJson(homePageViewModel.listOfCuisines.toList()))
                        )
                    }
            )
            Image(
                painter = painterResource(R.drawable.ic_dine_history),
                contentDescription = stringResource(R.string.scan_qr),
                modifier = Modifier
                    .size(35.dp)
                    .padding(6.dp)
                    .clickable(onClick = HomePage17CameraAction(preferences, context, navController, cameraLauncher, showLoginDialog))
            )
            Box(modifier = Modifier.clickable(onClick = HomePage17NotificationAction(navController))) {
                // HomePage17BadgeContent returns a function, which is invoked with this Box's
                // scope; the new-notification flag is always passed as false.
                HomePage17BadgeContent(isNewNotification = false, modifier = Modifier)(this)
            }
            MarginHorizontal(8)
            Box(
                modifier = Modifier
                    .background(offWhite, RoundedCornerShape(20))
                    .padding(horizontal = 10.dp, vertical = 8.dp)
            ) {
                // Shows the count read once when HomePage entered composition.
                CommonTextViewSize14(text = stringResource(R.string.basket) + " " + cartCount.intValue)
            }
        }
        if (homePageViewModel.listOfBanners.isNotEmpty()) {
            // The page count lambda reads the current banner list size, so the pager follows
            // changes to the list.
            HorizontalPager(
                state = rememberPagerState { homePageViewModel.listOfBanners.size },
                contentPadding = PaddingValues(horizontal = 20.dp)
            ) { page ->
                AsyncImage(
                    model = homePageViewModel.listOfBanners[page].image_url,
                    contentDescription = "",
                    modifier = Modifier
                        .padding(horizontal = 6.dp)
                        .fillMaxWidth()
                        .height(150.dp)
                        .clip(RoundedCornerShape(12)),
                    placeholder = painterResource(R.drawable.restaurant_banner_placeholder),
                    error = painterResource(R.drawable.restaurant_banner_placeholder),
                    contentScale = ContentScale.Crop
                )
            }
        }
        if (homePageViewModel.listOfCuisines.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                CommonTextViewSize16(
                    text = stringResource(id = R.string.browse_by_cuisines),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = gilroyMediumBoldFont,
                )
                CommonTextViewSize14(
                    modifier = Modifier.clickable { showAllCuisines.value = true },
                    text = stringResource(id = R.string.see_all),
                    color = primaryColor,
                    fontFamily = gilroyMediumBoldFont,
                )
            }
            LazyRow(modifier = Modifier.padding(horizontal = 14.dp, vertical = 10.dp)) {
                // Each chip passes the shared selectedCuisines list, and its callback re-filters
                // from all isSelected flags, not just from the tapped item.
                items(homePageViewModel.listOfCuisines) { cuisine ->
                    CuisineNewList(itemViewState = cuisine, selectedCuisines = selectedCuisines) { showSelectedCuisines() }
                }
            }
        }
        if (homePageViewModel.popularRestaurant.isNotEmpty()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 20.dp, end = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween
            ) {
                CommonTextViewSize16(
                    text = stringResource(id = R.string.popular_restaurants),
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = gilroyMediumBoldFont,
                )
                CommonTextViewSize14(
                    modifier = Modifier.clickable(onClick = NavigateToAllRestaurants(navController)),
                    text = stringResource(id = R.string.see_all),
                    color = primaryColor,
                    fontFamily = gilroyMediumBoldFont,
                )
            }
            LazyRow(modifier = Modifier.padding(start = 20.dp, top = 16.dp, bottom = 16.dp)) {
                // Popular cards use the fixed 280dp layout and share the favourite handler with
                // the full list.
                items(homePageViewModel.popularRestaurant) { restaurant ->
                    RestaurantList(
                        restaurant = restaurant,
                        favoriteRestaurants = homePageViewModel.listOfFavRestaurants,
                        cuisineList = homePageViewModel.listOfCuisines,
                        onItemClick = { openRestaurant(restaurant) },
                        onFavouriteClick = onFavouriteClick
                    )
                }
            }
        }
        Column(modifier = Modifier.padding(horizontal = 20.dp)) {
            // The pill turns primaryColor with white text once isFilterApplied is set by the sort
            // callback.
            CommonTextViewSize14(
                modifier = Modifier
                    .padding(vertical = 10.dp)
                    .background(if (isFilterApplied.value) primaryColor else offWhite, RoundedCornerShape(20.dp))
                    .clickable { showFilterSheet.value = true }
                    .padding(horizontal = 12.dp, vertical = 6.dp),
                text = stringResource(R.string.sort_and_filter),
                color = if (isFilterApplied.value) white else mateBlack,
            )
            // While cuisineIsLoading is true the message is blank, so an empty list during loading
            // shows no text.
            if (homePageViewModel.allRestaurants.isEmpty()) {
                CommonTextViewSize16(
                    modifier = Modifier
                        .alpha(0.5f)
                        .fillMaxWidth()
                        .padding(top = 10.dp),
                    text = if (cuisineIsLoading) "" else "Restaurant Not Found!",
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center,
                )
            } else {
                CommonTextViewSize16(
                    text = "All Restaurants",
                    fontSize = 20.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = gilroyMediumBoldFont,
                )
            }
            // Drawn in the order of allRestaurants, which is either the server order or the order
            // that the sort or cuisine filter left.
            homePageViewModel.allRestaurants.forEach { restaurant ->
                RestaurantList(
                    restaurant = restaurant,
                    favoriteRestaurants = homePageViewModel.listOfFavRestaurants,
                    cuisineList = homePageViewModel.listOfCuisines,
                    fillWidth = true,
                    onItemClick = { openRestaurant(restaurant) },
                    onFavouriteClick = onFavouriteClick
                )
            }
            MarginVertical(160)
        }
    }
    // Done replaces the cuisine list with the sheet's version and then re-filters, so selections
    // made in the sheet take effect like chip taps.
    if (showAllCuisines.value) {
        AllCuisines(
            isBottomSheetVisible = true,
            sheetState = cuisineSheetState,
            onDismiss = { showAllCuisines.value = false },
            onDoneClick = { cuisines ->
                homePageViewModel.setCuisines(cuisines)
                showSelectedCuisines()
                showAllCuisines.value = false
            },
            cuisineList = homePageViewModel.listOfCuisines
        )
    }
    // Always composed, and shown or hidden by showFilterSheet; with no stored filter it starts
    // from a new FilterHomeModel.
    SortAndFilter(
        isBottomSheetVisible = showFilterSheet.value,
        sheetState = filterSheetState,
        filterHomeModel = filterModel.value ?: FilterHomeModel(),
        onDismiss = { showFilterSheet.value = false },
        onDialogDismiss = { sortRestaurants(it) }
    )
    // Shown when the permission result or camera action sets showRationalDialog; its dismiss
    // action receives the same state.
    if (showRationalDialog.value) {
        PermissionDialog(
            context = context,
            isShow = true,
            dismiss = HomePage17ShowRationalDismissAction(showRationalDialog),
            dialogTitle = "Allow camera access",
            dialogContent = "Camera permission required for scan QR"
        )
    }
    // A login result sends the favourite request with the restaurant id and state kept from the
    // guest's tap.
    if (showLoginDialog.value) {
        LoginFullScreen(
            onDialogResult = { updateFavouriteView(restaurantId, isFavourite, favouriteRequestSent) },
            onDismiss = { showLoginDialog.value = false }
        )
    }
    // Drawn last so that it covers the page while cuisines are loading.
    if (cuisineIsLoading) {
        LoadingUiComponent()
    }
}


/**
 * One-line address for the header: a non-null postcode is always used, even if all its fields are
 * null, in which case the result is "". Otherwise the address model is used, and with neither the
 * result is "". Parts are joined with ", ", and trailing commas and spaces are trimmed.
 */
fun displayAddress(postCodeModel: Postcode?, addressModel: AddressModel?): String {
    // Adds a value and a ", " separator only when toNonNullString gives a non-empty text, so empty
    // parts leave no double separators.
    fun appendNonEmpty(addressBuilder: StringBuilder, value: String?) {
        if (toNonNullString(value).isNotEmpty()) {
            addressBuilder.append(value).append(", ")
        }
    }

    val addressBuilder = StringBuilder()
    if (postCodeModel != null) {
        if (postCodeModel.street != null) {
            appendNonEmpty(addressBuilder, postCodeModel.street)
        }
        if (postCodeModel.post_town != null) {
            appendNonEmpty(addressBuilder, postCodeModel.post_town)
        }
        if (postCodeModel.post_code != null) {
            // Appended without a separator or an emptiness check; with street S, town T and code P
            // the text is "S, T, P", and with no code "S, T, " is trimmed to "S, T".
            addressBuilder.append(postCodeModel.post_code)
        }
        // Drop the trailing ", " separator
        return addressBuilder.toString()
            .trimEnd(',', ' ')
    } else if (addressModel != null) {
        // Flat number, address and zip code each end with ", ", so the final trim removes the last
        // separator; for example, F and Z with an empty address give "F, Z".
        appendNonEmpty(addressBuilder, addressModel.flatNo)
        appendNonEmpty(addressBuilder, addressModel.address)
        appendNonEmpty(addressBuilder, addressModel.zipcode)
        return addressBuilder.toString()
            .trimEnd(',', ' ')
    }
    // Reached only when both models are null.
    return ""
}
