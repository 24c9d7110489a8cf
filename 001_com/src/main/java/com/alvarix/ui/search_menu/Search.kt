/*
 * Shows a restaurant's menu as a searchable list grouped by category, and lets the user open an
 * item's detail sheet or go to the basket. The menu categories and the restaurant arrive as JSON
 * route arguments, which Gson decodes into a state list. On each recomposition every category's
 * menus are filtered so that each space-separated word of the query appears in the menu name.
 * Tapping a row checks the restaurant's online_order flag and the stored order restaurant to pick
 * a closed dialog, a clear-cart prompt or the detail sheet. updateCheckout reads the cart count
 * and total from the cart DAO on IO and publishes them on Main; it runs on first composition and
 * after every sheet result or cart change, and those values drive a basket bar that shows only for
 * this restaurant's cart.
 */
package com.alvarix.ui.search_menu

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Menu
import com.alvarix.model.MenuItem
import com.alvarix.model.Restaurant
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.menu.addItemToCart
import com.alvarix.ui.menu.decrementQuantityOrRemove
import com.alvarix.ui.menu_detail.MenuDetailBottomSheet
import com.alvarix.ui.online_basket.CartClearDialog
import com.alvarix.ui.online_basket.RestaurantCloseDialog
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.format
import com.google.gson.Gson
import com.alvarix.ui.app_navigation.NavigationItem
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * list is JSON for a List<MenuItem>, where each MenuItem is a category with its own menu list, and
 * restaurant is JSON for a Restaurant. A null or empty argument decodes to null, and the screen
 * then works with an empty list. selectedType is used only as a path segment of the basket route.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun SearchScreen(
    navController: NavController,
    modifier: Modifier = Modifier,
    list: String?,
    restaurant: String?,
    selectedType: String?,
    baseViewModel: BaseViewModel = hiltViewModel()
) {
    var search by remember { mutableStateOf("") }
    val searchList = remember { mutableStateListOf<MenuItem>() }
    val menuSnapShotList = remember { mutableStateListOf<Menu>() }
    val filterList1 = remember { mutableStateListOf<Menu>() }
    // The preferences hold the order restaurant, which is the restaurant the cart currently
    // belongs to. Row clicks and the basket bar compare its id with restaurantDetails.id.
    val preferences = MyApp.ourInstance.myPreferences
    // Decoding runs on every recomposition and yields a new list each time, so the refill check
    // below compares lists by MenuItem equals, not by identity.
    val menu: List<MenuItem>? = if (!list.isNullOrEmpty()) {
        Gson().fromJson(list, object : TypeToken<List<MenuItem>>() {}.type)
    } else {
        null
    }
    val restaurantDetails: Restaurant? = if (!restaurant.isNullOrEmpty()) {
        Gson().fromJson(restaurant, object : TypeToken<Restaurant>() {}.type)
    } else {
        null
    }

    // A row click raises at most one of showRestaurantCloseDialog, showClearCartConfirmation and
    // showRestaurantSheet, and each dialog or sheet lowers its own flag on dismiss.
    var showRestaurantCloseDialog by remember { mutableStateOf(false) }
    var showClearCartConfirmation by remember { mutableStateOf(false) }
    var isEmptySearch by remember { mutableStateOf(false) }
    var selectedMenu by remember { mutableStateOf(Menu()) }
    var dialogTitle by remember { mutableStateOf("") }
    var dialogText by remember { mutableStateOf("") }
    var showRestaurantSheet by remember { mutableStateOf(false) }
    // addToCart is set by the clear-cart confirmation. The block near the end of the screen then
    // adds selectedMenu and resets the flag in its callback.
    var addToCart by remember { mutableStateOf(false) }
    var removeFromCart by remember { mutableStateOf(false) }
    var isLoading by remember { mutableStateOf(false) }
    // cartCount and cartTotal are written only by updateCheckout, and they decide whether the
    // basket bar shows and what it displays.
    var cartCount by remember { mutableIntStateOf(0) }
    var itemCount by remember { mutableIntStateOf(0) }
    var cartTotal by remember { mutableFloatStateOf(0f) }
    // The flag is written each time a sticky header is composed, so it holds the name of whichever
    // header was composed last.
    val currentHeaderState = remember { mutableStateOf<String?>(null) }
    // Refilled from the decoded JSON whenever it differs, so it always mirrors menu (rewriting it
    // on every recomposition would recompose without end).
    if (searchList.toList() != menu.orEmpty()) {
        searchList.clear()
        searchList.addAll(menu.orEmpty())
    }
    // skipPartiallyExpanded makes the detail sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current
    val listState = rememberLazyListState()
    val scope = rememberCoroutineScope()
    // remember evaluates this once, on first composition, so category keeps the first category
    // name even if searchList is refilled later.
    var category by remember {
        mutableStateOf(
            searchList.firstOrNull()?.category_name.toNonNullString()
        )
    }
    // The empty-state view reads the same per-word test that the list rows below use.
    isEmptySearch = searchList.flatMap { it.menu ?: emptyList() }.none { m ->
        search.split(" ").all { m.menu_name.toNonNullString().contains(it.trim(), ignoreCase = true) }
    }

    // Reads the cart summary off the main thread and publishes count and total on the main thread
    fun updateCheckout() {
        // The try wraps only the launch call. Exceptions thrown inside the launched block go to
        // the coroutine scope and do not reach this catch.
        try {
            scope.launch(Dispatchers.IO) {
                // The summary is fetched twice, once per field, so the count and the total come
                // from two separate reads.
                val items = MyApp.appDatabase?.cartDao()?.getCartSummary()!!.items
                val total = MyApp.appDatabase?.cartDao()?.getCartSummary()!!.total
                // The Compose state is written from a Main coroutine, so the basket bar updates on
                // the UI thread.
                scope.launch(Dispatchers.Main) {
                    cartCount = items
                    cartTotal = total
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    // The Unit key makes this run once when the screen enters composition, which loads the cart
    // summary before any user action.
    LaunchedEffect(Unit) {
        updateCheckout()
    }
    // The weighted inner column takes the remaining height for the search field and list, and the
    // basket bar, when shown, sits below it.
    Column(
        modifier = modifier
            .background(White)
    ) {
        Column(
            modifier = modifier
                .weight(1f)
                .padding(horizontal = 20.dp)
                .background(White)
        ) {
            HeaderViewWithCenterTitleAndBack(
                title = stringResource(R.string.search),
                textAlign = TextAlign.Start,
                onBackClick = {
                    navController.popBackStack()
                }
            )
            // Each keystroke replaces search, which recomposes the screen and reruns both the
            // empty-result test and the per-category filter.
            TextField(
                value = search,
                onValueChange = { search = it },
                modifier = modifier
                    .fillMaxWidth()
                    .height(50.dp)
                    .background(OffWhite, RoundedCornerShape(40.dp)),
                textStyle = TextStyle(
                    color = MateBlack,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = gilroyNormalFont
                ),
                placeholder = {
                    Text(
                        text = stringResource(R.string.search_food_in_sizzler_house) + " " +
                            if (!menu.isNullOrEmpty()) menu[0].restaurant_name.toNonNullString() else "",
                        modifier = modifier.alpha(0.5f),
                        color = MateBlack,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = gilroyNormalFont
                    )
                },
                leadingIcon = {
                    Icon(imageVector = Icons.Default.Search, contentDescription = null)
                },
                trailingIcon = {
                    if (search.isNotEmpty()) {
                        // The clear icon shows only while there is text. Clicking it sets search
                        // to "", which brings back the full list with its category headers.
                        Image(
                            painter = painterResource(id = R.drawable.ic_close),
                            contentDescription = null,
                            modifier = Modifier.clickable { search = "" }
                        )
                    }
                },
                singleLine = true,
                shape = RoundedCornerShape(40.dp),
                colors = TextFieldDefaults.colors(
                    focusedIndicatorColor = PrimaryColor,
                    unfocusedIndicatorColor = OffWhite
                )
            )
            MarginVertical(30)
            Box(modifier = modifier.weight(1f)) {
                // The empty state needs a non-empty query and no matching menu. The LazyColumn
                // below is still composed but has no rows, because headers are skipped while
                // searching and every filtered list is empty.
                if (search.toNonNullString() != "" && isEmptySearch) {
                    Box(modifier = modifier) {
                        Column {
                            Box(modifier = modifier.align(Alignment.CenterHorizontally)) {
                                Image(
                                    painter = painterResource(id = R.drawable.ic_shape),
                                    contentDescription = null,
                                    modifier = modifier.size(200.dp)
                                )
                                Image(
                                    painter = painterResource(id = R.drawable.ic_empty_restaurant),
                                    contentDescription = null,
                                    modifier = modifier.align(Alignment.BottomCenter)
                                )
                            }
                            CommonTextViewSize16(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .padding(top = 50.dp),
                                text = "Oops! nothing found",
                                fontSize = 18.sp,
                                fontWeight = FontWeight(500),
                                fontFamily = gilroySemiFont,
                                textAlign = TextAlign.Center
                            )
                            CommonTextViewSize16(
                                modifier = modifier
                                    .alpha(0.5f)
                                    .padding(10.dp),
                                text = "Try another search or explore our featured options.",
                                fontSize = 18.sp,
                                fontWeight = FontWeight(500),
                                fontFamily = gilroySemiFont,
                                textAlign = TextAlign.Center
                            )
                        }
                    }
                }
                LazyColumn(
                    modifier = modifier.background(White),
                    state = listState
                ) {
                    // Each category adds its header only when search is empty, then its rows.
                    // Header keys are the Int index and row keys are "menu_" strings, so the two
                    // kinds cannot clash, but row keys must be unique across all categories in
                    // this one LazyColumn.
                    searchList.forEachIndexed { index, item ->
                        if (search.isEmpty()) {
                            // The header sticks to the top while its category's rows scroll under
                            // it, and its White background hides the rows passing beneath.
                            stickyHeader(key = index, contentType = "sticky") {
                                currentHeaderState.value = item.category_name
                                Text(
                                    text = item.category_name.toNonNullString(),
                                    modifier = modifier
                                        .fillMaxWidth()
                                        .background(White)
                                        .padding(vertical = 10.dp),
                                    color = MateBlack,
                                    fontSize = 16.sp,
                                    fontFamily = gilroySemiFont
                                )
                            }
                        }
                        // This list is rewritten for each category inside the list builder and is
                        // the source of this category's filter, so after the loop it holds only
                        // the last category's menus.
                        menuSnapShotList.clear()
                        menuSnapShotList.addAll(item.menu ?: arrayListOf())
                        // Every word of the search has to occur in the menu name
                        val filterList = if (search.isNotEmpty()) {
                            // Splitting on single spaces gives empty words for repeated spaces,
                            // and an empty word is contained in every name. Example: "veg  pizza"
                            // becomes ["veg", "", "pizza"], which matches the same names as "veg
                            // pizza". Word order is ignored, so "pizza veg" matches "Veg Pizza"
                            // but not "Chicken Pizza".
                            val words = search.split(" ").map { it.trim().replace(" ", "") }
                            menuSnapShotList.filter { snapshotMenu ->
                                words.all {
                                    snapshotMenu.menu_name.toNonNullString()
                                        .contains(it.trim().replace(" ", ""), ignoreCase = true)
                                }
                            }
                        } else {
                            // With an empty search a category's menu list goes through unchanged.
                            // A null list is treated as empty.
                            item.menu.orEmpty()
                        }
                        filterList1.clear()
                        // Both branches above yield a non-null List, and a category with no
                        // matches adds no rows.
                        if (filterList!!.size > 0) {
                            filterList1.addAll(filterList)
                        }
                        // A row appears for each menu that passed the filter. Its key keeps item
                        // state tied to the menu id when the filter changes which rows are
                        // present.
                        items(filterList, key = { "menu_${it.id}" }) { searchMenu ->
                            Column(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .clickable {
                                        // selectedMenu is stored before the branch, so whichever
                                        // dialog or sheet opens next acts on this menu.
                                        selectedMenu = searchMenu
                                        val orderRestaurant = preferences.getOrderRestaurant()
                                        // The checks run in order: a restaurant with online_order
                                        // "no" shows the closed dialog, then a cart stored for a
                                        // different restaurant id asks to clear it, and otherwise
                                        // the detail sheet opens. Example: with a stored order
                                        // restaurant of id 5, a restaurant of id 7 and
                                        // online_order "yes", the clear-cart prompt shows.
                                        if (restaurantDetails?.online_order.equals("no", ignoreCase = true)) {
                                            showRestaurantCloseDialog = true
                                        } else if (orderRestaurant != null && orderRestaurant.id != restaurantDetails?.id) {
                                            showClearCartConfirmation = true
                                        } else {
                                            showRestaurantSheet = true
                                        }
                                    }
                                    .padding(vertical = 10.dp)
                            ) {
                                Text(
                                    text = searchMenu.menu_name.toNonNullString(),
                                    color = MateBlack,
                                    fontSize = 14.sp,
                                    fontFamily = gilroySemiFont
                                )
                                Text(
                                    text = searchMenu.menu_description.toNonNullString(),
                                    color = Grey,
                                    fontSize = 12.sp,
                                    fontFamily = gilroyNormalFont
                                )
                            }
                        }
                    }
                }
            }
        }
        // The bar needs items in the cart and a stored order restaurant. The next check hides it
        // when that restaurant is not the one on this screen.
        if (cartCount > 0 && preferences.getOrderRestaurant() != null) {
            if (preferences.getOrderRestaurant()!!.id == restaurantDetails!!.id) {
                // When online_order is "no" the bar turns Grey and its click is disabled. The same
                // test is repeated for the color and for enabled.
                Box(
                    modifier = modifier
                        .background(White)
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth()
                        .padding(horizontal = 30.dp, vertical = 20.dp)
                        .background(
                            if (!restaurantDetails.online_order.equals("no", ignoreCase = true)) PrimaryColor else Grey,
                            RoundedCornerShape(40.dp)
                        )
                        .clip(RoundedCornerShape(40.dp))
                        .clickable(enabled = !restaurantDetails.online_order.equals("no", ignoreCase = true)) {
                            // The basket route gets selectedType and this screen's route as extra
                            // path segments after the basket route name.
                            scope.launch {
                                navController.navigate(NavigationItem.ONLINE_ORDER_BASKET.route + "/$selectedType/" + NavigationItem.SEARCH.route)
                            }.invokeOnCompletion { }
                        }
                        .padding(horizontal = 20.dp)
                ) {
                    // Inside this bar cartCount is always above zero, so the badge container is
                    // White and shows the item count.
                    BadgedBox(
                        badge = {
                            Badge(
                                modifier = Modifier.padding(top = 4.dp, end = 4.dp),
                                containerColor = if (cartCount > 0) White else Color.Transparent
                            ) {
                                Text(text = cartCount.toString())
                            }
                        },
                        modifier = modifier.align(Alignment.CenterStart)
                    ) {
                        Icon(
                            painter = painterResource(id = R.drawable.icon_basket_black),
                            contentDescription = "",
                            modifier = modifier.size(25.dp, 25.dp),
                            tint = White
                        )
                    }
                    CommonTextViewSize16(
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(14.dp),
                        text = "View Basket",
                        fontSize = 18.sp,
                        color = White,
                        fontFamily = gilroySemiFont,
                        textAlign = TextAlign.Center
                    )
                    // The total comes from the last updateCheckout run, formatted and prefixed
                    // with the currency symbol from preferences.
                    CommonTextViewSize16(
                        modifier = modifier.align(Alignment.CenterEnd),
                        text = preferences.currencySymbol() + cartTotal.format(),
                        fontSize = 18.sp,
                        color = White,
                        fontFamily = gilroySemiFont
                    )
                }
            }
        }
    }
    // After the sheet's result, the restaurant is saved as the order restaurant when its id is
    // positive, which ties the cart to it. Later taps on this restaurant then skip the clear-cart
    // prompt, and updateCheckout refreshes the basket bar.
    if (showRestaurantSheet) {
        MenuDetailBottomSheet(
            isBottomSheetVisible = showRestaurantSheet,
            baseViewModel = baseViewModel,
            menuItemId = selectedMenu.id.toString(),
            menuName = selectedMenu.menu_name.toNonNullString(),
            menuDescription = selectedMenu.menu_description.toNonNullString(),
            isDineIn = false,
            sheetState = sheetState,
            navController = navController as? NavHostController,
            onDismiss = {
                showRestaurantSheet = false
            },
            onDismissResult = {
                if (restaurantDetails != null && restaurantDetails.id > 0) {
                    preferences.saveOrderRestaurant(restaurantDetails)
                }
                updateCheckout()
            }
        )
    }
    // While addToCart is true, addItemToCart runs on each composition with the selected menu. Its
    // callback saves this restaurant as the order restaurant when its id is positive, clears the
    // flag so the add does not run again, and refreshes the totals.
    if (addToCart) {
        addItemToCart(selectedMenu, MyApp.appdataBase()) { _ ->
            if (restaurantDetails != null && restaurantDetails.id > 0) {
                preferences.saveOrderRestaurant(restaurantDetails)
            }
            addToCart = false
            updateCheckout()
        }
    }
    if (removeFromCart) {
        // While removeFromCart is true, decrementQuantityOrRemove runs with the selected menu, and
        // its callback clears the flag and refreshes the totals.
        decrementQuantityOrRemove(selectedMenu, MyApp.appdataBase()) { _ ->
            removeFromCart = false
            updateCheckout()
        }
    }
    if (showRestaurantCloseDialog) {
        // The confirm action does nothing, so only dismiss closes this dialog.
        RestaurantCloseDialog(
            title = dialogTitle,
            onDismiss = { showRestaurantCloseDialog = false },
            onConfirm = {})
    }
    if (showClearCartConfirmation) {
        // Confirming empties the cart and forgets the stored order restaurant, then raises
        // addToCart. The selected menu then starts a new cart, and the add callback saves this
        // restaurant as its owner.
        CartClearDialog(
            message = dialogText,
            onDismiss = { showClearCartConfirmation = false },
            onConfirm = { _ ->
                scope.launch {
                    // Deleting before raising addToCart keeps the earlier restaurant's items out
                    // of the new cart, since the add block runs only after the flag changes.
                    MyApp.appdataBase().cartDao().deleteAllItems()
                    preferences.deleteOrderRestaurant()
                    showRestaurantSheet = false
                    addToCart = true
                }
            }
        )
    }
}
