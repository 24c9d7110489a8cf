/*
 * Shows a confirmation screen after a dine-in table is booked, with a looping check animation, a
 * heading and a sentence naming the restaurant, table and guest count. The booking arrives as a
 * JSON string, which Gson parses into a DienInRestaurantModel, and every field read from that
 * model goes through safe calls so a missing or empty argument still renders. The one button turns
 * the same model back into JSON, percent-encodes it and navigates to the dine-in menu route,
 * trimming the back stack down to the home page.
 */
package com.alvarix.ui.dine_in

import android.net.Uri

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController

import c0.k_2

import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.rememberLottieComposition
import com.alvarix.R
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.white
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import f7.b_2

/**
 * The caller supplies dienInModelJson, usually taken from a navigation argument; it may be null or
 * empty, and both cases leave restaurantModel null.
 */
@Composable
fun DienInConfirmScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    dienInModelJson: String?,
) {
    // The composition is loaded asynchronously and stays null until it is ready, so the animation
    // slot draws nothing on the first frames.
    val rawComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.red_check))

    // This parse runs again on every recomposition because it is not remembered; it is cheap for
    // one small object.
    val restaurantModel =
        dienInModelJson?.let {
            // An empty string is treated like null instead of being handed to Gson.
            if (it.isNotEmpty()) {
                // Malformed JSON makes Gson throw here, and nothing in this function catches it.
                Gson().fromJson<DienInRestaurantModel>(
                    it,
                    object : TypeToken<DienInRestaurantModel>() {}.type,
                )
            } else null
        }

    Scaffold { innerPadding ->
        Box(
            modifier =
                modifier
                    .padding(innerPadding)
                    .background(white)
                    .padding(horizontal = 20.dp)
                    .fillMaxWidth(),
            contentAlignment = b_2.H,
        ) {
            Column(
                modifier = modifier.align(b_2.H),
                verticalArrangement = k_2.e,
                horizontalAlignment = b_2.P,
            ) {
                // IterateForever keeps the check mark looping for as long as the screen is shown.
                LottieAnimation(
                    composition = rawComposition,
                    modifier = modifier.size(250.dp).align(b_2.Q),
                    iterations = LottieConstants.IterateForever,
                )
                CommonTextViewSize24(
                    modifier =
                        modifier.padding(top = 4.dp, bottom = 10.dp).align(b_2.Q),
                    mText = "Table Confirmed!",
                    fontWeight = FontWeight(500),
                    fontRes = gilroySemiFont
                )
                // Only the restaurant-plus-table part and the guest count are set in the semi-bold
                // span; the rest uses the plain font. For example, restaurantName "Bistro", table
                // number 4 and totalGuest 2 give "Your Table at Bistro, 4 for 2 People  is
                // confirmed!".
                Text(
                    text =
                        buildAnnotatedString {
                            append("Your Table at ")
                            withStyle(
                                style =
                                    SpanStyle(
                                        fontFamily = gilroySemiFont,
                                        fontWeight = FontWeight.K,
                                    ),
                            ) {
                                // The restaurant name and table number are joined with a comma and
                                // a space into one bold span.
                                append(
                                    "${
                                        restaurantModel?.restaurantName
                                            .toNonNullString()
                                    }, ${
                                        restaurantModel?.table?.number.toNonNullString()
                                    }",
                                )
                            }
                            append(" for ")
                            withStyle(
                                style =
                                    SpanStyle(
                                        fontFamily = gilroySemiFont,
                                        fontWeight = FontWeight.K,
                                    ),
                            ) {
                                // The " People" suffix is added whatever the count, so a count of
                                // 1 still reads "1 People".
                                append(
                                    "${restaurantModel?.table?.totalGuest.toNonNullString()} People",
                                )
                            }
                            append("  is confirmed!")
                        },
                    modifier = modifier.alpha(0.5f),
                    color = mateBlack,
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600),
                    fontFamily = gilroyNormalFont,
                    lineHeight = 21.sp,
                    textAlign = TextAlign.Center,
                )
                // Adds vertical space between the sentence and the button.
                MarginVertical(margin = 50)
                // The model is re-serialized, not the incoming string, so the menu screen gets
                // Gson's own output; a null model is written as the text "null". Uri.encode
                // escapes characters such as '/' so the JSON stays a single path segment, and the
                // route's last segment is the literal text null.
                AppThemeButton(
                    modifier = modifier.align(b_2.Q),
                    mText = "Explore Menu",
                    onClick = {
                        val dienInRestaurantEncodedJson =
                            Uri.encode(Gson().toJson(restaurantModel))
                        // Clears the back stack above the home page, keeping home itself.
                        navController.navigate(
                            NavigationItem.DineInMenuScreen.route +
                                "/${dienInRestaurantEncodedJson}" + "/null",
                        ) {
                            // With inclusive false, the home page stays at the bottom, so pressing
                            // back from the menu returns to home and not to this confirmation.
                            popUpTo(NavigationItem.HOMEPAGE.route) {
                                inclusive = false
                            }
                        }
                    },
                )
            }
        }
    }
}
