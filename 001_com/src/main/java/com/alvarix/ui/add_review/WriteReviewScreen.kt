/*
 * Shows a bottom sheet that collects a whole-star rating and up to 200 characters of comment for
 * one order, then swaps to a thank-you view with a Home button. Submitting calls
 * BaseViewModel.callSendRatings, and the result comes back through the sendReview LiveData, which
 * is observed as Compose state. Remembered flags tie the two together: apiCall marks that a
 * request was sent, loading drives the button spinner, and successReview picks which view the
 * sheet shows. A response is acted on only while apiCall is true, so a submit must set it for the
 * result to be handled.
 */
package com.alvarix.ui.add_review

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavController
import coil.compose.AsyncImage
import com.alvarix.R
import com.alvarix.utils.Status
import com.alvarix.base.BaseBottomSheetDialog
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.OrderDetail
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextField1
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.showCustomToast
import com.smarttoolfactory.ratingbar.RatingBar
import com.smarttoolfactory.ratingbar.model.RatingInterval

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WriteReviewScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    orderDetail: OrderDetail?,
    baseViewModel: BaseViewModel = hiltViewModel(),
    onDismiss: () -> Unit,
) {
    // Holds the comment text, which onValueChange keeps at 200 characters or fewer.
    var review by remember { mutableStateOf("") }
    // Stays true from submit until an ERROR or SUCCESS arrives. LiveData keeps its last value, so
    // without this gate a result from an earlier submission would be applied as soon as the sheet
    // opens.
    var apiCall by remember { mutableStateOf(false) }
    var loading by remember { mutableStateOf(false) }
    var successReview by remember { mutableStateOf(false) }
    // Starts at 0f, which means nothing is chosen yet. Submit stays disabled until the user taps a
    // star.
    var rating by remember { mutableFloatStateOf(0f) }

    val myPreferences = MyApp.ourInstance.myPreferences
    // Uses the restaurant of the first cart entry. If orderDetail or cart_view is null, restaurant
    // is null, and the IDs below are sent as the text "null".
    val restaurant = orderDetail?.cart_view?.get(0)?.restaurant

    val sendReview by baseViewModel.sendReview.observeAsState(null)
    // React to the send-review response once a request was made
    if (apiCall) {
        // On error, the toast shows the server message, and both flags are cleared so the user can
        // submit again.
        if (sendReview?.status == Status.ERROR) {
            LocalContext.current.showCustomToast(sendReview?.message.toNonNullString())
            apiCall = false
            loading = false
        } else if (sendReview?.status == Status.SUCCESS) {
            apiCall = false
            loading = false
            successReview = true
        } else if (sendReview?.status == Status.LOADING) {
            loading = true
        }
    }

    // The sheet opens straight to full height, and it rejects any change to Hidden, so dragging it
    // down does not close it.
    BaseBottomSheetDialog(
        title = "Review",
        isShowTitle = true,
        isFullScreen = !successReview,
        isCancelable = true,
        onDismiss = onDismiss,
        shape = RoundedCornerShape(3),
        sheetState = rememberModalBottomSheetState(
            skipPartiallyExpanded = true,
            confirmValueChange = { it != SheetValue.Hidden }
        )
    ) {
        if (!successReview) {
            // The column scrolls vertically so the whole form stays reachable when it is taller
            // than the sheet.
            Column(
                modifier = modifier
                    .fillMaxSize()
                    .padding(top = 12.dp)
                    .background(White)
                    .verticalScroll(rememberScrollState()),
            ) {
                CommonTextViewSize16(
                    modifier = modifier.align(Alignment.CenterHorizontally),
                    text = "How was your food from ${restaurant?.restaurant_name.toNonNullString()}?",
                    fontWeight = FontWeight(500),
                    fontFamily = gilroyMediumBoldFont,
                )
                AsyncImage(
                    model = R.drawable.img_rating_beg,
                    contentDescription = null,
                    modifier = modifier
                        .padding(vertical = 15.dp)
                        .size(150.dp)
                        .align(Alignment.CenterHorizontally)
                )
                CommonTextViewSize16(
                    modifier = modifier.align(Alignment.CenterHorizontally),
                    text = "Rate your food out of 5",
                    fontWeight = FontWeight(500),
                    fontFamily = gilroySemiFont,
                    fontSize = 20.sp
                )
                // Full intervals with allowZeroRating false give only whole values from 1 to 5, so
                // rating.toInt() in the submit handler loses nothing. For example, 4.0f becomes 4.
                RatingBar(
                    modifier = modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(top = 24.dp, bottom = 40.dp),
                    rating = rating,
                    painterEmpty = painterResource(id = R.drawable.ic_star),
                    painterFilled = painterResource(id = R.drawable.ic_star_filled),
                    itemSize = 30.dp,
                    space = 16.dp,
                    ratingInterval = RatingInterval.Full,
                    allowZeroRating = false,
                    onRatingChange = { rating = it }
                )
                CommonTextViewSize16(
                    modifier = modifier
                        .padding(bottom = 24.dp)
                        .align(Alignment.CenterHorizontally),
                    text = "Share your comments",
                    fontWeight = FontWeight(500),
                    fontFamily = gilroySemiFont,
                    fontSize = 20.sp
                )
                Box(
                    modifier = modifier
                        .height(140.dp)
                        .fillMaxWidth()
                ) {
                    // Input past 200 characters is cut off. Pasting 250 characters keeps the first
                    // 200, and the counter below then shows "200/200".
                    CommonTextField1(
                        modifier = modifier
                            .height(140.dp)
                            .fillMaxWidth()
                            .background(colorResource(R.color.grey_F8F8F8), RoundedCornerShape(20)),
                        hintText = "Tell us about your order...",
                        value = review,
                        fontWeight = FontWeight(500),
                        onValueChange = { it ->
                            review = it.take(200)
                        })
                    // The counter is drawn over the bottom-right corner of the text field because
                    // both sit in the same Box.
                    CommonTextViewSize14(
                        modifier = modifier
                            .align(Alignment.BottomEnd)
                            .padding(end = 10.dp, bottom = 10.dp),
                        text = "${review.length}/200",
                        fontWeight = FontWeight(500),
                        color = colorResource(R.color.grey_8F8F8A),
                        fontFamily = gilroySemiFont,
                    )
                }
                // enabled and the check inside onClick both need a non-zero rating, so no request
                // goes out before a star is picked.
                AppThemeButton(
                    modifier = modifier
                        .padding(start = 13.dp, top = 23.dp, end = 13.dp, bottom = 32.dp)
                        .align(Alignment.CenterHorizontally)
                        .fillMaxWidth(),
                    isLoading = loading,
                    text = "Submit Review",
                    enabled = rating != 0f,
                    contentPadding = PaddingValues(
                        start = 24.dp, top = 15.dp, end = 24.dp, bottom = 15.dp
                    ),
                    onClick = {
                        if (rating != 0f) {
                            // orderType is "0" when order_type equals "delivery" in any letter
                            // case. Any other value, including a null order_type, gives "1". The
                            // response argument is always sent as an empty string.
                            baseViewModel.callSendRatings(
                                orderId = orderDetail?.id.toString(),
                                restaurantId = restaurant?.id.toString(),
                                customerId = myPreferences.getLoggedInUser()?.id.toString(),
                                orderType = if (orderDetail?.order_type.equals(
                                        "delivery", true
                                    )
                                ) "0" else "1",
                                rating = rating.toInt(),
                                message = review,
                                response = ""
                            )
                            // Setting apiCall after the call lets the next recompositions read
                            // sendReview and react to its status.
                            apiCall = true
                        }
                    }
                )
            }
        } else {
            // The thank-you view fills the sheet, with the text centred and the Home button at the
            // bottom.
            Box(
                modifier = modifier.fillMaxSize()
            ) {
                CommonTextViewSize24(
                    modifier = modifier.align(Alignment.Center),
                    text = "Thanks for your review!",
                    fontWeight = FontWeight(500),
                    fontFamily = gilroySemiFont,
                )
                // loading is already false by the time this view appears, so the button shows no
                // spinner.
                AppThemeButton(
                    modifier = modifier
                        .padding(start = 13.dp, top = 23.dp, end = 13.dp, bottom = 32.dp)
                        .align(Alignment.BottomCenter)
                        .fillMaxWidth(),
                    isLoading = loading,
                    text = "Home",
                    contentPadding = PaddingValues(
                        start = 24.dp, top = 15.dp, end = 24.dp, bottom = 15.dp
                    ),
                    onClick = {
                        navController.navigate(NavigationItem.HOMEPAGE.route) {
                            // If HOMEPAGE is on the back stack, it and every screen above it are
                            // removed before a new HOMEPAGE entry is added. Back then cannot
                            // return to this review.
                            popUpTo(NavigationItem.HOMEPAGE.route) { inclusive = true }
                        }
                    }
                )
            }
        }
    }
}
