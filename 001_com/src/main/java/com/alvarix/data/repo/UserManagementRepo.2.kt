package com.alvarix.data.repo

import com.alvarix.model.AddressModel
import com.alvarix.model.FavouriteRestaurant
import com.alvarix.model.FavouriteRst
import com.alvarix.model.PaymentIntentResponce
import com.alvarix.model.PaymentMethod
import com.alvarix.model.Reservation
import com.alvarix.model.User
import com.alvarix.network.ApiService
import resource.Resource
import java.util.HashMap
import javax.inject.Inject

/**
 * Thin wrapper over ApiService. Each call runs inside getResult from BaseRepo, so callers receive
 * a Resource instead of the raw response.
 */
class UserManagementRepo @Inject constructor(
    private val apiService: ApiService
) : BaseRepo(){

    suspend fun callBookTable(
        customer_id: String,
        restaurant_id: String,
        booking_id: String,
        customer_name: String,
        guest_count: String,
        booking_email: String,
        booking_phone: String,
        booking_instruction: String,
        booking_date: String,
        booking_time: String,
        status: String,
    ): Resource<Reservation> {
        // status is passed by name because the parameter before it keeps its default. Passed by
        // position, it would land in that slot instead.
        return getResult {
            // The eleventh api parameter keeps its default value
            apiService.callBookTable(
                customer_id,
                restaurant_id,
                booking_id,
                customer_name,
                guest_count,
                booking_email,
                booking_phone,
                booking_instruction,
                booking_date,
                booking_time,
                status = status,
            )
        }
    }

    suspend fun callCancelBooking(
        id: String,
        status: String,
        reason: String,
    ): Resource<Reservation> {
        return getResult {
            apiService.callCancelBooking(
                id,
                status,
                reason
            )
        }
    }

    suspend fun callChangePassword(
        userId: String,
        password: String,
        currentPassword: String,
    ): Resource<User> {
        return getResult {
            // New password comes before the current one. Both are Strings, so swapping them still
            // compiles.
            apiService.callChangePassword(
                userId,
                password,
                currentPassword
            )
        }
    }

    suspend fun callCreatePaymentIntent(
        orderId: String,
        restaurantId: String,
        customerId: String,
        stripeTokenId: String,
        stripeCustomerId: String,
        serviceType: String,
        amount: String,
        bookingId: String,
    ): Resource<PaymentIntentResponce> {
        return getResult {
            // All eight values are Strings, so only this order keeps each one matched to
            // ApiService's parameter.
            apiService.callCreatePaymentIntent(
                orderId,
                restaurantId,
                customerId,
                stripeTokenId,
                stripeCustomerId,
                serviceType,
                amount,
                bookingId
            )
        }
    }

    suspend fun callDeleteAddressApi(addressId: String): Resource<AddressModel> {
        return getResult {
            apiService.callDeleteAddressApi(addressId)
        }
    }

    suspend fun callDeleteCards(cardId: String): Resource<PaymentMethod> {
        return getResult {
            apiService.callDeleteCards(cardId)
        }
    }

    suspend fun callDeleteUserApi(
        userId: String,
    ): Resource<User> {
        return getResult {
            apiService.callDeleteUserApi(
                userId
            )
        }
    }

    /**
     * ApiService takes addressId first, unlike this method's restaurant, customer, address order.
     * All three are Strings, so a reorder on either side swaps ids without a compile error.
     */
    suspend fun callDeliverableAddress(restaurantId: String, customerId: String, addressId: String) = getResult {
        apiService.callDeliverableAddress(addressId, restaurantId, customerId)
    }

    /**
     * The map goes to the API unchanged. Its keys and values must already be in the form the
     * endpoint expects.
     */
    suspend fun callFavouriteActionApi(
        params: HashMap<String, String>
    ): Resource<FavouriteRestaurant> {
        return getResult {
            apiService.callFavouriteActionApi(params)
        }
    }

    suspend fun callFavouriteRestaurantsApi(userId: String):
            Resource<List<FavouriteRst>> =
        getResult {
            apiService.callFavouriteRestaurantsApi(userId)
        }
}
