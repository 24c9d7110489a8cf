/*
 * Drives the dine-in menu screen from a DineInMenuViewModel state flow and the order lines kept in
 * preferences. Route arguments arrive as JSON strings. The restaurant is parsed once per argument
 * value and supplies the name, id and business id used for search, category and addon calls. A
 * present order switches on fetching and polling of that order. Category taps drive menuIndex,
 * which picks the sticky header. Items added through the addon sheet go to preferences and to the
 * view model's menu quantities. The basket button appears once either source holds something, and
 * it navigates with the latest known order.
 */
package com.alvarix.ui.dinein_menu

import android.net.Uri
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.DineInMenus
import com.alvarix.model.Order
import com.alvarix.model.OrderItem
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.edit_dinein_product.AddonIngredientBottomSheet
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.google.gson.Gson

/**
 * The dine-in menu at a table: the restaurant's dine-in categories (the chosen one's menus below a
 * sticky header), item cards that add a product at once or, when it has addons or ingredients to
 * choose, through the addon sheet, and the basket button. With an order already placed at the table
 * (dinMyOrderObjectString, "null" when none) the created order is fetched and polled, and the basket
 * updates that order.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun DineInMenuPage(
    navController: NavController,
    baseViewModel: BaseViewModel,
    dienInRestaurantModel: String?,
    dinMyOrderObjectString: String?,
    viewModel: DineInMenuViewModel = hiltViewModel(),
) {
    // The basket's selected lines are read from and added to these preferences.
    val myPreferences = viewModel.preferences
    // Remembered per argument value, so the JSON is parsed once rather than on every
    // recomposition. A null result from Gson falls back to an empty model.
    val restaurant = remember(dienInRestaurantModel) {
        Gson().fromJson(dienInRestaurantModel.toNonNullString(), DienInRestaurantModel::class.java) ?: DienInRestaurantModel()
    }
    // The literal string null is how the confirmation page passes "no order", so it is treated
    // like a missing argument.
    val order = remember(dinMyOrderObjectString) {
        if (dinMyOrderObjectString.isNullOrEmpty() || dinMyOrderObjectString == "null") null
        else Gson().fromJson(dinMyOrderObjectString, Order::class.java)
    }
    // Business id from the parsed restaurant, passed to search, category selection and the addon
    // sheet.
    val businessId = restaurant.business?.id.toNonNullString()
    val uiState = viewModel.uiState.collectAsState()
    // Index into listOfCategory of the chosen category; it starts at 0, the first category.
    val menuIndex = remember { mutableIntStateOf(0) }
    val selectedMenu = remember { mutableStateOf(DineInMenus()) }
    // The order line handed to the addon sheet; the sheet opens only when both this and the flag
    // below are set.
    val selectedOrderItem = remember { mutableStateOf<OrderItem?>(null) }
    val showAddonIngredientsDialog = remember { mutableStateOf(false) }
    // True when an order came in the route; it is handed to the basket action.
    val isOrderCreated = remember { mutableStateOf(order != null) }

    // Runs once: it loads the categories and, for an existing order, fetches it now and then
    // starts polling it.
    LaunchedEffect(Unit) {
        viewModel.getDineInCategory()
        if (order != null) {
            viewModel.getCreatedOrder(order.id.toNonNullString())
            viewModel.startFetchingCreatedOrder()
        }
    }

    Box(modifier = Modifier
        .fillMaxSize()
        .background(White)) {
        Column(modifier = Modifier.fillMaxSize()) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(16.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_back),
                    contentDescription = "Back",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { navController.navigateUp() }
                )
                CommonTextViewSize24(
                    modifier = Modifier
                        .weight(1f)
                        .padding(horizontal = 12.dp),
                    text = restaurant.restaurantName,
                    fontFamily = fredokaNormalFont
                )
                Image(
                    painter = painterResource(R.drawable.ic_search),
                    contentDescription = "Search",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable {
                            // Search gets the restaurant id and the business id as two separate
                            // path segments.
                            navController.navigate(NavigationItem.DineInMenuSearchScreen.route + "/" + restaurant.id + "/" + businessId)
                        }
                )
            }
            LazyRow(modifier = Modifier.padding(horizontal = 8.dp)) {
                itemsIndexed(uiState.value.listOfCategory) { index, category ->
                    Box(modifier = Modifier
                        .clickable(onClick = CategorySelectAction(index, category, baseViewModel, businessId, viewModel, menuIndex, uiState))
                        .padding(horizontal = 10.dp, vertical = 8.dp)) {
                        // CategoryTitleContent returns a composable lambda, which is invoked here.
                        CategoryTitleContent(category, index, menuIndex)()
                    }
                }
            }
            val menus = uiState.value.listOfMenu
            // Built on each composition with the current menus; the LazyColumn calls it once for
            // each row index.
            val itemContent = DineInMenuItemsContent(
                menus, Modifier, myPreferences, restaurant, selectedMenu, selectedOrderItem, showAddonIngredientsDialog, viewModel
            )
            LazyColumn(modifier = Modifier.weight(1f)) {
                // getOrNull shows the header only when menuIndex points at an existing category.
                // With an empty or shorter list, only the rows appear and nothing throws.
                uiState.value.listOfCategory.getOrNull(menuIndex.intValue)?.let { category ->
                    stickyHeader {
                        CommonTextViewSize16(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(White)
                                .padding(horizontal = 14.dp, vertical = 10.dp),
                            text = category.title.toNonNullString(),
                            fontFamily = gilroySemiFont
                        )
                    }
                }
                items(menus.size) { index -> itemContent(index) }
            }
            // The count follows the menus' quantities, so the button shows as soon as a line is added.
            val count = menus.sumOf { maxOf(it.quantity, 0) }
            // Example: menus with quantities 2, 0 and -1 count 2, since negatives count as 0, so
            // the button shows. With all quantities at zero it still shows if preferences already
            // hold selected lines.
            if (count > 0 || myPreferences.selectedOrderItemList.isNotEmpty()) {
                // The basket receives the polled created order when the view model has one, or
                // else the order from the route, JSON-encoded for the path. With neither, Gson
                // writes the text null.
                AppThemeButton(
                    text = "View Basket",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(16.dp),
                    onClick = {
                        NavigateToBasketAction(
                            navController, myPreferences, restaurant,
                            Uri.encode(Gson().toJson(uiState.value.createdOrder ?: order)), isOrderCreated
                        )()
                    }
                )
            }
        }
    }

    // This null check, read in the same composition, covers the `!!` below.
    if (showAddonIngredientsDialog.value && selectedOrderItem.value != null) {
        AddonIngredientBottomSheet(
            baseViewModel = baseViewModel,
            product = selectedMenu.value,
            orderItem = selectedOrderItem.value!!,
            businessId = businessId,
            onDismiss = { orderItem ->
                showAddonIngredientsDialog.value = false
                if (orderItem != null) {
                    // A returned line is stored and updateMenuQuantity gets 1 for the chosen
                    // product. A null result only closes the sheet.
                    myPreferences.addOrderItem(orderItem)
                    viewModel.updateMenuQuantity(selectedMenu.value, 1)
                }
            },
            onDismissResult = { showAddonIngredientsDialog.value = false }
        )
    }
}
