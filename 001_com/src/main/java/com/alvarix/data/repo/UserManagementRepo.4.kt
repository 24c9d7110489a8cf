package com.alvarix.data.repo

import com.alvarix.model.AddressModel
import com.alvarix.network.ApiService
import result.ApiResult

/**
 * User management repository.
 *
 * Wraps a single [ApiService]. Every method is a `suspend` fn that passes
 * its API call to [getResult] and returns the resulting [ApiResult].
 */
class UserManagementRepo(private val apiService: ApiService) : BaseRepo() {
    /**
     * fullName is passed as the first argument to callLogin, in that position.
     */
    suspend fun callLogin(fullName: String, password: String) =

        getResult { apiService.callLogin(fullName, password) }

    suspend fun callSignup(firstName: String, lastName: String, phone: String, email: String, password: String, confirmPassword: String): ApiResult {
        // The restaurant group always comes from Constants.RESTAURANT_GROUP, not from the caller,
        // so every signup is tied to that one group.
        return getResult { apiService.callSignup(customerFirstName = firstName, customerLastName = lastName, customerPhone = phone, customerEmail = email, customerPassword = password, customerPasswordConfirm = confirmPassword, restaurantGroup = Constants.RESTAURANT_GROUP) }
    }

    suspend fun callVerifyOtp(customerPhone: String, otp: String): ApiResult {
        return getResult { apiService.callVerifyOtp(customerPhone = customerPhone, otp = otp) }
    }

    suspend fun callResendOtp(customerPhone: String): ApiResult {
        return getResult { apiService.callResendOtp(customerPhone = customerPhone) }
    }

    suspend fun callForgotPassword(customerPhone: String): ApiResult {
        return getResult { apiService.callForgotPassword(customerPhone = customerPhone) }
    }

    suspend fun callGetBookingTimeSlot(restaurant_id: String, date: String): ApiResult {
        return getResult {
            // The arguments are positional, so swapping restaurant_id and date in either signature
            // would compile yet send wrong values.
            apiService.callGetBookingTimeSlot(
                restaurant_id,
                date
            )
        }
    }

    suspend fun callVerifyResetOtp(customerPhone: String, otp: String): ApiResult {
        return getResult { apiService.callVerifyResetOtp(customerPhone = customerPhone, otp = otp) }
    }

    /**
     * noPaginate is passed through as a String, unchanged.
     */
    suspend fun callGetCards(customerId: String, noPaginate: String) =
        getResult {
            apiService.callGetCards(customerId, noPaginate)
        }

    suspend fun callResetPassword(token: String, newPassword: String): ApiResult {
        return getResult { apiService.callResetPassword(token = token, newPassword = newPassword) }
    }

    suspend fun callGetProfile() = getResult { apiService.callGetProfile() }

    suspend fun callLogOut() = getResult { apiService.callLogOut() }

    suspend fun callGetCartItems() = getResult { apiService.callGetCartItems() }

    /**
     * This forwards to callFetchAddressApi, not an endpoint named after this method; restaurantId
     * then customerId, in that order.
     */
    suspend fun callGetCheckOutAddressApi(
        restaurantId: String,
        customerId: String
    ) = getResult { apiService.callFetchAddressApi(restaurantId, customerId) }

    // The second argument is not forwarded; the API is always called with an empty value.
    suspend fun callGetCheckoutList(
        restaurant_id: String,
        filter: String
    ) = getResult { apiService.callGetCheckoutList(restaurant_id, "") }

    suspend fun callGetFaqList() = getResult { apiService.callGetFaqList() }

    suspend fun callGetGeneralQuestion(page: String, id: String) =
        getResult { apiService.callGetGeneralQuestion(page, id) }

    suspend fun callGetHelpCategories() = getResult { apiService.callGetHelpCategories() }

    /**
     * The values are positional and all Strings, so the order perPage, page, customerId must match
     * ApiService exactly or the compiler will not catch it.
     */
    suspend fun callGetLastOrders(perPage: String, page: String, customerId: String) =
        getResult { apiService.callGetLastOrders(perPage, page, customerId) }

    suspend fun callGetOrderQuestionMessages(page: String, id: String) =
        getResult { apiService.callGetOrderQuestionMessages(page, id) }

    suspend fun callGetOrdersRestaurant(restaurantGroup: String, customerId: String, noPaginate: String) =
        getResult { apiService.callGetOrdersRestaurant(restaurantGroup, customerId, noPaginate) }

    suspend fun callAddNewAddressApi(
        addressModel: AddressModel
    ) = getResult { apiService.callAddNewAddressApi(addressModel) }

    /**
     * addressId is an Int here, while the other ids in this class are Strings.
     */
    suspend fun callUpdateAddressApi(
        addressId: Int,
        addressModel: AddressModel
    ) = getResult { apiService.callUpdateAddressApi(addressId, addressModel) }

    /**
     * All three are Strings passed by position, so their order must match ApiService.
     */
    suspend fun callDeleteAddressApi(
        customerId: String,
        check: String,
        purpose: String
    ) = getResult { apiService.callDeleteAddressApi(customerId, check, purpose) }

    suspend fun callGetPaymentMethod(customerId: String, check: String) =
        getResult { apiService.callGetPaymentMethod(customerId, check) }

    suspend fun callGetRatings(page: String, customerId: String) =
        getResult { apiService.callGetRatings(page, customerId) }

    suspend fun callGetFoodRatings(page: String, customerId: String, foodId: String) =
        getResult { apiService.callGetFoodRatings(page, customerId, foodId) }
}
