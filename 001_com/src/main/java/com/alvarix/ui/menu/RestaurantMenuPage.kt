/*
 * Draws one restaurant's menu screen and keeps the local basket in step with it; two small
 * composables for category chips and an underlined category row sit alongside it. On first entry,
 * RestaurantMenuPage asks BaseViewModel for restaurant detail, menu categories and offers, then
 * works through its LiveData results with boolean flags that each success sets for the next step.
 * Restaurant detail leads to fetchTimeSlots and then validateRestaurantOpening, which decide the
 * delivery and pickup options; menu categories lead to processOffers, which builds the voucher
 * pager. Cart changes go through the Room cart DAO in the addItemToCart and
 * decrementQuantityOrRemove composables, and updateCheckout then re-reads the table to refresh the
 * basket badge and total. The orderRestaurant saved in preferences marks which restaurant owns the
 * basket, and every add checks it before anything is written.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alvarix.model.MenuItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.transparent_primary
import com.alvarix.ui.theme.white
import java.util.ArrayList
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.gilroyMediumBoldFont
import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Info
import androidx.compose.material.icons.filled.Warning
import androidx.compose.material.icons.filled.Search
import androidx.compose.material.icons.filled.Star
import android.net.Uri
import com.google.gson.Gson
import com.alvarix.ui.app_navigation.NavigationItem
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.AllOffers
import com.alvarix.model.Menu
import com.alvarix.model.Restaurant
import com.alvarix.model.RestaurantVoucher
import com.alvarix.model.TimeSlotResponse
import com.alvarix.ui.booking.TableBookingPage1
import com.alvarix.ui.business_information.BusinessInformationScreen
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.login.LoginFullScreen
import com.alvarix.ui.menu_detail.MenuDetailBottomSheet
import com.alvarix.ui.online_basket.CartClearDialog
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.online_basket.RestaurantCloseDialog
import com.alvarix.ui.online_basket.validateRestaurantOpeningAndClosing
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.White
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.currentDate
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.fadingEdge
import com.alvarix.utils.format
import com.alvarix.utils.formatDate
import com.alvarix.utils.noRippleClickable
import com.alvarix.utils.showCustomToast
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import com.alvarix.utils.Status
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.CartItem
import com.alvarix.utils.MyPreferences
import kotlinx.coroutines.CoroutineScope

/**
 * Lays out the category chips in one horizontal row. The chip whose position equals
 * selectedCategoryIndex is marked selected, and a tap passes onItemClick both that position and
 * the chip's name, so the caller can scroll by position and show or log the name.
 */
@Composable
fun ListOfCategroy(
    modifier: Modifier,
    listOfCategory: ArrayList<MenuItem>,
    selectedCategoryIndex: Int,
    onItemClick: (Int, String) -> Unit,
) {
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .background(white)
            .padding(16.dp),
    ) {
        // Items are keyed by position, not by category, so duplicate category names are allowed.
        // Inserting a category at the front, as the menu page does with "Recommended", shifts
        // every later chip's key by one.
        itemsIndexed(listOfCategory, key = { index, _ -> index }) { index, it ->
            MenuCategory(
                it,
                isSelected = selectedCategoryIndex == index,
                onItemClick = { name -> onItemClick(index, name) }
            )
        }
    }
}

/**
 * Draws one category pill. Selection only changes the colours: the selected pill gets a
 * transparent_primary fill with primaryColor border and text, and an unselected pill gets an
 * offWhite border matching its offWhite fill, so no edge shows, with grey text.
 */
@Composable
fun MenuCategory(
    itemViewState: MenuItem,
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    onItemClick: (String) -> Unit,
) {
    val bgColor: Color = if (isSelected) transparent_primary else offWhite
    val borderColor: Color = if (isSelected) primaryColor else offWhite
    val textColor: Color = if (isSelected) primaryColor else grey
    // The clip comes before the background so the fill follows the 40dp rounded corners, and the
    // border is drawn with the same shape so it lines up with the fill.
    Box(
        modifier = modifier
            .padding(4.dp)
            .clip(RoundedCornerShape(40.dp))
            .background(bgColor)
            .border(
                border = BorderStroke(1.dp, borderColor),
                shape = RoundedCornerShape(40.dp),
            )
            .clickable { onItemClick(itemViewState.category_name.toNonNullString()) },
    ) {
        // The caller's modifier is applied again to the text, so anything passed in affects both
        // the pill and its label. The 50dp minimum width keeps very short names from making a tiny
        // pill.
        CommonTextViewSize14(
            modifier =
            modifier.padding(horizontal = 10.dp, vertical = 8.dp).widthIn(min = 50.dp),
            text = itemViewState.category_name.toNonNullString(),
            textColor = textColor,
            fontWeight = FontWeight.W500,
            fontFamily = gilroyNormalFont,
            textAlign = TextAlign.Center
        )
    }
}

// The composable that draws one row of a restaurant menu: its category label with a line
// drawn behind it along the bottom edge.
@Composable
fun MenuRowItem(item: MenuItem, isSelected: Boolean = false) {

    // The underline is dark when the row is selected and light grey otherwise. Both colours come
    // from colour resources, so a theme change to those resources changes them here.
    val lineColor = if (isSelected) colorResource(id = R.color.black_1C1C1C)
    else colorResource(id = R.color.grey_D9D9D9)

    Column(verticalArrangement = Arrangement.Top) {

        Box(modifier = Modifier
            .drawBehind {

                // Draw line along the bottom edge
                val lineY = size.height - 2.sp.toPx()
                // The 6dp stroke is centred on lineY, so 3dp sits above it and 3dp below. With
                // lineY only 2sp above the bottom, part of the stroke can reach past the Box's
                // bottom edge, and drawBehind puts the line under the text.
                drawLine(
                    color = lineColor,
                    start = Offset(0f, lineY),
                    end = Offset(size.width, lineY),
                    strokeWidth = 6.dp.toPx()
                )

            }) {

            // The 5dp bottom padding leaves a gap between the text and the line drawn behind it.
            // The text stays Black whether or not the row is selected; only the line colour
            // changes.
            CommonTextViewSize16(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 5.dp),
                text = item.category_name.toNonNullString(),
                fontWeight = FontWeight(500),
                textColor = Black,
                fontFamily = gilroyMediumBoldFont)

        }
    }
}

/**
 * Hosts the whole menu screen. restaurantId is passed to each fetch and is also parsed as an
 * integer when the global favourites list is updated; the optional CartViewModel is only cleared
 * on entry. navController may be null, in which case the navigation buttons do nothing, except the
 * business-information dialog, which needs it.
 */
@OptIn(ExperimentalFoundationApi::class, ExperimentalMaterial3Api::class)
@Composable
fun RestaurantMenuPage(
    modifier: Modifier = Modifier,
    navController: NavHostController? = null,
    baseViewModel: BaseViewModel,
    restaurantId: String? = "",
    viewModel: CartViewModel? = hiltViewModel<CartViewModel>(),
) {

    // Preferences and the database come from the application singleton. appDatabase is nullable,
    // and every cart call below goes through ?., so with no database those reads and writes are
    // skipped and give empty results.
    val myPreferences = MyApp.ourInstance.myPreferences
    val appDatabase = MyApp.appdataBase()
    rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.loading_menu))

    // listOfCategory is the source for the chips, tabs, dropdown and list sections. allMenus is
    // its flattened copy, used to look up menu names for the offer texts.
    val listOfCategory = remember { mutableStateListOf<MenuItem>() }
    val menuList = remember { mutableStateListOf<Menu>() }
    val allMenus = remember { mutableStateListOf<Menu>() }

    // restaurant survives configuration changes and is replaced as a whole when the detail fetch
    // succeeds; its is_favourite flag is flipped in place on that same object by the favourite
    // actions.
    var restaurant by rememberSaveable { mutableStateOf(Restaurant()) }
    var selectedPosition by remember { mutableIntStateOf(0) }
    // selectOption is 0 for delivery and 1 for pickup, and is always set together with the
    // orderType string the routes carry.
    var selectOption by remember { mutableIntStateOf(0) }
    // menuIndex is the highlighted tab and dropdown entry. Tab and dropdown taps set it, and the
    // scroll observer resets it to 0 near the top of the list.
    var menuIndex by remember { mutableIntStateOf(0) }
    var errorMessage by remember { mutableStateOf("") }
    var showRestaurantSheet by remember { mutableStateOf(false) }
    var isLoyaltyAdded by remember { mutableStateOf(false) }
    var search by remember { mutableStateOf("") }
    var addToCart by remember { mutableStateOf(false) }
    var removeFromCart by remember { mutableStateOf(false) }
    var isDineIn by remember { mutableStateOf(false) }
    var showRestaurantCloseDialog by remember { mutableStateOf(false) }
    var showClearCartConfirmation by remember { mutableStateOf(false) }
    var updateItem by remember { mutableStateOf(false) }
    // The shimmer shows while this is true. It is cleared only when the time-slot fetch ends or
    // the restaurant-detail fetch fails, so a successful detail fetch keeps the shimmer until the
    // time slots answer.
    var isLoading by rememberSaveable { mutableStateOf(true) }
    var selectedOffer by remember { mutableStateOf<Any?>(null) }
    var showAllergenDialog by remember { mutableStateOf(false) }
    var isSearchActive by remember { mutableStateOf(false) }
    var checkFavResponse by remember { mutableStateOf(false) }
    var executeFavCall by remember { mutableStateOf(false) }

    var selectedMenu by remember { mutableStateOf(Menu()) }
    var dialogTitle by remember { mutableStateOf("") }
    var dialogText by remember { mutableStateOf("") }
    // cartCount and cartTotal are written only by updateCheckout; the basket bar appears only
    // while cartCount is above zero.
    var cartCount by remember { mutableIntStateOf(0) }
    var cartTotal by remember { mutableFloatStateOf(0f) }
    // processOffers is armed by a successful menu fetch, so offers are built only once allMenus
    // can resolve menu names.
    var processOffers by remember { mutableStateOf(false) }
    var isShowDropDown by remember { mutableStateOf(false) }
    var showProgress by remember { mutableStateOf(false) }

    val listState = rememberLazyListState()
    // skipPartiallyExpanded makes the item sheet open straight to its full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current

    // showLoginDialog appears when a logged-out user taps booking or favourite. isFavouriteClick
    // records which one it was: true means the login result should toggle the favourite, false
    // means it should open the booking sheet.
    var showLoginDialog by remember { mutableStateOf(false) }
    var isFavouriteClick by remember { mutableStateOf(false) }
    // isRecommendedAdded guards the "Recommended" insertion so it happens at most once while this
    // screen stays in composition.
    var isRecommendedAdded by remember { mutableStateOf(false) }

    val scope = rememberCoroutineScope()

    // This is a linear scan that returns the first menu with the id, or null if none matches. The
    // offer texts fall back to "Item" when it returns null or a menu without a name.
    fun findMenuItemById(menus: List<Menu>, id: Int): Menu? {
        return menus.firstOrNull { it.id == id }
    }

    // Recomputes the basket badge count and total from the stored cart
    fun updateCheckout() {
        // This runs on the IO dispatcher. With no basket owner saved, the badge is zeroed without
        // reading the table.
        scope.launch(Dispatchers.IO) {
            if (myPreferences.orderRestaurant == null) {
                cartCount = 0
                cartTotal = 0f
                return@launch
            }
            val cartItems = appDatabase?.cartDao()?.getAllCartItems().orEmpty()
            // For example, rows with quantity 2 and total 9.0 plus quantity 1 and total 4.5 give a
            // count of 3 and a total of 13.5. Totals are summed as Double and then narrowed to
            // Float.
            cartCount = cartItems.sumOf { it.quantity }
            cartTotal = cartItems.sumOf { it.total.toDouble() }.toFloat()
        }
    }

    // Featured menus are collected into a "Recommended" category shown first
    if (listOfCategory.isNotEmpty()) {
        // Rebuilt when the categories change (rewriting it on every recomposition would
        // recompose without end). Once "Recommended" sits at index 0, its menus come first in
        // allMenus, so findMenuItemById meets them before their own category's entries.
        val menus = listOfCategory.flatMap { it.menu ?: emptyList() }
        // After "Recommended" is inserted, the flattened list grows by the featured entries, so
        // this copy changes once more and then settles. For example, categories of 2 and 1 menus
        // with one featured menu give 3 entries first and 4 after the insertion.
        if (allMenus.toList() != menus) {
            allMenus.clear()
            allMenus.addAll(menus)
        }
        // Featured means a featured value of "yes" in any letter case. On later passes the
        // Recommended entries are counted too, but isRecommendedAdded stops a second section from
        // being built.
        val featuredMenus = allMenus.filter { it.featured.equals("yes", true) }
        if (featuredMenus.isNotEmpty() && !isRecommendedAdded) {
            isRecommendedAdded = true
            val recommended = MenuItem()
            // The section takes the first featured menu's id before the loop below rewrites it.
            recommended.id = featuredMenus[0].id
            recommended.category_name = "Recommended"
            recommended.menu = ArrayList()
            for (i in featuredMenus.indices) {
                // ids get a "-1" prefix so they stay unique next to the same menus in their own category
                val id = if (featuredMenus[i].id.toString().startsWith("-1"))
                    featuredMenus[i].id.toString()
                else
                    "-1" + featuredMenus[i].id
                // For example, id 42 becomes the string "-142" and then the int -142. An id whose
                // text already starts with "-1", such as -142, is kept as it is, so running this
                // again does not add a second prefix.
                featuredMenus[i].id = Integer.parseInt(id)
            }
            val menu = recommended.menu
            menu!!.addAll(featuredMenus)
            // Putting the section at index 0 makes it the first chip, tab and list section, and
            // the tab scroll arithmetic counts it like any other category.
            listOfCategory.add(0, recommended)
        }
    }

    // fetchTimeSlots is set by a successful restaurant-detail fetch. validateRestaurantOpening is
    // set only when the time slots come back with data, and it is checked together with
    // timeSlotResponse.
    var fetchTimeSlots by remember { mutableStateOf(false) }
    var validateRestaurantOpening by remember { mutableStateOf(false) }
    var enableDelivery by remember { mutableStateOf(false) }
    var enableCollection by remember { mutableStateOf(false) }
    // orderType holds "delivery", "pickup" or "not_selected" and is passed as a path segment in
    // the search and basket routes.
    var orderType by remember { mutableStateOf("not_selected") }
    // isOpenFirstTime lets the default choice of delivery, made when both options are open, happen
    // only on the first validation, so a later validation keeps whatever the user picked.
    var isOpenFirstTime by remember { mutableStateOf(true) }
    var timeSlotResponse by remember { mutableStateOf<TimeSlotResponse?>(null) }

    val allOffers by baseViewModel.allOffers.observeAsState()

    var showBookingSheet by remember { mutableStateOf(false) }
    var callDetails by remember { mutableStateOf(false) }
    var callRestaurantsDetail by remember { mutableStateOf(false) }
    var dialogBusinessInfo by remember { mutableStateOf(false) }

    val listOfCoupons = remember { mutableStateListOf<RestaurantVoucher>() }
    // The page count is read through a lambda, so the pager follows the coupon list as vouchers
    // are added or cleared.
    val pagerState = rememberPagerState(0, pageCount = { listOfCoupons.size })

    var offersData by remember { mutableStateOf<AllOffers?>(null) }
    var offset by remember { mutableIntStateOf(0) }
    // The screen height in dp sizes the empty spacer placed after the last category.
    val screenHeight = LocalConfiguration.current.screenHeightDp

    val someData = remember {
        derivedStateOf { listState.firstVisibleItemIndex }
    }

    // User fields come from the saved logged-in user, each turned into a non-null string. A guest
    // count that is missing or not numeric becomes 0.
    if (showBookingSheet) {
        TableBookingPage1(
            navController = navController,
            baseViewModel = baseViewModel,
            restaurantId = restaurant.id.toString(),
            restaurantName = restaurant.restaurant_name.toNonNullString(),
            firstname = myPreferences.loggedInUser?.first_name.toNonNullString(),
            username = myPreferences.loggedInUser?.username.toNonNullString(),
            mobileNumber = myPreferences.loggedInUser?.phone_number.toNonNullString(),
            guest = restaurant.no_of_guest.toNonNullString().toIntOrNull() ?: 0,
            onDismiss = {
                showBookingSheet = false
            }
        )
    }
    // The login result runs the action that asked for it. Dismissing the dialog clears
    // isFavouriteClick, so a later booking login does not toggle the favourite.
    if (showLoginDialog) {
        LoginFullScreen(
            onDialogResult = {
                if (isFavouriteClick) {
                    // The local flag is flipped first; the favourite call below then sends the new
                    // value.
                    restaurant.is_favourite = !restaurant.is_favourite
                    executeFavCall = true
                } else {
                    showBookingSheet = true
                }
            },
            onDismiss = {
                showLoginDialog = false
                isFavouriteClick = false
            },
        )
    }

    // The dialog dereferences navController with !!, so it needs a non-null navController whenever
    // the info button is tapped.
    if (dialogBusinessInfo)
        BusinessInformationScreen(
            navController = navController!!,
            restaurant = restaurant
        ) {
            dialogBusinessInfo = false
        }

    // The time-slot LiveData is observed only while this branch is composed, and the branch is
    // left once a final status arrives.
    if (fetchTimeSlots) {
        val timeSlots by baseViewModel.getTimeSlots.observeAsState()
        // The effect runs once each time this branch enters composition and asks for today's
        // slots, with the date formatted as yyyy-MM-dd.
        LaunchedEffect(true) {
            baseViewModel.getTimeSlots(
                restaurant.id.toString(),
                currentDate("yyyy-MM-dd")
            )
        }
        // LOADING leaves every flag alone and waits for the next value. Success, error and any
        // other status all clear fetchTimeSlots and isLoading, which ends the shimmer.
        if (timeSlots != null) {
            when (timeSlots?.status) {
                Status.LOADING -> {}
                Status.SUCCESS -> {
                    // A success with null data still ends loading but never starts validation, so
                    // delivery and pickup both stay disabled.
                    if (timeSlots?.data != null) {
                        timeSlotResponse = timeSlots?.data
                        validateRestaurantOpening = true
                    }
                    fetchTimeSlots = false
                    isLoading = false
                }

                Status.ERROR -> {
                    fetchTimeSlots = false
                    isLoading = false
                    Log.e("TAG", "RestaurantMenuPage: ${timeSlots?.message}")
                }

                else -> {
                    fetchTimeSlots = false
                    isLoading = false
                }
            }
        }
    }

    // The validator calls back with whether the restaurant is closed, its order type, and whether
    // delivery and collection are available.
    if (validateRestaurantOpening && timeSlotResponse != null) {
        validateRestaurantOpeningAndClosing(
            restaurant,
            timeSlotResponse!!
        ) { isClosed, order_type, delivery, collection ->
            if (!isClosed && order_type.toNonNullString() != "") {
                if (order_type.toNonNullString() == "") {
                    enableDelivery = false
                    enableCollection = false
                } else {
                    enableDelivery = delivery
                    enableCollection = collection
                    // Delivery only selects delivery (option 0).
                    if (enableDelivery && !enableCollection) {
                        selectOption = 0
                        orderType = "delivery"
                    } else if (!enableCollection || enableDelivery) {
                        if (isOpenFirstTime) {
                            selectOption = 0
                            orderType = "delivery"
                            isOpenFirstTime = false
                        }
                    } else {
                        // Only collection is open, so pickup (option 1) is selected, as with
                        // delivery false and collection true.
                        selectOption = 1
                        orderType = "pickup"
                    }
                }
            } else {
                // A closed restaurant or an empty order type disables both options; tapping either
                // then opens the closed-restaurant dialog.
                enableDelivery = false
                enableCollection = false
                orderType = "not_selected"
            }
            // Clearing the flag makes validation run once per time-slot result instead of on every
            // recomposition.
            validateRestaurantOpening = false
        }
    }

    // Keyed on listState, the collector lives as long as the list state does, and
    // distinctUntilChanged skips repeated indices.
    LaunchedEffect(listState) {
        // The flow only reads (its snapshot is read-only); the offset is written in collect.
        snapshotFlow { listState.firstVisibleItemIndex }.distinctUntilChanged().collect {
            offset = it
            // Indices 0 to 2 are the header, the sticky toolbar and the offers pager, so while any
            // of them is the first visible item the first tab is highlighted.
            if (it < 3) menuIndex = 0
        }
    }

    // The contact phone is turned into text with toString rather than toNonNullString.
    if (showAllergenDialog) {
        AllergenInfoDialog(
            onBackPress = { showAllergenDialog = false },
            phoneNumber = restaurant.contact_phone.toString(),
            message = restaurant.allergy_message.toNonNullString()
        )
    }


    // The dialog's message is dialogTitle, which callers set to the restaurant name before showing
    // it; onFutureOrder does nothing here.
    if (showRestaurantCloseDialog) {
        RestaurantCloseDialog(
            message = dialogTitle,
            onBackPress = { showRestaurantCloseDialog = false },
            onFutureOrder = { },
        )
    }

    // dialogText carries the name of the restaurant that currently owns the basket.
    if (showClearCartConfirmation) {
        CartClearDialog(
            message = dialogText,
            onBackPress = { showClearCartConfirmation = false },
            onConfirmAction = {
                scope.launch {
                    // The cart table is wiped off the main thread, and the rest of the block
                    // resumes on the scope's own dispatcher before any state flags are set.
                    withContext(Dispatchers.IO) {
                        appDatabase?.cartDao()?.nukeTable()
                    }
                    // If a menu was already picked (non-zero id), the pending add resumes as in an
                    // empty basket (an item with add-ons or sizes opens its sheet); otherwise the item sheet opens.
                    if (myPreferences.orderRestaurant != null && selectedMenu.id != 0 &&
                        !selectedMenu.addsThroughSheet()) {
                        addToCart = true
                    } else {
                        showRestaurantSheet = true
                    }
                }
            },
        )
    }

    // This empty Box only paints the full-size OffWhite background; the screen content is drawn
    // after it.
    Box(modifier = modifier.fillMaxSize().background(OffWhite)) {}

    // These three LiveData values drive the loading chain. callApi says whether this entry should
    // start the fetches.
    val menuCategory by baseViewModel.menuCategory.observeAsState()
    val fetchRestaurantDetail by baseViewModel.fetchRestaurantDetail.observeAsState(null)
    val callApi by baseViewModel.executeFirstTimeCall.observeAsState(false)

    // Unit keys the effect, so it runs once per entry into composition. The fetches start only
    // when the view model's first-call flag is set, and setFirstTimeCall(false) stops a later
    // entry from refetching. Both result handlers are armed either way, so LiveData values already
    // loaded are processed again.
    LaunchedEffect(Unit) {
        if (callApi) {
            baseViewModel.fetchRestaurantDetailApi(
                restaurantId.toNonNullString(),
                myPreferences.loggedInUser?.id.toString(),
                myPreferences.currentPostcode?.latitude!!.toString(),
                myPreferences.currentPostcode?.longitude!!.toString()
            )
            baseViewModel.callRestaurantMenuDetails(restaurantId.toNonNullString())
            baseViewModel.callGetAllOffer(restaurantId.toNonNullString())
            baseViewModel.setFirstTimeCall(false)
        }
        callRestaurantsDetail = true
        callDetails = true
        // The cart view model is told to clear its data on entry; with a null view model the call
        // is skipped.
        viewModel?.clearAllData()
    }

    // A successful detail fetch replaces the restaurant, may add the loyalty voucher, starts the
    // time-slot fetch and refreshes the basket. An error only ends loading.
    if (callRestaurantsDetail) {
        when (fetchRestaurantDetail?.status) {
            Status.SUCCESS -> {
                // A SUCCESS status must carry data, because of the !!.
                restaurant = fetchRestaurantDetail?.data!!
                // The loyalty voucher goes to position 0 when the restaurant's reward option is
                // "yes" in any case, and isLoyaltyAdded keeps it from being added twice.
                if (restaurant.reward_option.equals("yes", true) && !isLoyaltyAdded) {
                    isLoyaltyAdded = true
                    listOfCoupons.add(
                        0,
                        RestaurantVoucher(
                            code = "",
                            description = "Earn loyalty points on your order",
                            title = "Earn loyalty points"
                        )
                    )
                }
                fetchTimeSlots = true
                updateCheckout()
                callRestaurantsDetail = false
            }

            // After an error no time slots are fetched, so the delivery and pickup options stay
            // disabled and the shimmer is removed.
            Status.ERROR -> {
                isLoading = false
                callRestaurantsDetail = false
            }

            else -> {}
        }
    }

    // Builds the voucher pager from today's offers. It waits for SUCCESS or ERROR, and either one
    // clears processOffers so the work runs once per menu load.
    if (processOffers) {
        when (allOffers?.status) {
            Status.SUCCESS -> {
                // The list is cleared before rebuilding so that processing again does not
                // duplicate vouchers. The loyalty voucher is re-added only if isLoyaltyAdded is
                // still false.
                listOfCoupons.clear()
                if (allOffers!!.data != null) {
                    offersData = allOffers!!.data
                    try {
                        // The day name comes from the device's default locale, so a day-based
                        // offer matches only when its day text equals that name, ignoring case.
                        val dayFormat: DateFormat = SimpleDateFormat("EEEE")
                        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val now = Date()
                        val dayName = dayFormat.format(now)
                        // Formatting and parsing again moves today to midnight, so the range
                        // checks below include both end dates. An offer whose from and to dates
                        // are both today is neither after nor before and is kept.
                        val todayDate: Date? = dateFormat.parse(dateFormat.format(now))
                        if (restaurant.reward_option.equals("yes", true) && !isLoyaltyAdded) {
                            isLoyaltyAdded = true
                            listOfCoupons.add(
                                0,
                                RestaurantVoucher(
                                    code = "",
                                    description = "Earn loyalty points on your order",
                                    title = "Earn loyalty points"
                                )
                            )
                        }
                        // The referral voucher is added only when a referral is saved with
                        // referral_option "yes" in any case, and it shows the invite amount as
                        // reward points.
                        if (myPreferences.savedReferral != null) {
                            if (myPreferences.savedReferral?.referral_option.equals("yes", true)) {
                                val text =
                                    "Receive ${myPreferences.savedReferral?.invite_amount} reward points when you recommend a friend and they place an order with us"
                                listOfCoupons.add(
                                    RestaurantVoucher(
                                        code = "",
                                        description = text,
                                        title = "Recommend a friend"
                                    )
                                )
                            }
                        }
                        // Vouchers are added in this order: loyalty, referral, day offers, day
                        // product offers, day price offers, dated offers, product offers, price
                        // offers. Each day-based kind keeps only active offers for today's
                        // weekday.
                        if (offersData!!.day_offers != null) {
                            for (dayOffer in offersData!!.day_offers!!) {
                                if (!dayName.equals(dayOffer.day, true)) {
                                    continue
                                }
                                if (!dayOffer.status) {
                                    continue
                                }
                                val title = StringBuilder()
                                val description = StringBuilder()
                                // A discount_type of "1" makes a percentage title, for example
                                // discount 10 giving "10% OFF ". Any other type gives "Flat ", the
                                // currency symbol, the amount and " OFF".
                                if (dayOffer.discount_type.equals("1", true)) {
                                    title.append(dayOffer.discount)
                                    title.append("%")
                                    title.append(" OFF ")
                                } else {
                                    title.append("Flat ")
                                    title.append(currencySymbol(myPreferences))
                                    title.append(dayOffer.discount)
                                    title.append(" OFF")
                                }
                                description.append(currencySymbol(myPreferences))
                                description.append(dayOffer.discount)
                                description.append(" OFF on your next purchase, ")
                                description.append("Offer applicable on minimum purchase of ")
                                description.append(currencySymbol(myPreferences))
                                description.append(dayOffer.min_amount.format())
                                // The order-type flags are appended in a fixed order, delivery,
                                // then pickup, then dine-in. For example, delivery and pickup both
                                // set add " and delivery orders and pickup orders".
                                if (dayOffer.delivery_type) {
                                    description.append(" and delivery orders")
                                }
                                if (dayOffer.pickup_type) {
                                    description.append(" and pickup orders")
                                }
                                if (dayOffer.dinein_type) {
                                    description.append(" and dine-in orders")
                                }
                                listOfCoupons.add(
                                    RestaurantVoucher(
                                        code = "",
                                        description = description.toString(),
                                        title = title.toString()
                                    )
                                )
                            }
                        }
                        // Day product offers give free units of a menu item once a quantity is
                        // bought. For example, offer_qty 1 and product_qty 2 read "Get 1 FREE"
                        // plus the name, and "minimum purchase of 2" plus the name.
                        if (offersData!!.day_product_offers != null) {
                            for (dayProductOffer in offersData!!.day_product_offers!!) {
                                if (!dayName.equals(dayProductOffer.day, true)) {
                                    continue
                                }
                                if (!dayProductOffer.status) {
                                    continue
                                }
                                val title = StringBuilder()
                                val description = StringBuilder()
                                title.append("Get ").append(dayProductOffer.offer_qty).append(" FREE ")
                                // The name lookup searches allMenus, so it can only succeed after
                                // the categories have loaded; an unknown id or an unnamed menu
                                // gives "Item".
                                title.append(
                                    if (findMenuItemById(allMenus, dayProductOffer.menu_id)?.menu_name != null)
                                        findMenuItemById(allMenus, dayProductOffer.menu_id)?.menu_name
                                    else "Item"
                                )
                                description.append("Offer applicable on minimum purchase of ")
                                description.append(dayProductOffer.product_qty)
                                description.append(" ")
                                description.append(
                                    if (findMenuItemById(allMenus, dayProductOffer.menu_id)?.menu_name != null)
                                        findMenuItemById(allMenus, dayProductOffer.menu_id)?.menu_name
                                    else "Item"
                                )
                                if (dayProductOffer.delivery_type) {
                                    description.append(" and delivery orders")
                                }
                                if (dayProductOffer.pickup_type) {
                                    description.append(" and pickup orders")
                                }
                                if (dayProductOffer.dinein_type) {
                                    description.append(" and dine-in orders")
                                }
                                listOfCoupons.add(
                                    RestaurantVoucher(
                                        code = "",
                                        description = description.toString(),
                                        title = title.toString()
                                    )
                                )
                            }
                        }
                        // Day price offers name the free item the same way, but the minimum is a
                        // purchase amount shown with the currency symbol instead of a quantity.
                        if (offersData!!.day_price_offers != null) {
                            for (dayPriceOffer in offersData!!.day_price_offers!!) {
                                if (!dayName.equals(dayPriceOffer.day, true)) {
                                    continue
                                }
                                if (!dayPriceOffer.status) {
                                    continue
                                }
                                val title = StringBuilder()
                                val description = StringBuilder()
                                title.append("Get ").append(dayPriceOffer.offer_qty).append(" FREE ")
                                title.append(
                                    if (findMenuItemById(allMenus, dayPriceOffer.menu_id)?.menu_name != null)
                                        findMenuItemById(allMenus, dayPriceOffer.menu_id)?.menu_name
                                    else "Item"
                                )
                                description.append("Offer applicable on minimum purchase of ")
                                description.append(currencySymbol(myPreferences))
                                description.append(dayPriceOffer.purchase_price.format())
                                if (dayPriceOffer.delivery_type) {
                                    description.append(" and delivery orders")
                                }
                                if (dayPriceOffer.pickup_type) {
                                    description.append(" and pickup orders")
                                }
                                if (dayPriceOffer.dinein_type) {
                                    description.append(" and dine-in orders")
                                }
                                listOfCoupons.add(
                                    RestaurantVoucher(
                                        code = "",
                                        description = description.toString(),
                                        title = title.toString()
                                    )
                                )
                            }
                        }
                        // Dated offers are skipped outside their from–to range. If either date
                        // fails to parse, the range check is skipped and the offer is kept.
                        if (offersData!!.offers != null) {
                            for (offer in offersData!!.offers!!) {
                                try {
                                    val offerFrom = dateFormat.parse(offer.offer_from)
                                    val offerTo = dateFormat.parse(offer.offer_to)
                                    if (todayDate!!.after(offerTo) || todayDate.before(offerFrom)) {
                                        continue
                                    }
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                                val title = StringBuilder()
                                val description = StringBuilder()
                                // The first-user voucher needs the offer's first_user to be "y", a
                                // logged-in user, and that user's first_user to be "yes", all
                                // ignoring case.
                                if (offer.first_user.equals("y", true) && myPreferences.loggedInUser != null) {
                                    if (myPreferences.loggedInUser?.first_user != null) {
                                        if (myPreferences.loggedInUser?.first_user.equals("yes", true)) {
                                            title.append("FLAT ")
                                            // "#.##" keeps at most two decimals and drops trailing
                                            // zeros, so 12.5 prints "12.5" and 10.0 prints "10".
                                            title.append(DecimalFormat("#.##").format(offer.free_percentage))
                                            title.append("%")
                                            title.append(" OFF ")
                                            description.append("Get ")
                                            description.append(DecimalFormat("#.##").format(offer.free_percentage))
                                            description.append("%")
                                            description.append(" OFF ")
                                            description.append(" on your next purchase. ")
                                            description.append("Offer applicable on minimum purchase of ")
                                            description.append(currencySymbol(myPreferences))
                                            description.append(offer.free_price.format())
                                            // On these dated offers the delivery and pickup flags
                                            // are strings turned into booleans with toBoolean, so
                                            // only "true" in any case counts; dine-in is already a
                                            // boolean.
                                            if (offer.delivery_type.toBoolean()) {
                                                description.append(" and delivery orders")
                                            }
                                            if (offer.pickup_type.toBoolean()) {
                                                description.append(" and pickup orders")
                                            }
                                            if (offer.dinein_type) {
                                                description.append(" and dine-in orders")
                                            }
                                            description.append(" and for first user only")
                                            description.append(" and Valid till ")
                                            description.append(offer.offer_to.formatDate("dd-MM-yyyy"))
                                            listOfCoupons.add(
                                                RestaurantVoucher(
                                                    code = "",
                                                    description = description.toString(),
                                                    title = title.toString()
                                                )
                                            )
                                        }
                                    }
                                }
                                // A normal voucher is added when the offer's normal field is "y"
                                // in any case, using the normal percentage and the normal minimum
                                // price.
                                if (offer.normal.equals("y", true)) {
                                    title.append("FLAT ")
                                        .append(DecimalFormat("#.##").format(offer.normal_percentage))
                                        .append("%").append(" OFF ")
                                    description.append("Get ")
                                    description.append(DecimalFormat("#.##").format(offer.normal_percentage))
                                    description.append("%")
                                    description.append(" OFF ")
                                    description.append(" on your next purchase. ")
                                    description.append("Offer applicable on minimum purchase of ")
                                    description.append(currencySymbol(myPreferences))
                                    description.append(offer.normal_price.format())
                                    if (offer.delivery_type.toBoolean()) {
                                        description.append(" and delivery orders")
                                    }
                                    if (offer.pickup_type.toBoolean()) {
                                        description.append(" and pickup orders")
                                    }
                                    if (offer.dinein_type) {
                                        description.append(" and dine-in orders")
                                    }
                                    description.append(" and Valid till ")
                                        .append(offer.offer_to.formatDate("dd-MM-yyyy"))
                                    listOfCoupons.add(
                                        RestaurantVoucher(
                                            code = "",
                                            description = description.toString(),
                                            title = title.toString()
                                        )
                                    )
                                }
                            }
                        }
                        // Product offers name the free item by offer_id in the title and the item
                        // to buy by menu_id in the description. The status check runs only after
                        // the date check has passed.
                        if (offersData!!.product_offers != null) {
                            for (offer in offersData!!.product_offers!!) {
                                try {
                                    val offerFrom = dateFormat.parse(offer.offer_from)
                                    val offerTo = dateFormat.parse(offer.offer_to)
                                    if (todayDate!!.after(offerTo) || todayDate.before(offerFrom)) {
                                        continue
                                    }
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                                if (!offer.status) {
                                    continue
                                }
                                val title = StringBuilder()
                                val description = StringBuilder()
                                title.append("Get ").append(offer.offer_qty).append(" FREE ")
                                title.append(
                                    if (findMenuItemById(allMenus, offer.offer_id)?.menu_name != null)
                                        findMenuItemById(allMenus, offer.offer_id)?.menu_name
                                    else "Item"
                                )
                                description.append("Offer applicable on minimum purchase of ")
                                description.append(offer.product_qty)
                                description.append(" ")
                                description.append(
                                    if (findMenuItemById(allMenus, offer.menu_id)?.menu_name != null)
                                        findMenuItemById(allMenus, offer.menu_id)?.menu_name
                                    else "Item"
                                )
                                if (offer.delivery_type) {
                                    description.append(" and delivery orders")
                                }
                                if (offer.pickup_type) {
                                    description.append(" and pickup orders")
                                }
                                if (offer.dinein_type) {
                                    description.append(" and dine-in orders")
                                }
                                description.append(" offer ends " + offer.offer_to.formatDate("dd-MM-yyyy"))
                                listOfCoupons.add(
                                    RestaurantVoucher(
                                        code = "",
                                        description = description.toString(),
                                        title = title.toString()
                                    )
                                )
                            }
                        }
                        // Price offers check the end date and then the start date separately, then
                        // skip inactive offers, with the same outcome as the combined check above.
                        if (offersData!!.price_offers != null) {
                            for (offer in offersData!!.price_offers!!) {
                                try {
                                    val offerFrom = dateFormat.parse(offer.offer_from)
                                    val offerTo = dateFormat.parse(offer.offer_to)
                                    if (todayDate!!.after(offerTo)) {
                                        continue
                                    }
                                    if (todayDate.before(offerFrom)) {
                                        continue
                                    }
                                } catch (e: ParseException) {
                                    e.printStackTrace()
                                }
                                if (!offer.status) {
                                    continue
                                }
                                val title = StringBuilder()
                                val description = StringBuilder()
                                title.append("Get ").append(offer.offer_qty).append(" FREE ")
                                title.append(
                                    if (findMenuItemById(allMenus, offer.offer_id)?.menu_name != null)
                                        findMenuItemById(allMenus, offer.offer_id)?.menu_name
                                    else "Item"
                                )
                                description.append("Offer applicable on minimum purchase of ")
                                description.append(currencySymbol(myPreferences))
                                description.append(offer.purchase_price.format())
                                if (offer.delivery_type) {
                                    description.append(" and delivery orders")
                                }
                                if (offer.pickup_type) {
                                    description.append(" and pickup orders")
                                }
                                if (offer.dinein_type) {
                                    description.append(" and dine-in orders")
                                }
                                // The end date is appended through the formatDate helper with the
                                // dd-MM-yyyy pattern.
                                description.append(" offer ends " + offer.offer_to.formatDate("dd-MM-yyyy"))
                                listOfCoupons.add(
                                    RestaurantVoucher(
                                        code = "",
                                        description = description.toString(),
                                        title = title.toString()
                                    )
                                )
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
                processOffers = false
            }

            Status.ERROR -> {
                processOffers = false
            }

            else -> {}
        }
    }

    // Handles the menu result only while callDetails is armed. Success replaces the categories and
    // starts offer processing; an error shows its message as a toast.
    if (callDetails) {
        when (menuCategory?.status) {
            Status.SUCCESS -> {
                val list = menuCategory!!.data
                listOfCategory.clear()
                // Null data gives an empty list. With no categories, the Recommended step, the
                // order-option row, the tabs and the dropdown are all skipped.
                listOfCategory.addAll(list ?: ArrayList())
                callDetails = false
                processOffers = true
            }

            Status.ERROR -> {
                context.showCustomToast(menuCategory?.message.toNonNullString())
                callDetails = false
            }

            else -> {}
        }
    }

    val favouriteRestaurant by baseViewModel.favouriteRestaurant.observeAsState(null)

    // This runs during composition: it calls the favourite API once with the current flag, then
    // flips the flags so the next recomposition only watches for the response.
    if (executeFavCall) {
        val map = hashMapOf<String, String>()
        map["restaurant_id"] = restaurant.id.toString()
        map["customer_id"] = myPreferences.loggedInUser?.id.toString()
        // The flag is sent as "1" when the restaurant is now a favourite and "0" otherwise.
        map["is_favourite"] = if (restaurant.is_favourite) "1" else "0"
        baseViewModel.callFavouriteActionApi(map)
        executeFavCall = false
        checkFavResponse = true
    }

    // A null response is ignored. LOADING only shows the progress overlay, and success or error
    // hide it and stop watching.
    if (checkFavResponse && favouriteRestaurant != null) {
        when (favouriteRestaurant?.status) {
            Status.LOADING -> {
                showProgress = true
            }

            Status.SUCCESS -> {
                val favourite = favouriteRestaurant?.data!!
                try {
                    // The app-wide favourites list is synced with the server's answer: an id
                    // already listed is removed when the answer says not favourite, and an id not
                    // listed is added when it says favourite. A null or non-numeric restaurantId
                    // throws while parsing, and the catch swallows it.
                    if (MyApp.ourInstance.listOfAllFavRestaurants!!.size > 0 &&
                        MyApp.ourInstance.listOfAllFavRestaurants!!.contains(Integer.parseInt(restaurantId))
                    ) {
                        if (!favourite.is_favourite) {
                            MyApp.ourInstance.listOfAllFavRestaurants!!.remove(Integer.parseInt(restaurantId))
                        }
                    } else if (favourite.is_favourite) {
                        MyApp.ourInstance.listOfAllFavRestaurants!!.add(Integer.parseInt(restaurantId))
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                checkFavResponse = false
                showProgress = false
            }

            Status.ERROR -> {
                context.showCustomToast(favouriteRestaurant?.message.toNonNullString())
                showProgress = false
                checkFavResponse = false
            }

            else -> {}
        }
    }

    // The shimmer replaces the whole content while isLoading holds; dialogs and sheets composed
    // outside this branch can still show over it.
    if (isLoading) {
        RestaurantMenuShimmer()
    } else {
        Box(modifier = modifier.fillMaxSize()) {
            Column(modifier = modifier.fillMaxSize()) {
                // Items are laid out as Header at 0, StickyToolbar at 1 and Offers at 2, then one
                // title item plus the menu rows for each category, and a bottom spacer. The tab
                // scroll arithmetic depends on this order.
                LazyColumn(state = listState) {
                    item(key = "Header") {
                        Column(
                            modifier = modifier
                                .fillMaxWidth()
                                .background(White)
                                .padding(16.dp)
                        ) {
                            Text(
                                text = restaurant.restaurant_name.toNonNullString(),
                                fontFamily = GilroySemiFont,
                                fontSize = 22.sp,
                                color = MateBlack
                            )
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                IconButton(onClick = { dialogBusinessInfo = true }) {
                                    Icon(Icons.Default.Info, contentDescription = "Info")
                                }
                                IconButton(onClick = { showAllergenDialog = true }) {
                                    Icon(Icons.Default.Warning, contentDescription = "Allergy")
                                }
                                IconButton(onClick = {
                                    if (myPreferences.loggedInUser != null) {
                                        showBookingSheet = true
                                    } else {
                                        isFavouriteClick = false
                                        showLoginDialog = true
                                    }
                                }) {
                                    Icon(Icons.Default.DateRange, contentDescription = "Book table")
                                }
                                IconButton(onClick = {
                                    navController?.navigate(NavigationItem.ReviewScreen.route + "/" + Uri.encode(Gson().toJson(restaurant)))
                                }) {
                                    Icon(Icons.Default.Star, contentDescription = "Reviews")
                                }
                            }
                            // The delivery and pickup choices appear only after categories have
                            // loaded.
                            if (listOfCategory.isNotEmpty()) {
                                Row {
                                    listOf("delivery", "pickup").forEachIndexed { optionIndex, option ->
                                        val enabled = if (optionIndex == 0) enableDelivery else enableCollection
                                        Text(
                                            text = option,
                                            modifier = modifier
                                                .padding(8.dp)
                                                .clickable {
                                                    // An enabled option sets both the index and the
                                                    // orderType string. A disabled one opens the
                                                    // closed-restaurant dialog titled with the
                                                    // restaurant name.
                                                    if (enabled) {
                                                        selectOption = optionIndex
                                                        orderType = option
                                                    } else {
                                                        dialogTitle = restaurant.restaurant_name.toNonNullString()
                                                        dialogText = option
                                                        showRestaurantCloseDialog = true
                                                    }
                                                },
                                            color = if (selectOption == optionIndex) Black else Grey
                                        )
                                    }
                                }
                            }
                        }
                    }
                    // The toolbar stays pinned at the top while the list scrolls under it.
                    stickyHeader(key = "StickyToolbar", contentType = "StickyToolbar") {
                        Row(
                            modifier = modifier
                                .fillMaxWidth()
                                .background(White)
                                .padding(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            IconButton(onClick = { navController?.popBackStack() }) {
                                Icon(Icons.Default.ArrowBack, contentDescription = "Back")
                            }
                            Text(
                                text = if (listState.firstVisibleItemIndex > 0) restaurant.restaurant_name.toNonNullString() else "",
                                modifier = Modifier.weight(1f),
                                fontFamily = GilroySemiFont,
                                color = MateBlack
                            )
                            // A logged-in user toggles the favourite directly. Otherwise login is
                            // requested with isFavouriteClick set, so a successful login performs
                            // the toggle.
                            IconButton(onClick = {
                                if (myPreferences.loggedInUser != null) {
                                    restaurant.is_favourite = !restaurant.is_favourite
                                    executeFavCall = true
                                } else {
                                    isFavouriteClick = true
                                    showLoginDialog = true
                                }
                            }) {
                                Icon(
                                    if (restaurant.is_favourite) Icons.Default.Favorite else Icons.Default.FavoriteBorder,
                                    contentDescription = "Favourite"
                                )
                            }
                            // Search opens the SEARCH route with the categories, the restaurant and the
                            // order type (RestaurantMenuPageStickyContent / SearchNavigationAction).
                            IconButton(onClick = {
                                navController?.navigate(
                                    NavigationItem.SEARCH.route + "/" + Uri.encode(Gson().toJson(listOfCategory.toList())) +
                                            "/" + Uri.encode(Gson().toJson(restaurant)) + "/" + orderType
                                )
                            }) {
                                Icon(Icons.Default.Search, contentDescription = "Search")
                            }
                        }
                    }
                    item(key = "Offers") {
                        // The Offers item is always emitted, even with no vouchers, so the first
                        // category stays at index 3.
                        if (listOfCoupons.isNotEmpty()) {
                            HorizontalPager(state = pagerState, modifier = modifier.fillMaxWidth()) { page ->
                                val voucher = listOfCoupons[page]
                                Column(
                                    modifier = modifier
                                        .padding(8.dp)
                                        .fillMaxWidth()
                                        .background(White, RoundedCornerShape(8.dp))
                                        .padding(12.dp)
                                ) {
                                    Text(text = voucher.title.toNonNullString(), fontFamily = GilroySemiFont, color = MateBlack)
                                    Text(text = voucher.description.toNonNullString(), color = Grey)
                                }
                            }
                        }
                    }
                    listOfCategory.forEachIndexed { index, category ->
                        val list: List<Menu> = if (search.isNotEmpty()) {
                            category.menu!!.filter {
                                it.menu_name.toNonNullString().contains(search, true) ||
                                        it.menu_type.toNonNullString().contains(search, true) ||
                                        it.menu_addon.toNonNullString().contains(search, true)
                            }
                        } else {
                            category.menu ?: ArrayList()
                        }
                        // The title item is emitted even when the filtered list is empty; only its
                        // text is hidden. Each category therefore still takes one slot in the tab
                        // position count.
                        item(key = "category$index", contentType = index) {
                            if (list.isNotEmpty()) {
                                Text(
                                    text = category.category_name.toNonNullString(),
                                    modifier = modifier
                                        .fillMaxWidth()
                                        .padding(horizontal = 16.dp, vertical = 8.dp),
                                    fontFamily = GilroySemiFont,
                                    fontSize = 18.sp,
                                    color = MateBlack
                                )
                            }
                        }
                        // Menu ids are the lazy keys, and Compose needs every key in one
                        // LazyColumn to be unique, so the same id in two categories would clash.
                        itemsIndexed(
                            list,
                            key = { _, menu -> menu.id },
                            contentType = { _, _ -> index }
                        ) { _, menu ->
                            // A tap on the row opens the item sheet; the + icon takes the same
                            // checks and opens the sheet only for an item with add-ons or sizes.
                            val openItem: (Boolean) -> Unit = openItem@{ showSheet ->
                                if (restaurant.online_order.equals("no", true)) {
                                    dialogTitle = restaurant.restaurant_name.toNonNullString()
                                    showRestaurantCloseDialog = true
                                    return@openItem
                                }
                                selectedMenu = menu
                                isDineIn = myPreferences.isDineIn
                                val orderRestaurant = myPreferences.orderRestaurant
                                // When another restaurant owns the basket, the confirmation dialog
                                // names it, and selectedMenu is already set so confirming can go
                                // on with this item.
                                if (orderRestaurant != null && orderRestaurant.id != restaurant.id) {
                                    dialogText = orderRestaurant.restaurant_name.toNonNullString()
                                    showClearCartConfirmation = true
                                } else if (showSheet) {
                                    showRestaurantSheet = true
                                } else {
                                    // An item with no add-ons or sizes is added at once through
                                    // the addToCart branch.
                                    addToCart = true
                                }
                            }
                            Row(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .background(White)
                                    .clickable { openItem(true) }
                                    .padding(16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Column(modifier = Modifier.weight(1f)) {
                                    Text(text = menu.menu_name.toNonNullString(), fontFamily = GilroySemiFont, color = MateBlack)
                                    Text(text = menu.menu_description.toNonNullString(), color = Grey)
                                }
                                // The remove button skips the online-order and basket-owner checks
                                // and goes straight to removing this menu from the cart.
                                IconButton(onClick = {
                                    selectedMenu = menu
                                    removeFromCart = true
                                }) {
                                    Icon(Icons.Default.Delete, contentDescription = "Remove")
                                }
                                IconButton(onClick = {
                                    openItem(menu.addsThroughSheet())
                                }) {
                                    Icon(Icons.Default.Add, contentDescription = "Add")
                                }
                            }
                        }
                    }
                    item(key = "Padding") {
                        // Half the screen height of empty space after the last category lets the
                        // final sections scroll up toward the top.
                        Spacer(modifier = modifier.height((screenHeight / 2).dp))
                    }
                }
            }
            // The dimming layer covers the content while the category dropdown is open, and a tap
            // on it closes the dropdown.
            if (isShowDropDown) {
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.Black.copy(alpha = 0.5f))
                        .clickable { isShowDropDown = false }
                )
            }
            // This bar is pinned to the bottom. Its empty no-ripple click handler takes taps on
            // the bar so they do not reach the list underneath.
            Column(
                modifier = modifier
                    .shadow(2.dp)
                    .align(Alignment.BottomCenter)
                    .noRippleClickable { }
            ) {
                if (listOfCategory.isNotEmpty()) {
                    Row(
                        modifier = modifier.background(White),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // The tab row draws no indicator or divider; selection is shown by the tab
                        // colours. The gradient fades the last 20% of the row's width.
                        ScrollableTabRow(
                            selectedTabIndex = menuIndex,
                            modifier = modifier
                                .weight(1f)
                                .fadingEdge(
                                    Brush.horizontalGradient(
                                        0.8f to Color.Black,
                                        1.0f to Color.Transparent
                                    )
                                ),
                            containerColor = White,
                            edgePadding = 25.dp,
                            indicator = {},
                            divider = {}
                        ) {
                            listOfCategory.forEachIndexed { index, category ->
                                Tab(
                                    selected = index == menuIndex,
                                    onClick = {
                                        menuIndex = index
                                        scope.launch {
                                            // Position 3 is the first category title, and each
                                            // earlier category adds its title plus its full menu
                                            // count. For example, index 2 with earlier categories
                                            // of 4 and 5 menus scrolls to 3 + 5 + 6 = 14.
                                            var position = 3
                                            for (i in 0 until index) {
                                                position += 1 + (listOfCategory[i].menu?.size ?: 0)
                                            }
                                            listState.animateScrollToItem(position)
                                        }
                                    },
                                    modifier = modifier
                                        .background(if (index == menuIndex) Black else Grey)
                                        .padding(top = 4.dp)
                                        .background(White),
                                    text = {
                                        Text(
                                            text = category.category_name.toNonNullString(),
                                            fontFamily = GilroySemiFont,
                                            color = if (index == menuIndex) Black else Grey
                                        )
                                    },
                                    selectedContentColor = MateBlack,
                                    unselectedContentColor = MateBlack
                                )
                            }
                        }
                        // The category icon opens the dropdown that lists every category.
                        Image(
                            painter = painterResource(R.drawable.ic_category),
                            contentDescription = "Category",
                            modifier = modifier
                                .padding(start = 8.dp)
                                .background(colorResource(R.color.grey_D9D9D9), CircleShape)
                                .clickable { isShowDropDown = true }
                                .padding(horizontal = 8.dp, vertical = 9.dp)
                        )
                        Box(
                            modifier = modifier
                                .align(Alignment.Bottom)
                                .padding(end = 20.dp)
                                .clip(RoundedCornerShape(20.dp)),
                            contentAlignment = Alignment.BottomEnd
                        ) {
                            // The theme is overridden locally so the Material3 dropdown, which
                            // takes the extraSmall shape, gets 20dp rounded corners.
                            MaterialTheme(
                                shapes = MaterialTheme.shapes.copy(extraSmall = RoundedCornerShape(20.dp))
                            ) {
                                DropdownMenu(
                                    expanded = isShowDropDown,
                                    onDismissRequest = { isShowDropDown = false },
                                    modifier = modifier
                                        .fillMaxWidth(0.8f)
                                        .heightIn(max = 400.dp)
                                        .background(White)
                                ) {
                                    listOfCategory.forEachIndexed { index, category ->
                                        DropdownMenuItem(
                                            text = {
                                                Text(
                                                    text = category.category_name.toNonNullString(),
                                                    fontFamily = GilroySemiFont,
                                                    color = if (index == menuIndex) Black else Grey
                                                )
                                            },
                                            onClick = {
                                                menuIndex = index
                                                isShowDropDown = false
                                                scope.launch {
                                                    // Uses the same position arithmetic as the tabs, for
                                                    // example 3 for index 0 and 3 + 1 + n for index 1
                                                    // when the first category has n menus.
                                                    var position = 3
                                                    for (i in 0 until index) {
                                                        position += 1 + (listOfCategory[i].menu?.size ?: 0)
                                                    }
                                                    listState.animateScrollToItem(position)
                                                }
                                            },
                                            modifier = modifier
                                        )
                                    }
                                }
                            }
                        }
                    }
                }
                // The basket bar shows only when the cart has items and the restaurant that owns
                // the basket is this one.
                if (cartCount > 0 && myPreferences.orderRestaurant != null) {
                    val orderRestaurant = myPreferences.orderRestaurant
                    if (orderRestaurant!!.id == restaurant.id) {
                        Box(
                            modifier = modifier
                                .background(White)
                                .fillMaxWidth()
                                .padding(horizontal = 30.dp, vertical = 20.dp)
                                .background(
                                    if (!restaurant.online_order.equals("no", true)) PrimaryColor else Grey,
                                    RoundedCornerShape(40.dp)
                                )
                                .clip(RoundedCornerShape(40.dp))
                                .debounceClickable(
                                    800L,
                                    !restaurant.online_order.equals("no", true)
                                ) {
                                    scope.launch {
                                        // The basket route carries the chosen orderType and the
                                        // restaurant-menu route as path segments.
                                        navController?.navigate(NavigationItem.ONLINE_ORDER_BASKET.route + "/$orderType/" + NavigationItem.RESTAURANT_MENU.route)
                                    }.invokeOnCompletion { }
                                }
                                .padding(horizontal = 20.dp)
                        ) {
                            // The badge shows the summed quantity from updateCheckout, not the
                            // number of distinct rows.
                            BadgedBox(
                                badge = {
                                    Badge(
                                        modifier = Modifier.padding(top = 4.dp, end = 4.dp),
                                        containerColor = if (cartCount > 0) White else Color.Transparent
                                    ) {
                                        Text(text = cartCount.toString(), color = PrimaryColor)
                                    }
                                },
                                modifier = modifier.align(Alignment.CenterStart)
                            ) {
                                Icon(
                                    painter = painterResource(R.drawable.icon_basket_black),
                                    contentDescription = "",
                                    modifier = modifier.size(25.dp, 25.dp),
                                    tint = White
                                )
                            }
                            CommonTextViewSize16(
                                modifier
                                    .fillMaxWidth()
                                    .padding(14.dp),
                                "View Basket",
                                18.sp,
                                color = White,
                                fontFamily = GilroySemiFont,
                                textAlign = TextAlign.Center
                            )
                            // The total is cartTotal from the last updateCheckout, passed through
                            // the format helper and prefixed with the currency symbol.
                            CommonTextViewSize16(
                                modifier.align(Alignment.CenterEnd),
                                "${currencySymbol(myPreferences)}${cartTotal.format()}",
                                18.sp,
                                color = White,
                                fontFamily = GilroySemiFont
                            )
                        }
                    }
                }
            }
            // The progress overlay sits above the content and is shown only while the favourite
            // call is loading.
            if (showProgress) {
                LoadingUiComponent()
            }
        }
    }

    // The sheet is built from selectedMenu, which the row tap or the cart-clear confirmation set
    // before opening it.
    if (showRestaurantSheet) {
        MenuDetailBottomSheet(
            showRestaurantSheet,
            menuItemId = selectedMenu.id.toString(),
            menuName = selectedMenu.menu_name.toNonNullString(),
            menuDescription = selectedMenu.menu_description.toNonNullString(),
            isDineIn = isDineIn,
            sheetState = sheetState,
            navController = navController,
            onDismiss = {
                showRestaurantSheet = false
            },
            onDismissResult = {
                if (restaurant != null && restaurant.id > 0) {
                    // After the sheet reports a result, this restaurant is saved as the basket
                    // owner when its id is positive, so later adds from other restaurants trigger
                    // the clear-cart prompt.
                    myPreferences.saveOrderRestaurant(restaurant)
                }
                updateItem = true
                updateCheckout()
            }
        )
    }

    if (addToCart) {
        // Cart rows left without an owning restaurant are cleared, once, before the item is added.
        var cleared by remember { mutableStateOf(false) }
        // Runs once per entry into this branch. The wipe happens only when no basket owner is
        // saved, and cleared then allows the add to start.
        LaunchedEffect(Unit) {
            withContext(Dispatchers.IO) {
                if (myPreferences.orderRestaurant == null) {
                    appDatabase?.cartDao()?.nukeTable()
                }
            }
            cleared = true
        }
        Log.e("TAG", "RestaurantMenuPage: $addToCart")
        // The add waits for the wipe, so an item is never written before a cart without an owner
        // has been cleared.
        if (cleared) addItemToCart(selectedMenu, appDatabase) { added ->
            Log.e("TAG", "RestaurantMenuPage: $added")
            // A positive restaurant id is saved as the basket owner before the badge is refreshed.
            // Setting addToCart to false drops this branch, which also resets cleared for the next
            // add.
            if (restaurant.id > 0) {
                myPreferences.saveOrderRestaurant(restaurant)
                updateItem = true
                updateCheckout()
            }
            addToCart = false
        }
    }
    // Removal runs while removeFromCart holds; its callback refreshes the basket and clears the
    // flag, which ends the branch.
    if (removeFromCart) {
        decrementQuantityOrRemove(selectedMenu, appDatabase) {
            updateItem = true
            updateItem = false
            updateCheckout()
            removeFromCart = false
        }
    }

}

/** An item with add-ons or sizes is added through its sheet, as ProceedToAddItemFromSelection.kt goes on. */
private fun Menu.addsThroughSheet() = menu_addon.equals("yes", true) || price_option.equals("multiple", true)

/**
 * Reads the cart summary's items and total on the IO dispatcher and hands them to
 * updateCheckoutState on the main dispatcher, together with the preferences and the two state
 * holders. The summary is read twice, and a null DAO or summary throws because of !!.
 */
private fun updateCheckout(
    scope: CoroutineScope,
    appDatabase: AppDatabase?,
    myPreferences: MyPreferences,
    cartCount: MutableIntState,
    cartTotal: MutableFloatState
) {
    try {
        scope.launch(Dispatchers.IO) {
            val cartItems = appDatabase?.cartDao()?.getCartSummary()!!.items
            val total = appDatabase.cartDao()?.getCartSummary()!!.total
            // Cart state is updated back on the main thread
            scope.launch(Dispatchers.Main) {
                updateCheckoutState(cartItems, total, myPreferences, cartCount, cartTotal)
            }
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Adds one unit of a menu item using its first variant. It looks up an existing cart row by menu
 * and size, then either inserts a new row with quantity 1 or raises that row's quantity. Keyed on
 * menuItem, the work runs again only when a different menu is passed.
 */
@Composable
fun addItemToCart(
    menuItem: Menu,
    appDatabase: AppDatabase?,
    itemAdded: (Boolean) -> Unit
) {
    LaunchedEffect(menuItem) {
        try {
            var discountedPrice = 0f
            var size: String? = null
            // Only the first variant is used for size and price. With null or empty variants
            // nothing is priced or written and itemAdded is never called.
            menuItem.variants?.let { variants ->
                if (variants.isNotEmpty()) {
                    val firstVariant = variants[0]
                    size = firstVariant.sub_name
                    // A size equal to the menu name, ignoring case, becomes empty, so an item
                    // whose only variant repeats its name is stored without a size.
                    size = if (menuItem.menu_name.equals(size, ignoreCase = true)) {
                        ""
                    } else {
                        size
                    }
                    // The discount is a percentage of the variant's original price: 10.0 at 20
                    // gives 2.0 off, a unit price of 8.0.
                    discountedPrice =
                        (firstVariant.orginal_price * menuItem.productPercentage / 100)
                }
            }

            // The lookup runs on the IO dispatcher with the size worked out above, so the same
            // menu in a different size gets its own row.
            val dbCartItem = withContext(Dispatchers.IO) {
                loadDbCartItem(
                    database = appDatabase,
                    menu = menuItem,
                    size = size
                )
            }

            // A missing row gets a new CartItem built from the first variant; an existing row is
            // updated in place.
            if (dbCartItem == null) {
                val cartItem = CartItem().apply {
                    menuItem.variants?.let { variants ->
                        if (variants.isNotEmpty()) {
                            val firstVariant = variants[0]
                            quantity = 1
                            menu_price = (firstVariant.orginal_price) - (discountedPrice)
                            menu_id = firstVariant.menu_id
                            // The cart row's id comes from the variant's id, while menu_id comes
                            // from the variant's menu_id.
                            id = firstVariant.id
                            menu_name = menuItem.menu_name
                            menu_size = firstVariant.sub_name
                            if (menuItem.menu_name.equals(menu_size, ignoreCase = true)) {
                                menu_size = ""
                            }
                            res_id = menuItem.restaurant_id
                            menu_type = menuItem.menu_type
                            addon_name = ""
                            addon_price = 0f
                            image_url = menuItem.image_url
                            // A new row has no add-on, so its total is the unit price times 1; for
                            // example 8.0.
                            total = (menu_price + addon_price) * quantity

                            withContext(Dispatchers.IO) {
                                insertCartItem(
                                    database = appDatabase,
                                    cartItem = this@apply
                                )
                            }
                            // itemAdded is called only after the insert has finished on the IO
                            // dispatcher.
                            itemAdded.invoke(true)
                        }
                    }
                }
            } else {
                menuItem.variants?.let { variants ->
                    if (variants.isNotEmpty()) {
                        val firstVariant = variants[0]
                        dbCartItem.apply {
                            // The unit price is recomputed from the variant and the total from
                            // price plus add-on times quantity. For example, quantity 2 at 8.0
                            // with no add-on becomes 3 and 24.0.
                            quantity += 1
                            menu_price = (firstVariant.orginal_price) - (discountedPrice)
                            total = (menu_price + addon_price) * quantity
                        }
                        withContext(Dispatchers.IO) {
                            updateCartItem(
                                existingItem = dbCartItem,
                                database = appDatabase
                            )
                        }
                        itemAdded.invoke(true)
                    }
                }
            }
        } catch (e: Exception) {
            // An exception anywhere in the add is printed and itemAdded is not called.
            e.printStackTrace()
        }
    }
}


/**
 * Hands removal of one unit of a menu item to decrementQuantityOrRemoveItem on the IO dispatcher,
 * passing along the scope and the callback. The effect is keyed on menuItem, so removing the same
 * menu again needs this composable to leave composition and come back, as the removeFromCart
 * branch does.
 */
@Composable
fun decrementQuantityOrRemove(
    menuItem: Menu,
    appDatabase: AppDatabase?,
    itemRemoved: (Boolean) -> Unit
) {
    val scope = rememberCoroutineScope()
    LaunchedEffect(menuItem) {
        try {
            // The work is launched into the remembered scope on the IO dispatcher, and
            // decrementQuantityOrRemoveItem receives that scope to use inside.
            scope.launch(Dispatchers.IO) {
                decrementQuantityOrRemoveItem(appDatabase, menuItem, scope, itemRemoved)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
