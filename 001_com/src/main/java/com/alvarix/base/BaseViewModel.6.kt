package com.alvarix.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.data.repo.UserManagementRepo
import com.alvarix.model.DienInTableModel
import kotlinx.coroutines.launch
import com.alvarix.utils.AppStrings

/**
 * Each request pairs a private MutableLiveData with a method that first posts a loading value to
 * it, then replaces it with the repo result once the call returns.
 */
class BaseViewModel(private val userManagementRepo: UserManagementRepo) : ViewModel() {

    private val _fetchRewards = MutableLiveData<Any?>()
    private val _changePassword = MutableLiveData<Any?>()
    val changePassword: LiveData<Any?> = _changePassword

    /**
     * Calls are not deduplicated. Two calls in flight write to the same LiveData, and whichever
     * finishes last leaves its result.
     */
    fun changePassword(userId: String, password: String, currentPass: String) {
        AppStrings.postLoading(1, null, null, null, _changePassword)
        // viewModelScope runs on the main dispatcher, so setting value after the suspending repo
        // call happens on the main thread. Clearing the ViewModel cancels the job, and the result
        // is then never set.
        viewModelScope.launch {
            _changePassword.value = userManagementRepo.callChangePassword(
                userId,
                password,currentPass
            )
        }
    }

    private val _fetchRestaurantDetail = MutableLiveData<Any?>()

    private val _fetchHomePageData = MutableLiveData<Any?>()

    fun fetchHomePageDataApi(zipCode: String, customerId: String) {
        AppStrings.postLoading(1, null, null, null, _fetchHomePageData)
        viewModelScope.launch {
            _fetchHomePageData.value =
                userManagementRepo.fetchHomePageDataApi(zipCode, customerId)
        }
    }

    fun fetchRestaurantDetailApi(
        restaurantId: String,
        customerId: String?,
        latitude: String,
        longitude: String
    ) {
        AppStrings.postLoading(1, null, null, null, _fetchRestaurantDetail)
        viewModelScope.launch {
            _fetchRestaurantDetail.value =
                userManagementRepo.fetchRestaurantDetailApi(
                    restaurantId,customerId,latitude,longitude
                )
        }
    }

    fun fetchRewardsApi() {
        AppStrings.postLoading(1, null, null, null, _fetchRewards)
        viewModelScope.launch {
            _fetchRewards.value = userManagementRepo.fetchRewardsApi()
        }
    }

    private val bookingTimeSlots: MutableLiveData<Any?> = MutableLiveData<Any?>()
    private val checkoutMessage: MutableLiveData<Any?> = MutableLiveData<Any?>()
    /**
     * Callers get the mutable holder itself, so they can set values on it directly.
     */
    fun getBookingTimeSlots(): MutableLiveData<Any?> {
        return bookingTimeSlots
    }

    fun getCheckoutMessage(): MutableLiveData<Any?> {
        return checkoutMessage
    }

    private var _deliervableAddress = MutableLiveData<Any?>()
    /**
     * The repo takes these arguments in the opposite order, restaurantId first and addressId last.
     * Keep the call below in step if either signature changes.
     */
    fun getDeliverableAddress(addressId: String, customerId: String, restaurantId: String) {
        AppStrings.postLoading(1, null, null, null, _deliervableAddress)
        viewModelScope.launch {
            _deliervableAddress.value =
                userManagementRepo.callDeliverableAddress(restaurantId, customerId, addressId)
        }
    }

    private val _getDineInEposCategories = MutableLiveData<Any?>()
    val getDineInEposCategories: LiveData<Any?> = _getDineInEposCategories
    fun getDineInEposCategories() {
        AppStrings.postLoading(1, null, null, null, _getDineInEposCategories)
        viewModelScope.launch {
            _getDineInEposCategories.value = userManagementRepo.getDineInEposCategories()
        }
    }

    private val _getDineInAddons = MutableLiveData<Any?>()
    val getDineInAddons: LiveData<Any?> = _getDineInAddons
    fun getDineInAddons(businessId: String, productId: String) {
        AppStrings.postLoading(1, null, null, null, _getDineInAddons)
        viewModelScope.launch {
            _getDineInAddons.value =
                userManagementRepo.getDineInAddons(businessId, productId)
        }
    }

    private val _changeTableStatusApi = MutableLiveData<Any?>()
    val changeTableStatusApi: LiveData<Any?> = _changeTableStatusApi
    fun changeTableStatusApi(businessId: String, tableId: String, table: DienInTableModel) {
        AppStrings.postLoading(1, null, null, null, _changeTableStatusApi)
        viewModelScope.launch {
            _changeTableStatusApi.value =
                userManagementRepo.changeTableStatus(businessId, tableId, table)
        }
    }

    private val _getCreatedOrder = MutableLiveData<Any?>()
    val getCreatedOrder: LiveData<Any?> = _getCreatedOrder
    fun getCreatedOrder(orderId: String) {
        AppStrings.postLoading(1, null, null, null, _getCreatedOrder)
        viewModelScope.launch {
            _getCreatedOrder.value = userManagementRepo.getCreatedOrder(orderId)
        }
    }

}
