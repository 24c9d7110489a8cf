package com.alvarix.network

import com.alvarix.data.repo.KEY_TYPE
import com.alvarix.model.AddressModel
import com.alvarix.model.AllCuisineModal
import com.alvarix.model.AllOffers
import com.alvarix.model.Category
import com.alvarix.model.Customer
import com.alvarix.model.DefaultInstructions
import com.alvarix.model.DienInHistoryModel
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.DienInTableModel
import com.alvarix.model.DineInCategories
import com.alvarix.model.DineInMenus
import com.alvarix.model.DineInPaymentMethods
import com.alvarix.model.DineInSiteSettings
import com.alvarix.model.DineInVouchers
import com.alvarix.model.FAQ
import com.alvarix.model.FavouriteRestaurant
import com.alvarix.model.FavouriteRst
import com.alvarix.model.FetchCartItems
import com.alvarix.model.Menu
import com.alvarix.model.MenuItem
import com.alvarix.model.Message
import com.alvarix.model.NotificationModel
import com.alvarix.model.OfferCheckOrder
import com.alvarix.model.Order
import com.alvarix.model.OrderDetail
import com.alvarix.model.OrderHistoryResponse
import com.alvarix.model.PaymentIntentResponce
import com.alvarix.model.PaymentMethod
import com.alvarix.model.Postcode
import com.alvarix.model.ProductAddon
import com.alvarix.model.ProductIngredient
import com.alvarix.model.Referral
import com.alvarix.model.Reservation
import com.alvarix.model.Restaurant
import com.alvarix.model.RestaurantChatMessage
import com.alvarix.model.RestaurantVoucher
import com.alvarix.model.Review
import com.alvarix.model.Rewards
import com.alvarix.model.SavedCard
import com.alvarix.model.SiteSettings
import com.alvarix.model.TimeSlotResponse
import com.alvarix.model.User
import com.alvarix.model.WalletHistory
import com.google.gson.JsonObject
import okhttp3.MultipartBody
import okhttp3.RequestBody
import org.json.JSONObject
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query
import retrofit2.http.QueryMap
import java.util.ArrayList
import java.util.HashMap

/**
 * The app's backend. Every call answers with the body that UserManagementRepo hands on as
 * Resource data; an error answers with a JSON body holding "code" and "message".
 * Reads are GET with query parameters, writes are form posts, objects go as JSON bodies and files
 * as multipart.
 */
interface ApiService {

    // account

    @FormUrlEncoded
    @POST("login")
    suspend fun callLoginApi(
        @Field("username") userName: String,
        @Field("password") password: String,
        @Field("device_id") deviceToken: String,
    ): Response<User>

    @FormUrlEncoded
    @POST("customer_login")
    suspend fun callLogin(
        @Field("username") fullName: String,
        @Field("password") password: String,
    ): Response<User>

    @FormUrlEncoded
    @POST("social_login")
    suspend fun performSocialLogin(
        @Field("name") name: String,
        @Field("email") emailAddress: String,
        @Field("device_id") device_id: String,
        @Field("social_id") social_id: String,
    ): Response<User>

    @FormUrlEncoded
    @POST("signup")
    suspend fun userSignUpApiCall(
        @Field("name") name: String,
        @Field("password") password: String,
        @Field("email") emailAddress: String,
        @Field("phone_number") mobileNumber: String,
        @Field("device_id") deviceToken: String,
        @Field("referred_by") referralCode: String,
    ): Response<User>

    @FormUrlEncoded
    @POST("customer_signup")
    suspend fun callSignup(
        @Field("first_name") customerFirstName: String,
        @Field("last_name") customerLastName: String,
        @Field("phone") customerPhone: String,
        @Field("email") customerEmail: String,
        @Field("password") customerPassword: String,
        @Field("password_confirmation") customerPasswordConfirm: String,
        @Field("restaurant_group") restaurantGroup: String,
    ): Response<User>

    @FormUrlEncoded
    @POST("verify_otp")
    suspend fun callVerifyOtp(
        @Field("phone") customerPhone: String,
        @Field("otp") otp: String,
    ): Response<User>

    @FormUrlEncoded
    @POST("resend_otp")
    suspend fun callResendOtp(
        @Field("phone") customerPhone: String,
    ): Response<JsonObject>

    @FormUrlEncoded
    @POST("verify_reset_otp")
    suspend fun callVerifyResetOtp(
        @Field("phone") customerPhone: String,
        @Field("otp") otp: String,
    ): Response<User>

    @FormUrlEncoded
    @POST("reset_password")
    suspend fun callResetPassword(
        @Field("token") token: String,
        @Field("password") newPassword: String,
    ): Response<User>

    @FormUrlEncoded
    @POST("forgot_password")
    suspend fun callForgotPassword(
        @Field("email") email: String,
    ): Response<User>

    @FormUrlEncoded
    @POST("verify_forgot_password_code")
    suspend fun verifyForgotPasswordCode(
        @Field("user_id") userId: String,
        @Field("verify_type") verifyType: String,
        @Field("otp") otp: String,
        @Field("email_otp") emailOTP: String,
    ): Response<User>

    @FormUrlEncoded
    @POST("send_otp")
    suspend fun callSendOtp(
        @Field(KEY_TYPE) KEY_TYPE: String,
    ): Response<JsonObject>

    @FormUrlEncoded
    @POST("change_password")
    suspend fun callChangePassword(
        @Field("user_id") userId: String,
        @Field("password") password: String,
        @Field("current_password") currentPassword: String,
    ): Response<User>

    @POST("logout")
    suspend fun callLogOut(): Response<JsonObject>

    @FormUrlEncoded
    @POST("delete_account")
    suspend fun callDeleteUserApi(
        @Field("user_id") userId: String,
    ): Response<User>

    @FormUrlEncoded
    @POST("update_fcm_token")
    suspend fun callUpdateFCMToken(
        @Field("id") id: String,
        @Field("device_id") deviceId: String,
    ): Response<JsonObject>

    // profile

    @GET("profile")
    suspend fun callGetProfile(): Response<User>

    @GET("profile_detail")
    suspend fun callProfileDetailApi(): Response<User>

    @FormUrlEncoded
    @POST("update_profile")
    suspend fun callUpdateProfile(
        @FieldMap body: HashMap<String, String>,
    ): Response<User>

    @Multipart
    @POST("update_profile_detail")
    suspend fun callUpdateProfileApi(
        @Part image: MultipartBody.Part?,
        @Part cover_image: MultipartBody.Part?,
        @Query("purpose") purpose: String,
        @Part("id") id: RequestBody,
        @Part("first_name") firstName: RequestBody,
        @Part("last_name") last_name: RequestBody,
        @Part("phone_number") phone_number: RequestBody,
        @Part("wallet_amount") wallet: RequestBody,
        @Part("device_type") device_type: RequestBody,
        @Part("device_id") device_id: RequestBody,
        @Part("order_place") order_place: RequestBody,
        @Part("order_accept") order_accept: RequestBody,
        @Part("order_reject") order_reject: RequestBody,
        @Part("order_delivered") order_delivered: RequestBody,
        @Part("book_table") book_table: RequestBody,
        @Part("important_update") important_update: RequestBody,
        @Part("email_verify") email_verify: RequestBody,
        @Part("page") page: RequestBody,
    ): Response<User>

    @FormUrlEncoded
    @POST("remove_profile_image")
    suspend fun callProfileRemoveApi(
        @Field("customer_id") customerId: String,
    ): Response<User>

    // addresses

    @GET("addresses")
    suspend fun callFetchAddressApi(
        @Query("restaurant_id") restaurantId: String,
        @Query("customer_id") customerId: String,
    ): Response<List<AddressModel>>

    @FormUrlEncoded
    @POST("save_address")
    suspend fun callSaveAddressApi(
        @Field("address") address: String,
        @Field("user_id") userId: String,
        @Field("flat_no") flatNo: String,
        @Field("title") title: String,
        @Field("zipcode") zipcode: String,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String,
    ): Response<AddressModel>

    @POST("add_address")
    suspend fun callAddNewAddressApi(
        @Body addressModel: AddressModel,
    ): Response<AddressModel>

    @FormUrlEncoded
    @POST("update_address")
    suspend fun callUpdateAddressApi(
        @Field("address_id") addressId: String,
        @Field("address") address: String,
        @Field("user_id") userId: String,
        @Field("flat_no") flatNo: String,
        @Field("title") title: String,
        @Field("zipcode") zipcode: String,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String,
    ): Response<AddressModel>

    @POST("edit_address")
    suspend fun callUpdateAddressApi(
        @Query("address_id") addressId: Int,
        @Body addressModel: AddressModel,
    ): Response<AddressModel>

    @FormUrlEncoded
    @POST("delete_address")
    suspend fun callDeleteAddressApi(
        @Field("address_id") addressId: String,
    ): Response<AddressModel>

    @FormUrlEncoded
    @POST("delete_addresses")
    suspend fun callDeleteAddressApi(
        @Field("customer_id") customerId: String,
        @Field("check") check: String,
        @Field("purpose") purpose: String,
    ): Response<List<AddressModel>>

    @GET("deliverable_address")
    suspend fun callDeliverableAddress(
        @Query("address_id") addressId: String,
        @Query("restaurant_id") restaurantId: String,
        @Query("customer_id") customerId: String,
    ): Response<AddressModel>

    @GET("search_postcode")
    suspend fun callSearchPostcode(
        @Query("search") search: String,
    ): Response<Postcode>

    // restaurants and menus

    @GET("home")
    suspend fun fetchHomePageDataApi(
        @Query("postcode") postcode: String,
        @Query("purpose") purpose: String,
    ): Response<ArrayList<Restaurant>>

    @GET("restaurant_detail")
    suspend fun fetchRestaurantDetailApi(
        @Query("restaurant_id") restaurantsId: String,
        @Query("customer_id") customer_id: String,
        @Query("latitude") latitude: String,
        @Query("longitude") longitude: String,
    ): Response<Restaurant>

    @GET("restaurant_menu")
    suspend fun callRestaurantMenuDetails(
        @Query("customer_id") customer_id: String = "",
        @Query("restaurant_id") restaurants_id: String,
        @Query("nopaginate") nopaginate: String = "1",
    ): Response<ArrayList<MenuItem>>

    @GET("menu_detail")
    suspend fun getMenuDetails(
        @Query("menu_id") menuItemId: String?,
    ): Response<Menu>

    @GET("cuisines")
    suspend fun callFetchCuisineApi(
        @Query("nopaginate") noPaginate: String,
    ): Response<ArrayList<String>>

    @GET("offers")
    suspend fun callGetAllOffer(
        @Query("restaurant_id") restaurantId: String,
    ): Response<AllOffers>

    @GET("time_slots")
    suspend fun callGetTimeSlot(
        @Query("restaurant_id") restaurant_id: String,
        @Query("date") date: String,
    ): Response<TimeSlotResponse>

    @GET("reviews")
    suspend fun callGetReviews(
        @Query("restaurant_id") restaurantId: String,
        @Query("nopaginate") noPaginate: String,
    ): Response<ArrayList<Review>>

    @GET("ratings")
    suspend fun callGetRatings(
        @Query("page") page: String,
        @Query("customer_id") customerId: String,
    ): Response<ArrayList<Review>>

    @GET("food_ratings")
    suspend fun callGetFoodRatings(
        @Query("page") page: String,
        @Query("customer_id") customerId: String,
        @Query("food_id") foodId: String,
    ): Response<ArrayList<Review>>

    @FormUrlEncoded
    @POST("send_rating")
    suspend fun callSendRatings(
        @Field("order_id") orderId: String,
        @Field("restaurant_id") restaurantId: String,
        @Field("customer_id") customerId: String,
        @Field("order_type") orderType: String,
        @Field("rating") rating: Int,
        @Field("message") message: String,
        @Field("response") response: String,
    ): Response<Review>

    @GET("favourite_restaurants")
    suspend fun callFavouriteRestaurantsApi(
        @Query("customer_id") userId: String,
    ): Response<List<FavouriteRst>>

    @FormUrlEncoded
    @POST("favourite_action")
    suspend fun callFavouriteActionApi(
        @FieldMap params: HashMap<String, String>,
    ): Response<FavouriteRestaurant>

    // cart, vouchers, orders

    @GET("cart")
    suspend fun callGetCartItems(): Response<ArrayList<FetchCartItems>>

    @FormUrlEncoded
    @POST("update_cart")
    suspend fun callUpdateCartOnline(
        @Field("customer_id") customerId: String,
        @Field("carts") carts: String,
    ): Response<ArrayList<FetchCartItems>>

    @POST("delete_cart")
    suspend fun deleteAllCart(): Response<JsonObject>

    @GET("checkout_list")
    suspend fun callGetCheckoutList(
        @Query("restaurant_id") restaurant_id: String,
        @Query("filter") filter: String,
    ): Response<ArrayList<DefaultInstructions>>

    @FormUrlEncoded
    @POST("apply_promo_code")
    suspend fun callApplyPromoCode(
        @Field("voucher_code") voucherCode: String,
        @Field("restaurant_id") restaurantId: String,
        @Field("order_type") order_type: String,
        @Field("delivery_date") deliveryDate: String,
    ): Response<RestaurantVoucher>

    @FormUrlEncoded
    @POST("offer_check")
    suspend fun callOfferCheck(
        @FieldMap params: HashMap<String, String>,
    ): Response<OfferCheckOrder>

    @FormUrlEncoded
    @POST("place_order")
    suspend fun callPlaceOrder(
        @FieldMap params: HashMap<String, String>,
    ): Response<Order>

    @GET("order_detail")
    suspend fun callFetchOrderDetails(
        @Query("order_id") orderId: String,
    ): Response<OrderDetail>

    @GET("upcoming_orders")
    suspend fun callFetchUpcomingOrders(
        @Query("customer_id") customerId: String,
        @Query("status") upcomingStatus: String,
        @Query("per_page") perPage: String,
        @Query("page") page: String,
    ): Response<OrderHistoryResponse>

    @GET("previous_orders")
    suspend fun callFetchPreviousOrders(
        @Query("customer_id") customerId: String,
        @Query("status") previousStatus: String,
        @Query("per_page") perPage: String,
        @Query("page") page: String,
    ): Response<ArrayList<Order>>

    @GET("last_orders")
    suspend fun callGetLastOrders(
        @Query("per_page") perPage: String,
        @Query("page") page: String,
        @Query("customer_id") customerId: String,
    ): Response<OrderHistoryResponse>

    // bookings

    @GET("booking_time_slots")
    suspend fun callGetBookingTimeSlot(
        @Query("restaurant_id") restaurant_id: String,
        @Query("date") date: String,
    ): Response<TimeSlotResponse>

    @FormUrlEncoded
    @POST("book_table")
    suspend fun callBookTable(
        @Field("customer_id") customer_id: String,
        @Field("restaurant_id") restaurant_id: String,
        @Field("booking_id") booking_id: String,
        @Field("customer_name") customer_name: String,
        @Field("guest_count") guest_count: String,
        @Field("booking_email") booking_email: String,
        @Field("booking_phone") booking_phone: String,
        @Field("booking_instruction") booking_instruction: String,
        @Field("booking_date") booking_date: String,
        @Field("booking_time") booking_time: String,
        @Field("booking_amount") booking_amount: String = "",
        @Field("status") status: String,
    ): Response<Reservation>

    @FormUrlEncoded
    @POST("update_booking")
    suspend fun updateBooking(
        @Field("booking_id") booking_id: String,
        @Field("card_id") cardId: String,
        @Field("txn_id") txnId: String,
        @Field("booking_amount") bookingAmount: String,
        @Field("customer_id") customer_id: String,
        @Field("restaurant_id") restaurant_id: String,
        @Field("customer_name") customer_name: String,
        @Field("guest_count") guest_count: String,
        @Field("booking_email") booking_email: String,
        @Field("booking_phone") booking_phone: String,
        @Field("booking_instruction") booking_instruction: String,
        @Field("booking_date") booking_date: String,
        @Field("booking_time") booking_time: String,
    ): Response<Reservation>

    @FormUrlEncoded
    @POST("cancel_booking")
    suspend fun callCancelBooking(
        @Field("id") id: String,
        @Field("status") status: String,
        @Field("reason") reason: String,
    ): Response<Reservation>

    @GET("upcoming_bookings")
    suspend fun callFetchUpcomingBooking(
        @Query("customer_id") customerId: String,
        @Query("per_page") perPage: String,
        @Query("page") page: String,
    ): Response<ArrayList<Reservation>>

    @GET("previous_bookings")
    suspend fun callFetchPreviousBooking(
        @Query("customer_id") customerId: String,
        @Query("status") previousStatus: String,
        @Query("per_page") perPage: String,
        @Query("page") page: String,
    ): Response<ArrayList<Reservation>>

    // wallet, cards, payments, rewards

    @GET("cards")
    suspend fun callGetCards(
        @Query("customer_id") customerId: String,
        @Query("nopaginate") noPaginate: String,
    ): Response<ArrayList<PaymentMethod>>

    @GET("payment_methods")
    suspend fun callGetPaymentMethod(
        @Query("customer_id") customerId: String,
        @Query("check") check: String,
    ): Response<ArrayList<PaymentMethod>>

    @FormUrlEncoded
    @POST("save_card")
    suspend fun callSaveCard(
        @FieldMap params: HashMap<String, String>,
    ): Response<SavedCard>

    @FormUrlEncoded
    @POST("delete_card")
    suspend fun callDeleteCards(
        @Field("card_id") cardId: String,
    ): Response<PaymentMethod>

    @FormUrlEncoded
    @POST("add_fund")
    suspend fun callAddFund(
        @Field("customer_id") id: String,
        @Field("amount") amount: String,
    ): Response<JSONObject>

    @GET("wallet_history")
    suspend fun callGetWalletHistory(
        @Query("customer_id") customerId: String,
        @Query("nopaginate") noPaginate: String,
    ): Response<ArrayList<WalletHistory>>

    @FormUrlEncoded
    @POST("create_payment_intent")
    suspend fun callCreatePaymentIntent(
        @Field("order_id") orderId: String,
        @Field("restaurant_id") restaurantId: String,
        @Field("customer_id") customerId: String,
        @Field("stripe_token_id") stripeTokenId: String,
        @Field("stripe_customer_id") stripeCustomerId: String,
        @Field("service_type") serviceType: String,
        @Field("amount") amount: String,
        @Field("booking_id") bookingId: String,
    ): Response<PaymentIntentResponce>

    @GET("rewards")
    suspend fun callGetRewards(): Response<Rewards>

    @GET("referrals")
    suspend fun getReferrals(): Response<Referral>

    @GET("referral_history")
    suspend fun callGetReferralsHistory(
        @Query("nopaginate") nopaginate: String,
    ): Response<ArrayList<Referral>>

    @GET("site_setting")
    suspend fun getSiteSetting(): Response<SiteSettings>

    // notifications, help, chat

    @GET("notifications")
    suspend fun callSystemNotifications(
        @QueryMap hashMap: HashMap<String, String>,
    ): Response<ArrayList<NotificationModel>>

    @FormUrlEncoded
    @POST("notification_read")
    suspend fun callNotificationRead(
        @Field("user_id") userId: String,
    ): Response<JsonObject>

    @GET("faq")
    suspend fun callGetFaqList(): Response<ArrayList<FAQ>>

    @GET("help_categories")
    suspend fun callGetHelpCategories(): Response<ArrayList<Category>>

    @GET("general_questions")
    suspend fun callGetGeneralQuestion(
        @Query("page") page: String,
        @Query("id") id: String,
    ): Response<ArrayList<Message>>

    @GET("order_questions")
    suspend fun callGetOrderQuestionMessages(
        @Query("page") page: String,
        @Query("id") id: String,
    ): Response<ArrayList<Message>>

    @FormUrlEncoded
    @POST("send_feedback")
    suspend fun callSendFeedback(
        @Field("customer_id") customerId: String,
        @Field("subject") subject: String,
        @Field("message") message: String,
    ): Response<JsonObject>

    @GET("chats")
    suspend fun callGetAllChat(
        @QueryMap params: HashMap<String, String>,
    ): Response<ArrayList<Message>>

    @GET("chat_messages")
    suspend fun callGetAllMessages(
        @QueryMap params: HashMap<String, String>,
    ): Response<ArrayList<Message>>

    @GET("chat_restaurants")
    suspend fun callGetOrdersRestaurant(
        @Query("restaurant_group") restaurantGroup: String,
        @Query("customer_id") customerId: String,
        @Query("nopaginate") noPaginate: String,
    ): Response<ArrayList<RestaurantChatMessage>>

    @Multipart
    @POST("send_order_message")
    suspend fun callSendMessageOrder(
        @Part("customer_id") customerId: RequestBody,
        @Part("order_id") orderId: RequestBody,
        @Part("restaurant_id") restaurantId: RequestBody,
        @Part("admin") admin: RequestBody,
        @Part("message") message: RequestBody?,
        @Part("is_attach") isAttach: RequestBody,
        @Part("status") status: RequestBody,
        @Part attach: MultipartBody.Part?,
    ): Response<Message>

    @Multipart
    @POST("send_app_message")
    suspend fun callSendMessageToApp(
        @Part("user_id") userId: RequestBody,
        @Part("admin") admin: RequestBody,
        @Part("message") message: RequestBody?,
        @Part("is_attach") isAttach: RequestBody,
        @Part("status") status: RequestBody,
        @Part attach: MultipartBody.Part?,
    ): Response<Message>

    // become a partner

    @Multipart
    @POST("become_partner")
    suspend fun callBecomePartnerApi(
        @Part menuImage: Array<MultipartBody.Part>?,
        @Part logo: MultipartBody.Part,
        @Part("restaurant_name") restaurant_name: RequestBody,
        @Part("restaurant_address") restaurant_address: RequestBody,
        @Part("restaurant_street_add") restaurant_street_add: RequestBody,
        @Part("restaurant_postcode") restaurant_postcode: RequestBody,
        @Part("first_name") first_name: RequestBody,
        @Part("last_name") last_name: RequestBody,
        @Part("email") email: RequestBody,
        @Part("phone") phone: RequestBody,
        @Part("restaurant_cuisine") restaurant_cuisine: RequestBody,
        @Part("no_of_location") no_of_location: RequestBody,
        @Part("deliver") deliver: RequestBody,
        @Part("company_type") company_type: RequestBody,
        @Part("payment") payment: RequestBody,
        @Part("company_name") company_name: RequestBody,
        @Part("company_address") company_address: RequestBody,
        @Part("company_address_street_add") company_address_street_add: RequestBody,
        @Part("company_postcode") company_postcode: RequestBody,
    ): Response<User>

    // dine-in

    @GET("dinein_details")
    suspend fun fetchDienInDetails(
        @Query("customer_id") customerId: String,
        @Query("qr_code") qrCode: String,
        @Query("table_id") tableId: String,
    ): Response<DienInRestaurantModel>

    @GET("dinein_tables")
    suspend fun fetchDienInTable(): Response<ArrayList<DienInTableModel>>

    @POST("dinein_table_status")
    suspend fun changeTableStatus(
        @Query("business_id") businessId: String,
        @Query("table_id") table_id: String,
        @Body table: DienInTableModel,
    ): Response<DienInTableModel>

    @GET("dinein_history")
    suspend fun fetchDienInHistory(
        @Query("nopaginate") nopaginate: String = "1",
        @Query("user_id") userId: String,
        @Query("customer_id") customerId: String,
    ): Response<DienInHistoryModel>

    @GET("dinein_site_setting")
    suspend fun getDineInSiteSetting(): Response<ArrayList<DineInSiteSettings>>

    @GET("dinein_payment_methods")
    suspend fun getDineInPaymentMethods(): Response<ArrayList<DineInPaymentMethods>>

    @GET("dinein_first_user")
    suspend fun getEposFirstUser(): Response<ArrayList<Customer>>

    @GET("dinein_categories")
    suspend fun getDineInCategories(): Response<ArrayList<DineInCategories>>

    @GET("dinein_menus")
    suspend fun getDineInMenus(
        @Query("business_id") business_id: String = "",
        @Query("category_id") category_id: String = "",
        @Query("nopaginate") nopaginate: String = "1",
    ): Response<ArrayList<DineInMenus>>

    @GET("dinein_addons")
    suspend fun getDineInAddons(
        @Query("business_id") businessId: String?,
        @Query("product_id") productId: String?,
    ): Response<ArrayList<ProductAddon>>

    @GET("dinein_ingredients")
    suspend fun getDineInIngredients(
        @Query("business_id") businessId: String?,
        @Query("product_id") productId: String?,
    ): Response<ArrayList<ProductIngredient>>

    @GET("dinein_customer_vouchers")
    suspend fun getDineInVouchers(
        @Query("customer_id") customer_id: String,
        @Query("from_date") from_date: String,
        @Query("to_date") to_date: String,
    ): Response<ArrayList<DineInVouchers>>

    @GET("dinein_vouchers")
    suspend fun getDineInVouchers(): Response<ArrayList<RestaurantVoucher>>

    @FormUrlEncoded
    @POST("apply_dinein_voucher")
    suspend fun applyDineInPromoCode(
        @Field("voucher_code") voucherCode: String,
    ): Response<RestaurantVoucher>

    @POST("dinein_place_order")
    suspend fun placeDineOrderApi(
        @Query("business_id") businessId: String,
        @Body body: Order,
    ): Response<Order>

    @POST("dinein_update_order")
    suspend fun updateOrder(
        @Query("order_id") orderId: String,
        @Body body: Order,
    ): Response<Order>

    @GET("dinein_order")
    suspend fun callFetchCreatedOrder(
        @Query("order_id") order_id: String?,
    ): Response<Order>

    // calls of the shared view model that no screen reaches yet

    @FormUrlEncoded
    @POST("checkout_message")
    suspend fun checkoutMessageApi(
        @Field("latitude") lat: String,
        @Field("longitude") long: String,
        @Field("device_id") fcmToken: String,
    ): Response<JsonObject>

    @FormUrlEncoded
    @POST("upload_cart")
    suspend fun uploadCartApi(
        @Field("restaurant_id") restId: String,
        @Field("carts") data: String,
    ): Response<JsonObject>

    @FormUrlEncoded
    @POST("delete_cart")
    suspend fun deleteCart(
        @Field("cart_ids[]") cartIds: List<String>,
        @Field("empty") empty: String?,
    ): Response<JsonObject>

    @GET("deliverable_location")
    suspend fun callDeliverableAddress(
        @Query("latitude") lat: String,
        @Query("longitude") long: String,
    ): Response<JsonObject>

    @FormUrlEncoded
    @POST("clear_addresses")
    suspend fun callClearAllAddressApi(
        @FieldMap param: HashMap<String, Any>,
    ): Response<JsonObject>

    @FormUrlEncoded
    @POST("loyalty_reward_item")
    suspend fun callLoyaltyItemRewardApiCall(
        @Field("card_id") card_id: String,
        @Field("customer_id") customer_id: String,
        @Field("transaction_id") transaction_id: String,
    ): Response<JsonObject>

    @FormUrlEncoded
    @POST("event_favourite")
    suspend fun callEventFavouriteActionApi(
        @FieldMap map: HashMap<String, String>,
    ): Response<JsonObject>

    // home page

    @GET("home")
    suspend fun fetchHomeRestaurantsApi(
        @QueryMap params: HashMap<String, String>,
    ): Response<ArrayList<Restaurant>>

    @GET("home_page_data")
    suspend fun fetchHomePageCuisinesApi(): Response<AllCuisineModal>
}
