/*
 * Shows the success page after a dine-in table is booked, then sends the customer on to the menu.
 * On each composition the page parses the JSON argument into a DienInRestaurantModel. It plays a
 * looping check animation and builds a sentence naming the restaurant, the table number and the
 * guest count. The button serializes the same model back to JSON, URL-encodes it and navigates
 * with a literal null as the order segment, which the menu screen reads as no order.
 */
package com.alvarix.ui.dine_in

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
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

/**
 * Confirmation page for a dine-in table, built from the restaurant JSON (with the chosen table and
 * guest count) that the table sheet passes on. Its button opens the dine-in menu with that model
 * and no order yet. Written from the left-out DienInConfirmScreen.kt, which keeps the record.
 */
@Composable
fun DienInConfirmScreen(
    modifier: Modifier = Modifier,
    navController: NavController,
    dienInModelJson: String?,
) {
    // The check animation is loaded from a raw resource and loops forever.
    val rawComposition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.red_check))
    // A null or empty argument gives a null model, and every field below then goes through
    // toNonNullString. Gson also returns null for the JSON literal null.
    val restaurantModel = dienInModelJson?.takeIf { it.isNotEmpty() }?.let {
        Gson().fromJson(it, DienInRestaurantModel::class.java)
    }
    // Shared style for the restaurant and table part and the guest-count part of the sentence.
    val semiBold = SpanStyle(fontFamily = gilroySemiFont, fontWeight = FontWeight.SemiBold)
    Scaffold { innerPadding ->
        Box(
            modifier = modifier
                .padding(innerPadding)
                .background(white)
                .padding(horizontal = 20.dp)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                LottieAnimation(
                    composition = rawComposition,
                    modifier = modifier.size(250.dp),
                    iterations = LottieConstants.IterateForever,
                )
                CommonTextViewSize24(
                    modifier = modifier.padding(top = 4.dp, bottom = 10.dp),
                    text = "Table Confirmed!",
                    fontWeight = FontWeight(500),
                    fontFamily = gilroySemiFont
                )
                Text(
                    text = buildAnnotatedString {
                        append("Your Table at ")
                        withStyle(semiBold) {
                            // Example: restaurant Bistro, table 5 and 4 guests read "Your Table at
                            // Bistro, 5 for 4 People  is confirmed!", with the names and numbers
                            // in semibold.
                            append("${restaurantModel?.restaurantName.toNonNullString()}, ${restaurantModel?.table?.number.toNonNullString()}")
                        }
                        append(" for ")
                        withStyle(semiBold) {
                            append("${restaurantModel?.table?.totalGuest.toNonNullString()} People")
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
                MarginVertical(margin = 50)
                // The model is encoded with Uri.encode because its JSON becomes a single path
                // segment of the route. The trailing null segment fills the order argument.
                AppThemeButton(
                    text = "Explore Menu",
                    onClick = {
                        val dienInRestaurantEncodedJson = Uri.encode(Gson().toJson(restaurantModel))
                        navController.navigate(
                            NavigationItem.DineInMenuScreen.route + "/${dienInRestaurantEncodedJson}" + "/null"
                        ) {
                            // Everything above the home page on the back stack is removed while
                            // home itself stays, so going back from the menu leads home.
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
