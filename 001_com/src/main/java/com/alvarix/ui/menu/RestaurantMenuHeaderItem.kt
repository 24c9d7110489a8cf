/*
 * Builds the restaurant menu header as one composable lambda. It draws a promotion banner with a
 * status overlay, back, favourite and search icons, a badge and an optional reservation link.
 * Below that come the name, rating and address rows, a status row with opening time and allergen
 * link, the delivery and collection tabs, and an order-information row. Every value is read from
 * the state holders captured in the constructor, through the `RestaurantMenuPage$lambda$...`
 * accessors, and the flag from `RestaurantMenuPage$lambda$43` turns shimmer backgrounds on and
 * blanks some texts. Clicks go to separate `RestaurantMenuPageKt$RestaurantMenuPage$17...` objects
 * built from those same holders, and every container is opened and closed by matching composer
 * calls that must stay balanced.
 */
package com.alvarix.ui.menu

import a5.d_2

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.lazy.a_2

import c0.i1_2
import c0.j1_2
import c0.k1_2
import c0.k_2
import c0.v

import com.alvarix.R
import com.alvarix.ui.booking.BookingComposeUtils
import com.alvarix.ui.common_widget.CommonTextViewSize14_WSYZhkU
import com.alvarix.ui.common_widget.CommonTextViewSize16_uDaE0_U
import com.alvarix.ui.common_widget.CommonTextViewSize24_9WiTCOc
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.black
import com.alvarix.ui.theme.gilroyBoldFont
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol
import com.alvarix.utils.debounceClickable
import com.alvarix.utils.shimmerBackground

import f1.t_2

import f7.b_2

import h1.g_2
import h1.n_2

import j0.i_2

import kotlin.jvm.functions.Function3
import kotlin.jvm.internal.Lambda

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
 * Holds the state needed to render the header. The e1_2 holders are never read directly; each is
 * passed to a `RestaurantMenuPage$lambda$...` accessor or to a click-handler object.
 * selectOptionState is the only c1_2 holder, and its value is compared with 0 for delivery and 1
 * for collection when the tab colours are chosen.
 */
internal class RestaurantMenuHeaderItem(
    private val modifier: n_2,
    private val restaurantState: e1_2,
    private val isLoadingState: e1_2,
    private val navController: o_2,
    private val myPreferences: MyPreferences,
    private val executeFavCallState: e1_2,
    private val showLoginDialogState: e1_2,
    private val isFavouriteClickState: e1_2,
    private val listOfCategory: t_2,
    private val orderTypeState: e1_2,
    private val showBookingSheetState: e1_2,
    private val scope: a0_2,
    private val dialogBusinessInfoState: e1_2,
    private val showAllergenDialogState: e1_2,
    private val validateRestaurantOpeningState: e1_2,
    private val enableDeliveryState: e1_2,
    private val selectOptionState: c1_2,
    private val dialogTextState: e1_2,
    private val showRestaurantCloseDialogState: e1_2,
    private val enableCollectionState: e1_2,
    private val dialogTitleState: e1_2,
) : Lambda<Unit>(3), Function3<a_2, l_2, Int, Unit> {

    /**
     * Emits the whole header in a single pass, top to bottom, using the composer passed as handle;
     * the item argument is not read here.
     */
    override fun invoke(item: a_2, handle: l_2, flags: Int) {
        // Only the bits masked by 0x51 are checked, and skipping is possible only when they equal
        // exactly 16. For example, flags 16 gives 16 and 0x51 = 16, so if composer.G() is true,
        // composer.V() runs and nothing is emitted. Flags 17 gives 17 and does not match, so the
        // header is always rebuilt.
        if ((flags and 0x51) == 16) {
            val composer = handle as q_2
            if (composer.G()) {
                composer.V()
                return
            }
        }

        val fillWidth = e_2.g(modifier)
        // These locals hold the same references as the fields and are the values passed into the
        // click-handler objects created further down.
        val baseModifier = modifier
        val restaurantState = restaurantState
        val isLoadingState = isLoadingState
        val navController = navController
        val preferences = myPreferences
        val executeFavCall = executeFavCallState
        val showLoginDialog = showLoginDialogState
        val isFavouriteClick = isFavouriteClickState
        val categories = listOfCategory
        val orderType = orderTypeState
        val showBookingSheet = showBookingSheetState

        val composer = handle as q_2
        // Opens the outer container that holds the banner, the scrim, the icon row, the badge and
        // the reservation link; the five calls that close it come after the reservation block.
        // Each later container repeats this same setup sequence.
        composer.b0(733328855)
        val contentAlignment: g_2 = b_2.D
        val boxMeasurePolicy = c0.o_2.c(contentAlignment, false, composer, 0)
        composer.b0(-1323940314)
        val compositeKeyHash = b0_2.d0(composer)
        val localMap = composer.C()
        val nodeConstructor = d2.f_2.a()
        val materialized = androidx.compose.ui.layout.a_2.j(fillWidth)
        // Node setup stops here with a NullPointerException, after b0_2.j0(), whenever
        // composer.B() is not a u0.e_2; the same guard appears before every container.
        if (composer.B() !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composer.e0()
        // When composer.F() is true a new node is made with nodeConstructor; otherwise
        // composer.n0() is called instead, and the rest of the setup is the same either way.
        if (composer.F()) {
            composer.m(nodeConstructor)
        } else {
            composer.n0()
        }
        val setPolicy = d_2.u(composer, boxMeasurePolicy, composer, localMap)
        // The composite key hash is written again only for a newly created node or when the value
        // in composer.Q() differs from the current hash, which avoids redundant writes on
        // unchanged passes.
        if (composer.F() || composer.Q() != compositeKeyHash) {
            u0.m_2.v(compositeKeyHash, composer, compositeKeyHash, setPolicy)
        }

        u0.m_2.t(0, materialized, k2_2.a(composer), composer, 2058660585)

        val boxScope = androidx.compose.foundation.layout.b_2.a
        // The banner shows the first promotion's image when the restaurant has one
        val imageUrl = if (`RestaurantMenuPage$lambda$4`(restaurantState).promotions != null) {
            val promotions = `RestaurantMenuPage$lambda$4`(restaurantState).promotions
            if (promotions!!.size > 0) {
                `RestaurantMenuPage$lambda$4`(restaurantState).promotions!![0].image_url
            } else {
                ""
            }
        } else {
            ""
        }

        // placeholder and fallback load the same banner drawable, so the image loader gets the
        // same picture for both of those roles.
        val placeholder = b0_2.q0(R.drawable.restaurant_banner_placeholder, composer, 0)
        val fallback = b0_2.q0(R.drawable.restaurant_banner_placeholder, composer, 0)
        // The 250f height is shared with the scrim built below. The scrim therefore covers exactly
        // the banner area, and changing one height without the other would leave a strip untinted
        // or overlapping.
        val bannerHeight = 250f
        val bannerWidth = e_2.g(e_2.h(baseModifier, bannerHeight))
        // The banner gets a shimmer background only while the loading flag from
        // `RestaurantMenuPage$lambda$43` is true, and the same 18f and 7 padding arguments are
        // reused on the scrim.
        val bannerBackgroundModifier = shimmerBackground(
            androidx.compose.foundation.layout.a_2.y(bannerWidth, 0.0f, 0.0f, 0.0f, 18f, 7),
            visible = `RestaurantMenuPage$lambda$43`(isLoadingState)
        )

        g7.l_2.d(
            imageUrl,
            null,
            bannerBackgroundModifier,
            placeholder,
            fallback,
            f7.a_2.D,
            composer,
            36912,
            6,
            15328
        )

        // The matching ignores case. "Closed" gives "Currently Closed", and both "PreOrder" and
        // "pre-order" give "Taking pre-order". Any other status, such as "open", gives an empty
        // text, so the overlay shows nothing.
        val statusText = when {
            `RestaurantMenuPage$lambda$4`(restaurantState).currentStatus.equals("closed", true) -> "Currently Closed"
            `RestaurantMenuPage$lambda$4`(restaurantState).currentStatus.equals("preorder", true) ||
                `RestaurantMenuPage$lambda$4`(restaurantState).currentStatus.equals("pre-order", true) -> "Taking pre-order"
            else -> ""
        }

        // The scrim repeats the banner's size and padding, is aligned with b_2.H inside the outer
        // container, and is filled with black combined with the 0.2f factor, darkening the image
        // behind the status text.
        val scrimModifier = androidx.compose.foundation.a_2.f(
            boxScope.a(
                androidx.compose.foundation.layout.a_2.y(
                    e_2.h(e_2.g(baseModifier), bannerHeight),
                    0.0f,
                    0.0f,
                    0.0f,
                    18f,
                    7
                ),
                b_2.H
            ),
            o1.t_2.c(black, 0.2f)
        )

        composer.b0(733328855)
        val boxMeasurePolicy1 = c0.o_2.c(contentAlignment, false, composer, 0)
        composer.b0(-1323940314)
        val compositeKeyHash1 = b0_2.d0(composer)
        val localMap1 = composer.C()
        val nodeConstructor1 = d2.f_2.a()
        val materialized1 = androidx.compose.ui.layout.a_2.j(scrimModifier)
        if (composer.B() !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composer.e0()
        if (composer.F()) {
            composer.m(nodeConstructor1)
        } else {
            composer.n0()
        }
        val setPolicy1 = d_2.u(composer, boxMeasurePolicy1, composer, localMap1)
        if (composer.F() || composer.Q() != compositeKeyHash1) {
            u0.m_2.v(compositeKeyHash1, composer, compositeKeyHash1, setPolicy1)
        }

        BookingComposeUtils.materializeContent(0, materialized1, k2_2.a(composer), composer, 2058660585, 654086462)

        // The status overlay is emitted only when online_order is present and is not "no" in any
        // letter case. For example, null or "NO" hides it, while "yes" shows statusText, which may
        // itself be empty.
        if (`RestaurantMenuPage$lambda$4`(restaurantState).online_order != null &&
            !`RestaurantMenuPage$lambda$4`(restaurantState).online_order.equals("no", true)
        ) {
            CommonTextViewSize24_9WiTCOc(
                boxScope.a(baseModifier, b_2.H),
                statusText,
                0L,
                e0_2(600),
                white,
                3,
                null,
                null,
                composer,
                27648,
                196
            )
        }

        // These five calls close only the scrim container, in reverse order of its opening calls.
        // The outer container stays open, so the icon row, badge and reservation link are stacked
        // inside the banner area.
        composer.v()
        composer.v()
        composer.u()
        composer.v()
        composer.v()

        // The header row spans the width, with 20f on the sides and 30f at the top, so the icons
        // sit over the banner image.
        val headerRowModifier = androidx.compose.foundation.layout.a_2.y(
            e_2.g(baseModifier),
            20f,
            30f,
            20f,
            0.0f,
            8
        )
        val horizontalArrangement = k_2.a
        val rowArrangementSpacing = k_2.c()
        composer.b0(693286680)
        val centerVertically: h1.f_2 = b_2.M
        // The header row is built from the spacing given by k_2.c() and the b_2.M vertical
        // alignment. centerVertically is reused by the later rows.
        val rowPolicy = i1_2.a(rowArrangementSpacing, centerVertically, composer, 6)
        composer.b0(-1323940314)
        val compositeKeyHash2 = b0_2.d0(composer)
        val localMap2 = composer.C()
        val nodeConstructor2 = d2.f_2.a()
        val materialized2 = androidx.compose.ui.layout.a_2.j(headerRowModifier)
        if (composer.B() !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composer.e0()
        if (composer.F()) {
            composer.m(nodeConstructor2)
        } else {
            composer.n0()
        }
        val setPolicy2 = BookingComposeUtils.updateNode(composer, rowPolicy, composer, localMap2)
        if (composer.F() || composer.Q() != compositeKeyHash2) {
            u0.m_2.v(compositeKeyHash2, composer, compositeKeyHash2, setPolicy2)
        }

        u0.m_2.t(0, materialized2, k2_2.a(composer), composer, 2058660585)

        // The back button draws ic_back over a white background passed through the 0.3f call and
        // the i_2.d() shape.
        val backIcon = b0_2.q0(R.drawable.ic_back, composer, 0)
        val backBackgroundModifier = androidx.compose.foundation.a_2.e(
            androidx.compose.ui.draw.a_2.j(
                baseModifier,
                0.3f,
                i_2.d(),
                true,
                0L,
                24
            ),
            j9.a_2.z(R.color.white, composer),
            i_2.d()
        )

        // Back clicks go through debounceClickable with 800L, and the handler object receives only
        // navController; the 35f size call and the i_2.d() clip wrap the background before the 6f
        // padding is applied.
        androidx.compose.foundation.a_2.c(
            backIcon,
            null,
            androidx.compose.foundation.layout.a_2.u(
                debounceClickable(
                    androidx.compose.ui.draw.a_2.b(
                        e_2.p(backBackgroundModifier, 35f),
                        i_2.d()
                    ),
                    800L,
                    false,
                    `RestaurantMenuPageKt$RestaurantMenuPage$17$1$1$1$1$2$1`(navController),
                    composer,
                    48,
                    2
                ),
                6f
            ),
            null,
            null,
            0.0f,
            null,
            composer,
            56,
            120
        )

        // The inner row groups the favourite and search icons. It uses the plain k_2.a arrangement
        // and the h1.k_2.v modifier, so it takes no width from baseModifier.
        composer.b0(693286680)
        val arrangementRow = k_2.a
        val rowPolicy3 = i1_2.a(arrangementRow, centerVertically, composer, 0)
        composer.b0(-1323940314)
        val compositeKeyHash3 = b0_2.d0(composer)
        val localMap3 = composer.C()
        val nodeConstructor3 = d2.f_2.a()
        val materialized3 = androidx.compose.ui.layout.a_2.j(h1.k_2.v)
        if (composer.B() !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composer.e0()
        if (composer.F()) {
            composer.m(nodeConstructor3)
        } else {
            composer.n0()
        }
        val setPolicy3 = BookingComposeUtils.updateNode(composer, rowPolicy3, composer, localMap3)
        if (composer.F() || composer.Q() != compositeKeyHash3) {
            u0.m_2.v(compositeKeyHash3, composer, compositeKeyHash3, setPolicy3)
        }

        materialized3.invoke(k2_2.a(composer), composer, 0)
        composer.b0(2058660585)
        // Only is_favourite == 1 selects the filled heart; 0 or any other value, such as 2,
        // selects the empty heart. The tint below follows the same test, and the b0(654089093) and
        // v() calls wrap only that tint choice.
        val isFavourite = if (`RestaurantMenuPage$lambda$4`(restaurantState).is_favourite == 1) R.drawable.ic_favourite_heart else R.drawable.ic_unfavourite_heart
        composer.b0(654089093)
        val tint = if (`RestaurantMenuPage$lambda$4`(restaurantState).is_favourite == 1) w9.n_2.k() else j9.a_2.z(R.color.white, composer)
        composer.v()
        val favouritePainter = b0_2.q0(isFavourite, composer, 0)
        // The favourite icon uses the plain a_2.k click wrapper, not debounceClickable. Its
        // handler object receives preferences, restaurantState, executeFavCall, showLoginDialog
        // and isFavouriteClick, and it is given the same 35f size as the back button.
        val favouriteModifier = androidx.compose.foundation.a_2.k(
            e_2.p(
                androidx.compose.foundation.a_2.e(
                    baseModifier,
                    j9.a_2.z(R.color.transparent, composer),
                    i_2.d()
                ),
                35f
            ),
            null,
            null,
            false,
            null,
            `RestaurantMenuPageKt$RestaurantMenuPage$17$1$1$1$1$2$2$1`(
                preferences,
                restaurantState,
                executeFavCall,
                showLoginDialog,
                isFavouriteClick
            ),
            28
        )

        m1_2.a(
            favouritePainter,
            null,
            androidx.compose.foundation.layout.a_2.u(favouriteModifier, 8f),
            tint,
            composer,
            56,
            0
        )

        // The search icon is always tinted with the white colour resource, whatever the restaurant
        // state, unlike the favourite icon.
        val searchPainter = b0_2.q0(R.drawable.ic_search, composer, 0)
        val searchTint = j9.a_2.z(R.color.white, composer)

        // Search clicks are debounced with 800L like the back button; the handler receives the
        // category list, navController, restaurantState and the order type holder, and 9f is
        // applied before the 35f size and the 8f padding.
        m1_2.a(
            searchPainter,
            null,
            debounceClickable(
                androidx.compose.foundation.layout.a_2.u(
                    e_2.p(
                        androidx.compose.foundation.a_2.e(
                            androidx.compose.foundation.layout.a_2.w(baseModifier, 9f, 0.0f, 2),
                            j9.a_2.z(R.color.transparent, composer),
                            i_2.d()
                        ),
                        35f
                    ),
                    8f
                ),
                800L,
                false,
                `RestaurantMenuPageKt$RestaurantMenuPage$17$1$1$1$1$2$2$2`(
                    categories,
                    navController,
                    restaurantState,
                    orderType
                ),
                composer,
                48,
                2
            ),
            searchTint,
            composer,
            56,
            0
        )

        // The first four calls close the inner icon row and the next four close the header row.
        // That leaves the outer container open for the badge and the reservation link.
        composer.v()
        composer.u()
        composer.v()
        composer.v()
        composer.v()
        composer.u()
        composer.v()
        composer.v()

        // The badge is placed at b_2.J inside the outer container, with 20f of leading padding and
        // the 80f size call.
        val badgeModifier = boxScope.a(
            e_2.p(
                androidx.compose.foundation.layout.a_2.y(
                    baseModifier,
                    20f,
                    0.0f,
                    0.0f,
                    0.0f,
                    14
                ),
                80f
            ),
            b_2.J
        )

        // The badge content comes from the `$3` lambda object, given baseModifier, restaurantState
        // and isLoadingState, so that content can also react to loading. The surrounding call
        // receives a white colour and a 5f value through the m7.i_2 helpers.
        ae.a_2.g(
            badgeModifier,
            i_2.d(),
            m7.i_2.m(white, composer, 6),
            m7.i_2.n(5f, composer, 62),
            null,
            c1.d_2.b(
                composer,
                -1193778729,
                `RestaurantMenuPageKt$RestaurantMenuPage$17$1$1$1$1$3`(baseModifier, restaurantState, isLoadingState)
            ),
            composer,
            196608,
            16
        )

        // The b0(654093921) group wraps the optional reservation link and is closed by the first
        // v() after it, so the calls stay balanced whether or not the link is emitted.
        composer.b0(654093921)
        // The link appears only when restaurant_booktable equals "yes" in any letter case; "Yes"
        // shows it, while "no", an empty value or any other text hides it.
        if (`RestaurantMenuPage$lambda$4`(restaurantState).restaurant_booktable.equals("yes", true)) {
            // The link gets a white background and a clip, both with the 20f-rounded i_2.a shape,
            // and is aligned at b_2.L with 20f end and 40f bottom padding. Its click handler
            // receives preferences, showBookingSheet, isFavouriteClick and showLoginDialog.
            val makeReservationModifier = androidx.compose.foundation.layout.a_2.v(
                androidx.compose.foundation.a_2.l(
                    boxScope.a(
                        androidx.compose.ui.draw.a_2.b(
                            androidx.compose.foundation.a_2.e(
                                androidx.compose.foundation.layout.a_2.y(
                                    baseModifier,
                                    0.0f,
                                    0.0f,
                                    20f,
                                    40f,
                                    3
                                ),
                                white,
                                i_2.a(20f)
                            ),
                            i_2.a(20f)
                        ),
                        b_2.L
                    ),
                    false,
                    null,
                    `RestaurantMenuPageKt$RestaurantMenuPage$17$1$1$1$1$4`(
                        preferences,
                        showBookingSheet,
                        isFavouriteClick,
                        showLoginDialog
                    ),
                    7
                ),
                20f,
                8f
            )
            CommonTextViewSize14_WSYZhkU(
                makeReservationModifier,
                "Make a reservation",
                g7.l_2.k0(12),
                e0_2(700),
                black,
                0L,
                0,
                gilroyMediumBoldFont,
                0,
                null,
                0,
                composer,
                12610992,
                0,
                1888
            )
        }

        // The first call closes the reservation group and the remaining four close the outer
        // container. Everything after this is placed below the banner rather than over it.
        composer.v()
        composer.v()
        composer.u()
        composer.v()
        composer.v()

        val contentModifier = e_2.g(baseModifier)
        val contentPadding = 10f
        val contentAlignment2 = b_2.N
        // Despite its name, this container is built with i1_2.a, the same builder the header row
        // uses, with b_2.N alignment. The 10f contentPadding serves both as its top padding and as
        // the title's end padding.
        val columnModifier = androidx.compose.foundation.layout.a_2.y(
            contentModifier,
            20f,
            contentPadding,
            20f,
            0.0f,
            8
        )
        val columnArrangementStart = k_2.a
        composer.b0(693286680)
        val columnPolicy = i1_2.a(columnArrangementStart, contentAlignment2, composer, 48)
        composer.b0(-1323940314)
        val compositeKeyHash4 = b0_2.d0(composer)
        val localMap4 = composer.C()
        val nodeConstructor4 = d2.f_2.a()
        val materialized4 = androidx.compose.ui.layout.a_2.j(columnModifier)
        if (composer.B() !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composer.e0()
        if (composer.F()) {
            composer.m(nodeConstructor4)
        } else {
            composer.n0()
        }
        val setPolicy4 = BookingComposeUtils.updateNode(composer, columnPolicy, composer, localMap4)
        if (composer.F() || composer.Q() != compositeKeyHash4) {
            u0.m_2.v(compositeKeyHash4, composer, compositeKeyHash4, setPolicy4)
        }

        u0.m_2.t(0, materialized4, k2_2.a(composer), composer, 2058660585)
        val rowScope = k1_2.a
        // The title gets j1_2.a with 1.0f. Address text uses the same call with 1.0f, and each tab
        // uses it with 0.5f.
        val titleRowModifier = j1_2.a(
            rowScope,
            modifier,
            1.0f
        )
        // toNonNullString wraps restaurant_name before display, so the name value can be passed
        // even when it is absent.
        val nonNullName = toNonNullString(`RestaurantMenuPage$lambda$4`(restaurantState).restaurant_name)
        val shimmerModifierForTitle = shimmerBackground(
            androidx.compose.foundation.layout.a_2.y(
                titleRowModifier,
                0.0f,
                0.0f,
                contentPadding,
                0.0f,
                11
            ),
            visible = `RestaurantMenuPage$lambda$43`(isLoadingState)
        )

        CommonTextViewSize24_9WiTCOc(
            shimmerModifierForTitle,
            nonNullName,
            0L,
            e0_2(400),
            0L,
            5,
            gilroyBoldFont,
            null,
            composer,
            1575936,
            148
        )

        // The info icon is grey with the 20f size call, and its handler object receives the
        // coroutine scope and dialogBusinessInfoState.
        val infoIcon = b0_2.q0(R.drawable.ic_info, composer, 0)
        m1_2.a(
            infoIcon,
            "",
            androidx.compose.foundation.a_2.k(
                e_2.p(modifier, 20f),
                null,
                null,
                false,
                null,
                `RestaurantMenuPageKt$RestaurantMenuPage$17$1$1$1$2$1`(
                    scope,
                    dialogBusinessInfoState
                ),
                28
            ),
            grey,
            composer,
            3128,
            0
        )

        // Closes the title row before the rating row opens, so both rows are siblings inside the
        // content below the banner.
        BookingComposeUtils.endNode(composer)

        // The rating row spans the width, with 20f on the sides and 8f on top, and holds the star,
        // rating, review count, a divider, the pin and the address.
        val ratingRowModifier = e_2.g(
            androidx.compose.foundation.layout.a_2.y(
                modifier,
                20f,
                8f,
                20f,
                0.0f,
                8
            )
        )
        composer.b0(693286680)
        val ratingRowPolicy = i1_2.a(columnArrangementStart, centerVertically, composer, 0)
        composer.b0(-1323940314)
        val compositeKeyHash5 = b0_2.d0(composer)
        val localMap5 = composer.C()
        val nodeConstructor5 = d2.f_2.a()
        val materialized5 = androidx.compose.ui.layout.a_2.j(ratingRowModifier)
        if (composer.B() !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composer.e0()
        if (composer.F()) {
            composer.m(nodeConstructor5)
        } else {
            composer.n0()
        }
        val setPolicy5 = BookingComposeUtils.updateNode(composer, ratingRowPolicy, composer, localMap5)
        if (composer.F() || composer.Q() != compositeKeyHash5) {
            u0.m_2.v(compositeKeyHash5, composer, compositeKeyHash5, setPolicy5)
        }

        u0.m_2.t(0, materialized5, k2_2.a(composer), composer, 2058660585)
        // The star drawable is emitted with no modifier, so it keeps the drawable's own size.
        androidx.compose.foundation.a_2.c(
            b0_2.q0(R.drawable.ic_star_filled, composer, 0),
            null,
            null,
            null,
            null,
            0.0f,
            null,
            composer,
            56,
            124
        )

        // While loading, the rating text is empty and only the shimmer shows; otherwise it is
        // average_rating in its default string form, so 4.5 becomes "4.5".
        val ratingText = if (`RestaurantMenuPage$lambda$43`(isLoadingState)) "" else toNonNullString(`RestaurantMenuPage$lambda$4`(restaurantState).average_rating.toString())
        CommonTextViewSize14_WSYZhkU(
            shimmerBackground(
                androidx.compose.foundation.layout.a_2.w(modifier, 4f, 0.0f, 2),
                visible = `RestaurantMenuPage$lambda$43`(isLoadingState)
            ),
            ratingText,
            0L,
            e0_2(500),
            0L,
            0L,
            0,
            gilroySemiFont,
            0,
            null,
            0,
            composer,
            12585984,
            0,
            1908
        )

        // A review count such as 12 becomes "(12)". The parentheses are left out only when
        // toNonNullString returns an empty text.
        val totalReviewsText = if (toNonNullString(`RestaurantMenuPage$lambda$4`(restaurantState).total_reviews.toString()).equals("")) {
            ""
        } else {
            "(${toNonNullString(`RestaurantMenuPage$lambda$4`(restaurantState).total_reviews.toString())})"
        }

        CommonTextViewSize14_WSYZhkU(
            shimmerBackground(modifier, visible = `RestaurantMenuPage$lambda$43`(isLoadingState)),
            totalReviewsText,
            0L,
            e0_2(500),
            j9.a_2.z(R.color.grey_8F8F8A, composer),
            0L,
            0,
            gilroyMediumBoldFont,
            0,
            null,
            0,
            composer,
            12585984,
            0,
            1892
        )

        // The small divider between rating and address uses 8f horizontal margin, an 8f top offset
        // and the 3f size, filled and clipped with the i_2.d() shape.
        val dividerModifier = androidx.compose.foundation.layout.a_2.y(
            androidx.compose.foundation.layout.a_2.w(modifier, 8f, 0.0f, 2),
            0.0f,
            8f,
            0.0f,
            0.0f,
            13
        )

        c0.o_2.a(
            androidx.compose.ui.draw.a_2.b(
                androidx.compose.foundation.a_2.e(
                    e_2.p(dividerModifier, 3f),
                    j9.a_2.z(R.color.grey_8F8F8A, composer),
                    i_2.d()
                ),
                i_2.d()
            ),
            composer,
            0
        )

        // The pin icon is tinted with the black_1C1C1C resource and has 3f end padding from the
        // address text.
        val pinPainter = b0_2.q0(R.drawable.ic_location_pin, composer, 0)
        m1_2.a(
            pinPainter,
            null,
            androidx.compose.foundation.layout.a_2.y(
                modifier,
                0.0f,
                0.0f,
                3f,
                0.0f,
                11
            ),
            j9.a_2.z(R.color.black_1C1C1C, composer),
            composer,
            56,
            0
        )

        // The street address takes the remaining width through j1_2.a with 1.0f, with 70f passed
        // to e_2.t, and shimmers while loading.
        CommonTextViewSize14_WSYZhkU(
            shimmerBackground(
                j1_2.a(
                    rowScope,
                    e_2.t(modifier, 70f, 0.0f, 2),
                    1.0f
                ),
                visible = `RestaurantMenuPage$lambda$43`(isLoadingState)
            ),
            toNonNullString(`RestaurantMenuPage$lambda$4`(restaurantState).street_address),
            0L,
            e0_2(500),
            0L,
            0L,
            0,
            gilroyMediumBoldFont,
            5,
            null,
            0,
            composer,
            12585984,
            0,
            1652
        )

        // Closes the rating row; the status row that follows opens as its sibling.
        BookingComposeUtils.endNode(composer)

        // The status row has 20f start and 12f top padding and no end padding, and it holds the
        // status, two dots, the opening time and the allergen link.
        val statusRowModifier = androidx.compose.foundation.layout.a_2.y(
            modifier,
            20f,
            12f,
            0.0f,
            0.0f,
            12
        )
        composer.b0(693286680)
        val statusPolicy = i1_2.a(columnArrangementStart, centerVertically, composer, 48)
        composer.b0(-1323940314)
        val compositeKeyHash6 = b0_2.d0(composer)
        val localMap6 = composer.C()
        val nodeConstructor6 = d2.f_2.a()
        val materialized6 = androidx.compose.ui.layout.a_2.j(statusRowModifier)
        if (composer.B() !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composer.e0()
        if (composer.F()) {
            composer.m(nodeConstructor6)
        } else {
            composer.n0()
        }
        val setPolicy6 = BookingComposeUtils.updateNode(composer, statusPolicy, composer, localMap6)
        if (composer.F() || composer.Q() != compositeKeyHash6) {
            u0.m_2.v(compositeKeyHash6, composer, compositeKeyHash6, setPolicy6)
        }

        materialized6.invoke(k2_2.a(composer), composer, 0)
        composer.b0(2058660585)

        // The raw currentStatus value is shown in the green_37BD6B colour, unlike the banner
        // overlay, which maps only closed and pre-order statuses to fixed texts.
        CommonTextViewSize16_uDaE0_U(
            shimmerBackground(modifier, visible = `RestaurantMenuPage$lambda$43`(isLoadingState)),
            toNonNullString(`RestaurantMenuPage$lambda$4`(restaurantState).currentStatus),
            0L,
            e0_2(500),
            j9.a_2.z(R.color.green_37BD6B, composer),
            gilroySemiFont,
            0,
            null,
            composer,
            199680,
            196
        )

        // The separator dot collapses when there is no opening time to show
        c0.o_2.a(
            androidx.compose.ui.draw.a_2.b(
                androidx.compose.foundation.a_2.e(
                    e_2.p(
                        androidx.compose.foundation.layout.a_2.y(
                            androidx.compose.foundation.layout.a_2.w(modifier, 5f, 0.0f, 2),
                            0.0f,
                            8f,
                            0.0f,
                            0.0f,
                            13
                        ),
                        if (`RestaurantMenuPage$lambda$4`(restaurantState).currentOpenTime.equals("closed", true)) 0f else 3f
                    ),
                    j9.a_2.z(R.color.grey_8F8F8A, composer),
                    i_2.d()
                ),
                i_2.d()
            ),
            composer,
            0
        )

        // When currentOpenTime is "closed" in any letter case, the text is emptied and the first
        // dot above collapses to 0f, so no stray separator remains. Any other value, such as
        // "10:00 - 22:00", is shown as it stands.
        CommonTextViewSize14_WSYZhkU(
            shimmerBackground(
                rowScope.c(modifier, 1.0f, false),
                visible = `RestaurantMenuPage$lambda$43`(isLoadingState)
            ),
            if (`RestaurantMenuPage$lambda$4`(restaurantState).currentOpenTime.equals("closed", true)) "" else `RestaurantMenuPage$lambda$4`(restaurantState).currentOpenTime,
            0L,
            e0_2(500),
            j9.a_2.z(R.color.grey_8F8F8A, composer),
            0L,
            0,
            gilroyMediumBoldFont,
            5,
            null,
            0,
            composer,
            12585984,
            0,
            1636
        )

        // This second dot always keeps 3f, so it remains between the time and the allergen link
        // even when the time is hidden.
        c0.o_2.a(
            androidx.compose.ui.draw.a_2.b(
                androidx.compose.foundation.a_2.e(
                    e_2.p(
                        androidx.compose.foundation.layout.a_2.y(
                            androidx.compose.foundation.layout.a_2.w(modifier, 5f, 0.0f, 2),
                            0.0f,
                            8f,
                            0.0f,
                            0.0f,
                            13
                        ),
                        3f
                    ),
                    j9.a_2.z(R.color.grey_8F8F8A, composer),
                    i_2.d()
                ),
                i_2.d()
            ),
            composer,
            0
        )

        // While loading, the allergen link text is empty and only the shimmer background, with 20f
        // end padding, is visible.
        val allergenText = if (`RestaurantMenuPage$lambda$43`(isLoadingState)) "" else "Allergen Info"
        val allergenTextColor = j9.a_2.z(R.color.grey_8F8F8A, composer)
        val allergenModifier = shimmerBackground(
            androidx.compose.foundation.layout.a_2.y(
                modifier,
                0.0f,
                0.0f,
                20f,
                0.0f,
                11
            ),
            visible = `RestaurantMenuPage$lambda$43`(isLoadingState)
        )

        // Reuse the remembered click handler unless the captured state changed
        composer.b0(1157296644)
        // composer.g reports whether showAllergenDialogState differs from the value seen on the
        // previous pass, and composer.Q() returns the object stored in this slot. A new handler is
        // built and stored with k0 only on a change or when the slot still holds the i7.g_2.C
        // marker; otherwise the same handler instance is reused.
        val allergenChanged = composer.g(showAllergenDialogState)
        var allergenClick = composer.Q()
        val emptyMarker = i7.g_2.C
        if (allergenChanged || allergenClick == emptyMarker) {
            allergenClick = `RestaurantMenuPageKt$RestaurantMenuPage$17$1$1$1$4$1$1`(showAllergenDialogState)
            composer.k0(allergenClick)
        }
        composer.v()

        // The remembered handler is attached through a_2.l, and j_2.c is passed along with the
        // grey colour and font.
        CommonTextViewSize14_WSYZhkU(
            androidx.compose.foundation.a_2.l(allergenModifier, false, null, allergenClick as el.a_2, 7),
            allergenText,
            0L,
            e0_2(500),
            allergenTextColor,
            0L,
            0,
            gilroyMediumBoldFont,
            0,
            j_2.c,
            0,
            composer,
            817892352,
            0,
            1380
        )

        // These four calls close the status row, in reverse order of its opening calls.
        composer.v()
        composer.u()
        composer.v()
        composer.v()

        val arrangementSpacing = k_2.a()
        // The tab row shimmers as a whole while loading, with 20f side padding, 17f top, 10f
        // bottom and the 45f height call.
        val tabRowModifier = shimmerBackground(
            e_2.g(
                e_2.j(
                    androidx.compose.foundation.layout.a_2.x(
                        modifier,
                        20f,
                        17f,
                        20f,
                        10f
                    ),
                    45f,
                    0.0f,
                    2
                )
            ),
            visible = `RestaurantMenuPage$lambda$43`(isLoadingState)
        )

        composer.b0(693286680)
        val rowPolicy2 = i1_2.a(arrangementSpacing, contentAlignment2, composer, 54)
        composer.b0(-1323940314)
        val compositeKeyHash7 = b0_2.d0(composer)
        val localMap7 = composer.C()
        val nodeConstructor7 = d2.f_2.a()
        val materialized7 = androidx.compose.ui.layout.a_2.j(tabRowModifier)
        if (composer.B() !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composer.e0()
        if (composer.F()) {
            composer.m(nodeConstructor7)
        } else {
            composer.n0()
        }
        val setPolicy7 = BookingComposeUtils.updateNode(composer, rowPolicy2, composer, localMap7)
        if (composer.F() || composer.Q() != compositeKeyHash7) {
            u0.m_2.v(compositeKeyHash7, composer, compositeKeyHash7, setPolicy7)
        }

        materialized7.invoke(k2_2.a(composer), composer, 0)
        composer.b0(2058660585)

        // Worked example: with selectOption 0 and delivery enabled, delivery gets a primaryColor
        // background and white content, while collection gets white with primaryColor content. If
        // delivery is disabled, both tabs stay white even when option 0 is selected.
        val deliveryBackground = if (`RestaurantMenuPage$lambda$10`(selectOptionState) == 0 && `RestaurantMenuPage$lambda$102`(enableDeliveryState)) primaryColor else white
        val collectionBackground = if (`RestaurantMenuPage$lambda$10`(selectOptionState) == 1 && `RestaurantMenuPage$lambda$105`(enableCollectionState)) primaryColor else white
        val deliveryContentColor = if (`RestaurantMenuPage$lambda$10`(selectOptionState) == 0 && `RestaurantMenuPage$lambda$102`(enableDeliveryState)) white else primaryColor
        val collectionContentColor = if (`RestaurantMenuPage$lambda$10`(selectOptionState) == 1 && `RestaurantMenuPage$lambda$105`(enableCollectionState)) white else primaryColor

        composer.b0(654105291)
        // The b0(654105291) group wraps the tabs so the call sequence stays balanced. While
        // loading, neither tab is emitted and only the shimmering row remains.
        if (!`RestaurantMenuPage$lambda$43`(isLoadingState)) {
            val deliveryEnabled = `RestaurantMenuPage$lambda$102`(enableDeliveryState)
            val deliveryShape = i_2.a(10f)
            val tabPadding = androidx.compose.foundation.layout.a_2.c(0.0f, 18f, 1)
            val deliveryColors = n0_2.b(deliveryBackground, deliveryContentColor, composer)
            val deliveryModifier = androidx.compose.foundation.layout.a_2.y(
                j1_2.a(rowScope, modifier, 0.5f),
                0.0f,
                0.0f,
                10f,
                0.0f,
                11
            )
            val deliveryElevation = n0_2.c(5f, composer, 30)
            // These keys list every state holder the delivery handler uses. Adding a capture to
            // the handler without adding it here would leave a stale handler in place after that
            // state changes.
            val deliveryKeys = arrayOf<Any?>(
                validateRestaurantOpeningState,
                enableDeliveryState,
                selectOptionState,
                orderTypeState,
                dialogTextState,
                restaurantState,
                showRestaurantCloseDialogState
            )
            // Reuse the remembered click handler unless any captured state changed
            composer.b0(-568225417)
            var deliveryChanged = false
            // Boolean or does not short-circuit, so composer.g runs for all seven keys on every
            // pass. The loop bound of 7 must match the array length, or some keys are skipped or
            // the index overflows.
            for (index in 0 until 7) {
                deliveryChanged = deliveryChanged or composer.g(deliveryKeys[index])
            }
            var deliveryClickAction = composer.Q()
            if (deliveryChanged || deliveryClickAction == emptyMarker) {
                // The handler receives restaurantState before dialogTextState, a different order
                // from the keys array; only the keys' order matters for change detection.
                deliveryClickAction = `RestaurantMenuPageKt$RestaurantMenuPage$17$1$1$1$5$1$1`(
                    validateRestaurantOpeningState,
                    enableDeliveryState,
                    selectOptionState,
                    orderTypeState,
                    restaurantState,
                    dialogTextState,
                    showRestaurantCloseDialogState
                )
                composer.k0(deliveryClickAction)
            }
            composer.v()

            // The delivery tab gets the remembered action, the enabled flag from
            // enableDeliveryState, the 10f-rounded shape, the computed colours, the 5f elevation
            // and 18f padding; its content comes from the `$5$2` object.
            b0_2.d(
                deliveryClickAction as el.a_2,
                deliveryModifier,
                deliveryEnabled,
                deliveryShape,
                deliveryColors,
                deliveryElevation,
                null,
                tabPadding,
                null,
                c1.d_2.b(composer, 141885713, `RestaurantMenuPageKt$RestaurantMenuPage$17$1$1$1$5$2`(modifier)),
                composer,
                817889280,
                320
            )

            // Collection mirrors delivery but uses enableCollectionState and dialogTitleState
            // where delivery uses dialogTextState. Its 10f margin sits on the start side, while
            // delivery's sits on the end side, leaving a gap between them.
            val collectionEnabled = `RestaurantMenuPage$lambda$105`(enableCollectionState)
            val collectionShape = i_2.a(10f)
            val collectionPadding = androidx.compose.foundation.layout.a_2.c(0.0f, 18f, 1)
            val collectionColors = n0_2.b(collectionBackground, collectionContentColor, composer)
            val collectionModifier = androidx.compose.foundation.layout.a_2.y(
                j1_2.a(rowScope, modifier, 0.5f),
                10f,
                0.0f,
                0.0f,
                0.0f,
                14
            )
            val collectionElevation = n0_2.c(5f, composer, 30)
            val collectionKeys = arrayOf<Any?>(
                validateRestaurantOpeningState,
                enableCollectionState,
                selectOptionState,
                orderTypeState,
                dialogTitleState,
                restaurantState,
                showRestaurantCloseDialogState
            )
            // Same seven-key change check as for delivery, so a change in any collection
            // dependency rebuilds only the collection handler.
            composer.b0(-568225417)
            var collectionChanged = false
            for (index in 0 until 7) {
                collectionChanged = collectionChanged or composer.g(collectionKeys[index])
            }
            var collectionClickAction = composer.Q()
            if (collectionChanged || collectionClickAction == emptyMarker) {
                collectionClickAction = `RestaurantMenuPageKt$RestaurantMenuPage$17$1$1$1$5$3$1`(
                    validateRestaurantOpeningState,
                    enableCollectionState,
                    selectOptionState,
                    orderTypeState,
                    restaurantState,
                    dialogTitleState,
                    showRestaurantCloseDialogState
                )
                composer.k0(collectionClickAction)
            }
            composer.v()

            b0_2.d(
                collectionClickAction as el.a_2,
                collectionModifier,
                collectionEnabled,
                collectionShape,
                collectionColors,
                collectionElevation,
                null,
                collectionPadding,
                null,
                c1.d_2.b(composer, -580075576, `RestaurantMenuPageKt$RestaurantMenuPage$17$1$1$1$5$4`(modifier)),
                composer,
                817889280,
                320
            )
        }

        // The first call closes the tab group and the rest close the tab row.
        composer.v()
        composer.v()
        composer.u()
        composer.v()
        composer.v()

        // The order-information row is emitted only when toNonNullString gives a non-empty order
        // type; an absent or empty type hides both the time and the minimum-order columns.
        if (!toNonNullString(`RestaurantMenuPage$lambda$108`(orderTypeState)).equals("")) {
            val orderInfoModifier = e_2.g(
                androidx.compose.foundation.layout.a_2.y(modifier, 20f, 0.0f, 20f, 0.0f, 10)
            )
            val orderArrangement = k_2.a
            val orderArrangementSpaceBetween = k_2.a()
            composer.b0(693286680)
            // Built with k_2.a() and b_2.N, the same arrangement and alignment as the tab row,
            // with 20f side padding.
            val infoRowPolicy = i1_2.a(orderArrangementSpaceBetween, contentAlignment2, composer, 54)
            composer.b0(-1323940314)
            val infoCompositeHash = b0_2.d0(composer)
            val infoLocalMap = composer.C()
            val infoNodeConstructor2 = d2.f_2.a()
            val infoMaterialized = androidx.compose.ui.layout.a_2.j(orderInfoModifier)
            if (composer.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            composer.e0()
            if (composer.F()) {
                composer.m(infoNodeConstructor2)
            } else {
                composer.n0()
            }
            val infoSetPolicy = BookingComposeUtils.updateNode(composer, infoRowPolicy, composer, infoLocalMap)
            if (composer.F() || composer.Q() != infoCompositeHash) {
                u0.m_2.v(infoCompositeHash, composer, infoCompositeHash, infoSetPolicy)
            }

            infoMaterialized.invoke(k2_2.a(composer), composer, 0)
            composer.b0(2058660585)

            // The match is exact and case-sensitive, unlike the status checks. For example,
            // "pickup" with pickup_estimate_time 20 gives "20 Min", "delivery" uses estimate_time,
            // and "Pickup" gives an empty text.
            val timeText = when (`RestaurantMenuPage$lambda$108`(orderTypeState)) {
                "pickup" -> "${`RestaurantMenuPage$lambda$4`(restaurantState).pickup_estimate_time} Min"
                "delivery" -> "${`RestaurantMenuPage$lambda$4`(restaurantState).estimate_time} Min"
                else -> ""
            }

            // The b0(654111397) group wraps the optional time column and is closed by the v()
            // right after it.
            composer.b0(654111397)
            // The time column appears only when timeText is non-empty. It takes half the width
            // through j1_2.a with 0.5f and uses v.a with b_2.Q instead of the row builder i1_2.a.
            if (!toNonNullString(timeText).equals("")) {
                val timeColumnModifier = j1_2.a(
                    rowScope,
                    androidx.compose.foundation.layout.a_2.y(
                        modifier,
                        0.0f,
                        0.0f,
                        10f,
                        0.0f,
                        11
                    ),
                    0.5f
                )
                val timeAlignment: h1.e_2 = b_2.Q
                composer.b0(-483455358)
                val timeColumnPolicy = v.a(k_2.c, timeAlignment, composer, 48)
                composer.b0(-1323940314)
                val timeCompositeHash = b0_2.d0(composer)
                val timeLocalMap = composer.C()
                val timeNodeConstructor2 = d2.f_2.a()
                val timeMaterialized = androidx.compose.ui.layout.a_2.j(timeColumnModifier)
                if (composer.B() !is u0.e_2) {
                    b0_2.j0()
                    throw NullPointerException()
                }
                composer.e0()
                if (composer.F()) {
                    composer.m(timeNodeConstructor2)
                } else {
                    composer.n0()
                }
                val timeSetPolicy = BookingComposeUtils.updateNode(composer, timeColumnPolicy, composer, timeLocalMap)
                if (composer.F() || composer.Q() != timeCompositeHash) {
                    u0.m_2.v(timeCompositeHash, composer, timeCompositeHash, timeSetPolicy)
                }

                timeMaterialized.invoke(k2_2.a(composer), composer, 0)
                composer.b0(2058660585)
                CommonTextViewSize14_WSYZhkU(
                    e_2.g(modifier),
                    toNonNullString(timeText),
                    0L,
                    null,
                    black,
                    0L,
                    0,
                    gilroySemiFont,
                    0,
                    null,
                    0,
                    composer,
                    12607488,
                    0,
                    1900
                )

                // Only the exact value "delivery" gives "Delivery Time". Since timeText is
                // non-empty here only for "pickup" or "delivery", the other label in practice
                // marks pickup.
                val deliveryTimeText = if (`RestaurantMenuPage$lambda$108`(orderTypeState) == "delivery") "Delivery Time" else "Collection Time"
                CommonTextViewSize14_WSYZhkU(
                    e_2.g(modifier),
                    deliveryTimeText,
                    g7.l_2.k0(12),
                    null,
                    grey,
                    0L,
                    0,
                    gilroyMediumBoldFont,
                    0,
                    null,
                    0,
                    composer,
                    12607872,
                    0,
                    1896
                )

                // Closes the time column.
                BookingComposeUtils.endNode(composer)
            }

            composer.v()

            // The minimum-order column appears only for the exact order type "delivery" when
            // minimum_order is above zero, so a minimum of 0 hides it, and pickup never shows it.
            if (`RestaurantMenuPage$lambda$108`(orderTypeState) == "delivery" && `RestaurantMenuPage$lambda$4`(restaurantState).minimum_order > 0.0f) {
                val minimumOrderModifier = j1_2.a(
                    rowScope,
                    androidx.compose.foundation.layout.a_2.y(
                        modifier,
                        10f,
                        0.0f,
                        0.0f,
                        0.0f,
                        14
                    ),
                    0.5f
                )
                composer.b0(-483455358)
                val minimumPolicy = v.a(
                    k_2.c,
                    b_2.Q,
                    composer,
                    48
                )
                composer.b0(-1323940314)
                val minimumCompositeHash = b0_2.d0(composer)
                val minimumLocalMap = composer.C()
                val minimumNodeConstructor2 = d2.f_2.a()
                val minimumMaterialized = androidx.compose.ui.layout.a_2.j(minimumOrderModifier)
                if (composer.B() !is u0.e_2) {
                    b0_2.j0()
                    throw NullPointerException()
                }
                composer.e0()
                if (composer.F()) {
                    composer.m(minimumNodeConstructor2)
                } else {
                    composer.n0()
                }
                val minimumSetPolicy = BookingComposeUtils.updateNode(composer, minimumPolicy, composer, minimumLocalMap)
                if (composer.F() || composer.Q() != minimumCompositeHash) {
                    u0.m_2.v(minimumCompositeHash, composer, minimumCompositeHash, minimumSetPolicy)
                }

                minimumMaterialized.invoke(k2_2.a(composer), composer, 0)
                composer.b0(2058660585)

                // The amount is the currency symbol from preferences followed by minimum_order in
                // its default string form, with no rounding or formatting applied here.
                CommonTextViewSize14_WSYZhkU(
                    e_2.g(modifier),
                    "${currencySymbol(preferences)}${`RestaurantMenuPage$lambda$4`(restaurantState).minimum_order}",
                    0L,
                    null,
                    black,
                    0L,
                    0,
                    gilroySemiFont,
                    0,
                    null,
                    0,
                    composer,
                    12607488,
                    0,
                    1900
                )

                CommonTextViewSize14_WSYZhkU(
                    e_2.g(modifier),
                    "Min. Order",
                    g7.l_2.k0(12),
                    null,
                    grey,
                    0L,
                    0,
                    gilroyMediumBoldFont,
                    0,
                    null,
                    0,
                    composer,
                    12607920,
                    0,
                    1896
                )

                // Closes the minimum-order column, and the next call closes the order-information
                // row.
                BookingComposeUtils.endNode(composer)
            }

            BookingComposeUtils.endNode(composer)
        }
    }
}
