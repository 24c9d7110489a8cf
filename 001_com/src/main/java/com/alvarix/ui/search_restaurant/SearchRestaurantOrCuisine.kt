/*
 * Lets the user type a name and lists the matching cuisines and restaurants, each group under its
 * own heading. The two lists to search are fixed once per argument value. They are parsed from the
 * JSON arguments when given, else taken from the app-wide restaurant list and the saved cuisines.
 * Every change of the typed text recomposes the screen, which filters both lists again; an empty
 * text shows no results. Tapping a cuisine navigates to the restaurant list route with its id and
 * name, tapping a restaurant to the menu route with its id.
 */
package com.alvarix.ui.search_restaurant

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Cuisine
import com.alvarix.model.Restaurant
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextFieldImage
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.White
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * Searches restaurants and cuisines by name. restaurantNames and cuisineNames are the lists to
 * search, as JSON; without them the restaurants the home page last fetched and the saved cuisines
 * are searched. A cuisine opens its restaurant list, a restaurant its menu.
 */
@Composable
fun SearchRestaurantOrCuisine(
    navController: NavController,
    restaurantViewModel: BaseViewModel? = null,
    restaurantNames: String? = null,
    cuisineNames: String? = null,
) {
    // Keyed on the JSON argument, so the Gson parse runs on the first composition and again only
    // if restaurantNames changes, not on every keystroke. The TypeToken subclass gives Gson the
    // List<Restaurant> element type.
    val restaurants = remember(restaurantNames) {
        restaurantNames?.let { Gson().fromJson<List<Restaurant>>(it, object : TypeToken<List<Restaurant>>() {}.type) }
            ?: MyApp.ourInstance.listOfAllRestaurants.orEmpty()
    }
    // Same caching as restaurants. The fallback is the list MyPreferences stores under its
    // cuisines key, which comes back as an empty list, not null, when nothing was saved.
    val cuisines = remember(cuisineNames) {
        cuisineNames?.let { Gson().fromJson<List<Cuisine>>(it, object : TypeToken<List<Cuisine>>() {}.type) }
            ?: MyApp.ourInstance.myPreferences.cuisinesList
    }
    // The typed text; remember keeps it across recompositions, and it starts empty, so the first
    // frame shows only the header and the field.
    var search by remember { mutableStateOf("") }
    // Case-insensitive substring match on the name: typing "ind" matches "Indian" and "Hindi
    // Thali". It is not remembered, so each recomposition filters again, and an empty text skips
    // filtering and yields an empty list.
    val foundCuisines = if (search.isEmpty()) listOf() else cuisines.filter { it.cuisine_name.toNonNullString().contains(search, true) }
    val foundRestaurants = if (search.isEmpty()) listOf() else restaurants.filter { it.restaurant_name.toNonNullString().contains(search, true) }

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(White)
            .padding(horizontal = 20.dp)
    ) {
        HeaderViewWithCenterTitleAndBack(title = "Search", onBackClick = { navController.popBackStack() })
        CommonTextFieldImage(
            modifier = Modifier.padding(vertical = 10.dp),
            placeholder = "Search restaurants or cuisines",
            value = search,
            showClearIcon = search.isNotEmpty(),
            leadingIcon = R.drawable.ic_search,
            onClearClick = { search = "" }
        ) { search = it }
        // Not Found appears only for a non-empty text that matches nothing in either list. With an
        // empty text both lists are also empty, but the message stays hidden.
        if (search.isNotEmpty() && foundCuisines.isEmpty() && foundRestaurants.isEmpty()) {
            CommonTextViewSize16(
                modifier = Modifier
                    .alpha(0.5f)
                    .fillMaxWidth()
                    .padding(top = 20.dp),
                text = "Not Found!",
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Center
            )
        }
        LazyColumn {
            // The heading is a separate item added only when there are matches, so an empty group
            // shows no heading; cuisines always come before restaurants.
            if (foundCuisines.isNotEmpty()) {
                item { CommonTextViewSize16(modifier = Modifier.padding(vertical = 8.dp), text = "Cuisines", fontWeight = FontWeight(600)) }
            }
            items(foundCuisines) { cuisine ->
                CommonTextViewSize14(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            // The route carries the cuisine's id and then its display name as two
                            // path segments after RESTAURANTLIST's route.
                            navController.navigate(NavigationItem.RESTAURANTLIST.route + "/" + cuisine.id + "/" + cuisine.cuisine_name)
                        }
                        .padding(vertical = 10.dp),
                    text = cuisine.cuisine_name.toNonNullString()
                )
            }
            if (foundRestaurants.isNotEmpty()) {
                item { CommonTextViewSize16(modifier = Modifier.padding(vertical = 8.dp), text = "Restaurants", fontWeight = FontWeight(600)) }
            }
            items(foundRestaurants) { restaurant ->
                CommonTextViewSize14(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clickable {
                            navController.navigate(NavigationItem.RESTAURANT_MENU.route + "/" + restaurant.id)
                        }
                        .padding(vertical = 10.dp),
                    text = restaurant.restaurant_name.toNonNullString()
                )
            }
        }
    }
}
