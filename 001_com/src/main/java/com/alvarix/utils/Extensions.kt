/*
 * Collects the app's shared helpers as top-level and extension functions: date parsing and
 * formatting with SimpleDateFormat and java.time, JSON round-trips through Gson, location-settings
 * checks through Play services, and Compose modifiers for fading edges, clicks, shimmer and
 * scrollbars. Most date helpers take a nullable input and return null, or a fallback, rather than
 * throwing when it is null or does not parse. The location helpers chain into one another: the
 * request feeds the settings builder, which feeds the settings client's check. The Compose pieces
 * keep their state in remember or animation state, so they must be called from composition.
 */
package com.alvarix.utils

import android.net.Uri
import android.content.Context
import com.alvarix.base.MyApp
import android.location.Address
import android.location.Geocoder
import android.os.Build
import android.os.SystemClock
import android.os.WorkSource
import android.util.Log
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.BlendMode
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.TileMode
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.alvarix.model.FilterHomeModel
import com.alvarix.model.SortFilterType
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.primaryColor
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.SettingsClient
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import lazylist.findFullyVisibleItemIndex
import tabsync.LazyListTabSync
import java.io.IOException
import java.text.ParseException
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.ZoneOffset
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import kotlin.time.Duration.Companion.seconds

/**
 * Turns an ISO-8601 instant such as one ending in 'Z' into a recency label; a string Instant.parse
 * rejects throws. ChronoUnit.MONTHS counts whole months only, so a start 20 days back gives 0 and
 * reads "Recent", 40 days back gives 1 and reads "Last month", and older or future dates fall to
 * the full month name in the default locale, with no year.
 */
fun String.toFormattedDate(): String {
    val now = LocalDate.now()
    val dateTime = Instant.parse(this)
    val zoneId = ZoneId.systemDefault()
    val startDate = dateTime.atZone(zoneId).toLocalDate()
    val monthsBetween = ChronoUnit.MONTHS.between(startDate, now)

    return when {
        monthsBetween == 0L -> "Recent"
        monthsBetween == 1L -> "Last month"
        else -> startDate.format(DateTimeFormatter.ofPattern("MMMM"))
    }
}


/*Serialises this object to JSON with Gson and prefixes it with "/" for use as a route argument*/
fun Any.passAsArgument(): String {
    val gson = Gson()
    // The leading "/" lets the JSON be appended directly to a route as one path segment; encoded, a
    // "/" inside it (a picked file's path) stays in that segment. Navigation decodes the argument.
    return "/" + Uri.encode(gson.toJson(this))
}

@Composable
fun rememberLazyListState(
    initialFirstVisibleItemIndex: Int = 0,
    initialFirstVisibleItemScrollOffset: Int = 0,
): LazyListState {
    // rememberSaveable with LazyListState.Saver restores the scroll position after recreation, so
    // the two initial values only apply the first time the state is created.
    return rememberSaveable(
        saver = LazyListState.Saver
    ) {
        LazyListState(
            initialFirstVisibleItemIndex,
            initialFirstVisibleItemScrollOffset
        )
    }
}

/**
 * Offscreen compositing keeps the DstIn blend inside this layer, so the brush's alpha masks only
 * this content: where the brush is transparent the content fades out, and what lies behind it is
 * left untouched.
 */
fun Modifier.fadingEdge(brush: Brush): Modifier = this
    .graphicsLayer(compositingStrategy = CompositingStrategy.Offscreen)
    .drawWithContent {
        drawContent()
        drawRect(brush, blendMode = BlendMode.DstIn)
    }

/**
 * Two decimals in the default locale, e.g. 3.14159f gives "3.14"; some locales use a comma as the
 * separator.
 */
fun Float.format(): String = "%.2f".format(this)

/**
 * Reads a yyyy-MM-dd string and rewrites it in outputFormat. It returns null for a null input, and
 * also when parsing fails, because the exception is only printed and f keeps its initial null.
 */
fun formatDate(inputDate: String?, outputFormat: String?): String? {
    var f: String? = null
    val inputDateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
    val outputDateFormat = SimpleDateFormat(outputFormat, Locale.getDefault())
    if (inputDate == null) return null
    try {
        val date = inputDateFormat.parse(inputDate)
        f = outputDateFormat.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return f
}

/** The receiver form some screens call: this date, read as [from], in [desireFormat]. */
@JvmName("formatDateOf")
fun String?.formatDate(from: String?, desireFormat: String): String? = formatDate(this, from, desireFormat)

/**
 * Parses inputDate with the pattern in from, then formats it as desireFormat. When desireFormat
 * matches one of four known patterns, ignoring case, the day is rewritten with an English ordinal
 * suffix; any other pattern returns the plain formatted text. A null input or a parse failure
 * yields null.
 */
fun formatDate(inputDate: String?, from: String?, desireFormat: String): String? {
    val inputDateFormat = SimpleDateFormat(from, Locale.getDefault())
    val outputDateFormat2nd = SimpleDateFormat(desireFormat, Locale.getDefault())
    var outputString: String? = null
    if (inputDate == null) return null
    try {
        val date = inputDateFormat.parse(inputDate)
        outputString = outputDateFormat2nd.format(date)
        // The day used for the suffix is read back from the formatted text. Only the day of month
        // has to survive that round trip, so patterns without a year still give the right day.
        val date3 = outputDateFormat2nd.parse(outputString)
        // Replaces the day number with its ordinal form (1st, 2nd, 3rd, 11th...)
        when {
            desireFormat.equals("dd MMM yyyy", ignoreCase = true) -> {
                val format: SimpleDateFormat

                val calendar = Calendar.getInstance()
                calendar.time = date3
                val day = calendar[Calendar.DATE]

                // The 11..18 range forces "th" for 11, 12 and 13, which day % 10 would otherwise
                // send to st, nd or rd. For example, 1 gives "1st", 12 gives "12th", 22 gives
                // "22nd" and 19 gives "19th". The 'd' pattern drops the leading zero, so the 5th
                // prints as "5th".
                if (day in 11..18) {
                    format = SimpleDateFormat("d'th' MMM yyyy")
                } else when (day % 10) {
                    1 -> {
                        format = SimpleDateFormat("d'st' MMM yyyy")
                    }
                    2 -> {
                        format = SimpleDateFormat("d'nd' MMM yyyy")
                    }
                    3 -> {
                        format = SimpleDateFormat("d'rd' MMM yyyy")
                    }
                    else -> {
                        format = SimpleDateFormat("d'th' MMM yyyy")
                    }
                }
                // The output is formatted from the originally parsed date, so hours and minutes
                // survive for the time-bearing pattern below.
                outputString = format.format(date)
            }
            // Same suffix rule as above, with the weekday name in front and no year.
            desireFormat.equals("EEE dd MMM", ignoreCase = true) -> {
                val format: SimpleDateFormat

                val calendar = Calendar.getInstance()
                calendar.time = date3
                val day = calendar[Calendar.DATE]

                if (day in 11..18) {
                    format = SimpleDateFormat("EEE d'th' MMM")
                } else when (day % 10) {
                    1 -> {
                        format = SimpleDateFormat("EEE d'st' MMM")
                    }
                    2 -> {
                        format = SimpleDateFormat("EEE d'nd' MMM")
                    }
                    3 -> {
                        format = SimpleDateFormat("EEE d'rd' MMM")
                    }
                    else -> {
                        format = SimpleDateFormat("EEE d'th' MMM")
                    }
                }
                outputString = format.format(date)
            }
            // Same suffix rule, with the weekday in front and the year after a comma.
            desireFormat.equals("EEE dd MMM, yyyy", ignoreCase = true) -> {
                val format: SimpleDateFormat

                val calendar = Calendar.getInstance()
                calendar.time = date3
                val day = calendar[Calendar.DATE]

                if (day in 11..18) {
                    format = SimpleDateFormat("EEE d'th' MMM, yyyy")
                } else when (day % 10) {
                    1 -> {
                        format = SimpleDateFormat("EEE d'st' MMM, yyyy")
                    }
                    2 -> {
                        format = SimpleDateFormat("EEE d'nd' MMM, yyyy")
                    }
                    3 -> {
                        format = SimpleDateFormat("EEE d'rd' MMM, yyyy")
                    }
                    else -> {
                        format = SimpleDateFormat("EEE d'th' MMM, yyyy")
                    }
                }
                outputString = format.format(date)
            }
            // Same suffix rule, followed by a 12-hour time with an AM/PM marker.
            desireFormat.equals("EEE dd MMM 'at' hh:mm a", ignoreCase = true) -> {
                val format: SimpleDateFormat

                val calendar = Calendar.getInstance()
                calendar.time = date3
                val day = calendar[Calendar.DATE]

                if (day in 11..18) {
                    format = SimpleDateFormat("EEE d'th' MMM 'at' hh:mm a")
                } else when (day % 10) {
                    1 -> {
                        format = SimpleDateFormat("EEE d'st' MMM 'at' hh:mm a")
                    }
                    2 -> {
                        format = SimpleDateFormat("EEE d'nd' MMM 'at' hh:mm a")
                    }
                    3 -> {
                        format = SimpleDateFormat("EEE d'rd' MMM 'at' hh:mm a")
                    }
                    else -> {
                        format = SimpleDateFormat("EEE d'th' MMM 'at' hh:mm a")
                    }
                }
                outputString = format.format(date)
            }
        }
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return outputString
}

/**
 * Parses a UTC timestamp with a fractional-seconds part and a trailing 'Z', then formats it in the
 * device's default zone using toFormat. A null input returns null, and a parse failure also
 * returns null.
 */
fun formatTimestampZulu(inputDate: String?, toFormat: String?): String? {
    if (inputDate == null) {
        return null
    }
    var f: String? = null
    val inputDateFormat =
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSSSS'Z'", Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }
    val outputDateFormat2nd = SimpleDateFormat(toFormat, Locale.getDefault())
    try {
        // SimpleDateFormat reads S as milliseconds, so ".123456" would parse as 123456 ms, about
        // two minutes. The regex trims the fraction to three digits, turning ".123456Z" into
        // ".123Z". Because the literal 'Z' follows it, the six-letter S field still accepts three
        // digits.
        val date = inputDateFormat.parse(inputDate.replace(Regex("(\\.\\d{3})\\d+"), "\$1"))
        f = outputDateFormat2nd.format(date)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return f
}

/**
 * Formats epoch milliseconds in the default locale and zone.
 */
fun formatMili(_milCurrent: Long, pattern: String?): String {
    val df = SimpleDateFormat(pattern, Locale.getDefault())
    return df.format(_milCurrent)
}

fun formatMiliWithCaps(_milCurrent: Long, pattern: String?): String {
    // Locale.US makes month names, weekday names and the AM/PM marker English whatever the device
    // locale is; the "a" field prints "AM" or "PM".
    val df = SimpleDateFormat(pattern, Locale.US)
    return df.format(_milCurrent)
}

fun currentDate(format: String): String {
    val df = SimpleDateFormat(format)
    return df.format(Date())
}

/**
 * Returns the current time, not null, when tstp_date is null. On a parse failure date_ still holds
 * that initial Date(), so the caller gets "now" in that case as well.
 */
fun convertStringDateToDate(tstp_date: String?, t_f: String?): Date? {
    val formatter = SimpleDateFormat(t_f, Locale.getDefault())
    var date_: Date? = Date()
    if (tstp_date == null) return date_
    try {
        date_ = formatter.parse(tstp_date)
    } catch (timestamp: ParseException) {
        timestamp.printStackTrace()
    }
    return date_
}

/**
 * Joins the two opening ranges as "open-close", skipping a range whose
 * opening and closing times are equal, e.g. "10-20, 30-50".
 **/
fun String.arrangeRestTime(closeTime: String, openingTime2: String, closeTime2: String): String {
    val sb = StringBuilder()
    if (this != closeTime) sb.append(this).append("-").append(closeTime)
    if (openingTime2 != closeTime2) {
        // The separator is written only when the first range was kept; if both ranges are skipped,
        // the result is an empty string.
        if (sb.toString().isNotEmpty()) sb.append(", ")
        sb.append(openingTime2).append("-").append(closeTime2)
    }
    return sb.toString()
}

/**
 * Get current date in UTC standard.
 * Default format = "yyyy-MM-dd HH:mm:ss".
 */
@RequiresApi(Build.VERSION_CODES.O)
fun getCurrentUTCTime(pattern: String = "yyyy-MM-dd HH:mm:ss"): String {
    val utcNow = Instant.now()
    // The zone is required because an Instant has no calendar fields; without it, formatting date
    // or time fields would throw.
    val formatter = DateTimeFormatter.ofPattern(pattern)
        .withZone(ZoneOffset.UTC)
    return formatter.format(utcNow)
}

fun MyPreferences.currencySymbol(): String {
    // Falls back to "£" only when siteSetting itself is null; otherwise it returns whatever
    // toNonNullString makes of site_currency.
    return if (siteSetting == null) "£" else siteSetting!!.site_currency.toNonNullString()
}

/*-------------------- Show Toast Extension ------------------------*/
fun Context.showCustomToast(message: String) {
    val toast = Toast.makeText(this, message, Toast.LENGTH_SHORT)
    toast.show()
    // The cancel runs in its own Main-dispatcher scope and ends the toast two seconds after it is
    // shown.
    CoroutineScope(Dispatchers.Main).launch {
        delay(2.seconds)
        toast.cancel()
    }
}

/*-------------------- Location Extension ------------------------*/
fun Context.getAddressByLocation(latitude: Double, longitude: Double): Address? {
    // Reverse-geocodes synchronously on the calling thread and keeps only the first of at most one
    // result. It returns null when there is no match or when an IOException is caught.
    var address: Address? = null
    try {
        val geoCoder = Geocoder(this, Locale.getDefault())
        val addressList = geoCoder.getFromLocation(latitude, longitude, 1)
        if (addressList != null && addressList.size > 0) {
            address = addressList[0]
        }
    } catch (e: IOException) {
        Log.e("tag", e.message!!)
    }
    return address
}

fun getLocationRequest(): LocationRequest {
    // High accuracy, 10 s interval, 5 s minimum update interval
    val locationRequest = LocationRequest.Builder(100, 10000L).setMinUpdateIntervalMillis(5000L)
        .setMaxUpdateDelayMillis(10000L).setMaxUpdateAgeMillis(10000L).build()
    return locationRequest
}

fun getLocationBuilder(): LocationSettingsRequest.Builder {
    // Wraps the single request above. getLocationTask submits it, and the returned Task fails when
    // the device's location settings cannot satisfy that request.
    return LocationSettingsRequest.Builder().addLocationRequest(getLocationRequest())
}


fun Context.getSettingsClient(): SettingsClient {
    return LocationServices.getSettingsClient(this)
}

fun Context.getLocationTask(): Task<LocationSettingsResponse> {
    return getSettingsClient().checkLocationSettings(getLocationBuilder().build())
}

fun String.isNumber(): Boolean {
    // Accepts only ASCII digits and at most one dot. The post-increment passes the first dot (0 >=
    // 1 is false) and rejects the second, so "1.5" is true and "1.2.3" is false. Signs and
    // exponents are rejected, while "" and "." return true.
    var dotCount = 0
    for (i in 0 until length) {
        if (this[i] !in '0'..'9') {
            // only a single decimal point is allowed
            if (this[i] != '.' || dotCount++ >= 1) {
                return false
            }
        }
    }
    return true
}

/**
 * Because T is reified, the anonymous TypeToken keeps generic arguments, so List<Foo> deserialises
 * into Foo elements rather than maps. Null or empty input returns null, and malformed JSON is left
 * to Gson's exception.
 */
inline fun <reified T> fromJson(json: String?): T? {
    if (json.isNullOrEmpty())
        return null

    val gson = Gson()
    val type = object : TypeToken<T>() {}.type
    return gson.fromJson(json, type)
}

internal fun Modifier.noRippleClickable(onClick: () -> Unit): Modifier {
    // composed gives each use site its own remembered MutableInteractionSource, and the null
    // indication removes the ripple.
    return composed(factory = {
        clickable(indication = null,
            interactionSource = remember { MutableInteractionSource() }) {
            onClick()
        }
    })
}

// Debounce
@Composable
internal fun Modifier.debounceClickable(
    debounceTime: Long = 1000L,
    enabled: Boolean = true,
    onClick: () -> Unit
): Modifier = composed {
    // The debounced lambda is remembered per use site, so its last-click time persists across
    // recompositions of this modifier.
    val clickable = debounced(onClick = onClick, debounceTime = debounceTime)
    this.clickable(
        interactionSource = null,
        indication = null,
        enabled = enabled,
        onClick = { clickable() }
    )
}

// Ignores clicks that arrive within debounceTime of the previous one
@Composable
internal inline fun debounced(
    crossinline onClick: () -> Unit,
    debounceTime: Long = 1000L
): () -> Unit {
    // The timestamp starts at 0, so the first click passes as soon as uptime exceeds debounceTime.
    var lastTimeClicked by remember { mutableStateOf(0L) }
    // lastTimeClicked is updated on every tap, including ignored ones, so steady tapping extends
    // the quiet window. With 1000 ms and taps at 0, 800 and 1600 ms, only the first fires, because
    // each gap is 800 ms.
    val onClickLambda: () -> Unit = {
        val now = SystemClock.uptimeMillis()
        if (now - lastTimeClicked > debounceTime) {
            onClick()
        }
        lastTimeClicked = now
    }
    return onClickLambda
}


fun Modifier.shimmerBackground(
    shape: Shape = RectangleShape,
    showShimmer: Boolean = true
): Modifier = composed {
    // The transition and its animation are created even when showShimmer is false; only the drawn
    // background depends on that flag.
    val transition = rememberInfiniteTransition(label = "")
    val translateAnimation by transition.animateFloat(
        initialValue = 0f,
        targetValue = 400f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearOutSlowInEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = ""
    )
    val shimmerColors = listOf(
        Color.White.copy(alpha = 0.9f),
        Color.White.copy(alpha = 0.4f),
    )
    // The gradient's start moves diagonally from (0,0) to (400,400) px over 1500 ms and then
    // restarts. The band spans 100 px per axis, and Mirror tiling repeats it across the whole
    // shape.
    val brush = Brush.linearGradient(
        colors = shimmerColors,
        start = Offset(
            translateAnimation, translateAnimation
        ),
        end = Offset(
            translateAnimation + 100f, translateAnimation + 100f
        ),
        tileMode = TileMode.Mirror
    )
    if (showShimmer) {
        this.then(background(brush, shape))
    } else this
}

/*------------------- Extensions Scrollbar ----------------------------------*/

@Composable
fun Modifier.simpleVerticalScrollbar(
    state: LazyListState,
    width: Dp = 8.dp,
): Modifier {
    // The thumb fades in over 150 ms while scrolling and fades out over 500 ms after scrolling
    // stops.
    val targetAlpha = if (state.isScrollInProgress) 1f else 0f
    val duration = if (state.isScrollInProgress) 150 else 500
    val alpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(durationMillis = duration),
        label = "Scroll"
    )
    return drawWithContent {
        drawContent()
        val visibleItemsCount = state.layoutInfo.visibleItemsInfo.size

        // Drawing continues until the fade-out reaches 0, not just while the list is scrolling.
        val needDrawScrollbar = state.isScrollInProgress || alpha > 0.0f
        // draw scrollbar if scrolling or if the animation is still running
        if (needDrawScrollbar) {
            // Each item gets an equal share of the viewport height, and the thumb spans four of
            // those shares. With a height of 1000 px and 50 items, a share is 20 px; first index
            // 10 with scroll offset 40 gives a y of 200 + 10 = 210, and the thumb is 80 px tall.
            // The pixel offset is integer-divided by 4.
            val elementHeight = this.size.height / state.layoutInfo.totalItemsCount
            val scrollbarOffsetY =
                state.firstVisibleItemIndex * elementHeight + state.firstVisibleItemScrollOffset / 4
            drawRect(
                color = primaryColor,
                topLeft = Offset(this.size.width - width.toPx(), scrollbarOffsetY),
                size = Size(width.toPx(), elementHeight * 4),
                alpha = alpha
            )
        }
    }
}

@Composable
fun Modifier.verticalScrollbar(
    state: ScrollState,
    scrollbarWidth: Dp = 6.dp,
    color: Color = Color.White,
): Modifier {
    val targetAlpha = if (state.isScrollInProgress) 1f else 0f
    // Fade-in starts immediately, while fade-out waits 700 ms after scrolling stops; both take 400
    // ms.
    val delay = if (state.isScrollInProgress) 0 else 700

    val alpha by animateFloatAsState(
        targetValue = targetAlpha,
        animationSpec = tween(durationMillis = 400, delayMillis = delay),
        label = ""
    )

    return this.then(Modifier.drawWithContent {
        drawContent()

        val viewHeight = state.viewportSize.toFloat()
        // The thumb height is the viewport's share of the total content, clamped to at least 10
        // dp. With a viewport of 1000 px and maxValue 3000, the thumb is 1000 / 4000 × 1000 = 250
        // px. At value 1500 it sits at 1500 / 3000 × (1000 − 250) = 375 px.
        val scrollbarHeight = (viewHeight / (state.maxValue + viewHeight) * viewHeight)
            .coerceIn(10.dp.toPx()..viewHeight)
        val scrollbarOffsetY =
            state.value.toFloat() / state.maxValue * (viewHeight - scrollbarHeight)
        val cornerRadius = CornerRadius(scrollbarWidth.toPx() / 2, scrollbarWidth.toPx() / 2)

        drawRoundRect(
            color = color,
            topLeft = Offset(size.width - scrollbarWidth.toPx(), scrollbarOffsetY),
            size = Size(scrollbarWidth.toPx(), scrollbarHeight),
            cornerRadius = cornerRadius,
            alpha = alpha
        )
    })
}

/*------------------- Extensions ./Scrollbar ----------------------------------*/

@Composable
fun lazyListTabSyncs(
    syncedIndices: List<Int>,
    lazyListState: LazyListState = rememberLazyListState(),
    tabsCount: Int? = null,
    reverseLayout: Boolean = true,
): LazyListTabSync {
    // Throws IllegalArgumentException when more tabs are declared than synced item indices exist.
    require(tabsCount == null || tabsCount <= syncedIndices.size) {
        "The tabs count is out of the bounds of the syncedIndices list provided. " +
                "Either add an index to syncedIndices that corresponds to an item to your lazy list, or remove your excessive tab"
    }
    // Holds a position within syncedIndices, not a list item index.
    var selectedTabIndex by remember { mutableStateOf(0) }

    if (syncedIndices.isNotEmpty()) {
        // Keyed on the list state, so passing a new state restarts collection. snapshotFlow emits
        // every time the layout info changes.
        LaunchedEffect(lazyListState) {
            snapshotFlow { lazyListState.layoutInfo }
                .collect {
                    // Prefers a fully visible item and falls back to the first visible one when no
                    // item is fully visible.
                    var itemPosition = findFullyVisibleItemIndex(lazyListState, false)
                    if (itemPosition == -1) {
                        itemPosition = lazyListState.firstVisibleItemIndex
                    }
                    if (itemPosition == -1) {
                        return@collect
                    }
                    // the last item is fully visible, so the last tab is selected
                    if (findFullyVisibleItemIndex(lazyListState, true) == syncedIndices.last()) {
                        itemPosition = syncedIndices.last()
                    }
                    // Only items that start a synced section change the tab. With syncedIndices
                    // [0, 4, 9], item 4 selects tab 1, while item 5 leaves the selection
                    // unchanged.
                    if (syncedIndices.contains(itemPosition) && itemPosition != syncedIndices[selectedTabIndex]) {
                        selectedTabIndex = syncedIndices.indexOf(itemPosition)
                    }
                }
        }
    }
    return LazyListTabSync(
        selectedTabIndex,
        lazyListState,
        rememberCoroutineScope(),
        syncedIndices,
        reverseLayout
    )
}


/**
 * Maps a slot label, compared in lower case, to a yyyy-MM-dd date. "today" and "tomorrow" map to
 * those days; "day after tomorrow", or the dd/MM/yyyy text of the date two days ahead, maps to two
 * days ahead. Null or any other label returns "".
 */
fun getDeliveryDate(timeSlot: String?): String {
    val today = Calendar.getInstance()
    val dayAfter = Calendar.getInstance()
    dayAfter.add(Calendar.DATE, 2)
    val dayAfterText = formatMili(dayAfter.timeInMillis, "dd/MM/yyyy")
    return when (timeSlot?.lowercase(Locale.getDefault())) {
        "today" -> formatMili(System.currentTimeMillis(), "yyyy-MM-dd")
        "tomorrow" -> {
            today.add(Calendar.DATE, 1)
            formatMili(today.timeInMillis, "yyyy-MM-dd")
        }
        "day after tomorrow", dayAfterText -> {
            today.add(Calendar.DATE, 2)
            formatMili(today.timeInMillis, "yyyy-MM-dd")
        }
        else -> ""
    }
}

@Composable
fun Context.ProgressAnimateValue(): Float {
    val infiniteTransition = rememberInfiniteTransition(label = "")
    // Runs from 0 to 1 over 900 ms with the default tween easing, restarting from 0 each cycle.
    val progressValue by infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(900),
        ),
        label = ""
    )
    return progressValue
}

/**
 * This method is to check the status of filter.
 * Criteria: if any of the filters is set return true
 * */
fun FilterHomeModel.isFilterApplied(): Boolean {
    // Any field that differs from its reset value counts as applied: sortBy NONE, rating 0,
    // maxDistanceIndex -1, an empty filterListId and maxDistance 0.
    val isApplied =
        !(sortBy == SortFilterType.NONE && rating == 0f && maxDistanceIndex == -1 && filterListId
            .isEmpty() && maxDistance == 0f)
    // Logs at error level on every call.
    Log.e("isAppliedisApplied", "isApplied $isApplied")
    return isApplied
}

/**
 * Concatenates the arguments in order; with no arguments it returns "".
 */
fun stringAppender(vararg s: String): String {
    val builder = StringBuilder()
    for (str in s) {
        builder.append(str)
    }
    return builder.toString()
}

/**
 * Reads the composition local, which is null when no keyboard controller is provided.
 */
@Composable
fun keyboardController(): SoftwareKeyboardController? = LocalSoftwareKeyboardController.current

/** The argument form some screens call: the app's currency symbol. */
@JvmName("currencySymbolOf")
fun currencySymbol(myPreferences: MyPreferences?): String = (myPreferences ?: MyApp.ourInstance.myPreferences).currencySymbol()

/** The receiver form some screens call: a yyyy-MM-dd date in outputFormat, null when it doesn't parse. */
@JvmName("formatDateOf")
fun String?.formatDate(outputFormat: String?): String? = formatDate(this, outputFormat)
