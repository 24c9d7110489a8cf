/*
 * Shows the review step of the partner sign-up flow: a header with back navigation and a progress
 * bar, a scrolling body with a "What you'll get" card and a "What you'll pay" card, and a Next
 * button. Both card lists are chosen once from whether `becomePartner.payment` equals "free".
 * `SummaryListRow` draws each entry as a tick icon and a title, with a price on the right for the
 * pay card. Next moves on to the restaurant agreement route, carrying `becomePartner` in the route
 * string.
 */
package com.alvarix.ui.become_partner

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.BecomePartner
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.BottomViewWithProgress
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.White
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.passAsArgument

/**
 * The caller's `modifier` is chained into the header, the button row, both columns, the cards and
 * the card titles, so anything passed in applies to each of them rather than only to the outer
 * layout.
 */
@Composable
fun SummaryScreen(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel,
    navController: NavController,
    becomePartner: BecomePartner?
) {
    // Used only to read the currency symbol for the device fee price.
    val pref = MyPreferences(MyApp.context)
    // `remember` has no keys, so all three lists are built on the first composition and kept while
    // the screen stays composed. `payment.equals("free")` is Kotlin's nullable String equals: a
    // null `becomePartner` or payment gives false and picks the paid wording, and the match is
    // case-sensitive.
    val whatGet = remember {
        mutableStateListOf<String>(
            if (becomePartner?.payment.equals("free")) "Our partner app to manage orders" else "Free iOS & Android ordering app for your store",
            "Free website with our online ordering integration",
            "Free listing on all Go Grubz platforms",
            "Free marketing material for your store"
        )
    }
    // This list and `whatPrice` are paired by index in the pay card loop, so both must keep the
    // same length; each currently has five entries.
    val whatPay = remember {
        mutableStateListOf<String>(
            if (becomePartner?.payment.equals("free")) "Get our app" else "Device fee",
            "Delivery with your own driver",
            "Pick-up orders",
            "Orders from our Listings",
            "Orders from website/app we create for you"
        )
    }
    // If payment is "free", the first price is "FREE". Otherwise it is the stored currency symbol
    // followed by 150. The other four rows are always a flat "5%", in step with the four fixed
    // `whatPay` labels.
    val whatPrice = remember {

        mutableStateListOf<String>(
            if (becomePartner?.payment.equals("free")) "FREE" else "${pref.currencySymbol()}150",
            "5%",
            "5%",
            "5%",
            "5%"
        )
    }
    Scaffold(topBar = {
        Column {
            // Back pops this screen off the navigation stack without changing `becomePartner`.
            HeaderViewWithCenterTitleAndBack(
                modifier = modifier.padding(horizontal = 12.dp),
                title = "Review",
                textAlign = TextAlign.Start,
                onBackClick = {
                    navController.popBackStack()
                }
            )
            // Progress bar with a fixed value of 6 and its button hidden.
            BottomViewWithProgress(
                showButton = false,
                percentage = 6
            )
        }
    }, bottomBar = {
        Row(
            modifier = modifier
                .fillMaxWidth()
                .padding(top = 10.dp, bottom = 20.dp),
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Builds the destination by appending the `passAsArgument()` string to the agreement
            // route. If `becomePartner` is null, the safe call gives null and string concatenation
            // appends the text "null".
            AppThemeButton(onClick = {
                val param =
                    NavigationItem.RestaurantAgreementScreen.route + becomePartner?.passAsArgument()
                navController.navigate(param)
            }, text = stringResource(id = R.string.next), padding = PaddingValues(
                vertical = 15.dp,
                horizontal = 40.dp
            )
            )
        }
    }, containerColor = OffWhite) { innerPadding ->
        Column(
            modifier = modifier
                .padding(innerPadding)
                .fillMaxHeight()
                .padding(top = 12.dp)
                .background(White)
                .padding(top = 24.dp)
        ) {
            // `weight(1f)` gives this column the height left inside the outer `fillMaxHeight`
            // column, which gives `verticalScroll` a bounded height to scroll within.
            Column(
                modifier = modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp)
            ) {
                // The card's own elevation is 0, so the depth comes only from the 16dp shadow
                // modifier with a half-transparent `MateBlack` spot colour.
                Card(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp)
                        .shadow(
                            elevation = 16.dp,
                            spotColor = MateBlack.copy(alpha = 0.5f)
                        ),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(White),
                    elevation = CardDefaults.cardElevation(0.dp)
                ) {
                    // This title passes `TextAlign.Center`. The pay card title at 174 passes no
                    // `textAlign`, so it uses `CommonTextViewSize16`'s default.
                    CommonTextViewSize16(
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 24.dp),
                        text = "What you’ll get",
                        fontSize = 20.sp,
                        fontWeight = FontWeight(600),
                        textAlign = TextAlign.Center
                    )
                    // These rows use the default `showDis` of false, so no price column is drawn.
                    whatGet.forEach {
                        SummaryListRow(title = it)
                    }
                }
                Card(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(top = 24.dp)
                        .shadow(
                            elevation = 16.dp,
                            spotColor = MateBlack.copy(alpha = 0.5f)
                        ),
                    shape = RoundedCornerShape(16.dp),
                    colors = CardDefaults.cardColors(White),
                    elevation = CardDefaults.cardElevation(0.dp)
                ) {
                    CommonTextViewSize16(
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(horizontal = 20.dp)
                            .padding(vertical = 24.dp),
                        text = "What you’ll pay",
                        fontSize = 20.sp,
                        fontWeight = FontWeight(600)
                    )
                    // Indexes `whatPrice` with the same `i`. A `whatPay` entry without a matching
                    // price would throw `IndexOutOfBoundsException`.
                    for (i in 0 until whatPay.size) {
                        SummaryListRow(
                            title = whatPay[i],
                            pay = whatPrice[i],
                            showDis = true
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one list line: a left group with a tick and a title, and an optional bold price.
 * `SpaceBetween` pushes the price to the right edge.
 */
@Composable
fun SummaryListRow(
    modifier: Modifier = Modifier,
    title: String,
    showDis: Boolean = false,
    pay: String = ""
) {
    Row(
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp)
            .padding(bottom = 16.dp)
    ) {
        // `weight(1f)` lets the title group take the width the price leaves, so a long title wraps
        // instead of pushing the price out.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = modifier.weight(1f)
        ) {
            // The icon is decorative, with no content description. It is 14dp with a 1dp circular
            // border and 3dp inner padding, so the tick sits inside the ring.
            Icon(
                painter = painterResource(id = R.drawable.icon_tick),
                tint = colorResource(id = R.color.primary_color),
                contentDescription = null,
                modifier = modifier
                    .size(14.dp)
                    .border(1.dp, colorResource(R.color.primary_color), CircleShape)
                    .padding(3.dp)
            )
            CommonTextViewSize14(
                modifier = modifier.padding(horizontal = 8.dp),
                text = title,
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Start
            )
        }
        // When `showDis` is false, `pay` is ignored even if it is given.
        if (showDis) {
            CommonTextViewSize14(
                text = pay,
                fontWeight = FontWeight(600)
            )
        }
    }
}
