package com.alvarix.utils

import android.content.Context
import androidx.compose.runtime.Composable

/**
 * The English ordinal suffix of a day of the month: 1 gives "st", 2 "nd", 3 "rd", 11 to 13 "th".
 */
fun getDayOfMonthSuffix(n: Int): String {
    if (n in 11..13) return "th"
    return when (n % 10) {
        1 -> "st"
        2 -> "nd"
        3 -> "rd"
        else -> "th"
    }
}

@JvmName("dayOfMonthSuffix")
fun Int.getDayOfMonthSuffix(): String = getDayOfMonthSuffix(this)

/**
 * The Stripe publishable key the site settings carry; empty while no settings are stored.
 */
fun getStripePublishKey(preferences: MyPreferences): String =
    preferences.siteSetting?.stripe_publish_key.orEmpty()

/** The same toast as Context.showCustomToast, for callers that pass the context first. */
fun showCustomToast(context: Context, message: String) = context.showCustomToast(message)

/** The same date formatting, in the receiver form some screens call. */
fun String?.formatTimestampZulu(toFormat: String?): String? = formatTimestampZulu(this, toFormat)

/** The progress animation, in the form most screens call it. */
@Composable
fun ProgressAnimateValue(context: Context): Float = context.ProgressAnimateValue()

/** The same two-decimal amount as Float.format(), in the argument form some screens call. */
fun format(value: Float): String = value.format()
