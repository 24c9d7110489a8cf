package com.alvarix.data.repo

import android.content.ContentResolver
import android.net.Uri
import android.webkit.MimeTypeMap
import com.alvarix.base.MyApp
import com.alvarix.model.Customer
import com.alvarix.model.DineInCategories
import com.alvarix.model.DineInMenus
import com.alvarix.model.DineInPaymentMethods
import com.alvarix.model.DineInSiteSettings
import com.alvarix.model.Menu
import com.alvarix.model.Order
import com.alvarix.model.ProductAddon
import com.alvarix.model.ProductIngredient
import com.alvarix.model.Referral
import com.alvarix.model.Rewards
import com.alvarix.model.SiteSettings
import com.alvarix.network.ApiService
import com.alvarix.ui.common_widget.toNonNullString
import java.util.Locale

class UserManagementRepo constructor(
    private val apiService: ApiService
) : BaseRepo() {

    suspend fun getDineInSiteSetting() =
        getResult<ArrayList<DineInSiteSettings>> { apiService.getDineInSiteSetting() }

    suspend fun fetchRewardsApi() =
        getResult<Rewards> { apiService.callGetRewards() }

    suspend fun getCreatedOrder(orderId: String?) =
        getResult<Order> { apiService.callFetchCreatedOrder(order_id = orderId) }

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

    suspend fun getDineInIngredients(businessId: String?, productId: String?) =
        getResult<ArrayList<ProductIngredient>> {
            apiService.getDineInIngredients(
                businessId,
                productId
            )
        }

    suspend fun getEposCustomer() =
        getResult<ArrayList<Customer>> { apiService.getEposFirstUser() }

    suspend fun getDineInPaymentMethods() = getResult<ArrayList<DineInPaymentMethods>> { apiService.getDineInPaymentMethods() }

    suspend fun getReferrals() = getResult<Referral> { apiService.getReferrals() }
    suspend fun getSiteSetting() =
        getResult<SiteSettings> { apiService.getSiteSetting() }

    /**
     * Returns null when the type cannot be determined, for example a content URI the resolver has
     * no type for, or a path with no recognised extension.
     */
    fun getMimeType(uri: Uri): String? {
        // Content URIs may carry no file extension, so their type comes from the provider rather
        // than the path.
        val mimeType: String? = if (ContentResolver.SCHEME_CONTENT == uri.scheme) {
            // The application-wide resolver lets this run without an Activity context.
            val cr = MyApp.ourInstance.contentResolver
            cr.getType(uri)
        } else {
            // Works on the URI's string form; a URI with no extension yields an empty string,
            // which maps to no type.
            val fileExtension: String = MimeTypeMap.getFileExtensionFromUrl(
                uri.toString()
            )
            // Lowercased first because MimeTypeMap matches lowercase extensions, so "JPG" would
            // otherwise find nothing.
            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                fileExtension.lowercase(
                    Locale.getDefault()
                )
            )
        }
        return mimeType
    }

    suspend fun getMenuDetails(menuItemId: String?) =
        getResult<Menu> { apiService.getMenuDetails(menuItemId) }
}
