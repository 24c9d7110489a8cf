/*
 * Emits a profile header into the Compose composer: an outer node holds a row node, and the row
 * holds the user's image followed by a weighted inner node showing the first name and username.
 * Every node is opened by the same sequence of composer calls and shares the nodeFactory and
 * hasApplier values taken for the outer node. The user is read from the userModel state at each
 * place it is shown. When the skip check at the top holds, nothing is emitted and V() is called
 * instead.
 */
package com.alvarix.ui.profile

import a5.d_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.a_2
import c0.i1_2
import c0.v
import c0.w_2
import com.alvarix.R
import com.alvarix.model.User
import com.alvarix.ui.common_widget.CommonTextViewSize14_WSYZhkU
import com.alvarix.ui.common_widget.CommonTextViewSize24_9WiTCOc
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.e1e1e1
import com.alvarix.ui.theme.gilroySemiFont
import f7.b_2
import h1.k_2
import h1.n_2
import p2.e0_2
import pl.b0_2
import u0.k2_2
import u0.l_2
import u0.m_2
import u0.q_2

/**
 * The same modifier reaches the row, the image, the inner node and the username text, so anything
 * the caller sets on it repeats on each of them; userModel may hold null, and then the image URL
 * and both texts get null inputs.
 */
class ProfileCardContent(private val modifier: n_2, private val userModel: MutableState<User?>) : (w_2, l_2, Int) -> Unit {
    override fun invoke(cardScope: w_2, composer: l_2, changed: Int) {
        // The body is skipped only when the bits of changed selected by 0x51 equal exactly 16 and
        // G() returns true; otherwise every node below is emitted.
        if ((changed and 0x51) == 16 && (composer as q_2).G()) {
            (composer as q_2).V()
        } else {
            val composerImpl = composer as q_2
            composerImpl.b0(-483455358)
            // The outer node is built from k_2.v, not from modifier, so the caller's modifier only
            // reaches the nodes inside it.
            val outerModifier = k_2.v

            val columnArrangement = c0.k_2.c

            val columnAlignment = b_2.P
            val outerPolicy = v.a(columnArrangement, columnAlignment, composerImpl, 0)
            composerImpl.b0(-1323940314)
            val outerKey = composerImpl.P
            val outerLocals = composerImpl.n()
            val nodeFactory = d2.f_2.b

            val outerContent = a_2.j(outerModifier)
            // hasApplier is evaluated once and reused for the row and text nodes; when it is
            // false, b0_2.j0() is called and a NullPointerException ends the call unless j0 throws
            // first.
            val hasApplier = composerImpl.a is u0.e_2
            if (!hasApplier) {
                b0_2.j0()
                throw NullPointerException()
            } else {
                // Each of the three nodes follows this order: e0, then m(nodeFactory) when O is
                // true or n0 otherwise, then y0 with the policy and then the locals, then m_2.v
                // when O is true or Q() differs from the key read from P beforehand, and only
                // after that the content lambda.
                composerImpl.e0()
                if (composerImpl.O) {
                    composerImpl.m(nodeFactory)
                } else {
                    composerImpl.n0()
                }

                b0_2.y0(composerImpl, outerPolicy, d2.f_2.f)
                b0_2.y0(composerImpl, outerLocals, d2.f_2.e)

                if (composerImpl.O || composerImpl.Q() != outerKey) {
                    m_2.v(outerKey, composerImpl, outerKey, d2.f_2.i)
                }

                outerContent.invoke(k2_2(composerImpl), composerImpl, 0)

                composerImpl.b0(2058660585)
                val rowModifier = androidx.compose.foundation.layout.a_2.w(androidx.compose.foundation.layout.a_2.y(androidx.compose.foundation.layout.e_2.g(modifier), 0.0f, 30f, 0.0f, 0.0f, 13), 20f, 0.0f, 2)

                val rowArrangement = c0.k_2.g
                val rowAlignment = b_2.N
                composerImpl.b0(693286680)

                val rowPolicy = i1_2.a(rowArrangement, rowAlignment, composerImpl, 54)
                composerImpl.b0(-1323940314)
                val rowKey = composerImpl.P
                val rowLocals = composerImpl.n()
                val rowContent = a_2.j(rowModifier)
                if (!hasApplier) {
                    b0_2.j0()
                    throw NullPointerException()
                } else {
                    composerImpl.e0()
                    if (composerImpl.O) {
                        composerImpl.m(nodeFactory)
                    } else {
                        composerImpl.n0()
                    }

                    b0_2.y0(composerImpl, rowPolicy, d2.f_2.f)
                    b0_2.y0(composerImpl, rowLocals, d2.f_2.e)
                    if (composerImpl.O || composerImpl.Q() != rowKey) {
                        m_2.v(rowKey, composerImpl, rowKey, d2.f_2.i)
                    }
                    rowContent.invoke(k2_2(composerImpl), composerImpl, 0)

                    composerImpl.b0(2058660585)
                    // userModel.value is read here and again for each text during composition, so
                    // a new User placed in the state shows up on recomposition; with no user,
                    // imageUrl is null.
                    var user = userModel.value
                    val imageUrl = user?.image_url
                    val contentScale = f7.a_2.y
                    // Both painters load the same placeholder drawable, so passing secondPainter
                    // before firstPainter below does not change which image either argument gets.
                    val firstPainter = b0_2.q0(R.drawable.user_profile_image_placeholder, composerImpl, 0)
                    val secondPainter = b0_2.q0(R.drawable.user_profile_image_placeholder, composerImpl, 0)
                    val shape = j0.i_2.a
                    g7.l_2.d(
                        imageUrl,
                        null,
                        androidx.compose.foundation.layout.e_2.p(androidx.compose.ui.draw.a_2.b(androidx.compose.foundation.a_2.e(modifier, e1e1e1, shape), shape), 56f),
                        secondPainter,
                        firstPainter,
                        contentScale,
                        composerImpl, 36912, 6, 15328)

                    // the weight must be positive
                    val weight = 1.0f
                    // With weight fixed at 1.0f the check passes, and since 1.0f is not above
                    // Float.MAX_VALUE the clamp keeps 1.0f; only a zero, negative or NaN weight
                    // would throw.
                    if (!(weight > 0.0)) {
                        throw IllegalArgumentException(d_2.m("invalid weight ", weight, "; must be greater than zero").toString())
                    }
                    // LayoutWeightElement gets the weight with fill set to true, so the inner node
                    // is sized from the space the row leaves after the image.
                    var modifier2 = androidx.compose.foundation.layout.a_2.v(modifier.then(LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)), 16f, 4f)

                    composerImpl.b0(-483455358)
                    val textPolicy = v.a(columnArrangement, columnAlignment, composerImpl, 0)
                    composerImpl.b0(-1323940314)
                    val textKey = composerImpl.P
                    val textLocals = composerImpl.n()
                    val textContent = a_2.j(modifier2)
                    if (!hasApplier) {
                        b0_2.j0()
                        throw NullPointerException()
                    } else {
                        composerImpl.e0()
                        if (composerImpl.O) {
                            composerImpl.m(nodeFactory)
                        } else {
                            composerImpl.n0()
                        }

                        b0_2.y0(composerImpl, textPolicy, d2.f_2.f)
                        b0_2.y0(composerImpl, textLocals, d2.f_2.e)
                        if (composerImpl.O || composerImpl.Q() != textKey) {
                            m_2.v(textKey, composerImpl, textKey, d2.f_2.i)
                        }
                        textContent.invoke(k2_2(composerImpl), composerImpl, 0)

                        composerImpl.b0(2058660585)
                        var user2 = userModel.value
                        CommonTextViewSize24_9WiTCOc(null, toNonNullString(user2?.first_name), 0L, e0_2(400), 0L, 5, gilroySemiFont, null, composerImpl, 1575936, 149)

                        MarginVertical(4, composerImpl, 6)

                        var user3 = userModel.value

                        var userName = toNonNullString(user3?.username)

                        var fontWeight = e0_2(500)
                        // modifier3 is used only for the username text; the first_name text above
                        // passes null instead.
                        var modifier3 = androidx.compose.ui.draw.a_2.a(modifier, 0.5f)

                        CommonTextViewSize14_WSYZhkU(modifier3, userName, 0L, fontWeight, 0L, 0L, 0, null, 0, null, 0, composerImpl, 3072, 0, 2036)

                        // Three identical m_2.C calls follow, as many as the nodes opened with e0
                        // above; MarginVertical(25) comes after all three.
                        m_2.C(composerImpl, false, true, false, false)
                        m_2.C(composerImpl, false, true, false, false)
                        m_2.C(composerImpl, false, true, false, false)
                        MarginVertical(25, composerImpl, 6)
                    }
                }
            }
        }
    }
}
