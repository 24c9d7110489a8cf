/*
 * Draws the top part of a restaurant offer menu with Jetpack Compose: a banner image under a
 * dimmed layer with an optional status message, back, favourite and search buttons, a logo card
 * and a reservation button, then rows for the name, rating and address, status with hours and
 * allergen link, and two option tabs. Values are read on every pass from the constructor's state
 * holders, mainly restaurantState and isLoadingState. Click handlers come from helper functions
 * that receive those same holders. The outer column holds the banner box and then the rows, and
 * every container's opening calls are balanced by a later run of v and u calls.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.lazy.a_2
import c0.i1_2
import c0.j1_2
import c0.k1_2
import c0.k_2
import c0.v
import com.alvarix.R
import com.alvarix.model.Restaurant
import com.alvarix.ui.booking.BookingComposeUtils
import com.alvarix.ui.common_widget.AppThemeButton_P5qu8Vg
import com.alvarix.ui.common_widget.CommonTextViewSize14_WSYZhkU
import com.alvarix.ui.common_widget.CommonTextViewSize16_uDaE0_U
import com.alvarix.ui.common_widget.CommonTextViewSize24_9WiTCOc
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.black
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.white
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.shimmerBackground
import el.f_2
import f1.t_2
import f7.b_2
import h1.n_2
import j0.i_2
import kotlin.jvm.internal.m_2
import p2.e0_2
import pl.a0_2
import pl.b0_2
import s0.m1_2
import s0.n0_2
import u0.c1_2
import u0.e1_2
import u0.k2_2
import u0.l_2
import u0.q_2
import v2.j_2
import w4.o_2

/**
 * Holds every input the section needs, so invoke can work from only its three arguments; nothing
 * beyond the constructor values is stored.
 */
internal class OfferMenuItemContent(
    private val modifier: n_2,
    private val showBookingSheetState: e1_2<Boolean>,
    private val restaurantState: e1_2<Restaurant>,
    private val isLoadingState: e1_2<Boolean>,
    private val navController: o_2,
    private val myPreferences: MyPreferences,
    private val callFavouriteApiState: e1_2<Boolean>,
    private val showLoginDialogState: e1_2<Boolean>,
    private val listOfCategory: t_2<*>,
    private val scope: a0_2,
    private val dialogBusinessInfoState: e1_2<Boolean>,
    private val showAllergenDialogState: e1_2<Boolean>,
    private val selectOptionState: c1_2
) : m_2(3), f_2<a_2, l_2, Int, Unit> {
    /**
     * lazyScope is never read; the body works only from composer, cast to q_2, and changed.
     */
    override fun invoke(lazyScope: a_2, composer: l_2, changed: Int) {
        // Skip recomposition when nothing changed
        if ((changed and 81) == 16) {
            val skipComposer = composer as q_2
            // Only when G reports true does V run and invoke return early; if G is false the whole
            // section below is built even though the mask matched.
            if (skipComposer.G()) {
                skipComposer.V()
                return
            }
        }
        val columnModifier = e_2.g(modifier)
        val composerImpl = composer as q_2

        // Outer column
        composerImpl.b0(-483455358)
        // This is the template repeated for every container below: a policy, a value from b0_2.d0,
        // locals from C, a factory, a content lambda from the modifier, the F branch, and the
        // updater step.
        val columnPolicy = v.a(k_2.c, b_2.P, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val columnKeyHash = b0_2.d0(composerImpl)
        val columnLocals = composerImpl.C()
        val columnFactory = d2.f_2.a()
        val columnContent = androidx.compose.ui.layout.a_2.j(columnModifier)
        // The check on B against u0.e_2 and the call to b0_2.j0 come before e0 in every container,
        // so keep this order when copying the template.
        if (composerImpl.B() !is u0.e_2) {
            b0_2.j0()
        }
        composerImpl.e0()
        // m receives the factory only on the F branch; the other branch calls n0 and leaves the
        // factory value unused.
        if (composerImpl.F()) {
            composerImpl.m(columnFactory)
        } else {
            composerImpl.n0()
        }
        // The column and all rows go through BookingComposeUtils.updateLayoutNode, while the two
        // boxes use a5.d_2.u with the same argument shape.
        val columnUpdater = BookingComposeUtils.updateLayoutNode(composerImpl, columnPolicy, composerImpl, columnLocals)
        // u0.m_2.v runs when F is true or when the value from Q differs from the one taken from
        // b0_2.d0 before the F branch, so that value must be captured first.
        if (composerImpl.F() || composerImpl.Q() != columnKeyHash) {
            u0.m_2.v(columnKeyHash, composerImpl, columnKeyHash, columnUpdater)
        }
        // Here the content lambda is called directly and followed by b0 with 2058660585, the same
        // number the banner box passes into u0.m_2.t instead.
        columnContent.invoke(k2_2.a(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)

        // Banner box
        val bannerBoxModifier = e_2.g(modifier)
        composerImpl.b0(733328855)
        val boxAlignment = b_2.D
        val bannerBoxPolicy = c0.o_2.c(boxAlignment, false, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val bannerBoxKeyHash = b0_2.d0(composerImpl)
        val bannerBoxLocals = composerImpl.C()
        val bannerBoxFactory = d2.f_2.a()
        val bannerBoxContent = androidx.compose.ui.layout.a_2.j(bannerBoxModifier)
        if (composerImpl.B() !is u0.e_2) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.F()) {
            composerImpl.m(bannerBoxFactory)
        } else {
            composerImpl.n0()
        }
        val bannerBoxUpdater = a5.d_2.u(composerImpl, bannerBoxPolicy, composerImpl, bannerBoxLocals)
        if (composerImpl.F() || composerImpl.Q() != bannerBoxKeyHash) {
            u0.m_2.v(bannerBoxKeyHash, composerImpl, bannerBoxKeyHash, bannerBoxUpdater)
        }
        u0.m_2.t(0, bannerBoxContent, k2_2.a(composerImpl), composerImpl, 2058660585)
        // boxScope is used through its a method to place the overlay, status text, logo card and
        // reservation button against b_2 alignments, and all those calls run while the banner box
        // is still open.
        val boxScope = androidx.compose.foundation.layout.b_2.a
        // Worked cases: promotions null gives an empty string, an empty list also gives an empty
        // string, and a list [p0, p1] gives p0.image_url; only the first promotion's image is ever
        // used.
        val imageUrl = if (offerMenuRestaurant(restaurantState).promotions != null) {
            val promotions = offerMenuRestaurant(restaurantState).promotions!!
            if (promotions.size > 0) {
                val firstPromotions = offerMenuRestaurant(restaurantState).promotions!!
                firstPromotions[0].image_url
            } else {
                ""
            }
        } else {
            ""
        }
        // The same drawable is loaded twice and fills the two adjacent drawable arguments of
        // g7.l_2.d.
        val placeholder = b0_2.q0(R.drawable.restaurant_banner_placeholder, composerImpl, 0)
        val errorImage = b0_2.q0(R.drawable.restaurant_banner_placeholder, composerImpl, 0)
        val dp250 = 250f
        val bannerModifier = e_2.g(e_2.h(modifier, dp250))
        val dp18 = 18f
        // The banner's modifier applies the 250f and 18f arguments first and shimmerBackground
        // last, keyed on the current loading value.
        g7.l_2.d(
            imageUrl, null,
            androidx.compose.foundation.layout.a_2.y(bannerModifier, 0.0f, 0.0f, 0.0f, dp18, 7)
                .shimmerBackground(isLoadingState = offerMenuIsLoading(isLoadingState)),
            placeholder, errorImage, f7.a_2.D, composerImpl, 36912, 6, 15328
        )
        // Checked in order: a match on "closed" wins; otherwise, when neither "preorder" nor
        // "pre-order" matches, the text is empty; a match on either gives the two-line message.
        // For example, "pre-order" yields "Currently Closed\nTaking pre-orders".
        val statusText = if (nl.m_2.T0(offerMenuRestaurant(restaurantState).currentStatus, "closed", true)) {
            "Currently Closed"
        } else if (!nl.m_2.T0(offerMenuRestaurant(restaurantState).currentStatus, "preorder", true)
            && !nl.m_2.T0(offerMenuRestaurant(restaurantState).currentStatus, "pre-order", true)
        ) {
            ""
        } else {
            "Currently Closed\nTaking pre-orders"
        }
        // Built from the same 250f and 18f arguments as bannerModifier, so the dimmed layer gets
        // the same e_2.h and a_2.y treatment as the image.
        val overlayModifier = androidx.compose.foundation.layout.a_2.y(e_2.h(e_2.g(modifier), dp250), 0.0f, 0.0f, 0.0f, dp18, 7)
        val centerAlignment = b_2.H
        // Positioned in the banner box with b_2.H and given black with 0.2f through o1.t_2.c; this
        // layer is drawn whatever the status value is.
        val dimmedModifier = androidx.compose.foundation.a_2.f(boxScope.a(overlayModifier, centerAlignment), o1.t_2.c(black, 0.2f))

        // Dimmed overlay box
        composerImpl.b0(733328855)
        val overlayPolicy = c0.o_2.c(boxAlignment, false, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val overlayKeyHash = b0_2.d0(composerImpl)
        val overlayLocals = composerImpl.C()
        val overlayFactory = d2.f_2.a()
        val overlayContent = androidx.compose.ui.layout.a_2.j(dimmedModifier)
        if (composerImpl.B() !is u0.e_2) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.F()) {
            composerImpl.m(overlayFactory)
        } else {
            composerImpl.n0()
        }
        val overlayUpdater = a5.d_2.u(composerImpl, overlayPolicy, composerImpl, overlayLocals)
        if (composerImpl.F() || composerImpl.Q() != overlayKeyHash) {
            u0.m_2.v(overlayKeyHash, composerImpl, overlayKeyHash, overlayUpdater)
        }
        // runContentInGroups receives two numbers, 2058660585 and -1259414514, which is why the
        // matching run after the status text has one more v than a plain row's.
        BookingComposeUtils.runContentInGroups(0, overlayContent, k2_2.a(composerImpl), composerImpl, 2058660585, -1259414514)
        // statusText reaches the screen only here, when online_order is non-null and its check
        // against "no" passes; with online_order "yes" and status "closed", the banner is still
        // dimmed but shows no text.
        if (offerMenuRestaurant(restaurantState).online_order != null
            && nl.m_2.T0(offerMenuRestaurant(restaurantState).online_order, "no", true)
        ) {
            val statusColor = white
            val statusWeight = e0_2(600)
            CommonTextViewSize24_9WiTCOc(
                boxScope.a(modifier, centerAlignment), statusText, 0L, statusWeight, statusColor, 3, null, null,
                composerImpl, 27648, 196
            )
        }
        // These four v calls and one u match the overlay's two b0 calls, its e0 and the two
        // numbers given to runContentInGroups; the banner box stays open for the header row, logo
        // card and reservation button.
        composerImpl.v()
        composerImpl.v()
        composerImpl.u()
        composerImpl.v()
        composerImpl.v()

        // Header row with back, favourite and search buttons
        val headerRowBase = e_2.g(modifier)
        val dp20 = 20f
        val dp30 = 30f
        val headerRowModifier = androidx.compose.foundation.layout.a_2.y(headerRowBase, dp20, dp30, dp20, 0.0f, 8)
        val headerArrangement = k_2.c()
        // Opened while the banner box is still open, so this row sits inside the banner box rather
        // than directly in the outer column.
        composerImpl.b0(693286680)
        val headerRowAlignment = b_2.M
        val headerRowPolicy = i1_2.a(headerArrangement, headerRowAlignment, composerImpl, 6)
        composerImpl.b0(-1323940314)
        val headerRowKeyHash = b0_2.d0(composerImpl)
        val headerRowLocals = composerImpl.C()
        val headerRowFactory = d2.f_2.a()
        val headerRowContent = androidx.compose.ui.layout.a_2.j(headerRowModifier)
        if (composerImpl.B() !is u0.e_2) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.F()) {
            composerImpl.m(headerRowFactory)
        } else {
            composerImpl.n0()
        }
        val headerRowUpdater = BookingComposeUtils.updateLayoutNode(composerImpl, headerRowPolicy, composerImpl, headerRowLocals)
        if (composerImpl.F() || composerImpl.Q() != headerRowKeyHash) {
            u0.m_2.v(headerRowKeyHash, composerImpl, headerRowKeyHash, headerRowUpdater)
        }
        u0.m_2.t(0, headerRowContent, k2_2.a(composerImpl), composerImpl, 2058660585)
        val backIcon = b0_2.q0(R.drawable.ic_back, composerImpl, 0)
        val backBackground = androidx.compose.foundation.a_2.e(
            androidx.compose.ui.draw.a_2.j(modifier, 0.3f, i_2.d(), true, 0L, 24),
            j9.a_2.z(R.color.white, composerImpl), i_2.d()
        )
        val dp35 = 35f
        // The back click comes from onBackButtonPressed(navController). The 35f size wraps a
        // background built with 0.3f and i_2.d(), and 8f is applied inside it around the icon.
        val backModifier = androidx.compose.foundation.a_2.k(
            e_2.p(backBackground, dp35), null, null, false, null,
            onBackButtonPressed(navController), 28
        )
        val dp8 = 8f
        androidx.compose.foundation.a_2.c(
            backIcon, null, androidx.compose.foundation.layout.a_2.u(backModifier, dp8), null, null,
            0.0f, null, composerImpl, 56, 120
        )

        // Favourite and search buttons
        composerImpl.b0(693286680)
        // The actions row nests inside the header row and uses h1.k_2.v as its modifier, not a
        // chain derived from modifier.
        val actionsRowModifier = h1.k_2.v
        val startArrangement = k_2.a
        val actionsRowPolicy = i1_2.a(startArrangement, headerRowAlignment, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val actionsRowKeyHash = b0_2.d0(composerImpl)
        val actionsRowLocals = composerImpl.C()
        val actionsRowFactory = d2.f_2.a()
        val actionsRowContent = androidx.compose.ui.layout.a_2.j(actionsRowModifier)
        if (composerImpl.B() !is u0.e_2) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.F()) {
            composerImpl.m(actionsRowFactory)
        } else {
            composerImpl.n0()
        }
        val actionsRowUpdater = BookingComposeUtils.updateLayoutNode(composerImpl, actionsRowPolicy, composerImpl, actionsRowLocals)
        if (composerImpl.F() || composerImpl.Q() != actionsRowKeyHash) {
            u0.m_2.v(actionsRowKeyHash, composerImpl, actionsRowKeyHash, actionsRowUpdater)
        }
        actionsRowContent.invoke(k2_2.a(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)
        // is_favourite must equal 1 for the filled heart; 0 or any other value shows the outline
        // icon.
        val heartIconRes = if (offerMenuRestaurant(restaurantState).is_favourite == 1) R.drawable.ic_favourite_heart
        else R.drawable.ic_unfavourite_heart
        composerImpl.b0(-1259412324)
        // The tint follows the same is_favourite == 1 test, using w9.n_2.k() when it passes and
        // black_1C1C1C otherwise, inside its own b0 and v pair.
        val heartTint = if (offerMenuRestaurant(restaurantState).is_favourite == 1) w9.n_2.k()
        else j9.a_2.z(R.color.black_1C1C1C, composerImpl)
        composerImpl.v()
        val heartIcon = b0_2.q0(heartIconRes, composerImpl, 0)
        val dp9 = 9f
        // Clicking the heart runs favouriteClick, which receives myPreferences, restaurantState,
        // callFavouriteApiState and showLoginDialogState, so any login or favourite call is
        // decided there, not in this file.
        m1_2.a(
            heartIcon, null,
            androidx.compose.foundation.a_2.k(
                androidx.compose.foundation.layout.a_2.u(
                    androidx.compose.foundation.a_2.e(
                        androidx.compose.foundation.layout.a_2.y(modifier, 0.0f, 0.0f, dp9, 0.0f, 11),
                        j9.a_2.z(R.color.grey_F8F8F8, composerImpl), i_2.d()
                    ),
                    dp9
                ),
                null, null, false, null,
                favouriteClick(myPreferences, restaurantState, callFavouriteApiState, showLoginDialogState), 28
            ),
            heartTint, composerImpl, 56, 0
        )
        val searchIcon = b0_2.q0(R.drawable.ic_search, composerImpl, 0)
        val searchTint = j9.a_2.z(R.color.black_1C1C1C, composerImpl)
        // The search click is built by searchClick from listOfCategory, navController and
        // restaurantState; unlike the heart, its tint does not depend on restaurant data.
        m1_2.a(
            searchIcon, null,
            androidx.compose.foundation.a_2.k(
                androidx.compose.foundation.layout.a_2.u(
                    e_2.p(
                        androidx.compose.foundation.a_2.e(
                            androidx.compose.foundation.layout.a_2.w(modifier, dp9, 0.0f, 2),
                            j9.a_2.z(R.color.grey_F8F8F8, composerImpl), i_2.d()
                        ),
                        dp35
                    ),
                    dp9
                ),
                null, null, false, null,
                searchClick(listOfCategory, navController, restaurantState), 28
            ),
            searchTint, composerImpl, 56, 0
        )
        // Eight calls: the first four balance the actions row's three b0 calls and e0, and the
        // last four do the same for the header row.
        composerImpl.v()
        composerImpl.u()
        composerImpl.v()
        composerImpl.v()
        composerImpl.v()
        composerImpl.u()
        composerImpl.v()
        composerImpl.v()

        // Restaurant logo card
        val logoCardModifier = boxScope.a(
            e_2.p(androidx.compose.foundation.layout.a_2.y(modifier, dp20, 0.0f, 0.0f, 0.0f, 14), 80f),
            b_2.J
        )
        // The logo card is placed in the banner box at b_2.J using 80f and a 20f padding argument.
        val cardShape = i_2.d()
        val cardColors = m7.i_2.m(white, composerImpl, 6)
        val dp5 = 5f
        // Card content is produced by restaurantLogoContent from modifier, restaurantState and
        // isLoadingState, with white colors and 5f passed for elevation.
        ae.a_2.g(
            logoCardModifier, cardShape, cardColors, m7.i_2.n(dp5, composerImpl, 62), null,
            c1.d_2.b(composerImpl, 1878725914, restaurantLogoContent(modifier, restaurantState, isLoadingState)),
            composerImpl, 196608, 16
        )

        // Reservation button
        composerImpl.b0(-1259407741)
        // The b0 just above is opened before the if and matched by the first v after it, so the
        // same pair runs whether or not the button is shown.
        val restaurant = offerMenuRestaurant(restaurantState)
        // i7.g_2.C is compared by identity with the value from Q in all four cached click actions
        // below.
        val emptyValue = i7.g_2.C
        // The button needs a non-null restaurant and a passing check of restaurant_booktable
        // against "yes"; any other booktable value hides it.
        if (restaurant != null && nl.m_2.T0(offerMenuRestaurant(restaurantState).restaurant_booktable, "yes", true)) {
            val reserveModifier = boxScope.a(androidx.compose.foundation.layout.a_2.u(modifier, dp20), b_2.L)
            val reserveWeight = e0_2(400)
            val reserveTextColor = white
            val reserveFontSize = g7.l_2.k0(12)
            val reserveFont = gilroyMediumBoldFont
            val reserveButtonColor = mateBlack
            val reserveShape = i_2.a(dp20)
            val reservePadding = androidx.compose.foundation.layout.a_2.c(16f, 0.0f, 2)
            composerImpl.b0(1157296644)
            // The click action is rebuilt and passed to k0 only when g reports a change for
            // showBookingSheetState or Q returns the emptyValue sentinel; otherwise the value from
            // Q is reused as is.
            val bookingStateChanged = composerImpl.g(showBookingSheetState)
            var onReserveClick = composerImpl.Q()
            if (bookingStateChanged || onReserveClick === emptyValue) {
                onReserveClick = showBookingSheetAction(showBookingSheetState)
                composerImpl.k0(onReserveClick)
            }
            composerImpl.v()
            // The label is the fixed text "Make a reservation", placed in the banner box at b_2.L
            // with 20f padding, and the cached action is cast to el.a_2<Unit>.
            AppThemeButton_P5qu8Vg(
                onReserveClick as el.a_2<Unit>, "Make a reservation", reserveModifier, reserveShape, reservePadding,
                reserveTextColor, reserveButtonColor, reserveFontSize, false, reserveWeight, reserveFont, false,
                composerImpl, 819683376, 6, 2304
            )
        }
        // The first v matches the b0 opened before the reservation if; the remaining four balance
        // the banner box, so everything after this goes straight into the outer column.
        composerImpl.v()
        composerImpl.v()
        composerImpl.u()
        composerImpl.v()
        composerImpl.v()

        // Name row
        val nameRowBase = e_2.g(modifier)
        val dp10 = 10f
        // This row and the rows after it follow the template from the outer column, using
        // startArrangement and either headerRowAlignment or rowAlignment.
        val nameRowModifier = androidx.compose.foundation.layout.a_2.y(nameRowBase, dp20, dp10, dp20, 0.0f, 8)
        val rowAlignment = b_2.N
        composerImpl.b0(693286680)
        val nameRowPolicy = i1_2.a(startArrangement, rowAlignment, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val nameRowKeyHash = b0_2.d0(composerImpl)
        val nameRowLocals = composerImpl.C()
        val nameRowFactory = d2.f_2.a()
        val nameRowContent = androidx.compose.ui.layout.a_2.j(nameRowModifier)
        if (composerImpl.B() !is u0.e_2) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.F()) {
            composerImpl.m(nameRowFactory)
        } else {
            composerImpl.n0()
        }
        val nameRowUpdater = BookingComposeUtils.updateLayoutNode(composerImpl, nameRowPolicy, composerImpl, nameRowLocals)
        if (composerImpl.F() || composerImpl.Q() != nameRowKeyHash) {
            u0.m_2.v(nameRowKeyHash, composerImpl, nameRowKeyHash, nameRowUpdater)
        }
        u0.m_2.t(0, nameRowContent, k2_2.a(composerImpl), composerImpl, 2058660585)
        // rowScope is reused by the name, rating and tab rows for their j1_2.a and b calls.
        val rowScope = k1_2.a
        // The name passes through toNonNullString before display and gets 1.0f through j1_2.a,
        // with shimmerBackground on the text modifier.
        val restaurantName = offerMenuRestaurant(restaurantState).restaurant_name.toNonNullString()
        CommonTextViewSize24_9WiTCOc(
            androidx.compose.foundation.layout.a_2.y(j1_2.a(rowScope, modifier, 1.0f), 0.0f, 0.0f, dp10, 0.0f, 11)
                .shimmerBackground(isLoadingState = offerMenuIsLoading(isLoadingState)),
            restaurantName, 0L, e0_2(500), 0L, 5, gilroySemiFont, null, composerImpl, 1575936, 148
        )
        // The info icon has an empty content description and an 18f size; its click comes from
        // businessInfoClick with scope and dialogBusinessInfoState.
        androidx.compose.foundation.a_2.c(
            b0_2.q0(R.drawable.ic_info, composerImpl, 0), "",
            androidx.compose.foundation.a_2.k(
                e_2.p(modifier, dp18), null, null, false, null,
                businessInfoClick(scope, dialogBusinessInfoState), 28
            ),
            null, null, 0.0f, null, composerImpl, 56, 120
        )
        // BookingComposeUtils.endLayoutGroups takes the place of the explicit v and u run used
        // after other rows.
        BookingComposeUtils.endLayoutGroups(composerImpl)

        // Rating and address row
        val ratingRowModifier = e_2.g(androidx.compose.foundation.layout.a_2.y(modifier, dp20, dp8, dp20, 0.0f, 8))
        composerImpl.b0(693286680)
        val ratingRowPolicy = i1_2.a(startArrangement, headerRowAlignment, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val ratingRowKeyHash = b0_2.d0(composerImpl)
        val ratingRowLocals = composerImpl.C()
        val ratingRowFactory = d2.f_2.a()
        val ratingRowContent = androidx.compose.ui.layout.a_2.j(ratingRowModifier)
        if (composerImpl.B() !is u0.e_2) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.F()) {
            composerImpl.m(ratingRowFactory)
        } else {
            composerImpl.n0()
        }
        val ratingRowUpdater = BookingComposeUtils.updateLayoutNode(composerImpl, ratingRowPolicy, composerImpl, ratingRowLocals)
        if (composerImpl.F() || composerImpl.Q() != ratingRowKeyHash) {
            u0.m_2.v(ratingRowKeyHash, composerImpl, ratingRowKeyHash, ratingRowUpdater)
        }
        u0.m_2.t(0, ratingRowContent, k2_2.a(composerImpl), composerImpl, 2058660585)
        androidx.compose.foundation.a_2.c(
            b0_2.q0(R.drawable.ic_star_filled, composerImpl, 0), null, null, null, null, 0.0f, null,
            composerImpl, 56, 124
        )
        // While loading the rating is empty; otherwise average_rating is turned into text with
        // toString and then toNonNullString.
        val ratingText = if (offerMenuIsLoading(isLoadingState)) ""
        else offerMenuRestaurant(restaurantState).average_rating.toString().toNonNullString()
        val ratingFont = gilroySemiFont
        val ratingWeight = e0_2(500)
        CommonTextViewSize14_WSYZhkU(
            androidx.compose.foundation.layout.a_2.w(modifier, 4f, 0.0f, 2)
                .shimmerBackground(isLoadingState = offerMenuIsLoading(isLoadingState)),
            ratingText, 0L, ratingWeight, 0L, 0L, 0, ratingFont, 0, null, 0, composerImpl, 12585984, 0, 1908
        )
        // While loading this is empty; otherwise the review count is passed to u0.m_2.i between
        // the "(" and ")" pieces.
        val reviewsText = if (offerMenuIsLoading(isLoadingState)) ""
        else u0.m_2.i("(", offerMenuRestaurant(restaurantState).total_reviews.toString().toNonNullString(), ")")
        val reviewsFont = gilroyMediumBoldFont
        val reviewsWeight = e0_2(500)
        val reviewsColor = j9.a_2.z(R.color.grey_8F8F8A, composerImpl)
        CommonTextViewSize14_WSYZhkU(
            modifier.shimmerBackground(isLoadingState = offerMenuIsLoading(isLoadingState)),
            reviewsText, 0L, reviewsWeight, reviewsColor, 0L, 0, reviewsFont, 0, null, 0, composerImpl, 12585984, 0, 1892
        )
        val dotModifier = androidx.compose.foundation.layout.a_2.w(modifier, dp8, 0.0f, 2)
        val dp3 = 3f
        // A 3f grey_8F8F8A box, with i_2.d() passed to both the background and the outer call,
        // sits between the reviews and the address; rowScope.b places it with rowAlignment.
        c0.o_2.a(
            rowScope.b(
                androidx.compose.ui.draw.a_2.b(
                    androidx.compose.foundation.a_2.e(
                        e_2.p(dotModifier, dp3),
                        j9.a_2.z(R.color.grey_8F8F8A, composerImpl), i_2.d()
                    ),
                    i_2.d()
                ),
                rowAlignment
            ),
            composerImpl, 0
        )
        val locationIcon = b0_2.q0(R.drawable.ic_location_pin, composerImpl, 0)
        val locationTint = j9.a_2.z(R.color.black_1C1C1C, composerImpl)
        m1_2.a(
            locationIcon, null, androidx.compose.foundation.layout.a_2.y(modifier, 0.0f, 0.0f, dp3, 0.0f, 11),
            locationTint, composerImpl, 56, 0
        )
        val streetAddress = offerMenuRestaurant(restaurantState).street_address.toNonNullString()
        val addressWeight = e0_2(500)
        val addressFont = gilroyMediumBoldFont
        // The address gets 70f through e_2.t and 1.0f through j1_2.a, and 5 is passed where the
        // other text calls pass 0.
        CommonTextViewSize14_WSYZhkU(
            j1_2.a(rowScope, e_2.t(modifier, 70f, 0.0f, 2), 1.0f)
                .shimmerBackground(isLoadingState = offerMenuIsLoading(isLoadingState)),
            streetAddress, 0L, addressWeight, 0L, 0L, 0, addressFont, 5, null, 0, composerImpl, 12585984, 0, 1652
        )
        // Closes the rating and address row the same way the name row was closed.
        BookingComposeUtils.endLayoutGroups(composerImpl)

        // Status, opening hours and allergen row
        val statusRowModifier = androidx.compose.foundation.layout.a_2.y(modifier, dp20, 12f, 0.0f, 0.0f, 12)
        composerImpl.b0(693286680)
        val statusRowPolicy = i1_2.a(startArrangement, rowAlignment, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val statusRowKeyHash = b0_2.d0(composerImpl)
        val statusRowLocals = composerImpl.C()
        val statusRowFactory = d2.f_2.a()
        val statusRowContent = androidx.compose.ui.layout.a_2.j(statusRowModifier)
        if (composerImpl.B() !is u0.e_2) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.F()) {
            composerImpl.m(statusRowFactory)
        } else {
            composerImpl.n0()
        }
        val statusRowUpdater = BookingComposeUtils.updateLayoutNode(composerImpl, statusRowPolicy, composerImpl, statusRowLocals)
        if (composerImpl.F() || composerImpl.Q() != statusRowKeyHash) {
            u0.m_2.v(statusRowKeyHash, composerImpl, statusRowKeyHash, statusRowUpdater)
        }
        statusRowContent.invoke(k2_2.a(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)
        // The current status is always shown in green_37BD6B, whatever its value, including
        // "closed".
        val currentStatus = offerMenuRestaurant(restaurantState).currentStatus.toNonNullString()
        val currentStatusColor = j9.a_2.z(R.color.green_37BD6B, composerImpl)
        val currentStatusWeight = e0_2(500)
        val currentStatusFont = gilroySemiFont
        CommonTextViewSize16_uDaE0_U(
            e_2.t(modifier, dp30, 0.0f, 2).shimmerBackground(isLoadingState = offerMenuIsLoading(isLoadingState)),
            currentStatus, 0L, currentStatusWeight, currentStatusColor, currentStatusFont, 0, null, composerImpl,
            199680, 196
        )
        // This 3f grey box between the status and the hours is built the same way as the second
        // box that follows the hours.
        c0.o_2.a(
            androidx.compose.ui.draw.a_2.b(
                androidx.compose.foundation.a_2.e(
                    e_2.p(androidx.compose.foundation.layout.a_2.w(modifier, dp5, 0.0f, 2), dp3),
                    j9.a_2.z(R.color.grey_8F8F8A, composerImpl), i_2.d()
                ),
                i_2.d()
            ),
            composerImpl, 0
        )
        val hoursWeight = e0_2(500)
        val hoursFont = gilroyMediumBoldFont
        val hoursColor = j9.a_2.z(R.color.grey_8F8F8A, composerImpl)
        // The hours are the fixed literal "10:30 AM - 20:00 PM" for every restaurant; nothing here
        // reads them from restaurantState.
        CommonTextViewSize14_WSYZhkU(
            e_2.t(modifier, 60f, 0.0f, 2).shimmerBackground(isLoadingState = offerMenuIsLoading(isLoadingState)),
            "10:30 AM - 20:00 PM", 0L, hoursWeight, hoursColor, 0L, 0, hoursFont, 0, null, 0, composerImpl,
            12586032, 0, 1892
        )
        c0.o_2.a(
            androidx.compose.ui.draw.a_2.b(
                androidx.compose.foundation.a_2.e(
                    e_2.p(androidx.compose.foundation.layout.a_2.w(modifier, dp5, 0.0f, 2), dp3),
                    j9.a_2.z(R.color.grey_8F8F8A, composerImpl), i_2.d()
                ),
                i_2.d()
            ),
            composerImpl, 0
        )
        // The link text is empty while loading and "Allergen Info" otherwise, drawn with the j_2.c
        // decoration.
        val allergenText = if (offerMenuIsLoading(isLoadingState)) "" else "Allergen Info"
        val allergenWeight = e0_2(500)
        val allergenFont = gilroyMediumBoldFont
        val allergenColor = j9.a_2.z(R.color.grey_8F8F8A, composerImpl)
        val textDecoration = j_2.c
        val allergenModifier = e_2.t(modifier, 40f, 0.0f, 2)
            .shimmerBackground(isLoadingState = offerMenuIsLoading(isLoadingState))
        // Same caching rule as the reservation action, keyed on showAllergenDialogState; the
        // action comes from showAllergenDialogAction.
        composerImpl.b0(1157296644)
        val allergenStateChanged = composerImpl.g(showAllergenDialogState)
        var onAllergenClick = composerImpl.Q()
        if (allergenStateChanged || onAllergenClick === emptyValue) {
            onAllergenClick = showAllergenDialogAction(showAllergenDialogState)
            composerImpl.k0(onAllergenClick)
        }
        composerImpl.v()
        // The cached action is attached through androidx.compose.foundation.a_2.l on a modifier
        // that already carries shimmerBackground, so the click still applies while loading.
        CommonTextViewSize14_WSYZhkU(
            androidx.compose.foundation.a_2.l(allergenModifier, false, null, onAllergenClick as el.a_2<Unit>, 7),
            allergenText, 0L, allergenWeight, allergenColor, 0L, 0, allergenFont, 0, textDecoration, 0, composerImpl,
            817892352, 0, 1380
        )
        // Balances the status row's three b0 calls and e0.
        composerImpl.v()
        composerImpl.u()
        composerImpl.v()
        composerImpl.v()

        // Option tabs row
        val tabArrangement = k_2.a()
        // The shimmer is applied to the whole tab row, so while loading the row keeps its 45f and
        // padding arguments even though no tabs are drawn.
        val tabRowModifier = e_2.g(e_2.j(androidx.compose.foundation.layout.a_2.v(modifier, dp20, 17f), 45f, 0.0f, 2))
            .shimmerBackground(isLoadingState = offerMenuIsLoading(isLoadingState))
        composerImpl.b0(693286680)
        val tabRowPolicy = i1_2.a(tabArrangement, rowAlignment, composerImpl, 54)
        composerImpl.b0(-1323940314)
        val tabRowKeyHash = b0_2.d0(composerImpl)
        val tabRowLocals = composerImpl.C()
        val tabRowFactory = d2.f_2.a()
        val tabRowContent = androidx.compose.ui.layout.a_2.j(tabRowModifier)
        if (composerImpl.B() !is u0.e_2) {
            b0_2.j0()
        }
        composerImpl.e0()
        if (composerImpl.F()) {
            composerImpl.m(tabRowFactory)
        } else {
            composerImpl.n0()
        }
        val tabRowUpdater = BookingComposeUtils.updateLayoutNode(composerImpl, tabRowPolicy, composerImpl, tabRowLocals)
        if (composerImpl.F() || composerImpl.Q() != tabRowKeyHash) {
            u0.m_2.v(tabRowKeyHash, composerImpl, tabRowKeyHash, tabRowUpdater)
        }
        tabRowContent.invoke(k2_2.a(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)
        // Worked case: with option 0 the first tab gets primary_color as container and white as
        // content; with 1, or any other value, it gets white with primary_color.
        val firstContainerRes: Int
        if (offerMenuSelectedOption(selectOptionState) == 0) {
            composerImpl.b0(-1862435088)
            firstContainerRes = R.color.primary_color
        } else {
            composerImpl.b0(-1862435041)
            firstContainerRes = R.color.white
        }
        val firstContainerColor = j9.a_2.z(firstContainerRes, composerImpl)
        composerImpl.v()
        val firstContentRes: Int
        if (offerMenuSelectedOption(selectOptionState) == 0) {
            composerImpl.b0(-1862434838)
            firstContentRes = R.color.white
        } else {
            composerImpl.b0(-1862434799)
            firstContentRes = R.color.primary_color
        }
        val firstContentColor = j9.a_2.z(firstContentRes, composerImpl)
        composerImpl.v()
        // The tabs are drawn only when not loading, but the first tab's color branches above run
        // in every state, keeping those b0 and v pairs the same.
        if (!offerMenuIsLoading(isLoadingState)) {
            val firstShape = i_2.a(dp10)
            val firstPadding = androidx.compose.foundation.layout.a_2.c(0.0f, dp18, 1)
            val firstColors = n0_2.b(firstContainerColor, firstContentColor, composerImpl)
            val firstTabModifier = androidx.compose.foundation.layout.a_2.y(
                j1_2.a(rowScope, modifier, 0.5f), 0.0f, 0.0f, dp10, 0.0f, 11
            )
            val firstElevation = n0_2.c(dp5, composerImpl, 30)
            // The first tab's click action is cached and rebuilt by the same rule as the others,
            // keyed on selectOptionState.
            composerImpl.b0(1157296644)
            val firstOptionChanged = composerImpl.g(selectOptionState)
            var onFirstTabClick = composerImpl.Q()
            if (firstOptionChanged || onFirstTabClick === emptyValue) {
                onFirstTabClick = onFirstTabClickAction(selectOptionState)
                composerImpl.k0(onFirstTabClick)
            }
            composerImpl.v()
            // Content for the first tab comes from createMenuTabButtonContent with modifier and
            // firstContentColor, and the row gives it 0.5f through j1_2.a.
            b0_2.d(
                onFirstTabClick as el.a_2<Unit>, firstTabModifier, false, firstShape, firstColors, firstElevation,
                null, firstPadding, null,
                c1.d_2.b(composerImpl, 1860128288, createMenuTabButtonContent(modifier, firstContentColor)),
                composerImpl, 817889280, 324
            )
            // These colors mirror the first tab's around option 1; a value such as 2 leaves both
            // tabs white with primary_color content.
            val secondContainerRes: Int
            if (offerMenuSelectedOption(selectOptionState) == 1) {
                composerImpl.b0(-1862432831)
                secondContainerRes = R.color.primary_color
            } else {
                composerImpl.b0(-1862432784)
                secondContainerRes = R.color.white
            }
            val secondContainerColor = j9.a_2.z(secondContainerRes, composerImpl)
            composerImpl.v()
            val secondContentRes: Int
            if (offerMenuSelectedOption(selectOptionState) == 1) {
                composerImpl.b0(-1862432563)
                secondContentRes = R.color.white
            } else {
                composerImpl.b0(-1862432524)
                secondContentRes = R.color.primary_color
            }
            val secondContentColor = j9.a_2.z(secondContentRes, composerImpl)
            composerImpl.v()
            val secondShape = i_2.a(dp10)
            val secondPadding = androidx.compose.foundation.layout.a_2.c(0.0f, dp18, 1)
            val secondColors = n0_2.b(secondContainerColor, secondContentColor, composerImpl)
            val secondTabModifier = androidx.compose.foundation.layout.a_2.y(
                j1_2.a(rowScope, modifier, 0.5f), dp10, 0.0f, 0.0f, 0.0f, 14
            )
            val secondElevation = n0_2.c(dp5, composerImpl, 30)
            composerImpl.b0(1157296644)
            val secondOptionChanged = composerImpl.g(selectOptionState)
            var onSecondTabClick = composerImpl.Q()
            if (secondOptionChanged || onSecondTabClick === emptyValue) {
                onSecondTabClick = onSecondTabClickAction(selectOptionState)
                composerImpl.k0(onSecondTabClick)
            }
            composerImpl.v()
            // The second tab matches the first but puts its 10f padding in the first padding
            // argument instead of the third, and uses onSecondTabClickAction.
            b0_2.d(
                onSecondTabClick as el.a_2<Unit>, secondTabModifier, false, secondShape, secondColors,
                secondElevation, null, secondPadding, null,
                c1.d_2.b(composerImpl, 1124368329, createMenuTabButtonContent(modifier, secondContentColor)),
                composerImpl, 817889280, 324
            )
        }
        // The first four calls balance the tab row and the last four the outer column opened at
        // the start of invoke.
        composerImpl.v()
        composerImpl.u()
        composerImpl.v()
        composerImpl.v()
        composerImpl.v()
        composerImpl.u()
        composerImpl.v()
        composerImpl.v()
    }
}
