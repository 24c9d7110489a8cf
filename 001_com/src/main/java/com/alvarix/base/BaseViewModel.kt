package com.alvarix.base

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.data.repo.UserManagementRepo
import kotlinx.coroutines.launch
import network.RequestState
import com.alvarix.utils.AppStrings

/**
 * Shared view model that keeps one holder per backend call. Every request function here follows
 * the same order: put the holder into a request state synchronously, then launch on viewModelScope
 * and store whatever the repo returns. Values are typed Any or Any?, so observers must check the
 * type before reading them.
 */
class BaseViewModel(
    private val userManagementRepo: UserManagementRepo,
) : ViewModel() {

    /**
     * apply returns the same instance, so both names refer to one holder. Its value is already
     * true when construction ends, so the false passed here is never seen by observers added
     * afterwards.
     */
    private val _executeFirstTimeCall = MutableLiveData<Any>(false)
    private val executeFirstTimeCall: LiveData<Any> = _executeFirstTimeCall.apply {
        this.value = true
    }

    private val _siteSetting = MutableLiveData<Any>()
    val siteSetting: LiveData<Any> = _siteSetting

    private val _fetchReferrals = MutableLiveData<Any>()
    val fetchReferrals: LiveData<Any> = _fetchReferrals

    private val _fetchRewards = MutableLiveData<Any>()
    val fetchRewards: LiveData<Any> = _fetchRewards

    private val _userLogin = MutableLiveData<Any>()
    val userLogin: LiveData<Any> = _userLogin

    private val _updateFcm = MutableLiveData<Any>()
    private val updateFcm: LiveData<Any> = _updateFcm


    private val _socialLogin = MutableLiveData<Any>()
    private val socialLogin: LiveData<Any> = _socialLogin

    private val _userSignUp = MutableLiveData<Any>()
    private val userSignUp: LiveData<Any> = _userSignUp

    private val _forgotPassword = MutableLiveData<Any?>()
    private val forgotPassword: LiveData<Any?> = _forgotPassword

    private val _verifyForgotPasswordCode = MutableLiveData<Any?>()
    private val verifyForgotPasswordCode: LiveData<Any?> = _verifyForgotPasswordCode

    private val _changePassword = MutableLiveData<Any?>()
    private val changePassword: LiveData<Any?> = _changePassword

    private val _editAddress = MutableLiveData<Any?>()
    private val editAddress: LiveData<Any?> = _editAddress

    private val _sendOtp = MutableLiveData<Any?>()
    private val sendOtpApi: LiveData<Any?> = _sendOtp

    private val _sendOtpEmail = MutableLiveData<Any?>()
    private val sendOtpApiEmail: LiveData<Any?> = _sendOtpEmail

    private val _updateProfile = MutableLiveData<Any?>()
    private val updateProfile: LiveData<Any?> = _updateProfile

    private val _fetchRestaurantDetail = MutableLiveData<Any?>()
    private val fetchRestaurantDetail: LiveData<Any?> = _fetchRestaurantDetail

    private val _fetchPostCode = MutableLiveData<Any?>()
    private val fetchPostCode: LiveData<Any?> = _fetchPostCode

    /**
     * Starts with the same arguments that the request functions pass to setRequestState. Observers
     * therefore get that state right away, while most other holders here emit nothing until their
     * first call.
     */
    private val _fetchHomePageData = MutableLiveData<Any?>(RequestState(1, null, null, null))
    val fetchHomePageData: LiveData<Any?> = _fetchHomePageData


    /**
     * Same initial state as fetchHomePageData, so it is never empty when first observed.
     */
    private val _removePhoto = MutableLiveData<Any?>(RequestState(1, null, null, null))
    val removePhoto: LiveData<Any?> = _removePhoto

    private val _favouriteRestaurant = MutableLiveData<Any?>()
    private var favouriteRestaurant: LiveData<Any?> = _favouriteRestaurant

    private val _removeFavouriteRestaurant = MutableLiveData<Any?>()
    /**
     * This is a public var, so a caller can assign a different LiveData to it. After that, it no
     * longer reflects _removeFavouriteRestaurant.
     */
    var removeFavouriteRestaurant: LiveData<Any?> = _removeFavouriteRestaurant

    private val _menuCategory = MutableLiveData<Any?>()
    val menuCategory: LiveData<Any?> = _menuCategory

    private val _getProfileDetail = MutableLiveData<Any?>()
    val getProfileDetail: LiveData<Any?> = _getProfileDetail

    // for menu details
    private var _getMenuDetails = MutableLiveData<Any?>()
    /**
     * This captures the MutableLiveData instance at construction, and its inferred type is
     * mutable, so callers can also write to it. If the private var were reassigned later, this
     * property would still point at the old instance.
     */
    val getMenuDetail = _getMenuDetails

    // for get time slots
    private var _getTimeSlots = MutableLiveData<Any?>()
    val timeSlots = _getTimeSlots

    // for get time booking seats
    private var _getBookingTimeSlotsSlots = MutableLiveData<Any?>()
    val bookingTimeSlots = _getBookingTimeSlotsSlots

    // for book table
    private var _bookTable = MutableLiveData<Any?>()
    val bookTable = _bookTable

    private var _updateBookingTable = MutableLiveData<Any?>()
    val updateBookingTable = _updateBookingTable

    private var _getUpcomingBooking = MutableLiveData<Any?>()
    val upcomingBookings = _getUpcomingBooking

    private var _getPreviousBooking = MutableLiveData<Any?>()
    val previousBookings = _getPreviousBooking

    private val _getPostCode = MutableLiveData<Any?>()
    val getPostCode: LiveData<Any?> = _getPostCode

    // for changing booking status
    private var _changeBookingStatus = MutableLiveData<Any?>()
    val changeBookingStatus = _changeBookingStatus

    private var _getCheckoutMessage = MutableLiveData<Any?>()
    val checkoutMessage = _getCheckoutMessage

    private var _uploadCartOnline = MutableLiveData<Any?>()
    val uploadCart = _uploadCartOnline

    private var _getCart = MutableLiveData<Any?>()
    val getCart = _getCart

    private var _deleteCart = MutableLiveData<Any?>()
    val deleteCart = _deleteCart

    private var _deliervableAddress = MutableLiveData<Any?>()
    val deliervableAddress = _deliervableAddress

    /**
     * The request state is set before launch so observers see it before the network result.
     * viewModelScope runs on the main dispatcher, which makes the .value assignment inside launch
     * legal. If the view model is cleared first, the coroutine is cancelled and the result is
     * never stored. Overlapping calls are not serialised: the last one to finish wins, not the
     * last one started.
     */
    fun checkoutMessageApi(lat: String, long: String, fcmToken: String) {
        AppStrings.setRequestState(1, null, null, null, _getCheckoutMessage)
        viewModelScope.launch {
            _getCheckoutMessage.value = userManagementRepo.checkoutMessageApi(lat, long, fcmToken)
        }
    }

    fun uploadCartApi(restId: String, data: String) {
        AppStrings.setRequestState(1, null, null, null, _uploadCartOnline)
        viewModelScope.launch {
            _uploadCartOnline.value = userManagementRepo.uploadCartApi(restId, data)
        }
    }

    fun getCartApi() {
        AppStrings.setRequestState(1, null, null, null, _getCart)
        viewModelScope.launch {
            _getCart.value = userManagementRepo.getCartApi()
        }
    }

    /**
     * empty is nullable and is passed to the repo unchanged. An empty cartIds list is not rejected
     * here.
     */
    fun deleteCartApi(cartIds: List<String>, empty: String?) {
        AppStrings.setRequestState(1, null, null, null, _deleteCart)
        viewModelScope.launch {
            _deleteCart.value = userManagementRepo.deleteCart(cartIds, empty)
        }
    }

    /**
     * The same holder serves every lat/long pair. An earlier slower request can overwrite the
     * result of a later one.
     */
    fun callDeliverableAddress(lat: String, long: String) {
        AppStrings.setRequestState(1, null, null, null, _deliervableAddress)
        viewModelScope.launch {
            _deliervableAddress.value = userManagementRepo.callDeliverableAddress(lat, long)
        }
    }

    private var _callOfferCheck = MutableLiveData<Any?>()
    /**
     * The declared type is MutableLiveData, so observers can also push values into it. The
     * request-state write and the repo result are not the only sources of change.
     */
    val offerCheckApi: MutableLiveData<Any?> = _callOfferCheck

    private var _applyPromoCode = MutableLiveData<Any?>()
    val applyPromoCode: MutableLiveData<Any?> = _applyPromoCode

    fun callApplyPromoApi(
        restaurantId: String,
        voucherCode: String,
        order_type: String,
        deliveryDate: String,
    ) {
        // The request state goes first, so a UI bound to applyPromoCode reacts immediately, even
        // if the launched call is slow.
        AppStrings.setRequestState(1, null, null, null, _applyPromoCode)
        viewModelScope.launch {
            _applyPromoCode.value =
                userManagementRepo.callApplyPromoCode(
                    restaurantId, voucherCode,
                    order_type, deliveryDate
                )
        }
    }

    private var _allOffers = MutableLiveData<Any?>()
    val allOffers: MutableLiveData<Any?> = _allOffers

    private val _placeOrder = MutableLiveData<Any?>()
    val placeOrder: LiveData<Any?> = _placeOrder

    private val _trackOrder = MutableLiveData<Any?>()
    private val trackOrder: LiveData<Any?> = _trackOrder

    private val _upcomingOrders = MutableLiveData<Any?>()
    val upcomingOrders: LiveData<Any?> = _upcomingOrders

    private val _previousOrders = MutableLiveData<Any?>()
    val previousOrders: LiveData<Any?> = _previousOrders

    private val _updateProfileDetail = MutableLiveData<Any?>()
    private val updateProfileDetail: LiveData<Any?> = _updateProfileDetail

    private val _getFavouriteRestaurantList = MutableLiveData<Any?>()
    private val getFavouriteRestaurantList: LiveData<Any?> = _getFavouriteRestaurantList

    private val _getAddressList = MutableLiveData<Any?>()
    val getAddressList: LiveData<Any?> = _getAddressList

    private val _getCheckoutAddress = MutableLiveData<Any?>()
    private val getCheckOutAddressApi: LiveData<Any?> = _getCheckoutAddress

    private val _addAddressList = MutableLiveData<Any?>()
    private val addAddressList: LiveData<Any?> = _addAddressList

    private val _deleteAddress = MutableLiveData<Any?>()
    private val deleteAddress: LiveData<Any?> = _deleteAddress


    private val _referralList = MutableLiveData<Any?>()
    private val referralList: LiveData<Any?> = _referralList

    private val _systemNotifications = MutableLiveData<Any?>()
    private val systemNotifications: LiveData<Any?> = _systemNotifications

    private val _systemNotificationsRead = MutableLiveData<Any?>()
    private val systemNotificationsRead: LiveData<Any?> = _systemNotificationsRead

    /**
     * This is Compose state rather than LiveData, so composables that read it recompose directly
     * without observing. Only this class can change it, because it is exposed as read-only State.
     */
    private var _isNewNotification = mutableStateOf(false)
    private val isNewNotification: State<Boolean> = _isNewNotification

    private val _faqList = MutableLiveData<Any?>()
    private val faqList: LiveData<Any?> = _faqList

    private val _getCardList = MutableLiveData<Any?>()
    private val getCardList: LiveData<Any?> = _getCardList

    private val _getReviewList = MutableLiveData<Any?>()
    private val getReviewList: LiveData<Any?> = _getReviewList

    private val _sendReview = MutableLiveData<Any?>()
    private val sendReview: LiveData<Any?> = _sendReview

    private val _getOrder = MutableLiveData<Any?>()
    private val getOrder: LiveData<Any?> = _getOrder

    private val _getAllChatList = MutableLiveData<Any?>()
    private val getAllChatList: LiveData<Any?> = _getAllChatList

    private val _getChatResponse = MutableLiveData<Any?>()
    private val getChatResponse: LiveData<Any?> = _getChatResponse

    private val _getChatOrderResponse = MutableLiveData<Any?>()
    private val getChatOrderResponse: LiveData<Any?> = _getChatOrderResponse


    private val _getChatRestaurantResponse = MutableLiveData<Any?>()
    private val getChatRestaurantResponse: LiveData<Any?> = _getChatRestaurantResponse


    private val _getAllChatRestaurantResponse = MutableLiveData<Any?>()
    private val getAllChatRestaurantResponse: LiveData<Any?> = _getAllChatRestaurantResponse

    private val _sendOrderChatResponse = MutableLiveData<Any?>()
    private val sendOrderChatResponse: LiveData<Any?> = _sendOrderChatResponse

    private val _callSendChatResponse = MutableLiveData<Any?>()
    private val callSendChatResponse: LiveData<Any?> = _callSendChatResponse

    private val _saveCardList = MutableLiveData<Any?>()
    private val saveCardList: LiveData<Any?> = _saveCardList

    private val _deleteCardList = MutableLiveData<Any?>()
    private val deleteCardList: LiveData<Any?> = _deleteCardList

    private val _getTransactionHistory = MutableLiveData<Any?>()
    val getTransactionHistory: LiveData<Any?> = _getTransactionHistory

    private val _addFund = MutableLiveData<Any?>()
    val addFund: LiveData<Any?> = _addFund

    private val _paymentIntent = MutableLiveData<Any?>()
    val paymentIntent: LiveData<Any?> = _paymentIntent

    private val _getHelpList = MutableLiveData<Any?>()
    val getHelpList: LiveData<Any?> = _getHelpList

    private val _deleteAccount = MutableLiveData<Any?>()
    val deleteAccount: LiveData<Any?> = _deleteAccount

    private val _sendFeedback = MutableLiveData<Any?>()
    val sendFeedback: LiveData<Any?> = _sendFeedback

    private val _getCuisineList = MutableLiveData<Any?>()
    val getCuisineList: LiveData<Any?> = _getCuisineList

    private val _becomePartner = MutableLiveData<Any?>()
    val becomePartner: LiveData<Any?> = _becomePartner

    private val _getDineInEposCategories = MutableLiveData<Any?>()
    val getDineInEposCategories: LiveData<Any?> = _getDineInEposCategories

    private val _getDineInEposMenu = MutableLiveData<Any?>()
    val getDineInEposMenu: LiveData<Any?> = _getDineInEposMenu

    private val _getDineInAddons = MutableLiveData<Any?>()
    val getDineInAddons: LiveData<Any?> = _getDineInAddons

    private val _getDineInIngredients = MutableLiveData<Any?>()
    val getDineInIngredients: LiveData<Any?> = _getDineInIngredients

    private val _placeDineOrderApi = MutableLiveData<Any?>()
    val placeDineOrderApi: LiveData<Any?> = _placeDineOrderApi

    private val _changeTableStatusApi = MutableLiveData<Any?>()
    val changeTableStatusApi: LiveData<Any?> = _changeTableStatusApi

    private val _getDineInVouchers = MutableLiveData<Any?>()
    val getDineInVouchers: LiveData<Any?> = _getDineInVouchers

    private val _applyDineinVoucher = MutableLiveData<Any?>()
    val applyDineInVouchers: LiveData<Any?> = _applyDineinVoucher

    private val _getCreatedOrder = MutableLiveData<Any?>()
    val getCreatedOrder: LiveData<Any?> = _getCreatedOrder

    /**
     * Uses the same set-then-launch order as the other request functions. The result replaces
     * whatever applyDineInVouchers held from an earlier code.
     */
    fun applyDineInVoucher(code: String) {
        AppStrings.setRequestState(1, null, null, null, _applyDineinVoucher)
        viewModelScope.launch {
            _applyDineinVoucher.value = userManagementRepo.applyDineInPromoCode(code = code)
        }
    }

}
