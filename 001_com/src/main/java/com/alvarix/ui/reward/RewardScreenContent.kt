/*
 * Renders a scrollable rewards screen from the logged-in user's points and the reward settings
 * read from MyPreferences. It shows an earned-of-total points figure with a progress bar and a
 * goal message, a card for copying and sharing the user's refer code, one row per referral entry,
 * and a coupon card. The composable keeps no state of its own apart from the scroll position and
 * reads everything from its parameters on each recomposition. Taps leave the screen through the
 * passed ClipboardManager, the Context (toasts and the share chooser) and the NavHostController.
 */
package com.alvarix.ui.reward

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement.SpaceBetween
import androidx.compose.foundation.layout.Arrangement.Start
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment.Companion.Center
import androidx.compose.ui.Alignment.Companion.CenterHorizontally
import androidx.compose.ui.Alignment.Companion.CenterVertically
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.ClipboardManager
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize10
import com.alvarix.ui.common_widget.CommonTextViewSize11
import com.alvarix.ui.common_widget.CommonTextViewSize12
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.white
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.debounceClickable

/**
 * Everything shown comes from preferences, referralList and shareMessage, and the callers'
 * clipboardManager, context and navController carry out the taps. It expects
 * preferences.loggedInUser to be set, since the !! reads below throw when it is null.
 */
@Composable
fun RewardScreenContent(
    modifier: Modifier,
    innerPadding: PaddingValues,
    preferences: MyPreferences,
    referralList: List<String>,
    clipboardManager: ClipboardManager,
    context:Context,
    shareMessage:String,
    navController: NavHostController
) {
    // innerPadding is applied before fillMaxSize and the scroll, so the content sits clear of the
    // scaffold bars and scrolls inside that area. The 20dp horizontal padding is applied after the
    // scroll and insets every child.
    Column(
        modifier = modifier
            .padding(innerPadding)
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = 20.dp)
    ) {
        MarginVertical(margin = 24)
        // The 24dp top padding here adds to the 24dp MarginVertical just above it, giving 48dp
        // above the points line.
        Row(
            modifier = modifier
                .align(CenterHorizontally)
                .padding(top = 24.dp),
            verticalAlignment = CenterVertically, horizontalArrangement = Start
        ) {
            // Two spans are built into a single Text so the earned count and the goal share one
            // baseline. With 40 earned and a goal of 200 it reads "40/200", where "40" is in the
            // primary colour and "/200" is in near-black.
            Text(
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(R.color.primary_color),
                            fontWeight = FontWeight.W700,
                            fontSize = 18.sp,
                            fontFamily = gilroyNormalFont
                        )
                    ) {
                        append("${preferences.loggedInUser?.total_earn_point}")
                    }
                    withStyle(
                        style = SpanStyle(
                            color = colorResource(R.color.black_1C1C1C),
                            fontWeight = FontWeight.W700,
                            fontSize = 18.sp,
                            fontFamily = gilroyNormalFont
                        )
                    ) {
                        append("/${preferences.rewardPoint?.reward_totalpoint}")
                    }
                },
               )
            CommonTextViewSize14(
                modifier = modifier.padding(start = 8.dp),
                text = "Points",
            )
        }
        MarginVertical(margin = 8)
        // Progress is earned points divided by the reward goal, and the goal falls back to 100
        // when rewardPoint is null. For example, 40 earned of a 200 goal gives 0.2, and 40 earned
        // with no rewardPoint gives 0.4.
        LinearProgressIndicator(
            modifier = modifier
                .fillMaxWidth()
                .height(6.dp),
            progress = preferences.loggedInUser!!.total_earn_point.toFloat()/ (preferences.rewardPoint?.reward_totalpoint ?: 100).toFloat(),
            color = colorResource(R.color.primary_color),
            trackColor = colorResource(R.color.black_1C1C1C).copy(alpha = 0.1f)
        )

        // One of three messages is chosen. Zero points always gives the fixed "Earn 100 points
        // more" text, and this branch does not read the goal. A positive count below the goal
        // gives the remaining difference. A count at or above the goal gives the redemption text.
        val rewardText = if (preferences.loggedInUser!!.total_earn_point == 0) {
            "Earn 100 points more to get ${preferences.rewardPoint?.reward_percentage}%  OFF"
        }else{
            // This branch reads reward_totalpoint with !!, so rewardPoint must be present whenever
            // the user has a nonzero point count. With a goal of 500 and 120 earned, the message
            // asks for 380 more points.
            if(preferences.loggedInUser!!.total_earn_point <preferences.rewardPoint?.reward_totalpoint!!){
                "Earn ${preferences.rewardPoint?.reward_totalpoint!!-preferences.loggedInUser?.total_earn_point!!} Points more to get ${preferences.rewardPoint?.reward_percentage}% OFF"
            }else{
                "Get ${preferences.rewardPoint?.reward_percentage}% off on loyalty points redemption"
            }
        }

        CommonTextViewSize14(
            modifier = modifier
                .padding(
                    top = 16.dp,
                    bottom = 32.dp
                )
                .align(CenterHorizontally),
            text = rewardText,
            fontWeight = FontWeight.W500,
        )
        //Share Reward
        Card(
            colors = CardDefaults.cardColors(white),
            shape = RoundedCornerShape(16.dp),
        ) {
            // The white rounded background repeats the Card's own colour and shape, so the inner
            // content matches the card's corners.
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .background(colorResource(R.color.white), RoundedCornerShape(16.dp))
                    .padding(horizontal = 16.dp, vertical = 20.dp)
            ) {
                Row {
                    CommonTextViewSize16(
                        text = "Share & Refer A Friend",
                        fontWeight = FontWeight.W600,
                    )
                }
                MarginVertical(margin = 8)
                Row {
                    CommonTextViewSize12(
                        text = "Inspire a friend to join and we'll both receive 200 reward points!",
                        fontWeight = FontWeight.W400,
                        color = colorResource(R.color.black_1C1C1C).copy(0.8f),
                    )
                }
                MarginVertical(margin = 24)
                // The field only displays the refer code because onValueChange discards every
                // edit. When there is no user or no code, it shows an empty string.
                OutlinedTextField(
                    value = preferences.loggedInUser?.refer_code ?: "",
                    textStyle = TextStyle(
                        fontSize = 18.sp,
                        fontWeight = FontWeight.W500,
                        fontFamily = gilroyNormalFont
                        ),
                    shape = RoundedCornerShape(16.dp),
                    onValueChange = {},
                    trailingIcon = {
                        Row(verticalAlignment = CenterVertically) {
                            // The copy button writes the same refer code that is displayed, with
                            // the same empty-string fallback.
                            Box(
                                modifier = Modifier
                                    .debounceClickable {
                                        // The toast comes after the clipboard write inside the
                                        // try, so "Code Copied" appears only if setText returned.
                                        // Any exception is swallowed without feedback.
                                        try {
                                            clipboardManager.setText(
                                                AnnotatedString(
                                                    preferences.loggedInUser?.refer_code ?: ""
                                                )
                                            )
                                            Toast
                                                .makeText(context, "Code Copied", Toast.LENGTH_SHORT)
                                                .show()
                                        } catch (e: Exception) {
                                        }
                                    }
                                    .clip(CircleShape)
                                    .padding(12.dp),
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_copy),
                                    contentDescription = null,
                                    modifier = Modifier,
                                    tint = colorResource(id = R.color.black_1C1C1C),
                                )

                            }
                            MarginHorizontal(margin = 8)
                            Box(
                                modifier = Modifier
                                    .debounceClickable {

                                        // A plain-text ACTION_SEND intent carries shareMessage as
                                        // EXTRA_TEXT.
                                        val sendIntent: Intent = Intent().apply {
                                            action = Intent.ACTION_SEND
                                            putExtra(Intent.EXTRA_TEXT, shareMessage)
                                            type = "text/plain"
                                        }
                                        // The send intent is wrapped in a chooser with a null
                                        // title, so the user picks the target app each time.
                                        val shareIntent = Intent.createChooser(sendIntent, null)
                                        // When starting the chooser throws, for example because no
                                        // activity can handle it, the exception is swallowed and
                                        // the tap has no visible effect.
                                        try {
                                            context.startActivity(shareIntent)

                                        } catch (e: Exception) {
                                        }
                                    }
                                    .shadow(8.dp, CircleShape)
                                    .clip(CircleShape)
                                    .background(colorResource(R.color.primary_color))
                                    .padding(12.dp),
                            ) {
                                Icon(
                                    painter = painterResource(id = R.drawable.forward),
                                    contentDescription = null,
                                    modifier = Modifier,
                                    tint = colorResource(id = R.color.white),
                                )

                            }


                        }
                    }
                )
                MarginVertical(margin = 8)

            }

        }
        MarginVertical(margin = 8)
        // Each string in referralList becomes one tappable row showing that text. Every row
        // navigates to the same ReferralHistoryScreen route, whatever its text or position. An
        // empty list draws no rows.
        referralList.forEachIndexed { index,it ->
            Row(
                modifier = modifier
                    .padding(bottom = 12.dp)
                    .background(white, RoundedCornerShape(16.dp))
                    .fillMaxWidth()
                    .debounceClickable {
                        // A referral row opens the referral history
                        navController.navigate(NavigationItem.ReferralHistoryScreen.route)
                    }
                    .padding(horizontal = 16.dp, vertical = 22.dp),
                verticalAlignment = CenterVertically,
                horizontalArrangement = SpaceBetween,
            ) {
                CommonTextViewSize16(
                    text = it,
                    fontWeight = FontWeight.W600,
                )
                Image(
                    painter = painterResource(id = R.drawable.ic_arrow_right),
                    contentDescription = null,
                )
            }
        }
        // The coupon card uses the same white colour and 16dp shape as the referral card above it.
        Card(
            colors = CardDefaults.cardColors(white),
            shape = RoundedCornerShape(16.dp),
        ) {
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 12.dp),
            ) {
                CommonTextViewSize14(
                    text = "Coupon",
                    fontWeight = FontWeight.W600,
                )
                MarginVertical(margin = 8)
                CommonTextViewSize11(
                    text = "Use this coupon on your next order",
                    fontWeight = FontWeight.W400,
                    color = colorResource(R.color.black_1C1C1C).copy(0.8f)
                )
                MarginVertical(margin = 12)
                // Tapping Apply only shows a "Coupon Applied" toast through the passed context. It
                // makes no other call.
                Box(
                    modifier = modifier
                        .clip(RoundedCornerShape(8.dp))
                        .background(colorResource(R.color.primary_color))
                        .debounceClickable {
                            Toast
                                .makeText(context, "Coupon Applied", Toast.LENGTH_SHORT)
                                .show()
                        }
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    contentAlignment = Center
                ) {
                    CommonTextViewSize10(
                        text = "Apply",
                        fontWeight = FontWeight.W400,
                        color = colorResource(R.color.white)
                    )
                }
            }
        }
        // The closing note is centred in the column with 16dp padding on all sides, below the
        // coupon card.
        CommonTextViewSize14(
            modifier = modifier
                .padding(16.dp)
                .align(CenterHorizontally),
            text = "All Discounts are Subject to Availability",
            12.sp,
            fontWeight = FontWeight.W500,
        )
    }
}
