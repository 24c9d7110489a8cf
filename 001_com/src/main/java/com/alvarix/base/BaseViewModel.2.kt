package com.alvarix.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.data.repo.UserManagementRepo
import com.alvarix.model.BecomePartner
import kotlinx.coroutines.launch
import util.setLoading

/**
 * Each API call has its own LiveData. A call method first passes that LiveData to setLoading, then
 * replaces its value with the repository result once the coroutine returns.
 */
class BaseViewModel(
	private val userManagementRepo: UserManagementRepo
) : ViewModel() {
	
	/**
	 * Starts as null, so an observer attached before any call receives null. Typed Any so it can
	 * hold whatever the repository returns.
	 */
	private val _forgotPassword = MutableLiveData<Any>(null)
	private val _favouriteRestaurant = MutableLiveData<Any>(null)
	private val _upcomingOrders = MutableLiveData<Any>(null)
	private val _previousOrders = MutableLiveData<Any>(null)
	private val _getAddressList = MutableLiveData<Any>(null)
	private val _deleteAddress = MutableLiveData<Any>(null)
	private val _getAllChatList = MutableLiveData<Any>(null)
	private val _deleteCardList = MutableLiveData<Any>(null)
	private val _becomePartner = MutableLiveData<Any>(null)
	
	// Network call Application APIs Functions --------------------------
	
	fun callForgotPassword(email: String) {
		// Runs on the caller's thread before the launch, so it always comes before the result
		// write. Overlapping calls share one LiveData, and the later-finishing result wins.
		setLoading(1, null, null, null, _forgotPassword)
		
		// viewModelScope uses the main dispatcher, which is required for assigning LiveData.value.
		// The coroutine is cancelled when the ViewModel is cleared, so nothing is written after
		// that.
		viewModelScope.launch {
			_forgotPassword.value = userManagementRepo.callForgotPassword(email)
		}
	}
	
	fun callGetAllChat(params: HashMap<String, String>) {
		setLoading(1, null, null, null, _getAllChatList)
		
		viewModelScope.launch {
			_getAllChatList.value = userManagementRepo.callGetAllChat(params)
		}
	}
	
	fun callDeleteCards(cardId: String) {
		setLoading(1, null, null, null, _deleteCardList)
		
		viewModelScope.launch {
			_deleteCardList.value = userManagementRepo.callDeleteCards(cardId)
		}
	}
	
	fun callFavouriteActionApi(
		params: HashMap<String, String>
	) {
		setLoading(1, null, null, null, _favouriteRestaurant)
		
		viewModelScope.launch {
			_favouriteRestaurant.value = userManagementRepo.callFavouriteActionApi(params)
		}
	}
	
	fun callBecomePartnerApi(becomePartner: BecomePartner) {
		setLoading(1, null, null, null, _becomePartner)
		
		viewModelScope.launch {
			_becomePartner.value = userManagementRepo.callBecomePartnerApi(becomePartner)
		}
	}
	
	fun callFetchAddressApi(restaurantId: String, customerId: String) {
		setLoading(1, null, null, null, _getAddressList)
		
		viewModelScope.launch {
			_getAddressList.value =
				userManagementRepo.callFetchAddressApi(restaurantId, customerId)
		}
	}
	
	fun callFetchPreviousOrders(
		customer_id: String,
		previous_status: String,
		per_page: String,
		page: String
	) {
		setLoading(1, null, null, null, _previousOrders)
		
		viewModelScope.launch {
			_previousOrders.value =
				userManagementRepo.callFetchPreviousOrders(
					customer_id, previous_status, per_page, page
				)
		}
	}
	
	fun callFetchUpcomingOrders(
		customer_id: String,
		upcoming_status: String,
		per_page: String,
		page: String
	) {
		setLoading(1, null, null, null, _upcomingOrders)
		
		viewModelScope.launch {
			_upcomingOrders.value =
				userManagementRepo.callFetchUpcomingOrders(
					customer_id, upcoming_status, per_page, page
				)
		}
	}
	
	fun callDeleteAddressApi(addressId: String) {
		setLoading(1, null, null, null, _deleteAddress)
		
		viewModelScope.launch {
			_deleteAddress.value = userManagementRepo.callDeleteAddressApi(addressId)
		}
	}
	
}
