package com.alvarix.data.repo

import com.alvarix.network.ApiService
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class UserManagementRepo @Inject constructor(
    private val apiService: ApiService,
) : BaseRepo() {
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
     * isAttach is sent exactly as given and is never checked against file. A caller can pass a
     * null file with an isAttach that says otherwise.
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

    suspend fun callSendMessageToApp(
        userId: String,
        admin: String,
        message: String?,
        isAttach: String,
        status: String,
        file: File?
    ) = run {
        // Same "attach" part as in callSendMessageOrder, so both endpoints get identical
        // attachment encoding.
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

    suspend fun callSendRatings(
        orderId: String,
        restaurantId: String,
        customerId: String,
        orderType: String,
        rating: Int,
        message: String,
        response: String
    ) = getResult {
        // rating is forwarded unchanged, with no range check here.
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

    suspend fun callSystemNotifications(hashMap: HashMap<String, String>) = getResult {
        apiService.callSystemNotifications(hashMap)
    }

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
        // Latitude and longitude travel as strings and are not parsed or validated.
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

    suspend fun callUpdateCartOnline(customerId: String, carts: String) = getResult {
        apiService.callUpdateCartOnline(customerId, carts)
    }

    suspend fun callUpdateFCMToken(id: String, deviceId: String) = getResult {
        apiService.callUpdateFCMToken(id, deviceId)
    }
}
