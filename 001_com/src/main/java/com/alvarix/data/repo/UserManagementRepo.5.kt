package com.alvarix.data.repo

import com.alvarix.network.ApiService
import java.util.HashMap

/**
 * Each method forwards one ApiService call inside getResult; the class holds no state beyond
 * apiService.
 */
class UserManagementRepo(private val apiService: ApiService) : BaseRepo() {

    suspend fun callGetReferralsHistory(nopaginate: String) = getResult {
        apiService.callGetReferralsHistory(nopaginate)
    }

    suspend fun callGetReviews(
        restaurantId: String,
        noPaginate: String,
    ) = getResult {
        apiService.callGetReviews(restaurantId, noPaginate)
    }


    suspend fun callGetTimeSlot(
        restaurant_id: String,
        date: String,
    ) = getResult {
        apiService.callGetTimeSlot(restaurant_id, date)
    }


    suspend fun callGetWalletHistory(
        customerId: String,
        noPaginate: String,
    ) = getResult {
        apiService.callGetWalletHistory(customerId, noPaginate)
    }


    suspend fun callLoginApi(
        userName: String,
        password: String,
        deviceToken: String,
    ) = getResult {
        // Also positional Strings, so the three must stay in ApiService's order.
        apiService.callLoginApi(userName, password, deviceToken)
    }


    suspend fun callNotificationRead(userId: String) = getResult {
        apiService.callNotificationRead(userId)
    }


    /**
     * The caller's map is passed to ApiService as given.
     */
    suspend fun callOfferCheck(params: HashMap<String, String>) = getResult {
        apiService.callOfferCheck(params)
    }


    suspend fun callPlaceOrder(params: HashMap<String, String>) = getResult {
        apiService.callPlaceOrder(params)
    }


    suspend fun callProfileDetailApi() = getResult {
        apiService.callProfileDetailApi()
    }


    suspend fun callProfileRemoveApi(customerId: String) = getResult {
        apiService.callProfileRemoveApi(customerId)
    }


    suspend fun callRestaurantMenuDetails(restaurantsId: String) = getResult {
        // first and third parameters keep their defaults
        apiService.callRestaurantMenuDetails(
            restaurants_id = restaurantsId
        )
    }


    suspend fun callSaveAddressApi(
        address: String,
        userId: String,
        flatNo: String,
        title: String,
        zipcode: String,
        latitude: String,
        longitude: String,
    ) = getResult {
        // All seven arguments are Strings passed by position, so they must follow ApiService's
        // parameter order; a swapped pair such as latitude and longitude still compiles.
        apiService.callSaveAddressApi(address, userId, flatNo, title, zipcode, latitude, longitude)
    }

}
