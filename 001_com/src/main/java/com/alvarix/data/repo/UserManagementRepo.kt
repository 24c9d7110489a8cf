/*
 * Repository that turns app requests into ApiService calls and hands each outcome back through
 * getResult from BaseRepo, typed as Resource, which is also imported under the alias ApiResult, so
 * both names denote one type. Most methods only forward their arguments to a single service
 * method. A few do more: they build multipart bodies for the partner application, chat messages
 * and profile update, choose between updating and placing a dine-in order, or expose a Paging flow
 * of order history. getMimeType supports the multipart builders. Apart from the injected
 * apiService the class holds no state, so no method depends on another having been called first.
 */
package com.alvarix.data.repo

import android.net.Uri
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.alvarix.data_source.OrderHistoryPagingSource
import com.alvarix.model.BecomePartner
import com.alvarix.model.Cuisine
import com.alvarix.model.DineInVouchers
import com.alvarix.model.Order
import com.alvarix.model.RestaurantVoucher
import com.alvarix.model.User
import com.alvarix.network.ApiService
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.utils.Resource as ApiResult
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject
import com.alvarix.model.AddressModel
import com.alvarix.model.FavouriteRestaurant
import com.alvarix.model.FavouriteRst
import com.alvarix.model.PaymentIntentResponce
import com.alvarix.model.PaymentMethod
import com.alvarix.model.Reservation
import com.alvarix.utils.Resource
import java.util.HashMap
import javax.inject.Inject
import java.io.File
import com.alvarix.model.DienInTableModel
import android.content.ContentResolver
import android.webkit.MimeTypeMap
import com.alvarix.base.MyApp
import com.alvarix.model.Customer
import com.alvarix.model.DineInCategories
import com.alvarix.model.DineInMenus
import com.alvarix.model.DineInPaymentMethods
import com.alvarix.model.DineInSiteSettings
import com.alvarix.model.Menu
import com.alvarix.model.ProductAddon
import com.alvarix.model.ProductIngredient
import com.alvarix.model.Referral
import com.alvarix.model.Rewards
import com.alvarix.model.SiteSettings
import java.util.Locale
import com.alvarix.model.AllOffers
import com.alvarix.model.Message
import com.alvarix.model.OrderDetail
import com.alvarix.model.OrderHistoryResponse
import com.alvarix.model.TimeSlotResponse
import com.google.gson.JsonObject

/**
 * The same ApiService instance is kept here and passed to BaseRepo; every method below reaches the
 * network only through it.
 */
class UserManagementRepo @Inject constructor(private val apiService: ApiService) : BaseRepo(apiService) {
    /**
     * Each filter defaults to an empty string and is forwarded by name, so a filter left out
     * reaches the service as an empty string. A call with no arguments resolves to the
     * parameterless overload below, because Kotlin prefers a candidate that needs no default
     * values; to reach this overload, pass at least one filter.
     */
    suspend fun getDineInVouchers(
        customer_id: String = "",
        from_date: String = "",
        to_date: String = ""
    ): ApiResult<ArrayList<DineInVouchers>> = getResult {
        apiService.getDineInVouchers(
            customer_id = customer_id,
            from_date = from_date,
            to_date = to_date
        )
    }

    /**
     * Each call builds a new Pager and returns its flow. Paging calls the factory again on every
     * invalidation, so each refresh gets a fresh OrderHistoryPagingSource on the same apiService.
     * With pageSize 2, PagingConfig's defaults ask for an initial load of 6 items (three times
     * pageSize) and prefetch when 2 items remain.
     */
    fun getPreviousOrders(): Flow<PagingData<Order>> = Pager(
        config = PagingConfig(
            pageSize = 2
        ),
        pagingSourceFactory = {
            OrderHistoryPagingSource(
                apiService = apiService
            )
        }
    ).flow

    /**
     * Parameterless overload returning RestaurantVoucher items rather than DineInVouchers; a plain
     * getDineInVouchers() call lands here.
     */
    suspend fun getDineInVouchers(): ApiResult<ArrayList<RestaurantVoucher>> = getResult {
        apiService.getDineInVouchers()
    }

    /**
     * The code is forwarded unchanged as voucherCode; the caller does any trimming or case
     * handling.
     */
    suspend fun applyDineInPromoCode(
        code: String
    ): ApiResult<RestaurantVoucher> = getResult {
        apiService.applyDineInPromoCode(voucherCode = code)
    }

    /**
     * The result is typed as org.json JSONObject, unlike callResendOtp, which uses Gson's
     * JsonObject.
     */
    suspend fun callAddFund(
        customerId: String,
        amount: String,
    ): ApiResult<JSONObject> = getResult {
        apiService.callAddFund(
            id = customerId,
            amount = amount,
        )
    }

    /**
     * Arguments go positionally in the order voucherCode, restaurantId, order_type, deliveryDate,
     * which is not the order of this method's own parameters.
     */
    suspend fun callApplyPromoCode(
        restaurantId: String,
        voucherCode: String,
        order_type: String,
        deliveryDate: String
    ): ApiResult<RestaurantVoucher> = getResult {
        apiService.callApplyPromoCode(
            voucherCode,
            restaurantId,
            order_type,
            deliveryDate
        )
    }

    /**
     * Builds a multipart partner application. A logo part is always present, menu images are
     * optional, and each text field is wrapped as a RequestBody. becomePartner.postcode must be
     * non-null, because its street is read with !! while the request is built.
     */
    suspend fun callBecomePartnerApi(
        becomePartner: BecomePartner
    ): ApiResult<User> {
        // logo is a val that each branch below assigns exactly once, which the compiler checks
        // before the request uses it.
        val logo: MultipartBody.Part
        var menuImage: Array<MultipartBody.Part>? = null

        // Without a logo file, a "logo" part with an empty file name and an empty form-typed body
        // is still sent, so the request always carries that part name.
        if (becomePartner.logo == null) {
            logo = MultipartBody.Part.createFormData(
                name = "logo",
                filename = "",
                body = "".toRequestBody(MultipartBody.FORM)
            )
        } else {
            // The content type comes from getMimeType. Uri.fromFile produces a file-scheme Uri, so
            // the extension branch is taken: "logo.JPG" gives extension "JPG", which is lowercased
            // to "jpg" and mapped to "image/jpeg". An unknown extension yields a null media type,
            // and OkHttp then sends the body without a content type.
            val requestFile: RequestBody = becomePartner.logo!!.asRequestBody(
                getMimeType(
                    Uri.fromFile(becomePartner.logo!!)
                ).toNonNullString().toMediaTypeOrNull()
            )

            logo = MultipartBody.Part.createFormData(
                name = "logo",
                filename = becomePartner.logo?.name,
                body = requestFile
            )
        }

        // A missing or empty image list is sent as null
        if (becomePartner.menu_images.isNullOrEmpty().not()) {
            if (becomePartner.menu_images!!.size > 0) {
                // Builds one part per file, indexed in list order, each named "menu_image[]" and
                // carrying that file's own name and extension-derived type. For example, two files
                // give two parts that share the name "menu_image[]".
                menuImage = Array(becomePartner.menu_images!!.size) { ind ->
                    val requestFile: RequestBody = becomePartner.menu_images!![ind].asRequestBody(
                        getMimeType(Uri.fromFile(becomePartner.menu_images!![ind]))
                            .toNonNullString()
                            .toMediaTypeOrNull()
                    )
                    MultipartBody.Part.createFormData(
                        "menu_image[]",
                        becomePartner.menu_images!![ind].name,
                        requestFile
                    )
                }
            }
        }

        // All conversions to RequestBody run inside the getResult block. restaurant_address joins
        // building_no and the postcode street with ", ", so "12" and "High St" become "12, High
        // St", and a null element would be rendered as the text null by joinToString. The company
        // address parts go through toNonNullString before joining. Both street-address fields are
        // always sent as empty bodies.
        val response = getResult {
            apiService.callBecomePartnerApi(
                menuImage = menuImage,
                logo = logo,
                restaurant_name = becomePartner.restaurant_name.toNonNullString()
                    .toRequestBody(),
                restaurant_address = listOf(
                    becomePartner.building_no,
                    becomePartner.postcode!!.street
                ).joinToString(", ")
                    .toRequestBody(),
                restaurant_street_add = "".toRequestBody(),
                restaurant_postcode = becomePartner.restaurant_postcode.toNonNullString()
                    .toRequestBody(),
                first_name = becomePartner.first_name.toNonNullString()
                    .toRequestBody(),
                last_name = becomePartner.surname.toNonNullString()
                    .toRequestBody(),
                email = becomePartner.email.toNonNullString()
                    .toRequestBody(),
                phone = becomePartner.phone.toNonNullString()
                    .toRequestBody(),
                restaurant_cuisine = becomePartner.restaurant_cuisine.toNonNullString()
                    .toRequestBody(),
                no_of_location = becomePartner.no_of_location.toNonNullString()
                    .toRequestBody(),
                deliver = becomePartner.deliver.toNonNullString()
                    .toRequestBody(),
                company_type = becomePartner.company_type.toNonNullString()
                    .toRequestBody(),
                payment = becomePartner.payment.toNonNullString()
                    .toRequestBody(),
                company_name = becomePartner.company_name.toNonNullString()
                    .toRequestBody(),
                company_address = listOf(
                    becomePartner.company_buldingno.toNonNullString(),
                    becomePartner.comapnyPostcode.street.toNonNullString()
                ).joinToString(", ")
                    .toNonNullString()
                    .toRequestBody(),
                company_address_street_add = "".toRequestBody(),
                company_postcode = becomePartner.company_postcode.toNonNullString()
                    .toRequestBody()
            )
        }
        // The wrapped result is returned unchanged; no field of becomePartner is updated from it.
        return response
    }

    /**
     * Forwards ten values positionally in declaration order and status by name, so the positional
     * order must match the service signature exactly.
     */
    suspend fun callBookTable(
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
        status: String,
    ): Resource<Reservation> {
        return getResult {
            // The eleventh api parameter keeps its default value
            apiService.callBookTable(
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
                status = status,
            )
        }
    }

    /**
     * id, status and reason are forwarded positionally; the caller chooses the status value that
     * marks a cancellation.
     */
    suspend fun callCancelBooking(
        id: String,
        status: String,
        reason: String,
    ): Resource<Reservation> {
        return getResult {
            apiService.callCancelBooking(
                id,
                status,
                reason
            )
        }
    }

    /**
     * userId, password and currentPassword go positionally in that order; swapping the two
     * password arguments here would go unnoticed by the compiler, since both are Strings.
     */
    suspend fun callChangePassword(
        userId: String,
        password: String,
        currentPassword: String,
    ): Resource<User> {
        return getResult {
            apiService.callChangePassword(
                userId,
                password,
                currentPassword
            )
        }
    }

    /**
     * Eight Strings go positionally in declaration order; amount is passed as text, so any number
     * formatting is the caller's job.
     */
    suspend fun callCreatePaymentIntent(
        orderId: String,
        restaurantId: String,
        customerId: String,
        stripeTokenId: String,
        stripeCustomerId: String,
        serviceType: String,
        amount: String,
        bookingId: String,
    ): Resource<PaymentIntentResponce> {
        return getResult {
            apiService.callCreatePaymentIntent(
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
     * Single-argument overload; the three-argument callDeleteAddressApi further down calls a
     * different service method.
     */
    suspend fun callDeleteAddressApi(addressId: String): Resource<AddressModel> {
        return getResult {
            apiService.callDeleteAddressApi(addressId)
        }
    }

    suspend fun callDeleteCards(cardId: String): Resource<PaymentMethod> {
        return getResult {
            apiService.callDeleteCards(cardId)
        }
    }

    suspend fun callDeleteUserApi(
        userId: String,
    ): Resource<User> {
        return getResult {
            apiService.callDeleteUserApi(
                userId
            )
        }
    }

    /**
     * Three-id overload, separate from the latitude/longitude overload near the end of the class.
     * addressId is passed to the service first, ahead of restaurantId and customerId.
     */
    suspend fun callDeliverableAddress(restaurantId: String, customerId: String, addressId: String) = getResult {
        apiService.callDeliverableAddress(addressId, restaurantId, customerId)
    }

    /**
     * The map is sent as-is, so its keys must be the service's field names.
     */
    suspend fun callFavouriteActionApi(
        params: HashMap<String, String>
    ): Resource<FavouriteRestaurant> {
        return getResult {
            apiService.callFavouriteActionApi(params)
        }
    }

    suspend fun callFavouriteRestaurantsApi(userId: String):
            Resource<List<FavouriteRst>> =
        getResult {
            apiService.callFavouriteRestaurantsApi(userId)
        }

    /**
     * Same service call as callGetCheckOutAddressApi, but with the result type written out as a
     * list of AddressModel.
     */
    suspend fun callFetchAddressApi(
        restaurantId: String,
        customerId: String,
    ): ApiResult<List<AddressModel>> {
        return getResult {
            apiService.callFetchAddressApi(
                restaurantId,
                customerId
            )
        }
    }

    /**
     * noPaginate is passed through as text; this method does not decide what value turns
     * pagination off.
     */
    suspend fun callFetchCuisineApi(
        noPaginate: String,
    ): ApiResult<ArrayList<Cuisine>> {
        return getResult {
            apiService.callFetchCuisineApi(
                noPaginate
            )
        }
    }

    suspend fun callFetchOrderDetails(
        orderId: String,
    ): ApiResult<OrderDetail> {
        return getResult {
            apiService.callFetchOrderDetails(
                orderId
            )
        }
    }

    /**
     * customerId, previousStatus, perPage and page go positionally; paging is driven by the
     * caller, not by a Paging source.
     */
    suspend fun callFetchPreviousBooking(
        customerId: String,
        previousStatus: String,
        perPage: String,
        page: String,
    ): ApiResult<ArrayList<Reservation>> {
        return getResult {
            apiService.callFetchPreviousBooking(
                customerId, previousStatus, perPage, page
            )
        }
    }

    suspend fun callFetchPreviousOrders(
        customerId: String,
        previousStatus: String,
        perPage: String,
        page: String,
    ): ApiResult<ArrayList<Order>> {
        return getResult {
            apiService.callFetchPreviousOrders(
                customerId, previousStatus, perPage, page
            )
        }
    }

    // upcomingStatus is accepted but not sent with the request.
    suspend fun callFetchUpcomingBooking(
        customerId: String,
        upcomingStatus: String,
        perPage: String,
        page: String,
    ): ApiResult<ArrayList<Reservation>> {
        return getResult {
            apiService.callFetchUpcomingBooking(
                customerId, perPage, page
            )
        }
    }

    /**
     * Unlike the booking variant above, upcomingStatus is forwarded here. The result is an
     * OrderHistoryResponse wrapper rather than a bare list.
     */
    suspend fun callFetchUpcomingOrders(
        customerId: String,
        upcomingStatus: String,
        perPage: String,
        page: String,
    ): ApiResult<OrderHistoryResponse> {
        return getResult {
            apiService.callFetchUpcomingOrders(
                customerId, upcomingStatus, perPage, page
            )
        }
    }

    suspend fun callForgotPassword(
        email: String,
    ): ApiResult<User> {
        return getResult {
            apiService.callForgotPassword(
                email
            )
        }
    }

    /**
     * Takes a free-form parameter map, like callGetAllMessages below; the two differ only in the
     * service method they call.
     */
    suspend fun callGetAllChat(
        params: HashMap<String, String>,
    ): ApiResult<ArrayList<Message>> {
        return getResult {
            apiService.callGetAllChat(
                params
            )
        }
    }

    suspend fun callGetAllMessages(
        params: HashMap<String, String>,
    ): ApiResult<ArrayList<Message>> {
        return getResult {
            apiService.callGetAllMessages(
                params
            )
        }
    }

    suspend fun callGetAllOffer(
        restaurantId: String,
    ): ApiResult<AllOffers> {
        return getResult {
            apiService.callGetAllOffer(
                restaurantId
            )
        }
    }

    /**
     * The return type is inferred from the service method through getResult, so it changes if that
     * signature changes.
     */
    suspend fun callLogin(fullName: String, password: String) =

        getResult { apiService.callLogin(fullName, password) }

    /**
     * Every field is passed by name, and restaurantGroup always comes from
     * Constants.RESTAURANT_GROUP rather than from a parameter.
     */
    suspend fun callSignup(firstName: String, lastName: String, phone: String, email: String, password: String, confirmPassword: String): ApiResult<User> {
        return getResult { apiService.callSignup(customerFirstName = firstName, customerLastName = lastName, customerPhone = phone, customerEmail = email, customerPassword = password, customerPasswordConfirm = confirmPassword, restaurantGroup = Constants.RESTAURANT_GROUP) }
    }

    suspend fun callVerifyOtp(customerPhone: String, otp: String): ApiResult<User> {
        return getResult { apiService.callVerifyOtp(customerPhone = customerPhone, otp = otp) }
    }

    /**
     * The resend result is Gson's JsonObject, so callers read it as raw JSON rather than a model.
     */
    suspend fun callResendOtp(customerPhone: String): ApiResult<JsonObject> {
        return getResult { apiService.callResendOtp(customerPhone = customerPhone) }
    }

    /**
     * restaurant_id and date are forwarded positionally; the date's format is whatever the caller
     * supplies.
     */
    suspend fun callGetBookingTimeSlot(restaurant_id: String, date: String): ApiResult<TimeSlotResponse> {
        return getResult {
            apiService.callGetBookingTimeSlot(
                restaurant_id,
                date
            )
        }
    }

    suspend fun callVerifyResetOtp(customerPhone: String, otp: String): ApiResult<User> {
        return getResult { apiService.callVerifyResetOtp(customerPhone = customerPhone, otp = otp) }
    }

    /**
     * customerId and noPaginate are forwarded positionally; the result type is inferred.
     */
    suspend fun callGetCards(customerId: String, noPaginate: String) =
        getResult {
            apiService.callGetCards(customerId, noPaginate)
        }

    /**
     * The token and new password are passed by name, so their order cannot be swapped by mistake.
     */
    suspend fun callResetPassword(token: String, newPassword: String): ApiResult<User> {
        return getResult { apiService.callResetPassword(token = token, newPassword = newPassword) }
    }

    /**
     * Takes no arguments, so the service call must identify the user by some means not set here.
     */
    suspend fun callGetProfile() = getResult { apiService.callGetProfile() }

    suspend fun callLogOut() = getResult { apiService.callLogOut() }

    suspend fun callGetCartItems() = getResult { apiService.callGetCartItems() }

    /**
     * Calls the same service method as callFetchAddressApi; only the declared form of the return
     * type differs.
     */
    suspend fun callGetCheckOutAddressApi(
        restaurantId: String,
        customerId: String
    ) = getResult { apiService.callFetchAddressApi(restaurantId, customerId) }

    // The second argument is not forwarded; the API is always called with an empty value.
    suspend fun callGetCheckoutList(
        restaurant_id: String,
        filter: String
    ) = getResult { apiService.callGetCheckoutList(restaurant_id, "") }

    suspend fun callGetFaqList() = getResult { apiService.callGetFaqList() }

    suspend fun callGetGeneralQuestion(page: String, id: String) =
        getResult { apiService.callGetGeneralQuestion(page, id) }

    suspend fun callGetHelpCategories() = getResult { apiService.callGetHelpCategories() }

    /**
     * perPage comes before page here, and customerId is last.
     */
    suspend fun callGetLastOrders(perPage: String, page: String, customerId: String) =
        getResult { apiService.callGetLastOrders(perPage, page, customerId) }

    suspend fun callGetOrderQuestionMessages(page: String, id: String) =
        getResult { apiService.callGetOrderQuestionMessages(page, id) }

    /**
     * The restaurant group is a parameter here, unlike callSignup, which takes it from Constants.
     */
    suspend fun callGetOrdersRestaurant(restaurantGroup: String, customerId: String, noPaginate: String) =
        getResult { apiService.callGetOrdersRestaurant(restaurantGroup, customerId, noPaginate) }

    /**
     * The whole AddressModel is handed to the service as one argument.
     */
    suspend fun callAddNewAddressApi(
        addressModel: AddressModel
    ) = getResult { apiService.callAddNewAddressApi(addressModel) }

    /**
     * Int-id overload taking a whole AddressModel; the String-field overload further down calls a
     * different service signature.
     */
    suspend fun callUpdateAddressApi(
        addressId: Int,
        addressModel: AddressModel
    ) = getResult { apiService.callUpdateAddressApi(addressId, addressModel) }

    /**
     * Three-string overload, separate from the single-id callDeleteAddressApi above.
     */
    suspend fun callDeleteAddressApi(
        customerId: String,
        check: String,
        purpose: String
    ) = getResult { apiService.callDeleteAddressApi(customerId, check, purpose) }

    suspend fun callGetPaymentMethod(customerId: String, check: String) =
        getResult { apiService.callGetPaymentMethod(customerId, check) }

    suspend fun callGetRatings(page: String, customerId: String) =
        getResult { apiService.callGetRatings(page, customerId) }

    suspend fun callGetFoodRatings(page: String, customerId: String, foodId: String) =
        getResult { apiService.callGetFoodRatings(page, customerId, foodId) }

    /**
     * nopaginate is the only argument, so the service must work out whose referrals to return.
     */
    suspend fun callGetReferralsHistory(nopaginate: String) = getResult {
        apiService.callGetReferralsHistory(nopaginate)
    }

    suspend fun callGetReviews(
        restaurantId: String,
        noPaginate: String,
    ) = getResult {
        apiService.callGetReviews(restaurantId, noPaginate)
    }


    suspend fun callGetTimeSlot(
        restaurant_id: String,
        date: String,
    ) = getResult {
        apiService.callGetTimeSlot(restaurant_id, date)
    }


    suspend fun callGetWalletHistory(
        customerId: String,
        noPaginate: String,
    ) = getResult {
        apiService.callGetWalletHistory(customerId, noPaginate)
    }


    /**
     * deviceToken travels with the credentials in the same request.
     */
    suspend fun callLoginApi(
        userName: String,
        password: String,
        deviceToken: String,
    ) = getResult {
        apiService.callLoginApi(userName, password, deviceToken)
    }


    suspend fun callNotificationRead(userId: String) = getResult {
        apiService.callNotificationRead(userId)
    }


    /**
     * The parameter map is forwarded unchanged; the result type is inferred.
     */
    suspend fun callOfferCheck(params: HashMap<String, String>) = getResult {
        apiService.callOfferCheck(params)
    }


    /**
     * The whole order is described by the map, so its keys and values must match what the service
     * expects.
     */
    suspend fun callPlaceOrder(params: HashMap<String, String>) = getResult {
        apiService.callPlaceOrder(params)
    }


    suspend fun callProfileDetailApi() = getResult {
        apiService.callProfileDetailApi()
    }


    suspend fun callProfileRemoveApi(customerId: String) = getResult {
        apiService.callProfileRemoveApi(customerId)
    }


    suspend fun callRestaurantMenuDetails(restaurantsId: String) = getResult {
        // first and third parameters keep their defaults
        apiService.callRestaurantMenuDetails(
            restaurants_id = restaurantsId
        )
    }


    /**
     * Seven Strings go positionally, with latitude and longitude as text.
     */
    suspend fun callSaveAddressApi(
        address: String,
        userId: String,
        flatNo: String,
        title: String,
        zipcode: String,
        latitude: String,
        longitude: String,
    ) = getResult {
        apiService.callSaveAddressApi(address, userId, flatNo, title, zipcode, latitude, longitude)
    }

    /**
     * The card details travel only as map entries.
     */
    suspend fun callSaveCard(params: HashMap<String, String>) = getResult {
        apiService.callSaveCard(params)
    }

    suspend fun callSendFeedback(
        customerId: String,
        subject: String,
        message: String
    ) = getResult {
        apiService.callSendFeedback(
            customerId,
            subject,
            message
        )
    }

    /**
     * run lets this expression-bodied function declare a local value before getResult; the value
     * of run, and so of the function, is the getResult result.
     */
    suspend fun callSendMessageOrder(
        customerId: String,
        orderId: String,
        restaurantId: String,
        admin: String,
        message: String?,
        isAttach: String,
        status: String,
        file: File?
    ) = run {
        // The attachment part is built once, before the request is handed to getResult
        val attachFile = file?.let {
            MultipartBody.Part.createFormData(
                "attach",
                it.name,
                it.asRequestBody("image/*".toMediaType())
            )
        }
        // return@getResult returns from the lambda only, giving the same value as leaving the call
        // as the last expression.
        getResult {
            return@getResult apiService.callSendMessageOrder(
                customerId.toRequestBody(),
                orderId.toRequestBody(),
                restaurantId.toRequestBody(),
                admin.toRequestBody(),
                message?.toRequestBody(),
                isAttach.toRequestBody(),
                status.toRequestBody(),
                attachFile
            )
        }
    }

    /**
     * Same multipart shape as callSendMessageOrder but without order and restaurant ids. The
     * attachment part is likewise built before getResult, and a null file or message is passed as
     * null.
     */
    suspend fun callSendMessageToApp(
        userId: String,
        admin: String,
        message: String?,
        isAttach: String,
        status: String,
        file: File?
    ) = run {
        val attachFile = file?.let {
            MultipartBody.Part.createFormData(
                "attach",
                it.name,
                it.asRequestBody("image/*".toMediaType())
            )
        }
        getResult {
            return@getResult apiService.callSendMessageToApp(
                userId.toRequestBody(),
                admin.toRequestBody(),
                message?.toRequestBody(),
                isAttach.toRequestBody(),
                status.toRequestBody(),
                attachFile
            )
        }
    }

    /**
     * rating is passed as an Int while every other field is a String, all positionally.
     */
    suspend fun callSendRatings(
        orderId: String,
        restaurantId: String,
        customerId: String,
        orderType: String,
        rating: Int,
        message: String,
        response: String
    ) = getResult {
        return@getResult apiService.callSendRatings(
            orderId,
            restaurantId,
            customerId,
            orderType,
            rating,
            message,
            response
        )
    }

    /**
     * The map is forwarded unchanged as the request's parameters.
     */
    suspend fun callSystemNotifications(hashMap: HashMap<String, String>) = getResult {
        apiService.callSystemNotifications(hashMap)
    }

    /**
     * String-field overload of callUpdateAddressApi; addressId is the first of eight positional
     * Strings.
     */
    suspend fun callUpdateAddressApi(
        addressId: String,
        address: String,
        userId: String,
        flatNo: String,
        title: String,
        zipcode: String,
        latitude: String,
        longitude: String,
    ) = getResult {
        return@getResult apiService.callUpdateAddressApi(
            addressId,
            address,
            userId,
            flatNo,
            title,
            zipcode,
            latitude,
            longitude
        )
    }

    /**
     * All cart contents travel as the single carts string.
     */
    suspend fun callUpdateCartOnline(customerId: String, carts: String) = getResult {
        apiService.callUpdateCartOnline(customerId, carts)
    }

    /**
     * id and deviceId are forwarded positionally.
     */
    suspend fun callUpdateFCMToken(id: String, deviceId: String) = getResult {
        apiService.callUpdateFCMToken(id, deviceId)
    }

    /**
     * Arguments are named: postcode goes as postcode and customerId goes as purpose.
     */
    suspend fun fetchHomePageDataApi(postcode: String, customerId: String) = getResult {
        apiService.fetchHomePageDataApi(
            postcode = postcode, purpose = customerId
        )
    }

    /**
     * Coordinates are passed as text alongside the restaurant and customer ids.
     */
    suspend fun fetchRestaurantDetailApi(
        restaurantsId: String,
        customer_id: String,
        latitude: String,
        longitude: String,
    ) = getResult {
        apiService.fetchRestaurantDetailApi(restaurantsId, customer_id, latitude, longitude)
    }

    /**
     * The postcode text is forwarded as the search argument of callSearchPostcode.
     */
    suspend fun fetchPostCodeListApi(postCode: String) = getResult {
        apiService.callSearchPostcode(search = postCode)
    }


    suspend fun callUpdateProfileApi(file: File?, loggedInUser: User): ApiResult<User> {
        val imageBody = file?.let {
            MultipartBody.Part.createFormData("image", it.name, it.asRequestBody("image/*".toMediaType()))
        }
        val imageBodyCover = file?.let {
            MultipartBody.Part.createFormData("cover_image", it.name, it.asRequestBody("image/*".toMediaType()))
        }


        // Profile fields are read from loggedInUser and wrapped as text bodies. The user id is
        // sent twice: as the plain purpose string and as the id body. page is always "5".
        return getResult {
            apiService.callUpdateProfileApi(
                image = imageBody,
                cover_image = imageBodyCover,
                purpose = loggedInUser.id.toString(),
                id = loggedInUser.id.toString().toRequestBody(),
                firstName = loggedInUser.first_name.toNonNullString()
                    .toRequestBody(),
                last_name = loggedInUser.last_name.toNonNullString()
                    .toRequestBody(),
                phone_number = loggedInUser.phone_number.toNonNullString()
                    .toRequestBody(),
                wallet = loggedInUser.wallet_amount.toString()
                    .toRequestBody(),
                device_type = loggedInUser.device_type.toNonNullString()
                    .toRequestBody(),
                device_id = loggedInUser.device_id.toNonNullString()
                    .toRequestBody(),
                order_place = loggedInUser.order_place.toNonNullString()
                    .toRequestBody(),
                order_accept = loggedInUser.order_accept.toNonNullString()
                    .toRequestBody(),
                order_reject = loggedInUser.order_reject.toNonNullString()
                    .toRequestBody(),
                order_delivered = loggedInUser.order_delivered.toNonNullString()
                    .toRequestBody(),
                book_table = loggedInUser.book_table.toNonNullString()
                    .toRequestBody(),
                important_update = loggedInUser.important_update.toNonNullString()
                    .toRequestBody(),
                email_verify = loggedInUser.email_verify.toNonNullString()
                    .toRequestBody(),
                page = "5".toRequestBody(),
            )
        }
    }

    suspend fun fetchDienInHistory(userId: String, customerId: String) =
        getResult {
            // The first parameter of the API call keeps its default value
            apiService.fetchDienInHistory(userId = userId, customerId = customerId)
        }

    /**
     * Takes no arguments, so which tables are returned is left to the service.
     */
    suspend fun fetchDienInTable() = getResult {
        apiService.fetchDienInTable()
    }

    /**
     * The whole DienInTableModel is sent along with both ids.
     */
    suspend fun changeTableStatus(
        businessId: String,
        table_id: String,
        table: DienInTableModel,
    ) = getResult {
        apiService.changeTableStatus(businessId, table_id, table)
    }

    suspend fun fetchDienInDetails(customerId: String, qrCode: String, tableId: String) =
        getResult {
            apiService.fetchDienInDetails(customerId, qrCode, tableId)
        }

    /**
     * Calls deleteAllCart with no arguments; deleteCart near the end removes only the listed cart
     * ids.
     */
    suspend fun deleteCartOnline() = getResult {
        apiService.deleteAllCart()
    }

    /**
     * The explicit type argument to getResult fixes the result as a list of DineInSiteSettings;
     * the same pattern is used in the dine-in helpers below.
     */
    suspend fun getDineInSiteSetting() =
        getResult<ArrayList<DineInSiteSettings>> { apiService.getDineInSiteSetting() }

    suspend fun fetchRewardsApi() =
        getResult<Rewards> { apiService.callGetRewards() }

    /**
     * orderId may be null and is passed by name as order_id.
     */
    suspend fun getCreatedOrder(orderId: String?) =
        getResult<Order> { apiService.callFetchCreatedOrder(order_id = orderId) }

    /**
     * Both ids are nullable and forwarded as they are.
     */
    suspend fun getDineInAddons(businessId: String?, productId: String?) =
        getResult<ArrayList<ProductAddon>> { apiService.getDineInAddons(businessId, productId) }

    suspend fun getDineInEposCategories() =
        getResult<ArrayList<DineInCategories>> { apiService.getDineInCategories() }

    // Only the category is sent; the other query parameters keep the service's defaults.
    suspend fun getDineInEposMenus(business_id: String?, categoryId: String?) =
        getResult<ArrayList<DineInMenus>> {
            apiService.getDineInMenus(
                category_id = categoryId.toNonNullString()
            )
        }

    /**
     * businessId and productId are nullable and forwarded positionally.
     */
    suspend fun getDineInIngredients(businessId: String?, productId: String?) =
        getResult<ArrayList<ProductIngredient>> {
            apiService.getDineInIngredients(
                businessId,
                productId
            )
        }

    /**
     * Wraps getEposFirstUser, whose result is typed as a list of Customer.
     */
    suspend fun getEposCustomer() =
        getResult<ArrayList<Customer>> { apiService.getEposFirstUser() }

    suspend fun getDineInPaymentMethods() = getResult<ArrayList<DineInPaymentMethods>> { apiService.getDineInPaymentMethods() }

    suspend fun getReferrals() = getResult<Referral> { apiService.getReferrals() }
    suspend fun getSiteSetting() =
        getResult<SiteSettings> { apiService.getSiteSetting() }

    /**
     * Returns null when no type can be found. Callers turn that into a null OkHttp media type.
     */
    fun getMimeType(uri: Uri): String? {
        // Content Uris are resolved through the application's ContentResolver, taken from
        // MyApp.ourInstance, so that instance must already exist when this branch runs.
        val mimeType: String? = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            val cr = MyApp.ourInstance.contentResolver
            cr.getType(uri)
        } else {
            // For other schemes, such as the file Uris built in callBecomePartnerApi, the
            // extension is read from the Uri text, so a file without an extension gives no type.
            val fileExtension: String = MimeTypeMap.getFileExtensionFromUrl(
                uri.toString()
            )
            // The extension is lowercased with the default locale before lookup, so "PNG" and
            // "png" map to the same type.
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.lowercase(
                    Locale.getDefault()
                )
            )
        }
        return mimeType
    }

    /**
     * A null menuItemId is passed straight to the service.
     */
    suspend fun getMenuDetails(menuItemId: String?) =
        getResult<Menu> { apiService.getMenuDetails(menuItemId) }

    /**
     * Four Strings are forwarded positionally: name, emailAddress, device_id, social_id.
     */
    suspend fun performSocialLogin(
        name: String, emailAddress: String, device_id: String, social_id: String
    ) = getResult {
        apiService.performSocialLogin(
            name,
            emailAddress,
            device_id,
            social_id
        )
    }

    // An order that already has an id is updated; otherwise a new dine-in order is placed.
    suspend fun placeDineOrderApi(businessId: String, order: Order) =
        if (order.id.toNonNullString() != "") {
            // When the order already has an id, businessId is not used; the same Order object
            // becomes the update body.
            getResult {
                apiService.updateOrder(orderId = order.id.toNonNullString(), body = order)
            }
        } else {
            // For a new order, the businessId is sent by name together with the unchanged order
            // body.
            getResult {
                apiService.placeDineOrderApi(
                    businessId = businessId, body = order
                )
            }
        }

    /**
     * verify_type is passed as the KEY_TYPE argument of callSendOtp.
     */
    suspend fun sendOtpApi(verify_type: String) = getResult {
        apiService.callSendOtp(KEY_TYPE = verify_type)
    }


    /**
     * Makes the same callSendOtp call, with verify_type as KEY_TYPE.
     */
    suspend fun sendOtpApiEmail(verify_type: String) = getResult {
        apiService.callSendOtp(KEY_TYPE = verify_type)
    }


    /**
     * Thirteen Strings go positionally, so each one's place must match the service signature
     * exactly.
     */
    suspend fun updateBooking(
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
        booking_time: String,
    ) = getResult {
        apiService.updateBooking(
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

    /**
     * orderId is passed by name and need not equal order.id.
     */
    suspend fun updateOrder(orderId: String, order: Order) = getResult {
        apiService.updateOrder(orderId = orderId, body = order)
    }

    /**
     * The map becomes the request body.
     */
    suspend fun updateProfile(params: HashMap<String, String>) = getResult {
        apiService.callUpdateProfile(body = params)
    }

    /**
     * The first four arguments go positionally as name, password, emailAddress, mobileNumber,
     * which is not this method's parameter order. referred_by is passed by name as referralCode.
     */
    suspend fun userSignUpApiCall(
        name: String,
        emailAddress: String,
        password: String,
        mobileNumber: String,
        referred_by: String,
        deviceToken: String
    ) = getResult {
        apiService.userSignUpApiCall(
            name,
            password,
            emailAddress,
            mobileNumber,
            deviceToken = deviceToken,
            referralCode = referred_by
        )
    }

    /**
     * otp is nullable here but asserted with !!, so a null otp throws NullPointerException inside
     * the getResult block.
     */
    suspend fun verifyForgotPasswordCode(
        userId: String,
        verifyType: String,
        otp: String?,
        emailOTP: String,
    )= getResult {
        apiService.verifyForgotPasswordCode(
            userId,
            verifyType,
            otp!!,
            emailOTP
        )
    }

    /**
     * Coordinates and the FCM token are all passed as text.
     */
    suspend fun checkoutMessageApi(lat: String, long: String, fcmToken: String) =
        getResult { apiService.checkoutMessageApi(lat, long, fcmToken) }

    suspend fun uploadCartApi(restId: String, data: String) = getResult { apiService.uploadCartApi(restId, data) }

    /**
     * cartIds is sent as a list, and empty may be null.
     */
    suspend fun deleteCart(cartIds: List<String>, empty: String?) = getResult { apiService.deleteCart(cartIds, empty) }

    /**
     * Latitude/longitude overload of callDeliverableAddress; it needs no restaurant, customer or
     * address id.
     */
    suspend fun callDeliverableAddress(lat: String, long: String) =
        getResult { apiService.callDeliverableAddress(lat, long) }

    /**
     * This is the only map parameter in the class typed with Any values, so non-string entries can
     * be sent.
     */
    suspend fun callClearAllAddressApi(param: HashMap<String, Any>) =
        getResult { apiService.callClearAllAddressApi(param) }

    /**
     * card_id, customer_id and transaction_id are forwarded positionally.
     */
    suspend fun callLoyaltyItemRewardApiCall(card_id: String, customer_id: String, transaction_id: String) =
        getResult { apiService.callLoyaltyItemRewardApiCall(card_id, customer_id, transaction_id) }

    suspend fun callEventFavouriteActionApi(map: HashMap<String, String>) =
        getResult { apiService.callEventFavouriteActionApi(map) }

    /**
     * Filters travel as a String map, forwarded unchanged.
     */
    suspend fun fetchHomeRestaurantsApi(params: HashMap<String, String>) = getResult {
        apiService.fetchHomeRestaurantsApi(params)
    }

    /**
     * Takes no parameters; the result type is inferred from the service.
     */
    suspend fun fetchHomePageCuisinesApi() = getResult {
        apiService.fetchHomePageCuisinesApi()
    }
}
