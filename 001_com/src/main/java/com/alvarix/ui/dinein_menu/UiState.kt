/*
 * Holds the dine-in menu screen's loading flag, categories, menus and order completion result.
 */
package com.alvarix.ui.dinein_menu

import com.alvarix.model.DineInCategories
import com.alvarix.model.DineInMenus
import com.alvarix.model.Order

/**
 * By default the screen is loading with nothing fetched; only selectCategoryId is var, and it
 * defaults to an empty string rather than null.
 */
data class UiState(
    val isLoading: Boolean = true,
    var selectCategoryId: String? = "",
    val listOfCategory: List<DineInCategories> = emptyList(),
    val listOfMenu: List<DineInMenus> = emptyList(),
    val isOrderCompleted: Boolean = false,
    val createdOrder: Order? = null,
)
