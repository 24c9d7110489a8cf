/*
 * Builds the menu screen's top section: a header and then a row of category tabs, shown only while
 * a value remembered from tabIndexState(listState) is above zero. The header is a search field
 * when showSearchBar holds true. Otherwise it is a row with a back icon, the restaurant name, a
 * favourite heart and a search icon. The tab row gets its indicator, divider and tabs from
 * OfferMenuTabsContent, OfferMenuDivider and OfferMenuCategoryList, which share menuIndex with it.
 * The tabs also share scope and listState. The e1_2 holders are read during composition, and the
 * favourite click writes restaurant back.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.layout.a_2

import a5.d_2

import c0.i1_2
import c0.v

import com.alvarix.R
import com.alvarix.model.MenuItem
import com.alvarix.model.Restaurant
import com.alvarix.ui.common_widget.CommonTextFieldImage
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.greyE1E1E1
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.MyPreferences

import d0.g0_2

import el.e_2

import f1.t_2

import f7.b_2

import h1.k_2
import h1.n_2

import app.events.g_2

import k0.m1_2

import kotlin.jvm.internal.Lambda

import p2.e0_2

import pl.a0_2
import pl.b0_2

import s0.t3_2
import s0.v6_2

import sf.f_2

import u0.c1_2
import u0.e1_2
import u0.j3_2
import u0.k2_2
import u0.l_2
import u0.q_2

import w4.o_2

/**
 * Each e1_2 field is a state holder read while composing. listState, menuIndex and scope are
 * passed unchanged to the tab lambdas. navController is used only by the back and search icon
 * clicks.
 */
internal class OfferMenuContent (
    val listState: g0_2,
    val modifier: n_2,
    val search: e1_2<String>,
    val showSearchBar: e1_2<Boolean>,
    val navController: o_2,
    val restaurant: e1_2<Restaurant>,
    val myPreferences: MyPreferences,
    val callFavouriteApi: e1_2<Boolean>,
    val showLoginDialog: e1_2<Boolean>,
    val listOfCategory: t_2<MenuItem?>,
    val menuIndex: c1_2,
    val scope: a0_2

) : Lambda<Unit>(2), e_2<l_2, Int, Unit> {
    override fun invoke(composer: l_2, changed: Int) {
        // Masked change bits: changed = 6 masks to 2 (6 and 11 = 2), so the result defers to G();
        // changed = 1 masks to 1 and always runs the body.
        if(changed and 0xb != 2 || !(composer as q_2).G()) {
            val composerImpl = composer as q_2
            // remembered derived state, created once per composition
            composerImpl.b0(-492369756)
            // When Q() yields the value held in empty, the state is built with f_2.M and stored
            // with k0. Otherwise the stored object is reused, so tabIndexState(listState) is not
            // wrapped again on every pass.
            var autoScroll = composerImpl.Q()
            val empty = g_2.C
            if (autoScroll === empty) {
                autoScroll = f_2.M(
                    tabIndexState(listState)
                )
                composerImpl.k0(autoScroll)
            }
            composerImpl.r(false)
            // Gate on the remembered value read as an Int. For example, 0 leaves out the header
            // and the tabs entirely, while 1 or more emits both.
            if (((autoScroll as j3_2<*>).value as Number).toInt() > 0) {
                // column holding the header and the category tabs
                composerImpl.b0(-483455358)
                val columnModifier = k_2.v
                val columnPolicy = v.a(c0.k_2.c, b_2.P, composerImpl, 0)
                composerImpl.b0(-1323940314)
                val columnHash = composerImpl.P
                val columnLocals = composerImpl.n()
                val constructor = d2.f_2.b
                val columnContent = a_2.j(columnModifier)
                // If composerImpl.a is not a u0.e_2, composing stops with an exception before any
                // node is made. The row branch repeats this test with the same hasApplier value.
                val hasApplier = composerImpl.a is u0.e_2
                if (!hasApplier) {
                    b0_2.j0()
                    throw NullPointerException()
                }
                composerImpl.e0()
                if (composerImpl.O) {
                    composerImpl.m(constructor)
                } else {
                    composerImpl.n0()
                }
                val setMeasurePolicy = d2.f_2.f
                b0_2.y0(composerImpl, columnPolicy, setMeasurePolicy)
                val setLocals = d2.f_2.e
                b0_2.y0(composerImpl, columnLocals, setLocals)
                val setHash = d2.f_2.i
                // The hash setter is skipped when O is false and the slot already holds
                // columnHash, so an unchanged hash is not applied again.
                if (composerImpl.O || composerImpl.Q() != columnHash) {
                    u0.m_2.v(columnHash, composerImpl, columnHash, setHash)
                }
                // Column content is invoked before the header branch, with a k2_2 that wraps this
                // composer.
                columnContent.invoke(k2_2(composerImpl), composerImpl, 0)
                composerImpl.b0(2058660585)
                // Exactly one header is emitted: the search field while showSearchBar is true,
                // otherwise the title row. Each branch opens its own b0 group and closes it with
                // r(false) at its end.
                if (isSearchBarShown(showSearchBar)) {
                    composerImpl.b0(-1862430194)
                    // searchPressed is true once the string F1 yields for the current text has at
                    // least one character. searchText(search) is read twice, here and for value.
                    val searchPressed = nl.m_2.F1(searchText(search)).toString().length > 0
                    val imageId = R.drawable.ic_search
                    val value = searchText(search)
                    val keyboardOptions = m1_2(0, 0, 7, 55, false)
                    // Field colors use greyE1E1E1 for several slots, primaryColor for two, and
                    // mateBlack at 0.5 alpha through o1.t_2.c.
                    val colors = t3_2.d(0L, 0L, 0L, 0L, greyE1E1E1, greyE1E1E1,
                        greyE1E1E1, 0L, primaryColor, 0L, null, primaryColor,
                        greyE1E1E1, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        o1.t_2.c(mateBlack, 0.5f), 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L, 0L,
                        0L, composerImpl, 3072, 2013259407, 4095)
                    val fieldModifier = androidx.compose.foundation.layout.a_2.w(
                        androidx.compose.foundation.layout.e_2.h(
                            androidx.compose.foundation.layout.a_2.y(
                                androidx.compose.foundation.layout.e_2.g(modifier),
                                0f, 32f, 0f, 0f, 13
                            ), 50f
                        ), 20f, 0f, 2
                    )
                    composerImpl.b0(511388516)
                    // Uses or rather than ||, so g runs on both search and showSearchBar on every
                    // pass. OfferMenuSearchCallback is rebuilt when either check reports true or
                    // nothing is cached yet, and is reused otherwise.
                    val searchStateChanged = composerImpl.g(search) or composerImpl.g(showSearchBar)
                    var searchChange = composerImpl.Q()
                    if (searchStateChanged || searchChange === empty) {
                        searchChange = OfferMenuSearchCallback(
                            search,
                            showSearchBar
                        )
                        composerImpl.k0(searchChange)
                    }
                    composerImpl.r(false)
                    composerImpl.b0(1157296644)
                    // The clear callback depends on search alone, so a single g call decides
                    // whether a new OfferMenuClearSearch replaces the cached one.
                    val searchChanged = composerImpl.g(search)
                    var searchPress = composerImpl.Q()
                    if (searchChanged || searchPress === empty) {
                        searchPress = OfferMenuClearSearch(
                            search
                        )
                        composerImpl.k0(searchPress)
                    }
                    composerImpl.r(false)
                    // The cached values are cast to () -> Unit and (String) -> Unit. Whatever Q()
                    // returned must implement those types, or the cast throws.
                    CommonTextFieldImage(
                        modifier = fieldModifier,
                        placeholder = "Search for an item",
                        value = value,
                        isEnable = true,
                        isFocusable = true,
                        searchPressed = searchPressed,
                        imageId = imageId,
                        keyboardOptions = keyboardOptions,
                        colors = colors,
                        searchChange =
                        searchChange as () -> Unit,
                        searchPress =
                        searchPress as (String) -> Unit
                    )
                    composerImpl.r(false)
                } else {
                    composerImpl.b0(-1862428264)
                    val rowModifier = androidx.compose.foundation.layout.a_2.y(
                        androidx.compose.foundation.layout.a_2.w(
                            androidx.compose.foundation.layout.e_2.g(modifier),
                            20f, 0f, 2
                        ), 0f, 25f, 0f, 0f, 13
                    )
                    val verticalAlignment = b_2.N
                    composerImpl.b0(693286680)
                    // The row uses vertical alignment b_2.N. Its node goes through the same
                    // create-or-reuse and setter steps as the column, reusing constructor, the
                    // three d2.f_2 setters and hasApplier from above.
                    val rowPolicy = i1_2.a(c0.k_2.a, verticalAlignment, composerImpl, 48)
                    composerImpl.b0(-1323940314)
                    val rowHash = composerImpl.P
                    val rowLocals = composerImpl.n()
                    val rowContent = a_2.j(rowModifier)
                    if (!hasApplier) {
                        b0_2.j0()
                        throw NullPointerException()
                    }
                    composerImpl.e0()
                    if (composerImpl.O) {
                        composerImpl.m(constructor)
                    } else {
                        composerImpl.n0()
                    }
                    b0_2.y0(composerImpl, rowPolicy, setMeasurePolicy)
                    b0_2.y0(composerImpl, rowLocals, setLocals)
                    if (composerImpl.O || composerImpl.Q() != rowHash) {
                        u0.m_2.v(rowHash, composerImpl, rowHash, setHash)
                    }
                    u0.m_2.t(0, rowContent, k2_2(composerImpl), composerImpl, 2058660585)
                    // Back icon: sized by iconSize through e_2.p, with iconPadding applied through
                    // a_2.u. Clicking it calls offerRouteBack(navController).
                    val backPainter = b0_2.q0(R.drawable.ic_back, composerImpl, 0)
                    val iconSize = 35f
                    val backModifier = androidx.compose.foundation.a_2.k(
                        androidx.compose.foundation.layout.e_2.p(modifier, iconSize),
                        null, null, false, null,
                        {
                            offerRouteBack(navController)
                        }, 28
                    )
                    val iconPadding = 9f
                    androidx.compose.foundation.a_2.c(
                        backPainter, null,
                        androidx.compose.foundation.layout.a_2.u(backModifier, iconPadding),
                        null, null, 0f, null, composerImpl, 56, 120
                    )
                    // The title is restaurant_name from the current restaurant, passed through
                    // toNonNullString and shown on one line with g7.l_2.k0(20) as fontSize and
                    // e0_2(500) as fontWeight.
                    val restaurantName = toNonNullString(restaurantState(restaurant).restaurant_name)
                    val weight = 1.0f
                    if (!(1.0f > 0.0)) {
                        val message = d_2.m("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    // Weight 1.0 with fill set to true lets the name take the width left after the
                    // icons, which pushes the heart and search icons to the row's end.
                    val nameModifier = androidx.compose.foundation.layout.a_2.w(
                        modifier.then(
                            LayoutWeightElement(
                                if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else weight,
                                true
                            )
                        ), 10f, 0f, 2
                    )
                    CommonTextViewSize14(
                        modifier = nameModifier,
                        text = restaurantName,
                        fontSize = g7.l_2.k0(20),
                        fontWeight = e0_2(500),
                        maxLine = 1,
                        fontFamily = gilroySemiFont
                    )
                    // Only is_favourite == 1 counts as favourite. A value of 1 picks
                    // ic_favourite_heart tinted o1.t_2.g, while 0 or any other value picks
                    // ic_unfavourite_heart tinted black_1C1C1C.
                    val favouriteIcon = if (restaurantState(restaurant).is_favourite == 1) {
                        R.drawable.ic_favourite_heart
                    } else {
                        R.drawable.ic_unfavourite_heart
                    }
                    composerImpl.b0(-1862426274)
                    val favouriteTint = if (restaurantState(restaurant).is_favourite == 1) o1.t_2.g
                    else j9.a_2.z(
                        R.color.black_1C1C1C,
                        composerImpl
                    )
                    composerImpl.r(false)
                    s0.m1_2.a(
                        b0_2.q0(favouriteIcon, composerImpl, 0), null,
                        androidx.compose.foundation.a_2.k(
                            androidx.compose.foundation.layout.a_2.y(modifier, 0f, 0f, iconPadding, 0f, 11),
                            null, null, false, null,
                            {
                                // A user counts as logged in only when loginInfo.id is not -1 and
                                // token is non-null. For example, id -1 with a token still takes
                                // the showLoginDialog path. When logged in, callFavouriteApi gets
                                // its holder first, then the current restaurant object goes to
                                // flipStatusFav and is assigned back to restaurant.value.
                                if (myPreferences.loginInfo.id != -1 && myPreferences.loginInfo.token != null) {
                                    val favData = restaurantState(restaurant)
                                    callFavouriteApi(callFavouriteApi)
                                    flipStatusFav(favData)
                                    restaurant.value = favData
                                } else {
                                    callFavouriteApi(showLoginDialog)
                                }
                            }, 28
                        ),
                        favouriteTint, composerImpl, 56, 0
                    )
                    // The search icon uses the same iconSize and iconPadding. Its click calls
                    // offerRouteCategory with the categories, navController and restaurant, and it
                    // does not change showSearchBar.
                    val searchPainter = b0_2.q0(R.drawable.ic_search, composerImpl, 0)
                    val searchTint = j9.a_2.z(R.color.black_1C1C1C, composerImpl)
                    s0.m1_2.a(
                        searchPainter, null,
                        androidx.compose.foundation.a_2.k(
                            androidx.compose.foundation.layout.a_2.u(
                                androidx.compose.foundation.layout.e_2.p(
                                    androidx.compose.foundation.layout.a_2.w(modifier, iconPadding, 0f, 2),
                                    iconSize
                                ), iconPadding
                            ),
                            null, null, false, null,
                            {
                                offerRouteCategory(
                                    listOfCategory, navController,
                                    restaurant
                                )
                            }, 28
                        ),
                        searchTint, composerImpl, 56, 0
                    )
                    u0.m_2.C(composerImpl, false, true, false, false)
                    composerImpl.r(false)
                }

                // The tab row follows the header. It takes selectedMenuIndex(menuIndex) as the
                // selected index, white as its color, and three separately keyed lambdas:
                // indicator, divider and tabs. The indicator and the tabs both read menuIndex, so
                // a tab click that changes it reaches both.
                v6_2.a(
                    selectedMenuIndex(menuIndex),
                    null,
                    white,
                    0L,
                    0f,
                    c1.d_2.b(
                        composerImpl,
                        -2069403109,
                        OfferMenuTabsContent(
                            menuIndex
                        )
                    ),
                    c1.d_2.b(
                        composerImpl,
                        -1791813286,
                        OfferMenuDivider(modifier)
                    ),
                    c1.d_2.b(
                        composerImpl,
                        1854970907,
                        OfferMenuCategoryList(
                            listOfCategory,
                            menuIndex,
                            scope,
                            listState
                        )
                    ), composerImpl, 14352768, 26
                )
                u0.m_2.C(composerImpl, false, true, false, false)
            }

        } else {
            (composer as q_2).V()
        }
    }
}
