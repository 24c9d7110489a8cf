/*
 * Shows a restaurant's customer reviews. ReviewScreen decodes the restaurant from a JSON argument,
 * GetReviewList asks the view model for the reviews, and UserReviewItemRow draws each one with its
 * avatar, name, stars, date, message and an optional reply that can be expanded. The callApi flag
 * drives the flow: while it is true, GetReviewList stays in the composition and a loader shows.
 * Its callback fills the shared reviewList and clears the flag, which removes the fetch and shows
 * either an empty message or the list.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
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
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.TextUnitType
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.model.Restaurant
import com.alvarix.model.Review
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.LoadingUiComponent
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.tranparent
import com.alvarix.ui.theme.white
import com.alvarix.utils.formatTimestampZulu
import com.alvarix.utils.Status

/**
 * Watches getReviewList as Compose state and reports once the request has settled. The callback
 * fires on every composition in which the latest value is SUCCESS or ERROR, so the caller must
 * remove this composable once it has its answer, as ReviewScreen does.
 */
@Composable
fun GetReviewList(
    baseViewModel: BaseViewModel,
    restaurantId: String,
    onResponse: (List<Review>?) -> Unit
) {
    val reviewListState = baseViewModel.getReviewList.observeAsState()
    // Keyed on Unit, the request runs once each time this composable enters the composition and is
    // not repeated on recomposition.
    LaunchedEffect(Unit, block = {
        baseViewModel.callGetReview(restaurantId, "1")
    })

    reviewListState.value?.let {
        // a success delivers the loaded list, and an error ends the wait
        if (it.status == Status.SUCCESS || it.status == Status.ERROR) {
            // The callback accepts a nullable list, so a settled result with no data still ends
            // the wait.
            onResponse.invoke(it.data)
        }
    }
}

/**
 * Full screen of reviews for the restaurant given as JSON. navController is used only by the back
 * button, so with a null controller the button does nothing.
 */
@Composable
fun ReviewScreen(
    navController: NavHostController? = null,
    modifier: Modifier = Modifier,
    restaurantJson: String? = null,
    baseViewModel: BaseViewModel = hiltViewModel()
) {
    var text by remember { mutableStateOf("") }
    // Starts true and is remembered, so the fetch is not repeated on recomposition. It starts
    // again at true if the screen leaves and re-enters the composition.
    var callApi by remember {
        mutableStateOf(true)
    }
    // A snapshot list, so clearing and refilling it recomposes the screen.
    val reviewList = remember {
        mutableStateListOf<Review>()
    }
    // The restaurant is decoded again on every recomposition, and a null or empty argument gives a
    // null restaurant.
    val restaurant = toNonNullString(restaurantJson).let {
        if (!it.isNullOrEmpty()) {
            Gson().fromJson<Restaurant>(
                it,
                object : TypeToken<Restaurant?>() {}.type
            )
        } else {
            null
        }
    }

    if (callApi) {
        // The callback replaces the list contents instead of appending. A null result leaves the
        // list empty, which leads to the "No reviews yet" text, and setting callApi to false
        // removes this call so its callback stops firing.
        GetReviewList(
            baseViewModel = baseViewModel,
            restaurantId = restaurant?.id.toString(),
            onResponse = {
                reviewList.clear()
                it?.let { it1 -> reviewList.addAll(it1) }
                callApi = false
            })
    }

    Column(
        modifier = modifier
            .background(white)
            .padding(horizontal = 20.dp)
    ) {
        HeaderViewWithCenterTitleAndBack(
            _title = "Customer Review",
            textAlign = TextAlign.Start,
            btnClick = {
                navController?.popBackStack()
            }
        )
        // weight(1f) lets this column take the height left below the header. The caller's modifier
        // is chained in here and on the spacer too, so anything it carries is applied again.
        Column(
            modifier.weight(1f)
        ) {
            Spacer(modifier = modifier.padding(top = 32.dp, bottom = 10.dp))
            // There are three states: the loader while waiting, the text when the answer held no
            // reviews, and the list otherwise.
            if (callApi) {
                LoadingUiComponent()
            } else if (reviewList.isEmpty()) {
                CommonTextViewSize14(
                    title = "No reviews yet",
                    textAlign = TextAlign.Start
                )
            } else {
                LazyColumn {
                    // Rows are keyed by position: a Review is not a type a key may have.
                    items(items = reviewList) { review ->
                        if (restaurant != null) {
                            // Rows are drawn only when a restaurant was decoded, because each row
                            // needs its name for the reply heading. With no restaurant, the list
                            // area stays blank even when reviews arrived.
                            UserReviewItemRow(
                                review = review,
                                restaurant = restaurant
                            )
                        }
                    }
                }
            }
        }
    }
}


/**
 * One review card. Its expanded flag lives in this row's own remembered state, so each review
 * expands on its own.
 */
@Composable
fun UserReviewItemRow(
    modifier: Modifier = Modifier,
    review: Review,
    restaurant: Restaurant
) {
    // False means the reply is collapsed, and the reply link toggles it.
    var seeReplay by remember { mutableStateOf(false) }
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                bottom = 20.dp,
            )
    ) {
        Row(verticalAlignment = Alignment.Top) {
            val user_mini_info = review.user
            // The review's user value is passed to the image loader as its model. The placeholder
            // drawable shows while loading and on failure, cropped into a 38dp circle.
            AsyncImage(
                model = user_mini_info,
                contentDescription = null,
                modifier = modifier
                    .size(38.dp)
                    .clip(CircleShape)
                    .background(tranparent, CircleShape),
                placeholder = painterResource(id = R.drawable.user_profile_image_placeholder),
                error = painterResource(id = R.drawable.user_profile_image_placeholder),
                contentScale = ContentScale.Crop
            )
            Column(
                modifier = modifier
                    .weight(1f)
                    .padding(
                        horizontal = 9.dp
                    )
            ) {
                // Shows "User" when the converted first name is empty.
                CommonTextViewSize16(
                    title = toNonNullString(review.first_name).takeIf { it != "" } ?: "User",
                    fontWeightProvider = FontWeight(600)
                )
                Row(
                    modifier = modifier.padding(top = 8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The number of filled stars is rating.toInt(), and the rest of five are
                    // outlined. For example, a rating of 3 draws three filled and two outline
                    // stars. repeat draws nothing for a count of zero or less, so a rating of 7
                    // draws seven filled stars and no outlined ones.
                    repeat(review.rating.toInt()) {
                        AsyncImage(
                            model = R.drawable.ic_fill_star,
                            contentDescription = null,
                            modifier = modifier
                                .padding(end = 5.dp)
                                .size(9.dp)
                        )

                    }
                    repeat((5 - review.rating.toInt())) {
                        AsyncImage(
                            model = R.drawable.ic_star,
                            contentDescription = null,
                            modifier = modifier
                                .padding(end = 5.dp)
                                .size(9.dp)
                        )

                    }
                }
            }
            // The creation time is shown in day/month/year form.
            CommonTextViewSize14(
                title = toNonNullString(review.created.formatTimestampZulu("dd/MM/yyyy")),
                fontWeightProvider = FontWeight(500),
            )
        }
        // The review message is drawn at half opacity under the header row.
        CommonTextViewSize14(
            modifier = modifier
                .alpha(0.5f)
                .padding(top = 12.dp),
            title = toNonNullString(review.message),
            lineHeight = TextUnit(12f, TextUnitType.Sp),
            textAlign = TextAlign.Start
        )
        // The reply link appears only when the response converts to a non-empty string. Without
        // it, seeReplay can never become true and the reply block stays hidden.
        if (toNonNullString(review.responce) != "") {
            CommonTextViewSize14(
                modifier = modifier
                    .align(Alignment.End)
                    .clickable(interactionSource = null, indication = null) {
                        seeReplay = !seeReplay
                    },
                title = seeReplay.let {
                    if (!it) {
                        "See Reply"
                    } else {
                        "Hide"
                    }
                },
                textColor = colorResource(id = R.color.primary_color),
                textDecoration = TextDecoration.Underline
            )
        }
        // The expanded reply is indented past the avatar and headed with the restaurant's name.
        if (seeReplay) {
            Column(
                modifier = modifier.padding(start = 46.dp, top = 12.dp)
            ) {
                CommonTextViewSize14(
                    title = "Reply from ".plus(restaurant.restaurant_name),
                    fontWeightProvider = FontWeight(600),
                )
                CommonTextViewSize14(
                    modifier = modifier
                        .alpha(0.5f)
                        .padding(top = 12.dp),
                    title = toNonNullString(review.responce),
                    lineHeight = TextUnit(12f, TextUnitType.Sp),
                    fontWeightProvider = FontWeight(500),
                    textAlign = TextAlign.Start
                    )
            }
        }
    }
}
