/*
 * Shows the logged-in customer's reservations in two tabs, and lets each card cancel a booking,
 * book it again or toggle a favourite. BookingHistoryTab owns all the screen state. The tab choice
 * and a reload counter drive an effect that asks the view model for one list, and the observed
 * LiveData for that tab decides between the empty text, the error text, the card list and the
 * loading overlay. BookingList only draws a reservation and reports taps through the two callbacks
 * it is given. Those callbacks are built from the tab's MutableState holders, which open
 * CancelBooking or TableBookingPage1 over the list or update the hearts; a successful cancel bumps
 * the reload counter so the current list is fetched again.
 */
package com.alvarix.ui.booking_history

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Reservation
import com.alvarix.model.Restaurant
import com.alvarix.ui.booking.TableBookingPage1
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.utils.Status

/**
 * The reservations screen: upcoming and previous table bookings of the logged-in customer, each in
 * a card. An upcoming one can be cancelled with a reason ([CancelBooking]); a previous one can be
 * booked again, which opens the table booking for its restaurant. Written from its route body
 * (BookingHistoryComposable) and the left-out records of this package.
 */
@Composable
fun BookingHistoryTab(
    modifier: Modifier = Modifier,
    navController: NavHostController? = null,
    baseViewModel: BaseViewModel = hiltViewModel(),
) {
    val myPreferences = MyApp.ourInstance.myPreferences
    // Saveable, so the chosen tab survives recreation of the activity; the other holders below
    // start over in that case.
    val previousClicked = rememberSaveable { mutableStateOf(false) }
    // Only its changes matter: each increment restarts the fetch effect for the current tab, which
    // is how a finished cancel refreshes the list.
    val reload = remember { mutableIntStateOf(0) }

    // Holds the card last acted on; the cancel sheet reads its guest count and the rebook page
    // reads its restaurant.
    val selectedReservation = remember { mutableStateOf<Reservation?>(null) }
    val showCancelBookingDialog = remember { mutableStateOf(false) }
    val bookingId = remember { mutableStateOf("") }
    val restaurantName = remember { mutableStateOf("") }
    val openRebookTable = remember { mutableStateOf(false) }
    val isResFavourite = remember { mutableStateOf(false) }
    val selectedRestaurantId = remember { mutableStateOf("") }
    // Raised once a favourite request has been sent; the block further down consumes it in the
    // next composition and lowers it again.
    val isCallFavouriteApi = remember { mutableStateOf(false) }
    // The hearts start from the favourites the app holds (ids, kept by the home page).
    val listOfFavRestaurants = remember {
        // Only ids are filled in here, so the hearts compare restaurants by id alone.
        mutableStateListOf<Restaurant>().apply { addAll(MyApp.ourInstance.listOfAllFavRestaurants.orEmpty().map { Restaurant(id = it) }) }
    }

    val upcomingBookings by baseViewModel.upcomingBookings.observeAsState()
    val previousBookings by baseViewModel.previousBookings.observeAsState()
    // Each tab has its own LiveData, so switching tabs shows that tab's last result at once while
    // the effect fetches it again.
    val bookings = if (previousClicked.value) previousBookings else upcomingBookings

    // Keyed on the tab and the counter, so it runs on first composition, on every tab switch and
    // on every reload increment.
    LaunchedEffect(previousClicked.value, reload.intValue) {
        // Both requests take the same fixed extra arguments; only the view model method differs by
        // tab.
        val userId = myPreferences.loggedInUser?.id.toString()
        if (previousClicked.value) {
            baseViewModel.getPreviousBookings(userId, "", "50", "1")
        } else {
            baseViewModel.getUpcomingBookings(userId, "", "50", "1")
        }
    }

    // The favourite request was sent with the wanted state; the hearts follow it.
    if (isCallFavouriteApi.value) {
        // Removing first leaves at most one entry for that id. Example: with id 7 and
        // isResFavourite true, any 7 is removed and then the restaurant of the first booking in
        // the current tab with restaurant id 7 is added; with false, 7 just stays removed.
        listOfFavRestaurants.removeAll { it.id.toString() == selectedRestaurantId.value }
        if (isResFavourite.value) {
            bookings?.data?.firstOrNull { it.restaurant?.id.toString() == selectedRestaurantId.value }
                ?.restaurant?.let { listOfFavRestaurants.add(it) }
        }
        // Lowered in the same pass, so the hearts update once per request and not on every
        // recomposition.
        isCallFavouriteApi.value = false
    }

    if (showCancelBookingDialog.value) {
        // A failed cancel reports false and changes nothing here; true bumps reload, which re-runs
        // the fetch for the tab shown.
        CancelBooking(
            navController = navController,
            baseViewModel = baseViewModel,
            restaurantName = restaurantName.value,
            guest = selectedReservation.value?.guest_count.toNonNullString(),
            bookingId = bookingId.value,
            onDismiss = { showCancelBookingDialog.value = false },
            onCancelResult = { cancelled ->
                if (cancelled) reload.intValue++
            }
        )
    }

    if (openRebookTable.value) {
        // Without a selected reservation or restaurant an empty Restaurant is used, so the page
        // opens with its default fields.
        val restaurant = selectedReservation.value?.restaurant ?: Restaurant()
        // The guest count comes from the restaurant's no_of_guest text: "4" gives 4, while text
        // that is not a whole number gives 1.
        TableBookingPage1(
            navController = navController,
            baseViewModel = baseViewModel,
            restaurantId = restaurant.id.toString(),
            restaurantName = restaurant.restaurant_name.toNonNullString(),
            firstname = myPreferences.loggedInUser?.first_name.toNonNullString(),
            username = myPreferences.loggedInUser?.username.toNonNullString(),
            mobileNumber = myPreferences.loggedInUser?.phone_number.toNonNullString(),
            guest = restaurant.no_of_guest.toNonNullString().toIntOrNull() ?: 1,
            onDismiss = { openRebookTable.value = false }
        )
    }

    Column(modifier = modifier.fillMaxSize().background(offWhite)) {
        Card(
            modifier = modifier.fillMaxWidth(),
            shape = RoundedCornerShape(0.dp),
            colors = CardDefaults.cardColors(containerColor = white),
            elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
        ) {
            HeaderViewWithCenterTitleAndBack(
                modifier = modifier.padding(horizontal = 8.dp),
                title = "Reservations",
                textAlign = TextAlign.Start,
                onBackClick = { navController?.popBackStack() }
            )
        }
        // Exactly one title is selected at a time, because both read the same flag; a tap only
        // flips the flag, and the effect above does the fetch.
        Row(modifier = modifier.padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 16.dp)) {
            BookingHistoryTabTitle("Upcoming", !previousClicked.value, Modifier.weight(1f)) {
                previousClicked.value = false
            }
            BookingHistoryTabTitle("Previous", previousClicked.value, Modifier.weight(1f)) {
                previousClicked.value = true
            }
        }
        // A missing response or missing data counts as an empty list.
        val list = bookings?.data.orEmpty()
        // The empty text appears only after a successful fetch; while loading or before any
        // response, the else branch draws the list instead, which may be empty or left over from
        // before.
        if (bookings?.status == Status.SUCCESS && list.isEmpty()) {
            Box(modifier = modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.Center) {
                CommonTextViewSize16(
                    modifier = modifier.alpha(.5f).padding(50.dp),
                    text = if (previousClicked.value) "Seems like you don't have any previous reservations."
                    else "Seems like you don't have any upcoming reservations.",
                    fontWeight = FontWeight(600),
                    textAlign = TextAlign.Center
                )
            }
        } else if (bookings?.status == Status.ERROR) {
            // An error replaces the list with the server's message.
            Box(modifier = modifier.weight(1f).fillMaxSize(), contentAlignment = Alignment.Center) {
                CommonTextViewSize16(
                    modifier = modifier.padding(50.dp),
                    text = bookings?.message.toNonNullString(),
                    textAlign = TextAlign.Center
                )
            }
        } else {
            LazyColumn(modifier = modifier.padding(horizontal = 20.dp)) {
                items(list) { order ->
                    Card(
                        Modifier
                            .padding(vertical = 6.dp)
                            .fillMaxWidth()
                            .shadow(
                                elevation = 2.dp,
                                shape = RoundedCornerShape(20.dp),
                                spotColor = Black.copy(alpha = 0.3f)
                            ),
                        shape = RoundedCornerShape(20.dp),
                        colors = CardDefaults.cardColors(containerColor = White),
                        elevation = CardDefaults.cardElevation(0.dp, 0.dp, 0.dp, 0.dp)
                    ) {
                        // Each card gets callbacks made from its own order and the screen's shared
                        // holders, which the sheet, the rebook page and the heart block above
                        // read.
                        BookingList(
                            order = order,
                            modifier = modifier,
                            isPrevious = previousClicked.value,
                            navController = navController,
                            favouriteRestaurants = listOfFavRestaurants,
                            onReservationAction = BookingHistoryTabReservationResult(
                                order,
                                selectedReservation,
                                showCancelBookingDialog,
                                bookingId,
                                restaurantName,
                                openRebookTable
                            ),
                            onFavouriteClick = BookingHistoryTabFavouriteResult(
                                isResFavourite,
                                selectedRestaurantId,
                                baseViewModel,
                                isCallFavouriteApi
                            )
                        )
                    }
                }
            }
        }
    }
    // Drawn after the Column, so the overlay sits above whatever content is shown, including a
    // list left over from before.
    if (bookings?.status == Status.LOADING) {
        LoadingUiComponent()
    }
}

@Composable
private fun BookingHistoryTabTitle(title: String, selected: Boolean, modifier: Modifier, onClick: () -> Unit) {
    // Selected and unselected titles differ in colour, weight and font; the 5 dp bar under each
    // uses the same colour and so marks the active tab.
    val color = if (selected) primaryColor else grey
    Column(
        modifier = modifier
            .padding(vertical = 8.dp)
            .fillMaxWidth()
            .clickable(onClick = onClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        CommonTextViewSize16(
            text = title,
            fontWeight = if (selected) FontWeight(600) else FontWeight(500),
            color = color,
            fontFamily = if (selected) gilroySemiFont else gilroyNormalFont
        )
        Divider(modifier = Modifier.padding(top = 8.dp), thickness = 5.dp, color = color)
    }
}

/**
 * One reservation: the restaurant with its favourite heart, the date and time, the guests and the
 * status. An upcoming booking offers "Cancel", a previous one "Book again"; both report through
 * [onReservationAction] with the action "cancel" or "book_again".
 */
@Composable
fun BookingList(
    order: Reservation,
    modifier: Modifier = Modifier,
    isPrevious: Boolean,
    navController: NavHostController?,
    favouriteRestaurants: List<Restaurant>,
    onReservationAction: (Reservation, String) -> Unit,
    onFavouriteClick: (Restaurant, Boolean) -> Unit = BookingListNoOpCallback,
) {
    val restaurant = order.restaurant
    // Only the id is compared, since the favourites list starts from bare ids.
    val isFavourite = favouriteRestaurants.any { it.id == restaurant?.id }
    Column(modifier = modifier.padding(16.dp)) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            CommonTextViewSize16(
                modifier = Modifier.weight(1f),
                text = restaurant?.restaurant_name.toNonNullString(),
                fontWeight = FontWeight(600),
                fontFamily = gilroySemiFont
            )
            // A card without a restaurant has nothing to mark, so no heart is drawn.
            if (restaurant != null) {
                // A tap hands over the heart's current state, not the wanted one; the caller
                // decides what to send.
                Image(
                    painter = painterResource(if (isFavourite) R.drawable.ic_favourite_heart else R.drawable.ic_unfavourite_heart),
                    contentDescription = "Favourite",
                    modifier = Modifier
                        .size(24.dp)
                        .clickable { onFavouriteClick(restaurant, isFavourite) }
                )
            }
        }
        CommonTextViewSize14(
            modifier = Modifier.padding(top = 8.dp),
            text = "${order.booking_date.toNonNullString()} | ${order.booking_time.toNonNullString()}"
        )
        CommonTextViewSize14(
            modifier = Modifier.padding(top = 4.dp),
            text = "${order.guest_count.toNonNullString()} People"
        )
        CommonTextViewSize14(
            modifier = Modifier.padding(top = 4.dp),
            text = order.status.toNonNullString(),
            color = primaryColor,
            fontWeight = FontWeight(600)
        )
        // Both the label and the action text follow isPrevious, so the caller receives "cancel"
        // from the upcoming tab and "book_again" from the previous one.
        AppThemeButton(
            modifier = Modifier
                .align(Alignment.End)
                .padding(top = 8.dp),
            text = if (isPrevious) "Book again" else "Cancel",
            contentPadding = PaddingValues(horizontal = 20.dp, vertical = 8.dp),
            onClick = { onReservationAction(order, if (isPrevious) "book_again" else "cancel") }
        )
    }
}

/**
 * Sends the favourite state wanted for the selected restaurant ("1" or "0") and marks the request
 * as sent, so the screen updates its hearts.
 */
fun updateFavouriteView(
    baseViewModel: BaseViewModel,
    selectedRestaurantId: MutableState<String>,
    isResFavourite: MutableState<Boolean>,
    isCallFavouriteApi: MutableState<Boolean>,
) {
    // An empty id sends nothing and leaves the flag down, so the hearts stay as they are.
    if (selectedRestaurantId.value.toNonNullString() != "") {
        val params: HashMap<String, String> = HashMap()
        params["restaurant_id"] = selectedRestaurantId.value
        params["customer_id"] = MyApp.ourInstance.myPreferences.loggedInUser?.id.toString()
        // isResFavourite is sent as it stands: true gives "1", false gives "0".
        params["is_favourite"] = if (isResFavourite.value) "1" else "0"
        baseViewModel.callFavouriteActionApi(params)
        // Raised straight after the call; this code does not read the request's result, so the
        // hearts change before any result is known.
        isCallFavouriteApi.value = true
    }
}
