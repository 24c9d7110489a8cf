package com.alvarix.data.repo

import com.alvarix.model.Order
import com.alvarix.network.ApiService
import com.alvarix.ui.common_widget.toNonNullString
import java.util.HashMap

@Suppress("unused")
class UserManagementRepo(private val apiService: ApiService) : BaseRepo() {

    suspend fun performSocialLogin(
        name: String, emailAddress: String, device_id: String, social_id: String
    ) = getResult {
        apiService.performSocialLogin(
            name,
            emailAddress,
            device_id,
            social_id
        )
    }

    // An order that already has an id is updated; otherwise a new dine-in order is placed.
    suspend fun placeDineOrderApi(businessId: String, order: Order) =
        if (order.id.toNonNullString() != "") {
            getResult {
                apiService.updateOrder(orderId = order.id.toNonNullString(), body = order)
            }
        } else {
            getResult {
                apiService.placeDineOrderApi(
                    businessId = businessId, body = order
                )
            }
        }

    suspend fun sendOtpApi(verify_type: String) = getResult {
        apiService.callSendOtp(KEY_TYPE = verify_type)
    }


    /**
     * This is the same call as sendOtpApi; only the verify_type the caller passes tells the two
     * apart.
     */
    suspend fun sendOtpApiEmail(verify_type: String) = getResult {
        apiService.callSendOtp(KEY_TYPE = verify_type)
    }


    suspend fun updateBooking(
        booking_id: String,
        cardId: String,
        txnId: String,
        bookingAmount: String,
        customer_id: String,
        restaurant_id: String,
        customer_name: String,
        guest_count: String,
        booking_email: String,
        booking_phone: String,
        booking_instruction: String,
        booking_date: String,
        booking_time: String,
    ) = getResult {
        // All thirteen values are passed positionally, so they must stay in the same order as the
        // updateBooking parameters in ApiService.
        apiService.updateBooking(
            booking_id,
            cardId,
            txnId,
            bookingAmount,
            customer_id,
            restaurant_id,
            customer_name,
            guest_count,
            booking_email,
            booking_phone,
            booking_instruction,
            booking_date,
            booking_time
        )
    }

    suspend fun updateOrder(orderId: String, order: Order) = getResult {
        apiService.updateOrder(orderId = orderId, body = order)
    }

    suspend fun updateProfile(params: HashMap<String, String>) = getResult {
        apiService.callUpdateProfile(body = params)
    }

    suspend fun userSignUpApiCall(
        name: String,
        emailAddress: String,
        password: String,
        mobileNumber: String,
        referred_by: String,
        deviceToken: String
    ) = getResult {
        // The first four arguments are positional in the order name, password, emailAddress,
        // mobileNumber, which differs from this function's own parameter order. referred_by is
        // sent as referralCode.
        apiService.userSignUpApiCall(
            name,
            password,
            emailAddress,
            mobileNumber,
            deviceToken = deviceToken,
            referralCode = referred_by
        )
    }

    suspend fun verifyForgotPasswordCode(
        userId: String,
        verifyType: String,
        otp: String?,
        emailOTP: String,
    )= getResult {
        // otp must not be null: the !! throws a NullPointerException before any request is made,
        // while the other codes are passed through as given.
        apiService.verifyForgotPasswordCode(
            userId,
            verifyType,
            otp!!,
            emailOTP
        )
    }
}
