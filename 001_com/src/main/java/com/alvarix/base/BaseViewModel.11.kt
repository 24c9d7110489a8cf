package com.alvarix.base

import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.data.repo.UserManagementRepo
import java.util.HashMap
import javax.inject.Inject
import kotlinx.coroutines.launch
import network.NetworkResult
import com.alvarix.utils.Status
import utils.getLoggedInUser

 /**
  * Holds one observable per backend call, shared by many screens. Every fetch runs in
  * viewModelScope, so an in-flight request is cancelled and its result dropped once this ViewModel
  * is cleared.
  */
 class BaseViewModel @Inject constructor(
     private val userManagementRepo: UserManagementRepo
 ) : ViewModel() {

    /**
     * Starts as true, so the first observer sees true before setFirstTimeCall is ever called.
     */
    private val _executeFirstTimeCall = MutableLiveData(true)
    val executeFirstTimeCall: LiveData<Boolean> = _executeFirstTimeCall


    val siteSetting : LiveData<NetworkResult<SiteSettingResponse>> = MutableLiveData()

    private val _fetchReferrals = MutableLiveData<NetworkResult<ReferralResponse>>()
    val fetchReferrals: LiveData<NetworkResult<ReferralResponse>> = _fetchReferrals
    val fetchRewards : LiveData<NetworkResult<RewardsResponse>> = MutableLiveData()
    val userLogin : LiveData<NetworkResult<UserSignUpResponse>> = MutableLiveData()
    val updateFcm : LiveData<NetworkResult<CommonBookingResponse>> = MutableLiveData()
    val socialLogin : LiveData<NetworkResult<UserSignUpResponse>> = MutableLiveData()
    val userSignUp : LiveData<NetworkResult<UserSignUpResponse>> = MutableLiveData()
    val forgotPassword : LiveData<NetworkResult<ForgotPasswordResponse>> = MutableLiveData()
    val verifyForgotPasswordCode : LiveData<NetworkResult<ForgotPasswordResponse>> = MutableLiveData()
    val changePassword : LiveData<NetworkResult<ForgotPasswordResponse>> = MutableLiveData()
    val editAddress : LiveData<NetworkResult<EditAddress>> = MutableLiveData()
    val sendOtpApi : LiveData<NetworkResult<ForgotPasswordResponse>> = MutableLiveData()
    val sendOtpApiEmail : LiveData<NetworkResult<ForgotPasswordResponse>> = MutableLiveData()
    val updateProfile : LiveData<NetworkResult<CommonBookingResponse>> = MutableLiveData()
    val fetchRestaurantDetail : LiveData<NetworkResult<RestaurantDetailsApiResponse>> = MutableLiveData()

    private val _fetchPostCode = MutableLiveData<NetworkResult<PostCodeListResponse>>()
    val fetchPostCode: LiveData<NetworkResult<PostCodeListResponse>> = _fetchPostCode
    val fetchHomePageData : LiveData<NetworkResult<HomeApiResponse>> = MutableLiveData()
    val removePhoto : LiveData<NetworkResult<CommonBookingResponse>?> = MutableLiveData()
    /**
     * Declared var only so updateList can replace the instance. Read it afresh before observing
     * rather than caching the reference.
     */
    var favouriteRestaurant : LiveData<NetworkResult<CommonBookingResponse>?> = MutableLiveData()
    var removeFavouriteRestaurant : LiveData<NetworkResult<CommonBookingResponse>?> = MutableLiveData()
    val menuCategory : LiveData<NetworkResult<CategoryMenuResponse>?> = MutableLiveData()
    val getProfileDetail : LiveData<NetworkResult<ProfileResponse>?> = MutableLiveData()
    /**
     * Exposed as MutableLiveData, so screens can set or clear this result directly. Any writer
     * outside this class must also stay on the main thread when using value.
     */
    val getMenuDetail : MutableLiveData<NetworkResult<MenuApiResponse>?> = MutableLiveData()
    val bookTable : MutableLiveData<NetworkResult<CommonBookingResponse>?> = MutableLiveData()
    val updateBookingTable : MutableLiveData<NetworkResult<CommonBookingResponse>?> = MutableLiveData()
    val getPostCode : LiveData<NetworkResult<AllPostCode>?> = MutableLiveData()
    val changeBookingStatus : MutableLiveData<NetworkResult<CommonBookingResponse>?> = MutableLiveData()
    val uploadCart : MutableLiveData<NetworkResult<UploadCartResponse>?> = MutableLiveData()
    val getCart : MutableLiveData<NetworkResult<CartResponse>?> = MutableLiveData()
    val deleteCart : MutableLiveData<NetworkResult<CartResponse>?> = MutableLiveData()
    val deliervableAddress : MutableLiveData<NetworkResult<CommonBookingResponse>?> = MutableLiveData()
    val offerCheckApi : MutableLiveData<NetworkResult<OfferCheckResponse>?> = MutableLiveData()
    val applyPromoCode : MutableLiveData<NetworkResult<CommonBookingResponse>?> = MutableLiveData()
    val allOffers : MutableLiveData<NetworkResult<AllOffersResponse>?> = MutableLiveData()
    val placeOrder : LiveData<NetworkResult<PlaceOrderResponse>> = MutableLiveData()
    val trackOrder : LiveData<NetworkResult<TrackPostPaidOrderResponse>> = MutableLiveData()
    val upcomingOrders : LiveData<NetworkResult<TrackPostPaidOrderResponse>> = MutableLiveData()
    val updateProfileDetail : LiveData<NetworkResult<UpdateProfileResponse>> = MutableLiveData()
    val getFavouriteRestaurantList : LiveData<NetworkResult<FavouriteRestaurantResponse>?> = MutableLiveData()

    fun fetchPostCodeListApi(postCode: String) {
        viewModelScope.launch {
            val res = userManagementRepo.fetchPostCodeListApi(postCode)
             // viewModelScope runs on the main dispatcher, so assigning value here is allowed.
             // Moving this into another dispatcher would require postValue instead.
             _fetchPostCode.value = res
        }
    }

    val getAddressList : LiveData<NetworkResult<AddressListResponse>?> = MutableLiveData()
    val getCheckOutAddressApi : LiveData<NetworkResult<AddressListResponse>?> = MutableLiveData()
    val addAddressList : LiveData<NetworkResult<AddressListResponse>?> = MutableLiveData()
    val deleteAddress : LiveData<NetworkResult<ForgotPasswordResponse>?> = MutableLiveData()

    fun getReferralsApi() {
        viewModelScope.launch {
            val res = userManagementRepo.getReferrals()
            _fetchReferrals.value = res
        }
    }

    val referralList : LiveData<NetworkResult<ReferralListResponse>> = MutableLiveData()
    val systemNotifications : LiveData<NetworkResult<SystemNotificationResponse>?> = MutableLiveData()
    val systemNotificationsRead : LiveData<NetworkResult<SystemNotificationResponse>?> = MutableLiveData()

    // *********** NEW NOTIFICATION **************** //

    private var _isNewNotification = mutableStateOf(false)
    /**
     * Typed as nullable for callers, but the backing state is only ever set to true or false.
     */
    val isNewNotification: State<Boolean?> = _isNewNotification

    fun onCheckUnReadNotification() {
        viewModelScope.launch {
            // All query parameters are sent as strings, so numeric flags are written as text.
            val queryMap = HashMap<String,String>()
            // With no logged-in user, the safe call yields null and toString() sends the literal
            // text "null" as user_id, not an empty value.
            queryMap["user_id"] = MyApp.getLoggedInUser()?.id.toString()
            queryMap["nopaginate"] = "1"
            queryMap["status"] = "1"
            val res = userManagementRepo.callSystemNotifications(queryMap = queryMap)
            // Only ERROR and LOADING results update the flag, each from whether res.data is
            // non-null and non-empty. A SUCCESS result leaves the previous value unchanged.
            when(res.status) {
                Status.ERROR -> {
                    _isNewNotification.value = res.data!=null && res.data.isNotEmpty()
                }
                Status.LOADING -> {
                    _isNewNotification.value = res.data!=null && res.data.isNotEmpty()
                }
                Status.SUCCESS -> {}
            }
        }
    }

    // **************************************************//

    val faqList : LiveData<NetworkResult<FaqResponse>?> = MutableLiveData()
    val getCardList : LiveData<NetworkResult<CardListResponse>> = MutableLiveData()
    val getReviewList : LiveData<NetworkResult<ReviewListResponse>?> = MutableLiveData()
    val sendReview : LiveData<NetworkResult<SendReviewResponse>?> = MutableLiveData()
    val getOrder : LiveData<NetworkResult<OrderResponse>?> = MutableLiveData()
    val getAllChatList : LiveData<NetworkResult<AllChatListResponse>?> = MutableLiveData()
    val getChatResponse : LiveData<NetworkResult<ChatApiResponse>?> = MutableLiveData()
    val getChatOrderResponse : LiveData<NetworkResult<ChatApiResponse>?> = MutableLiveData()
    val getChatRestaurantResponse : LiveData<NetworkResult<ChatApiResponse>?> = MutableLiveData()
    val getAllChatRestaurantResponse : LiveData<NetworkResult<ChatApiResponse>?> = MutableLiveData()
    val sendOrderChatResponse : LiveData<NetworkResult<SendChatApiResponse>?> = MutableLiveData()
    val callSendChatResponse : LiveData<NetworkResult<SendChatApiResponse>?> = MutableLiveData()
    val saveCardList : LiveData<NetworkResult<SaveCardList>?> = MutableLiveData()
    val deleteCardList : LiveData<NetworkResult<DeleteCardApiResponse>?> = MutableLiveData()
    val getTransactionHistory : LiveData<NetworkResult<TransactionHistoryResponse>?> = MutableLiveData()
    val addFund : LiveData<NetworkResult<TransactionHistoryResponse>?> = MutableLiveData()
    val paymentIntent : LiveData<NetworkResult<PaymentIntentResponse>?> = MutableLiveData()
    val getHelpList : LiveData<NetworkResult<GetHelpResponse>?> = MutableLiveData()
    val deleteAccount : LiveData<NetworkResult<DeleteCardApiResponse>?> = MutableLiveData()
    val sendFeedback : LiveData<NetworkResult<SendFeedbackResponse>?> = MutableLiveData()
    val getCuisineList : LiveData<NetworkResult<CuisineListResponse>> = MutableLiveData()
    val becomePartner : LiveData<NetworkResult<BecomePartnerResponse>> = MutableLiveData()
    val getDineInEposCategories : LiveData<NetworkResult<CategoryResponse>?> = MutableLiveData()
    val getDineInEposMenu : LiveData<NetworkResult<DineInMenuResponse>?> = MutableLiveData()
    val getDineInAddons : LiveData<NetworkResult<IngredientsResponseItem>?> = MutableLiveData()
    val getDineInIngredients : LiveData<NetworkResult<IngredientsResponse>?> = MutableLiveData()
    val placeDineOrderApi : LiveData<NetworkResult<DineInPlaceOrderResponse>?> = MutableLiveData()
    val changeTableStatusApi : LiveData<NetworkResult<FaqResponse>?> = MutableLiveData()
    val getDineInVouchers : LiveData<NetworkResult<DineInVoucherResponse>?> = MutableLiveData()
    val applyDineInVouchers : LiveData<NetworkResult<DineInPlaceOrderResponse>?> = MutableLiveData()
    val getCreatedOrder : LiveData<NetworkResult<CreatedOrderEposResponse>?> = MutableLiveData()

    /**
     * Uses value, not postValue, so it must be called from the main thread.
     */
    fun setFirstTimeCall(isExecuteFirstTimeCall: Boolean) {
        _executeFirstTimeCall.value = isExecuteFirstTimeCall
    }

    /**
     * Swaps in a fresh, empty LiveData instead of clearing the old one. Observers attached to the
     * previous instance get no further updates, so callers must observe favouriteRestaurant again
     * after calling this.
     */
    fun updateList() {
        favouriteRestaurant = MutableLiveData()
    }
}
