/*
 * Builds one restaurant's menu screen: a header with back, favourite, info, allergen and booking
 * buttons and Delivery/Collection tabs, a pinned search bar with category tabs, a pager of offer
 * cards, then one section per category listing its menus with add and remove buttons. Three
 * view-model requests (restaurant detail, menu categories, all offers) start once from
 * LaunchedEffect blocks. Their LiveData results are observed as state and copied into remembered
 * lists when a status branch sees SUCCESS. Boolean flags serve as one-shot triggers that show
 * dialogs, sheets or cart actions, and each is cleared by its own callback. Cart count and total
 * are read from the local cart DAO on an IO coroutine and written back on Main. Offer cards look
 * up menu names in a list flattened from the loaded categories.
 */
package com.alvarix.ui.menu

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Card
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.ScrollableTabRow
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.AllOffers
import com.alvarix.model.Menu
import com.alvarix.model.MenuItem
import com.alvarix.model.Restaurant
import com.alvarix.model.RestaurantVoucher
import com.alvarix.ui.business_information.BusinessInformationScreen
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.login.LoginFullScreen
import com.alvarix.ui.menu_detail.MenuDetailBottomSheet
import com.alvarix.ui.online_basket.CartClearDialog
import com.alvarix.ui.online_basket.RestaurantCloseDialog
import com.alvarix.ui.theme.OffWhite
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.format
import com.alvarix.utils.formatDate
import com.alvarix.utils.lazyListTabSyncs
import com.alvarix.utils.showCustomToast
import java.text.DateFormat
import java.text.DecimalFormat
import java.text.Format
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.alvarix.utils.Status

/**
 * Takes restaurantId and passes it to all three requests; baseViewModel supplies the LiveData
 * streams this screen observes. navController may be null for the back button and the menu sheet,
 * but the Info button passes it to BusinessInformationScreen with a non-null assertion, so callers
 * that let users press Info must supply one.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun OfferMenu(
    modifier: Modifier = Modifier,
    navController: NavHostController? = null,
    baseViewModel: BaseViewModel,
    restaurantId:String=""
) {

    // Preferences and the database come from the application singleton. The database is reached
    // through safe calls in updateCheckout but is asserted non-null in the clear-cart path.
    val myPreferences = MyApp.getOurInstance().myPreferences
    val appDatabase = MyApp.appdataBase()

    // The Lottie composition is parsed from the raw resource inside remember, so it is loaded once
    // and kept across recompositions.
    val lottieMenuComposition =
        rememberLottieComposition(spec = LottieCompositionSpec.RawRes(R.raw.loading_menu))

    // Categories from the menu request. They drive the category tabs, the list sections, the tab
    // scroll offset count and the flattened listOfMenu.
    val listOfCategory = remember { mutableStateListOf<MenuItem>() }
    val itemsFavorite = remember { mutableStateListOf<Menu?>() }
    // Every menu from every category in one list, so offer cards can look up a menu name by id.
    val listOfMenu = remember { mutableStateListOf<Menu>() }
    // Starts as a default Restaurant so its fields can be read before the detail request succeeds.
    // It is replaced only on SUCCESS.
    var restaurant by remember { mutableStateOf(Restaurant()) }
    var categoryId by remember { mutableStateOf(0) }
    // Index of the order-mode tab: 0 is Delivery and 1 is Collection.
    var selectOption by remember { mutableIntStateOf(0) }
    // Selected category tab. It is written both by tab clicks and by the scroll tracking in each
    // category header, so the tab row follows the list.
    var menuIndex by remember { mutableIntStateOf(0) }
    var promotionText by remember { mutableStateOf("") }
    // Holds the name of the category whose header was last seen as the first visible list item.
    val currentHeaderState = remember { mutableStateOf<String?>(null) }
    var showRestaurantSheet by remember { mutableStateOf(false) }
    var showSearchBar by remember { mutableStateOf(false) }
    var search by remember { mutableStateOf("") }
    // addToCart and removeFromCart are one-shot triggers. While true they compose the matching
    // cart call, and that call's completion callback sets them back to false.
    var addToCart by remember { mutableStateOf(false) }
    var removeFromCart by remember { mutableStateOf(false) }
    var isDineIn by remember { mutableStateOf(false) }
    var showRestaurantCloseDialog by remember { mutableStateOf(false) }
    var showClearCartConfirmation by remember { mutableStateOf(false) }
    var updateItem by remember { mutableStateOf(false) }
    // Stays true until the detail request returns SUCCESS or ERROR, and controls the progress bar
    // in the header.
    var isLoading by remember { mutableStateOf(true) }
    var showAllergenDialog by remember { mutableStateOf(false) }
    var showPostCodeDialog by remember { mutableStateOf(false) }
    // Set by the favourite button or by a successful login. While true, the favourite request
    // effect is composed; a SUCCESS or ERROR result clears it.
    var callFavouriteApi by remember { mutableStateOf(false) }
    // The menu most recently tapped with plus or minus. The detail sheet, the cart add and remove
    // calls, and the clear-cart follow-up all read it.
    var selectedMenu by remember { mutableStateOf(Menu()) }
    var dialogTitle by remember { mutableStateOf("") }
    var dialogText by remember { mutableStateOf("") }
    // cartCount and cartTotal are filled only by updateCheckout.
    var cartCount by remember { mutableStateOf(0) }
    var cartTotal by remember { mutableStateOf(0f) }
    var previousOffset by remember { mutableIntStateOf(0) }
    // Gates the offers branch below. It is cleared by the first non-null offers response, so offer
    // cards are built from at most one response while this screen stays composed.
    var offerApi by remember { mutableStateOf(true) }

    val tabsListState = rememberLazyListState()
    lazyListTabSyncs(listOfCategory.indices.toList())
    // skipPartiallyExpanded = true makes the menu detail sheet open fully, with no half-expanded
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val context = LocalContext.current
    var showLoginDialog by remember { mutableStateOf(false) }
    // Coroutines launched from this scope are cancelled when OfferMenu leaves composition. This
    // includes cart reads, offer-card building, clear-cart deletes and tab scrolls.
    val scope = rememberCoroutineScope()

    // Flatten every category's menus so offers can resolve menu names by id
    if (listOfCategory.isNotEmpty()) {
        // This runs on every recomposition while categories exist. Clearing first keeps the list
        // equal to the sum of all category menus instead of growing. For example, categories with
        // 3 and 2 menus always give 5 entries. It is skipped while categories are empty, so offer
        // lookups made before the menu request succeeds find nothing.
        listOfMenu.clear()
        for (category in listOfCategory) {
            val menu = category.menu
            if (menu != null) {
                listOfMenu.addAll(menu)
            }
        }
    }

    // The offers response is read as state. A new LiveData value recomposes the screen and reaches
    // the offerApi branch.
    val allOffersResponse by baseViewModel.allOffers.observeAsState()
    var showBookingSheet by remember { mutableStateOf(false) }
    var callDetails by remember { mutableStateOf(false) }
    var dialogBusinessInfo by remember { mutableStateOf(false) }
    val listOfCoupons = remember { mutableStateListOf<RestaurantVoucher>() }
    // The page-count lambda reads listOfCoupons.size, so the pager picks up cards as the offer
    // coroutine adds them.
    val pagerState = rememberPagerState { listOfCoupons.size }
    // Keeps the last successful offers payload. The card-building coroutine dereferences it with
    // assertions after it has been set.
    var allOffers by remember { mutableStateOf<AllOffers?>(null) }
    // One list state is shared by the LazyColumn, the category-tab scroll and the header tracking
    // that updates menuIndex.
    val listState = rememberLazyListState()

    // Refreshes the cart figures only when the saved order restaurant is this restaurant. If no
    // order restaurant is saved, or it belongs to another restaurant, cartCount and cartTotal keep
    // their current values. The summary is read on Dispatchers.IO, and the two values are then
    // assigned inside a Main-dispatcher launch.
    fun updateCheckout() {
        try {
            if (myPreferences.orderRestaurant != null) {
                if (myPreferences.orderRestaurant!!.id == restaurant.id) {
                    scope.launch(Dispatchers.IO) {
                        // The item count and the total are taken from two separate getCartSummary
                        // calls on the same IO coroutine.
                        val items = appDatabase?.cartDao()?.getCartSummary()!!.items
                        val total = appDatabase?.cartDao()?.getCartSummary()!!.total
                        scope.launch(Dispatchers.Main) {
                            cartCount = items
                            cartTotal = total
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    // Finds a menu by id using indexOf with a probe Menu that carries only the id. It therefore
    // finds an entry only if Menu equality compares by id. An id of -1, an empty list, a missing
    // id or any thrown exception all give null.
    fun findMenuItemById(menuStateList: SnapshotStateList<Menu>, menuItemId: Int): Menu? {
        try {
            if (menuItemId != -1) {
                val keyToFind = Menu()
                keyToFind.id = menuItemId
                // Logs the list size at error level on every lookup. Each offer card can make
                // several lookups.
                Log.e("menu_size find menu", menuStateList.size.toString())
                var item: Menu? = null
                if (menuStateList.size > 0) {
                    val index = menuStateList.indexOf(keyToFind)
                    if (index != -1) item = menuStateList[index]
                }
                return item
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    if (restaurant != null) {
        showBookingSheet
    }

    // Shown when a logged-out user taps the heart. A successful login sets callFavouriteApi, so
    // the favourite request goes out right after login; back only hides the login screen.
    if (showLoginDialog) {
        LoginFullScreen(
            onLoginSuccess = {
                callFavouriteApi = true
            },
            onBack = {
                showLoginDialog = false
            }
        )

    }
    // Closing the business information screen resets its flag, so pressing Info again opens it
    // anew with the current restaurant.
    if (dialogBusinessInfo) {
        BusinessInformationScreen(
            navController = navController!!,
            restaurant = restaurant
        ) {
            dialogBusinessInfo = false
        }
    }
    // Shows the restaurant's contact phone and allergy message. The message goes through
    // toNonNullString before it is displayed.
    if (showAllergenDialog) {
        AllergenInfoDialog(
            onBack = {
                showAllergenDialog = false
            },
            phone = restaurant.contact_phone.toString(),
            allergenMessage = restaurant.allergy_message.toNonNullString()
        )

    }

    if (showRestaurantCloseDialog) {
        val text = dialogTitle

        RestaurantCloseDialog(
            text = text,
            onBack = {
                showRestaurantCloseDialog = false
            }, onOk = {
            }
        )
    }
    // Confirms clearing a basket that holds another restaurant's items. This dialog is raised only
    // from the plus button when the saved order restaurant exists and has a different id, so the
    // assertion on orderRestaurant holds on that path.
    if (showClearCartConfirmation) {
        val error = dialogText
        CartClearDialog(
            description = error,
            onBack = {
                showClearCartConfirmation = false
            },
            onOk = {
                scope.launch {
                    // Loads every stored order row for the old restaurant before any deletion,
                    // then removes each one.
                    val ordersToIterate =
                        appDatabase!!.cartDao().getAllOrdersById(myPreferences.orderRestaurant!!.id)
                    // For each stored order, deletes both the order row and its modifier rows by
                    // restaurant id and menu id, so no modifiers are left without their order.
                    ordersToIterate.forEach { menuItem ->
                        appDatabase.cartDao().deleteOrdersById(menuItem.restaurantId, menuItem.menuId)
                        appDatabase.cartDao().deleteModifierById(menuItem.restaurantId, menuItem.menuId)
                    }
                    // After clearing, the pending add continues. A menu whose menu_addon is "yes"
                    // (any case) opens the detail sheet to choose add-ons; any other menu is added
                    // directly through the addToCart trigger.
                    if (selectedMenu.menu_addon.equals("yes", true)) {
                        showRestaurantSheet = true
                    } else {
                        addToCart = true
                    }
                }
            }
        )
    }

    Box(
        modifier
            .fillMaxSize()
            .background(color = OffWhite),
    ) {
        // Observed with an initial value of null, so the status handling below is skipped until
        // the first detail response arrives.
        val menuDetails by baseViewModel.fetchRestaurantDetail.observeAsState(null)
        // Keyed on Unit, so it runs once each time this Box enters composition. Latitude and
        // longitude of the current postcode are asserted non-null, so a postcode with coordinates
        // must already be saved when this screen opens.
        LaunchedEffect(key1 = Unit) {
            baseViewModel.fetchRestaurantDetailApi(
                restaurantId,
                myPreferences.loggedInUser?.id.toString(),
                myPreferences.currentPostcode?.latitude!!,
                myPreferences.currentPostcode?.longitude!!
            )
        }
        // This check sits in the composable body. It repeats on every recomposition while the
        // stored detail response is SUCCESS, reassigning restaurant and launching updateCheckout
        // each time.
        if (menuDetails != null) {
            when (menuDetails?.status) {
                Status.SUCCESS -> {
                    restaurant = menuDetails?.data!!
                    updateCheckout()
                    isLoading = false
                }

                // On ERROR the progress bar stops, but restaurant stays the default instance. The
                // screen then shows no favourite state and passes blank detail values to the
                // dialogs.
                Status.ERROR -> isLoading = false
                else -> {}
            }
        }

        val menuCategory by baseViewModel.menuCategory.observeAsState()
        // Sets callDetails right after asking for categories, so the status branch below runs
        // until a SUCCESS or ERROR result clears it.
        LaunchedEffect(key1 = Unit) {
            baseViewModel.callRestaurantMenuDetails(restaurantId)
            callDetails = true
        }

        // The effect is composed only while offerApi is true. Once the first response clears the
        // flag, it leaves composition and will not fire again.
        if (offerApi) {
            LaunchedEffect(key1 = Unit) {
                baseViewModel.callGetAllOffer(restaurantId)
            }
            // Any non-null response clears offerApi, whatever its status. Only a SUCCESS with
            // non-null data builds cards.
            if (allOffersResponse != null) {
                offerApi = false
                when (allOffersResponse?.status) {
                    Status.LOADING -> {}
                    Status.SUCCESS -> {
                        if (allOffersResponse != null) {
                            if (allOffersResponse!!.data != null) {
                                // Old cards are removed before the rebuild, so cards from an
                                // earlier payload never sit next to the new ones.
                                listOfCoupons.clear()
                                allOffers = allOffersResponse!!.data
                                try {
                                    // Turn today's valid offers into voucher cards for the pager
                                    scope.launch(Dispatchers.Main) {
                                        // "EEEE" gives the full weekday name in the device's
                                        // default locale. day offers therefore match only when
                                        // offer_day holds that name, compared without case, for
                                        // example "Monday" against "monday".
                                        val dayFormat: DateFormat = SimpleDateFormat("EEEE")
                                        val dateFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd")
                                        val now = Date()
                                        val today = dayFormat.format(now)
                                        // Formatting and then re-parsing drops the time of day, so
                                        // currentDate is today at midnight. Offer dates parsed
                                        // with the same pattern are also at midnight. This makes
                                        // both ends of a range inclusive: an offer whose offer_to
                                        // is today is neither after nor before, so it stays.
                                        val currentDate = dateFormat.parse(dateFormat.format(now))
                                        // Cards are added in a fixed order: loyalty, referral, day
                                        // offers, day product offers, day price offers, dated
                                        // offers, product offers, then price offers. The pager
                                        // shows them in that order.
                                        if (restaurant.reward_option.equals("yes", true)) {
                                            listOfCoupons.add(
                                                RestaurantVoucher(
                                                    voucher_code = "",
                                                    description = "Earn loyalty points on your order",
                                                    title = "Earn loyalty points"
                                                )
                                            )
                                        }
                                        // The referral card appears only when a referral is saved
                                        // and its referral_option is "yes" (any case). Its text
                                        // embeds invite_amount as stored.
                                        if (myPreferences.savedReferral != null) {
                                            if (myPreferences.savedReferral?.referral_option.equals("yes", true)) {
                                                val description = "Receive " +
                                                    myPreferences.savedReferral?.invite_amount +
                                                    " reward points when you recommend a friend and they place an order with us"
                                                listOfCoupons.add(
                                                    RestaurantVoucher(
                                                        voucher_code = "",
                                                        description = description,
                                                        title = "Recommend a friend"
                                                    )
                                                )
                                            }
                                        }
                                        // A day offer gives a card only when its offer_day is
                                        // today and its status is true. Every other entry is
                                        // skipped with continue.
                                        if (allOffers!!.day_offers != null) {
                                            for (dayOffer in allOffers!!.day_offers!!) {
                                                if (!today.equals(dayOffer.offer_day, true) || !dayOffer.status) {
                                                    continue
                                                }
                                                val title = StringBuilder()
                                                val description = StringBuilder()
                                                val amount = dayOffer.offer_value
                                                // append returns the same StringBuilder, so
                                                // offerTitle is title in both branches. With an
                                                // offer_value of 10, type "1" gives "10%OFF "; any
                                                // other type gives "Flat " followed by the currency
                                                // symbol and "10OFF".
                                                val offerTitle = if (dayOffer.offer_type.equals("1", true)) {
                                                    title.append(amount)
                                                    title.append("%OFF ")
                                                } else {
                                                    title.append("Flat ")
                                                    title.append(myPreferences.currencySymbol())
                                                    title.append(amount)
                                                    title.append("OFF")
                                                }
                                                // The description gives the amount, then the minimum
                                                // purchase formatted by format(), then one clause
                                                // for each enabled order type. With delivery and
                                                // pickup both true, it ends with "and delivery
                                                // orders and pickup orders".
                                                description.append(myPreferences.currencySymbol())
                                                description.append(amount)
                                                description.append(" OFF on your next purchase, Offer applicable on minimum purchase of ")
                                                description.append(myPreferences.currencySymbol())
                                                description.append(dayOffer.purchase_price.format())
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
                                                        voucher_code = "",
                                                        description = description.toString(),
                                                        title = offerTitle.toString()
                                                    )
                                                )
                                            }
                                        }
                                        // Day product offers use the same day and status filter.
                                        // The title reads "Get <offer_qty> FREE <name>", where the
                                        // name comes from offer_id. If that id is not in
                                        // listOfMenu, which happens when categories have not
                                        // loaded before this coroutine runs, the name is "Item".
                                        if (allOffers!!.day_product_offers != null) {
                                            for (dayProductOffer in allOffers!!.day_product_offers!!) {
                                                if (!today.equals(dayProductOffer.offer_day, true) || !dayProductOffer.status) {
                                                    continue
                                                }
                                                val title = StringBuilder("Get ")
                                                val description = StringBuilder()
                                                // freeTitle is the same builder as title, so
                                                // offerTitle below is one builder holding the whole
                                                // title.
                                                val freeTitle = title.append(dayProductOffer.offer_qty).append(" FREE ")
                                                val offerId = dayProductOffer.offer_id
                                                // The lookup runs twice, once to test for a name and
                                                // once to read it. Each call scans listOfMenu and
                                                // logs its size.
                                                val freeName = if (findMenuItemById(listOfMenu, offerId)?.menu_name != null) {
                                                    findMenuItemById(listOfMenu, offerId)?.menu_name
                                                } else {
                                                    "Item"
                                                }
                                                val offerTitle = freeTitle.append(freeName)
                                                description.append("Offer applicable on minimum purchase of ")
                                                description.append(dayProductOffer.product_qty)
                                                description.append(" ")
                                                val purchaseName = if (findMenuItemById(listOfMenu, offerId)?.menu_name != null) {
                                                    findMenuItemById(listOfMenu, offerId)?.menu_name
                                                } else {
                                                    "Item"
                                                }
                                                description.append(purchaseName)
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
                                                        voucher_code = "",
                                                        description = description.toString(),
                                                        title = offerTitle.toString()
                                                    )
                                                )
                                            }
                                        }
                                        // Day price offers build the same "Get N FREE <name>"
                                        // title, but their minimum is a money amount: the currency
                                        // symbol plus purchase_price.format().
                                        if (allOffers!!.day_price_offers != null) {
                                            for (dayPriceOffer in allOffers!!.day_price_offers!!) {
                                                if (!today.equals(dayPriceOffer.offer_day, true) || !dayPriceOffer.status) {
                                                    continue
                                                }
                                                val title = StringBuilder("Get ")
                                                val description = StringBuilder()
                                                val freeTitle = title.append(dayPriceOffer.offer_qty).append(" FREE ")
                                                val offerId = dayPriceOffer.offer_id
                                                val freeName = if (findMenuItemById(listOfMenu, offerId)?.menu_name != null) {
                                                    findMenuItemById(listOfMenu, offerId)?.menu_name
                                                } else {
                                                    "Item"
                                                }
                                                val offerTitle = freeTitle.append(freeName)
                                                description.append("Offer applicable on minimum purchase of ")
                                                description.append(myPreferences.currencySymbol())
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
                                                        voucher_code = "",
                                                        description = description.toString(),
                                                        title = offerTitle.toString()
                                                    )
                                                )
                                            }
                                        }
                                        // Dated offers are kept only when today falls between
                                        // offer_from and offer_to. If either date fails to parse,
                                        // the ParseException is printed and the offer is kept
                                        // without a date check.
                                        if (allOffers!!.offers != null) {
                                            for (offer in allOffers!!.offers!!) {
                                                try {
                                                    val offerFrom = dateFormat.parse(offer.offer_from)
                                                    val offerTo = dateFormat.parse(offer.offer_to)
                                                    if (currentDate!!.after(offerTo)) {
                                                        continue
                                                    }
                                                    if (currentDate.before(offerFrom)) {
                                                        continue
                                                    }
                                                } catch (e: ParseException) {
                                                    e.printStackTrace()
                                                }
                                                val title = StringBuilder()
                                                val description = StringBuilder()
                                                // A first-user card is built only when the offer's
                                                // first_user is "y" and the logged-in user's
                                                // first_user is "yes" (both in any case). Logged-out
                                                // users never see it.
                                                if (offer.first_user.equals("y", true)) {
                                                    if (myPreferences.loggedInUser != null) {
                                                        if (myPreferences.loggedInUser?.first_user != null) {
                                                            if (myPreferences.loggedInUser?.first_user.equals("yes", true)) {
                                                                title.append("FLAT ")
                                                                // DecimalFormat("#.##") prints at most two decimals
                                                                // and drops trailing zeros. A free_percentage of
                                                                // 12.5 gives "12.5", 10.0 gives "10", and 7.456
                                                                // gives "7.46".
                                                                val titleFormat: Format = DecimalFormat("#.##")
                                                                title.append(titleFormat.format(offer.free_percentage))
                                                                title.append("% OFF ")
                                                                description.append("Get ")
                                                                val descriptionFormat: Format = DecimalFormat("#.##")
                                                                description.append(descriptionFormat.format(offer.free_percentage))
                                                                description.append("% OFF  on your next purchase. Offer applicable on minimum purchase of ")
                                                                description.append(myPreferences.currencySymbol())
                                                                description.append(offer.free_price.format())
                                                                if (offer.delivery_type) {
                                                                    description.append(" and delivery orders")
                                                                }
                                                                if (offer.pickup_type) {
                                                                    description.append(" and pickup orders")
                                                                }
                                                                if (offer.dinein_type) {
                                                                    description.append(" and dine-in orders")
                                                                }
                                                                description.append(" and for first user only and Valid till ")
                                                                // offer_to is passed to the formatDate helper with
                                                                // the pattern "dd-MM-yyyy" to build the validity
                                                                // text.
                                                                description.append(offer.offer_to.formatDate("dd-MM-yyyy"))
                                                                listOfCoupons.add(
                                                                    RestaurantVoucher(
                                                                        voucher_code = "",
                                                                        description = description.toString(),
                                                                        title = title.toString()
                                                                    )
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                                // One dated offer can give two cards, a first-user
                                                // card and a normal one. Both builders are emptied
                                                // with setLength(0), so first-user text never
                                                // carries into the normal card.
                                                if (offer.normal.equals("y", true)) {
                                                    title.setLength(0)
                                                    description.setLength(0)
                                                    val titleFormat: Format = DecimalFormat("#.##")
                                                    val offerTitle = title.append("FLAT ")
                                                        .append(titleFormat.format(offer.normal_percentage))
                                                        .append("% OFF ")
                                                    description.append("Get ")
                                                    val descriptionFormat: Format = DecimalFormat("#.##")
                                                    description.append(descriptionFormat.format(offer.normal_percentage))
                                                    description.append("% OFF  on your next purchase. Offer applicable on minimum purchase of ")
                                                    description.append(myPreferences.currencySymbol())
                                                    description.append(offer.normal_price.format())
                                                    if (offer.delivery_type) {
                                                        description.append(" and delivery orders")
                                                    }
                                                    if (offer.pickup_type) {
                                                        description.append(" and pickup orders")
                                                    }
                                                    if (offer.dinein_type) {
                                                        description.append(" and dine-in orders")
                                                    }
                                                    // The normal card ends with the validity date but
                                                    // has no first-user clause. Its minimum purchase
                                                    // comes from normal_price rather than free_price.
                                                    val offerDescription = description.append(" and Valid till ")
                                                        .append(offer.offer_to.formatDate("dd-MM-yyyy"))
                                                    listOfCoupons.add(
                                                        RestaurantVoucher(
                                                            voucher_code = "",
                                                            description = offerDescription.toString(),
                                                            title = offerTitle.toString()
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                        // Product offers check the date range first and then
                                        // status. The free item's name comes from offer_id and the
                                        // item to buy from menu_id; either falls back to "Item"
                                        // when its id is not found.
                                        if (allOffers!!.product_offers != null) {
                                            for (offer in allOffers!!.product_offers!!) {
                                                try {
                                                    val offerFrom = dateFormat.parse(offer.offer_from)
                                                    val offerTo = dateFormat.parse(offer.offer_to)
                                                    if (currentDate!!.after(offerTo)) {
                                                        continue
                                                    }
                                                    if (currentDate.before(offerFrom)) {
                                                        continue
                                                    }
                                                } catch (e: ParseException) {
                                                    e.printStackTrace()
                                                }
                                                if (!offer.status) {
                                                    continue
                                                }
                                                val title = StringBuilder("Get ")
                                                val description = StringBuilder()
                                                val freeTitle = title.append(offer.offer_qty).append(" FREE ")
                                                val freeName = if (findMenuItemById(listOfMenu, offer.offer_id)?.menu_name != null) {
                                                    findMenuItemById(listOfMenu, offer.offer_id)?.menu_name
                                                } else {
                                                    "Item"
                                                }
                                                val offerTitle = freeTitle.append(freeName)
                                                description.append("Offer applicable on minimum purchase of ")
                                                description.append(offer.product_qty)
                                                description.append(" ")
                                                val purchaseName = if (findMenuItemById(listOfMenu, offer.menu_id)?.menu_name != null) {
                                                    findMenuItemById(listOfMenu, offer.menu_id)?.menu_name
                                                } else {
                                                    "Item"
                                                }
                                                description.append(purchaseName)
                                                if (offer.delivery_type) {
                                                    description.append(" and delivery orders")
                                                }
                                                if (offer.pickup_type) {
                                                    description.append(" and pickup orders")
                                                }
                                                if (offer.dinein_type) {
                                                    description.append(" and dine-in orders")
                                                }
                                                listOfCoupons.add(
                                                    RestaurantVoucher(
                                                        voucher_code = "",
                                                        description = description.toString(),
                                                        title = offerTitle.toString()
                                                    )
                                                )
                                            }
                                        }
                                        // Price offers follow the same date and status filters as
                                        // product offers. The title names the free item by
                                        // offer_id, and the description states a money minimum
                                        // taken from purchase_price.
                                        if (allOffers!!.price_offers != null) {
                                            for (offer in allOffers!!.price_offers!!) {
                                                try {
                                                    val offerFrom = dateFormat.parse(offer.offer_from)
                                                    val offerTo = dateFormat.parse(offer.offer_to)
                                                    if (currentDate!!.after(offerTo)) {
                                                        continue
                                                    }
                                                    if (currentDate.before(offerFrom)) {
                                                        continue
                                                    }
                                                } catch (e: ParseException) {
                                                    e.printStackTrace()
                                                }
                                                if (!offer.status) {
                                                    continue
                                                }
                                                val title = StringBuilder("Get ")
                                                val description = StringBuilder()
                                                val freeTitle = title.append(offer.offer_qty).append(" FREE ")
                                                val freeName = if (findMenuItemById(listOfMenu, offer.offer_id)?.menu_name != null) {
                                                    findMenuItemById(listOfMenu, offer.offer_id)?.menu_name
                                                } else {
                                                    "Item"
                                                }
                                                val offerTitle = freeTitle.append(freeName)
                                                description.append("Offer applicable on minimum purchase of ")
                                                description.append(myPreferences.currencySymbol())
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
                                                listOfCoupons.add(
                                                    RestaurantVoucher(
                                                        voucher_code = "",
                                                        description = description.toString(),
                                                        title = offerTitle.toString()
                                                    )
                                                )
                                            }
                                        }
                                    }
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                }
                            }
                        }
                    }

                    else -> offerApi = false
                }
            }
        }

        // Copies the categories once per request and then clears callDetails, so later
        // recompositions do not reload the list. Null data gives an empty list. On ERROR a toast
        // shows the message and nothing is copied.
        if (callDetails) {
            when (menuCategory?.status) {
                Status.SUCCESS -> {
                    val response = menuCategory!!.data
                    listOfCategory.clear()
                    // Filling listOfCategory makes the next recomposition rebuild listOfMenu and
                    // add the category tabs and list sections.
                    listOfCategory.addAll(response ?: ArrayList())
                    callDetails = false
                }

                Status.ERROR -> {
                    context.showCustomToast(menuCategory?.message.toNonNullString())
                    callDetails = false
                }

                else -> {}
            }
        }

        // Observed with an initial value of null. The status handling stays idle until the first
        // favourite response arrives.
        val favoriteAction by baseViewModel.favouriteRestaurant.observeAsState(null)
        if (callFavouriteApi) {
            // The effect is composed only while callFavouriteApi is true. It leaves composition
            // when the flag is cleared, so each later true value runs it again even though its key
            // is Unit.
            LaunchedEffect(key1 = Unit) {
                val map = HashMap<String, String>()
                map["restaurant_id"] = restaurant.id.toString()
                map["customer_id"] = myPreferences.loggedInUser?.id.toString()
                // Sends the restaurant's current is_favourite value: "1" when it equals 1 and "0"
                // for any other value.
                map["is_favourite"] = if (restaurant.is_favourite == 1) "1" else "0"
                baseViewModel.callFavouriteActionApi(map)
            }
            if (favoriteAction != null) {
                when (favoriteAction?.status) {
                    Status.SUCCESS -> callFavouriteApi = false
                    Status.ERROR -> {
                        context.showCustomToast(favoriteAction?.message.toNonNullString())
                        callFavouriteApi = false
                    }
                    else -> {}
                }
            }
        }

        Box(
            modifier
                .fillMaxSize()
                .background(color = OffWhite)
        ) {
            Column(
                modifier = modifier.align(Alignment.Center),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
            }
        }

        // The item order is fixed: the header item, the sticky header, the pager item, then for
        // each category its header, an optional offers row and its menu rows. The tab-scroll
        // position count depends on exactly this layout.
        LazyColumn(state = listState) {

            item {
                Column(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(16.dp)
                ) {
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // With a null navController this button does nothing.
                        IconButton(onClick = { navController?.popBackStack() }) {
                            Icon(imageVector = Icons.Filled.ArrowBack, contentDescription = null)
                        }
                        Spacer(modifier = Modifier.weight(1f))
                        // Logged-out users get the login screen first; its success callback then
                        // starts the same favourite request.
                        IconButton(onClick = {
                            if (myPreferences.loggedInUser == null) {
                                showLoginDialog = true
                            } else {
                                callFavouriteApi = true
                            }
                        }) {
                            // The filled heart appears only when is_favourite equals 1. The icon
                            // changes only when restaurant is replaced by new detail data.
                            Icon(
                                imageVector = if (restaurant.is_favourite == 1) Icons.Filled.Favorite else Icons.Filled.FavoriteBorder,
                                contentDescription = null
                            )
                        }
                    }
                    if (isLoading) {
                        LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                    }
                    Row {
                        TextButton(onClick = { dialogBusinessInfo = true }) {
                            Text(text = "Info")
                        }
                        TextButton(onClick = { showAllergenDialog = true }) {
                            Text(text = "Allergens")
                        }
                        TextButton(onClick = { showBookingSheet = true }) {
                            Text(text = "Book a table")
                        }
                    }
                    TabRow(selectedTabIndex = selectOption) {
                        Tab(
                            selected = selectOption == 0,
                            onClick = { selectOption = 0 },
                            text = { Text(text = "Delivery") }
                        )
                        Tab(
                            selected = selectOption == 1,
                            onClick = { selectOption = 1 },
                            text = { Text(text = "Collection") }
                        )
                    }
                }
            }

            // The sticky header stays pinned at the top while the sections scroll under it. It
            // holds the search field and the category tabs.
            stickyHeader {
                Column(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(color = OffWhite)
                ) {
                    // The text typed here filters both the section rows and the offset count used
                    // by tab clicks, so each recomposition uses the current query for both.
                    if (showSearchBar) {
                        OutlinedTextField(
                            value = search,
                            onValueChange = { search = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp),
                            singleLine = true
                        )
                    }
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        IconButton(onClick = { showSearchBar = !showSearchBar }) {
                            Icon(imageVector = Icons.Filled.Search, contentDescription = null)
                        }
                        if (listOfCategory.isNotEmpty()) {
                            // selectedTabIndex follows menuIndex, which both tab clicks and the
                            // header tracking in each section set.
                            ScrollableTabRow(selectedTabIndex = menuIndex) {
                                listOfCategory.forEachIndexed { index, category ->
                                    Tab(
                                        selected = menuIndex == index,
                                        onClick = {
                                            menuIndex = index
                                            scope.launch {
                                                // Three fixed items sit above the first category
                                                var position = 3
                                                // Example: tapping the third tab, when the first
                                                // category has 4 menus and offers and the second has
                                                // 2 menus and none, gives 3 + (1 + 1 + 4) + (1 + 0 +
                                                // 2) = 12. Each earlier category counts its header,
                                                // its offers row when present, and one item per
                                                // menu it shows under the current search.
                                                listOfCategory.take(index).forEach { previous ->
                                                    val shown = if (search.isNotEmpty()) {
                                                        (previous.menu ?: ArrayList()).count {
                                                            // This match must stay identical to the section
                                                            // filter further down: the same three fields and
                                                            // case-insensitive contains. Otherwise the computed
                                                            // position lands on the wrong row.
                                                            it.menu_name.toNonNullString().contains(search, true) ||
                                                                it.menu_type.toNonNullString().contains(search, true) ||
                                                                it.menu_addon.toNonNullString().contains(search, true)
                                                        }
                                                    } else {
                                                        // A category with null menus adds no rows, only its
                                                        // header and possibly its offers row.
                                                        previous.menu?.size ?: 0
                                                    }
                                                    position += 1 + (if (previous.offers != null) 1 else 0) + shown
                                                }
                                                // menuIndex is set before the scroll starts, so the
                                                // tab highlights at once. The header tracking may
                                                // then reset it to whichever header reaches the top.
                                                listState.animateScrollToItem(position)
                                            }
                                        },
                                        text = { Text(text = category.category_name.toNonNullString()) }
                                    )
                                }
                            }
                        }
                    }
                }
            }

            // This item is always emitted, even with no cards, so it always counts as one of the
            // three fixed items ahead of the first category.
            item {
                if (listOfCoupons.isNotEmpty()) {
                    HorizontalPager(state = pagerState, modifier = modifier.fillMaxWidth()) { page ->
                        val voucher = listOfCoupons[page]
                        Card(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp, vertical = 8.dp)
                        ) {
                            Column(modifier = Modifier.padding(16.dp)) {
                                Text(text = voucher.title.toNonNullString(), fontWeight = FontWeight.Bold)
                                Text(text = voucher.description.toNonNullString())
                            }
                        }
                    }
                }
            }

            // The filter keeps menus whose name, type or add-on text contains the query, ignoring
            // case. For example, "veg" matches "Veggie Burger". An empty query keeps every menu,
            // and null menus become an empty list.
            listOfCategory.forEachIndexed { index, category ->
                val menus = if (search.isNotEmpty()) {
                    (category.menu ?: ArrayList()).filter {
                        it.menu_name.toNonNullString().contains(search, true) ||
                            it.menu_type.toNonNullString().contains(search, true) ||
                            it.menu_addon.toNonNullString().contains(search, true)
                    }
                } else {
                    category.menu ?: ArrayList()
                }
                // The header is keyed by category.id. The effect re-runs whenever the first
                // visible index changes, and if the first visible item's key is this category's
                // id, it updates the header name and the selected tab. It can act only while this
                // header is composed.
                item(key = category.id) {
                    LaunchedEffect(listState.firstVisibleItemIndex) {
                        if (listState.layoutInfo.visibleItemsInfo.firstOrNull()?.key == category.id) {
                            currentHeaderState.value = category.category_name
                            menuIndex = index
                        }
                    }
                    // The count in brackets is the number of menus left after the search filter,
                    // not the category's full size.
                    Text(
                        text = category.category_name.toNonNullString() + " (" + menus.size + ")",
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        fontWeight = FontWeight.Bold
                    )
                }
                // The offers row appears whenever category.offers is non-null, even if the list is
                // empty. The tab offset count uses the same null test, so the two agree.
                if (category.offers != null) {
                    item {
                        Text(
                            text = "Offers available",
                            modifier = modifier
                                .fillMaxWidth()
                                .padding(horizontal = 16.dp)
                        )
                    }
                }
                // Menu rows use string keys "menu_<id>", while category headers use the category
                // id. A menu id that appears in more than one category would give a duplicate key.
                items(menus, key = { menu -> "menu_" + menu.id }) { menu ->
                    Row(
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(16.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Column(modifier = Modifier.weight(1f)) {
                            Text(text = menu.menu_name.toNonNullString(), fontWeight = FontWeight.Bold)
                            Text(text = menu.menu_description.toNonNullString())
                        }
                        // Minus only records the menu and raises removeFromCart. The cart change
                        // and the refresh of cartCount and cartTotal happen in the decrement
                        // callback below.
                        TextButton(onClick = {
                            selectedMenu = menu
                            removeFromCart = true
                        }) {
                            Text(text = "-")
                        }
                        // Plus checks for a basket from another restaurant first. If there is one,
                        // it asks to clear the basket, and the add continues from that dialog's
                        // OK. Otherwise it opens the detail sheet for the selected menu.
                        TextButton(onClick = {
                            selectedMenu = menu
                            val orderRestaurant = myPreferences.orderRestaurant
                            if (orderRestaurant != null && orderRestaurant.id != restaurant.id) {
                                dialogText = "Your basket contains items from another restaurant. Clear it to add this item?"
                                showClearCartConfirmation = true
                            } else {
                                showRestaurantSheet = true
                            }
                        }) {
                            Text(text = "+")
                        }
                    }
                }
            }
        }

        // The sheet shows selectedMenu's id, name and description. When an item is added, this
        // restaurant is saved as the order restaurant before updateCheckout runs. That order
        // matters, because updateCheckout reads the cart only when the saved order restaurant's id
        // matches this restaurant.
        if (showRestaurantSheet) {
            MenuDetailBottomSheet(
                showSheet = showRestaurantSheet,
                menuId = selectedMenu.id.toString(),
                menuName = selectedMenu.menu_name.toNonNullString(),
                menuDescription = selectedMenu.menu_description.toNonNullString(),
                isDineIn = isDineIn,
                sheetState = sheetState,
                navController = navController,
                onDismiss = {
                    showRestaurantSheet = false
                },
                onAddToCart = {
                    if (restaurant != null && restaurant.id > 0) {
                        myPreferences.saveOrderRestaurant(restaurant)
                    }
                    updateItem = true
                    updateCheckout()
                }
            )
        }

        if (addToCart) {
            // Receives the selected menu and the database. Its completion callback records this
            // restaurant as the order restaurant when its id is positive and then clears
            // addToCart, so the call is not composed again.
            addItemToCart(selectedMenu, appDatabase) {
                if (restaurant != null && restaurant.id > 0) {
                    myPreferences.saveOrderRestaurant(restaurant)
                    updateItem = true
                }
                addToCart = false
            }
        }

        if (removeFromCart) {
            // Its completion callback refreshes the cart figures and clears removeFromCart, so one
            // minus tap produces one decrement.
            decrementQuantityOrRemove(selectedMenu, appDatabase) {
                updateItem = true
                updateCheckout()
                removeFromCart = false
            }
        }
    }


}
