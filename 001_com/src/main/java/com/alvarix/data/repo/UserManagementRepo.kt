package com.alvarix.data.repo

import android.net.Uri
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import com.alvarix.data_source.OrderHistoryPagingSource
import com.alvarix.model.BecomePartner
import com.alvarix.model.DineInVouchers
import com.alvarix.model.Order
import com.alvarix.model.RestaurantVoucher
import com.alvarix.model.User
import com.alvarix.network.ApiService
import com.alvarix.ui.common_widget.toNonNullString
import result.ApiResult
import java.util.ArrayList
import kotlinx.coroutines.flow.Flow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONObject

/**
 * Every request goes through getResult, inherited from BaseRepo, so callers always receive an
 * ApiResult instead of the raw service response.
 */
class UserManagementRepo(private val apiService: ApiService) : BaseRepo(apiService) {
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
     * Each load pulls two orders per page. The factory builds a new OrderHistoryPagingSource every
     * time, because Paging needs a fresh source after each invalidation.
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
     * A call with no arguments resolves to this overload, not the one with defaults, and returns
     * RestaurantVoucher items. To get DineInVouchers, pass at least one argument.
     */
    suspend fun getDineInVouchers(): ApiResult<ArrayList<RestaurantVoucher>> = getResult {
        apiService.getDineInVouchers()
    }

    suspend fun applyDineInPromoCode(
        code: String
    ): ApiResult<RestaurantVoucher> = getResult {
        apiService.applyDineInPromoCode(voucherCode = code)
    }

    suspend fun callAddFund(
        customerId: String,
        amount: String,
    ): ApiResult<JSONObject> = getResult {
        apiService.callAddFund(
            id = customerId,
            amount = amount,
        )
    }

    suspend fun callApplyPromoCode(
        restaurantId: String,
        voucherCode: String,
        order_type: String,
        deliveryDate: String
    ): ApiResult<RestaurantVoucher> = getResult {
        // Arguments are passed by position in ApiService's order, which puts voucherCode before
        // restaurantId. That is the reverse of this method's parameter order.
        apiService.callApplyPromoCode(
            voucherCode,
            restaurantId,
            order_type,
            deliveryDate
        )
    }

    suspend fun callBecomePartnerApi(
        becomePartner: BecomePartner
    ): ApiResult<User> {
        val logo: MultipartBody.Part
        var menuImage: Array<MultipartBody.Part>? = null

        // With no logo, an empty "logo" part with an empty filename is still sent, so the field is
        // always present in the form.
        if (becomePartner.logo == null) {
            logo = MultipartBody.Part.createFormData(
                name = "logo",
                filename = "",
                body = "".toRequestBody(MultipartBody.FORM)
            )
        } else {
            // The file is streamed as the body, with its media type taken from getMimeType on the
            // file's Uri.
            val requestFile: RequestBody = becomePartner.logo!!.asRequestBody(
                getMimeType(
                    Uri.fromFile(becomePartner.logo!!)
                ).toNonNullString().toMediaType()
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
                // Each file becomes its own part under "menu_image[]", in list order, so the
                // server receives them as an array.
                menuImage = Array(becomePartner.menu_images!!.size) { ind ->
                    val requestFile: RequestBody = becomePartner.menu_images!![ind].asRequestBody(
                        getMimeType(Uri.fromFile(becomePartner.menu_images!![ind]))
                            .toNonNullString()
                            .toMediaType()
                    )
                    MultipartBody.Part.createFormData(
                        "menu_image[]",
                        becomePartner.menu_images!![ind].name,
                        requestFile
                    )
                }
            }
        }

        // postcode must be non-null or this throws. Addresses are joined as building and street,
        // e.g. "12" and "High St" become "12, High St". The separate street fields are then sent
        // empty.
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
        return response
    }
}
