/*
 * Builds the profile summary shown as one list item: a spacer, a white rounded card holding
 * ProfileSummaryHeader, another spacer, then a second card split into a clickable points half and
 * a clickable credits half. Both cards read the user from the shared userModel state, so their
 * text reflects whatever that state holds when they draw. The second card opens an outer row, then
 * a row and a column inside it for each half, and closes them with u0.m_2.C calls whose count must
 * match those opens. Clicks on the halves go to ProfileScreenDetailsClick and CreditsRowClick,
 * each given navController.
 */
package com.alvarix.ui.profile

import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.lazy.a_2

import c0.i1_2
import c0.k1_2
import c0.k_2
import c0.v
import c0.w_2

import c1.d_2

import com.alvarix.R
import com.alvarix.model.User
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.white
import com.alvarix.utils.MyPreferences
import com.alvarix.utils.currencySymbol

import el.f_2

import f7.b_2

import h1.n_2

import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.y_2

import app.logs.i_2

import o1.t_2

import p2.e0_2

import pl.b0_2

import u0.e1_2
import u0.k2_2
import u0.l_2
import u0.q_2

import w4.o_2

/**
 * myPreferences is read only for its v value, which feeds currencySymbol. userModel is read once
 * per half on every draw.
 */
internal class ProfileSummaryItem(
    private val modifier: n_2,
    private val userModel: e1_2<User?>,
    private val navController: o_2,
    private val myPreferences: y_2<MyPreferences>
) : Lambda<Any?>(3), f_2<Any?, Any?, Any?, Any?> {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as a_2, p2 as l_2, (p3 as Number).toInt())
        return sk.y_2.a
    }

    fun invoke(`$this$item`: a_2, `$composer`: l_2, `$changed`: Int) {
        // Same 0x51 test as the other profile pieces: it equals 16 only when bit 4 of $changed is
        // set and bits 0 and 6 are clear, the only case where drawing may be skipped after V().
        if ((`$changed` and 0x51) == 16) {
            val composer = `$composer` as q_2
            if (composer.G()) {
                composer.V()
                return
            }
        }
        MarginVertical(24, `$composer`, 6)
        val colors = i_2.m(white, `$composer`, 6)
        // Both cards get i_2.n with 0f and white colors from i_2.m. Both also reuse the 16f radius
        // for the corner shape and for the modifier step built with mateBlack at 0.5f.
        val noElevation = 0f
        val elevation = i_2.n(noElevation, `$composer`, 62)
        val cardModifier = e_2.g(modifier)
        val cornerRadius = 16f
        // The first card's content is ProfileSummaryHeader, given the same modifier and userModel;
        // the header's own drawing is defined there.
        ae.a_2.g(
            androidx.compose.ui.draw.a_2.j(cardModifier, cornerRadius, null, false, t_2.c(mateBlack, 0.5f), 14),
            j0.i_2.a(cornerRadius), colors, elevation, null,
            d_2.b(`$composer`, -279352180, ProfileSummaryHeader(modifier, userModel)),
            `$composer`, 196608, 16
        )
        MarginVertical(20, `$composer`, 6)
        val colors2 = i_2.m(white, `$composer`, 6)
        val elevation2 = i_2.n(noElevation, `$composer`, 62)
        // Unlike the first card, this card's modifier also passes through a_2.o with 1 before the
        // rounded-corner step.
        ae.a_2.g(
            androidx.compose.ui.draw.a_2.j(
                androidx.compose.foundation.layout.a_2.o(e_2.g(modifier), 1), cornerRadius, null, false,
                t_2.c(mateBlack, 0.5f), 14
            ),
            j0.i_2.a(cornerRadius), colors2, elevation2, null,
            d_2.b(`$composer`, 228223491, object : Lambda<Any?>(3), f_2<Any?, Any?, Any?, Any?> {
                override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
                    invoke(p1 as w_2, p2 as l_2, (p3 as Number).toInt())
                    return sk.y_2.a
                }

                // Points and credits, side by side, each opening its own screen on click
                fun invoke(`$this$Card`: w_2, `$composer`: l_2, `$changed`: Int) {
                    if ((`$changed` and 0x51) == 16) {
                        val composer = `$composer` as q_2
                        if (composer.G()) {
                            composer.V()
                            return
                        }
                    }
                    val rowModifier = e_2.g(modifier)
                    val rowArrangement = k_2.f
                    val rowAlignment = b_2.N
                    val composer = `$composer` as q_2
                    // Opens the outer row. Each nested layout below repeats the same order: b0
                    // with the layout's number, the policy, b0 with -1323940314, read P and n(),
                    // then m(constructor) when O is true or n0() otherwise, write policy and
                    // locals, and rewrite the key hash only when O holds or Q() differs from the P
                    // read earlier.
                    composer.b0(693286680)
                    val rowPolicy = i1_2.a(rowArrangement, rowAlignment, composer, 54)
                    composer.b0(-1323940314)
                    val rowKeyHash = composer.P
                    val rowLocals = composer.n()
                    val constructor = d2.f_2.b
                    val rowContent = androidx.compose.ui.layout.a_2.j(rowModifier)
                    // Checked once and reused for the four inner layouts; whenever composer.a is
                    // not a u0.e_2, b0_2.j0() runs before each of them.
                    val hasApplier = composer.a is u0.e_2
                    if (!hasApplier) {
                        b0_2.j0()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    val setMeasurePolicy = d2.f_2.f
                    b0_2.y0(composer, rowPolicy, setMeasurePolicy)
                    val setLocals = d2.f_2.e
                    b0_2.y0(composer, rowLocals, setLocals)
                    val setKeyHash = d2.f_2.i
                    if (composer.O || composer.Q() != rowKeyHash) {
                        u0.m_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    u0.m_2.t(0, rowContent, k2_2(composer), composer, 2058660585)
                    val rowScope = k1_2.a
                    // The points and credits halves both pass the same 0.5f to rowScope.c, so they
                    // are sized by the same rule.
                    val halfWidth = rowScope.c(modifier, 0.5f, false)
                    val verticalPadding = 20f
                    // Points half: 20f from verticalPadding, and a click that runs
                    // ProfileScreenDetailsClick with navController.
                    val pointsModifier = androidx.compose.foundation.a_2.l(
                        androidx.compose.foundation.layout.a_2.w(halfWidth, 0f, verticalPadding, 1),
                        false, null, ProfileScreenDetailsClick(navController), 7
                    )
                    // innerArrangement (k_2.e) is shared by the points and credits rows, while the
                    // outer row uses k_2.f.
                    val innerArrangement = k_2.e
                    composer.b0(693286680)
                    val pointsRowPolicy = i1_2.a(innerArrangement, rowAlignment, composer, 54)
                    composer.b0(-1323940314)
                    val pointsRowKeyHash = composer.P
                    val pointsRowLocals = composer.n()
                    val pointsRowContent = androidx.compose.ui.layout.a_2.j(pointsModifier)
                    if (!hasApplier) {
                        b0_2.j0()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    b0_2.y0(composer, pointsRowPolicy, setMeasurePolicy)
                    b0_2.y0(composer, pointsRowLocals, setLocals)
                    if (composer.O || composer.Q() != pointsRowKeyHash) {
                        u0.m_2.v(pointsRowKeyHash, composer, pointsRowKeyHash, setKeyHash)
                    }
                    u0.m_2.t(0, pointsRowContent, k2_2(composer), composer, 2058660585)
                    // The ic_point_profile icon comes first in the points row, ahead of the text
                    // column.
                    androidx.compose.foundation.a_2.c(
                        b0_2.q0(R.drawable.ic_point_profile, composer, 0), null, null, null, null, 0.0f,
                        null, composer, 56, 124
                    )
                    val iconSpacing = 15f
                    // The text column starts again from modifier, not from the half's modifier,
                    // with 15f in the first position.
                    val pointsColumnModifier =
                        androidx.compose.foundation.layout.a_2.y(modifier, iconSpacing, 0.0f, 0.0f, 0.0f, 14)
                    val columnAlignment = b_2.P
                    composer.b0(-483455358)
                    val columnArrangement = k_2.c
                    val pointsColumnPolicy = v.a(columnArrangement, columnAlignment, composer, 48)
                    composer.b0(-1323940314)
                    val pointsColumnKeyHash = composer.P
                    val pointsColumnLocals = composer.n()
                    val pointsColumnContent = androidx.compose.ui.layout.a_2.j(pointsColumnModifier)
                    if (!hasApplier) {
                        b0_2.j0()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    b0_2.y0(composer, pointsColumnPolicy, setMeasurePolicy)
                    b0_2.y0(composer, pointsColumnLocals, setLocals)
                    if (composer.O || composer.Q() != pointsColumnKeyHash) {
                        u0.m_2.v(pointsColumnKeyHash, composer, pointsColumnKeyHash, setKeyHash)
                    }
                    // Here the column content is invoked directly, and b0 is then called with
                    // 2058660585, the same number the other layouts hand to u0.m_2.t.
                    pointsColumnContent.invoke(k2_2(composer), composer, 0)
                    composer.b0(2058660585)
                    val pointsTitleFont = gilroySemiFont
                    val lightBlue2D9CDB = j9.a_2.z(R.color.light_blue_2D9CDB, composer)
                    // Points title in light_blue_2D9CDB, weight 500, gilroySemiFont.
                    CommonTextViewSize16(
                        null, "Points", 0L, e0_2(500), lightBlue2D9CDB, pointsTitleFont, 0, null, composer,
                        199728, 197
                    )
                    val user = `ProfileScreen$lambda$2`(userModel)
                    // A null user or a null total_earn_point gives an empty string; for example, a
                    // total_earn_point of 250 shows as "250".
                    val s = user?.total_earn_point?.toString().orEmpty()
                    val pointsSize = g7.l_2.k0(20)
                    val pointsWeight = e0_2(500)
                    val pointsFont = gilroySemiFont
                    // Value line: size 20 from g7.l_2.k0, weight 500, grey_8F8F8A, with 1 passed
                    // just before the composer.
                    CommonTextViewSize14(
                        null, s, pointsSize, pointsWeight, j9.a_2.z(R.color.grey_8F8F8A, composer), 0L, 0,
                        pointsFont, 0, null, 1, composer, 12586368, 6, 865
                    )
                    // These two closes end the points column and then the points row, so the
                    // element that follows and the credits half are added back at the outer row's
                    // level.
                    u0.m_2.C(composer, false, true, false, false)
                    u0.m_2.C(composer, false, true, false, false)
                    // Placed between the two halves, built from e_2.d(modifier) with 8f and
                    // offWhite.
                    sf.f_2.w(e_2.d(modifier), 8f, offWhite, composer, 432, 0)
                    // The credits half mirrors the points half, with the same 0.5f and 20f, but
                    // its clicks run CreditsRowClick.
                    val creditsModifier = androidx.compose.foundation.a_2.l(
                        androidx.compose.foundation.layout.a_2.w(
                            rowScope.c(modifier, 0.5f, false), 0.0f, verticalPadding, 1
                        ),
                        false, null, CreditsRowClick(navController), 7
                    )
                    composer.b0(693286680)
                    val creditsRowPolicy = i1_2.a(innerArrangement, rowAlignment, composer, 54)
                    composer.b0(-1323940314)
                    val creditsRowKeyHash = composer.P
                    val creditsRowLocals = composer.n()
                    val creditsRowContent = androidx.compose.ui.layout.a_2.j(creditsModifier)
                    if (!hasApplier) {
                        b0_2.j0()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    b0_2.y0(composer, creditsRowPolicy, setMeasurePolicy)
                    b0_2.y0(composer, creditsRowLocals, setLocals)
                    if (composer.O || composer.Q() != creditsRowKeyHash) {
                        u0.m_2.v(creditsRowKeyHash, composer, creditsRowKeyHash, setKeyHash)
                    }
                    u0.m_2.t(0, creditsRowContent, k2_2(composer), composer, 2058660585)
                    // The ic_credit_profile icon leads the credits row, just as ic_point_profile
                    // leads the points row.
                    androidx.compose.foundation.a_2.c(
                        b0_2.q0(R.drawable.ic_credit_profile, composer, 0), null, null, null, null, 0.0f,
                        null, composer, 56, 124
                    )
                    // Uses the same 15f as the points column, so both text columns are built
                    // alike.
                    val creditsColumnModifier =
                        androidx.compose.foundation.layout.a_2.y(modifier, iconSpacing, 0.0f, 0.0f, 0.0f, 14)
                    composer.b0(-483455358)
                    val creditsColumnPolicy = v.a(columnArrangement, columnAlignment, composer, 48)
                    composer.b0(-1323940314)
                    val creditsColumnKeyHash = composer.P
                    val creditsColumnLocals = composer.n()
                    val creditsColumnContent = androidx.compose.ui.layout.a_2.j(creditsColumnModifier)
                    if (!hasApplier) {
                        b0_2.j0()
                    }
                    composer.e0()
                    if (composer.O) {
                        composer.m(constructor)
                    } else {
                        composer.n0()
                    }
                    b0_2.y0(composer, creditsColumnPolicy, setMeasurePolicy)
                    b0_2.y0(composer, creditsColumnLocals, setLocals)
                    if (composer.O || composer.Q() != creditsColumnKeyHash) {
                        u0.m_2.v(creditsColumnKeyHash, composer, creditsColumnKeyHash, setKeyHash)
                    }
                    // Same direct invocation followed by b0(2058660585) as in the points column.
                    creditsColumnContent.invoke(k2_2(composer), composer, 0)
                    composer.b0(2058660585)
                    val creditsTitleFont = gilroySemiFont
                    // The credits title uses green_65C466 where Points used light blue; every
                    // other argument matches.
                    CommonTextViewSize16(
                        null, "Credits", 0L, e0_2(500), j9.a_2.z(R.color.green_65C466, composer),
                        creditsTitleFont, 0, null, composer, 199728, 197
                    )
                    // currencySymbol receives myPreferences.v, and its result is prefixed to the
                    // amount with no space.
                    val currency = currencySymbol(myPreferences.v)
                    val user1 = `ProfileScreen$lambda$2`(userModel)
                    // If the user or wallet_amount is null, the line shows only the currency
                    // symbol. Otherwise it shows the symbol followed by wallet_amount's toString;
                    // for example, symbol S and an amount of 40 give S40.
                    val s2 = currency + user1?.wallet_amount?.toString().orEmpty()
                    val creditsSize = g7.l_2.k0(20)
                    val creditsWeight = e0_2(500)
                    val creditsFont = gilroySemiFont
                    CommonTextViewSize14(
                        null, s2, creditsSize, creditsWeight, j9.a_2.z(R.color.grey_8F8F8A, composer), 0L, 0,
                        creditsFont, 0, null, 1, composer, 12586368, 6, 865
                    )
                    // Three closes here: the credits column, the credits row, and finally the
                    // outer row opened at the start of this card's content.
                    u0.m_2.C(composer, false, true, false, false)
                    u0.m_2.C(composer, false, true, false, false)
                    u0.m_2.C(composer, false, true, false, false)
                }
            }),
            `$composer`, 196608, 16
        )
    }
}
