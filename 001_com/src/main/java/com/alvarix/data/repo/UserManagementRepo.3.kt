package com.alvarix.data.repo

import com.alvarix.network.ApiService
import java.util.HashMap

// Suspending calls to the API that fetch addresses, cuisines, orders, bookings, messages
// and offers, each run through getResult.
class UserManagementRepo(
    private val apiService: ApiService,
) : BaseRepo() {

    suspend fun callFetchAddressApi(
        restaurantId: String,
        customerId: String,
    ): Any {
        // The result is typed Any, so each caller has to check what it got back before using it.
        return getResult {
            apiService.callFetchAddressApi(
                restaurantId,
                customerId
            )
        }
    }

    suspend fun callFetchCuisineApi(
        noPaginate: String,
    ): Any {
        return getResult {
            apiService.callFetchCuisineApi(
                noPaginate
            )
        }
    }

    suspend fun callFetchOrderDetails(
        orderId: String,
    ): Any {
        return getResult {
            apiService.callFetchOrderDetails(
                orderId
            )
        }
    }

    suspend fun callFetchPreviousBooking(
        customerId: String,
        previousStatus: String,
        perPage: String,
        page: String,
    ): Any {
        return getResult {
            // perPage and page stay strings and reach the API exactly as the caller formats them;
            // no range or numeric check happens here, so zero, empty or negative values go out
            // unchanged.
            apiService.callFetchPreviousBooking(
                customerId, previousStatus, perPage, page
            )
        }
    }

    suspend fun callFetchPreviousOrders(
        customerId: String,
        previousStatus: String,
        perPage: String,
        page: String,
    ): Any {
        return getResult {
            apiService.callFetchPreviousOrders(
                customerId, previousStatus, perPage, page
            )
        }
    }

    // upcomingStatus is accepted but not sent with the request.
    suspend fun callFetchUpcomingBooking(
        customerId: String,
        upcomingStatus: String,
        perPage: String,
        page: String,
    ): Any {
        return getResult {
            apiService.callFetchUpcomingBooking(
                customerId, perPage, page
            )
        }
    }

    suspend fun callFetchUpcomingOrders(
        customerId: String,
        upcomingStatus: String,
        perPage: String,
        page: String,
    ): Any {
        return getResult {
            // Unlike callFetchUpcomingBooking, this call forwards upcomingStatus along with the
            // paging values, so the status filter takes effect here.
            apiService.callFetchUpcomingOrders(
                customerId, upcomingStatus, perPage, page
            )
        }
    }

    suspend fun callForgotPassword(
        email: String,
    ): Any {
        return getResult {
            apiService.callForgotPassword(
                email
            )
        }
    }

    suspend fun callGetAllChat(
        params: HashMap<String, String>,
    ): Any {
        return getResult {
            // The map goes to the API with no check of its keys or values, so the caller decides
            // which entries the request carries.
            apiService.callGetAllChat(
                params
            )
        }
    }

    suspend fun callGetAllMessages(
        params: HashMap<String, String>,
    ): Any {
        return getResult {
            apiService.callGetAllMessages(
                params
            )
        }
    }

    suspend fun callGetAllOffer(
        restaurantId: String,
    ): Any {
        return getResult {
            apiService.callGetAllOffer(
                restaurantId
            )
        }
    }

}
