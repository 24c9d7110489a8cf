/*
 * Shows a business's dine-in menu as a searchable list and starts adding a tapped item to the
 * basket through an add-on bottom sheet. On entry a LaunchedEffect asks the view model for the
 * menu, and the observed LiveData is handled during composition: it copies only dine-in items into
 * menuList and then turns off further handling. Each recomposition rebuilds filterList from the
 * search text. Item taps only set flags such as addToCart or showClearCartConfirmation, and blocks
 * further down act on them. The basket bar's count and total are read from the cart DAO and shown
 * only when the stored order restaurant matches restaurantId.
 */
package com.alvarix.ui.dinein_menu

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
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.DineInMenus
import com.alvarix.model.OrderItem
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.edit_dinein_product.AddonIngredientBottomSheet
import com.alvarix.ui.menu_detail.MenuDetailShimmer
import com.alvarix.ui.online_basket.CartClearDialog
import com.alvarix.ui.online_basket.RestaurantCloseDialog
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.utils.Status
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.format
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DineInMenuSearch(
    navController: NavHostController,
    modifier: Modifier = Modifier,
    restaurantId: String? = "",
    businessId: String? = "",
    baseViewModel: BaseViewModel = hiltViewModel()
) {
    // Bound to the text field, so each keystroke recomposes the screen and recomputes filterList.
    var search by remember { mutableStateOf("") }
    val preferences = MyApp.myPreferences
    var showRestaurantCloseDialog by remember { mutableStateOf(false) }
    var showClearCartConfirmation by remember { mutableStateOf(false) }
    // Holds the product last tapped or deleted; the add-on sheet and both order-item paths read
    // it.
    var selectedMenu by remember { mutableStateOf(DineInMenus()) }
    var dialogTitle by remember { mutableStateOf("") }
    var dialogText by remember { mutableStateOf("") }
    var showAddonIngredientsDialog by remember { mutableStateOf(false) }
    var addToCart by remember { mutableStateOf(false) }
    var removeFromCart by remember { mutableStateOf(false) }
    // cartCount and cartTotal mirror the database cart summary and are written only inside
    // updateCheckout on the main dispatcher.
    var cartCount by remember { mutableIntStateOf(0) }
    var cartTotal by remember { mutableFloatStateOf(0.0f) }
    // A snapshot list, so clearing or refilling it recomposes the LazyColumn; after a success it
    // holds only dine-in items.
    val menuList = remember { mutableStateListOf<DineInMenus>() }
    // Keeps the shimmer visible until a response has been handled; rememberSaveable keeps the
    // value across configuration changes.
    var isLoading by rememberSaveable { mutableStateOf(true) }
    val myPreferences = MyApp.myPreferences
    // Gates both the request and the response handling below; once set false after a success,
    // later emissions no longer touch menuList.
    var callMenuApi by remember { mutableStateOf(true) }
    var selectedOrderItem: OrderItem by remember { mutableStateOf(OrderItem()) }
    // skipPartiallyExpanded makes the add-on sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val lazyListState = rememberLazyListState()
    val scope = rememberCoroutineScope()

    // observeAsState yields null until the LiveData emits, so early frames fall into the else
    // branch of the status check.
    val dineInMenuResponse by baseViewModel.getDineInEposMenu.observeAsState()
    // A Unit key runs this once each time the screen enters composition.
    LaunchedEffect(key1 = Unit, block = {
        if (callMenuApi) {
            baseViewModel.getDineInEposMenu(businessId.toString(), null)
        }
    })
    when {
        callMenuApi -> {
            // This runs in the composition body, not in an effect, so it repeats on every
            // recomposition while callMenuApi is true.
            when (dineInMenuResponse?.status) {
                Status.LOADING -> {
                }
                Status.SUCCESS -> {
                    // The response is asserted non-null because its status was read; its data list
                    // may still be null, and orEmpty covers that.
                    val list = dineInMenuResponse!!.data
                    menuList.clear()
                    // Keeps only items flagged is_dinein; for example, 10 returned items with 3
                    // flagged leave 3 rows.
                    menuList.addAll(list.orEmpty().filter { it.is_dinein })
                    // Without this, each recomposition would clear and refill the list from the
                    // same response.
                    callMenuApi = false
                    isLoading = false
                }
                // An error empties the list and ends loading but leaves callMenuApi true, so a
                // later success emission would still fill the list.
                Status.ERROR -> {
                    menuList.clear()
                    isLoading = false
                }
                else -> {}
            }
        }
        else -> {}
    }

    // Every word of the search text has to appear in the menu name.
    val filterList = if (search.isNotEmpty()) {
        // Splits on single spaces; "chicken  wrap" gives ["chicken", "", "wrap"], and the empty
        // word is contained in every name, so it never excludes anything.
        val searchList = search.split(" ").map { it.trim().replace(" ", "") }
        filterList@ menuList.filter { item ->
            if (searchList.isEmpty()) return@filter true
            // Every word must occur somewhere in the name, ignoring case and order; "veg pizza"
            // matches "Pizza Veggie" but not "Margherita".
            searchList.all { q ->
                (item.name.toNonNullString().contains(q.trim().replace(" ", ""), ignoreCase = true))
            }
        }
    } else {
        // An empty search shows the whole dine-in list.
        menuList
    }

    // Reads the item count and the total on the IO dispatcher, then posts them to the main
    // dispatcher, where the Compose state is written; it is called on entry and after the add-on
    // sheet closes.
    fun updateCheckout() {
        try {
            scope.launch(Dispatchers.IO) {
                // Count and total come from two separate getCartSummary calls, not from one shared
                // result.
                val cartItems = MyApp.appDatabase?.cartDao()?.getCartSummary()!!.items
                val total = MyApp.appDatabase?.cartDao()?.getCartSummary()!!.total
                scope.launch(Dispatchers.Main) {
                    cartCount = cartItems
                    cartTotal = total
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    // Loads the basket bar values once when the screen appears, independently of the menu request.
    LaunchedEffect(key1 = Unit, block = {
        updateCheckout()
    })

    Column(
        modifier = modifier.background(white),
    ) {
        // Weight makes this column take the height left over, which keeps the basket bar pinned
        // below it.
        Column(
            modifier = modifier
                .weight(1f)
                .padding(horizontal = 20.dp)
                .background(white)
        ) {
            HeaderViewWithCenterTitleAndBack(
                title = stringResource(id = R.string.search),
                topPadding = 5.dp,
                onBackClick = {
                    navController.popBackStack()
                }
            )
            Column(modifier = modifier.weight(1f)) {
                // The shimmer replaces both the search field and the list until the first response
                // is handled.
                if (isLoading) {
                    MenuDetailShimmer()
                } else {
                    TextField(
                        value = search,
                        onValueChange = {
                            search = it
                        },
                        modifier = modifier
                            .fillMaxWidth()
                            .height(50.dp)
                            .background(offWhite, RoundedCornerShape(40.dp)),
                        textStyle = TextStyle(
                            color = mateBlack,
                            fontSize = 14.sp,
                            fontWeight = FontWeight(400),
                            fontFamily = gilroyNormalFont
                        ),
                        placeholder = {
                            Text(
                                text = "Search Menu",
                                modifier = modifier.alpha(0.5f),
                                color = mateBlack,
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
                                // Shown only while text is present; tapping it empties search,
                                // which restores the full list.
                                Image(
                                    painter = painterResource(id = R.drawable.ic_close),
                                    contentDescription = null,
                                    modifier = Modifier.clickable {
                                        search = ""
                                    }
                                )
                            }
                        },
                        singleLine = true,
                        shape = RoundedCornerShape(40.dp),
                        colors = TextFieldDefaults.colors(
                            focusedIndicatorColor = primaryColor,
                            unfocusedIndicatorColor = offWhite
                        )
                    )
                    MarginVertical(30)
                    LazyColumn(
                        modifier = modifier.background(white),
                        state = lazyListState
                    ) {
                        // Each item's hashCode is its key, and LazyColumn needs these keys to be
                        // distinct within filterList.
                        items(
                            filterList,
                            key = {
                                it.hashCode()
                            }
                        ) { item ->
                            RowProductRestaurantItem(
                                menuItem = item,
                                preferences = myPreferences,
                                onItemClickCallbackResult = { menuItem, _ ->
                                    selectedMenu = menuItem
                                    val orderRestaurant = myPreferences.getOrderRestaurant()
                                    if (orderRestaurant != null && orderRestaurant.id != restaurantId?.toIntOrNull()) {
                                        // A stored basket for another restaurant needs
                                        // confirmation first; with stored id 7, restaurantId "12"
                                        // asks and "7" adds directly. A null or non-numeric
                                        // restaurantId parses to null, which differs from any
                                        // stored id, so it also asks.
                                        showClearCartConfirmation = true
                                    } else {
                                        // Only sets the flag; the addToCart block below builds the
                                        // order item and opens the sheet.
                                        addToCart = true
                                    }
                                },
                                onDeleteCallback = {
                                    selectedMenu = item
                                    removeFromCart = true
                                })
                        }
                    }
                }
            }
        }
        // The bar needs a non-empty cart and a stored order restaurant whose id equals
        // restaurantId parsed as an Int.
        if (cartCount > 0 && preferences.getOrderRestaurant() != null) {
            if (restaurantId != null) {
                if (preferences.getOrderRestaurant()!!.id == restaurantId.toIntOrNull()) {
                    // One Box stacks the badge icon at the start, a full-width centred label and
                    // the total at the end.
                    Box(
                        modifier = modifier
                            .background(white)
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth()
                            .padding(horizontal = 30.dp, vertical = 20.dp)
                            .background(primaryColor, RoundedCornerShape(40.dp))
                            .clip(RoundedCornerShape(40.dp))
                            .clickable { }
                            .padding(horizontal = 20.dp)
                    ) {
                        BadgedBox(
                            badge = {
                                Badge(
                                    modifier = Modifier.padding(top = 4.dp, end = 4.dp),
                                    containerColor = if (cartCount > 0) white else Color.Transparent
                                ) {
                                    // Displays the count last read by updateCheckout, not a count
                                    // of the rows shown.
                                    Text(text = cartCount.toString())
                                }
                            },
                            modifier = modifier.align(Alignment.CenterStart)
                        ) {
                            Icon(
                                painter = painterResource(id = R.drawable.icon_basket_black),
                                contentDescription = "",
                                modifier = modifier.size(25.dp, 25.dp),
                                tint = white
                            )
                        }

                        CommonTextViewSize16(
                            modifier = modifier
                                .fillMaxWidth()
                                .padding(14.dp),
                            text = "View Basket",
                            fontSize = 18.sp,
                            fontColor = white,
                            fontFamily = gilroySemiFont,
                            textAlign = TextAlign.Center
                        )

                        CommonTextViewSize16(
                            modifier = modifier.align(Alignment.CenterEnd),
                            text = "${preferences.currencySymbol()}${cartTotal.format()}",
                            fontSize = 18.sp,
                            fontColor = white,
                            fontFamily = gilroySemiFont
                        )
                    }
                }
            }
        }
    }

    // The sheet edits selectedOrderItem for selectedMenu; a non-null result on dismiss is stored
    // in preferences, and the cart summary is read again.
    if (showAddonIngredientsDialog) {
        AddonIngredientBottomSheet(
            product = selectedMenu,
            orderItem =
            selectedOrderItem,
            businessId = businessId.toNonNullString(),
            sheetState = sheetState,
            onDismiss = { orderItem ->
                showAddonIngredientsDialog = false
                if (orderItem != null) myPreferences.addOrderItem(orderItem)
                updateCheckout()
            },
            onDismissResult = {},
        )
    }
    // The flag is consumed in a coroutine. It stays true until the launched block runs, and that
    // block starts the order item from the product, opens the sheet and clears the flag together.
    if (addToCart) {
        // With a Unit key the effect starts when addToCart turns true and leaves composition when
        // it turns false, so each new tap launches it again.
        LaunchedEffect(Unit) {
            withContext(Dispatchers.Main) {
                getOrderItemFromProduct(selectedMenu) { selectedOrderItem = it }
                showAddonIngredientsDialog = true
                addToCart = false
            }
        }
    }
    if (removeFromCart) {
    }
    if (showRestaurantCloseDialog) {
        RestaurantCloseDialog(
            title = dialogTitle,
            onDismissRequest = {
                showRestaurantCloseDialog = false
            },
            onConfirmation = { })
    }
    // Opened when the tapped item's restaurant differs from the stored one; dismissing only hides
    // it and leaves the cart as it is.
    if (showClearCartConfirmation) {
        CartClearDialog(
            title = dialogText,
            onDismissRequest = {
                showClearCartConfirmation = false
            },
            onConfirmation = {
                scope.launch {
                    // The other restaurant's basket is emptied before the item is started.
                    withContext(Dispatchers.IO) {
                        // Both removals run on IO, and withContext suspends until they finish
                        // before the next steps run on the scope's dispatcher.
                        myPreferences.deleteOrderRestaurant()
                        MyApp.appDatabase?.cartDao()?.nukeTable()
                    }
                    getOrderItemFromProduct(selectedMenu) { selectedOrderItem = it }
                    showAddonIngredientsDialog = true
                }
            })
    }
}
