package com.alvarix.base

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.paging.cachedIn
import com.alvarix.data.repo.UserManagementRepo
import helpers.LiveDataHelper
import javax.inject.Inject
import kotlinx.coroutines.launch

class BaseViewModel @Inject constructor(
    private val preference: AppPreference,
    private val userManagementRepo: UserManagementRepo,
) : ViewModel() {
    /**
     * Every stream starts as Resource.Idle, so observers always receive a non-null initial state
     * before any request is made.
     */
    private var _getTimeSlots = MutableLiveData<Resource<GetTimeSlotResponse>>(Resource.Idle())
    private var _reservationDataLiveData = MutableLiveData<Resource<ReservationDataResponse>>(Resource.Idle())
    private var _getUpcomingBooking = MutableLiveData<Resource<ResUpcomingBooking>>(Resource.Idle())
    private var _getCart = MutableLiveData<Resource<ResGetCart>>(Resource.Idle())
    private var _bookTable = MutableLiveData<Resource<ResBookTable>>(Resource.Idle())
    private val _addFund = MutableLiveData<Resource<ResCallAddFund>>(Resource.Idle())
    private val _paymentIntent =
        MutableLiveData<Resource<PaymentIntentResponse?>>(Resource.Idle())
    private val _deleteAccount =
        MutableLiveData<Resource<GeneralResponse>>(Resource.Idle())
    private val _getCuisineList = MutableLiveData<Resource<ResCallGetCuisineList>>(Resource.Idle())
    private val getDineInEposMenu: LiveData<Resource<ResGetFilterMenu>> = MutableLiveData<Resource<ResGetFilterMenu>>(Resource.Idle())
    /**
     * cachedIn ties the paged data to viewModelScope, so loaded pages are kept across
     * recompositions and configuration changes and dropped when this ViewModel is cleared.
     */
    fun getPreviousOrders() = userManagementRepo.getPreviousOrders().cachedIn(viewModelScope)

    fun getTimeSlots(restaurantsId: String, date: String) {
        // Puts the live data into its pre-request state before the call starts
        LiveDataHelper.setLoading(1, null, null, null, _getTimeSlots)
        viewModelScope.launch {
            // viewModelScope runs on the main dispatcher, so assigning value directly, rather than
            // using postValue, is valid here.
            _getTimeSlots.value = userManagementRepo.callGetTimeSlot(restaurantsId, date)
        }
    }

    fun getUpcomingBookings(
        customer_id: String,
        status: String,
        per_page: String,
        page: String
    ) {
        // Same pre-request step as time slots, so observers can show loading while this page is
        // fetched.
        LiveDataHelper.setLoading(1, null, null, null, _getUpcomingBooking)
        viewModelScope.launch {
            _getUpcomingBooking.value =
                userManagementRepo.callFetchUpcomingBooking(customer_id, status, per_page, page)
        }
    }

    fun callAddFund(customerId: String, amount: String) {
        // No loading state is set here, so observers keep seeing Idle or the previous result until
        // the response arrives.
        viewModelScope.launch {
            _addFund.value = userManagementRepo.callAddFund(customerId, amount)
        }
    }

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
        // Unlike time slots, no loading state is set first, so the previous result stays visible
        // during the call.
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
            // The response type is nullable, so observers must handle a null payload.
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

    fun callDeleteAccount(userId: String) {
        viewModelScope.launch {
            _deleteAccount.value = userManagementRepo.callDeleteUserApi(userId)
        }
    }

    /**
     * Defaults to "1", the first page.
     */
    fun callFetchCuisineApi(noPage: String = "1") {
        viewModelScope.launch {
            _getCuisineList.value = userManagementRepo.callFetchCuisineApi(noPage)
        }
    }

    fun callGetCartItems() {
        viewModelScope.launch {
            _getCart.value = userManagementRepo.callGetCartItems()
        }
    }

}
