/*
 * Lets the user pick a TimeSlot in one of two ways. InfiniteCircularList is a snapping wheel that
 * repeats a list of slots endlessly and reports the row that settles by its centre.
 * TimeSlotsDialog shows every slot as a tappable list in a bottom sheet with Cancel and Confirm
 * buttons. listTimeSlots turns the comma-separated today, tomorrow and dayaftertomorrow strings of
 * a TimeSlots into entries, stamping each with a date and a day offset taken from the current
 * clock. TimeSlotsDialog rebuilds its list from listTimeSlots on each recomposition and keeps the
 * tapped entry in its own state until Confirm hands it to onDialogResult.
 */
package com.alvarix.ui.time_slots

import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.model.TimeSlot
import com.alvarix.model.TimeSlots
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.Outline_grey
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.White
import com.alvarix.utils.convertStringDateToDate
import com.alvarix.utils.formatMili
import com.alvarix.utils.formatMiliWithCaps
import java.text.ParseException
import java.util.Calendar
import java.util.Date

/**
 * Draws numberOfDisplayedItems rows, each itemHeight tall, over Int.MAX_VALUE virtual rows, so the
 * list can scroll either way almost without end; row r shows items[r % items.size]. No row is told
 * whether it is selected: each row measures its own position and claims the selection when it
 * lands in a band just below the middle, then calls onItemSelected with its real index.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun InfiniteCircularList(
    itemHeight: Dp,
    numberOfDisplayedItems: Int = 6,
    items: List<TimeSlot>,
    initialItem: TimeSlot,
    itemScaleFact: Float = 1.2f,
    textStyle: TextStyle,
    textColor: Color,
    selectedTextColor: Color,
    onItemSelected: (index: Int, item: TimeSlot) -> Unit = { _, _ -> }
) {
    // Half a row in pixels; the selection band in the position check is built from multiples of
    // it.
    val itemHalfHeight: Float = with(LocalDensity.current) { itemHeight.toPx() / 2f }
    val listState: LazyListState = rememberLazyListState()
    // to avoid passing index of selected item attach a relative layout to every item
    // in the list and determine the if the item is currently selected or not
    var lastSelectedIndex: MutableState<Int> = remember {
        mutableStateOf(0)
    }
    // Remembered without a key, so it keeps the first list it saw; the effect below writes the new
    // list into it whenever items changes.
    val listItems: MutableState<List<TimeSlot>> = remember {
        mutableStateOf(items)
    }
    // Runs on first composition and again whenever items changes, centring the wheel on
    // initialItem.
    LaunchedEffect(items) {
        // Gives -1 when initialItem is not in items. items must be non-empty, since its size is a
        // divisor below.
        val initialSelectedIndex = items.indexOf(initialItem)
        // there is no way we can change the items count so we will find the total scrollable
        // items count and work using it
        var initialIndex =
            (Int.MAX_VALUE / 2 / items.size * items.size + initialSelectedIndex)
        // if we will not drop down accordingly we will get stuck
        if (initialIndex < 0) {
            initialIndex = Int.MAX_VALUE / 2 / items.size * items.size + items.indexOf(
                items.firstOrNull() ?: initialItem
            ) - 1
        }
        listItems.value = items
        // Highlights the target row before any row reports its position.
        lastSelectedIndex.value = initialIndex
        // Scrolls so the target sits near the middle of the window. With 4 items, initialItem at
        // index 2 and the default of 6 rows, initialIndex is 1073741820 + 2 = 1073741822 (and
        // 1073741822 % 4 = 2), so the first visible row becomes 1073741822 - 3.
        listState.scrollToItem(
            initialIndex - (numberOfDisplayedItems + 1) / 2
        )
    }
    // Fixed at numberOfDisplayedItems rows tall; the snap fling behaviour ends a fling on a row
    // boundary rather than mid-row.
    LazyColumn(
        modifier = Modifier
            .fillMaxWidth()
            .height(itemHeight * numberOfDisplayedItems),
        state = listState,
        flingBehavior = rememberSnapFlingBehavior(lazyListState = listState)
    ) {
        // Int.MAX_VALUE virtual rows; the modulo maps each row back onto the current list, so row
        // 1073741822 with 4 items shows items[2].
        items(Int.MAX_VALUE) {
            var item: TimeSlot = listItems.value[it % listItems.value.size]
            Box(
                modifier = Modifier
                    .background(
                        color = if (lastSelectedIndex.value == it) Outline_grey else Color.Transparent,
                        shape = RoundedCornerShape(8)
                    )
                    .height(itemHeight)
                    .fillMaxWidth()
                    .onGloballyPositioned { itemCords: LayoutCoordinates ->
                        val itemOffset =
                            itemCords.parentLayoutCoordinates?.localPositionOf(
                                itemCords, Offset.Zero
                            ) ?: Offset.Zero
                        // The row's top y, relative to the list, must lie strictly between n*h and
                        // n*h + itemHeight, where h is itemHalfHeight and n is
                        // numberOfDisplayedItems. With 6 rows of 40 px, h is 20 and a row is
                        // chosen while its top is between 120 and 160 px, the row-high band just
                        // below the centre line. The last test stops a row that is already
                        // selected from reporting again on every layout pass.
                        if (itemOffset.y - itemHalfHeight > numberOfDisplayedItems * itemHalfHeight - itemHalfHeight && itemOffset.y - itemHalfHeight < numberOfDisplayedItems * itemHalfHeight + itemHalfHeight
                            && lastSelectedIndex.value != it
                        ) {
                            // Reports the position within items, not the virtual row, together
                            // with the item this row shows.
                            onItemSelected(
                                it % listItems.value.size,
                                item
                            )
                            // Writing this state recomposes the rows, so the old row loses its
                            // highlight and the new one gains the colour and scale.
                            lastSelectedIndex.value = it
                        }
                    },
                contentAlignment = Alignment.Center
            ) {
                // Entries whose name is asap, ignoring case, are shown as a phrase. The selected
                // row uses selectedTextColor and its font size times itemScaleFact, so 1.2 on a 16
                // sp style gives 19.2 sp.
                Text(
                    modifier = Modifier.fillMaxWidth(),
                    text = if (item.name.equals("asap", false)) "As soon as possible" else item.name.toString(),
                    color = if (lastSelectedIndex.value == it)
                        selectedTextColor else textColor,
                    fontSize = if (lastSelectedIndex.value == it)
                        textStyle.fontSize * itemScaleFact
                    else
                        textStyle.fontSize,
                    textAlign = TextAlign.Center,
                    style = textStyle,
                )
            }
        }
    }
}

/**
 * Shows a bottom sheet listing every entry from listTimeSlots. A tap marks an entry; Confirm
 * returns the marked entry, or a fallback, through onDialogResult and then dismisses; Cancel and
 * Back only call onDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun TimeSlotsDialog(
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    timeSlots: TimeSlots,
    selectedSlots: TimeSlot?,
    onDialogResult: (TimeSlot) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
) {
    // The entry last tapped; it stays null until a tap, so Confirm can fall back to selectedSlots.
    val selectedItem = remember { mutableStateOf<TimeSlot?>(null) }
    var timeList = remember { mutableStateListOf<TimeSlot>() }
    // Cleared and refilled on every recomposition, so the entries, including the clock-dependent
    // ASAP entry, are rebuilt from timeSlots and the current time each time the dialog recomposes.
    timeList.clear()
    timeList.addAll(listTimeSlots(timeSlots))

    CustomModalBottomSheet(
        onDismiss,
        sheetState,
        Tranparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        // Fills the sheet and pushes the white panel to the bottom, padded clear of the navigation
        // bar and the keyboard.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .navigationBarsPadding()
                .imePadding()
                .background(color = Tranparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = modifier.background(
                    color = Color.White,
                    shape = RoundedCornerShape(topStart = 20.dp, topEnd = 20.dp)
                )
            ) {
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(horizontal = 10.dp),
                    title = "Select Date & Time",
                    showBack = true,
                    showEndIcon = false,
                    onBack = { onDismiss.invoke() },
                    titleFontSize = 24.sp
                )
                MarginVertical(10)
                // With no entries the list is skipped and only the buttons are shown; Confirm then
                // returns selectedSlots if one was given.
                if (timeList.isNotEmpty()) {
                    LazyColumn(
                        modifier.padding(
                            horizontal = 16.dp
                        ).weight(1f),
                    ) {
                        // The first argument of item is its key, so the whole list is a single
                        // lazy item keyed on its first seven entries, and every entry is laid out
                        // inside it at once.
                        item(timeList.take(7)) {
                            // Stays -1 until a row is tapped. Because it is remembered inside the
                            // item, it resets whenever the item's key changes.
                            val selectedTimeIndex = remember { mutableStateOf(-1) }
                            timeList.forEachIndexed { index, time ->
                                Column(
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .clickable(interactionSource = null, indication = null) {
                                            // Both are set together: the index drives the
                                            // highlight, and selectedItem is what Confirm returns.
                                            selectedTimeIndex.value = index
                                            selectedItem.value = time
                                        }
                                ) {
                                    // before any tap, the slot passed in as already selected is highlighted
                                    val isSelected = index == selectedTimeIndex.value ||
                                        (selectedTimeIndex.value == -1 && selectedSlots != null
                                            && selectedSlots.time.equals(time.time, true)
                                            && selectedSlots.date.equals(time.date, true))
                                    // The incoming slot is matched on time and date, ignoring
                                    // case, so a selectedSlots with time asap still matches the
                                    // ASAP entry whose time is Asap.
                                    Box(
                                        modifier = Modifier
                                            .background(
                                                color = if (isSelected) Outline_grey else Color.Transparent,
                                                shape = RoundedCornerShape(8)
                                            )
                                            .padding(vertical = 10.dp)
                                            .fillMaxWidth(),
                                        contentAlignment = Alignment.Center
                                    ) {
                                        // Selected rows are darker and drawn at 18 sp times 1.2,
                                        // that is 21.6 sp; the explicit fontSize takes precedence
                                        // over the one in style.
                                        Text(
                                            text = time.name.toString(),
                                            modifier = Modifier.fillMaxWidth(),
                                            color = if (isSelected) MateBlack else Grey,
                                            fontSize = if (isSelected) 18.sp * 1.2f else 18.sp,
                                            textAlign = TextAlign.Center,
                                            style = TextStyle(
                                                fontSize = 18.sp,
                                                fontWeight = FontWeight(400),
                                                fontFamily = GilroyMediumBoldFont
                                            )
                                        )
                                    }
                                }
                            }
                        }
                    }
                } else {
                    // Logged during composition, so it repeats on each recomposition while the
                    // list is empty.
                    Log.e("TimeSlotsDialog", "timeList is null or empty")
                }
                MarginVertical(10)
                Row(
                    modifier = modifier
                        .align(Alignment.CenterHorizontally)
                        .padding(horizontal = 30.dp, vertical = 20.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Cancel only dismisses; onDialogResult is not called.
                    TextButton(
                        onClick = onDismiss,
                        contentPadding = PaddingValues(horizontal = 30.dp)
                    ) {
                        Text(
                            text = "Cancel",
                            fontFamily = GilroySemiFont
                        )
                    }
                    // Confirm picks the tapped entry, else the selectedSlots passed in, else the
                    // first listed entry. If all three are null nothing is reported, but the sheet
                    // is dismissed either way.
                    Row(
                        modifier = modifier
                            .background(color = PrimaryColor, shape = RoundedCornerShape(40))
                            .padding(horizontal = 20.dp)
                            .clickable {
                                (selectedItem.value ?: selectedSlots ?: timeList.firstOrNull())?.let {
                                    onDialogResult(it)
                                }
                                // Runs after onDialogResult, so the result is delivered before the
                                // dismiss callback.
                                onDismiss.invoke()
                            },
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CommonTextViewSize16(
                            modifier.padding(horizontal = 8.dp, vertical = 14.dp),
                            "Confirm",
                            18.sp,
                            color = White,
                            fontFamily = GilroySemiFont
                        )
                    }
                }
            }
        }
    }
}

/** The entries TimeSlotsDialog lists, in its order; the basket starts on the first. */
fun listTimeSlots(timeSlots: TimeSlots): List<TimeSlot> {
    // Entries are appended in a fixed order: an optional ASAP entry, today's slots, tomorrow's,
    // then the day after's. Within each day the input order is kept, and duplicates are not
    // removed.
    val timeList = ArrayList<TimeSlot>()
    // Each day's string is split on commas; a day whose string is empty after toNonNullString is
    // skipped entirely.
    if (toNonNullString(timeSlots.today).isNotEmpty()) {
        // Pieces are not trimmed here, unlike tomorrow's and the day after's, so a space after a
        // comma stays in both name and time.
        val todayTime: Array<String> =
            timeSlots.today!!.split(",").filter { it.isNotEmpty() }.toTypedArray()
        // dd-MM-yyyy is used only to build the string parsed below; the stored dates use
        // yyyy-MM-dd.
        val date: String = formatMiliWithCaps(System.currentTimeMillis(), "dd-MM-yyyy")
        // "As soon as possible" is offered once a today slot time has already passed
        run {
            var i = 0; val length = todayTime.size
            while (i < length) {
                // Each today entry must parse with the 12-hour pattern, such as 02:00 PM; a null
                // result fails the !!.
                val slot = convertStringDateToDate(
                    "$date ${todayTime[i]}", "dd-MM-yyyy hh:mm a"
                )!!
                // Example: with today set to 09:00 AM,02:00 PM at 11:00, 09:00 is already past, so
                // one ASAP entry is added and the loop stops. Both timed entries are still listed
                // after it.
                if (slot.before(Date())) {
                    var todayAsap = TimeSlot()
                    todayAsap.name = "As soon as possible"
                    todayAsap.time = "Asap"
                    todayAsap.day = "Today"
                    // The ASAP entry sets no plusDay, leaving the TimeSlot default.
                    todayAsap.date = formatMili(System.currentTimeMillis(), "yyyy-MM-dd")
                    timeList.add(todayAsap)
                    break
                }
                i++
            }
        }
        // One entry per today time, all on today's date with plusDay 0.
        for (i in todayTime.indices) {
            val todayDate = formatMili(Calendar.getInstance().timeInMillis, "yyyy-MM-dd")
            var timeSlot = TimeSlot()
            if (toNonNullString(todayTime[i]).isNotEmpty()) {
                timeSlot.name = "Today at ${todayTime[i]}"
                try {
                    timeSlot.time = todayTime[i]
                    timeSlot.date = todayDate
                    timeSlot.day = "Today"
                    timeSlot.plusDay = 0
                    timeList.add(timeSlot)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
    }

    // *************************************TOMORROW TIME  START**********************************//
    if (toNonNullString(timeSlots.tomorrow).isNotEmpty()) {
        // Pieces are trimmed and empty ones dropped, so 10:00 AM, ,11:00 AM gives two entries.
        val list: List<String> =
            timeSlots.tomorrow?.split(",")?.map {
                it.trim()
            }?.filter {
                it.isNotEmpty()
            } ?: emptyList()
        for (i in list.indices) {
            // The date is recomputed for each entry as now plus one day and stored as yyyy-MM-dd;
            // plusDay 1 records the offset.
            val calendar: Calendar = Calendar.getInstance()
            calendar.add(Calendar.DATE, 1)
            val mainDate = calendar.let { formatMili(it.timeInMillis, "yyyy-MM-dd") }
            var timeSlot = TimeSlot()
            if (toNonNullString(list[i]).isNotEmpty()) {
                timeSlot.name = "Tomorrow at ${list[i] + ""}"
                try {
                    timeSlot.time = list[i]
                    timeSlot.day = "Tomorrow"
                    timeSlot.date = mainDate
                    timeSlot.plusDay = 1
                    timeList.add(timeSlot)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
    }
    // *************************************TOMORROW TIME  END**********************************//
    // *************************************DAYAFTERTOMORROW TIME  START**********************************//
    if (toNonNullString(timeSlots.dayaftertomorrow).isNotEmpty()) {
        val list: List<String> =
            timeSlots.dayaftertomorrow?.split(",")?.map {
                it.trim()
            }?.filter {
                it.isNotEmpty()
            } ?: emptyList()
        if (list.size > 0) {
            for (i in list.indices) {
                // Two days ahead. Unlike the other days, this one is labelled by its dd/MM/yyyy
                // date, used both as the name prefix and as day, while date keeps yyyy-MM-dd and
                // plusDay is 2.
                val calendar: Calendar = Calendar.getInstance()
                calendar.add(Calendar.DATE, 2)
                val mainDate = calendar.let { formatMili(it.timeInMillis, "yyyy-MM-dd") }
                val day = calendar.let { formatMili(it.timeInMillis, "dd/MM/yyyy") }
                var timeSlot = TimeSlot()
                timeSlot.name = "$day at ${list[i] + ""}"

                try {
                    timeSlot.time = list[i]
                    timeSlot.day = day.toString()
                    timeSlot.date = mainDate
                    timeSlot.plusDay = 2
                    timeList.add(timeSlot)
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
        }
    }
    // *************************************DAYAFTERTOMORROW TIME  END**********************************//
    return timeList
}
