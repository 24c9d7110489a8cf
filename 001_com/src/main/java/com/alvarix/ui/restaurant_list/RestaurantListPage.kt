/*
 * Shows the restaurants held on MyApp, filtered by cuisine and by the search text, each time the
 * page composes. A heart tap goes through RestaurantListFavouriteClick. updateFavouriteView posts
 * the request through baseViewModel and raises isCallFavouriteApi. While that flag is up, each
 * recomposition checks favouriteResult. On success it rewrites MyApp's favourite id list; on error
 * it shows a toast. In both cases it lowers the flag first, so a result is applied only once. The
 * list is not observable state itself, so the refresh comes from the LiveData change that triggers
 * the recomposition.
 */
package com.alvarix.ui.restaurant_list

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.ui.common_widget.CommonTextFieldImage
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.home.RestaurantList
import com.alvarix.ui.theme.OffWhite
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.Status
import com.alvarix.utils.showCustomToast

/**
 * The restaurants of one cuisine (cuisinId "0" or none: all of them) from the list the home page
 * last fetched, narrowed by the search text; a row opens the restaurant's menu, its heart
 * favourites it.
 */
@Composable
fun RestaurantListPage(
    navController: NavController,
    cuisinId: String?,
    cuisinename: String?,
    baseViewModel: BaseViewModel,
) {
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val myPreferences = MyApp.ourInstance.myPreferences
    val search = remember { mutableStateOf("") }
    // These remembered states are handed to RestaurantListFavouriteClick, so they outlive
    // recompositions between the tap and the server's answer.
    val isResFavourite = remember { mutableStateOf(false) }
    val selectedRestaurantId = remember { mutableStateOf<String?>(null) }
    val selectedRestaurantName = remember { mutableStateOf<String?>(null) }
    val isCallFavouriteApi = remember { mutableStateOf<Boolean?>(false) }
    val showLoginDialog = remember { mutableStateOf(false) }
    val favouriteResult by baseViewModel.favouriteRestaurant.observeAsState()
    // A null cuisinId or "0" skips the cuisine filter and titles the page "All Restaurants".
    val allCuisines = cuisinId == null || cuisinId == "0"

    // The result is handled in the composition body, not in an effect. Lowering the flag before
    // anything else keeps the next recomposition from applying the same result again.
    if (isCallFavouriteApi.value == true) {
        val result = favouriteResult
        if (result?.status == Status.SUCCESS) {
            isCallFavouriteApi.value = false
            // restaurant_id arrives as a string. An id that does not parse as an Int leaves the
            // favourites untouched.
            val id = result.data?.restaurant_id?.toIntOrNull()
            if (id != null) {
                // The id is removed first and then re-added only when is_favourite is true, so it
                // appears at most once. For [3, 7], id 7 with false gives [3]; id 9 with true
                // gives [3, 7, 9]. A new list is assigned rather than the old one being mutated.
                val ids = ArrayList(MyApp.ourInstance.listOfAllFavRestaurants.orEmpty().filter { it != id })
                if (result.data?.is_favourite == true) ids.add(id)
                MyApp.ourInstance.listOfAllFavRestaurants = ids
            }
        } else if (result?.status == Status.ERROR) {
            isCallFavouriteApi.value = false
            showCustomToast(context, result.message.toNonNullString())
        }
    }
    // This is read after the update above, so this same composition already shows the new heart
    // states.
    val listOfFavRestaurants = MyApp.ourInstance.listOfAllFavRestaurants.orEmpty()
    // Cuisine ids are compared as whole comma-separated entries. "2, 5,11" becomes ["2", "5",
    // "11"], so cuisinId "5" matches but "1" does not. The name match ignores case, and an empty
    // search matches every name.
    val restaurants = MyApp.ourInstance.listOfAllRestaurants.orEmpty().filter { restaurant ->
        (allCuisines || restaurant.restaurant_cuisine.toNonNullString().split(",").map { it.trim() }.contains(cuisinId)) &&
                restaurant.restaurant_name.toNonNullString().contains(search.value, ignoreCase = true)
    }
    // This is rebuilt on each composition from the remembered states, so each row's handler writes
    // to the same state holders.
    val onFavouriteClick = RestaurantListFavouriteClick(
        myPreferences, isResFavourite, selectedRestaurantId, selectedRestaurantName, baseViewModel,
        isCallFavouriteApi, showLoginDialog
    )

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(OffWhite)
            .padding(horizontal = 20.dp)
    ) {
        HeaderViewWithCenterTitleAndBack(
            title = if (allCuisines) "All Restaurants" else cuisinename.toNonNullString(),
            onBackClick = { navController.popBackStack() })
        CommonTextFieldImage(
            modifier = Modifier.padding(vertical = 10.dp),
            placeholder = "Search restaurants",
            value = search.value,
            showClearIcon = search.value.isNotEmpty(),
            leadingIcon = R.drawable.ic_search,
            onClearClick = RestaurantListClearSearch(search)
        ) { search.value = it }
        // The empty block is shown both when the home page list is empty and when the filters
        // remove everything. The LazyColumn below is then emitted with no rows.
        if (restaurants.isEmpty()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Box(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                    Image(painterResource(id = R.drawable.ic_shape), null, Modifier.size(200.dp))
                    Image(
                        painter = painterResource(id = R.drawable.ic_empty_restaurant),
                        contentDescription = null,
                        modifier = Modifier.align(Alignment.BottomCenter)
                    )
                }
                CommonTextViewSize16(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 50.dp),
                    text = "Not Found!",
                    fontWeight = FontWeight(500),
                    textAlign = TextAlign.Center
                )
                CommonTextViewSize16(
                    modifier = Modifier
                        .alpha(0.5f)
                        .padding(10.dp),
                    text = "There doesn\u2019t seem to be any restaurants available in your area",
                    fontWeight = FontWeight(500),
                    textAlign = TextAlign.Center
                )
            }
        }
        LazyColumn(modifier = Modifier.fillMaxSize()) {
            // Rows are keyed by restaurant id. The lazy list requires keys to be unique, so two
            // restaurants with the same id in the filtered list would fail.
            items(restaurants, key = { it.id }) { restaurant ->
                RestaurantList(
                    restaurant = restaurant,
                    favoriteRestaurants = listOfFavRestaurants,
                    cuisineList = myPreferences.cuisinesList,
                    fillWidth = true,
                    onItemClick = RestaurantListOpenMenu(keyboardController, navController, restaurant),
                    onFavouriteClick = { isFavourite, favourite -> onFavouriteClick(favourite, isFavourite) }
                )
            }
        }
    }
}

/** Sends the chosen favourite state of the selected restaurant; the page then waits for the answer. */
internal fun updateFavouriteView(
    myPreferences: MyPreferences,
    baseViewModel: BaseViewModel,
    selectedRestaurantId: MutableState<String?>,
    isResFavourite: MutableState<Boolean>,
    isCallFavouriteApi: MutableState<Boolean?>,
) {
    // The request carries the restaurant, the logged-in customer, and is_favourite as "1" or "0"
    // from isResFavourite, which is the state wanted after the tap.
    val map = HashMap<String, String>()
    map["restaurant_id"] = selectedRestaurantId.value.toNonNullString()
    map["customer_id"] = myPreferences.loggedInUser?.id.toString()
    map["is_favourite"] = if (isResFavourite.value) "1" else "0"
    baseViewModel.callFavouriteActionApi(map)
    // The flag is raised after the call is issued. RestaurantListPage then handles the next
    // SUCCESS or ERROR value of favouriteRestaurant.
    isCallFavouriteApi.value = true
}
