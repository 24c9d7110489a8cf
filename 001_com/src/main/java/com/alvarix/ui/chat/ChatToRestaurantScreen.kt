/*
 * Shows the logged-in user's restaurant chat threads and lets them open a thread or pick an order
 * to start a help chat. ChatToRestaurantScreen asks BaseViewModel for the threads, observes its
 * LiveData response, and copies successful data into a local state list that ChatRestaurantListRow
 * renders one row at a time. Tapping a row and choosing an order in SelectOrderDialog both follow
 * the same path: serialize the model with Gson, URL-encode it, and append it as a query argument
 * to the OrderHelpChat route. A loading overlay covers the content while the request runs, and an
 * empty state with its own Select Order button appears when no threads came back.
 */
package com.alvarix.ui.chat

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.dialog.SelectOrderDialog
import com.alvarix.model.RestaurantChatMessage
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.Red
import com.alvarix.ui.theme.White
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.Status
import com.alvarix.utils.formatTimestampZulu
import com.google.gson.Gson

/**
 * Renders one chat thread as a tappable row with a circular restaurant image, the name and
 * creation date, and an unread badge; a tap passes the whole model back to the caller.
 */
@Composable
fun ChatRestaurantListRow(
    modifier: Modifier = Modifier,
    model: RestaurantChatMessage,
    onItemClick: (RestaurantChatMessage) -> Unit,
) {
    // The caller's modifier is the base for the row and also for the image, text column, badge and
    // badge text, so anything passed in applies to each of those children too.
    Row(
        modifier = modifier
            .padding(top = 10.dp)
            .clickable(onClick = {
                onItemClick(model)
            }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        //Provide circular restaurant image view
        AsyncImage(
            model = model.restaurant?.image_url,
            contentDescription = null,
            modifier = modifier
                .clip(CircleShape)
                .size(65.dp),
            error = painterResource(id = R.drawable.restaurant_logo_placeholder),
            placeholder = painterResource(id = R.drawable.restaurant_logo_placeholder)
        )
        // weight(1f) gives the text column all width left after the image, which pushes the unread
        // badge to the row's right edge.
        Column(
            modifier = modifier
                .padding(horizontal = 15.dp)
                .weight(1f)
        ) {
            CommonTextViewSize16(
                text = toNonNullString(model.restaurant?.restaurant_name),
                fontWeight = FontWeight.W600
            )
            // The creation timestamp is formatted with the pattern "EEE dd, MMM", and the result
            // goes through toNonNullString before display.
            CommonTextViewSize14(
                modifier = modifier.padding(top = 5.dp),
                text = toNonNullString(
                    formatTimestampZulu(
                        model.created,
                        "EEE dd, MMM",
                    )
                ),
                fontWeight = FontWeight.W500
            )
        }
        // The badge appears only for a positive restaurant unread count; zero or negative hides
        // it.
        if (model.unread_count_restaurant > 0) {
            Box(
                modifier = modifier
                    .size(25.dp)
                    .clip(CircleShape)
                    .background(color = Red, shape = CircleShape),
                contentAlignment = Alignment.Center
            ) {
                CommonTextViewSize14(
                    modifier = modifier,
                    text = "${model.unread_count_restaurant}",
                    fontWeight = FontWeight.W700,
                    color = White,
                )
            }
        }
    }
}

/**
 * Loads the chat threads on entry and reacts to the response status. It then shows the list, an
 * empty state or a loading overlay, and it owns the flag that opens the order picker.
 */
@Composable
fun ChatToRestaurantScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    baseViewModel: BaseViewModel = hiltViewModel(),
) {
    // Set by either Select Order button and cleared when the dialog is dismissed or an order is
    // chosen.
    var showOrderDialog by remember {
        mutableStateOf(false)
    }
    // Becomes null until the LiveData emits; the status branch below treats null as "nothing yet".
    val getChatRestaurantResponse = baseViewModel.getChatRestaurantResponse.observeAsState()
    var isLoading by remember {
        mutableStateOf(false)
    }
    // Stays true until a SUCCESS or ERROR result is handled, so later recompositions stop
    // overwriting the list from the response.
    var shouldLoadOrders by remember {
        mutableStateOf(true)
    }
    val preferences = MyPreferences(MyApp.ourInstance)
    // Remembered across recompositions; it is refilled only while shouldLoadOrders is true.
    val list = remember {
        mutableStateListOf<RestaurantChatMessage>()
    }
    if (showOrderDialog) {
        // The selected order is sent as the ORDER_HISTORY query argument, while a tapped row uses
        // RESTAURANT_CHAT_MESSAGE, so the help chat can tell which entry path was used.
        SelectOrderDialog(
            onDismiss = {
                showOrderDialog = false
            },
            onSelectOrder = { selectedOrder ->
                showOrderDialog = false
                val encodedOrder = Uri.encode(Gson().toJson(selectedOrder))
                val routeWithArgs = NavigationItem.OrderHelpChat.route + "?ORDER_HISTORY=${encodedOrder}"
                navController.navigate(route = routeWithArgs)
            }
        )
    }

    if (shouldLoadOrders) {
        // The Unit key runs the request once while this branch stays in composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            // If no user is logged in, the safe call yields null and toString() sends the literal
            // text "null" as the id.
            baseViewModel.callGetOrdersRestaurant(
                "1",
                preferences.loggedInUser?.id.toString(),
                "1"
            )
        }
        // Called on every recomposition while loading is pending, so each status change from the
        // LiveData is handled here.
        when (getChatRestaurantResponse.value?.status) {
            Status.SUCCESS->{
                // Clearing before adding keeps the list from doubling when the same success is
                // handled again.
                list.clear()
                // The !! holds because a non-null status means value was non-null; a null data
                // payload leaves the list empty, which leads to the empty state.
                getChatRestaurantResponse.value!!.data?.let { list.addAll(it) }
                isLoading=false
                shouldLoadOrders=false
            }
            Status.ERROR->{
                // An error leaves an empty list and clears loading, so the empty state with its
                // Select Order button is shown.
                list.clear()
                isLoading=false
                shouldLoadOrders=false
            }
            Status.LOADING->{
                // shouldLoadOrders stays true here, so the later SUCCESS or ERROR emission is
                // still handled.
                isLoading=true
            }
            else -> {

            }

        }
    }
    Scaffold(
        topBar = {
            Box(
                modifier = modifier
                    .background(White)
                    .padding(horizontal = 20.dp)
            ) {
                HeaderViewWithCenterTitleAndBack(
                    title = "Chat to an agent",
                    topPadding = 5.dp,
                    onBack = { navController.popBackStack() },
                )
            }
        },
        containerColor = OffWhite,
    ) { innerPadding ->
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxSize()
                .padding(top = 12.dp)
                .background(White)
                .padding(horizontal = 20.dp),
        ) {
            // A non-empty list shows the threads and a bottom Select Order button. With an empty
            // list, the empty state appears only once loading has ended, so it does not flash
            // during the request.
            if(list.isNotEmpty()){
                LazyColumn(
                    modifier = modifier.weight(1f),
                ) {
                    // Each row navigates with its own thread serialized into the route, so the
                    // help chat screen gets the full model without another fetch.
                    this.items(
                        items = list,
                    ) { model ->
                        ChatRestaurantListRow(
                            model = model,
                            onItemClick = {
                                val encodedModel = Uri.encode(Gson().toJson(it))
                                val routeWithArgs = NavigationItem.OrderHelpChat.route + "?RESTAURANT_CHAT_MESSAGE=${encodedModel}"
                                navController.navigate(route = routeWithArgs)
                            }
                        )
                    }
                }
                // Sits below the weighted LazyColumn, so it stays pinned at the bottom however
                // long the list is.
                AppThemeButton(
                    modifier = modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(bottom = 20.dp),
                    text = "Select Order",
                    contentPadding = PaddingValues(start = 24.dp, top = 15.dp, end = 24.dp, bottom = 15.dp),
                    onClick = {
                        showOrderDialog = true
                    }
                )
            }else if(!isLoading){
                // Empty-state view; its button opens the same order picker as the list view's
                // button.
                Box(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    Column {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_info),
                            contentDescription = null,
                            modifier = modifier
                                .size(50.dp)
                                .alpha(0.2f)
                                .align(Alignment.CenterHorizontally),
                            tint = colorResource(id = R.color.black_1C1C1C)
                        )
                        CommonTextViewSize16(
                            modifier = modifier
                                .alpha(0.5f)
                                .padding(vertical = 32.dp),
                            text = "You’ve no order selected!",
                            fontSize = 18.sp
                        )
                        AppThemeButton(
                            modifier = modifier.align(Alignment.CenterHorizontally),
                            text = "Select Order",
                            contentPadding = PaddingValues(start = 24.dp, top = 15.dp, end = 24.dp, bottom = 15.dp),
                            onClick = {
                                showOrderDialog = true
                            }
                        )
                    }
                }

            }
        }
        // Declared after the Column inside the Scaffold content, so the loading component draws
        // over the list or empty state.
        if(isLoading){
            LoadingUiComponent()
        }
    }
}
