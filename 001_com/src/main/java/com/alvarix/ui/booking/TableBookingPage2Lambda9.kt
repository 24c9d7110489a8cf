/*
 * Draws the single item of the time-picking list. Each composition that is not skipped sets
 * progress to 0.7 and then picks one body. While getShowLoader is true, it draws a box with a
 * centered progress indicator. When the time-slot string is empty, it shows a not-available
 * message. Otherwise it shows a heading and four sections: Morning, Lunch, Evening and Dinner.
 * Each section takes its times from the categorized map by its exact name and is marked selected
 * when the stored category equals that name; its tap callback writes the category and time back
 * into the shared delegates.
 */
package com.alvarix.ui.booking

import c0.o_2
import c0.w_2
import com.alvarix.R
import com.alvarix.ui.common_widget.CommonTextViewSize16_uDaE0_U
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.theme.black
import com.alvarix.ui.theme.primaryColor
import el.f_2
import f7.b_2
import h1.k_2
import h1.n_2
import kotlin.jvm.internal.m_2
import p2.e0_2
import pl.b0_2
import s0.j4_2
import s0.y0_2
import s0.z0_2
import sk.y_2
import tk.t_2
import u0.b1_2
import u0.e1_2
import u0.k2_2
import u0.l_2
import u0.q_2

/**
 * All eight values arrive unchanged from TableBookingPage2Lambda10. The delegates are shared, so a
 * write by a section callback is seen by the next read here and by any other holder.
 */
internal class TableBookingPage2Lambda9(
    private val modifier: n_2,
    private val thisColumn: w_2,
    private val selectedCategoryDelegate: e1_2,
    private val selectedTimeDelegate: e1_2,
    private val progressDelegate: b1_2,
    private val showLoaderDelegate: e1_2,
    private val timeSlotModelDelegate: e1_2,
    private val categorizedTimesDelegate: e1_2
) : m_2(3), f_2 {
    /**
     * Generic entry point: the arguments are cast to the item scope, a nullable l_2 and a Number.
     * The int value of that Number is used below as a bit mask.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        invoke(p1 as androidx.compose.foundation.lazy.a_2, p2 as l_2?, (p3 as Number).toInt())
        return y_2.a
    }

    fun invoke(
        itemScope: androidx.compose.foundation.lazy.a_2,
        composer: l_2?,
        i: Int
    ) {
        // Skips this item when nothing it reads has changed.
        var dirty = i
        // When none of the 0xe bits of i are set, g is asked about itemScope, and dirty gains 4 if
        // it returns true or 2 if it returns false.
        if ((i and 0xe) == 0) {
            dirty = i or (if ((composer as q_2).g(itemScope)) 4 else 2)
        }
        // 0x5b is 91, so this tests bits 64, 16, 8, 2 and 1 and ignores bit 4. For example, i = 16
        // with g false gives dirty = 18, which matches. With g true, dirty = 20, which masks to 16
        // and does not match.
        if ((dirty and 0x5b) == 18) {
            val composerImpl = composer as q_2
            // Even on a match, the item returns early only when G() is true. V() is then called,
            // and progress is not set on that pass.
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        // This call comes before the branch, so progress is set to 0.7 on every pass that is not
        // skipped, whichever body follows. TableBookingPage2Lambda11 reads this value back through
        // getProgress.
        setProgress(
            progressDelegate = progressDelegate,
            progress = 0.7f
        )
        if (getShowLoader(showLoaderDelegate)) {
            // Loader: a box holding a centered progress indicator.
            val composerImpl = composer as q_2
            composerImpl.b0(-1194214684)
            val boxModifier = androidx.compose.foundation.lazy.a_2.b(itemScope, modifier)
            composerImpl.b0(733328855)
            val measurePolicy = o_2.c(b_2.D, false, composerImpl, 0)
            composerImpl.b0(-1323940314)
            val compoundKeyHash = composerImpl.P
            val localMap = composerImpl.n()
            val nodeFactory = d2.f_2.b
            val skippableContent = androidx.compose.ui.layout.a_2.j(boxModifier)
            // If the composer's a field is not a u0.e_2, b0_2.j0() runs and a NullPointerException
            // ends composition of this item.
            if (composerImpl.a !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            composerImpl.e0()
            if (composerImpl.O) {
                composerImpl.m(nodeFactory)
            } else {
                composerImpl.n0()
            }
            b0_2.y0(composerImpl, measurePolicy, d2.f_2.f)
            b0_2.y0(composerImpl, localMap, d2.f_2.e)
            val setCompoundKeyHash = d2.f_2.i
            if (composerImpl.O || composerImpl.Q() != compoundKeyHash) {
                u0.m_2.v(compoundKeyHash, composerImpl, compoundKeyHash, setCompoundKeyHash)
            }
            u0.m_2.t(0, skippableContent, k2_2(composerImpl), composerImpl, 2058660585)
            // The indicator's modifier is built from k_2.v, not from the caller's modifier. The
            // caller's modifier reaches only the enclosing box, through itemScope.
            val indicatorModifier = androidx.compose.foundation.layout.b_2.a.a(
                androidx.compose.foundation.layout.e_2.p(k_2.v, 40),
                b_2.H
            )
            j4_2.c(4, 0, 432, 16, primaryColor, (composerImpl.l(z0_2.a) as y0_2).r, composerImpl, indicatorModifier)
            u0.m_2.C(composerImpl, false, true, false, false)
            composerImpl.r(false)
        } else {
            val composerImpl = composer as q_2
            composerImpl.b0(-1194213958)
            // Only the length of the time-slot string decides this branch. An empty string shows
            // the message even when the categorized map holds times.
            if (getTimeSlotModel(timeSlotModelDelegate).length == 0) {
                composerImpl.b0(-1194213895)
                // Only the message uses the column scope and the caller's modifier; the heading
                // below gets a null modifier.
                val textModifier = w_2.a(thisColumn, androidx.compose.foundation.layout.e_2.e(modifier))
                val textColor = black
                CommonTextViewSize16_uDaE0_U(
                    textModifier,
                    "Timeslots not available, Please select another date",
                    0L,
                    e0_2(500),
                    textColor,
                    null,
                    0,
                    null,
                    composerImpl,
                    27696,
                    228
                )
            } else {
                composerImpl.b0(-1194213355)
                val text = kotlin.jvm.internal.l_2.H(R.string.select_time, composerImpl)
                val textColor = black
                CommonTextViewSize16_uDaE0_U(
                    null,
                    text,
                    0L,
                    e0_2(500),
                    textColor,
                    null,
                    0,
                    null,
                    composerImpl,
                    27648,
                    229
                )
                // Each section's callback records its category and the chosen time.
                val categorizedMap = getCategorizedTimes(categorizedTimesDelegate)
                // t_2.v is used whenever the map is null or has no entry for the section's key.
                // Keys are compared as exact strings, so a map keyed "morning" leaves this section
                // on the fallback.
                val emptyTimes = t_2.v
                val list = categorizedMap?.get("Morning") ?: emptyTimes
                // This is a plain string comparison. With the stored category "Lunch", only the
                // Lunch section gets isSelected = true. With a value that matches none of the four
                // names, no section does. All four sections receive the same selected time.
                val boolean =
                    getSelectedCategory(selectedCategoryDelegate) == "Morning"
                val selectedTime = getSelectedTime(selectedTimeDelegate)
                val mutable = selectedCategoryDelegate
                val mutable2 = selectedTimeDelegate
                composerImpl.b0(511388516)
                // A new TableBookingPage2Lambda5 is created and passed to k0 only when g returns
                // true for either delegate or when Q() returns i7.g_2.C itself. Otherwise the
                // object Q() returned is used as the callback.
                val z = composerImpl.g(mutable) or composerImpl.g(mutable2)
                var onTimeSelected = composerImpl.Q()
                val empty = i7.g_2.C
                if (z || onTimeSelected === empty) {
                    onTimeSelected = TableBookingPage2Lambda5(mutable, mutable2)
                    composerImpl.k0(onTimeSelected)
                }
                composerImpl.r(false)
                TimeSlotSection(
                    sectionName = "Morning",
                    timeSlot = list,
                    isSelected = boolean,
                    selectedTime = selectedTime,
                    onTimeSelected = onTimeSelected as el.c_2,
                    composer = composerImpl,
                    changed = 70,
                    changed1 = 0
                )
                // Lunch repeats the Morning steps. Its map key, its sectionName, the comparison
                // string and the category set by TableBookingPage2Lambda6 must all be the same
                // text. Otherwise a tap would store a category that no section is marked for.
                val categorizedMap2 = getCategorizedTimes(categorizedTimesDelegate)
                val list2 = categorizedMap2?.get("Lunch") ?: emptyTimes
                val boolean2 =
                    getSelectedCategory(selectedCategoryDelegate) == "Lunch"
                val selectedTime2 = getSelectedTime(selectedTimeDelegate)
                val mutable3 = selectedCategoryDelegate
                val mutable4 = selectedTimeDelegate
                composerImpl.b0(511388516)
                val z2 = composerImpl.g(mutable3) or composerImpl.g(mutable4)
                var onTimeSelected2 = composerImpl.Q()
                if (z2 || onTimeSelected2 === empty) {
                    onTimeSelected2 = TableBookingPage2Lambda6(mutable3, mutable4)
                    composerImpl.k0(onTimeSelected2)
                }
                composerImpl.r(false)
                TimeSlotSection(
                    sectionName = "Lunch",
                    timeSlot = list2,
                    isSelected = boolean2,
                    selectedTime = selectedTime2,
                    onTimeSelected = onTimeSelected2 as el.c_2,
                    composer = composerImpl,
                    changed = 70,
                    changed1 = 0
                )
                // Evening follows the same pattern with TableBookingPage2Lambda7, and its four
                // strings must again match exactly.
                val categorizedMap3 = getCategorizedTimes(categorizedTimesDelegate)
                val list3 = categorizedMap3?.get("Evening") ?: emptyTimes
                val boolean3 =
                    getSelectedCategory(selectedCategoryDelegate) == "Evening"
                val selectedTime3 = getSelectedTime(selectedTimeDelegate)
                val mutable5 = selectedCategoryDelegate
                val mutable6 = selectedTimeDelegate
                composerImpl.b0(511388516)
                val z3 = composerImpl.g(mutable5) or composerImpl.g(mutable6)
                var onTimeSelected3 = composerImpl.Q()
                if (z3 || onTimeSelected3 === empty) {
                    onTimeSelected3 = TableBookingPage2Lambda7(mutable5, mutable6)
                    composerImpl.k0(onTimeSelected3)
                }
                composerImpl.r(false)
                TimeSlotSection(
                    sectionName = "Evening",
                    timeSlot = list3,
                    isSelected = boolean3,
                    selectedTime = selectedTime3,
                    onTimeSelected = onTimeSelected3 as el.c_2,
                    composer = composerImpl,
                    changed = 70,
                    changed1 = 0
                )
                // Dinner comes last and uses TableBookingPage2Lambda8 under the same matching
                // rule.
                val categorizedMap4 = getCategorizedTimes(categorizedTimesDelegate)
                val list4 = categorizedMap4?.get("Dinner") ?: emptyTimes
                val boolean4 =
                    getSelectedCategory(selectedCategoryDelegate) == "Dinner"
                val selectedTime4 = getSelectedTime(selectedTimeDelegate)
                val mutable7 = selectedCategoryDelegate
                val mutable8 = selectedTimeDelegate
                composerImpl.b0(511388516)
                val z4 = composerImpl.g(mutable7) or composerImpl.g(mutable8)
                var onTimeSelected4 = composerImpl.Q()
                if (z4 || onTimeSelected4 === empty) {
                    onTimeSelected4 = TableBookingPage2Lambda8(mutable7, mutable8)
                    composerImpl.k0(onTimeSelected4)
                }
                composerImpl.r(false)
                TimeSlotSection(
                    sectionName = "Dinner",
                    timeSlot = list4,
                    isSelected = boolean4,
                    selectedTime = selectedTime4,
                    onTimeSelected = onTimeSelected4 as el.c_2,
                    composer = composerImpl,
                    changed = 70,
                    changed1 = 0
                )
                // Only the section branch ends with this 30 dp vertical margin; the message branch
                // has none.
                MarginVertical(
                    dp = 30,
                    composer = composerImpl,
                    changed = 6
                )
            }
            // Each b0 in this branch is matched by exactly one r(false). The four section keys
            // close right after their callback. These two close the outer b0 and the b0 in
            // whichever text branch ran.
            composerImpl.r(false)
            composerImpl.r(false)
        }
    }
}
