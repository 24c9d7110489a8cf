/*
 * Draws the dine-in menu's sticky header, which stays empty until the list tracked by listState
 * has scrolled past its first item. Once shown, a white-backed column holds one row with three
 * parts: a back icon that pops navController, the restaurant name taking the remaining width, and
 * a search icon that navigates to the dine-in search route using the restaurant id and businessId.
 * uiState is read only inside the search tap handler, and both icon taps go through
 * debounceClickable with 800L.
 */
package com.alvarix.ui.dinein_menu

import android.net.Uri
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.lazy.a_2
import androidx.lifecycle.w_2
import c0.i1_2
import com.alvarix.R
import com.alvarix.model.DienInRestaurantModel
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.CommonTextViewSize14_WSYZhkU
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.white
import com.alvarix.utils.debounceClickable
import com.google.gson.Gson
import d0.g0_2
import f7.b_2
import h1.n_2
import app.events.g_2
import j0.i_2
import o1.t_2
import p2.e0_2
import pl.b0_2
import s0.m1_2
import s0.z5_2
import tk.r_2
import u0.j3_2
import u0.k2_2
import u0.l_2
import u0.q_2
import w4.o_2

/**
 * Takes the header scope, the composer handle and change flags, matching the (a_2, l_2, Int) ->
 * Unit shape used for the list's header content.
 */
internal class DineInMenuStickyHeader(
    private val listState: g0_2,
    private val modifier: n_2,
    private val restaurant: DienInRestaurantModel?,
    private val navController: o_2?,
    private val businessId: String?,
    private val uiState: j3_2<UiState?>
) : (a_2, l_2, Int) -> Unit {
    override fun invoke(headerScope: a_2, composerHandle: l_2, changed: Int) {
        var dirty = changed
        // headerScope is compared only when the bits in 14 of changed are all clear; g() returning
        // true adds 4 to dirty, and false adds 2.
        if ((changed and 14) == 0) {
            dirty = changed or (if ((composerHandle as q_2).g(headerScope)) 4 else 2)
        }
        // For example, changed = 16 with g() false gives dirty 18, and 18 and 91 = 18, so the G()
        // check runs. With g() true, dirty is 20 and 20 and 91 = 16, so the header is drawn again.
        if ((dirty and 91) == 18) {
            val composer = composerHandle as q_2
            if (composer.G()) {
                composer.V()
                return
            }
        }
        // The whole header goes inside z5_2.a. Its first argument is the scope's modifier passed
        // through a layout call with an empty lambda, and its content is the lambda keyed
        // 477739453.
        z5_2.a(
            androidx.compose.ui.layout.a_2.k(a_2.a(headerScope)) { _: b2.s_2 -> },
            null, 0L, 0L, 0f, 0f, null,
            c1.d_2.b(composerHandle, 477739453, content@{ contentComposer: l_2, contentChanged: Int ->
                if ((contentChanged and 11) == 2) {
                    val composer = contentComposer as q_2
                    if (composer.G()) {
                        composer.V()
                        return@content
                    }
                }
                val composer = contentComposer as q_2
                // Remembered derived state of the first visible item index
                composer.b0(-492369756)
                var firstVisibleItemIndex = composer.Q()
                // When Q() hands back the g_2.C marker, a new object is built around listState.d()
                // and given to k0. Any other value from Q() is used as is.
                if (firstVisibleItemIndex == g_2.C) {
                    firstVisibleItemIndex = sf.f_2.M { listState.d() }
                    composer.k0(firstVisibleItemIndex)
                }
                // The remembered value is cast to j3_2 and read as a Number. For example, index 0
                // draws nothing, while index 3 builds the column and row below.
                composer.r(false)
                // The header only shows once the list has scrolled past its first item
                if (((firstVisibleItemIndex as j3_2<*>).value as Number).toInt() > 0) {
                    // Column layout node setup
                    composer.b0(-483455358)
                    val columnModifier = h1.k_2.v
                    val columnMeasurePolicy = c0.v.a(c0.k_2.c, b_2.P, composer, 0)
                    composer.b0(-1323940314)
                    val columnKeyHash = composer.P
                    val columnLocalMap = composer.n()
                    val constructor = d2.f_2.b
                    val columnContent = androidx.compose.ui.layout.a_2.j(columnModifier)
                    // hasApplier is worked out once and reused for the row node further down.
                    val hasApplier = composer.a is u0.e_2
                    if (!hasApplier) {
                        b0_2.j0()
                    }
                    composer.e0()
                    // composer.O chooses between m(constructor) and n0(); the row node below takes
                    // the same branch.
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = d2.f_2.f
                    b0_2.y0(composer, columnMeasurePolicy, setMeasurePolicy)
                    val setLocalMap = d2.f_2.e
                    b0_2.y0(composer, columnLocalMap, setLocalMap)
                    val setCompositeKeyHash = d2.f_2.i
                    // The key hash is written only when O is set or Q() differs from
                    // columnKeyHash; otherwise it is left as is.
                    if (composer.O || composer.Q() != columnKeyHash) {
                        u0.m_2.v(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
                    }
                    columnContent.invoke(k2_2(composer), composer, 0)
                    composer.b0(2058660585)
                    // The header modifier starts from modifier with a white background. It then
                    // passes through a j call with 0.3f, i_2.a(0), true and mateBlack at 0.5f, and
                    // finally a w call with 20f.
                    val headerModifier = androidx.compose.foundation.layout.a_2.w(
                        androidx.compose.ui.draw.a_2.j(
                            androidx.compose.foundation.a_2.f(androidx.compose.foundation.layout.e_2.g(modifier), white),
                            0.3f, i_2.a(0), true, t_2.c(mateBlack, 0.5f), 8
                        ),
                        20f, 0f, 2
                    )
                    // smallPadding is reused for both the row padding and the title padding.
                    val smallPadding = 10f
                    val rowModifier = androidx.compose.foundation.layout.a_2.y(headerModifier, 0f, 15f, 0f, smallPadding, 5)
                    val verticalAlignment = b_2.N
                    // Row layout node setup
                    composer.b0(693286680)
                    val rowMeasurePolicy = i1_2.a(c0.k_2.a, verticalAlignment, composer, 48)
                    composer.b0(-1323940314)
                    val rowKeyHash = composer.P
                    val rowLocalMap = composer.n()
                    val rowContent = androidx.compose.ui.layout.a_2.j(rowModifier)
                    if (!hasApplier) {
                        b0_2.j0()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    b0_2.y0(composer, rowMeasurePolicy, setMeasurePolicy)
                    b0_2.y0(composer, rowLocalMap, setLocalMap)
                    if (composer.O || composer.Q() != rowKeyHash) {
                        u0.m_2.v(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
                    }
                    u0.m_2.t(0, rowContent, k2_2(composer), composer, 2058660585)
                    val backPainter = b0_2.q0(R.drawable.ic_back, composer, 0)
                    // iconSize 35f is passed for both the back icon and the search icon.
                    val iconSize = 35f
                    androidx.compose.foundation.a_2.c(
                        backPainter, null,
                        androidx.compose.foundation.layout.a_2.u(debounceClickable(androidx.compose.foundation.layout.e_2.p(modifier, iconSize), 800L, false, {
                            // With a null navController, lifecycleState is null, so the RESUMED
                            // check fails and the tap does nothing.
                            val lifecycleState = navController?.g()?.C?.d
                            // Only pop while the current entry is resumed, so repeated taps do not pop twice
                            if (lifecycleState == w_2.RESUMED) {
                                navController?.p()
                            }
                        }, composer, 48, 2), 6f),
                        null, null, 0f, null, composer, 56, 120
                    )
                    // restaurant and its restaurantName may both be null here; the value passes
                    // through toNonNullString before it reaches the text.
                    val restaurantName = toNonNullString(restaurant?.restaurantName)
                    // Weight of 1f with fill, as in a row scope
                    if (!(1.0f > 0.0)) {
                        throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
                    }
                    // A weight of 1f with fill set to true gives the title the row width left
                    // after the two icons, which keeps the search icon at the end.
                    val titleModifier = androidx.compose.foundation.layout.a_2.w(modifier.then(LayoutWeightElement(1.0f.coerceAtMost(Float.MAX_VALUE), true)), smallPadding, 0f, 2)
                    val font = gilroySemiFont
                    val fontWeight = e0_2(500)
                    val fontSize = g7.l_2.k0(20)
                    CommonTextViewSize14_WSYZhkU(titleModifier, restaurantName, fontSize, fontWeight, 0L, 0L, 0, font, 0, null, 1, composer, 12586368, 6, 880)
                    val searchPainter = b0_2.q0(R.drawable.ic_search, composer, 0)
                    val searchTint = j9.a_2.z(R.color.black_1C1C1C, composer)
                    m1_2.a(
                        searchPainter, null,
                        debounceClickable(androidx.compose.foundation.layout.a_2.u(androidx.compose.foundation.layout.e_2.p(androidx.compose.foundation.layout.a_2.w(modifier, 9f, 0f, 2), iconSize), 8f), 800L, false, {
                            val gson = Gson()
                            // uiState.value and its listOfCategory must both be non-null when
                            // search is tapped, since the !! below throws otherwise.
                            val listOfCategory = uiState.value?.listOfCategory
                            Uri.encode(gson.toJson(r_2.K1(listOfCategory!!)))
                            if (navController != null) {
                                val route = NavigationItem.DineInMenuSearchScreen.route
                                val restaurantId = restaurant?.id
                                // The route is built as route/restaurantId/businessId by plain
                                // concatenation, so a null id or businessId is written into the
                                // path as the text null.
                                o_2.o(navController, route + "/" + restaurantId + "/" + businessId, null, 6)
                            }
                        }, composer, 48, 2),
                        searchTint, composer, 56, 0
                    )
                    // There is one closing call for each of the two layout nodes opened above, the
                    // row and the column.
                    u0.m_2.C(composer, false, true, false, false)
                    u0.m_2.C(composer, false, true, false, false)
                }
            }),
            composerHandle, 12582912, 126
        )
    }
}
