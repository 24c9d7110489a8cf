package com.alvarix.ui.dine_in

import com.alvarix.model.Customer
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.DienInTableModel
import com.alvarix.model.DineInPaymentMethods
import com.alvarix.model.DineInSiteSettings
import com.alvarix.model.FloorWiseTableModel

/**
 * What the dine-in sheets show: the code typed or scanned, the restaurant it found, its tables
 * (all of them, and those of the selected floor), the guest count as text, and the dine-in
 * settings, payment methods and EPOS customers fetched after a reservation is continued.
 */
data class DienInState(
    val isLoading: Boolean = false,
    val code: String = "",
    val restaurantModel: DienInRestaurantModel = DienInRestaurantModel(),
    val tableModel: List<DienInTableModel> = emptyList(),
    val florList: List<FloorWiseTableModel> = emptyList(),
    val tableList: List<DienInTableModel> = emptyList(),
    val selectedTableNumber: String = "",
    val totalGuest: String = "1",
    val siteSettings: List<DineInSiteSettings> = emptyList(),
    val dineInPaymentMethods: List<DineInPaymentMethods> = emptyList(),
    val eposCustomers: List<Customer> = emptyList(),
) {
    /** The sheets' names for isLoading and selectedTableNumber. */
    val isCallFetchRestaurant: Boolean get() = isLoading
    val selectedTable: String get() = selectedTableNumber
}
