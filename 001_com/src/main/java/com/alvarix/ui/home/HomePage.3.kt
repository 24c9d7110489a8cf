package com.alvarix.ui.home

import android.location.Location
import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.navigation.NavHostController
import com.alvarix.base.BaseViewModel
import com.alvarix.model.AddressModel
import com.alvarix.model.BurgerMenuModel
import com.alvarix.model.Cusine
import com.alvarix.model.FilterHomeModel
import com.alvarix.model.HomeFilterRequestModel
import com.alvarix.model.Postcode
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.MyPreferences
import com.google.gson.Gson
import java.util.Locale

@Composable
fun HomePage(
    navHostController: NavHostController,
    model: BaseViewModel,
    preferences: MyPreferences,
    drawerList: MutableState<List<BurgerMenuModel>>,
    drawerCallBack: (type: String) -> Unit) {

    val currentLocation = remember { mutableStateOf<Location?>(null) }

    val allCuisineList = remember { mutableStateOf(listOf<Cusine>()) }

    val allCuisineDataModel
        by model.allCuisineModal.observeAsState()

    val cuisineIsLoading by model.isLoading.observeAsState(initial = false)

    val homeFilteredData = preferences.homeFilterData

    val cuisineSelect = remember { mutableStateOf(false) }
    val cuisineList = remember { mutableStateOf(false) }
    val cuisineNewList = remember { mutableStateOf(false) }
    val address = remember { mutableStateOf("") }
    val openHomeFilterDialog = remember { mutableStateOf(false) }

    val showHomePage = remember { mutableStateOf(false) }
    val showSpecificRestaurantPage = remember { mutableStateOf(false) }
    val showNearRestaurantPage = remember { mutableStateOf(false) }

    val selectedAddressModel = remember { mutableStateOf(model.getSelectedAddress()) }
    // Read again on every recomposition, unlike selectedAddressModel, which keeps the first value;
    // callHomePage uses this one for lat and lng.
    val selectedAddress = model.getSelectedAddress()

    val addNoteDialog = remember { mutableStateOf(false) }
    val checkOutDialog = remember { mutableStateOf(false) }

    val isLoading = remember { mutableStateOf(false) }

    val showRadius = remember { mutableStateOf(false) }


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


    fun callHomePage() {

        // Null filter fields stay null. isRating false also becomes null, so only "1" is ever sent
        // for it. Cuisine ids are kept even when null and are joined as the text "null"; dietary
        // ids are dropped when null.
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

        // Needs a logged-in user with a non-null id; otherwise the double-bang throws
        // NullPointerException.
        model.getAllHomeRestaurant(context,preferences.loggedInUser!!.id!!, data = homeFilterModel)
    }


    LaunchedEffect(key1 = Unit) {
        model.getSetting(context, "")
    }

    // Restarts whenever the filter read from preferences on this recomposition is not equal to the
    // previous one.
    LaunchedEffect(key1 = homeFilteredData) {
        // The request is sent only once callFirstTime is false, so the first composition does not
        // fetch here. Unlike callHomePage, this request sets cuisine instead of cuisineIds and
        // sends no lat or lng.
        if (!callFirstTime.value)
            model.getAllHomeRestaurant(
                context, preferences.loggedInUser!!.id!!,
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

    // A null records list leaves every flag and the current list as they were.
    LaunchedEffect(key1 = allCuisineDataModel) {
        val data = allCuisineDataModel?.records
        if (data != null) {
                allCuisineList.value = data
                cuisineSelect.value = true
                cuisineList.value = false
                cuisineNewList.value = false
        }
    }

    // Treats the radius as an angle in radians. For example, 0.001 * 6371000 = 6371 metres; toInt
    // drops any fraction.
    fun convertRadsToMeters(radius: Double): Int {
        val earthRadiusInMeters = 6371000.0 // Approximate radius of Earth in meters
        return (radius * earthRadiusInMeters).toInt()
    }


    fun updateFavouriteView(
        restaurantId: MutableState<String>,
        isFavourite: MutableState<Boolean>,
        favouriteRequestSent: MutableState<Boolean>
    ) {
        // An empty id sends nothing and leaves favouriteRequestSent unchanged.
        if (!toNonNullString(restaurantId.value).equals("")) {
            val map: HashMap<String, String> = HashMap<String, String>()
            map["restaurant_id"] = restaurantId.value
            // With no logged-in user this becomes the string "null", not an empty value.
            map["customer_id"] = preferences.loggedInUser?.id.toString()
            map["is_favourite"] = if (isFavourite.value) "1" else "0"
            model.callFavouriteActionApi(map)
            Log.e("map data::", "" + Gson().toJson(map))
            favouriteRequestSent.value = true
        }
    }

}


/**
 * A postcode model takes precedence over an address model; if both are null the result is "". For
 * example, street "A", town "B" and code "C" give "A, B, C".
 */
fun displayAddress(postCodeModel: Postcode?, addressModel: AddressModel?): String {
    // Skips values that toNonNullString turns into an empty string, so no empty ", " pieces
    // appear.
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
            // The postcode goes last with no separator, so trimEnd only has work to do when it is
            // missing. trimEnd also strips any commas or spaces that end the postcode itself.
            addressBuilder.append(postCodeModel.post_code)
        }
        // Drop the trailing ", " separator
        return addressBuilder.toString()
            .trimEnd(',', ' ')
    } else if (addressModel != null) {
        appendNonEmpty(addressBuilder, addressModel.flatNo)
        appendNonEmpty(addressBuilder, addressModel.address)
        appendNonEmpty(addressBuilder, addressModel.zipcode)
        return addressBuilder.toString()
            .trimEnd(',', ' ')
    }
    return ""
}
