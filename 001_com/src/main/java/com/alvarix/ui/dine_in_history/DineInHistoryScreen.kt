/*
 * Renders the dine-in order history screen: a header with a back action, two tabs, and a list of
 * orders for the selected tab. The caller passes the restaurant as a JSON string, which is parsed
 * into one model and shared by every row, so all rows show the same restaurant name, banner and
 * favourite state. Tab choice and list contents come from DineInHistoryViewModel's uiState, and
 * tab taps go back to it as a StateEvent.SetActiveTab event. Active rows can expand to show items
 * and amounts, and tapping one opens the dine-in menu for that order's table. Completed rows are
 * compact cards that only show a mapped status and a date.
 */
package com.alvarix.ui.dine_in_history

import android.net.Uri
import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.alvarix.R
import com.alvarix.base.MyApp
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.model.OrderHistoryData
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.EmptyListView
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.TruncateMoreText
import com.alvarix.utils.format
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.coupon.KnowMoreVoucherDialog
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.Grey8f8f8a
import com.alvarix.ui.theme.GreyE1E1E1
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.Transparent_white
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.outline_grey
import com.alvarix.ui.theme.primaryColor
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.formatTimestampZulu
import com.alvarix.utils.getDayOfMonthSuffix
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvarix.utils.AppStrings as TextHelpers

/**
 * Screen entry point. Decides between a loading view, an empty message or the order list from the
 * view model state, and hands the parsed restaurant to each row.
 */
@Composable
fun DineInHistoryScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    viewModel: DineInHistoryViewModel = viewModel(),
    jsonString: String?
) {

    // An empty or missing JSON string means no restaurant details are shown
    val restaurant: DienInRestaurantModel? = jsonString?.let {
        if (jsonString.isNotEmpty()) {
            // Gson throws on malformed JSON, so the string must be a valid serialised
            // DienInRestaurantModel.
            val gson = Gson()
            // The TypeToken holds the full generic type for Gson; for this plain model it resolves
            // to the class itself.
            val listType = object : TypeToken<DienInRestaurantModel>() {}.type
            gson.fromJson<DienInRestaurantModel>(jsonString, listType)
        } else {
            null
        }
    }

    // The whole screen reads from this one snapshot of the view model state: loading flag, active
    // tab and both lists.
    val uiState = viewModel.uiState.value

    Scaffold(
        topBar = {
            HeaderViewWithCenterTitleAndBack(
                modifier = modifier
                    .padding(horizontal = 8.dp),
                title = "Dine In History",
                textAlign = TextAlign.Start,
                onBackClick = {
                    navController.popBackStack()

                },
            )
        },

        ) { innerPadding ->
        Column(
            modifier
                .padding(innerPadding)
                .background(
                    color = OffWhite
                )
                .padding(horizontal = 20.dp)
        ) {
            // The tab row holds no selection of its own. A tap sends SetActiveTab to the view
            // model, and the new index comes back through uiState.activeTabIndex on the next
            // composition.
            DineInTabView(
                selectedIndex = uiState.activeTabIndex,
                onTabSelected = { index ->
                    viewModel.onEvent(StateEvent.SetActiveTab(index))
                },
            )
            // Loading takes priority: while isCallApi is true neither list nor empty message is
            // shown, whatever the tab.
            if (uiState.isCallApi) {
                LoadingUiComponent()
            } else if (uiState.activeTabIndex == 0 && uiState.activeList.isEmpty()) {
                // Only for tab 0 with an empty active list. An empty completed list on tab 1 falls
                // through to the final else below.
                EmptyListView(
                    message = "Seems like you don't have any Active Dine In orders."
                )
            } else if (uiState.activeTabIndex != 1 || uiState.completedList.isNotEmpty()) {
                // Reached when the active tab has a non-empty list. An index other than 0 or 1
                // also lands here and shows the completed list, because the inner branch tests
                // only for 0.
                LazyColumn(
                    modifier = modifier
                        .padding(
                            top = 25.dp
                        ),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The same LazyColumn serves both tabs; only the data source and the row
                    // composable change with the index.
                    if (uiState.activeTabIndex == 0) {
                        items(uiState.activeList) {
                            // On tap, the parsed restaurant is changed in place: it takes the
                            // order's table and guest count, with the guest count falling back to
                            // "0". Then the restaurant and the order are each serialised to JSON
                            // and Uri-encoded so they fit as single route segments. For example, a
                            // restaurant with table 4 and noGuest "3" is sent with table 4 and
                            // totalGuest "3".
                            ActiveDienInHistoryRaw(
                                model = it,
                                restaurantModel = restaurant,
                                onClick = { order ->
                                    // Reopens the order's table in the dine-in menu, as the
                                    // left-out DineInMenuNavigate records.
                                    restaurant?.table = order.table!!
                                    restaurant?.table?.totalGuest = order.noGuest ?: "0"
                                    navController.navigate(
                                        NavigationItem.DineInMenuScreen.route + "/" + Uri.encode(Gson().toJson(restaurant)) + "/" + Uri.encode(Gson().toJson(order))
                                    ) {
                                        // Pops every destination above the home page, keeping home
                                        // itself, before pushing the menu. Back from the menu then
                                        // returns to home, not to this history screen.
                                        popUpTo(NavigationItem.HOMEPAGE.route) { inclusive = false }
                                    }
                                }
                            )
                        }
                    } else {
                        items(uiState.completedList) {
                            // Completed rows get no click handler of their own; they only display
                            // data.
                            CompletedDienInRaw(
                                orderHistory = it,
                                restaurantModel = restaurant
                            )
                        }
                    }
                }
            } else {
                // Shown for tab 1 when the completed list is empty.
                EmptyListView(
                    message = "Seems like you don't have any Completed Dine In orders."
                )
            }
        }
    }

}


/**
 * Card for one active order. Tapping the card reports the order through onClick. The Details/Hide
 * pill expands an itemised bill whose opening and closing is animated by animateContentSize.
 */
@Composable
fun ActiveDienInHistoryRaw(
    modifier: Modifier = Modifier,
    model: OrderHistoryData,
    restaurantModel: DienInRestaurantModel?,
    onClick: (OrderHistoryData) -> Unit = {},
) {

    // Remembered per row, so each card expands and collapses on its own. The state resets if the
    // row leaves composition.
    var visibleFullContent by remember { mutableStateOf(false) }
    // The unfavourite icon is used only when isFavourite is exactly false. A true value, or a null
    // restaurant or field, shows the filled heart.
    val fav = if (restaurantModel?.isFavourite == false) R.drawable.ic_unfavourite_heart else R.drawable.ic_favourite_heart

    // Modifier order matters here: clip and shadow share the 16dp corner shape, and the background
    // is drawn inside it before the debounced click is applied.
    Column(
        modifier = modifier
            .animateContentSize()
            .padding(vertical = 4.dp)
            .clip(shape = RoundedCornerShape(16.dp))
            .shadow(
                elevation = 10.dp,
                shape = RoundedCornerShape(16.dp),
                spotColor = MateBlack.copy(alpha = 0.3f)
            )
            .background(White, RoundedCornerShape(16.dp))
            .debounceClickable {
                onClick(model)
            },
    ) {
        // Only the first promotion's image is used as the banner. With no promotions the image
        // model is an empty string.
        val isPromo = (restaurantModel?.promotions?.isNotEmpty() == true)
        val promoImageUrl = if (isPromo) restaurantModel?.promotions?.get(0)?.image_url else ""

        Box(modifier = modifier) {

            // The placeholder drawable is shown while loading and on error, so the banner area
            // never collapses below its 150dp height.
            AsyncImage(
                model = promoImageUrl,
                contentDescription = "",
                modifier = modifier
                    .fillMaxWidth()
                    .height(150.dp),
                placeholder = painterResource(id = R.drawable.restaurant_banner_placeholder),
                error = painterResource(id = R.drawable.restaurant_banner_placeholder),
                contentScale = ContentScale.Crop,
            )
            // Drawn after the image in the same Box, so this 20% black layer of the same size sits
            // over the banner and under the heart icon.
            Box(
                modifier = modifier
                    .fillMaxWidth()
                    .height(150.dp)
                    .background(Black.copy(alpha = 0.2f))
            )

            // The padding before the background spaces the icon from the corner. The padding after
            // the size insets the drawable inside the 30dp translucent circle.
            Image(
                painter = painterResource(id = fav),
                contentDescription = "Favourite Image",
                modifier = modifier
                    .padding(
                        top = 12.dp,
                        end = 12.dp
                    )
                    .debounceClickable { }
                    .background(Transparent_white, RoundedCornerShape(20.dp))
                    .size(width = 30.dp, height = 30.dp)
                    .align(Alignment.TopEnd)
                    .padding(6.dp)
            )
        }
        Column(
            modifier = modifier
                .padding(horizontal = 16.dp, vertical = 18.dp)

        ) {

            // The restaurant name is kept to one line; a null restaurant yields whatever
            // toNonNullString returns for null.
            CommonTextViewSize14(
                text = restaurantModel?.restaurantName.toNonNullString(),
                fontSize = 20.sp,
                fontWeight = FontWeight(500),
                fontFamily = gilroySemiFont,
                maxLines = 1
            )
            Row(
                modifier = modifier
                    .padding(vertical = 6.dp)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // The order total is prefixed with the app's currency symbol, taken through
                // MyApp.Companion.
                CommonTextViewSize16(
                    text = TextHelpers.currencySymbol(MyApp.Companion) + model.total.toNonNullString(),
                    fontWeight = FontWeight(500),
                    color = Grey8f8f8a,
                    fontFamily = gilroyMediumBoldFont
                )
                Box(
                    modifier = modifier
                        .padding(start = 8.dp, end = 6.dp)
                        .size(4.dp)
                        .background(Grey8f8f8a, CircleShape)
                )
                // weight(1f) lets the item count take the spare width, which pushes the Details
                // pill to the row's right end.
                CommonTextViewSize16(
                    modifier = modifier.weight(1f),
                    text = model.orderItems?.size.toString().toNonNullString() + " items",
                    fontWeight = FontWeight(500),
                    color = Grey8f8f8a,
                    fontFamily = gilroyMediumBoldFont,
                    textAlign = TextAlign.Start
                )
                // A plain toggle with no ripple, because both interactionSource and indication are
                // null. It flips visibleFullContent, which drives both the pill label and the
                // expanded section.
                Box(
                    modifier = modifier
                        .border(1.dp, MateBlack, RoundedCornerShape(50.dp))
                        .clickable(interactionSource = null, indication = null) {
                            visibleFullContent = !visibleFullContent
                        }
                ) {
                    CommonTextViewSize14(
                        modifier = modifier.padding(horizontal = 25.dp, vertical = 10.dp),
                        text = if (!visibleFullContent) "Details" else "Hide",
                        fontWeight = FontWeight(500),
                        color = MateBlack,
                        fontFamily = gilroyMediumBoldFont
                    )
                }
            }
            // Table number and guest count come from the order, not from the restaurant model.
            CommonTextViewSize14(
                modifier = modifier.padding(bottom = 8.dp),
                text = "Table : " + model.table?.number.toNonNullString(),
                fontWeight = FontWeight(500),
                color = Grey8f8f8a,
                fontFamily = gilroyMediumBoldFont
            )
            CommonTextViewSize14(
                modifier = modifier.padding(bottom = 8.dp),
                text = "Guest : " + model.noGuest.toNonNullString(),
                fontWeight = FontWeight(500),
                color = Grey8f8f8a,
                fontFamily = gilroyMediumBoldFont
            )
            // The pattern gives a two-digit day, short month and four-digit year, then a literal
            // pipe, then 12-hour time with an AM/PM marker. The pipe is quoted so it is not read
            // as a pattern letter.
            CommonTextViewSize14(
                text = model.createdAt.formatTimestampZulu("dd MMM yyyy '|' hh:mm a").toNonNullString(),
                fontWeight = FontWeight(500),
                color = Grey8f8f8a,
                fontFamily = gilroyMediumBoldFont
            )

            Divider(
                modifier = modifier.padding(vertical = 14.dp),
                thickness = 1.dp,
                color = GreyE1E1E1
            )

            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(
                    painter = painterResource(id = R.drawable.ic_time),
                    contentDescription = "",
                    modifier = modifier.size(23.dp),
                    tint = colorResource(id = R.color.light_blue_2D9CDB)
                )
                // The raw order status is shown as sent, in the light blue colour resource, unlike
                // the mapped labels used for completed orders.
                CommonTextViewSize16(
                    modifier = modifier.padding(start = 10.dp),
                    text = model.orderStatus.toNonNullString(),
                    fontSize = 18.sp,
                    color = colorResource(id = R.color.light_blue_2D9CDB),
                    fontFamily = gilroySemiFont
                )
            }


            // The itemised bill below is composed only while expanded, so collapsed cards do not
            // build their item rows.
            if (visibleFullContent) {
                Column {
                    Divider(
                        modifier = modifier.padding(vertical = 14.dp),
                        thickness = 1.dp,
                        color = GreyE1E1E1
                    )
                    // With a null item list the upper bound is 0 and the loop body never runs, so
                    // the non-null assertion inside is reached only when the list exists.
                    for (i in 0 until (model.orderItems?.size ?: 0)) {

                        OrderItemHistory(item = model.orderItems!![i])


                    }
                    Divider(
                        modifier = modifier.padding(vertical = 14.dp),
                        thickness = 1.dp,
                        color = GreyE1E1E1
                    )
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {

                        CommonTextViewSize14(
                            text = "Sub Total",
                            color = Grey
                        )
                        // The subtotal is shown as sent, and a separate total follows below, so
                        // any difference between them is not explained on screen.
                        CommonTextViewSize16(
                            text = TextHelpers.currencySymbol(MyApp.Companion) + model.subTotal.toNonNullString(),
                            fontWeight = FontWeight(600),
                            color = Grey,
                            fontFamily = gilroyNormalFont
                        )
                    }
                    // The Service Fees row appears only when the charge is a non-empty string that
                    // parses to more than zero. For example, "2.50" shows the row, while "0" or a
                    // null charge hides it.
                    if (model.serviceCharge.toNonNullString() != "" && model.serviceCharge!!.toFloat() > 0f) {
                        Row(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 19.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically
                        ) {

                            CommonTextViewSize14(
                                text = "Service Fees",
                                color = Grey
                            )
                            // The service charge string is shown exactly as received after the
                            // currency symbol, with no reformatting.
                            CommonTextViewSize16(
                                text = TextHelpers.currencySymbol(MyApp.Companion) + model.serviceCharge,
                                fontWeight = FontWeight(600),
                                color = MateBlack,
                                fontFamily = gilroyNormalFont
                            )
                        }
                    }

                    Divider(
                        modifier = modifier.padding(vertical = 14.dp),
                        thickness = 1.dp,
                        color = GreyE1E1E1
                    )
                    Row {
                        CommonTextViewSize16(
                            modifier = modifier.weight(1f),
                            text = "Total",
                            fontSize = 18.sp,
                            color = MateBlack,
                            fontFamily = gilroySemiFont,
                            textAlign = TextAlign.Start
                        )
                        CommonTextViewSize16(
                            text = TextHelpers.currencySymbol(MyApp.Companion) + model.total.toNonNullString(),
                            fontSize = 18.sp,
                            color = MateBlack,
                            fontFamily = gilroySemiFont
                        )
                    }
                    Row(modifier = modifier.padding(top = 4.dp)) {

                        CommonTextViewSize16(
                            modifier = modifier.weight(1f),
                            text = "Remaining Amount",
                            fontSize = 18.sp,
                            color = MateBlack,
                            fontFamily = gilroySemiFont,
                            textAlign = TextAlign.Start
                        )

                        // A missing total or paid amount counts as 0. For example, a total of
                        // "25.00" with a totalPaid of "10.00" gives 15.0, which is then passed
                        // through format().
                        val total = model.total?.toFloat() ?: 0f
                        val totalPaid = model.totalPaid?.toFloat() ?: 0f
                        // The remaining amount is derived on the device from the two strings, not
                        // read from a server field, so it can go negative if totalPaid is larger
                        // than total.
                        CommonTextViewSize16(
                            text = TextHelpers.currencySymbol(MyApp.Companion) + (total - totalPaid).format(),
                            fontSize = 18.sp,
                            color = MateBlack,
                            fontFamily = gilroySemiFont
                        )
                    }
                }
            }
        }
    }

}

/**
 * Compact card for a finished order: banner thumbnail, restaurant name, total, item count, and a
 * status line with a suffixed day-of-month date.
 */
@Composable
fun CompletedDienInRaw(
    modifier: Modifier = Modifier,
    orderHistory: OrderHistoryData,
    restaurantModel: DienInRestaurantModel?
) {
    // Maps server statuses to labels, ignoring case. For example, "DELIVERED" becomes "Completed"
    // and "Failed" becomes "Cancelled".
    val status = if (orderHistory.orderStatus.equals("delivered", true)) {
        "Completed"
    } else if (orderHistory.orderStatus.equals("failed", true)) {
        "Cancelled"
    } else {
        // Any other status is shown unchanged, and the colour rule below then draws it in red.
        orderHistory.orderStatus.toNonNullString()
    }

    // The card's own elevation is 0dp, so the only depth comes from the thin shadow modifier.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .debounceClickable(800L) { }
            .padding(vertical = 6.dp)
            .shadow(
                elevation = 0.7.dp,
                shape = RoundedCornerShape(20.dp),
                spotColor = Black.copy(alpha = 0.3f)
            ),
        shape = RoundedCornerShape(10.dp),
        colors = CardDefaults.cardColors(containerColor = White),
        elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
    )
    {
        Column(
            modifier = modifier.padding(
                horizontal = 12.dp,
                vertical = 8.dp
            )
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // The same first-promotion rule as the active card, drawn as a 130dp clipped
                // square thumbnail.
                val isPromo = (restaurantModel?.promotions?.isNotEmpty() == true)
                val promoImageUrl = if (isPromo) restaurantModel?.promotions?.get(0)?.image_url else ""

                AsyncImage(
                    model = promoImageUrl,
                    contentDescription = "",
                    modifier = modifier
                        .size(130.dp)
                        .clip(RoundedCornerShape(7.dp)),
                    placeholder = painterResource(id = R.drawable.restaurant_banner_placeholder),
                    error = painterResource(id = R.drawable.restaurant_banner_placeholder),
                    contentScale = ContentScale.Crop,
                )
                Column(modifier = modifier.padding(start = 10.dp)) {
                    // Unlike the active card, the name may wrap to two lines before being
                    // ellipsised.
                    Text(
                        text = restaurantModel?.restaurantName.toNonNullString(),
                        color = MateBlack,
                        fontSize = 18.sp,
                        fontWeight = FontWeight(500),
                        fontFamily = gilroySemiFont,
                        textAlign = TextAlign.Start,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2
                    )
                    Row(
                        modifier = modifier.padding(vertical = 10.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Here the total is joined without toNonNullString, unlike the active
                        // card's total.
                        CommonTextViewSize16(
                            text = TextHelpers.currencySymbol(MyApp.Companion) + orderHistory.total,
                            fontWeight = FontWeight(500),
                            color = colorResource(id = R.color.grey_8F8F8A),
                            fontFamily = gilroyMediumBoldFont
                        )
                        Box(
                            modifier = modifier
                                .padding(start = 8.dp, end = 6.dp)
                                .size(4.dp)
                                .background(colorResource(id = R.color.grey_8F8F8A), CircleShape)
                        )
                        // The item count comes from the size of the orderItems list, not from
                        // summing item quantities.
                        CommonTextViewSize16(
                            modifier = modifier.weight(1f),
                            text = orderHistory.orderItems?.size.toString() + " items",
                            fontWeight = FontWeight(500),
                            color = colorResource(id = R.color.grey_8F8F8A),
                            fontFamily = gilroyMediumBoldFont,
                            textAlign = TextAlign.Start
                        )
                    }
                    // Extracts only the day of month, such as "3", to choose its suffix. If
                    // formatting yields null, day 1 is used as the input.
                    val day = orderHistory.createdAt.formatTimestampZulu("d")
                    val dayOfMonthSuffix = getDayOfMonthSuffix(day?.toInt() ?: 1)
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Green is used only for the exact label "Completed". "Cancelled" and
                        // every unmapped raw status are red.
                        CommonTextViewSize14(
                            text = status,
                            fontWeight = FontWeight(500),
                            color = colorResource(id = if (status == "Completed") R.color.green_37BD6B else R.color.red_FC353A),
                            fontFamily = gilroyMediumBoldFont
                        )
                        Box(
                            modifier = modifier
                                .padding(start = 8.dp, end = 6.dp)
                                .size(4.dp)
                                .background(colorResource(id = R.color.grey_8F8F8A), CircleShape)
                        )
                        // The suffix is wrapped in single quotes inside the pattern, so its
                        // letters are printed literally instead of being read as date-pattern
                        // letters. For day 3 the pattern becomes d'<suffix>' MMM yyyy.
                        CommonTextViewSize14(
                            modifier = modifier.weight(1f),
                            text = orderHistory.createdAt
                                .formatTimestampZulu("d'" + dayOfMonthSuffix + "' MMM yyyy").toString(),
                            fontWeight = FontWeight(500),
                            color = colorResource(id = R.color.grey_8F8F8A),
                            fontFamily = gilroyMediumBoldFont,
                            textAlign = TextAlign.Start,
                            maxLines = 1
                        )
                    }
                }
            }
        }
    }
}

/**
 * Two-tab selector. The caller owns the selected index, and this composable only reports taps
 * through onTabSelected.
 */
@Composable
fun DineInTabView(
    modifier: Modifier = Modifier,
    selectedIndex: Int,
    onTabSelected: (Int) -> Unit,
) {

    // A single remembered interaction source is shared by both tab columns. With indication set to
    // null, taps show no ripple.
    val tabState by remember {
        mutableStateOf(MutableInteractionSource())
    }
    Row(
        modifier = modifier.padding(top = 21.dp)
    ) {
        // The tab order fixes the indices the screen relies on: 0 is Active and 1 is Completed.
        val titleList = listOf("Active", "Completed")
        // One column is built per title, each with weight 1f, so the tabs split the row width
        // equally.
        repeat(titleList.size) { index ->
            val colorEven =
                if (index == selectedIndex) {
                    // The selected tab's text and underline both use primaryColor.
                    primaryColor

                } else {
                    // Unselected text is MateBlack at 50% alpha, while the unselected underline
                    // below uses outline_grey.
                    MateBlack.copy(0.5f)
                }
            val colorUneven =
                if (index == selectedIndex) {
                    primaryColor
                } else {
                    outline_grey
                }


            Column(
                modifier = modifier
                    .weight(1f)
                    .clickable(interactionSource = tabState, indication = null) {
                        // A tap only reports the index. The highlight changes when the caller
                        // passes a new selectedIndex back in.
                        onTabSelected(index)
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                CommonTextViewSize14(
                    modifier = modifier
                        .padding(
                            bottom = 12.dp
                        ),
                    text = titleList[index],
                    fontSize = 20.sp,
                    color = colorEven,
                    fontFamily = gilroySemiFont
                )
                // A 6dp divider works as the tab underline, coloured by selection state.
                Divider(thickness = 6.dp, color = colorUneven)
            }
        }
    }
}

/**
 * One line of an order: quantity badge, product name, optional instructions, an add-on summary
 * with a "more" link that opens a dialog, and the price.
 */
@Composable
fun OrderItemHistory(
    modifier: Modifier = Modifier,
    item: OrderHistoryData.OrderItem?,
) {
    // Dialog visibility is local to each item row and is set only by tapping the "more"
    // annotation.
    var showDialog by remember {
        mutableStateOf(false)
    }

    if (showDialog) {
        val productName = item?.productName.toNonNullString()
        // Joins add-on names by taking the list's toString form and stripping the brackets. For
        // example, names a and b give "a, b". Brackets inside a name are stripped too.
        val allAddinName = item?.orderItemAddons?.map {
            it?.addon_name.toNonNullString()
        }

        // The dialog uses the joined add-on names as the title and the product name as the
        // message. It can open only from the add-ons text, which exists only when add-ons are
        // present.
        KnowMoreVoucherDialog(
            modifier = modifier,
            title = allAddinName.toString().replace("[", "").replace("]", "").toNonNullString(),
            message = productName,
            onDismiss = {
                showDialog = false
            })
    }
    Row(
        modifier = modifier.padding(vertical = 7.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The quantity badge is aligned to the top, so it stays beside the first line when the
        // name or add-ons wrap.
        CommonTextViewSize14(
            modifier = modifier
                .background(colorResource(id = R.color.grey_E1E1E1), RoundedCornerShape(5.dp))
                .align(Alignment.Top)
                .padding(horizontal = 8.dp, vertical = 4.dp),
            text = item?.quantity.toString(),
            fontWeight = FontWeight(500),
            fontFamily = gilroyMediumBoldFont
        )
        // The middle column takes all the spare width between the badge and the price, with 19dp
        // of horizontal padding.
        Column(
            modifier = modifier
                .weight(1f)
                .padding(horizontal = 19.dp)
        ) {
            Text(
                text = item?.productName.toNonNullString(),
                modifier = modifier,
                color = MateBlack,
                fontSize = 14.sp,
                fontWeight = FontWeight(500),
                fontFamily = gilroyMediumBoldFont,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2
            )
            // The instructions line is drawn only when the instruction is not the empty string
            // after toNonNullString.
            if (item?.specialInstruction.toNonNullString() != "") {
                Text(
                    text = "Instructions: " + item?.specialInstruction.toNonNullString(),
                    modifier = modifier,
                    color = MateBlack,
                    fontSize = 14.sp,
                    fontWeight = FontWeight(500),
                    fontFamily = gilroyMediumBoldFont,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }

            // This whole add-ons block, including the non-null assertion below, runs only when the
            // item's add-on list has at least one entry.
            if (!item?.orderItemAddons.isNullOrEmpty()) {
                CommonTextViewSize14(
                    modifier = modifier.padding(
                        top = 6.dp
                    ),
                    text = stringResource(id = R.string.addons),
                    fontSize = 12.sp,
                    fontWeight = FontWeight(700)
                )
                var addonsCount = 0
                for (j in 0 until item?.orderItemAddons!!.size) {
                    item.orderItemAddons!![j].let {
                        addonsCount += it?.quantity ?: 0
                    }
                }


                // Builds the same bracket-stripped, comma-separated name string as the dialog
                // title, this time for the inline summary.
                val allAddinName = item?.orderItemAddons?.map {

                    it?.addon_name.toNonNullString()
                }?.toString()?.replace("[", "")?.replace("]", "")

                // TruncateMoreText is given the joined names and a limit of 45. The click handler
                // below relies on the text it returns carrying a "more" string annotation.
                val annotatedText = TruncateMoreText(allAddinName.toNonNullString(), 45)
                // ClickableText passes the character offset of each tap, and the handler looks
                // that offset up in the annotations.
                ClickableText(
                    text = annotatedText,
                    modifier = modifier.padding(top = 6.dp),
                    style = TextStyle(
                        color = Grey,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = gilroyNormalFont,
                        textAlign = TextAlign.Start
                    ),
                    maxLines = 2,
                    onClick = { offset ->
                        // Only the "more" marker opens the full addon list
                        if (annotatedText.getStringAnnotations("more", offset, offset).firstOrNull() != null) {
                            // Opens the dialog; recomposition then shows KnowMoreVoucherDialog
                            // until its onDismiss sets the flag back to false.
                            showDialog = true
                        }
                    }
                )

            }
        }
        // A total that is empty after toNonNullString is shown as "Free". Any other value is shown
        // with the currency symbol, top-aligned like the quantity badge.
        CommonTextViewSize16(
            modifier = modifier.align(Alignment.Top),
            text = if (item?.total.toNonNullString() == "") "Free" else
                TextHelpers.currencySymbol(MyApp.Companion) + item?.total.toNonNullString(),
            fontWeight = FontWeight(500),
            fontFamily = gilroyMediumBoldFont
        )
    }
}
