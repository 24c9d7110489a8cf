/*
 * Lays out three rows on white backgrounds, separated by outline_grey dividers: the logged-in
 * user's first name and phone, the table number, and the order note. Every row and column is
 * emitted with the same sequence: b0 keys, a layout policy, node creation that depends on O, y0
 * for the policy and the locals, a hash check, then the content, ended by m_2.C or r calls. The
 * only state read is myPreferences, restaurant and instructionsText. showOrderNoteDialog is only
 * handed to the two cached callbacks that open the note dialog.
 */
package com.alvarix.ui.dinein_basket

import androidx.compose.foundation.layout.a_2

import c0.i1_2
import c0.k1_2
import c0.k_2
import c0.v
import c0.w_2

import com.alvarix.R
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.ui.booking.BookingComposeUtils
import com.alvarix.ui.common_widget.CommonTextViewSize14_WSYZhkU
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.black
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.outline_grey
import com.alvarix.ui.theme.white
import com.alvarix.utils.MyPreferences

import f7.b_2

import h1.n_2

import kotlin.jvm.internal.Lambda

import pl.b0_2

import s0.m1_2

import u0.e1_2
import u0.e_2
import u0.k2_2
import u0.l_2
import u0.q_2

// Card content of the dine-in basket: customer row, table row and order-note row.
internal class DineInBasketCardContent(private val modifier: n_2, private val showOrderNoteDialog: e1_2<Boolean>, private val myPreferences: MyPreferences, private val restaurant: DienInRestaurantModel?, private val instructionsText: e1_2<String?>): Lambda<Unit>(3), (w_2, l_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(cardScope: w_2, composer: l_2, changed: Int) {
        // With changed = 16, 16 and 0x51 gives 16, so if G() also returns true, V() is called and
        // nothing is drawn. With changed = 17 the mask gives 17 and the body always runs.
        if ((changed and 0x51) == 16) {
            val skippingComposer = composer as q_2
            if (skippingComposer.G()) {
                skippingComposer.V()
                return
            }
        }
        val cardPadding = 16f
        val userRowModifier = androidx.compose.foundation.a_2.f(a_2.u(modifier, cardPadding), white)
        val rowAlignment = b_2.N
        val composerImpl = composer as q_2
        composerImpl.b0(693286680)
        val rowArrangement = k_2.a
        val userRowPolicy = i1_2.a(rowArrangement, rowAlignment, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val userRowHash = composerImpl.P
        val userRowLocals = composerImpl.n()
        val nodeFactory = d2.f_2.b
        val userRowContent = androidx.compose.ui.layout.a_2.j(userRowModifier)
        // hasValidApplier is computed once and checked again before each of the five nodes. When
        // it is false, b0_2.j0() runs before emission goes on.
        val hasValidApplier = composerImpl.a is e_2
        if (!hasValidApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        // When O is true a new node is made from nodeFactory; otherwise n0() is called. The same
        // branch repeats for every row and column below.
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.n0()
        }
        val setMeasurePolicy = d2.f_2.f
        b0_2.y0(composerImpl, userRowPolicy, setMeasurePolicy)
        val setCompositionLocals = d2.f_2.e
        b0_2.y0(composerImpl, userRowLocals, setCompositionLocals)
        val setCompositeKeyHash = d2.f_2.i
        // The key hash is passed to m_2.v only when O is true or the value read by Q() differs
        // from userRowHash.
        if (composerImpl.O || composerImpl.Q() != userRowHash) {
            u0.m_2.v(userRowHash, composerImpl, userRowHash, setCompositeKeyHash)
        }
        u0.m_2.t(0, userRowContent, k2_2(composerImpl), composerImpl, 2058660585)
        val rowScope = k1_2.a
        val personIcon = b0_2.q0(R.drawable.ic_person, composerImpl, 0)
        val iconSize = 25f
        m1_2.a(personIcon, "", androidx.compose.foundation.layout.e_2.p(modifier, iconSize), 0L, composerImpl, 56, 8)
        val textPadding = 10f
        val userColumnModifier = rowScope.c(a_2.w(modifier, textPadding, 0.0f, 2), 1.0f, true)
        composerImpl.b0(-483455358)
        val columnArrangement = k_2.c
        val columnAlignment = b_2.P
        val userColumnPolicy = v.a(columnArrangement, columnAlignment, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val userColumnHash = composerImpl.P
        val userColumnLocals = composerImpl.n()
        val userColumnContent = androidx.compose.ui.layout.a_2.j(userColumnModifier)
        if (!hasValidApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, userColumnPolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, userColumnLocals, setCompositionLocals)
        if (composerImpl.O || composerImpl.Q() != userColumnHash) {
            u0.m_2.v(userColumnHash, composerImpl, userColumnHash, setCompositeKeyHash)
        }
        userColumnContent.invoke(k2_2(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)
        // Both texts read myPreferences.loggedInUser with a safe call, so a missing user reaches
        // toNonNullString instead of throwing here.
        CommonTextViewSize14_WSYZhkU(null, toNonNullString(myPreferences.loggedInUser?.first_name), 0L, null,
            0L, 0L, 0, gilroySemiFont, 0, null, 0, composerImpl, 12582912, 0, 1917)
        CommonTextViewSize14_WSYZhkU(null, toNonNullString(myPreferences.loggedInUser?.phone_number), 0L,
            null, 0L, 0L, 0, gilroySemiFont, 0, null, 0, composerImpl, 12582912, 0, 1917)
        // The first C call follows the user column's content and the second follows the user
        // row's, mirroring their two openings in reverse order.
        u0.m_2.C(composerImpl, false, true, false, false)
        u0.m_2.C(composerImpl, false, true, false, false)
        val dividerThickness = 1f
        val dividerModifier = androidx.compose.foundation.a_2.f(androidx.compose.foundation.layout.e_2.g(modifier), white)
        val dividerVerticalPadding = 4f
        val dividerHorizontalPadding = 20f
        // The divider is 1f thick and outline_grey, with 20f and 4f given to a_2.v. The divider
        // after the table row repeats these values inline.
        sf.f_2.k(a_2.v(dividerModifier, dividerHorizontalPadding, dividerVerticalPadding), dividerThickness, outline_grey, composerImpl, 432, 0)
        // The table row gets the same a_2.k wrapper as the note row, but with EmptyEffect as its
        // callback.
        val tableRowModifier = androidx.compose.foundation.a_2.f(androidx.compose.foundation.a_2.k(a_2.u(modifier, cardPadding), null, null,
            false, null, EmptyEffect, 28), white)
        composerImpl.b0(693286680)
        val tableRowPolicy = i1_2.a(rowArrangement, rowAlignment, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val tableRowHash = composerImpl.P
        val tableRowLocals = composerImpl.n()
        val tableRowContent = androidx.compose.ui.layout.a_2.j(tableRowModifier)
        if (!hasValidApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, tableRowPolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, tableRowLocals, setCompositionLocals)
        if (composerImpl.O || composerImpl.Q() != tableRowHash) {
            u0.m_2.v(tableRowHash, composerImpl, tableRowHash, setCompositeKeyHash)
        }
        u0.m_2.t(0, tableRowContent, k2_2(composerImpl), composerImpl, 2058660585)
        // The safe calls let a null restaurant or table pass a null number on to
        // BookingComposeUtils.concat, which decides how that is rendered.
        val tableNumber = restaurant?.table?.number
        val diningInText = BookingComposeUtils.concat("Dining in: ", tableNumber)
        val tableTextModifier = rowScope.c(a_2.w(modifier, textPadding, 0.0f, 2), 1.0f, true)
        CommonTextViewSize14_WSYZhkU(tableTextModifier, diningInText, 0L, null, mateBlack, 0L, 0, gilroySemiFont, 5, null, 0, composerImpl,
            12607488, 0, 1644)
        // These four r calls spell out the same false, true, false, false sequence that m_2.C
        // receives after the other rows, ending the table row.
        composerImpl.r(false)
        composerImpl.r(true)
        composerImpl.r(false)
        composerImpl.r(false)
        sf.f_2.k(a_2.v(androidx.compose.foundation.a_2.f(androidx.compose.foundation.layout.e_2.g(modifier),
            white), dividerHorizontalPadding, dividerVerticalPadding), dividerThickness, outline_grey, composerImpl, 432, 0)
        val noteRowBackground = androidx.compose.foundation.a_2.f(a_2.u(modifier, cardPadding), white)
        // When g reports true for showOrderNoteDialog, or Q() returns the emptySlot marker, a new
        // OpenOrderNoteDialog is built and stored with k0. Otherwise the instance read by Q() is
        // reused, so later passes keep the same object.
        composerImpl.b0(1157296644)
        val noteStateChanged = composerImpl.g(showOrderNoteDialog)
        var openNoteDialog = composerImpl.Q()
        val emptySlot = i7.g_2.C
        if (noteStateChanged || openNoteDialog == emptySlot) {
            openNoteDialog = OpenOrderNoteDialog(showOrderNoteDialog)
            composerImpl.k0(openNoteDialog)
        }
        composerImpl.r(false)
        // The cast relies on the slot holding an OpenOrderNoteDialog, which the block above stores
        // whenever the slot was empty or the state changed.
        val noteRowModifier = androidx.compose.foundation.a_2.k(noteRowBackground, null, null, false, null, openNoteDialog as () -> Unit, 28)
        composerImpl.b0(693286680)
        val noteRowPolicy = i1_2.a(rowArrangement, rowAlignment, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val noteRowHash = composerImpl.P
        val noteRowLocals = composerImpl.n()
        val noteRowContent = androidx.compose.ui.layout.a_2.j(noteRowModifier)
        if (!hasValidApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, noteRowPolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, noteRowLocals, setCompositionLocals)
        if (composerImpl.O || composerImpl.Q() != noteRowHash) {
            u0.m_2.v(noteRowHash, composerImpl, noteRowHash, setCompositeKeyHash)
        }
        u0.m_2.t(0, noteRowContent, k2_2(composerImpl), composerImpl, 2058660585)
        val noteIcon = b0_2.q0(R.drawable.ic_note, composerImpl, 0)
        m1_2.a(noteIcon, "", androidx.compose.foundation.layout.e_2.p(modifier, iconSize), black, composerImpl, 3128, 0)
        val noteColumnModifier = rowScope.c(modifier, 1.0f, true)
        composerImpl.b0(-483455358)
        val noteColumnPolicy = v.a(columnArrangement, columnAlignment, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val noteColumnHash = composerImpl.P
        val noteColumnLocals = composerImpl.n()
        val noteColumnContent = androidx.compose.ui.layout.a_2.j(noteColumnModifier)
        if (!hasValidApplier) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.O) {
            composerImpl.m(nodeFactory)
        } else {
            composerImpl.n0()
        }
        b0_2.y0(composerImpl, noteColumnPolicy, setMeasurePolicy)
        b0_2.y0(composerImpl, noteColumnLocals, setCompositionLocals)
        if (composerImpl.O || composerImpl.Q() != noteColumnHash) {
            u0.m_2.v(noteColumnHash, composerImpl, noteColumnHash, setCompositeKeyHash)
        }
        noteColumnContent.invoke(k2_2(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)
        // For example, instructionsText holding "No onions" shows that text in mateBlack, while an
        // empty value shows "Add order note" in grey. DineInBasket$lambda$43 is read anew for the
        // color, the text and the icon choice.
        val noteTextColor = if (toNonNullString(`DineInBasket$lambda$43`(instructionsText)) != "") mateBlack else grey
        val noteText = if (toNonNullString(`DineInBasket$lambda$43`(instructionsText)) != "") toNonNullString(`DineInBasket$lambda$43`(instructionsText)) else "Add order note"
        CommonTextViewSize14_WSYZhkU(androidx.compose.foundation.layout.e_2.g(a_2.w(modifier, 8f, 0.0f, 2)),
            noteText, 0L, null, noteTextColor, 0L, 2, gilroySemiFont, 5, null, 2, composerImpl, 14155776, 6, 556)
        u0.m_2.C(composerImpl, false, true, false, false)
        val noteActionIconRes: Int
        // Each branch calls b0 with its own constant, and the single r(false) after q0 pairs with
        // whichever branch ran. A non-empty note gets ic_left_arrow; an empty one gets
        // ic_circle_plus.
        if (toNonNullString(`DineInBasket$lambda$43`(instructionsText)) != "") {
            composerImpl.b0(542145440)
            noteActionIconRes = R.drawable.ic_left_arrow
        } else {
            composerImpl.b0(542145570)
            noteActionIconRes = R.drawable.ic_circle_plus
        }
        val noteActionIcon = b0_2.q0(noteActionIconRes, composerImpl, 0)
        composerImpl.r(false)
        val noteActionModifier = androidx.compose.ui.draw.a_2.h(modifier)
        // This uses the same caching as the row callback, but stores a separate
        // OpenOrderNoteDialogFromIcon in its own slot.
        composerImpl.b0(1157296644)
        val iconStateChanged = composerImpl.g(showOrderNoteDialog)
        var openNoteDialogFromIcon = composerImpl.Q()
        if (iconStateChanged || openNoteDialogFromIcon == emptySlot) {
            openNoteDialogFromIcon = OpenOrderNoteDialogFromIcon(showOrderNoteDialog)
            composerImpl.k0(openNoteDialogFromIcon)
        }
        composerImpl.r(false)
        // The icon is wired through a_2.l, so both the whole note row and its action icon lead to
        // the dialog callbacks.
        m1_2.a(noteActionIcon, "", androidx.compose.foundation.a_2.l(noteActionModifier, false, null, openNoteDialogFromIcon as () -> Unit, 7), 0L, composerImpl, 56, 8)
        u0.m_2.C(composerImpl, false, true, false, false)
    }
}
