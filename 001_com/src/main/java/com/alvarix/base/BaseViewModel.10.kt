package com.alvarix.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.alvarix.data.repo.UserManagementRepo

import dagger.hilt.android.lifecycle.HiltViewModel

import kotlinx.coroutines.launch

import java.io.File
import java.util.HashMap

import javax.inject.Inject

/**
 * Hilt builds this through the injected constructor, so the repo is shared by every call in one
 * ViewModel instance.
 */
@HiltViewModel
class BaseViewModel @Inject constructor(
    private val userManagementRepo: UserManagementRepo
) : ViewModel() {
    /**
     * Null means no settings response is held. Any other value is redelivered to later observers
     * until it is replaced.
     */
    private val _siteSetting = MutableLiveData<Resource<SiteSettingModel>?>()
    val siteSetting: LiveData<Resource<SiteSettingModel>?> = _siteSetting

    /**
     * Typed Any? because it stores whatever updateProfile returns, without wrapping it in
     * Resource.
     */
    private val _updateProfile = MutableLiveData<Any?>()
    val updateProfile: LiveData<Any?> = _updateProfile

    fun callUpdateProfile(params: HashMap<String, String>) {
        // viewModelScope runs on the main dispatcher, so setting value directly is allowed here.
        // If the ViewModel is cleared first, the launch is cancelled and nothing is posted.
        viewModelScope.launch {
            _updateProfile.value = userManagementRepo.updateProfile(params)
        }
    }

    private var _getMenuDetails = MutableLiveData<Resource<MenuModel>?>()
    val getMenuDetails: LiveData<Resource<MenuModel>?>
        get() = _getMenuDetails

    fun clearMenuModel() {
        // LiveData hands its latest value to every new or re-attached observer, so this null keeps
        // a screen from acting again on an old menu response.
        _getMenuDetails.value = null
    }

    private var _getTimeSlots = MutableLiveData<Resource<TimeSlotsModel>?>()
    val getTimeSlots: LiveData<Resource<TimeSlotsModel>?>
        get() = _getTimeSlots

    fun clearTimeSlotsModel() {
        _getTimeSlots.value = null
    }

    private var _getCheckoutMessage = MutableLiveData<Resource<CheckoutMessageModel>?>()
    val getCheckoutMessage: LiveData<Resource<CheckoutMessageModel>?>
        get() = _getCheckoutMessage

    fun clearCheckoutModel() {
        _getCheckoutMessage.value = null
    }

    private var _uploadCartOnline = MutableLiveData<Resource<UpdateCartModel>?>()
    val uploadCartOnline: LiveData<Resource<UpdateCartModel>?>
        get() = _uploadCartOnline

    fun clearUploadCartModel() {
        _uploadCartOnline.value = null
    }

    private var _deleteCart = MutableLiveData<Resource<UpdateCartModel>?>()
    val deleteCart: LiveData<Resource<UpdateCartModel>?>
        get() = _deleteCart

    fun deleteOnlineCart() {
        // Repeated calls are not merged. Two quick calls start two requests, and whichever
        // finishes last sets the value.
        viewModelScope.launch {
            _deleteCart.value = userManagementRepo.deleteCartOnline()
        }
    }

    private var _deliervableAddress = MutableLiveData<Resource<DeliverableAddress>?>()
    val deliverableAddress: LiveData<Resource<DeliverableAddress>?>
        get() = _deliervableAddress

    fun clearDeliverableAddressModel() {
        _deliervableAddress.value = null
    }

    private var _applyPromoCode = MutableLiveData<Resource<VoucherResponse>?>()
    val applyPromoCode: LiveData<Resource<VoucherResponse>?>
        get() = _applyPromoCode

    fun clearVoucherModel() {
        _applyPromoCode.value = null
    }

    private val _placeOrder = MutableLiveData<Any?>()

    fun callPlaceOrder(params: HashMap<String, String>) {
        viewModelScope.launch {
            _placeOrder.value = userManagementRepo.callPlaceOrder(params)
        }
    }

    private val _getChatResponse = MutableLiveData<Any?>()
    private val _getChatOrderResponse = MutableLiveData<Any?>()
    private val _callSendChatResponse = MutableLiveData<Any?>()

    /**
     * message and attach may be null and are passed on as they are.
     */
    fun callSendMessageToApp(
        userId: String,
        admin: String,
        message: String?,
        isAttach: String,
        status: String,
        attach: File?
    ) {
        viewModelScope.launch {
            _callSendChatResponse.value = userManagementRepo.callSendMessageToApp(
                userId,
                admin,
                message,
                isAttach,
                status,
                attach = attach
            )
        }
    }

    fun callSiteSettingApi() {
        viewModelScope.launch {
            _siteSetting.value = userManagementRepo.getSiteSetting()
        }
    }

    private val _getTransactionHistory = MutableLiveData<Any?>()

    fun callTransactionHistory(customerId: String, noPaginate: String) {
        viewModelScope.launch {
            _getTransactionHistory.value = userManagementRepo.callGetWalletHistory(
                customerId,
                noPaginate
            )
        }
    }

    private val _getHelpList = MutableLiveData<Any?>()

    fun callGetHelpCategories() {
        viewModelScope.launch {
            _getHelpList.value = userManagementRepo.callGetHelpCategories()
        }
    }

    fun callGetGeneralQuestion(page: String, id: String) {
        viewModelScope.launch {
            _getChatResponse.value = userManagementRepo.callGetGeneralQuestion(page, id)
        }
    }

    fun callGetOrderQuestionMessages(page: String, id: String) {
        viewModelScope.launch {
            _getChatOrderResponse.value = userManagementRepo.callGetOrderQuestionMessages(
                page,
                id
            )
        }
    }
}
