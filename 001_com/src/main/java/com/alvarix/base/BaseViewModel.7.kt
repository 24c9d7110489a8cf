package com.alvarix.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.data.repo.UserManagementRepo
import com.alvarix.model.DienInTableModel
import com.alvarix.model.Order
import com.alvarix.ui.common_widget.toNonNullString
import kotlinx.coroutines.launch

/**
 * Each API method sets its LiveData to a loading state, then fills it with the repository result
 * from a coroutine tied to this ViewModel.
 */
class BaseViewModel(
    private val userManagementRepo: UserManagementRepo,
) : ViewModel() {

    private val _userLogin = MutableLiveData<Any>()
    private val _socialLogin = MutableLiveData<Any>()

    private var _getMenuDetails = MutableLiveData<Any>()

    val timeSlots = MutableLiveData<Any>()
    val upcomingBookings = MutableLiveData<Any>()
    val previousBookings = MutableLiveData<Any>()

    private val _getPostCode = MutableLiveData<Any>()

    val previousOrders: LiveData<Any> = MutableLiveData()

    private val _getFavouriteRestaurantList = MutableLiveData<Any>()

    private val _getDineInEposMenu = MutableLiveData<Any>()
    val getDineInEposMenu: LiveData<Any> = _getDineInEposMenu

    private val _getDineInIngredients = MutableLiveData<Any>()
    val getDineInIngredients: LiveData<Any> = _getDineInIngredients

    private val _placeDineOrderApi = MutableLiveData<Any>()
    val placeDineOrderApi: LiveData<Any> = _placeDineOrderApi

    val changeTableStatusApi: LiveData<Any> = MutableLiveData()

    private val _getDineInVouchers = MutableLiveData<Any>()
    val getDineInVouchers: LiveData<Any> = _getDineInVouchers

    fun loginApiCall(
        userName: String,
        password: String,
        deviceToken: String
    ) {
        // Called before launch, so it takes effect ahead of the result. viewModelScope runs on the
        // main dispatcher, so assigning value there is allowed, and the call is cancelled if the
        // ViewModel is cleared.
        setLoadingState(_userLogin)
        viewModelScope.launch {
            _userLogin.value = userManagementRepo.callLoginApi(userName, password, deviceToken)
        }
    }

    fun performSocialLogin(
        name: String,
        emailAddress: String,
        device_id: String,
        social_id: String
    ) {
        setLoadingState(_socialLogin)
        viewModelScope.launch {

            _socialLogin.value = userManagementRepo.performSocialLogin(
                username = name, email = emailAddress, deviceToken = device_id, social_id = social_id
            )
        }
    }

    fun getMenuDetails(menuItemId: String) {
        setLoadingState(_getMenuDetails)
        viewModelScope.launch {
            _getMenuDetails.value = userManagementRepo.getMenuDetails(menuItemId)

        }
    }

    fun getPostCodeListApi(postCode: String) {
        setLoadingState(_getPostCode)
        viewModelScope.launch {
            _getPostCode.value = userManagementRepo.fetchPostCodeListApi(postCode)
        }
    }

    fun getFavRestaurantList(userId: String) {
        setLoadingState(_getFavouriteRestaurantList)
        viewModelScope.launch {
            _getFavouriteRestaurantList.value = userManagementRepo.callFavouriteRestaurantsApi(userId = userId)
        }
    }

    fun getDineInEposMenu(businessId: String, categoryId: String?) {
        setLoadingState(_getDineInEposMenu)
        viewModelScope.launch {
            _getDineInEposMenu.value = userManagementRepo.getDineInEposMenus(businessId, categoryId)
        }
    }

    fun getDineInIngredients(businessId: String, productId: String) {
        setLoadingState(_getDineInIngredients)
        viewModelScope.launch {
            _getDineInIngredients.value = userManagementRepo.getDineInIngredients(businessId, productId)
        }
    }

    fun placeDineOrderApi(businessId: String, order: Order, table: DienInTableModel) {
        setLoadingState(_placeDineOrderApi)
        viewModelScope.launch {
            // The table update below runs only after this call returns, and runs whatever result
            // it brings, since the value is stored without being checked.
            _placeDineOrderApi.value = userManagementRepo.placeDineOrderApi(businessId, order)
            // Once the order is placed, mark the table as taken by the current EPOS customer
            table.tableStatusId = 3
            table.status = "Order Taken"
            // With no EPOS customer set, the updater id falls back to 0.
            table.updaterId = MyApp.ourInstance.eposCustomer?.id ?: 0
            changeTableStatusApi(businessId, order.table_id.toNonNullString(), table)
        }
    }

    fun getDineInVouchers() {
        setLoadingState(_getDineInVouchers)
        viewModelScope.launch {
            _getDineInVouchers.value = userManagementRepo.getDineInVouchers()
        }
    }

}
