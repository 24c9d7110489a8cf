/*
 * Builds the Explore screen: a two-page pager whose first page is a searchable two-column grid of
 * cuisines and whose second is a map preview above a list of restaurants with favourite toggles.
 * Each composition copies the cuisine, restaurant and favourite lists from the shared MyApp
 * instance and preferences into remembered state lists, so what is drawn always matches those
 * shared values. Toggling a favourite sends a request through BaseViewModel and raises a flag; the
 * LiveData reply is read only while that flag is set, and on success it updates both the shared
 * and the local favourite lists. Tapping a tab header animates the pager, and the pager's current
 * page in turn sets the highlighted tab. ExploreCuisineList draws one cuisine card that opens the
 * restaurant list for that cuisine.
 */
package com.alvarix.ui.explore

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.FavoriteBorder
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController

import coil.compose.AsyncImage

import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Cuisine
import com.alvarix.model.Restaurant
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextFieldImage
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.login.LoginFullScreen
import com.alvarix.ui.theme.GilroyNormalFont
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Transparent_grey
import com.alvarix.ui.theme.White
import com.alvarix.utils.debounceClickable

import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.compose.GoogleMap
import com.google.maps.android.compose.rememberCameraPositionState

import kotlinx.coroutines.launch

import com.alvarix.utils.Status

/**
 * Screen entry point. Both the search text and the favourite request fields live in remembered
 * state here, so they survive recomposition but reset when the screen leaves composition.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ExplorePage(
    modifier: Modifier = Modifier,
    navController: NavController? = null,
    baseViewModel: BaseViewModel = hiltViewModel(),
) {
    var cuisineSearch by remember { mutableStateOf("") }
    var isCuisineVisible by remember { mutableStateOf(true) }
    val listOfCuisines = remember { mutableStateListOf<Cuisine>() }
    // Both preferences and myPreferences read the same MyApp.ourInstance.myPreferences property,
    // so either name reaches the same object.
    val preferences = MyApp.ourInstance.myPreferences
    val listOfFavRestaurants = remember { mutableStateListOf<Int>() }
    var selectedRestaurantId by remember { mutableStateOf("") }
    var isResFavourite by remember { mutableStateOf(false) }
    val myPreferences = MyApp.ourInstance.myPreferences
    // Set after a favourite request is sent and cleared on SUCCESS or ERROR. While it is false,
    // any value already held by favouriteRestaurant is ignored, so an old reply is not applied
    // again.
    var isCallFavouriteApi by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }
    var showLoginDialog by remember { mutableStateOf(false) }
    // The pager has exactly two pages; page 0 is cuisines and page 1 is near you, matching the two
    // tab headers and the when branches below.
    val pagerState = rememberPagerState(initialPage = 0) { 2 }
    var selectedTabIndex by remember { mutableIntStateOf(0) }
    val scope = rememberCoroutineScope()

    // Sends the favourite state of the selected restaurant and waits for the result
    fun updateFavouriteView() {
        // An empty id means no restaurant has been picked yet, so no request is sent.
        if (selectedRestaurantId.toNonNullString() != "") {
            val map = HashMap<String, String>()
            map["restaurant_id"] = selectedRestaurantId
            // The only caller checks that loggedInUser is non-null first, so the id here comes
            // from a signed-in user.
            map["customer_id"] = myPreferences.loggedInUser?.id.toString()
            // The server receives the flag as a string, "1" to add and "0" to remove, taken from
            // the toggle's new checked value.
            map["is_favourite"] = if (isResFavourite) "1" else "0"
            baseViewModel.callFavouriteActionApi(map)
            // The flag is raised only after the request starts, so the reply block below begins
            // handling LOADING, SUCCESS and ERROR from this point on.
            isCallFavouriteApi = true
        }
    }

    // These lists are rebuilt on every composition from the shared stores, so a change made
    // elsewhere to preferences or MyApp shows up the next time this screen recomposes.
    listOfCuisines.clear()
    listOfCuisines.addAll(preferences.cuisinesList)
    // When the shared favourite list is null, the local list is left as it was and not cleared.
    if (MyApp.ourInstance.listOfAllFavRestaurants != null) {
        listOfFavRestaurants.clear()
        val listOfAllFavRestaurants = MyApp.ourInstance.listOfAllFavRestaurants!!
        listOfFavRestaurants.addAll(listOfAllFavRestaurants)
    }
    // Keeps the tab highlight in step with the pager, so swiping between pages moves the highlight
    // the same way a tab tap does.
    when (pagerState.currentPage) {
        0 -> {
            selectedTabIndex = 0
        }
        1 -> {
            selectedTabIndex = 1
        }
    }
    // Shown when a user who is not signed in taps a heart; dismissing only hides it, and a sign-in
    // result does nothing here.
    if (showLoginDialog) {
        LoginFullScreen(onDialogResult = {
        }, onDismiss = {
            showLoginDialog = false
        })
    }

    val listOfRestaurants = remember { mutableStateListOf<Restaurant>() }
    val filterRestaurantList = ArrayList<Restaurant>()
    // Cleared and refilled on each composition from MyApp.ourInstance.listOfAllRestaurants; if
    // that is null the list stays empty and page 1 shows only the map.
    listOfRestaurants.clear()
    val listOfAllRestaurants = MyApp.ourInstance.listOfAllRestaurants
    if (listOfAllRestaurants != null) {
        listOfRestaurants.addAll(listOfAllRestaurants)
        filterRestaurantList.addAll(listOfAllRestaurants)
    }

    // Starts as null until BaseViewModel posts a reply, and the block below is skipped while it is
    // null.
    val favouriteRestaurant by baseViewModel.favouriteRestaurant.observeAsState(null)
    if (isCallFavouriteApi && favouriteRestaurant != null) {
        // LOADING shows the overlay; SUCCESS and ERROR both lower the flag and the overlay, so
        // only one reply is handled per request.
        when (favouriteRestaurant?.status) {
            Status.LOADING -> {
                isLoading = true
            }
            Status.SUCCESS -> {
                if (favouriteRestaurant?.data != null) {
                    val data = favouriteRestaurant?.data!!
                    try {
                        // A reply id that is not a whole number, for example "abc", becomes null
                        // and changes nothing.
                        val restaurantId = data.restaurant_id?.toIntOrNull()
                        if (restaurantId != null) {
                            // Example: if id 7 is already a favourite and the reply says
                            // is_favourite is false, 7 is removed from both lists. If 7 is not a
                            // favourite and the reply says true, it is added. A true reply for an
                            // id already listed falls through both branches, so the id is never
                            // added twice.
                            if (listOfFavRestaurants.size > 0 && listOfFavRestaurants.contains(restaurantId)) {
                                if (!data.is_favourite) {
                                    MyApp.ourInstance.listOfAllFavRestaurants?.remove(restaurantId)
                                    listOfFavRestaurants.remove(restaurantId)
                                }
                            } else if (data.is_favourite) {
                                MyApp.ourInstance.listOfAllFavRestaurants?.add(restaurantId)
                                listOfFavRestaurants.add(restaurantId)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                isCallFavouriteApi = false
                isLoading = false
            }
            Status.ERROR -> {
                isLoading = false
                isCallFavouriteApi = false
            }
            else -> {}
        }
    }

    // Column holds the tab row on top and the pager below; the loading overlay is drawn after it
    // so it sits on top.
    Column(
        modifier = modifier
            .background(White)
    ) {
        // Each tab header takes weight 1f, so the two headers split the row width evenly.
        Row(
            modifier = modifier
                .padding(
                    start = 20.dp,
                    top = 20.dp,
                    end = 20.dp,
                    bottom = 16.dp
                )
        ) {
            // The selected tab uses PrimaryColor for both its label and its 5dp underline, and the
            // other tab uses Grey.
            val cuisinesColor = if (selectedTabIndex == 0) PrimaryColor else Grey
            val nearYouColor = if (selectedTabIndex == 1) PrimaryColor else Grey

            Column(
                modifier = modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
                    .weight(1f, true)
                    .clickable {
                        // animateScrollToPage is a suspend call, so it runs in the composition's
                        // coroutine scope. The tab highlight changes once the pager's current page
                        // changes, not at the moment of the tap.
                        scope.launch {
                            pagerState.animateScrollToPage(0)
                        }
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The selected label is drawn at weight 600 with GilroySemiFont, and the
                // unselected one at weight 500 with GilroyNormalFont.
                CommonTextViewSize16(
                    text = stringResource(
                        id = R.string.cuisines
                    ),
                    weight = FontWeight(if (selectedTabIndex == 0) 600 else 500),
                    textColor = cuisinesColor,
                    fontFamily = if (selectedTabIndex == 0) GilroySemiFont else GilroyNormalFont
                )
                Divider(
                    modifier = modifier.padding(top = 8.dp),
                    thickness = 5.dp,
                    color = cuisinesColor
                )
            }

            Column(
                modifier = modifier
                    .padding(vertical = 8.dp)
                    .fillMaxWidth()
                    .weight(1f, true)
                    .clickable {
                        scope.launch {
                            pagerState.animateScrollToPage(1)
                        }
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CommonTextViewSize16(
                    text = stringResource(
                        id = R.string.near_you
                    ),
                    weight = FontWeight(if (selectedTabIndex == 1) 600 else 500),
                    textColor = nearYouColor,
                    fontFamily = if (selectedTabIndex == 1) GilroySemiFont else GilroyNormalFont
                )
                Divider(
                    modifier = modifier.padding(top = 8.dp),
                    thickness = 5.dp,
                    color = nearYouColor
                )
            }
        }
        // The page count comes from the pager state above, so page holds only 0 or 1 and the else
        // branch draws nothing.
        HorizontalPager(
            state = pagerState
        ) { page ->
            when (page) {
                0 -> Column(
                    modifier = modifier.padding(
                        start = 16.dp,
                        top = 8.dp,
                        end = 16.dp
                    )
                ) {
                    Box(modifier = modifier.padding(horizontal = 4.dp)) {
                        // Clearing the field sets the search to empty, which shows the full
                        // cuisine list again; the clear icon appears only while there is text.
                        CommonTextFieldImage(
                            modifier
                                .fillMaxWidth()
                                .height(50.dp)
                                .background(OffWhite, RoundedCornerShape(40.dp)),
                            stringResource(id = R.string.search_for_cuisines),
                            cuisineSearch,
                            isSearchField = true,
                            showClearIcon = cuisineSearch.toNonNullString() != "",
                            leadingIcon = R.drawable.ic_search,
                            keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                            onClearClick = {
                                cuisineSearch = ""
                            },
                            onValueChange = { value ->
                                cuisineSearch = value
                                isCuisineVisible = true
                            }
                        )
                    }
                    // With an empty search every stored cuisine is shown. Otherwise the match is a
                    // case-insensitive substring test on the name, so "ind" matches "Indian".
                    var cuisines: List<Cuisine> = listOfCuisines
                    if (cuisineSearch.isNotEmpty()) {
                        cuisines = listOfCuisines.filter { cuisine ->
                            cuisine.cuisine_name.toNonNullString().contains(cuisineSearch, ignoreCase = true)
                        }
                    }
                    // The empty-state view appears both when no cuisines are stored and when the
                    // search matches none.
                    if (cuisines.isNotEmpty()) {
                        // The grid has a fixed two columns, and weight(1f) lets it fill the height
                        // left under the search field.
                        LazyVerticalGrid(
                            columns = GridCells.Fixed(2),
                            modifier = modifier
                                .weight(1f)
                                .padding(top = 12.dp, bottom = 16.dp)
                        ) {
                            items(cuisines) { cuisine ->
                                ExploreCuisineList(
                                    itemViewState = cuisine,
                                    navController = navController
                                )
                            }
                        }
                    } else {
                        // The empty-state block takes the remaining height; its two images are
                        // stacked in one Box, with the restaurant picture aligned to the bottom
                        // centre of the 200dp shape.
                        Box(modifier = modifier.weight(1f)) {
                            Column {
                                Box(modifier = modifier.align(Alignment.CenterHorizontally)) {
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_shape),
                                        contentDescription = null,
                                        modifier = modifier.size(200.dp)
                                    )
                                    Image(
                                        painter = painterResource(id = R.drawable.ic_empty_restaurant),
                                        contentDescription = null,
                                        modifier = modifier.align(Alignment.BottomCenter)
                                    )
                                }
                                CommonTextViewSize16(
                                    modifier = modifier
                                        .fillMaxWidth()
                                        .padding(top = 50.dp),
                                    text = "Oops! nothing found",
                                    fontSize = 18.sp,
                                    weight = FontWeight(500),
                                    fontFamily = GilroySemiFont,
                                    textAlign = TextAlign.Center
                                )
                                CommonTextViewSize16(
                                    modifier = modifier
                                        .alpha(0.5f)
                                        .padding(10.dp),
                                    text = "Try another search or explore our featured options.",
                                    fontSize = 18.sp,
                                    weight = FontWeight(500),
                                    fontFamily = GilroySemiFont,
                                    textAlign = TextAlign.Center
                                )
                            }
                        }
                    }
                }
                1 -> Column(
                    modifier = modifier
                        .padding(horizontal = 16.dp)
                        .padding(top = 8.dp)
                ) {
                    // The camera starts at the stored latitude and longitude (the current postcode's)
                    // at zoom 12. Because the state is remembered, later changes to the preferences do not move it.
                    val cameraPositionState = rememberCameraPositionState {
                        // With no stored postcode, both coordinates fall back to 0.0, so the map
                        // opens at latitude 0, longitude 0.
                        position = CameraPosition.fromLatLngZoom(
                            LatLng(preferences.currentPostcode?.latitude ?: 0.0, preferences.currentPostcode?.longitude ?: 0.0),
                            12f
                        )
                    }
                    Card(
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(horizontal = 6.dp)
                            .debounceClickable(800L) {
                                // Tapping anywhere on the map card opens the list of all restaurants (there is no full map screen).
                                navController?.navigate(NavigationItem.RESTAURANTLIST.route + "/0/all")
                            },
                        shape = RoundedCornerShape(12.dp),
                        colors = CardDefaults.cardColors(containerColor = White),
                        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                    ) {
                        // The 150dp map is only a preview inside the clickable card.
                        GoogleMap(
                            modifier = modifier
                                .fillMaxWidth()
                                .height(150.dp),
                            cameraPositionState = cameraPositionState
                        )
                    }
                    LazyColumn(
                        modifier = modifier
                            .padding(start = 4.dp, top = 16.dp, end = 4.dp)
                            .fillMaxWidth()
                    ) {
                        // The list reads the snapshot state list, so adding or removing favourites
                        // redraws only the affected hearts.
                        items(listOfRestaurants) { restaurant ->
                            val restaurantId = restaurant.id
                            // The heart's checked state is read from the local favourite list and
                            // is not changed when tapped. The icon flips only after a SUCCESS
                            // reply updates that list.
                            val isFavourite = listOfFavRestaurants.contains(restaurantId)
                            Row(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .padding(vertical = 8.dp)
                                    .debounceClickable(800L) {
                                        navController?.navigate(
                                            NavigationItem.RESTAURANT_MENU.route + "/" + restaurantId
                                        )
                                    },
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                CommonTextViewSize16(
                                    modifier = modifier.weight(1f),
                                    text = restaurant.restaurant_name.toNonNullString()
                                )
                                IconToggleButton(
                                    checked = isFavourite,
                                    onCheckedChange = { isChecked ->
                                        if (myPreferences.loggedInUser == null) {
                                            showLoginDialog = true
                                        } else {
                                            // The id and the wanted state are stored in screen
                                            // state before updateFavouriteView reads them, so this
                                            // order must stay.
                                            selectedRestaurantId = restaurantId.toString()
                                            isResFavourite = isChecked
                                            updateFavouriteView()
                                        }
                                    }
                                ) {
                                    Icon(
                                        imageVector = if (isFavourite) Icons.Filled.Favorite else Icons.Outlined.FavoriteBorder,
                                        contentDescription = null
                                    )
                                }
                            }
                        }
                    }
                }
                else -> {}
            }
        }
    }
    // The overlay covers the whole screen while a favourite request is in its LOADING state.
    if (isLoading)
        LoadingUiComponent()
}

/**
 * Draws one cuisine card, an image with a tinted strip and the centred name on top; tapping it
 * opens the restaurant list for that cuisine. It uses the same route shape as the map card, so
 * cuisine id 3 named "Thai" gives RESTAURANTLIST.route followed by "/3/Thai", while the map card
 * passes "/0/all".
 */
@Composable
fun ExploreCuisineList(
    itemViewState: Cuisine,
    modifier: Modifier = Modifier,
    navController: NavController? = null,
) {
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 6.dp)
            .debounceClickable(800L) {
                // NavController.navigate throws when the route matches no destination, so the
                // exception is caught and printed and the tap does nothing.
                try {
                    navController?.navigate(
                        NavigationItem.RESTAURANTLIST.route + "/" +
                                itemViewState.id + "/" +
                                itemViewState.cuisine_name
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            },
        shape = RoundedCornerShape(16.dp),
        colors = CardDefaults.cardColors(containerColor = White),
        elevation = CardDefaults.cardElevation(defaultElevation = 4.dp),
        content = {
            Box(
                modifier = modifier
                    .fillMaxWidth()
            ) {
                // The same drawable is used while loading and on failure, and FillBounds stretches
                // the image to the full width and the 110dp height.
                AsyncImage(
                    model = itemViewState.image_url,
                    contentDescription = "",
                    modifier = modifier
                        .fillMaxWidth()
                        .height(110.dp),
                    placeholder = painterResource(id = R.drawable.vegan_img),
                    error = painterResource(id = R.drawable.vegan_img),
                    contentScale = ContentScale.FillBounds
                )
                // This Box starts from a new Modifier rather than the parameter. It covers the
                // image at the same 110dp height with Transparent_grey, and the white name is
                // centred on it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(110.dp)
                        .background(color = Transparent_grey)
                        .align(Alignment.Center)
                ) {
                    CommonTextViewSize16(
                        modifier = modifier.align(Alignment.Center),
                        text = itemViewState.cuisine_name ?: "",
                        weight = FontWeight(600),
                        textColor = White,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    )
}
