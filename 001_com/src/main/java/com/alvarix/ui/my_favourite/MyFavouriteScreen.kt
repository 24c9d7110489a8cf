/*
 * Shows the logged-in user's favourite restaurants in a Compose screen, with pull-to-refresh and a
 * heart button on each row that removes the restaurant from the list. A fetch starts on entry and
 * on each pull, and callFavList is raised each time. Recompositions then read the observed list
 * result and copy it into the local row list until SUCCESS or ERROR lowers the flag. A heart tap
 * sends a removal request with is_favourite set to "0", and its result arrives through a second
 * observed LiveData. On success the matching row is dropped, and the id is removed from both the
 * local id list and the app-wide MyApp.ourInstance.listOfAllFavRestaurants.
 */
package com.alvarix.ui.my_favourite

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.scrollable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Cuisine
import com.alvarix.model.FavouriteRst
import com.alvarix.model.Restaurant
import com.alvarix.pull_refresh.PullRefreshIndicator
import com.alvarix.pull_refresh.pullRefresh
import com.alvarix.pull_refresh.rememberPullRefreshState
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.home.RestaurantList
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.White
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.Status

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MyFavouriteScreen(modifier: Modifier = Modifier, navController: NavController, baseViewModel: BaseViewModel = hiltViewModel()) {
    // Rows on screen: replaced whole by each successful fetch, and shrunk one row at a time by
    // successful removals.
    val list = remember { mutableStateListOf<FavouriteRst>() }
    val preferences = MyApp.ourInstance.myPreferences
    var showEmptyView by remember { mutableStateOf(false) }
    var isUpdated by remember { mutableStateOf(false) }
    // Only while this is true does the body copy the observed list result into list; SUCCESS and
    // ERROR reset it so later recompositions leave list alone.
    var callFavList by remember { mutableStateOf(false) }
    // Ids passed to RestaurantList as favoriteRestaurants, so each row's heart state comes from
    // here.
    val listOfFavRestaurants = remember { mutableStateListOf<Int>() }
    // Rebuilt from the app-wide list on a recomposition that finds it changed, so a heart toggled
    // on another screen shows here without another fetch (a write on every pass would start the next).
    if (listOfFavRestaurants.toList() != MyApp.ourInstance.listOfAllFavRestaurants.orEmpty()) {
        listOfFavRestaurants.clear()
        MyApp.ourInstance.listOfAllFavRestaurants?.let { listOfFavRestaurants.addAll(it) }
    }
    var isLoading by remember { mutableStateOf(false) }
    var removeFav by remember { mutableStateOf(false) }
    // Restaurant whose heart was tapped most recently; the removal SUCCESS branch uses it to find
    // which row to drop.
    var favRestaurant by remember { mutableStateOf<Restaurant?>(null) }
    var isRefresh by remember { mutableStateOf(false) }
    val listOfCuisines = remember { mutableStateListOf<Cuisine>() }
    val favouriteRestaurantList by baseViewModel.getFavouriteRestaurantList.observeAsState()
    val context = LocalContext.current
    // The indicator's refreshing flag follows isRefresh, which LOADING sets to true and SUCCESS or
    // ERROR set back to false.
    val state = rememberPullRefreshState(refreshing = isRefresh, onRefresh = {
        baseViewModel.getFavRestaurantList(preferences.loggedInUser?.id.toString())
        callFavList = true
    })
    // Refilled from preferences on every recomposition, so rows always get the current cuisines
    // list.
    listOfCuisines.clear()
    listOfCuisines.addAll(MyApp.ourInstance.myPreferences.cuisinesList)
    val removeFavRestaurant by baseViewModel.removeFavouriteRestaurant.observeAsState()
    // The removal result already held when this screen entered composition; its error was shown before.
    val heldRemoveEvent = remember { baseViewModel.removeFavouriteRestaurant.value }
    // Keyed on Unit, so it fetches once each time the screen enters composition; a missing user id
    // is sent as the string "null".
    LaunchedEffect(Unit) {
        baseViewModel.getFavRestaurantList(preferences.loggedInUser?.id.toString())
        callFavList = true
    }

    // This block runs on every recomposition while the LiveData holds an event, so a SUCCESS is
    // handled again each time; after the first pass the row is already gone, and any later pass
    // finds nothing to remove.
    removeFavRestaurant?.also { event ->
        when (event.status) {
            Status.SUCCESS -> {
                removeFav = false
                // Example: rows for restaurants A and B with favRestaurant = B; the row with B is
                // removed, one row is left, and showEmptyView stays false.
                if (list.any { it.restaurant != null && it.restaurant == favRestaurant }) {
                    val tempObject = list.find { it.restaurant != null && it.restaurant == favRestaurant }
                    list.remove(tempObject)
                }
                showEmptyView = list.isEmpty()
                val result = event.data
                // A restaurant_id that is missing or not numeric gives null, which leaves both id
                // lists untouched.
                val restaurantId = result?.restaurant_id?.toIntOrNull()
                if (restaurantId != null) {
                    if (listOfFavRestaurants.size > 0 && listOfFavRestaurants.contains(restaurantId)) {
                        // The id is dropped from the local and the app-wide lists only when the
                        // response reports is_favourite as false.
                        if (!result?.is_favourite!!) {
                            listOfFavRestaurants.remove(restaurantId)
                            MyApp.ourInstance.listOfAllFavRestaurants!!.remove(restaurantId)
                        }
                    }
                }
            }

            Status.ERROR -> {
                removeFav = false
                // Keyed on the event, so the toast is shown once per distinct error event rather
                // than on every recomposition; !== compares identity, so a new event with the same
                // message still shows.
                LaunchedEffect(event) {
                    if (event !== heldRemoveEvent) {
                        showCustomToast(context, toNonNullString(event.message))
                    }
                }
            }

            // Turns on the full-screen loader drawn at the end of the Scaffold content until
            // SUCCESS or ERROR arrives.
            Status.LOADING -> {
                removeFav = true
            }
        }
    }
    if (callFavList) {
        when (favouriteRestaurantList?.status) {
            Status.SUCCESS -> {
                val eventResult = favouriteRestaurantList!!.data
                list.clear()
                eventResult?.let { list.addAll(it) }
                // A null or empty result both switch to the empty view.
                showEmptyView = eventResult.isNullOrEmpty()
                isLoading = false
                isRefresh = false
                callFavList = false
            }

            Status.ERROR -> {
                isLoading = false
                isRefresh = false
                callFavList = false
                // The rows from the last successful fetch stay in list; the empty view is decided
                // only from the data carried by the error.
                showEmptyView = favouriteRestaurantList!!.data.isNullOrEmpty()
            }
            // isLoading swaps the rows for a single placeholder and blanks the count text;
            // isRefresh drives the pull indicator.
            Status.LOADING -> {
                isLoading = true
                isRefresh = true
            }
            else -> {}
        }
    }

    Scaffold(containerColor = OffWhite, topBar = {
        Box(
            modifier = modifier
                .background(White)
                .padding(horizontal = 20.dp)
        ) {
            HeaderViewWithCenterTitleAndBack(
                title = stringResource(id = R.string.my_favourites),
                textAlign = TextAlign.Start,
                onBackClick = {
                    navController.popBackStack()
                })
            // Count line drawn over the bottom-left of the header box at half opacity.
            CommonTextViewSize14(
                modifier = modifier
                    .alpha(0.5f)
                    .padding(start = 30.dp)
                    .align(Alignment.BottomStart),
                text = when {
                    // Example: three rows give "3 restaurants"; one row gives "1 restaurants",
                    // since the text is not pluralised.
                    isLoading -> ""
                    else -> "${list.size} restaurants"
                },
                fontSize = 12.sp
            )
        }
    }) { innerPadding ->
        Box(modifier = modifier
            .fillMaxSize()
            .padding(innerPadding)
            .padding(top = 12.dp)
            .pullRefresh(state)
            .padding(horizontal = 20.dp)) {
            if (showEmptyView) {
                // The vertical scrollable gives the empty view scroll events, so a drag on it can
                // still reach the parent's pullRefresh.
                Box(
                    modifier = modifier
                        .fillMaxSize()
                        .scrollable(rememberScrollState(), Orientation.Vertical, reverseDirection = true),
                    contentAlignment = Alignment.Center
                ) {
                    Column {
                        // Both images share a Box, so the empty-favourite icon is drawn over the
                        // 200dp shape and aligned to its bottom.
                        Box(modifier = modifier.align(Alignment.CenterHorizontally)) {
                            Image(painter = painterResource(id = R.drawable.ic_shape), contentDescription = null, modifier = modifier.height(200.dp))
                            Image(painter = painterResource(id = R.drawable.ic_favourite_empty), contentDescription = null, modifier = modifier.align(Alignment.BottomCenter))
                        }
                        CommonTextViewSize16(
                            modifier = modifier
                                .alpha(0.5f)
                                .padding(top = 50.dp),
                            text = "Seems like you haven’t added any restaurant in your favourite list.",
                            fontWeight = FontWeight(600),
                            textAlign = TextAlign.Center
                        )
                    }
                }
            } else {
               LazyColumn(modifier = modifier
                    .fillMaxSize()) {
                   if (isLoading) {
                       // Placeholder row while the list is loading
                       item {
                           LoadingUiComponent()
                       }
                   } else {
                       // Keying rows by id keeps each row's identity when one is removed, so
                       // animateItem can animate the change.
                       items(list, key = { it.id }) { rst ->
                           rst.restaurant?.promotions?.let { promotion ->
                               if (!promotion.isNullOrEmpty()){
                                   // Sets the restaurant's promotion field to the first
                                   // promotion's image_url before RestaurantList reads it; this
                                   // runs again each time the row is composed.
                                   rst.restaurant?.promotion = promotion[0].image_url
                               }
                           }
                           Box(modifier = modifier.animateItem()) {
                               // A row tap navigates to the menu route with the restaurant id
                               // appended after "/". A heart tap sends restaurant_id, customer_id
                               // and is_favourite "0" as strings, and the result comes back
                               // through removeFavouriteRestaurant.
                               RestaurantList(
                                   restaurant = rst.restaurant!!,
                                   favoriteRestaurants = listOfFavRestaurants,
                                   cuisineList = listOfCuisines,
                                   fillWidth = true,
                                   onItemClick = {
                                       navController.navigate(NavigationItem.RESTAURANT_MENU.route + "/" + rst.restaurant?.id.toString())
                                   },
                                   onFavouriteClick = { _, restaurant ->
                                       favRestaurant = restaurant
                                       val restaurantHashMap = java.util.HashMap<String, String>()
                                       restaurantHashMap["restaurant_id"] = restaurant.id.toString()
                                       restaurantHashMap["customer_id"] = preferences.loggedInUser?.id.toString()
                                       restaurantHashMap["is_favourite"] = "0"
                                       baseViewModel.removeFavRestaurant(
                                           restaurantHashMap
                                       )
                                   }
                               )
                           }
                       }
                   }
               }
            }
            // Placed after the list or empty view in the Box, so it is drawn on top of them at the
            // top centre.
            PullRefreshIndicator(
                refreshing = isRefresh,
                state = state,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
        // Drawn over the whole content while a removal request is in its LOADING state.
        if (removeFav) {
            LoadingUiComponent()
        }
    }
}
