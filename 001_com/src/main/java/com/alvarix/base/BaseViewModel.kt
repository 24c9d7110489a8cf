/*
 * Holds the results of the app's backend requests for its screens, from sign-in and profile
 * through cart, orders, bookings, chat, payments and dine-in. Most public request methods first
 * put their holder into a pre-request state through an AppStrings helper, Resource.loading or the
 * onStart extension, then launch a coroutine on viewModelScope that awaits the matching
 * UserManagementRepo call and stores what it returns. Screens observe the LiveData views. Several
 * views share one private holder and several requests write the same holder, so the call that
 * finishes last decides what observers see. A few short methods only adapt screen arguments before
 * handing on to a request method, and the clear methods set holders back to null.
 */
package com.alvarix.base

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.data.repo.UserManagementRepo
import kotlinx.coroutines.launch
import com.alvarix.utils.AppStrings.requestState as RequestState
import com.alvarix.utils.AppStrings
import com.alvarix.model.BecomePartner
import com.alvarix.utils.AppStrings.setRequestState as setLoading
import com.alvarix.utils.AppStrings.setRequestState as postState
import java.io.File
import java.util.HashMap
import android.content.Context
import com.alvarix.model.AddressModel
import com.alvarix.model.Reservation
import com.alvarix.model.User
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import com.alvarix.model.DienInTableModel
import com.alvarix.model.Order
import com.alvarix.ui.common_widget.toNonNullString
import androidx.paging.cachedIn
import com.alvarix.utils.AppStrings as LiveDataHelper
import com.alvarix.utils.Status
import com.alvarix.utils.AppStrings.setLoadingState
import com.alvarix.utils.onStart
import com.alvarix.utils.Resource
import com.alvarix.model.AllOffers
import com.alvarix.model.Category
import com.alvarix.model.Cuisine
import com.alvarix.model.DineInCategories
import com.alvarix.model.DineInMenus
import com.alvarix.model.FAQ
import com.alvarix.model.AllCuisineModal
import com.alvarix.model.FavouriteRestaurant
import com.alvarix.model.HomeFilterRequestModel
import com.alvarix.model.FavouriteRst
import com.alvarix.model.FetchCartItems
import org.json.JSONObject
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.alvarix.model.Menu
import com.alvarix.model.MenuItem
import com.alvarix.model.Message
import com.alvarix.model.NotificationModel
import com.alvarix.model.OfferCheckOrder
import com.alvarix.model.OrderDetail
import com.alvarix.model.OrderHistoryResponse
import com.alvarix.model.PaymentIntentResponce
import com.alvarix.model.PaymentMethod
import com.alvarix.model.Postcode
import com.alvarix.model.ProductAddon
import com.alvarix.model.ProductIngredient
import com.alvarix.model.Referral
import com.alvarix.model.Restaurant
import com.alvarix.model.RestaurantChatMessage
import com.alvarix.model.MainAddOn
import com.alvarix.model.RestaurantVoucher
import com.alvarix.model.Review
import com.alvarix.model.Rewards
import com.alvarix.model.SavedCard
import com.alvarix.model.SiteSettings
import com.alvarix.model.TimeSlotResponse
import com.alvarix.model.WalletHistory

/**
 * Shared view model that keeps one holder per backend call. Every request function here follows
 * the same order: put the holder into a request state synchronously, then launch on viewModelScope
 * and store whatever the repo returns. Each holder is typed by its request's result; the few typed
 * Any or Any? take the results of different requests, so observers must check the type first.
 */
@HiltViewModel
class BaseViewModel @Inject constructor(
    private val userManagementRepo: UserManagementRepo,
) : ViewModel() {

    /**
     * Backing holder for the first-time flag; after construction, setFirstTimeCall is its only
     * writer.
     */
    private val _executeFirstTimeCall = MutableLiveData<Boolean>(false)

    /**
     * apply runs on the holder while the view model is built, so the initial false is replaced by
     * true before anyone can observe it. A screen that observes on creation sees true until it
     * calls setFirstTimeCall(false). Setting value here also ties construction to the main thread,
     * because LiveData.setValue checks for it.
     */
    val executeFirstTimeCall: LiveData<Boolean> = _executeFirstTimeCall.apply {
        this.value = true
    }

    /**
     * Written only by callSiteSettingApi, which sets no pre-request state, so this stays null
     * until the first response arrives.
     */
    private val _siteSetting = MutableLiveData<Resource<SiteSettings>?>()

    val siteSetting: LiveData<Resource<SiteSettings>?> = _siteSetting

    /**
     * Written only by getReferralsApi, with no pre-request state; this single Referral differs
     * from the history list in referralList.
     */
    private val _fetchReferrals = MutableLiveData<Resource<Referral>?>()

    val fetchReferrals: LiveData<Resource<Referral>?> = _fetchReferrals

    /**
     * Written by fetchRewardsApi after its postLoading step; getRewardConfig makes the same repo
     * call but stores into a separate private holder.
     */
    private val _fetchRewards = MutableLiveData<Resource<Rewards>?>()

    val fetchRewards: LiveData<Resource<Rewards>?> = _fetchRewards

    /**
     * Written by loginApiCall, which login also reaches with the stored FCM token.
     */
    private val _userLogin = MutableLiveData<Resource<User>?>()

    val userLogin: LiveData<Resource<User>?> = _userLogin

    /**
     * Written by callUpdateFCMToken after AppStrings.reset.
     */
    private val _updateFcm = MutableLiveData<Resource<JsonObject>?>()

    val updateFcm: LiveData<Resource<JsonObject>?> = _updateFcm

    /**
     * socialLoginApiCall, doSocialLogin and performSocialLogin all end up storing their result
     * here.
     */
    private val _socialLogin = MutableLiveData<Resource<User>?>()

    val socialLogin: LiveData<Resource<User>?> = _socialLogin

    /**
     * Written by userSignUpApiCall after the onStart step.
     */
    private val _userSignUp = MutableLiveData<Resource<User>?>()

    val userSignUp: LiveData<Resource<User>?> = _userSignUp

    /**
     * Written by callForgotPassword.
     */
    private val _forgotPassword = MutableLiveData<Resource<User>?>()

    val forgotPassword: LiveData<Resource<User>?> = _forgotPassword

    /**
     * Written by verifyForgotPasswordCode.
     */
    private val _verifyForgotPasswordCode = MutableLiveData<Resource<User>?>()

    val verifyForgotPasswordCode: LiveData<Resource<User>?> = _verifyForgotPasswordCode

    /**
     * Written by changePassword after its postLoading step.
     */
    private val _changePassword = MutableLiveData<Resource<User>?>()

    val changePassword: LiveData<Resource<User>?> = _changePassword

    /**
     * Holds the result of editing an existing address (callUpdateAddressApi); saving a new one
     * goes to addAddressList instead.
     */
    private val _editAddress = MutableLiveData<Resource<AddressModel>?>()

    val editAddress: LiveData<Resource<AddressModel>?> = _editAddress

    /**
     * Phone or e-mail OTP requests started by callSendOtp or callSendOtpApi land here; the
     * separate e-mail holder below is filled only by callSendOtpEmail.
     */
    private val _sendOtp = MutableLiveData<Resource<JsonObject>?>()

    val sendOtpApi: LiveData<Resource<JsonObject>?> = _sendOtp

    private val _sendOtpEmail = MutableLiveData<Resource<JsonObject>?>()

    val sendOtpApiEmail: LiveData<Resource<JsonObject>?> = _sendOtpEmail

    /**
     * Filled by callUpdateProfile from a plain parameter map; the User-plus-image update has its
     * own holder, updateProfileDetail.
     */
    private val _updateProfile = MutableLiveData<Resource<User>?>()

    val updateProfile: LiveData<Resource<User>?> = _updateProfile

    /**
     * Written by fetchRestaurantDetailApi after its postLoading step.
     */
    private val _fetchRestaurantDetail = MutableLiveData<Resource<Restaurant>?>()

    val fetchRestaurantDetail: LiveData<Resource<Restaurant>?> = _fetchRestaurantDetail

    private val _fetchPostCode = MutableLiveData<Resource<Postcode>?>()

    private val fetchPostCode: LiveData<Resource<Postcode>?> = _fetchPostCode

    /**
     * Created already holding requestState(1, null, null, null), the same arguments the request
     * methods pass to the AppStrings helpers, so a home screen that observes before any request
     * sees that state rather than null. Both fetchHomePageDataApi and getAllHomeRestaurant write
     * here.
     */
    private val _fetchHomePageData = MutableLiveData<Resource<ArrayList<Restaurant>>?>(RequestState(1, null, null, null))

    val fetchHomePageData: LiveData<Resource<ArrayList<Restaurant>>?> = _fetchHomePageData

    /**
     * Starts in the same state as the home holder; callProfileRemoveApi later posts to it.
     */
    private val _removePhoto = MutableLiveData<Resource<User>?>(RequestState(1, null, null, null))

    val removePhoto: LiveData<Resource<User>?> = _removePhoto

    /**
     * A var because updateList swaps in a fresh holder; callFavouriteActionApi writes whichever
     * holder is current when its coroutine runs.
     */
    private var _favouriteRestaurant = MutableLiveData<Resource<FavouriteRestaurant>?>()

    /**
     * Reassigned by updateList together with its holder. An observer attached to the earlier view
     * keeps the old LiveData and receives no later results, so a screen has to observe this
     * property again after updateList.
     */
    var favouriteRestaurant: LiveData<Resource<FavouriteRestaurant>?> = _favouriteRestaurant

    /**
     * Written by removeFavRestaurant, which makes the same repo call as callFavouriteActionApi but
     * keeps its result apart.
     */
    private val _removeFavouriteRestaurant = MutableLiveData<Resource<FavouriteRestaurant>?>()

    var removeFavouriteRestaurant: LiveData<Resource<FavouriteRestaurant>?> = _removeFavouriteRestaurant

    /**
     * Posted by callRestaurantMenuDetails with the restaurant's menu items.
     */
    private val _menuCategory = MutableLiveData<Resource<ArrayList<MenuItem>>?>()

    val menuCategory: LiveData<Resource<ArrayList<MenuItem>>?> = _menuCategory

    /**
     * Posted by callProfileDetail; userDetailsDataModal further down is a second view of this same
     * holder.
     */
    private val _getProfileDetail = MutableLiveData<Resource<User>?>()

    val getProfileDetail: LiveData<Resource<User>?> = _getProfileDetail

    // for menu details
    private var _getMenuDetails = MutableLiveData<Resource<Menu>?>()

    /**
     * Declared without a type, so this is the MutableLiveData itself and callers can write to it.
     * getMenuDetails further down is a read-only view of the same holder, filled by
     * getMenuDetails(menuItemId) and emptied by clearMenuModel.
     */
    val getMenuDetail = _getMenuDetails

    // for get time slots
    private var _getTimeSlots = MutableLiveData<Resource<TimeSlotResponse>?>()

    /**
     * Same holder as the read-only getTimeSlots property; filled by getTimeSlots(restaurantsId,
     * date) and emptied by clearTimeSlotsModel.
     */
    val timeSlots = _getTimeSlots

    // for get time booking seats
    private var _getBookingTimeSlotsSlots = MutableLiveData<Resource<TimeSlotResponse>?>()

    /**
     * Same response type as timeSlots but a separate holder, filled by getBookingTimeSlots, so the
     * two slot lists never overwrite each other.
     */
    val bookingTimeSlots = _getBookingTimeSlotsSlots

    // for book table
    private var _bookTable = MutableLiveData<Resource<Reservation>?>()

    /**
     * Filled by callBookTable, which sets no pre-request state, so observers keep seeing the
     * previous booking result until the new response arrives.
     */
    val bookTable = _bookTable

    private var _updateBookingTable = MutableLiveData<Resource<Reservation>?>()

    /**
     * Filled by updateBooking after the onStart step.
     */
    val updateBookingTable = _updateBookingTable

    private var _getUpcomingBooking = MutableLiveData<Resource<ArrayList<Reservation>>?>()

    /**
     * Filled by getUpcomingBookings.
     */
    val upcomingBookings = _getUpcomingBooking

    private var _getPreviousBooking = MutableLiveData<Resource<ArrayList<Reservation>>?>()

    /**
     * Filled by getPreviousBookings.
     */
    val previousBookings = _getPreviousBooking

    private val _getPostCode = MutableLiveData<Resource<Postcode>?>()

    /**
     * Filled by getPostCodeListApi, which callSearchPostCodeApi also reaches.
     */
    val getPostCode: LiveData<Resource<Postcode>?> = _getPostCode

    // for changing booking status
    private var _changeBookingStatus = MutableLiveData<Resource<Reservation>?>()

    /**
     * Filled by changeBookingStatus, which sends id, status and reason to the repo's
     * callCancelBooking.
     */
    val changeBookingStatus = _changeBookingStatus

    /**
     * Typed Any? because two requests with different results write it: checkoutMessageApi
     * (location and token) and getCheckoutMessage (restaurant and order type). An observer has to
     * check the runtime type first, and clearCheckoutModel can set it to null.
     */
    private var _getCheckoutMessage = MutableLiveData<Any?>()

    /**
     * Exposes the holder with its mutable type; the getCheckoutMessage property further down is a
     * read-only view of the same object.
     */
    val checkoutMessage = _getCheckoutMessage

    /**
     * Written by uploadCartApi and uploadCartItems and cleared by clearUploadCartModel; uploadCart
     * (mutable type) and uploadCartOnline (read-only) both view it.
     */
    private var _uploadCartOnline = MutableLiveData<Any?>()

    val uploadCart = _uploadCartOnline

    /**
     * Written by getCartApi, which sets a pre-request state first, and by callGetCartItems, which
     * does not; both make the same repo call.
     */
    private var _getCart = MutableLiveData<Resource<ArrayList<FetchCartItems>>?>()

    val getCart = _getCart

    /**
     * Written by deleteCartApi for chosen cart ids and by deleteOnlineCart for the repo's
     * whole-cart delete.
     */
    private var _deleteCart = MutableLiveData<Resource<JsonObject>?>()

    val deleteCart = _deleteCart

    /**
     * Any? because the two-argument callDeliverableAddress(lat, long) and getDeliverableAddress,
     * which works from ids, both write here. deliervableAddress and deliverableAddress are two
     * views of it.
     */
    private var _deliervableAddress = MutableLiveData<Any?>()

    val deliervableAddress = _deliervableAddress

    /**
     * viewModelScope launches on the main dispatcher in immediate mode, so the request state set
     * first is in place before the coroutine body runs, and the body runs on the main thread until
     * the repo call suspends. The result assignment therefore also happens on the main thread, as
     * setting value requires.
     */
    fun checkoutMessageApi(lat: String, long: String, fcmToken: String) {
        AppStrings.setRequestState(1, null, null, null, _getCheckoutMessage)
        viewModelScope.launch {
            _getCheckoutMessage.value = userManagementRepo.checkoutMessageApi(lat, long, fcmToken)
        }
    }

    /**
     * restId and data go to the repo unchanged; uploadCartItems fills the same holder through
     * callUpdateCartOnline with a customer id instead of a restaurant id.
     */
    fun uploadCartApi(restId: String, data: String) {
        AppStrings.setRequestState(1, null, null, null, _uploadCartOnline)
        viewModelScope.launch {
            _uploadCartOnline.value = userManagementRepo.uploadCartApi(restId, data)
        }
    }

    /**
     * Same repo call as callGetCartItems, but with the pre-request state set first.
     */
    fun getCartApi() {
        AppStrings.setRequestState(1, null, null, null, _getCart)
        viewModelScope.launch {
            _getCart.value = userManagementRepo.callGetCartItems()
        }
    }

    /**
     * The id list and the nullable empty flag go to the repo as given; this method does not check
     * whether the list is empty.
     */
    fun deleteCartApi(cartIds: List<String>, empty: String?) {
        AppStrings.setRequestState(1, null, null, null, _deleteCart)
        viewModelScope.launch {
            _deleteCart.value = userManagementRepo.deleteCart(cartIds, empty)
        }
    }

    /**
     * Uses the repo's two-argument callDeliverableAddress, while getDeliverableAddress uses its
     * three-argument overload; both store into the same holder.
     */
    fun callDeliverableAddress(lat: String, long: String) {
        AppStrings.setRequestState(1, null, null, null, _deliervableAddress)
        viewModelScope.launch {
            _deliervableAddress.value = userManagementRepo.callDeliverableAddress(lat, long)
        }
    }

    /**
     * Posted by callOfferCheckApi from its parameter map.
     */
    private var _callOfferCheck = MutableLiveData<Resource<OfferCheckOrder>?>()

    val offerCheckApi: LiveData<Resource<OfferCheckOrder>?> = _callOfferCheck

    /**
     * Filled by callApplyPromoApi and nulled by clearVoucherModel; dine-in vouchers use
     * _applyDineinVoucher instead.
     */
    private var _applyPromoCode = MutableLiveData<Resource<RestaurantVoucher>?>()

    val applyPromoCode: LiveData<Resource<RestaurantVoucher>?> = _applyPromoCode

    /**
     * The four strings go to callApplyPromoCode positionally, in the same order as declared here.
     */
    fun callApplyPromoApi(
        restaurantId: String,
        voucherCode: String,
        order_type: String,
        deliveryDate: String,
    ) {
        AppStrings.setRequestState(1, null, null, null, _applyPromoCode)
        viewModelScope.launch {
            _applyPromoCode.value =
                userManagementRepo.callApplyPromoCode(
                    restaurantId, voucherCode,
                    order_type, deliveryDate
                )
        }
    }

    /**
     * Filled by callGetAllOffer for one restaurant.
     */
    private var _allOffers = MutableLiveData<Resource<AllOffers>?>()

    val allOffers: LiveData<Resource<AllOffers>?> = _allOffers

    /**
     * Filled by callPlaceOrder, which sets no pre-request state.
     */
    private val _placeOrder = MutableLiveData<Resource<Order>?>()

    val placeOrder: LiveData<Resource<Order>?> = _placeOrder

    /**
     * Filled by callTrackOrder through the repo's callFetchOrderDetails.
     */
    private val _trackOrder = MutableLiveData<Resource<OrderDetail>?>()

    val trackOrder: LiveData<Resource<OrderDetail>?> = _trackOrder

    /**
     * Upcoming orders arrive as an OrderHistoryResponse, while previous orders below are a bare
     * list, so the two screens read different shapes.
     */
    private val _upcomingOrders = MutableLiveData<Resource<OrderHistoryResponse>?>()

    val upcomingOrders: LiveData<Resource<OrderHistoryResponse>?> = _upcomingOrders

    private val _previousOrders = MutableLiveData<Resource<ArrayList<Order>>?>()

    val previousOrders: LiveData<Resource<ArrayList<Order>>?> = _previousOrders

    /**
     * Filled by callUpdateProfileDetail, which sends a User and an optional image file.
     */
    private val _updateProfileDetail = MutableLiveData<Resource<User>?>()

    val updateProfileDetail: LiveData<Resource<User>?> = _updateProfileDetail

    /**
     * Filled by getFavRestaurantList; getFavoriteRestaurant makes the same repo call into a
     * private holder.
     */
    private val _getFavouriteRestaurantList = MutableLiveData<Resource<List<FavouriteRst>>?>()

    val getFavouriteRestaurantList: LiveData<Resource<List<FavouriteRst>>?> = _getFavouriteRestaurantList

    /**
     * Filled by callFetchAddressApi; the checkout list below has the same shape but its own
     * holder, so the two lists never overwrite each other.
     */
    private val _getAddressList = MutableLiveData<Resource<List<AddressModel>>?>()

    val getAddressList: LiveData<Resource<List<AddressModel>>?> = _getAddressList

    /**
     * Filled by callGetCheckOutAddressApi.
     */
    private val _getCheckoutAddress = MutableLiveData<Resource<List<AddressModel>>?>()

    val getCheckOutAddressApi: LiveData<Resource<List<AddressModel>>?> = _getCheckoutAddress

    /**
     * Posted by callSaveAddressApi when a new address is saved.
     */
    private val _addAddressList = MutableLiveData<Resource<AddressModel>?>()

    val addAddressList: LiveData<Resource<AddressModel>?> = _addAddressList

    /**
     * Filled by callDeleteAddressApi.
     */
    private val _deleteAddress = MutableLiveData<Resource<AddressModel>?>()

    val deleteAddress: LiveData<Resource<AddressModel>?> = _deleteAddress

    /**
     * The referral history list, filled by callGetReferralsHistory.
     */
    private val _referralList = MutableLiveData<Resource<ArrayList<Referral>>?>()

    val referralList: LiveData<Resource<ArrayList<Referral>>?> = _referralList

    /**
     * Filled by callSystemNotifications; onCheckUnReadNotification asks the repo too but only
     * updates isNewNotification.
     */
    private val _systemNotifications = MutableLiveData<Resource<ArrayList<NotificationModel>>?>()

    val systemNotifications: LiveData<Resource<ArrayList<NotificationModel>>?> = _systemNotifications

    private val _systemNotificationsRead = MutableLiveData<Resource<JsonObject>?>()

    private val systemNotificationsRead: LiveData<Resource<JsonObject>?> = _systemNotificationsRead

    /**
     * Compose State rather than LiveData, so composables that read isNewNotification recompose
     * when onCheckUnReadNotification changes it; starts false.
     */
    private var _isNewNotification = mutableStateOf(false)

    val isNewNotification: State<Boolean> = _isNewNotification

    /**
     * Filled by callGetFaqList.
     */
    private val _faqList = MutableLiveData<Resource<ArrayList<FAQ>>?>()

    val faqList: LiveData<Resource<ArrayList<FAQ>>?> = _faqList

    /**
     * Filled by callGetCards.
     */
    private val _getCardList = MutableLiveData<Resource<ArrayList<PaymentMethod>>?>()

    val getCardList: LiveData<Resource<ArrayList<PaymentMethod>>?> = _getCardList

    /**
     * Filled by callGetReview through the repo's callGetReviews.
     */
    private val _getReviewList = MutableLiveData<Resource<ArrayList<Review>>?>()

    val getReviewList: LiveData<Resource<ArrayList<Review>>?> = _getReviewList

    /**
     * Filled by callSendRatings.
     */
    private val _sendReview = MutableLiveData<Resource<Review>?>()

    val sendReview: LiveData<Resource<Review>?> = _sendReview

    /**
     * Filled by callGetLastOrders.
     */
    private val _getOrder = MutableLiveData<Resource<OrderHistoryResponse>?>()

    val getOrder: LiveData<Resource<OrderHistoryResponse>?> = _getOrder

    /**
     * Filled by callGetAllChat from a parameter map.
     */
    private val _getAllChatList = MutableLiveData<Resource<ArrayList<Message>>?>()

    val getAllChatList: LiveData<Resource<ArrayList<Message>>?> = _getAllChatList

    /**
     * Filled by callGetGeneralQuestion.
     */
    private val _getChatResponse = MutableLiveData<Resource<ArrayList<Message>>?>()

    val getChatResponse: LiveData<Resource<ArrayList<Message>>?> = _getChatResponse

    /**
     * Filled by callGetOrderQuestionMessages.
     */
    private val _getChatOrderResponse = MutableLiveData<Resource<ArrayList<Message>>?>()

    val getChatOrderResponse: LiveData<Resource<ArrayList<Message>>?> = _getChatOrderResponse

    /**
     * Filled by callGetOrdersRestaurant with a list of RestaurantChatMessage.
     */
    private val _getChatRestaurantResponse = MutableLiveData<Resource<ArrayList<RestaurantChatMessage>>?>()

    val getChatRestaurantResponse: LiveData<Resource<ArrayList<RestaurantChatMessage>>?> = _getChatRestaurantResponse

    /**
     * Filled by callGetAllMessages.
     */
    private val _getAllChatRestaurantResponse = MutableLiveData<Resource<ArrayList<Message>>?>()

    val getAllChatRestaurantResponse: LiveData<Resource<ArrayList<Message>>?> = _getAllChatRestaurantResponse

    /**
     * Posted by callSendMessageOrder when a message tied to an order is sent.
     */
    private val _sendOrderChatResponse = MutableLiveData<Resource<Message>?>()

    val sendOrderChatResponse: LiveData<Resource<Message>?> = _sendOrderChatResponse

    /**
     * Filled by callSendMessageToApp, the chat send that carries no order.
     */
    private val _callSendChatResponse = MutableLiveData<Resource<Message>?>()

    val callSendChatResponse: LiveData<Resource<Message>?> = _callSendChatResponse

    /**
     * Posted by callSaveCards.
     */
    private val _saveCardList = MutableLiveData<Resource<SavedCard>?>()

    val saveCardList: LiveData<Resource<SavedCard>?> = _saveCardList

    /**
     * Filled by callDeleteCards.
     */
    private val _deleteCardList = MutableLiveData<Resource<PaymentMethod>?>()

    val deleteCardList: LiveData<Resource<PaymentMethod>?> = _deleteCardList

    /**
     * Filled by callTransactionHistory.
     */
    private val _getTransactionHistory = MutableLiveData<Resource<ArrayList<WalletHistory>>?>()

    val getTransactionHistory: LiveData<Resource<ArrayList<WalletHistory>>?> = _getTransactionHistory

    /**
     * Typed with org.json's JSONObject, not the Gson JsonObject the other plain-response holders
     * use; filled by callAddFund.
     */
    private val _addFund = MutableLiveData<Resource<JSONObject>?>()

    val addFund: LiveData<Resource<JSONObject>?> = _addFund

    /**
     * Filled by callCreatePaymentIntent.
     */
    private val _paymentIntent = MutableLiveData<Resource<PaymentIntentResponce>?>()

    val paymentIntent: LiveData<Resource<PaymentIntentResponce>?> = _paymentIntent

    /**
     * Filled by callGetHelpCategories.
     */
    private val _getHelpList = MutableLiveData<Resource<ArrayList<Category>>?>()

    val getHelpList: LiveData<Resource<ArrayList<Category>>?> = _getHelpList

    /**
     * Filled by callDeleteAccount.
     */
    private val _deleteAccount = MutableLiveData<Resource<User>?>()

    val deleteAccount: LiveData<Resource<User>?> = _deleteAccount

    /**
     * Posted by callSendFeedback.
     */
    private val _sendFeedback = MutableLiveData<Resource<JsonObject>?>()

    val sendFeedback: LiveData<Resource<JsonObject>?> = _sendFeedback

    /**
     * Filled by callFetchCuisineApi.
     */
    private val _getCuisineList = MutableLiveData<Resource<ArrayList<Cuisine>>?>()

    val getCuisineList: LiveData<Resource<ArrayList<Cuisine>>?> = _getCuisineList

    /**
     * Filled by callBecomePartnerApi; the response is read as a User.
     */
    private val _becomePartner = MutableLiveData<Resource<User>?>()

    val becomePartner: LiveData<Resource<User>?> = _becomePartner

    /**
     * Filled by getDineInEposCategories.
     */
    private val _getDineInEposCategories = MutableLiveData<Resource<ArrayList<DineInCategories>>?>()

    val getDineInEposCategories: LiveData<Resource<ArrayList<DineInCategories>>?> = _getDineInEposCategories

    /**
     * Filled by getDineInEposMenu.
     */
    private val _getDineInEposMenu = MutableLiveData<Resource<ArrayList<DineInMenus>>?>()

    val getDineInEposMenu: LiveData<Resource<ArrayList<DineInMenus>>?> = _getDineInEposMenu

    /**
     * Filled by getDineInAddons.
     */
    private val _getDineInAddons = MutableLiveData<Resource<ArrayList<ProductAddon>>?>()

    val getDineInAddons: LiveData<Resource<ArrayList<ProductAddon>>?> = _getDineInAddons

    /**
     * Filled by getDineInIngredients.
     */
    private val _getDineInIngredients = MutableLiveData<Resource<ArrayList<ProductIngredient>>?>()

    val getDineInIngredients: LiveData<Resource<ArrayList<ProductIngredient>>?> = _getDineInIngredients

    /**
     * Filled by placeDineOrderApi; its status decides whether the table update follows.
     */
    private val _placeDineOrderApi = MutableLiveData<Resource<Order>?>()

    val placeDineOrderApi: LiveData<Resource<Order>?> = _placeDineOrderApi

    /**
     * Filled by changeTableStatusApi, whether a screen calls it directly or placeDineOrderApi
     * calls it after a successful order.
     */
    private val _changeTableStatusApi = MutableLiveData<Resource<DienInTableModel>?>()

    val changeTableStatusApi: LiveData<Resource<DienInTableModel>?> = _changeTableStatusApi

    /**
     * Typed Any?, so an observer checks the runtime type of what getDineInVouchers stored.
     */
    private val _getDineInVouchers = MutableLiveData<Any?>()

    val getDineInVouchers: LiveData<Any?> = _getDineInVouchers

    /**
     * Filled by applyDineInVoucher.
     */
    private val _applyDineinVoucher = MutableLiveData<Resource<RestaurantVoucher>?>()

    val applyDineInVouchers: LiveData<Resource<RestaurantVoucher>?> = _applyDineinVoucher

    /**
     * Filled by getCreatedOrder.
     */
    private val _getCreatedOrder = MutableLiveData<Resource<Order>?>()

    val getCreatedOrder: LiveData<Resource<Order>?> = _getCreatedOrder

    /**
     * Passes the code by name to the repo's applyDineInPromoCode.
     */
    fun applyDineInVoucher(code: String) {
        AppStrings.setRequestState(1, null, null, null, _applyDineinVoucher)
        viewModelScope.launch {
            _applyDineinVoucher.value = userManagementRepo.applyDineInPromoCode(code = code)
        }
    }

    // Network call Application APIs Functions --------------------------
    
    fun callForgotPassword(email: String) {
        // setLoading is an import alias of AppStrings.setRequestState, the same function the
        // methods above call by its full name.
        setLoading(1, null, null, null, _forgotPassword)
        
        viewModelScope.launch {
            _forgotPassword.value = userManagementRepo.callForgotPassword(email)
        }
    }

    /**
     * The params map goes to the repo as given.
     */
    fun callGetAllChat(params: HashMap<String, String>) {
        setLoading(1, null, null, null, _getAllChatList)
        
        viewModelScope.launch {
            _getAllChatList.value = userManagementRepo.callGetAllChat(params)
        }
    }

    /**
     * Filled into deleteCardList with the repo's result for the one card id.
     */
    fun callDeleteCards(cardId: String) {
        setLoading(1, null, null, null, _deleteCardList)
        
        viewModelScope.launch {
            _deleteCardList.value = userManagementRepo.callDeleteCards(cardId)
        }
    }

    /**
     * The contents of params decide what the repo does; the result goes to whichever
     * _favouriteRestaurant is current after any updateList. addFavRestaurant and
     * removeFavRestaurant make the same repo call into their own holders.
     */
    fun callFavouriteActionApi(
        params: HashMap<String, String>
    ) {
        setLoading(1, null, null, null, _favouriteRestaurant)
        
        viewModelScope.launch {
            _favouriteRestaurant.value = userManagementRepo.callFavouriteActionApi(params)
        }
    }

    /**
     * Sends the whole BecomePartner model to the repo.
     */
    fun callBecomePartnerApi(becomePartner: BecomePartner) {
        setLoading(1, null, null, null, _becomePartner)
        
        viewModelScope.launch {
            _becomePartner.value = userManagementRepo.callBecomePartnerApi(becomePartner)
        }
    }

    /**
     * restaurantId comes first, then customerId, matching the repo call.
     */
    fun callFetchAddressApi(restaurantId: String, customerId: String) {
        setLoading(1, null, null, null, _getAddressList)
        
        viewModelScope.launch {
            _getAddressList.value =
                userManagementRepo.callFetchAddressApi(restaurantId, customerId)
        }
    }

    /**
     * All four values are strings, with the page size and page number as text, passed positionally
     * in the order declared.
     */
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

    /**
     * Same argument order as callFetchPreviousOrders, but the result goes to upcomingOrders.
     */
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

    /**
     * Deletes by address id only.
     */
    fun callDeleteAddressApi(addressId: String) {
        setLoading(1, null, null, null, _deleteAddress)
        
        viewModelScope.launch {
            _deleteAddress.value = userManagementRepo.callDeleteAddressApi(addressId)
        }
    }

    fun callGetAllMessages(params: HashMap<String, String>) {

        // postState is a second import alias of AppStrings.setRequestState, so this step is the
        // same as setLoading's.
        postState(1, null, null, null, _getAllChatRestaurantResponse)

        viewModelScope.launch {
            _getAllChatRestaurantResponse.value = userManagementRepo.callGetAllMessages(params)
        }
    }

    /**
     * Result goes to allOffers.
     */
    fun callGetAllOffer(restaurantId: String) {

        postState(1, null, null, null, _allOffers)

        viewModelScope.launch {
            _allOffers.value = userManagementRepo.callGetAllOffer(restaurantId)

        }
    }

    /**
     * noPaginate is passed through as text.
     */
    fun callGetCards(customerId: String, noPaginate: String) {

        postState(1, null, null, null, _getCardList)

        viewModelScope.launch {
            _getCardList.value = userManagementRepo.callGetCards(customerId, noPaginate)

        }
    }

    /**
     * The result goes to its own holder, so the checkout address list stays apart from
     * getAddressList.
     */
    fun callGetCheckOutAddressApi(restaurantId: String, customerId: String) {

        postState(1, null, null, null, _getCheckoutAddress)

        viewModelScope.launch {
            _getCheckoutAddress.value =
               userManagementRepo.callGetCheckOutAddressApi(
                    restaurantId,
                    customerId
                )

        }
    }

    /**
     * No arguments; the result goes to faqList.
     */
    fun callGetFaqList() {

        postState(1, null, null, null, _faqList)

        viewModelScope.launch {
            _faqList.value = userManagementRepo.callGetFaqList()

        }
    }

    /**
     * The repo takes perPage, page and customerId in that order, unlike the customer-first order
     * used for upcoming and previous orders.
     */
    fun callGetLastOrders(perPage: String, page: String, customerId: String) {

        postState(1, null, null, null, _getOrder)

        viewModelScope.launch {
            _getOrder.value = userManagementRepo.callGetLastOrders(perPage, page, customerId)
        }
    }

    /**
     * The result goes to getChatRestaurantResponse.
     */
    fun callGetOrdersRestaurant(
        restaurantGroup: String,
        customerId: String,
        noPaginate: String
    ) {

        postState(1, null, null, null, _getChatRestaurantResponse)

        viewModelScope.launch {
            _getChatRestaurantResponse.value =
                userManagementRepo.callGetOrdersRestaurant(restaurantGroup, customerId, noPaginate)

        }
    }

    /**
     * nopaging is passed through as text.
     */
    fun callGetReferralsHistory(nopaging: String) {

        postState(1, null, null, null, _referralList)

        viewModelScope.launch {
            _referralList.value = userManagementRepo.callGetReferralsHistory(nopaging)

        }
    }

    /**
     * Calls the repo's callGetReviews.
     */
    fun callGetReview(restaurantId: String, noPaginate: String) {

        postState(1, null, null, null, _getReviewList)

        viewModelScope.launch {
            _getReviewList.value = userManagementRepo.callGetReviews(restaurantId, noPaginate)

        }
    }

    //endregion


    fun callSaveAddressApi(
        address: String,
        userId: String,
        flatNo: String,
        title: String,
        zipcode: String,
        latitude: String,
        longitude: String
    ) {
        // Uses postValue instead of an AppStrings helper. postValue hands the value to the main
        // thread later, and if the result is posted before that happens, observers get only the
        // result and never this loading value.
        _addAddressList.postValue(Resource.loading(null))
        // postValue also works from a background thread, so this write does not depend on the
        // dispatcher.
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

    /**
     * Marks the user's notifications as read; it refreshes neither systemNotifications nor
     * isNewNotification, so a screen calls those again to see the change.
     */
    fun callNotificationRead(userId: String) {
        _systemNotificationsRead.postValue(Resource.loading(null))
        viewModelScope.launch {
            _systemNotificationsRead.postValue(userManagementRepo.callNotificationRead(userId))
        }
    }

    /**
     * Posts the loading value to removePhoto, then the repo's response.
     */
    fun callProfileRemoveApi(customerId: String) {
        _removePhoto.postValue(Resource.loading(null))
        viewModelScope.launch {
            _removePhoto.postValue(userManagementRepo.callProfileRemoveApi(customerId))
        }
    }

    /**
     * The params map goes to callOfferCheck unchanged.
     */
    fun callOfferCheckApi(params: HashMap<String, String>) {
        _callOfferCheck.postValue(Resource.loading(null))
        viewModelScope.launch {
            _callOfferCheck.postValue(userManagementRepo.callOfferCheck(params))
        }
    }

    /**
     * Both views, getProfileDetail and userDetailsDataModal, see what this posts.
     */
    fun callProfileDetail() {
        _getProfileDetail.postValue(Resource.loading(null))
        viewModelScope.launch {
            _getProfileDetail.postValue(userManagementRepo.callProfileDetailApi())
        }
    }

    /**
     * restaurantsId goes to the repo; the result goes to menuCategory.
     */
    fun callRestaurantMenuDetails(restaurantsId: String) {
        _menuCategory.postValue(Resource.loading(null))
        viewModelScope.launch {
            _menuCategory.postValue(userManagementRepo.callRestaurantMenuDetails(restaurantsId))
        }
    }

    /**
     * The params map goes to callSaveCard unchanged.
     */
    fun callSaveCards(params: HashMap<String, String>) {
        _saveCardList.postValue(Resource.loading(null))
        viewModelScope.launch {
            _saveCardList.postValue(userManagementRepo.callSaveCard(params))
        }
    }

    /**
     * customerId, subject and message are passed in that order.
     */
    fun callSendFeedback(customerId: String, subject: String, message: String) {
        _sendFeedback.postValue(Resource.loading(null))
        viewModelScope.launch {
            _sendFeedback.postValue(userManagementRepo.callSendFeedback(customerId, subject, message))
        }
    }

    /**
     * message and attach may be null; isAttach and status are passed as text alongside them, so
     * the caller keeps them consistent with whether a file is given.
     */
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
        _sendOrderChatResponse.postValue(Resource.loading(null))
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

    fun callSendOtp(verifyType: String) {
        // AppStrings.reset is the pre-request step for this group of methods; the response is then
        // set on the main thread.
        AppStrings.reset(liveData = _sendOtp)
        viewModelScope.launch {
            val response = userManagementRepo.sendOtpApi(verifyType)
            _sendOtp.value = response
        }
    }

    /**
     * Same steps as callSendOtp, but through sendOtpApiEmail and its own holder.
     */
    fun callSendOtpEmail(verifyType: String) {
        AppStrings.reset(liveData = _sendOtpEmail)
        viewModelScope.launch {
            val response = userManagementRepo.sendOtpApiEmail(verifyType)
            _sendOtpEmail.value = response
        }
    }

    /**
     * The holder is reset first, then the repo's callCancelBooking result is stored.
     */
    fun changeBookingStatus(id: String, status: String, reason: String) {
        AppStrings.reset(liveData = _changeBookingStatus)

        viewModelScope.launch {
            val response = userManagementRepo.callCancelBooking(id, status, reason)
            _changeBookingStatus.value = response

        }
    }

    /**
     * orderId goes to the repo's callFetchOrderDetails.
     */
    fun callTrackOrder(orderId: String) {
        AppStrings.reset(liveData = _trackOrder)
        viewModelScope.launch {
            val response = userManagementRepo.callFetchOrderDetails(orderId)
            _trackOrder.value = response
        }
    }

    /**
     * The repo takes the file first and the user second, the reverse of this method's order.
     */
    fun callUpdateProfileDetail(user: User, userImageFile: File?) {
        AppStrings.reset(liveData = _updateProfileDetail)
        viewModelScope.launch {
            val response = userManagementRepo.callUpdateProfileApi(userImageFile, user)
            _updateProfileDetail.value = response
        }
    }

    /**
     * rating is the only non-text argument; all seven values go to the repo positionally.
     */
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

    fun callSystemNotifications(user_id: String) {
        // A fresh map on each call, so nothing carries over; for user_id 42 it holds user_id=42,
        // nopaginate=1 and is_read=1.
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

    /**
     * The eight strings go to callUpdateAddressApi in the order declared; address_id picks the
     * address to change.
     */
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

    /**
     * id and device_id are passed in that order.
     */
    fun callUpdateFCMToken(id: String, device_id: String) {
        AppStrings.reset(liveData = _updateFcm)
        viewModelScope.launch {
            val response = userManagementRepo.callUpdateFCMToken(id, device_id)
            _updateFcm.value = response
        }
    }

    /**
     * postLoading is another AppStrings helper used as the pre-request step; userId, password and
     * currentPass go to the repo in that order.
     */
    fun changePassword(userId: String, password: String, currentPass: String) {
        AppStrings.postLoading(1, null, null, null, _changePassword)
        viewModelScope.launch {
            _changePassword.value = userManagementRepo.callChangePassword(
                userId,
                password,currentPass
            )
        }
    }

    /**
     * Fills the same holder as getAllHomeRestaurant but leaves isLoading and allCuisineModal
     * alone.
     */
    fun fetchHomePageDataApi(zipCode: String, customerId: String) {
        AppStrings.postLoading(1, null, null, null, _fetchHomePageData)
        viewModelScope.launch {
            _fetchHomePageData.value =
                userManagementRepo.fetchHomePageDataApi(zipCode, customerId)
        }
    }

    /**
     * customerId may be null and is passed through toNonNullString, so the repo receives a String.
     */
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
                    restaurantId,customerId.toNonNullString(),latitude,longitude
                )
        }
    }

    /**
     * Same repo call as getRewardConfig; this one fills the public fetchRewards.
     */
    fun fetchRewardsApi() {
        AppStrings.postLoading(1, null, null, null, _fetchRewards)
        viewModelScope.launch {
            _fetchRewards.value = userManagementRepo.fetchRewardsApi()
        }
    }


    /**
     * The repo receives restaurantId, customerId, addressId, the reverse of this method's order;
     * for addressId 7, customerId 3 and restaurantId 9 it gets 9, 3, 7.
     */
    fun getDeliverableAddress(addressId: String, customerId: String, restaurantId: String) {
        AppStrings.postLoading(1, null, null, null, _deliervableAddress)
        viewModelScope.launch {
            _deliervableAddress.value =
                userManagementRepo.callDeliverableAddress(restaurantId, customerId, addressId)
        }
    }

    /**
     * No arguments; the result goes to getDineInEposCategories.
     */
    fun getDineInEposCategories() {
        AppStrings.postLoading(1, null, null, null, _getDineInEposCategories)
        viewModelScope.launch {
            _getDineInEposCategories.value = userManagementRepo.getDineInEposCategories()
        }
    }

    /**
     * businessId and productId are passed in that order.
     */
    fun getDineInAddons(businessId: String, productId: String) {
        AppStrings.postLoading(1, null, null, null, _getDineInAddons)
        viewModelScope.launch {
            _getDineInAddons.value =
                userManagementRepo.getDineInAddons(businessId, productId)
        }
    }

    /**
     * The table model goes to the repo along with the two ids; placeDineOrderApi calls this after
     * changing the model.
     */
    fun changeTableStatusApi(businessId: String, tableId: String, table: DienInTableModel) {
        AppStrings.postLoading(1, null, null, null, _changeTableStatusApi)
        viewModelScope.launch {
            _changeTableStatusApi.value =
                userManagementRepo.changeTableStatus(businessId, tableId, table)
        }
    }

    /**
     * Result goes to getCreatedOrder.
     */
    fun getCreatedOrder(orderId: String) {
        AppStrings.postLoading(1, null, null, null, _getCreatedOrder)
        viewModelScope.launch {
            _getCreatedOrder.value = userManagementRepo.getCreatedOrder(orderId)
        }
    }

    fun loginApiCall(
        userName: String,
        password: String,
        deviceToken: String
    ) {
        // setLoadingState comes straight from AppStrings and takes only the holder.
        setLoadingState(_userLogin)
        viewModelScope.launch {
            _userLogin.value = userManagementRepo.callLoginApi(userName, password, deviceToken)
        }
    }

    /**
     * All four values are strings, so the repo call names each argument to keep them from being
     * swapped.
     */
    fun performSocialLogin(
        name: String,
        emailAddress: String,
        device_id: String,
        social_id: String
    ) {
        setLoadingState(_socialLogin)
        viewModelScope.launch {

            _socialLogin.value = userManagementRepo.performSocialLogin(
                name = name, emailAddress = emailAddress, device_id = device_id, social_id = social_id
            )
        }
    }

    /**
     * The result goes to the menu detail holder that getMenuDetail and getMenuDetails both expose.
     */
    fun getMenuDetails(menuItemId: String) {
        setLoadingState(_getMenuDetails)
        viewModelScope.launch {
            _getMenuDetails.value = userManagementRepo.getMenuDetails(menuItemId)

        }
    }

    /**
     * callSearchPostCodeApi reaches this too.
     */
    fun getPostCodeListApi(postCode: String) {
        setLoadingState(_getPostCode)
        viewModelScope.launch {
            _getPostCode.value = userManagementRepo.fetchPostCodeListApi(postCode)
        }
    }

    /**
     * Passes userId by name.
     */
    fun getFavRestaurantList(userId: String) {
        setLoadingState(_getFavouriteRestaurantList)
        viewModelScope.launch {
            _getFavouriteRestaurantList.value = userManagementRepo.callFavouriteRestaurantsApi(userId = userId)
        }
    }

    /**
     * categoryId may be null and is passed as is.
     */
    fun getDineInEposMenu(businessId: String, categoryId: String?) {
        setLoadingState(_getDineInEposMenu)
        viewModelScope.launch {
            _getDineInEposMenu.value = userManagementRepo.getDineInEposMenus(businessId, categoryId)
        }
    }

    /**
     * Same argument order as getDineInAddons.
     */
    fun getDineInIngredients(businessId: String, productId: String) {
        setLoadingState(_getDineInIngredients)
        viewModelScope.launch {
            _getDineInIngredients.value = userManagementRepo.getDineInIngredients(businessId, productId)
        }
    }

    /**
     * A failed order leaves the table model untouched and makes no table request; only the success
     * branch below changes it.
     */
    fun placeDineOrderApi(businessId: String, order: Order, table: DienInTableModel) {
        setLoadingState(_placeDineOrderApi)
        viewModelScope.launch {
            // The table update below runs only after this call returns, and only when the order
            // was placed successfully.
            _placeDineOrderApi.value = userManagementRepo.placeDineOrderApi(businessId, order)
            if (_placeDineOrderApi.value?.status == Status.SUCCESS) {
                // Once the order is placed, mark the table as taken by the current EPOS customer
                table.tableStatusId = 3
                table.status = "Order Taken"
                // With no EPOS customer on MyApp, the updater id sent is 0.
                table.updaterId = MyApp.ourInstance.eposCustomer?.id ?: 0
                // changeTableStatusApi sets its own pre-request state and starts a separate
                // coroutine, so the table result reaches changeTableStatusApi later. The table
                // object is the caller's own instance and is changed in place.
                changeTableStatusApi(businessId, order.table_id.toNonNullString(), table)
            }
        }
    }

    /**
     * The Any? result goes to getDineInVouchers.
     */
    fun getDineInVouchers() {
        setLoadingState(_getDineInVouchers)
        viewModelScope.launch {
            _getDineInVouchers.value = userManagementRepo.getDineInVouchers()
        }
    }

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

    private val _getAppConfig = MutableLiveData<Any>()

    private val _addUserAddress = MutableLiveData<Any>()

    private val _callCheckDeliveryFees = MutableLiveData<Any>()

    private val _forgotUserPassword = MutableLiveData<Any>()

    private val _guestUserLogin = MutableLiveData<Any>()

    private val _resetUserPassword = MutableLiveData<Any>()

    private val _userSignInApiCall = MutableLiveData<Any>()

    private val _createStripeIntent = MutableLiveData<Any>()

    private val _getSlot = MutableLiveData<Any>()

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

    private val _postBookingAPi = MutableLiveData<Any>()

    private val _getTestimonialList = MutableLiveData<Any>()

    private val _getUserAllBookingHistory = MutableLiveData<Any>()

    private val _addToFavouriteRestaurant = MutableLiveData<Resource<FavouriteRestaurant>?>()

    private val _getFavouriteRestaurant = MutableLiveData<Resource<List<FavouriteRst>>?>()

    private val _removeEventFavourite = MutableLiveData<Resource<JsonObject>?>()

    private val _addToFavouriteEvent = MutableLiveData<Resource<JsonObject>?>()

    private val _getRewardConfig = MutableLiveData<Resource<Rewards>?>()

    private val _addLoyaltyRewardItemCall = MutableLiveData<Resource<JsonObject>?>()

    private val _clearAllUserAddress = MutableLiveData<Resource<JsonObject>?>()

    private val _getFavoriteMenuList = MutableLiveData<Any>()

    private val _addFavoriteMenuAndRemoveApi = MutableLiveData<Any>()

    /**
     * onStart is the com.alvarix.utils extension used as the pre-request step for this group; the
     * param map may carry values of any type.
     */
    fun clearAllUserAddress(param: HashMap<String, Any>) {
        _clearAllUserAddress.onStart()
        viewModelScope.launch {
            _clearAllUserAddress.value =
                userManagementRepo.callClearAllAddressApi(param)
        }
    }

    /**
     * Fills the same holder as uploadCartApi, but through callUpdateCartOnline with a customer id
     * and the carts text.
     */
    fun uploadCartItems(customer_id: String, carts: String) {
        _uploadCartOnline.onStart()
        viewModelScope.launch {
            _uploadCartOnline.value = userManagementRepo.callUpdateCartOnline(
                customer_id, carts
            )
        }
    }

    /**
     * card_id, customer_id and transaction_id are passed in that order.
     */
    fun addLoyaltyRewardItem(card_id: String, customer_id: String, transaction_id: String,) {
        _addLoyaltyRewardItemCall.onStart()
        viewModelScope.launch {
            _addLoyaltyRewardItemCall.value = userManagementRepo.callLoyaltyItemRewardApiCall(
                card_id, customer_id, transaction_id
            )
        }
    }

    /**
     * Same repo call as fetchRewardsApi, stored into a separate holder.
     */
    fun getRewardConfig() {
        _getRewardConfig.onStart()
        viewModelScope.launch {
            _getRewardConfig.value = userManagementRepo.fetchRewardsApi()
        }
    }

    /**
     * Same repo call as addEventFavourite; only the holder differs, so what the server does
     * depends on the map's contents.
     */
    fun removeEventFavourite(map: HashMap<String, String>) {
        _removeEventFavourite.onStart()
        viewModelScope.launch {
            _removeEventFavourite.value = userManagementRepo.callEventFavouriteActionApi(map)
        }
    }

    /**
     * The map goes to callEventFavouriteActionApi unchanged.
     */
    fun addEventFavourite(map: HashMap<String, String>) {
        _addToFavouriteEvent.onStart()
        viewModelScope.launch {
            _addToFavouriteEvent.value = userManagementRepo.callEventFavouriteActionApi(map)
        }
    }

    /**
     * All thirteen values are strings passed positionally to the repo in the order declared, so a
     * change to either side's order has to be matched on the other.
     */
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

    /**
     * Same repo call as getFavRestaurantList, passed positionally, with its own holder.
     */
    fun getFavoriteRestaurant(customer_id: String) {
        _getFavouriteRestaurant.onStart()
        viewModelScope.launch {
            _getFavouriteRestaurant.value = userManagementRepo.callFavouriteRestaurantsApi(customer_id)
        }
    }

    /**
     * Same repo call as callFavouriteActionApi, with its own holder.
     */
    fun addFavRestaurant(map: HashMap<String, String>) {
        _addToFavouriteRestaurant.onStart()
        viewModelScope.launch {
            _addToFavouriteRestaurant.value = userManagementRepo.callFavouriteActionApi(map)
        }
    }

    /**
     * The params map goes to callFavouriteActionApi; the result lands in
     * removeFavouriteRestaurant.
     */
    fun removeFavRestaurant(params: HashMap<String, String>) {
        _removeFavouriteRestaurant.onStart()
        viewModelScope.launch {
            _removeFavouriteRestaurant.value = userManagementRepo.callFavouriteActionApi(params)
        }
    }

    /**
     * Writes the same Any? holder as checkoutMessageApi, but from the repo's callGetCheckoutList.
     */
    fun getCheckoutMessage(restaurantsId: String, orderType: String) {
        _getCheckoutMessage.onStart()
        viewModelScope.launch {
            _getCheckoutMessage.value =
                userManagementRepo.callGetCheckoutList(restaurantsId, orderType)
        }
    }

    /**
     * The repo receives customer_id, previous_status, per_page and page in that order.
     */
    fun getPreviousBookings(customer_id: String, previous_status: String,per_page:String,page: String) {//getPreviousBooking
        _getPreviousBooking.onStart()
        viewModelScope.launch {
            _getPreviousBooking.value = userManagementRepo.callFetchPreviousBooking(customer_id,previous_status,per_page,page)
        }
    }

    /**
     * restaurantsId and date go to callGetBookingTimeSlot.
     */
    fun getBookingTimeSlots(restaurantsId: String, date: String) {
        _getBookingTimeSlotsSlots.onStart()
        viewModelScope.launch {
            _getBookingTimeSlotsSlots.value =
                userManagementRepo.callGetBookingTimeSlot(restaurantsId, date)
        }
    }

    /**
     * The six strings go to userSignUpApiCall positionally; referred_by is a plain String, so a
     * caller without a referral passes some text of its own.
     */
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
     * otp may stay null, while emailOTP goes through toNonNullString, so the repo always gets a
     * String for it.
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
                emailOTP.toNonNullString()
            )
        }
    }

    private var _reservationDataLiveData = MutableLiveData<Resource<Reservation>?>()

    /**
     * cachedIn shares the paging flow within viewModelScope, but each call builds a new flow with
     * its own cache, so a screen should call this once and keep collecting that flow.
     */
    fun getPreviousOrders() = userManagementRepo.getPreviousOrders().cachedIn(viewModelScope)

    fun getTimeSlots(restaurantsId: String, date: String) {
        // Puts the live data into its pre-request state before the call starts
        LiveDataHelper.setLoading(1, null, null, null, _getTimeSlots)
        // The result goes to the holder read through timeSlots and the getTimeSlots property.
        viewModelScope.launch {
            _getTimeSlots.value = userManagementRepo.callGetTimeSlot(restaurantsId, date)
        }
    }

    fun getUpcomingBookings(
        customer_id: String,
        status: String,
        per_page: String,
        page: String
    ) {
        // LiveDataHelper is AppStrings under an import alias, so this qualified call reaches
        // AppStrings' member named setLoading, not the setLoading alias of setRequestState.
        LiveDataHelper.setLoading(1, null, null, null, _getUpcomingBooking)
        viewModelScope.launch {
            _getUpcomingBooking.value =
                userManagementRepo.callFetchUpcomingBooking(customer_id, status, per_page, page)
        }
    }

    /**
     * No pre-request state; addFund keeps its last value until this response arrives.
     */
    fun callAddFund(customerId: String, amount: String) {
        viewModelScope.launch {
            _addFund.value = userManagementRepo.callAddFund(customerId, amount)
        }
    }

    /**
     * The eleven strings go to the repo positionally in the order declared; booking_id is passed
     * alongside the other booking fields.
     */
    fun callBookTable(
        customer_id: String,
        restaurant_id: String,
        booking_id: String,
        customer_name: String,
        guest_count: String,
        booking_email: String,
        booking_phone: String,
        booking_instruction: String,
        booking_date: String,
        booking_time: String,
        status: String
    ) {
        viewModelScope.launch {
            _bookTable.value = userManagementRepo.callBookTable(
                customer_id,
                restaurant_id,
                booking_id,
                customer_name,
                guest_count,
                booking_email,
                booking_phone,
                booking_instruction,
                booking_date,
                booking_time,
                status
            )
        }

    }

    /**
     * The eight strings go to the repo positionally in the order declared; a caller with no
     * booking still has to pass some text for bookingId.
     */
    fun callCreatePaymentIntent(
        orderId: String,
        restaurantId: String,
        customerId: String,
        stripeTokenId: String,
        stripeCustomerId: String,
        serviceType: String,
        amount: String,
        bookingId: String,
    ) {
        viewModelScope.launch {
            _paymentIntent.value = userManagementRepo.callCreatePaymentIntent(
                orderId,
                restaurantId,
                customerId,
                stripeTokenId,
                stripeCustomerId,
                serviceType,
                amount,
                bookingId
            )
        }
    }

    /**
     * No pre-request state; the result goes to deleteAccount.
     */
    fun callDeleteAccount(userId: String) {
        viewModelScope.launch {
            _deleteAccount.value = userManagementRepo.callDeleteUserApi(userId)
        }
    }

    /**
     * Sends "1" unless the caller gives another noPage.
     */
    fun callFetchCuisineApi(noPage: String = "1") {
        viewModelScope.launch {
            _getCuisineList.value = userManagementRepo.callFetchCuisineApi(noPage)
        }
    }

    /**
     * Same repo call as getCartApi, but with no pre-request state.
     */
    fun callGetCartItems() {
        viewModelScope.launch {
            _getCart.value = userManagementRepo.callGetCartItems()
        }
    }

    /**
     * The params map goes to updateProfile unchanged.
     */
    fun callUpdateProfile(params: HashMap<String, String>) {
        viewModelScope.launch {
            _updateProfile.value = userManagementRepo.updateProfile(params)
        }
    }

    /**
     * A read-only view of the same holder as getMenuDetail.
     */
    val getMenuDetails: LiveData<Resource<Menu>?>

        get() = _getMenuDetails

    /**
     * LiveData hands its last value to each new observer, so setting null keeps a reopened screen
     * from seeing the earlier menu's details; like every direct value write, it must run on the
     * main thread.
     */
    fun clearMenuModel() {
        _getMenuDetails.value = null
    }

    /**
     * Read-only view of the holder behind timeSlots.
     */
    val getTimeSlots: LiveData<Resource<TimeSlotResponse>?>

        get() = _getTimeSlots

    /**
     * Sets the slot holder to null, so the next observer sees null rather than the last slots.
     */
    fun clearTimeSlotsModel() {
        _getTimeSlots.value = null
    }

    /**
     * Read-only view of the Any? checkout holder shared by two requests.
     */
    val getCheckoutMessage: LiveData<Any?>

        get() = _getCheckoutMessage

    /**
     * Sets the checkout holder to null, so the last message is not handed to the next observer.
     */
    fun clearCheckoutModel() {
        _getCheckoutMessage.value = null
    }

    /**
     * Read-only view of the cart-upload holder.
     */
    val uploadCartOnline: LiveData<Any?>

        get() = _uploadCartOnline

    /**
     * Sets the cart-upload holder to null.
     */
    fun clearUploadCartModel() {
        _uploadCartOnline.value = null
    }

    /**
     * No pre-request state; this whole-cart delete shares deleteCart with deleteCartApi.
     */
    fun deleteOnlineCart() {
        viewModelScope.launch {
            _deleteCart.value = userManagementRepo.deleteCartOnline()
        }
    }

    /**
     * Read-only view of the same holder as deliervableAddress.
     */
    val deliverableAddress: LiveData<Any?>

        get() = _deliervableAddress

    /**
     * Sets the deliverable-address holder to null.
     */
    fun clearDeliverableAddressModel() {
        _deliervableAddress.value = null
    }

    /**
     * Clears only the delivery voucher result; the dine-in voucher holder keeps its value.
     */
    fun clearVoucherModel() {
        _applyPromoCode.value = null
    }

    /**
     * No pre-request state; the result goes to placeOrder.
     */
    fun callPlaceOrder(params: HashMap<String, String>) {
        viewModelScope.launch {
            _placeOrder.value = userManagementRepo.callPlaceOrder(params)
        }
    }

    /**
     * The file goes to the repo by name, after the other five values in the order declared.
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
                file = attach
            )
        }
    }

    /**
     * Also reached through getSetting.
     */
    fun callSiteSettingApi() {
        viewModelScope.launch {
            _siteSetting.value = userManagementRepo.getSiteSetting()
        }
    }

    /**
     * customerId and noPaginate go to callGetWalletHistory in that order.
     */
    fun callTransactionHistory(customerId: String, noPaginate: String) {
        viewModelScope.launch {
            _getTransactionHistory.value = userManagementRepo.callGetWalletHistory(
                customerId,
                noPaginate
            )
        }
    }

    /**
     * No arguments; the result goes to getHelpList.
     */
    fun callGetHelpCategories() {
        viewModelScope.launch {
            _getHelpList.value = userManagementRepo.callGetHelpCategories()
        }
    }

    /**
     * page and id go to the repo in that order.
     */
    fun callGetGeneralQuestion(page: String, id: String) {
        viewModelScope.launch {
            _getChatResponse.value = userManagementRepo.callGetGeneralQuestion(page, id)
        }
    }

    /**
     * Same argument order as callGetGeneralQuestion; the result goes to getChatOrderResponse.
     */
    fun callGetOrderQuestionMessages(page: String, id: String) {
        viewModelScope.launch {
            _getChatOrderResponse.value = userManagementRepo.callGetOrderQuestionMessages(
                page,
                id
            )
        }
    }

    /**
     * Same repo call as getPostCodeListApi, but with no pre-request state and a different holder.
     */
    fun fetchPostCodeListApi(postCode: String) {
        viewModelScope.launch {
            val res = userManagementRepo.fetchPostCodeListApi(postCode)
             _fetchPostCode.value = res
        }
    }

    /**
     * No pre-request state; fetchReferrals stays null until the response arrives.
     */
    fun getReferralsApi() {
        viewModelScope.launch {
            val res = userManagementRepo.getReferrals()
            _fetchReferrals.value = res
        }
    }

    /**
     * Asks for the user's notifications with status 1 and no paging, and only updates
     * isNewNotification; systemNotifications is left alone.
     */
    fun onCheckUnReadNotification() {
        viewModelScope.launch {
            val queryMap = HashMap<String,String>()
            // With no logged-in user, the ?. yields null and toString turns it into the text null,
            // which is what gets sent.
            queryMap["user_id"] = MyApp.getLoggedInUser()?.id.toString()
            queryMap["nopaginate"] = "1"
            queryMap["status"] = "1"
            val res = userManagementRepo.callSystemNotifications(hashMap = queryMap)
            // Every result updates the flag, each from whether res.data is non-null and
            // non-empty.
            when(res.status) {
                Status.ERROR -> {
                    _isNewNotification.value = res.data!=null && res.data.isNotEmpty()
                }
                Status.LOADING -> {
                    _isNewNotification.value = res.data!=null && res.data.isNotEmpty()
                }
                Status.SUCCESS -> {
                    _isNewNotification.value = res.data!=null && res.data.isNotEmpty()
                }
            }
        }
    }

    /**
     * Sets value directly, so it must be called on the main thread.
     */
    fun setFirstTimeCall(isExecuteFirstTimeCall: Boolean) {
        _executeFirstTimeCall.value = isExecuteFirstTimeCall
    }

    /**
     * Replaces both the holder and its public view; screens then have to observe
     * favouriteRestaurant again to receive later results.
     */
    fun updateList() {
        _favouriteRestaurant = MutableLiveData()
        favouriteRestaurant = _favouriteRestaurant
    }

    // The forms in which the screens call some of the requests above; each hands on to its request
    // with the arguments that the form implies.
    fun login(userName: String, password: String) =
        loginApiCall(userName, password, MyApp.ourInstance.myPreferences.userFCMToken.toNonNullString())

    /**
     * deviceToken is passed as device_id and socialId goes last, matching performSocialLogin's
     * parameter order.
     */
    fun socialLoginApiCall(name: String, emailAddress: String, socialId: String, deviceToken: String) =
        performSocialLogin(name, emailAddress, deviceToken, socialId)

    /**
     * Uses the stored FCM token as the device id, or whatever toNonNullString gives when no token
     * is stored.
     */
    fun doSocialLogin(socialId: String, name: String, emailAddress: String, provider: String) =
        performSocialLogin(name, emailAddress, MyApp.ourInstance.myPreferences.userFCMToken.toNonNullString(), socialId)

    /** Page type 2 verifies the phone number, the others the e-mail address. */
    fun callSendOtpApi(pageType: Int) = callSendOtp(if (pageType == 2) "phone" else "email")

    /**
     * Always asks for the e-mail OTP, into sendOtpApiEmail.
     */
    fun callSendOtpApiEmail() = callSendOtpEmail("email")

    /**
     * Hands on to getPostCodeListApi; the result arrives in getPostCode.
     */
    fun callSearchPostCodeApi(postCode: String) = getPostCodeListApi(postCode)

    /**
     * Hands on to callSiteSettingApi; the result arrives in siteSetting.
     */
    fun getSetting(context: Context, type: String) = callSiteSettingApi()

    /**
     * Reads the address saved in preferences; no request is made.
     */
    fun getSelectedAddress(): AddressModel? = MyApp.ourInstance.myPreferences.currentAddress

    /** The add-ons chosen for the item open in the menu detail sheet; closing the sheet empties it. */
    var listAddonByItemID: MutableList<MainAddOn> = mutableListOf()

    /**
     * The same holder as getProfileDetail, so callProfileDetail fills both views.
     */
    val userDetailsDataModal: LiveData<Resource<User>?> get() = getProfileDetail

    /**
     * Written only by getAllHomeRestaurant: true before its requests start, false once both have
     * returned.
     */
    private val _isLoading = MutableLiveData(false)

    /** True while the home request is out. */
    val isLoading: LiveData<Boolean> = _isLoading

    private val _allCuisineModal = MutableLiveData<AllCuisineModal?>()

    /** The home page's cuisines and banners, fetched with the home restaurants. */
    val allCuisineModal: LiveData<AllCuisineModal?> = _allCuisineModal

    /**
     * The restaurants near the saved postcode (or the filter's point), filtered as data says; the
     * result reaches fetchHomePageData, which the home page lists.
     */
    fun getAllHomeRestaurant(context: Context, userId: Int?, data: HomeFilterRequestModel) {
        // A fresh map per call; every value is a String, as the repo call needs.
        val params = HashMap<String, String>()
        // Gson turns the filter model into a JSON object, leaving out null fields by default, and
        // each remaining field becomes text; a number field 5 becomes "5". asString works only on
        // primitives, so a nested object or array field would throw here.
        Gson().toJsonTree(data).asJsonObject.entrySet().forEach { params[it.key] = it.value.asString }
        // Added after the filter fields, so this customer_id replaces any same-named filter value;
        // with no userId, none is added.
        userId?.let { params["customer_id"] = it.toString() }
        // The saved postcode, when there is one, likewise replaces any postcode from the filter.
        MyApp.ourInstance.myPreferences.currentPostcode?.post_code?.let { params["postcode"] = it }
        // Set before the coroutine, so isLoading is true from the moment this returns.
        _isLoading.value = true
        AppStrings.postLoading(1, null, null, null, _fetchHomePageData)
        viewModelScope.launch {
            // The cuisines request starts only after this one returns, so the two run one after
            // the other.
            _fetchHomePageData.value = userManagementRepo.fetchHomeRestaurantsApi(params)
            // Only data is kept, so a failed cuisine response leaves allCuisineModal with whatever
            // data that response carries.
            _allCuisineModal.value = userManagementRepo.fetchHomePageCuisinesApi().data
            // Set only after both responses arrive, so isLoading stays true through the cuisine
            // request as well.
            _isLoading.value = false
        }
    }
}
