package com.alvarix.data.repo

import com.alvarix.model.DienInTableModel
import com.alvarix.model.User
import com.alvarix.network.ApiService
import com.alvarix.ui.common_widget.toNonNullString
import result.ApiResult
import java.io.File
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

/*
 * Wraps the user, restaurant, postcode and dine-in calls to the API.
 */
class UserManagementRepo(
    private val apiService: ApiService,
) : BaseRepo() {

    /**
     * customerId is passed to the API as its purpose argument, not as a customer field.
     */
    suspend fun fetchHomePageDataApi(postcode: String, customerId: String) = getResult {
        apiService.fetchHomePageDataApi(
            postcode = postcode, purpose = customerId
        )
    }

    suspend fun fetchRestaurantDetailApi(
        restaurantsId: String,
        customer_id: String,
        latitude: String,
        longitude: String,
    ) = getResult {
        apiService.fetchRestaurantDetailApi(restaurantsId, customer_id, latitude, longitude)
    }

    suspend fun fetchPostCodeListApi(postCode: String) = getResult {
        apiService.callSearchPostcode(search = postCode)
    }


    /**
     * Sends every field of loggedInUser, not just the changed ones. Each text field goes as a
     * plain multipart body, and the id goes twice: as purpose and as the "id" part.
     */
    suspend fun callUpdateProfileApi(file: File?, loggedInUser: User): ApiResult {
        val imageBody = file?.let {
            MultipartBody.Part.createFormData("image", it.name, it.asRequestBody("image/*".toMediaType()))
        }
        // The same file is sent a second time under "cover_image", so one upload sets both the
        // profile image and the cover image. When file is null, both parts are null.
        val imageBodyCover = file?.let {
            MultipartBody.Part.createFormData("cover_image", it.name, it.asRequestBody("image/*".toMediaType()))
        }


        // OkHttp's toRequestBody() with no media type encodes the string as UTF-8 and sets no
        // Content-Type on that part.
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

    suspend fun fetchDienInTable() = getResult {
        apiService.fetchDienInTable()
    }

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

    suspend fun deleteCartOnline() = getResult {
        apiService.deleteAllCart()
    }
    
}
