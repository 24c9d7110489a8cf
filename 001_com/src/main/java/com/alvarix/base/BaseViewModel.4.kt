package com.alvarix.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.data.repo.UserManagementRepo
import java.io.File
import java.util.HashMap
import kotlinx.coroutines.launch

/**
 * Every call follows one pattern: post Resources.Loading to its own LiveData, then post whatever
 * the repo returns. Earlier calls are never cancelled, so overlapping calls on one LiveData
 * deliver results in completion order.
 */
class BaseViewModel(private val userManagementRepo: UserManagementRepo) : ViewModel() {

    private val _systemNotificationsRead = MutableLiveData<Any?>()
    private val _sendFeedback = MutableLiveData<Any?>()

    private val _saveCardList = MutableLiveData<Any?>()

    private val _sendOrderChatResponse = MutableLiveData<Any?>()

    private val _addAddressList = MutableLiveData<Any?>()

    fun callSaveAddressApi(
        address: String,
        userId: String,
        flatNo: String,
        title: String,
        zipcode: String,
        latitude: String,
        longitude: String
    ) {
        // postValue works from any thread, but values posted before the main thread runs are
        // merged. If the repo answers quickly, observers may see only the result and never
        // Loading.
        _addAddressList.postValue(Resources.Loading())
        // viewModelScope cancels this coroutine when the ViewModel is cleared, so no result is
        // posted after that.
        viewModelScope.launch {
            _addAddressList.postValue(
                userManagementRepo.callSaveAddressApi(
                    address,
                    userId,
                    flatNo,
                    title,
                    zipcode,
                    latitude,
                    longitude
                )
            )
        }
    }

    fun callNotificationRead(userId: String) {
        _systemNotificationsRead.postValue(Resources.Loading())
        viewModelScope.launch {
            _systemNotificationsRead.postValue(userManagementRepo.callNotificationRead(userId))
        }
    }

    private val _removePhoto = MutableLiveData<Any?>()

    fun callProfileRemoveApi(customerId: String) {
        _removePhoto.postValue(Resources.Loading())
        viewModelScope.launch {
            _removePhoto.postValue(userManagementRepo.callProfileRemoveApi(customerId))
        }
    }

    private var _callOfferCheck = MutableLiveData<Any?>()
    fun callOfferCheckApi(params: HashMap<String, String>) {
        _callOfferCheck.postValue(Resources.Loading())
        viewModelScope.launch {
            _callOfferCheck.postValue(userManagementRepo.callOfferCheck(params))
        }
    }

    private val _getProfileDetail = MutableLiveData<Any?>()

    fun callProfileDetail() {
        _getProfileDetail.postValue(Resources.Loading())
        viewModelScope.launch {
            _getProfileDetail.postValue(userManagementRepo.callProfileDetailApi())
        }
    }

    private val _menuCategory = MutableLiveData<Any?>()
    fun callRestaurantMenuDetails(restaurantsId: String) {
        _menuCategory.postValue(Resources.Loading())
        viewModelScope.launch {
            _menuCategory.postValue(userManagementRepo.callRestaurantMenuDetails(restaurantsId))
        }
    }

    fun callSaveCards(params: HashMap<String, String>) {
        _saveCardList.postValue(Resources.Loading())
        viewModelScope.launch {
            _saveCardList.postValue(userManagementRepo.callSaveCard(params))
        }
    }

    fun callSendFeedback(customerId: String, subject: String, message: String) {
        _sendFeedback.postValue(Resources.Loading())
        viewModelScope.launch {
            _sendFeedback.postValue(userManagementRepo.callSendFeedback(customerId, subject, message))
        }
    }

    fun callSendMessageOrder(
        customerId: String,
        orderId: String,
        restaurantId: String,
        admin: String,
        message: String?,
        isAttach: String,
        status: String,
        attach: File?
    ) {
        // message and attach may be null and reach the repo unchanged. isAttach is passed as given
        // and is not derived from attach here.
        _sendOrderChatResponse.postValue(Resources.Loading())
        viewModelScope.launch {
            _sendOrderChatResponse.postValue(
                userManagementRepo.callSendMessageOrder(
                    customerId,
                    orderId,
                    restaurantId,
                    admin,
                    message,
                    isAttach,
                    status,
                    attach
                )
            )
        }
    }
}
