package com.alvarix.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.data.repo.UserManagementRepo
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Every call below follows the same order: onStart() on the caller's thread before launching, then
 * the repo result assigned to the matching LiveData when the suspend call returns.
 */
@HiltViewModel
class BaseViewModel @Inject constructor(private val userManagementRepo: UserManagementRepo) : ViewModel() {

    //REGIONS OF API CALLS
    private val _aboutUs = MutableLiveData<Any>()
    private val _cancelBooking = MutableLiveData<Any>()
    private val _checkPromoCode = MutableLiveData<Any>()
    private val _userAddressList = MutableLiveData<Any>()
    private val _addCart = MutableLiveData<Any>()
    private val _cartList = MutableLiveData<Any>()
    private val _clearCart = MutableLiveData<Any>()
    private val _deleteUserAddress = MutableLiveData<Any>()
    private val _getFoodDetail = MutableLiveData<Any>()
    private val _loyaltyAndPromoCode = MutableLiveData<Any>()
    private val _pointCalculate = MutableLiveData<Any>()
    private val _getRestaurantList = MutableLiveData<Any>()
    private val _removeCartItem = MutableLiveData<Any>()
    private val _restaurantDetailApiCall = MutableLiveData<Any>()
    private val _rateOrder = MutableLiveData<Any>()
    private val _updateCart = MutableLiveData<Any>()
    private val _updateUserProfile = MutableLiveData<Any>()
    private val _getGiftCardAmount = MutableLiveData<Any>()
    private val _getGiftListApiCall = MutableLiveData<Any>()
    private val _getCategoryItemList = MutableLiveData<Any>()
    private val _userSignUp = MutableLiveData<Any>()
    private val _getAppConfig = MutableLiveData<Any>()
    private val _addUserAddress = MutableLiveData<Any>()
    private val _callCheckDeliveryFees = MutableLiveData<Any>()
    private val _forgotUserPassword = MutableLiveData<Any>()
    private val _guestUserLogin = MutableLiveData<Any>()
    private val _resetUserPassword = MutableLiveData<Any>()
    private val _userSignInApiCall = MutableLiveData<Any>()
    private val _createStripeIntent = MutableLiveData<Any>()
    private val _getSlot = MutableLiveData<Any>()
    private val _verifyForgotPasswordCode = MutableLiveData<Any>()
    /**
     * Read-only view for observers; writes go only through _verifyForgotPasswordCode inside this
     * class.
     */
    val verifyForgotPasswordCode: LiveData<Any> = _verifyForgotPasswordCode
    private val _getBookingDetails = MutableLiveData<Any>()
    private val _getPreviousOrders = MutableLiveData<Any>()
    private val _placeOrderApi = MutableLiveData<Any>()
    private val _userAddReview = MutableLiveData<Any>()
    private val _getAllRestaurantDetails = MutableLiveData<Any>()
    private val _getFilteredList = MutableLiveData<Any>()

    private val _getSearchResult = MutableLiveData<Any>()
    private val _getPreviousOrderForHomePage = MutableLiveData<Any>()

    private val _getUserBalance = MutableLiveData<Any>()
    private val _userBalancePairingList = MutableLiveData<Any>()
    private val _userPointSearch = MutableLiveData<Any>()
    private val _userPointPairingList = MutableLiveData<Any>()
    private val _addCartItemInfo = MutableLiveData<Any>()

    private var _getBookingTimeSlotsSlots = MutableLiveData<Any>()
    private val _postBookingAPi = MutableLiveData<Any>()

    private val _getTestimonialList = MutableLiveData<Any>()
    private val _getUserAllBookingHistory = MutableLiveData<Any>()


    private var _getCheckoutMessage = MutableLiveData<Any>()
    private var _getPreviousBooking = MutableLiveData<Any>()

    private val _addToFavouriteRestaurant = MutableLiveData<Any>()
    private val _removeFavouriteRestaurant = MutableLiveData<Any>()
    private val _getFavouriteRestaurant = MutableLiveData<Any>()

    private var _updateBookingTable = MutableLiveData<Any>()
    private val _removeEventFavourite = MutableLiveData<Any>()
    private val _addToFavouriteEvent = MutableLiveData<Any>()

    private val _getRewardConfig = MutableLiveData<Any>()
    private val _addLoyaltyRewardItemCall = MutableLiveData<Any>()

    private var _uploadCartOnline = MutableLiveData<Any>()
    private val _clearAllUserAddress = MutableLiveData<Any>()

    private val _getFavoriteMenuList = MutableLiveData<Any>()
    private val _addFavoriteMenuAndRemoveApi = MutableLiveData<Any>()


    fun clearAllUserAddress(param: HashMap<String, Any>) {
        _clearAllUserAddress.onStart()
        // viewModelScope runs on the main dispatcher, so assigning .value here stays on the main
        // thread as LiveData setValue requires; the job is cancelled when this ViewModel is
        // cleared, and then no result is stored.
        viewModelScope.launch {
            _clearAllUserAddress.value =
                userManagementRepo.callClearAllAddressApi(param)
        }
    }

    /**
     * carts is sent as a single String, so the caller serializes the cart before calling.
     */
    fun uploadCartItems(customer_id: String, carts: String) {
        _uploadCartOnline.onStart()
        viewModelScope.launch {
            _uploadCartOnline.value = userManagementRepo.callUpdateCartOnline(
                customer_id, carts
            )
        }
    }

    fun addLoyaltyRewardItem(card_id: String, customer_id: String, transaction_id: String,) {
        _addLoyaltyRewardItemCall.onStart()
        viewModelScope.launch {
            _addLoyaltyRewardItemCall.value = userManagementRepo.callLoyaltyItemRewardApiCall(
                card_id, customer_id, transaction_id
            )
        }
    }

    fun getRewardConfig() {
        _getRewardConfig.onStart()
        viewModelScope.launch {
            _getRewardConfig.value = userManagementRepo.callRewardConfigList()
        }
    }

    fun removeEventFavourite(map: HashMap<String, String>) {
        _removeEventFavourite.onStart()
        viewModelScope.launch {
            _removeEventFavourite.value = userManagementRepo.callEventFavouriteActionApi(map)
        }
    }


    /**
     * Add and remove both go through callEventFavouriteActionApi, so the map decides the action;
     * separate LiveData lets observers tell the two results apart.
     */
    fun addEventFavourite(map: HashMap<String, String>) {
        _addToFavouriteEvent.onStart()
        viewModelScope.launch {
            _addToFavouriteEvent.value = userManagementRepo.callEventFavouriteActionApi(map)
        }
    }


    fun updateBooking(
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
        booking_time: String
    ) {
        _updateBookingTable.onStart()
        viewModelScope.launch {
            // All thirteen arguments are Strings passed by position, so a swapped pair still
            // compiles; keep this order in step with the repo signature.
            _updateBookingTable.value = userManagementRepo.updateBooking(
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
    }


    fun getFavoriteRestaurant(customer_id: String) {
        _getFavouriteRestaurant.onStart()
        viewModelScope.launch {
            _getFavouriteRestaurant.value = userManagementRepo.fetchFavouriteRestaurant(customer_id)
        }
    }


    /**
     * Same repo call as removeFavRestaurant; the map contents select the action and only the
     * target LiveData differs.
     */
    fun addFavRestaurant(map: HashMap<String, String>) {
        _addToFavouriteRestaurant.onStart()
        viewModelScope.launch {
            _addToFavouriteRestaurant.value = userManagementRepo.callFavouriteActionApi(map)
        }
    }

    fun removeFavRestaurant(params: HashMap<String, String>) {
        _removeFavouriteRestaurant.onStart()
        viewModelScope.launch {
            _removeFavouriteRestaurant.value = userManagementRepo.callFavouriteActionApi(params)
        }
    }

    fun getCheckoutMessage(restaurantsId: String, orderType: String) {
        _getCheckoutMessage.onStart()
        viewModelScope.launch {
            _getCheckoutMessage.value =
                userManagementRepo.callGetCheckoutList(restaurantsId, orderType)
        }
    }

    /**
     * Paging values are passed as Strings unchanged; overlapping calls each launch their own
     * coroutine, so the last one to finish sets the value, not the last one started.
     */
    fun getPreviousBookings(customer_id: String, previous_status: String,per_page:String,page: String) {//getPreviousBooking
        _getPreviousBooking.onStart()
        viewModelScope.launch {
            _getPreviousBooking.value = userManagementRepo.callFetchPreviousBooking(customer_id,previous_status,per_page,page)
        }
    }

    fun getBookingTimeSlots(restaurantsId: String, date: String) {
        _getBookingTimeSlotsSlots.onStart()
        viewModelScope.launch {
            _getBookingTimeSlotsSlots.value =
                userManagementRepo.callGetBookingTimeSlot(restaurantsId, date)
        }
    }

    fun userSignUpApiCall(
        name: String,
        emailAddress: String,
        password: String,
        mobileNumber: String,
        referred_by: String,
        deviceToken: String,
    ) {
        _userSignUp.onStart()
        viewModelScope.launch {
            // Positional String arguments: name, email, password, mobile, referred_by, device
            // token must stay in the repo's order.
            _userSignUp.value = userManagementRepo.userSignUpApiCall(
                name,
                emailAddress,
                password,
                mobileNumber,
                referred_by,
                deviceToken
            )
        }
    }



    /**
     * otp and emailOTP are nullable and forwarded as-is; nothing here checks that at least one is
     * present.
     */
    fun verifyForgotPasswordCode(
        userId: String,
        verifyType: String,
        otp: String?,
        emailOTP: String?
    ) {
        _verifyForgotPasswordCode.onStart()
        viewModelScope.launch {
            _verifyForgotPasswordCode.value = userManagementRepo.verifyForgotPasswordCode(
                userId,
                verifyType,
                otp,
                emailOTP
            )
        }
    }

}
