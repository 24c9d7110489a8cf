/*
 * Shows a restaurant's about panel: the address, a fixed hygiene-rating badge, the about text, the
 * phone number, and a two-tab table of per-day times. The composable holds one piece of UI state,
 * `index`, which picks the tab. When index is 0 the table rows come from getDeliverySlot, and when
 * it is 1 they come from getTimeSlot. Both helpers build seven Cuisine entries from Monday to
 * Sunday, with the day in name and the restaurant's text in status, and mark today's entry through
 * getToday. The screen reads only name and status from each entry.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.model.Cuisine
import com.alvarix.model.Restaurant
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.white
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@Composable
fun MenuAboutScreen(
    modifier: Modifier = Modifier,
    restaurant: Restaurant
) {
    // Selected tab: 0 is Delivery and 1 is Collection, and the click handlers below set no other
    // value. remember keeps the value across recompositions but not once the composable leaves
    // composition, so the screen then starts again on Delivery.
    var index by remember { mutableIntStateOf(0) }

    // The list instance is remembered, but its contents are rebuilt on every recomposition, so the
    // rows always reflect the restaurant passed in this time.
    val deliverySlotList = remember { mutableStateListOf<Cuisine>() }
    // Clearing before addAll keeps the list at exactly seven rows. Without it, each recomposition
    // would append another seven, so after three passes the Delivery tab would list 21 days.
    deliverySlotList.clear()
    val slots = getDeliverySlot(restaurant = restaurant)
    deliverySlotList.addAll(slots)

    // The caller's modifier is applied first, so any size or offset it sets wraps the white
    // background and the 20/24 dp inner padding.
    Column(modifier = modifier
        .background(color = white)
        .padding(horizontal = 20.dp, vertical = 24.dp)) {

        Row {

            Icon(
                painter = painterResource(R.drawable.ic_location_pin),
                contentDescription = null,
                tint = mateBlack,
                modifier = Modifier
            )

            // Every nullable restaurant text on this screen goes through toNonNullString before it
            // reaches a text composable.
            CommonTextViewSize14(
                text = toNonNullString(restaurant.contact_address),
                fontWeight = FontWeight(500),
                textAlign = TextAlign.Start,
                modifier = Modifier
                    .alpha(0.5f)
                    .padding(start = 10.dp)
            )

        }

        Divider(
            modifier = Modifier
                .padding(vertical = 24.dp)
                .height(0.4.dp)
                .fillMaxWidth(),
            color = colorResource(id = R.color.grey_BBBBBB)
        )

        CommonTextViewSize16(
            text = "Hygiene Rating",
            fontWeight = FontWeight(600),
            modifier = Modifier.padding(bottom = 24.dp)
        )

        // The badge has a fixed width of 250 dp, centred in the column. The border and the green
        // fill share the same 16 dp rounded shape, so the fill does not show past the outline at
        // the corners.
        Box(
            modifier = Modifier
                .width(250.dp)
                .border(
                    width = 1.dp,
                    color = mateBlack,
                    shape = RoundedCornerShape(16.dp),
                )
                .background(
                    color = colorResource(id = R.color.green_65C466),
                    shape = RoundedCornerShape(16.dp)
                )
                .align(Alignment.CenterHorizontally)
        ) {

            Column(
                modifier = Modifier.fillMaxSize()
            ) {

                CommonTextViewSize24(
                    text = "FOOD HYGIENE RATING",
                    fontSize = 20.sp,
                    fontWeight = FontWeight(700),
                    modifier = Modifier
                        .padding(horizontal = 0.dp, vertical = 4.dp)
                        .align(Alignment.CenterHorizontally)
                )

                Divider(
                    modifier = Modifier
                        .height(0.7.dp)
                        .fillMaxWidth(),
                    color = mateBlack
                )

                Row(
                    modifier = Modifier
                        .padding(vertical = 15.dp)
                        .align(Alignment.CenterHorizontally),
                    horizontalArrangement = Arrangement.Center
                ) {

                    // The range `0 until 6` excludes 6, so it draws six circles labelled 0 through
                    // 5. All six share one style, and none is set apart from the others.
                    for (number in 0 until 6) {

                        // The padding is applied in two steps: the 5 dp end padding sits outside
                        // the 25 dp circle and spaces the circles apart, while the 3 dp padding
                        // after the border insets the digit inside the circle.
                        CommonTextViewSize16(
                            text = number.toString(),
                            modifier = Modifier
                                .padding(end = 5.dp)
                                .size(25.dp)
                                .border(
                                    width = 1.dp,
                                    color = mateBlack,
                                    shape = CircleShape
                                )
                                .padding(3.dp)
                        )

                    }

                }

                // Only the bottom corners are rounded, by 16 dp to match the outer badge, so the
                // black footer fills the badge's lower edge without covering its rounded outline.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(
                            color = mateBlack,
                            shape = RoundedCornerShape(bottomStart = 16.dp, bottomEnd = 16.dp)
                        )
                ) {

                    // The label is centred inside a full-width box, so it stays in the middle of
                    // the footer at any text length that fits the 250 dp badge.
                    CommonTextViewSize24(
                        text = "VERY GOOD",
                        color = white,
                        fontSize = 20.sp,
                        fontWeight = FontWeight(700),
                        modifier = Modifier
                            .padding(horizontal = 10.dp, vertical = 6.dp)
                            .align(Alignment.Center)
                    )

                }

            }

        }

        CommonTextViewSize14(
            text = "more info",
            color = colorResource(id = R.color.primary_color),
            fontWeight = FontWeight(500),
            textDecoration = TextDecoration.Underline,
            modifier = Modifier
                .align(Alignment.CenterHorizontally)
                .padding(top = 8.dp)
        )

        CommonTextViewSize14(
            text = "Hygiene rating for this restaurant was carried out by Food Standard Agency.",
            fontSize = 12.sp,
            fontWeight = FontWeight(500),
            textAlign = TextAlign.Start,
            modifier = Modifier
                .alpha(0.5f)
                .padding(top = 24.dp)
        )

        Divider(
            modifier = Modifier
                .padding(vertical = 24.dp)
                .height(0.4.dp)
                .fillMaxWidth(),
            color = colorResource(id = R.color.grey_BBBBBB)
        )

        // The section headers in this column use weight 600 with no colour override. Body text
        // below them is drawn at alpha 0.5 to read as secondary.
        CommonTextViewSize16(
            text = "About us",
            fontWeight = FontWeight(600)
        )

        CommonTextViewSize14(
            text = toNonNullString(restaurant.restaurant_about),
            fontSize = 12.sp,
            fontWeight = FontWeight(500),
            textAlign = TextAlign.Start,
            modifier = Modifier
                .alpha(0.5f)
                .padding(top = 8.dp),
        )

        Divider(
            modifier = Modifier
                .padding(vertical = 24.dp)
                .height(0.4.dp)
                .fillMaxWidth(),
            color = colorResource(id = R.color.grey_BBBBBB)
        )

        CommonTextViewSize16(
            text = "Contact us",
            fontWeight = FontWeight(600)
        )

        //Phone
        Row(
            modifier = Modifier
                .padding(top = 24.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {

            Icon(
                painter = painterResource(R.drawable.ic_call),
                contentDescription = null
            )

            CommonTextViewSize16(
                text = toNonNullString(restaurant.restaurant_phone),
                fontWeight = FontWeight(700),
                modifier = Modifier.padding(start = 10.dp),
            )

        }

        Divider(
            modifier = Modifier
                .padding(vertical = 24.dp)
                .height(0.4.dp)
                .fillMaxWidth(),
            color = colorResource(id = R.color.grey_BBBBBB)
        )

        // Tab header: each column has weight 1f, so Delivery and Collection each take half the
        // width whatever their label length.
        Row(
            modifier = Modifier
                .padding(bottom = 8.dp)
        ) {

            Column(
                modifier = Modifier
                    .weight(1f),
                verticalArrangement = Arrangement.Center
            ) {

                // The style is derived from index. When index is 0, this label is primary colour,
                // weight 700 and fully opaque, while Collection is black, weight 500 and alpha
                // 0.5. Passing null for both interactionSource and indication removes the press
                // ripple. A tap only writes index, which triggers recomposition and swaps both the
                // styling and the rows listed below.
                CommonTextViewSize16(
                    text = "Delivery",
                    color = colorResource(id = if (index == 0) R.color.primary_color else R.color.black_1C1C1C),
                    fontSize = 18.sp,
                    fontWeight = FontWeight(if (index == 0) 700 else 500),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .alpha(if (index == 0) 1f else 0.5f)
                        .clickable(interactionSource = null, indication = null) { index = 0 }
                )

                // The underline marks the active tab: 2 dp, red and opaque when selected, and 0.4
                // dp, black and faded otherwise. The two dividers sit side by side and form one
                // continuous line under the tabs.
                Divider(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .height(if (index == 0) 2.dp else 0.4.dp)
                        .alpha(if (index == 0) 1f else 0.5f)
                        .fillMaxWidth(),
                    color = colorResource(id = if (index == 0) R.color.red_FC353A else R.color.black_1C1C1C)
                )

            }

            Column(
                modifier = Modifier
                    .weight(1f)
            ) {

                // This mirrors the Delivery label with the condition flipped to index == 1. Any
                // change to one tab's styling has to be copied to the other, or the two will look
                // different when selected.
                CommonTextViewSize16(
                    text = "Collection",
                    color = colorResource(id = if (index == 1) R.color.primary_color else R.color.black_1C1C1C),
                    fontSize = 18.sp,
                    fontWeight = FontWeight(if (index == 1) 700 else 500),
                    modifier = Modifier
                        .align(Alignment.CenterHorizontally)
                        .alpha(if (index == 1) 1f else 0.5f)
                        .clickable(interactionSource = null, indication = null) { index = 1 }
                )

                Divider(
                    modifier = Modifier
                        .padding(top = 12.dp)
                        .height(if (index == 1) 2.dp else 0.4.dp)
                        .alpha(if (index == 1) 1f else 0.5f)
                        .fillMaxWidth(),
                    color = colorResource(id = if (index == 1) R.color.red_FC353A else R.color.black_1C1C1C)
                )

            }
        }

        // index 0 uses the remembered delivery list. Every other value calls getTimeSlot afresh
        // during composition, so the opening-time rows are rebuilt on each recomposition while
        // that tab is shown.
        for (slot in if (index == 0) deliverySlotList else getTimeSlot(restaurant = restaurant)) {

            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(top = 16.dp),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {

                // Each row shows the day name, faded, followed by its status text at full opacity.
                // isSelected is set on every entry but is not read here, so today's row looks the
                // same as the others.
                CommonTextViewSize14(
                    text = toNonNullString(slot.name),
                    fontWeight = FontWeight(500),
                    modifier = Modifier
                        .alpha(0.5f)
                )

                CommonTextViewSize14(
                    text = toNonNullString(slot.status),
                    fontWeight = FontWeight(500)
                )

            }

        }

    }

}

/**
 * Reads the restaurant's seven per-day delivery fields directly, using the field names as they
 * stand, and wraps each in a Cuisine entry. The result always holds exactly seven entries in
 * Monday-first order, even when some status values are null. getToday is called once per entry, so
 * one call formats the current date seven times.
 */
fun getDeliverySlot(restaurant: Restaurant): List<Cuisine> {

    val deliverySlots = arrayListOf<Cuisine>()

    val mondayDeliverySlot = restaurant.mondayDeliverySlot
    deliverySlots.add(
        Cuisine(
            name = "Monday",
            status = mondayDeliverySlot,
            isSelected = getToday() == "Monday"
        )
    )

    val tuesdayDeliverySlot = restaurant.tueDeliverySlot
    deliverySlots.add(
        Cuisine(
            name = "Tuesday",
            status = tuesdayDeliverySlot,
            isSelected = getToday() == "Tuesday"
        )
    )

    val wednesdayDeliverySlot = restaurant.wedDeliverySlot
    deliverySlots.add(
        Cuisine(
            name = "Wednesday",
            status = wednesdayDeliverySlot,
            isSelected = getToday() == "Wednesday"
        )
    )

    val thursdayDeliverySlot = restaurant.thuDeliverySlot
    deliverySlots.add(
        Cuisine(
            name = "Thursday",
            status = thursdayDeliverySlot,
            isSelected = getToday() == "Thursday"
        )
    )

    val fridayDeliverySlot = restaurant.friDeliverySlot
    deliverySlots.add(
        Cuisine(
            name = "Friday",
            status = fridayDeliverySlot,
            isSelected = getToday() == "Friday"
        )
    )

    val saturdayDeliverySlot = restaurant.satDeliverySlot
    deliverySlots.add(
        Cuisine(
            name = "Saturday",
            status = saturdayDeliverySlot,
            isSelected = getToday() == "Saturday"
        )
    )

    val sundayDeliverySlot = restaurant.sunDeliverySlot
    deliverySlots.add(
        Cuisine(
            name = "Sunday",
            status = sundayDeliverySlot,
            isSelected = getToday() == "Sunday"
        )
    )

    return deliverySlots
}

/**
 * Builds the same seven-row, Monday-first shape as getDeliverySlot, but takes each day's text from
 * restaurant_timing. Because of the safe calls, a null restaurant_timing does not drop any rows:
 * all seven are still returned, each with a null status.
 */
fun getTimeSlot(restaurant: Restaurant): List<Cuisine> {

    val timeSlots = arrayListOf<Cuisine>()

    val openTimeSlot = restaurant.restaurant_timing

    val mondayTimeSlot = openTimeSlot?.mondayTimeSlot
    timeSlots.add(
        Cuisine(
            name = "Monday",
            status = mondayTimeSlot,
            isSelected = getToday() == "Monday"
        )
    )

    val tuesdayTimeSlot = openTimeSlot?.tueTimeSlot
    timeSlots.add(
        Cuisine(
            name = "Tuesday",
            status = tuesdayTimeSlot,
            isSelected = getToday() == "Tuesday"
        )
    )

    val wednesdayTimeSlot = openTimeSlot?.wedTimeSlot
    timeSlots.add(
        Cuisine(
            name = "Wednesday",
            status = wednesdayTimeSlot,
            isSelected = getToday() == "Wednesday"
        )
    )

    val thursdayTimeSlot = openTimeSlot?.thurTimeSlot
    timeSlots.add(
        Cuisine(
            name = "Thursday",
            status = thursdayTimeSlot,
            isSelected = getToday() == "Thursday"
        )
    )

    val fridayTimeSlot = openTimeSlot?.friTimeSlot
    timeSlots.add(
        Cuisine(
            name = "Friday",
            status = fridayTimeSlot,
            isSelected = getToday() == "Friday"
        )
    )

    val saturdayTimeSlot = openTimeSlot?.satTimeSlot
    timeSlots.add(
        Cuisine(
            name = "Saturday",
            status = saturdayTimeSlot,
            isSelected = getToday() == "Saturday"
        )
    )

    val sundayTimeSlot = openTimeSlot?.sunTimeSlot
    timeSlots.add(
        Cuisine(
            name = "Sunday",
            status = sundayTimeSlot,
            isSelected = getToday() == "Sunday"
        )
    )

    return timeSlots
}

/**
 * Returns the full weekday name of the current moment. The pattern "EEEE" gives the long form, for
 * example "Wednesday" rather than "Wed", which matches the day literals used in both helpers. The
 * locale is fixed to English; with the device default, a French phone would produce "mercredi",
 * and no entry would ever be marked as today.
 */
fun getToday(): String {
    // English day names, matched against the literals above
    val sfd = SimpleDateFormat("EEEE", Locale.ENGLISH)
    // Date() is the current instant, and the formatter uses the device's default time zone, so the
    // returned day changes at local midnight. A new SimpleDateFormat is built on each call, so no
    // formatter instance is shared between threads.
    val c: String = sfd.format(Date())
    return c
}
