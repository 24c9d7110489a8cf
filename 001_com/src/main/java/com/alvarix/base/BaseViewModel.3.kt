package com.alvarix.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.alvarix.data.repo.UserManagementRepo
import livedata.postState
import kotlinx.coroutines.launch

// API calls that load data into the view model's live data fields.
class BaseViewModel : ViewModel() {

    /**
     * One repo instance per view model, shared by every call below.
     */
    private val userManagementRepo = UserManagementRepo()

    //region callGetAllMessages
    private val _getAllChatRestaurantResponse = MutableLiveData<GetAllChatRestaurantResponse?>()

    /**
     * Each call starts its own request and earlier ones are not cancelled. If calls overlap, the
     * response that finishes last is the one left in the field.
     */
    fun callGetAllMessages(params: HashMap<String, String>) {

        // Every method first posts this state into the same field that will later hold the result,
        // so observers of one field see both.
        postState(1, null, null, null, _getAllChatRestaurantResponse)

        // viewModelScope runs on the main dispatcher, so setting value directly is allowed here.
        // The coroutine is cancelled when the view model is cleared, so no result is stored after
        // that.
        viewModelScope.launch {
            // A null result from the repo is stored as it is, because the field's type is
            // nullable.
            _getAllChatRestaurantResponse.value = userManagementRepo.callGetAllMessages(params)
        }
    }
    //endregion

    //region callGetAllOffer
    private var _allOffers = MutableLiveData<AllOffer?>()

    fun callGetAllOffer(restaurantId: String) {

        postState(1, null, null, null, _allOffers)

        viewModelScope.launch {
            _allOffers.value = userManagementRepo.callGetAllOffer(restaurantId)

        }
    }
    //endregion

    //region callGetCards
    private val _getCardList = MutableLiveData<CardList?>()

    fun callGetCards(customerId: String, noPaginate: String) {

        postState(1, null, null, null, _getCardList)

        viewModelScope.launch {
            _getCardList.value = userManagementRepo.callGetCards(customerId, noPaginate)

        }
    }
    //endregion

    //region callGetCheckOutAddressApi
    private val _getCheckoutAddress = MutableLiveData<CommonResponse?>()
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
    //endregion

    //region callGetFaqList
    private val _faqList = MutableLiveData<FaqList?>()

    fun callGetFaqList() {

        postState(1, null, null, null, _faqList)

        viewModelScope.launch {
            _faqList.value = userManagementRepo.callGetFaqList()

        }
    }
    //endregion

    //region callGetLastOrders
    private val _getOrder = MutableLiveData<OrderHistoryResponse?>()

    fun callGetLastOrders(perPage: String, page: String, customerId: String) {

        postState(1, null, null, null, _getOrder)

        viewModelScope.launch {
            _getOrder.value = userManagementRepo.callGetLastOrders(perPage, page, customerId)
        }
    }
    //endregion

    //region callGetOrdersRestaurant
    private val _getChatRestaurantResponse = MutableLiveData<GetChatRestaurantResponse?>()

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
    //endregion

    //region callGetReferralsHistory
    private val _referralList = MutableLiveData<ReferralList?>()

    fun callGetReferralsHistory(nopaging: String) {

        postState(1, null, null, null, _referralList)

        viewModelScope.launch {
            _referralList.value = userManagementRepo.callGetReferralsHistory(nopaging)

        }
    }
    //endregion

    //region callGetReview
    private val _getReviewList = MutableLiveData<ReviewList?>()

    fun callGetReview(restaurantId: String, noPaginate: String) {

        postState(1, null, null, null, _getReviewList)

        viewModelScope.launch {
            _getReviewList.value = userManagementRepo.callGetReviews(restaurantId, noPaginate)

        }
    }
    //endregion

}
