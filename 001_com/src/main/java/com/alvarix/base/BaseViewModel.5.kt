package com.alvarix.base

import com.alvarix.utils.AppStrings
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.data.repo.UserManagementRepo
import com.alvarix.model.User
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.launch
import java.io.File
import java.util.HashMap
import javax.inject.Inject

/**
 * Every call* method follows the same pattern: reset its LiveData, call the repo, then post the
 * result.
 */
@HiltViewModel
class BaseViewModel @Inject constructor(
    private val userManagementRepo: UserManagementRepo,
) : ViewModel() {

    private val _updateFcm: MutableLiveData<Resource<NetworkResult<BaseResponse<Any?>?>>> by lazy { MutableLiveData() }
    private val _editAddress: MutableLiveData<Resource<NetworkResult<BaseResponse<Any?>?>>> by lazy { MutableLiveData() }
    fun callSendOtp(verifyType: String) {
        // The reset runs before launch, so it always comes before this call's response is posted.
        AppStrings.reset(liveData = _sendOtp)
        // Each call starts its own coroutine, so two quick calls both post, and whichever response
        // arrives last is what observers keep. If the ViewModel is cleared first, the coroutine is
        // cancelled and nothing is posted.
        viewModelScope.launch {
            val response = userManagementRepo.sendOtpApi(verifyType)
            // LiveData.setValue must run on the main thread; viewModelScope resumes on the main
            // dispatcher after the repo call suspends, so this assignment is allowed.
            _sendOtp.value = response
        }
    }

    /**
     * This is declared below callSendOtp but is built during construction, so it already exists
     * before any method can be called.
     */
    private val _sendOtp: MutableLiveData<Resource<NetworkResult<BaseResponse<Any?>?>>> =
        MutableLiveData()
    val sendOtpApi: LiveData<Resource<NetworkResult<BaseResponse<Any?>?>>> = _sendOtp

    fun callSendOtpEmail(verifyType: String) {
        AppStrings.reset(liveData = _sendOtpEmail)
        viewModelScope.launch {
            val response = userManagementRepo.sendOtpApiEmail(verifyType)
            _sendOtpEmail.value = response
        }
    }

    private val _sendOtpEmail: MutableLiveData<Resource<NetworkResult<BaseResponse<Any?>?>>> =
        MutableLiveData()
    val sendOtpApiEmail: LiveData<Resource<NetworkResult<BaseResponse<Any?>?>>> = _sendOtpEmail

    private var _changeBookingStatus: MutableLiveData<Resource<NetworkResult<BaseResponse<Any?>?>>> =
        MutableLiveData()
    val changeBookingStatus: MutableLiveData<Resource<NetworkResult<BaseResponse<Any?>?>>> = _changeBookingStatus
    fun changeBookingStatus(id: String, status: String, reason: String) {
        AppStrings.reset(liveData = _changeBookingStatus)

        viewModelScope.launch {
            val response = userManagementRepo.callCancelBooking(id, status, reason)
            _changeBookingStatus.value = response

        }
    }

    private val _trackOrder: MutableLiveData<Resource<NetworkResult<BaseResponse<Any?>?>?>> by lazy { MutableLiveData() }
    fun callTrackOrder(orderId: String) {
        AppStrings.reset(liveData = _trackOrder)
        viewModelScope.launch {
            val response = userManagementRepo.callFetchOrderDetails(orderId)
            _trackOrder.value = response
        }
    }

    private val _updateProfileDetail: MutableLiveData<Resource<NetworkResult<BaseResponse<Any?>>?>> by lazy { MutableLiveData() }
    fun callUpdateProfileDetail(user: User, userImageFile: File?) {
        AppStrings.reset(liveData = _updateProfileDetail)
        viewModelScope.launch {
            // The repo takes the file first, the reverse of this method's order. A null
            // userImageFile is passed through unchanged.
            val response = userManagementRepo.callUpdateProfileApi(userImageFile, user)
            _updateProfileDetail.value = response
        }
    }

    private val _sendReview: MutableLiveData<Resource<NetworkResult<BaseResponse<Any?>>?>> by lazy { MutableLiveData() }
    fun callSendRatings(
        orderId: String,
        restaurantId: String,
        customerId: String,
        orderType: String,
        rating: Int,
        message: String,
        response: String
    ) {
        AppStrings.reset(liveData = _sendReview)
        viewModelScope.launch {
            val result = userManagementRepo.callSendRatings(
                orderId,
                restaurantId,
                customerId,
                orderType,
                rating,
                message,
                response
            )
            _sendReview.value = result
        }

    }

    private val _systemNotifications: MutableLiveData<Resource<NetworkResult<BaseResponse<Any?>?>>?> by lazy { MutableLiveData() }
    fun callSystemNotifications(user_id: String) {
        // A new map is built on every call, so parameters never carry over from an earlier
        // request.
        val myMap: HashMap<String, String> = HashMap()
        myMap["user_id"] = user_id
        myMap["nopaginate"] = "1"
        myMap["is_read"] = "1"
        AppStrings.reset(liveData = _systemNotifications)
        viewModelScope.launch {
            val result = userManagementRepo.callSystemNotifications(myMap)
            _systemNotifications.value = result
        }

    }

    fun callUpdateAddressApi(
        address_id: String, address: String,
        user_id: String, flat_no: String,
        title: String, zipcode: String,
        latitude: String, longitude: String
    ) {
        AppStrings.reset(liveData = _editAddress)
        viewModelScope.launch {
            val response = userManagementRepo.callUpdateAddressApi(
                address_id,
                address,
                user_id,
                flat_no,
                title,
                zipcode,
                latitude,
                longitude
            )
            _editAddress.value = response
        }

    }

    fun callUpdateFCMToken(id: String, device_id: String) {
        AppStrings.reset(liveData = _updateFcm)
        viewModelScope.launch {
            val response = userManagementRepo.callUpdateFCMToken(id, device_id)
            _updateFcm.value = response
        }
    }
}
