/*
 * Shows a bottom sheet where the user picks a reservation date and a time slot for one restaurant.
 * Picking a date in the DatePickerDialog updates selectedDate and sets callTimeSlotApi, and the
 * LaunchedEffect keyed on that flag asks baseViewModel.getBookingTimeSlots for that date. The
 * observed bookingTimeSlots result is only handled while fetchTimeSlots is true: its
 * comma-separated booking string becomes a list of distinct slots, classifyTimes groups them into
 * four named buckets, and TimeSlotSection draws each bucket as BookingTimes chips. Continue either
 * hands the choice back through onTimeUpdate (preview mode) or composes TableBookingPage3.
 */
package com.alvarix.ui.booking

import android.app.DatePickerDialog
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.TimeSlotResponse
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.Lightgrey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.Outline_grey
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.utils.Status
import com.alvarix.utils.currentDate
import com.alvarix.utils.formatDate
import com.alvarix.utils.showCustomToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Draws one pill-shaped time chip. isSelect changes only its colours, and a click hands the chip's
 * own slot string back to the caller.
 */
@Composable
fun BookingTimes(
    slots: String,
    modifier: Modifier = Modifier,
    isSelect: Boolean = false,
    onItemClick: (String) -> Unit
) {
    val text_color = colorResource(if (isSelect) R.color.primary_color else R.color.black_1C1C1C)

    // A selected chip gets the primary colour at 10% alpha as its fill, so the border and text
    // stay stronger than the background.
    val background_color =
        if (isSelect) colorResource(R.color.primary_color).copy(alpha = 0.1f) else colorResource(R.color.white)

    val border_color = colorResource(if (isSelect) R.color.primary_color else R.color.grey_BBBBBB)

    // The modifier order matters: the outer end padding spaces chips apart, border and background
    // are drawn before the inner padding so the pill wraps the padded text, and clickable sits
    // before that padding so the whole pill takes taps. A null interaction source and null
    // indication mean no ripple is shown.
    CommonTextViewSize14(
        text = slots.toNonNullString(),
        modifier = Modifier
            .padding(end = 10.dp)
            .border(0.5f.dp, border_color, RoundedCornerShape(20.dp))
            .background(background_color, RoundedCornerShape(20.dp))
            .clickable(interactionSource = null, indication = null) { onItemClick(slots) }
            .padding(vertical = 10.dp, horizontal = 16.dp),
        fontWeight = FontWeight.W600,
        color = text_color
    )
}


/**
 * When fromPreview is true, pSelectedDate must use the "dd-MMM-yyyy" pattern and selectTime must
 * hold "category | time", because both halves of selectTime.split(" | ") are read by index. The
 * same "category | time" string is what onTimeUpdate and TableBookingPage3 receive.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TableBookingPage2(
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    navController: NavHostController? = null,
    baseViewModel: BaseViewModel = hiltViewModel(),
    restaurantId: String,
    restaurantName: String,
    guest: Int,
    name: String? = null,
    email: String? = null,
    phone: String? = null,
    fromPreview: Boolean = false,
    pSelectedDate: String = "",
    selectTime: String = "",
    onDismiss: () -> Unit = {},
    onTimeUpdate: (String, String) -> Unit = { _, _ -> },
    modifier: Modifier = Modifier
) {

    val myPreferences = MyApp.ourInstance.myPreferences
    // Always held as "dd-MMM-yyyy" text, because both the date picker preset and the listener
    // parse and format it with that pattern.
    val selectedDate = remember {
        mutableStateOf(if (fromPreview) pSelectedDate else currentDate("dd-MMM-yyyy"))
    }
    // Starts true so that "Getting available time slots" is shown until the first response has
    // been handled.
    val showLoader = remember { mutableStateOf(true) }
    // Gates the handling of the observed LiveData below. Both SUCCESS and ERROR clear it, so a
    // value that has already been handled is not handled again on a later recomposition.
    val fetchTimeSlots = remember { mutableStateOf(false) }
    // Starts true so that the LaunchedEffect below runs on first composition. The date picker sets
    // it to true again after each pick, and the effect is keyed on it.
    val callTimeSlotApi = remember { mutableStateOf(true) }
    // Nothing on this screen changes this value, so the bar at the bottom stays at 30% fill.
    val progress = remember { mutableFloatStateOf(0.3f) }
    // Holds only the time half of "category | time". An empty string means no slot has been
    // chosen, and isValid checks for that.
    val selectedTime = remember { mutableStateOf(if (fromPreview) selectTime.split(" | ")[1] else "") }
    // Holds the raw comma-separated booking string from the last successful response. An empty
    // string makes the list show "No data available".
    val timeSlotModel = remember {
        mutableStateOf("")
    }
    // While true, TableBookingPage3 is composed alongside this sheet. Its onDismiss sets the flag
    // back to false.
    val nextPage = remember { mutableStateOf(false) }
    val totalTimeList = remember {
        mutableStateListOf<String>()
    }


    // Holds the bucket title of the chosen slot. The onSelect callback always sets it together
    // with selectedTime, so once a time is chosen this is no longer null.
    val selectedCategory =
        remember { mutableStateOf(if (fromPreview) selectTime.split(" | ")[0] else null) }
    val categorizedTimes =
        remember { mutableStateOf<Map<String, List<String>>?>(null) } // Classified times

    val context = LocalContext.current

    // Initialize the DatePickerDialog state
    val calendar: Calendar = Calendar.getInstance()

    // These three fields set the date the dialog opens on at construction. The apply block below
    // overrides them with updateDate.
    val mYear: Int = calendar.get(Calendar.YEAR)
    val mMonth: Int = calendar.get(Calendar.MONTH)
    val mDay: Int = calendar.get(Calendar.DAY_OF_MONTH)

    // Get the date exactly 4 months from today
    val fourMonthsFromNow = Calendar.getInstance().apply {
        // Calendar.add clamps the day to the end of the target month. For example, adding 4 months
        // to the 31st of a month whose target has 30 days lands on the 30th.
        add(Calendar.MONTH, 4) // Exactly 4 months from today
    }


    // noOfPersion is fixed at 1 here, and guest is passed separately. The time string is rebuilt
    // as "category | time", e.g. "Dinner | 08:00 PM".
    if (nextPage.value) {
        TableBookingPage3(
            navController = navController,
            baseViewModel = baseViewModel,
            restaurantId = restaurantId,
            restaurantName = restaurantName,
            guest = guest,
            noOfPersion = 1,
            name = name,
            email = email,
            phone = phone,
            selectedDate = selectedDate.value,
            selectedTime = selectedCategory.value + " | " + selectedTime.value,
            onDismiss = {
                nextPage.value = false
            }
        )
    }


    // Sets the calendar to the current moment, which becomes minDate below, so days before today
    // cannot be picked.
    calendar.time = Date()
    // remember builds the dialog only once, so the apply block presets the picker from whatever
    // selectedDate held at first composition. That is today, or pSelectedDate in preview mode.
    val mDatePickerDialog = remember {
        DatePickerDialog(
            context,
            { _, year, month, dayOfMonth ->
                selectedTime.value = ""
                // The dialog's month is 0-based, so it gets +1 before reformatting. For example,
                // day 5 with month index 2 gives "5-3-<year>", which becomes "05-Mar-<year>".
                // selectedTime is cleared first so that a slot from the old date cannot be
                // submitted for the new one.
                selectedDate.value =
                    "$dayOfMonth-${month + 1}-$year".formatDate("d-M-yyyy", "dd-MMM-yyyy") ?: ""
                callTimeSlotApi.value = true
            },
            mYear,
            mMonth,
            mDay
        ).apply {
            // If selectedDate cannot be parsed, the elvis fallbacks make day, year and month all
            // 0.
            val day = selectedDate.value.formatDate("dd-MMM-yyyy", "dd")?.toInt() ?: 0
            val year = selectedDate.value.formatDate("dd-MMM-yyyy", "yyyy")?.toInt() ?: 0
            // "MM" gives a 1-based month, which is why updateDate below subtracts 1 to match
            // DatePicker's 0-based months.
            val month = selectedDate.value.formatDate("dd-MMM-yyyy", "MM")?.toInt() ?: 0
            // Limits the selectable range to today through the date four months ahead.
            datePicker.minDate = calendar.timeInMillis
            datePicker.maxDate = fourMonthsFromNow.timeInMillis
            datePicker.updateDate(year, month - 1, day)
        }
    }

    // Requests slots for the restaurant and the date currently in selectedDate, then enables
    // result handling and lowers the trigger flag.
    LaunchedEffect(callTimeSlotApi.value) {
        baseViewModel.getBookingTimeSlots(
            restaurantId,
            selectedDate.value
        )
        fetchTimeSlots.value = true
        callTimeSlotApi.value = false
    }

    // Holds null until the LiveData first emits, so the let block below does nothing until then.
    val bookingTimeSlots = baseViewModel.bookingTimeSlots.observeAsState()
    if (fetchTimeSlots.value) {
        bookingTimeSlots.value?.let {
            when (it.status) {
                // Clears the old slots while a request runs, so chips from the previous date are
                // not kept.
                Status.LOADING -> {
                    totalTimeList.clear()
                    showLoader.value = true
                }

                Status.SUCCESS -> {
                    if (it.data != null) {

                        // The response is cast to TimeSlotResponse, and its booking field is read
                        // with !!.
                        val slotModel = it.data as TimeSlotResponse?

                        timeSlotModel.value = slotModel?.booking!!


                        // A blank string leaves totalTimeList unchanged here. The LOADING branch
                        // will already have cleared it.
                        if (timeSlotModel.value.toNonNullString() != "") {
                            totalTimeList.clear()
                            // For example, "10:00 AM, 10:30 AM,,10:00 AM" becomes ["10:00 AM",
                            // "10:30 AM"]: parts are trimmed, blanks are dropped, and duplicates
                            // are removed by distinct.
                            val timeSlots = timeSlotModel.value.split(",").map {
                                it.trim() // Trim whitespace
                            }.filter {
                                it.isNotEmpty() // Remove empty strings
                            }
                            totalTimeList.addAll(timeSlots.distinct())
                        }


                        // Every entry must parse as "hh:mm a", because classifyTimes parses each
                        // one with !!.
                        categorizedTimes.value = classifyTimes(totalTimeList)
                    }
                    // Clearing both flags stops this branch from running again on every
                    // recomposition until a new request sets fetchTimeSlots.
                    showLoader.value = false
                    fetchTimeSlots.value = false

                }

                // On failure, the loader is hidden and the message is shown as a toast.
                // timeSlotModel keeps its earlier value.
                Status.ERROR -> {
                    showLoader.value = false
                    fetchTimeSlots.value = false

                    context.showCustomToast(it.message.toString())
                }

                else -> {}
            }
        }
    }

    // Checks that both a date and a time have been picked, showing a toast otherwise
    fun isValid(): Boolean {
        // The checks run in order, so a click shows at most one toast. The date check only fails
        // when formatDate returned null and the listener stored "".
        return when {
            selectedDate.value.toNonNullString() == "" -> {
                // Show toast for selecting reservation date
                context.showCustomToast("Please select reservation date")
                false
            }

            selectedTime.value.toNonNullString() == "" -> {
                // Show toast for selecting reservation time
                context.showCustomToast("Please select reservation time")
                false
            }

            else -> {
                // All validations passed
                true
            }
        }
    }

    // Dismissing the sheet, like the back button, calls onDismiss. The sheet has a transparent
    // background, so the white rounded Column below forms the visible panel.
    CustomModalBottomSheet(
        onDismiss,
        sheetState,
        Tranparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        // BottomCenter alignment keeps the panel at the bottom of the screen. The navigation-bar
        // and IME padding keep it above system bars and the keyboard.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding()
                .background(Tranparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = modifier.background(
                    Color.White,
                    RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
            ) {
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(start = 20.dp, end = 20.dp),
                    title = "Reserve a table",
                    isBackVisible = true,
                    isCloseVisible = false,
                    onBackClick = { onDismiss() },
                    fontSize = 24.sp
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.SpaceBetween,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(horizontal = 20.dp, vertical = 4.dp)
                ) {
                    CommonTextViewSize16(
                        text = stringResource(R.string.select_date),
                        fontWeight = FontWeight.W500,
                        color = Black
                    )
                    // Tapping this pill opens the remembered DatePickerDialog. Its text shows the
                    // current selectedDate string.
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        modifier = modifier
                            .heightIn(min = 50.dp)
                            .padding(horizontal = 4.dp, vertical = 4.dp)
                            .clip(RoundedCornerShape(40.dp))
                            .border(BorderStroke(1.dp, Grey), RoundedCornerShape(40.dp))
                            .clickable {
                                mDatePickerDialog.show()
                            }
                    ) {
                        CommonTextViewSize14(
                            text = selectedDate.value,
                            modifier = modifier.padding(horizontal = 10.dp, vertical = 8.dp),
                            fontWeight = FontWeight.W500,
                            color = Black,
                            fontFamily = gilroyNormalFont,
                            textAlign = TextAlign.Center
                        )
                        Icon(
                            painter = painterResource(R.drawable.ic_arrow_down),
                            contentDescription = "Trailing Icon",
                            modifier = modifier.padding(8.dp)
                        )
                    }
                }
                HorizontalDivider(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 16.dp),
                    thickness = 1.dp,
                    color = Outline_grey
                )

                // weight(1f) makes the list take the height left between the date row and the
                // Continue button.
                LazyColumn(
                    modifier = modifier
                        .padding(start = 20.dp, top = 8.dp, end = 20.dp)
                        .weight(1f)
                ) {
                    // Exactly one of three states shows: loading text, an empty-data message, or
                    // the categorized sections.
                    if (showLoader.value) {
                        item {
                            CommonTextViewSize14(
                                text = "Getting available time slots",
                                modifier = modifier.fillMaxWidth(),
                                color = MateBlack,
                                textAlign = TextAlign.Center
                            )
                        }
                    } else if (timeSlotModel.value.toNonNullString() == "") {
                        // This shows whenever the last booking string was empty.
                        item {
                            // Show a message when no slots are available
                            CommonTextViewSize14(
                                text = "No data available",
                                modifier = modifier.fillMaxWidth(),
                                color = MateBlack,
                                textAlign = TextAlign.Center
                            )
                        }
                    } else {
                        // Iterate through the time categories map
                        categorizedTimes.value?.let { categories ->
                            items(categories.keys.toList()) { title ->
                                val times = categories[title] ?: emptyList()
                                // isSelected is true only for the bucket that holds the chosen
                                // slot, so an equal time text in another bucket is not
                                // highlighted.
                                Column {
                                    TimeSlotSection(
                                        title = title,
                                        times = times,
                                        isSelected = selectedCategory.value == title,
                                        selectTime = selectedTime.value,
                                        onSelect = { time ->
                                            selectedTime.value = time
                                            selectedCategory.value = title
                                        }
                                    )
                                }
                            }
                        }
                    }
                }

                // The progress lambda reads the float state, so the bar would follow any change to
                // progress.
                LinearProgressIndicator(
                    progress = { progress.floatValue },
                    modifier = modifier.fillMaxWidth(),
                    color = PrimaryColor,
                    trackColor = Lightgrey
                )

                Card(
                    colors = CardDefaults.cardColors(containerColor = White),
                    elevation = CardDefaults.cardElevation(defaultElevation = 0.dp)
                ) {
                    Button(
                        onClick = {
                            if (isValid()) {
                                // Preview mode reports the new date and "category | time" to the
                                // caller and closes the sheet. Otherwise it moves on to
                                // TableBookingPage3.
                                if (fromPreview) {
                                    onTimeUpdate(
                                        selectedDate.value,
                                        selectedCategory.value + " | " + selectedTime.value
                                    )
                                    onDismiss()
                                } else {
                                    nextPage.value = true
                                }
                            }
                        },
                        modifier = modifier
                            .fillMaxWidth()
                            .padding(20.dp)
                    ) {
                        Text(text = "Continue")
                    }
                }
            }
        }
    }
}

/**
 * Draws one titled bucket of chips, and draws nothing at all when the bucket is empty. This
 * matters because classifyTimes always returns all four buckets. A chip is highlighted only while
 * this bucket owns the selection, and then only if it was the last tapped index or its text
 * matches selectTime, ignoring case and trimming selectTime.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun TimeSlotSection(
    title: String,
    times: List<String>,
    isSelected: Boolean,
    selectTime: String = "",  // Default value if selectTime is not provided
    onSelect: (String) -> Unit,
) {
    // Header
    if (times.isNotEmpty()) {
        CommonTextViewSize14(
            text = title,
            modifier = Modifier.padding(vertical = 10.dp),
            fontWeight = FontWeight.W600,
            color = MateBlack
        )
        // FlowRow with automatic wrapping to the next line if needed
        FlowRow(
            horizontalArrangement = Arrangement.spacedBy(1.dp), // Space between items in the same line
            verticalArrangement = Arrangement.spacedBy(8.dp), // Space between different lines
            maxItemsInEachRow = Int.MAX_VALUE // Allow any number of items per row if space allows
        ) {
            // Each section remembers its own last-tapped index. That index only counts while
            // isSelected is true, so tapping a chip in another section removes the highlight here.
            var isSelect by remember { mutableIntStateOf(-1) }
            // Display each time slot in the FlowRow
            times.forEachIndexed { index, time ->
                // Determine whether this item is selected
                val isSelected =
                    isSelect == index && isSelected || selectTime.trim()
                        .equals(time, ignoreCase = true) && isSelected
                // The check above groups as (isSelect == index && isSelected) || (text match &&
                // isSelected), because && binds tighter than ||.
                BookingTimes(
                    slots = time,
                    modifier = Modifier,
                    isSelect = isSelected,
                    onItemClick = {
                        isSelect = index
                        onSelect(time)
                    },
                )
            }
        }
    }
}

// Function to classify times into categories
fun classifyTimes(timeList: List<String>): Map<String, List<String>> {

    // mutableMapOf keeps insertion order, so sections render as Morning, Lunch, Evening, Dinner.
    // All four keys are present even when their lists stay empty.
    val categories = mutableMapOf(
        "Morning" to mutableListOf<String>(),
        "Lunch" to mutableListOf<String>(),
        "Evening" to mutableListOf<String>(),
        "Dinner" to mutableListOf<String>()
    )

    // Every string is parsed with the same "hh:mm a" English pattern, so all values fall on the
    // same day and compare by time of day only. A string in another pattern makes parse throw.
    val dateFormat = SimpleDateFormat("hh:mm a", Locale.ENGLISH)

    // Any time before lunchStart has already matched the Morning branch, so the morningEnd check
    // in the Lunch branch never rejects a time that reaches it.
    val morningEnd = dateFormat.parse("06:00 AM")!!
    val lunchStart = dateFormat.parse("12:00 PM")!! // Anything earlier is "Morning"
    val eveningStart = dateFormat.parse("04:59 PM")!!
    val dinnerStart = dateFormat.parse("07:59 PM")!!

    // Process each time in the list
    for (time in timeList) {
        // Parse each individual time
        val parsedTime = dateFormat.parse(time)!!

        // Branch order decides each bucket. For example, "11:30 AM" goes to Morning, "12:15 AM"
        // (which "hh" reads as just after midnight) goes to Morning, "12:00 PM" and "04:30 PM" go
        // to Lunch, "05:00 PM" goes to Evening, and "08:00 PM" goes to Dinner.
        when {
            parsedTime.before(lunchStart) -> categories["Morning"]?.add(time)
            parsedTime.after(morningEnd) && parsedTime.before(eveningStart) -> categories["Lunch"]?.add(
                time
            )

            parsedTime.after(eveningStart) && parsedTime.before(dinnerStart) -> categories["Evening"]?.add(
                time
            )

            else -> categories["Dinner"]?.add(time)
        }
    }
    // The mutable map is returned under the read-only Map type. Each list keeps the order its
    // times had in timeList.
    return categories
}
