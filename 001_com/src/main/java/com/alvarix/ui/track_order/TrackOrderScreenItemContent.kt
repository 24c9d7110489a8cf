/*
 * Draws one order-tracking item from an order detail, a numeric status and a few shared flags.
 * invoke first picks a status card from the status value: a green finished card with a review
 * button for 3 or 5, a red card for 6, or an orange or blue card for any other value, chosen by a
 * late check. It then builds a white summary panel with the restaurant name, total, order number,
 * item count and a toggle that shows or hides the cart items. After that it adds either a delivery
 * block or a collection block with a map, a note when the order has a description, a timeline
 * unless the status is 6, and a bottom button. Order data, status and the cart flag are read
 * through TrackOrderKt helpers from the holders passed to the constructor, and every nested block
 * repeats one setup sequence on the same composer.
 */
package com.alvarix.ui.track_order

import a5.d_2
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.lazy.a_2
import c0.i1_2
import c0.j1_2
import c0.k1_2
import c0.k_2
import c0.v
import c0.x_2
import com.alvarix.R
import com.alvarix.model.OrderDetailRoot
import com.alvarix.ui.booking.LayoutHelpers
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt
import com.alvarix.utils.ExtensionsKt
import el.f_2
import f1.t_2
import f7.b_2
import h1.n_2
import kc.j_2
import kotlin.jvm.internal.m_2
import app.logs.i_2
import p2.e0_2
import pl.b0_2
import app.paymentsheet.o_2
import s0.m1_2
import sk.y_2
import u0.c1_2
import u0.e1_2
import u0.k2_2
import u0.l_2
import u0.q_2
import wd.i0_2
import wj.c3_2

/**
 * Holds everything invoke needs as constructor values, so the content can be called with only a
 * scope, a composer and a change mask. modifier is the base of most child modifiers. orderDetail,
 * showReviewScreen, preparationTime and isShowCartItem are holders that are read here or handed on
 * to the lambda classes. dirty only feeds the flags given to the note title text.
 * timeLineIndicatorList supplies one timeline entry per label.
 */
internal class TrackOrderScreenItemContent(
    val modifier: n_2,
    val currentStatus: c1_2,
    val orderDetail: e1_2<OrderDetailRoot>,
    val showReviewScreen: e1_2<Boolean>,
    val preparationTime: e1_2<Int>,
    val painter: o_2,
    val navController: w4.o_2,
    val currency: String,
    val isShowCartItem: e1_2<Boolean>,
    val dirty: Int,
    val timeLineIndicatorList: t_2<String>,
) : m_2<y_2>(3), f_2<a_2, l_2, Int, y_2> {
    /**
     * Returns y_2.a on every path, including the early skip, so all of its work is done through
     * the composer. The status is read into status once for the card choice. currentStatusOf is
     * called again for the finished text, for the timeline guard and for each TimelineItem, and
     * every one of these reads uses the same currentStatus holder.
     */
    override fun invoke(scope: a_2, composer: l_2, changed: Int): y_2 {
        // Nothing changed: skip the group when the composer allows it
        if ((changed and 0x51) == 16) {
            val skippingComposer = composer as q_2
            // Even when the bits match, the code goes on unless G() returns true. Only then are
            // V() and the early return reached, and none of the code below runs.
            if (skippingComposer.G()) {
                skippingComposer.V()
                return y_2.a
            }
        }
        // status decides the card: 3 or 5 take the else branch, 6 takes the red card, and any
        // other value, such as 1 or 4, takes the late-or-on-time card.
        val status = TrackOrderKt.currentStatusOf(currentStatus)
        // centerVertically and startAlignment are fetched once from b_2 and used by the status
        // branches as well as by the summary, delivery, collection, note and timeline blocks.
        // Moving them into one branch would leave the later blocks without them.
        val centerVertically = b_2.N
        val startAlignment = b_2.P
        // isLate starts true and is cleared only inside the in-progress path; the finished and
        // cancelled paths never read it.
        var isLate = true
        if (status != 3 && status != 5) {
            val cardComposer: q_2
            // Status 6 is split off here, so the red card never runs the late check. Each of the
            // two card paths calls b0 with its own key before building its card, and both paths
            // reach the single v call after this if.
            if (status != 6) {
                cardComposer = composer as q_2
                cardComposer.b0(-2126880727)
                // The card is orange only when both calls return true: isOrderRunningLate gets
                // delivery_date combined by d_2.o with a space, plus preparation, and T0 is
                // applied to order_type with "delivery" and true. If either returns false, isLate
                // becomes false and the card uses blue_007ED9. orderDetailOf is called again for
                // each field rather than once.
                if (!TrackOrderKt.isOrderRunningLate(
                        d_2.o(TrackOrderKt.orderDetailOf(orderDetail).delivery_date, " "),
                        TrackOrderKt.orderDetailOf(orderDetail).preparation
                    ) || !nl.m_2.T0(TrackOrderKt.orderDetailOf(orderDetail).order_type, "delivery", true)
                ) {
                    isLate = false
                }
                // The elevation, a shape of 10 and fillWidth are built just before the card call.
                // cardPadding 20 goes into the first and third padding slots and 6 into the
                // second, the same values the red card uses.
                val elevation = i_2.n(0f, cardComposer, 62)
                val shape = j0.i_2.a(10f)
                val fillWidth = androidx.compose.foundation.layout.e_2.g(modifier)
                val cardPadding = 20f
                // The card color comes from isLate, and its content is OrderLateContent built with
                // modifier, isLate, preparationTime and orderDetail, wrapped by c1.d_2.b under the
                // key 1643045146.
                ae.a_2.g(
                    androidx.compose.foundation.layout.a_2.y(fillWidth, cardPadding, 6f, cardPadding, 0.0f, 8),
                    shape,
                    i_2.m(
                        j9.a_2.z(if (isLate) R.color.orange_FF8100 else R.color.blue_007ED9, cardComposer),
                        cardComposer,
                        0
                    ),
                    elevation,
                    null,
                    c1.d_2.b(
                        cardComposer,
                        1643045146,
                        OrderLateContent(modifier, isLate, preparationTime, orderDetail)
                    ),
                    cardComposer,
                    196608,
                    16
                )
            } else {
                cardComposer = composer as q_2
                cardComposer.b0(-2126882842)
                // This is the same card call as the other in-progress path, but with red_FC353A
                // and CancelledContent, which gets only modifier and orderDetail; preparationTime
                // is not passed on this path.
                val elevation = i_2.n(0f, cardComposer, 62)
                val shape = j0.i_2.a(10f)
                val fillWidth = androidx.compose.foundation.layout.e_2.g(modifier)
                val cardPadding = 20f
                ae.a_2.g(
                    androidx.compose.foundation.layout.a_2.y(fillWidth, cardPadding, 6f, cardPadding, 0.0f, 8),
                    shape,
                    i_2.m(j9.a_2.z(R.color.red_FC353A, cardComposer), cardComposer, 0),
                    elevation,
                    null,
                    c1.d_2.b(cardComposer, 1491535098, CancelledContent(modifier, orderDetail)),
                    cardComposer,
                    196608,
                    16
                )
            }
            // This single v call is shared by both card paths and is reached after whichever b0
            // key ran above.
            cardComposer.v()
        } else {
            // Status 3 or 5: the order was collected or delivered
            val finishedComposer = composer as q_2
            // This branch has its own b0 key and its own composer cast. The green panel is not a
            // card call like the others: it is modifier with 20, 6, 20 padding, then a_2.e with
            // green_36B98A and a shape of 10, then a_2.u with 15.
            finishedComposer.b0(-2126888717)
            val cardPadding = 20f
            val finishedModifier = androidx.compose.foundation.layout.a_2.u(
                androidx.compose.foundation.a_2.e(
                    androidx.compose.foundation.layout.a_2.y(modifier, cardPadding, 6f, cardPadding, 0.0f, 8),
                    j9.a_2.z(R.color.green_36B98A, finishedComposer),
                    j0.i_2.a(10f)
                ),
                15f
            )
            // The finished column, like every nested block in this method, follows one fixed
            // sequence: b0 with a key, a policy, a hash from b0_2.d0, locals from C(), a factory
            // from d2.f_2.a() and content from the modifier. Then come a B() type check, e0,
            // m(factory) when F() is true or n0() otherwise, updateNode, and finally u0.m_2.v when
            // F() is true or when c3_2.w(Q(), hash) is false.
            finishedComposer.b0(-483455358)
            val topArrangement = k_2.c
            val finishedPolicy = v.a(topArrangement, startAlignment, finishedComposer, 0)
            finishedComposer.b0(-1323940314)
            val finishedHash = b0_2.d0(finishedComposer)
            val finishedLocals = finishedComposer.C()
            val finishedFactory = d2.f_2.a()
            val finishedContent = androidx.compose.ui.layout.a_2.j(finishedModifier)
            // If B() is not a u0.e_2, b0_2.j0() runs and a NullPointerException is thrown, so
            // invoke ends with an exception and nothing after this point runs. The same guard
            // appears before every block in this method.
            if (finishedComposer.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            finishedComposer.e0()
            // F() chooses between m(finishedFactory) and n0(); the factory from d2.f_2.a() is used
            // only on the F() path.
            if (finishedComposer.F()) {
                finishedComposer.m(finishedFactory)
            } else {
                finishedComposer.n0()
            }
            val finishedUpdater = LayoutHelpers.updateNode(finishedComposer, finishedPolicy, finishedComposer, finishedLocals)
            // u0.m_2.v is skipped only when F() is false and c3_2.w(Q(), finishedHash) is true.
            if (finishedComposer.F() || !c3_2.w(finishedComposer.Q(), finishedHash)) {
                u0.m_2.v(finishedHash, finishedComposer, finishedHash, finishedUpdater)
            }
            // finishedContent is invoked with k2_2.a(finishedComposer) and mask 0, followed by b0
            // with 2058660585. Every block in this method uses that same key, either in this form
            // or inside one helper call.
            finishedContent.invoke(k2_2.a(finishedComposer), finishedComposer, 0)
            finishedComposer.b0(2058660585)
            // The header block holds the text column and the delivered image. Its policy uses
            // k_2.a with centerVertically and the flag 48.
            val headerModifier = androidx.compose.foundation.layout.e_2.g(modifier)
            finishedComposer.b0(693286680)
            val headerPolicy = i1_2.a(k_2.a, centerVertically, finishedComposer, 48)
            finishedComposer.b0(-1323940314)
            val headerHash = b0_2.d0(finishedComposer)
            val headerLocals = finishedComposer.C()
            val headerFactory = d2.f_2.a()
            val headerContent = androidx.compose.ui.layout.a_2.j(headerModifier)
            if (finishedComposer.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            finishedComposer.e0()
            if (finishedComposer.F()) {
                finishedComposer.m(headerFactory)
            } else {
                finishedComposer.n0()
            }
            val headerUpdater = LayoutHelpers.updateNode(finishedComposer, headerPolicy, finishedComposer, headerLocals)
            if (finishedComposer.F() || !c3_2.w(finishedComposer.Q(), headerHash)) {
                u0.m_2.v(headerHash, finishedComposer, headerHash, headerUpdater)
            }
            // u0.m_2.t takes the header content together with the 2058660585 key in one call. The
            // finished column above did the same work with an invoke followed by b0.
            u0.m_2.t(0, headerContent, k2_2.a(finishedComposer), finishedComposer, 2058660585)
            if (!(1.0f > 0.0)) {
                val message = d_2.m("invalid weight ", 1.0f, "; must be greater than zero")
                throw IllegalArgumentException(message.toString())
            }
            // weightModifier gives the text column a LayoutWeightElement of 1.0 with fill set to
            // true, so the column takes the row width left over after the 50-size image.
            val weightModifier = modifier.then(
                LayoutWeightElement(if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE, true)
            )
            finishedComposer.b0(-483455358)
            // textPolicy repeats the finished column's v.a call with topArrangement and
            // startAlignment, but its content is built from weightModifier rather than from
            // modifier.
            val textPolicy = v.a(topArrangement, startAlignment, finishedComposer, 0)
            finishedComposer.b0(-1323940314)
            val textHash = b0_2.d0(finishedComposer)
            val textLocals = finishedComposer.C()
            val textFactory = d2.f_2.a()
            val textContent = androidx.compose.ui.layout.a_2.j(weightModifier)
            if (finishedComposer.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            finishedComposer.e0()
            if (finishedComposer.F()) {
                finishedComposer.m(textFactory)
            } else {
                finishedComposer.n0()
            }
            val textUpdater = LayoutHelpers.updateNode(finishedComposer, textPolicy, finishedComposer, textLocals)
            if (finishedComposer.F() || !c3_2.w(finishedComposer.Q(), textHash)) {
                u0.m_2.v(textHash, finishedComposer, textHash, textUpdater)
            }
            textContent.invoke(k2_2.a(finishedComposer), finishedComposer, 0)
            finishedComposer.b0(2058660585)
            // The status is read again here instead of reusing status. 5 gives "Delivered" and any
            // other value gives "Collected", which in this branch means 3.
            val statusText = if (TrackOrderKt.currentStatusOf(currentStatus) == 5) "Delivered" else "Collected"
            val statusWeight = e0_2(500)
            val statusFont = TypeKt.getGilroyMediumBoldFont()
            // Both texts here are white with weight 500. The status line uses the medium bold font
            // and 0L as its size, while the second line uses g7.l_2.k0(18), the bold font and a
            // modifier with 21 in the second padding slot.
            CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
                null, statusText, 0L, statusWeight, ColorKt.getWhite(), statusFont, 5,
                null, finishedComposer, 224256, 133
            )
            val enjoyWeight = e0_2(500)
            val enjoyFont = TypeKt.getGilroyBoldFont()
            val enjoyColor = ColorKt.getWhite()
            val enjoySize = g7.l_2.k0(18)
            CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
                androidx.compose.foundation.layout.a_2.y(modifier, 0.0f, 21f, 0.0f, 0.0f, 13),
                "Enjoy your food!", enjoySize, enjoyWeight, enjoyColor, enjoyFont, 5, null, finishedComposer, 224688, 128
            )
            // closeLayout follows the two texts. The image is then built with roundSize 50, and
            // roundSize is reused as the shape value of the review button below.
            LayoutHelpers.closeLayout(finishedComposer)
            val roundSize = 50f
            val deliveredImageModifier = androidx.compose.foundation.layout.e_2.p(modifier, roundSize)
            g7.l_2.c(R.mipmap.img_order_deliverd, deliveredImageModifier, null, finishedComposer, 48, 1016)
            // After the image come one v, one u and two v calls, the same run that follows the
            // title rows further down; only after this run is the review button built.
            finishedComposer.v()
            finishedComposer.u()
            finishedComposer.v()
            finishedComposer.v()
            // reviewBackground puts 23 in the second padding slot, applies a_2.e with green_309F77
            // and a shape of 50, then applies draw.a_2.b with the same shape.
            val reviewBackground = androidx.compose.ui.draw.a_2.b(
                androidx.compose.foundation.a_2.e(
                    androidx.compose.foundation.layout.a_2.y(modifier, 0.0f, 23f, 0.0f, 0.0f, 13),
                    j9.a_2.z(R.color.green_309F77, finishedComposer),
                    j0.i_2.a(roundSize)
                ),
                j0.i_2.a(roundSize)
            )
            finishedComposer.b0(511388516)
            // `or` on Boolean does not short-circuit, so both g calls run every time; if either
            // returns true, the click object is rebuilt with the current orderDetail and
            // showReviewScreen.
            val reviewInvalid = finishedComposer.g(orderDetail) or finishedComposer.g(showReviewScreen)
            var reviewClick = finishedComposer.Q()
            // A new ReviewClickContent is built and passed to k0 when reviewInvalid is true or
            // when Q() returns the i7.g_2.C object; otherwise the object from Q() is reused.
            // Either way it is cast to el.a_2, so a stored value of another type throws
            // ClassCastException.
            if (reviewInvalid || reviewClick === i7.g_2.C) {
                reviewClick = ReviewClickContent(orderDetail, showReviewScreen)
                finishedComposer.k0(reviewClick)
            }
            finishedComposer.v()
            // The click object goes into a_2.l with false, null and 7, then a_2.v adds 30 and 7.
            // reviewModifier then combines b_2.Q with the result through d_2.j.
            val reviewClickable = androidx.compose.foundation.layout.a_2.v(
                androidx.compose.foundation.a_2.l(reviewBackground, false, null, reviewClick as el.a_2, 7),
                30f,
                7f
            )
            val reviewModifier = d_2.j(b_2.Q, reviewClickable)
            val centerArrangement = k_2.a()
            finishedComposer.b0(693286680)
            // The review block uses k_2.a(), a call, instead of the k_2.a field the other blocks
            // read, and passes the flag 54 instead of 48.
            val reviewPolicy = i1_2.a(centerArrangement, centerVertically, finishedComposer, 54)
            finishedComposer.b0(-1323940314)
            val reviewHash = b0_2.d0(finishedComposer)
            val reviewLocals = finishedComposer.C()
            val reviewFactory = d2.f_2.a()
            val reviewContent = androidx.compose.ui.layout.a_2.j(reviewModifier)
            if (finishedComposer.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            finishedComposer.e0()
            if (finishedComposer.F()) {
                finishedComposer.m(reviewFactory)
            } else {
                finishedComposer.n0()
            }
            val reviewUpdater = LayoutHelpers.updateNode(finishedComposer, reviewPolicy, finishedComposer, reviewLocals)
            if (finishedComposer.F() || !c3_2.w(finishedComposer.Q(), reviewHash)) {
                u0.m_2.v(reviewHash, finishedComposer, reviewHash, reviewUpdater)
            }
            // d_2.s takes the review content with the 2058660585 key and the value 500. Its result
            // is passed where the other texts pass e0_2(500).
            val reviewWeight = d_2.s(0, reviewContent, k2_2.a(finishedComposer), finishedComposer, 2058660585, 500)
            val reviewFont = TypeKt.getGilroyBoldFont()
            val reviewColor = ColorKt.getWhite()
            CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
                null, "Leave a review", g7.l_2.k0(18), reviewWeight, reviewColor,
                reviewFont, 5, null, finishedComposer, 224688, 129
            )
            // The chat icon goes to m1_2.a in white, with size 25, 14 in the first padding slot
            // and null as its description, unlike the Order No and section icons, which pass text.
            val reviewIcon = b0_2.q0(R.drawable.ic_chat_favorite, finishedComposer, 0)
            val reviewIconTint = ColorKt.getWhite()
            m1_2.a(
                reviewIcon,
                null,
                androidx.compose.foundation.layout.e_2.p(
                    androidx.compose.foundation.layout.a_2.y(modifier, 14f, 0.0f, 0.0f, 0.0f, 14),
                    25f
                ),
                reviewIconTint,
                finishedComposer,
                3128,
                0
            )
            // Nine calls end this branch: v, u, v, v after the review label and icon, the same run
            // again, and one final v. The in-progress paths end with a single v after their card.
            finishedComposer.v()
            finishedComposer.u()
            finishedComposer.v()
            finishedComposer.v()
            finishedComposer.v()
            finishedComposer.u()
            finishedComposer.v()
            finishedComposer.v()
            finishedComposer.v()
        }
        // These sizes are shared by the later blocks. 20 is the side padding of each white panel
        // and of the bottom button and the toggle's shape value; 12 is the summary's second
        // padding value and the icon width; 10 is the panel shape; 15 and 16 are the inner padding
        // pair.
        val horizontalPadding = 20f
        val smallSpacing = 12f
        // The summary panel is built as outer padding, a white a_2.e with a shape of 10, e_2.g,
        // then the 15 and 16 inner pair. Everything up to the closeLayout after the cart list call
        // is built between its setup and that closeLayout.
        val summaryOuter = androidx.compose.foundation.layout.a_2.v(modifier, horizontalPadding, smallSpacing)
        val summaryBackground = ColorKt.getWhite()
        val cornerSize = 10f
        val summaryFilled = androidx.compose.foundation.layout.e_2.g(
            androidx.compose.foundation.a_2.e(summaryOuter, summaryBackground, j0.i_2.a(cornerSize))
        )
        val innerHorizontal = 15f
        val innerVertical = 16f
        val summaryModifier = androidx.compose.foundation.layout.a_2.v(summaryFilled, innerHorizontal, innerVertical)
        // The composer is cast once more here, and composerImpl is used for the rest of invoke
        // whichever status branch ran.
        val composerImpl = composer as q_2
        composerImpl.b0(-483455358)
        val summaryPolicy = v.a(k_2.c, startAlignment, composerImpl, 0)
        composerImpl.b0(-1323940314)
        val summaryHash = b0_2.d0(composerImpl)
        val summaryLocals = composerImpl.C()
        val summaryFactory = d2.f_2.a()
        val summaryContent = androidx.compose.ui.layout.a_2.j(summaryModifier)
        if (composerImpl.B() !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composerImpl.e0()
        if (composerImpl.F()) {
            composerImpl.m(summaryFactory)
        } else {
            composerImpl.n0()
        }
        val summaryUpdater = LayoutHelpers.updateNode(composerImpl, summaryPolicy, composerImpl, summaryLocals)
        if (composerImpl.F() || !c3_2.w(composerImpl.Q(), summaryHash)) {
            u0.m_2.v(summaryHash, composerImpl, summaryHash, summaryUpdater)
        }
        u0.m_2.t(0, summaryContent, k2_2.a(composerImpl), composerImpl, 2058660585)
        // columnScope and rowScope are the x_2.a and k1_2.a objects passed to columnScope.b,
        // j1_2.a and ae.a_2.b below. The logo uses columnScope.b with b_2.Q on a 68-size modifier.
        val columnScope = x_2.a
        val logoModifier = columnScope.b(androidx.compose.foundation.layout.e_2.p(modifier, 68f), b_2.Q)
        val logoShape = j0.i_2.d()
        val logoColors = i_2.m(ColorKt.getWhite(), composerImpl, 6)
        val smallGap = 5f
        // The logo card is white, uses j0.i_2.d() as its shape and elevation from i_2.n with
        // smallGap 5. PainterContent gets modifier, painter, navController and orderDetail.
        ae.a_2.g(
            logoModifier, logoShape, logoColors, i_2.n(smallGap, composerImpl, 62), null,
            c1.d_2.b(composerImpl, 1765745807, PainterContent(modifier, painter, navController, orderDetail)),
            composerImpl,
            196608,
            16
        )
        val restaurantRowModifier = androidx.compose.foundation.layout.a_2.y(modifier, 0.0f, 13f, 0.0f, 0.0f, 13)
        composerImpl.b0(693286680)
        val startArrangement = k_2.a
        // restaurantPolicy, and the order number and items rows after it, all use startArrangement
        // with centerVertically and 48.
        val restaurantPolicy = i1_2.a(startArrangement, centerVertically, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val restaurantHash = b0_2.d0(composerImpl)
        val restaurantLocals = composerImpl.C()
        val restaurantFactory = d2.f_2.a()
        val restaurantContent = androidx.compose.ui.layout.a_2.j(restaurantRowModifier)
        if (composerImpl.B() !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composerImpl.e0()
        if (composerImpl.F()) {
            composerImpl.m(restaurantFactory)
        } else {
            composerImpl.n0()
        }
        val restaurantUpdater = LayoutHelpers.updateNode(composerImpl, restaurantPolicy, composerImpl, restaurantLocals)
        if (composerImpl.F() || !c3_2.w(composerImpl.Q(), restaurantHash)) {
            u0.m_2.v(restaurantHash, composerImpl, restaurantHash, restaurantUpdater)
        }
        u0.m_2.t(0, restaurantContent, k2_2.a(composerImpl), composerImpl, 2058660585)
        val rowScope = k1_2.a
        // Only the first cart entry's restaurant supplies the name. A null cart_view, entry or
        // restaurant gives null, which is then passed to toNonNullString.
        val restaurantNameValue = TrackOrderKt.orderDetailOf(orderDetail).cart_view?.get(0)?.restaurant?.restaurant_name
        val restaurantName = CommonWidgetKt.toNonNullString(restaurantNameValue)
        val restaurantWeight = e0_2(500)
        val restaurantFont = TypeKt.getGilroySemiFont()
        // The name's modifier is j1_2.a with rowScope, modifier and 1.0, wrapped by
        // debounceClickable with 800L and ShopNameClickContent(navController, orderDetail). The
        // total text after it gets null as its modifier.
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            ExtensionsKt.debounceClickable(
                j1_2.a(rowScope, modifier, 1.0f), 800L, false,
                ShopNameClickContent(navController, orderDetail), composerImpl, 48, 2
            ),
            restaurantName, g7.l_2.k0(18), restaurantWeight, 0L,
            restaurantFont, 5, null, composerImpl, 200064, 144
        )
        // The total adds charity_amount to order_grand_total before ExtensionsKt.format; for
        // example, 24.5 and 1.0 give 25.5. d_2.o then combines currency with the formatted text,
        // and currency is whatever string the caller passed in.
        val totalText = d_2.o(
            currency,
            ExtensionsKt.format(
                TrackOrderKt.orderDetailOf(orderDetail).order_grand_total
                    + TrackOrderKt.orderDetailOf(orderDetail).charity_amount
            )
        )
        val totalWeight = e0_2(500)
        val totalFont = TypeKt.getGilroyMediumBoldFont()
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            null, totalText, g7.l_2.k0(18), totalWeight, 0L, totalFont, 0, null,
            composerImpl, 200064, 209
        )
        LayoutHelpers.closeLayout(composerImpl)
        val rowTopPadding = 27f
        val orderNoRowModifier = androidx.compose.foundation.layout.a_2.y(modifier, 0.0f, rowTopPadding, 0.0f, 0.0f, 13)
        composerImpl.b0(693286680)
        val orderNoPolicy = i1_2.a(startArrangement, centerVertically, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val orderNoHash = b0_2.d0(composerImpl)
        val orderNoLocals = composerImpl.C()
        val orderNoFactory = d2.f_2.a()
        val orderNoContent = androidx.compose.ui.layout.a_2.j(orderNoRowModifier)
        if (composerImpl.B() !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composerImpl.e0()
        if (composerImpl.F()) {
            composerImpl.m(orderNoFactory)
        } else {
            composerImpl.n0()
        }
        val orderNoUpdater = LayoutHelpers.updateNode(composerImpl, orderNoPolicy, composerImpl, orderNoLocals)
        if (composerImpl.F() || !c3_2.w(composerImpl.Q(), orderNoHash)) {
            u0.m_2.v(orderNoHash, composerImpl, orderNoHash, orderNoUpdater)
        }
        u0.m_2.t(0, orderNoContent, k2_2.a(composerImpl), composerImpl, 2058660585)
        val orderIcon = b0_2.q0(R.drawable.ic_track_order, composerImpl, 0)
        val orderIconTint = ColorKt.getRed()
        m1_2.a(orderIcon, "Order No", androidx.compose.foundation.layout.e_2.p(modifier, 24f), orderIconTint, composerImpl, 3128, 0)
        // The order number text is LayoutHelpers.concat of "Order No. " and id. The red track icon
        // before it has the description "Order No" and size 24.
        val orderNoText = LayoutHelpers.concat("Order No. ", TrackOrderKt.orderDetailOf(orderDetail).id)
        val orderNoWeight = e0_2(500)
        val orderNoFont = TypeKt.getGilroyMediumBoldFont()
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            androidx.compose.foundation.layout.a_2.y(modifier, smallSpacing, 0.0f, 0.0f, 0.0f, 14),
            orderNoText, 0L, orderNoWeight, 0L, orderNoFont, 0, null, composerImpl, 199680, 212
        )
        LayoutHelpers.closeLayout(composerImpl)
        // The items row wraps its padded modifier in e_2.g, unlike the restaurant and order number
        // rows, and builds its content with an invoke plus b0 rather than through u0.m_2.t.
        val itemsRowModifier = androidx.compose.foundation.layout.e_2.g(
            androidx.compose.foundation.layout.a_2.y(modifier, 0.0f, rowTopPadding, 0.0f, 0.0f, 13)
        )
        composerImpl.b0(693286680)
        val itemsPolicy = i1_2.a(startArrangement, centerVertically, composerImpl, 48)
        composerImpl.b0(-1323940314)
        val itemsHash = b0_2.d0(composerImpl)
        val itemsLocals = composerImpl.C()
        val itemsFactory = d2.f_2.a()
        val itemsContent = androidx.compose.ui.layout.a_2.j(itemsRowModifier)
        if (composerImpl.B() !is u0.e_2) {
            b0_2.j0()
            throw NullPointerException()
        }
        composerImpl.e0()
        if (composerImpl.F()) {
            composerImpl.m(itemsFactory)
        } else {
            composerImpl.n0()
        }
        val itemsUpdater = LayoutHelpers.updateNode(composerImpl, itemsPolicy, composerImpl, itemsLocals)
        if (composerImpl.F() || !c3_2.w(composerImpl.Q(), itemsHash)) {
            u0.m_2.v(itemsHash, composerImpl, itemsHash, itemsUpdater)
        }
        itemsContent.invoke(k2_2.a(composerImpl), composerImpl, 0)
        composerImpl.b0(2058660585)
        val orderedCarts = TrackOrderKt.orderDetailOf(orderDetail).cart_view
        // itemCount sums quantity over every cart entry rather than counting the entries:
        // quantities 2, 1 and 3 give "6 items", and a null cart_view gives "0 items".
        val itemCount = orderedCarts?.sumOf { it.quantity } ?: 0
        val itemsText = "$itemCount items"
        val itemsWeight = e0_2(500)
        val itemsFont = TypeKt.getGilroyMediumBoldFont()
        CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
            null, itemsText, 0L, itemsWeight, j9.a_2.z(R.color.grey_8F8F8A, composerImpl), 0L, 0,
            itemsFont, 0, null, 0, composerImpl, 12585984, 0, 1893
        )
        val dotModifier = androidx.compose.foundation.layout.a_2.y(modifier, 6f, 0.0f, 0.0f, 0.0f, 14)
        val dotSize = 4f
        // A grey dot of size 4 with the j0.i_2.d() shape is passed to c0.o_2.a between the count
        // and the date, with 6 in its first padding slot.
        c0.o_2.a(
            androidx.compose.foundation.a_2.e(
                androidx.compose.foundation.layout.e_2.p(dotModifier, dotSize),
                j9.a_2.z(R.color.grey_8F8F8A, composerImpl),
                j0.i_2.d()
            ),
            composerImpl,
            0
        )
        // created is formatted with the pattern "dd MMM yyyy '|' hh:mm a", which gives a two-digit
        // day, a short month name, a four-digit year, a literal bar, then 12-hour time with an
        // AM/PM marker. The result passes through toNonNullString before it is shown.
        val createdText = CommonWidgetKt.toNonNullString(
            ExtensionsKt.formatTimestampZulu(TrackOrderKt.orderDetailOf(orderDetail).created, "dd MMM yyyy '|' hh:mm a")
        )
        val createdWeight = e0_2(500)
        val createdFont = TypeKt.getGilroyMediumBoldFont()
        CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
            j1_2.a(rowScope, androidx.compose.foundation.layout.a_2.y(modifier, smallGap, 0.0f, 0.0f, 0.0f, 14), 1.0f),
            createdText, 0L, createdWeight,
            j9.a_2.z(R.color.grey_8F8F8A, composerImpl), 0L, 0, createdFont, 5, null, 0, composerImpl, 12585984, 0, 1636
        )
        // The toggle label and the flag for the cart list both come from
        // isShowCartItemOf(isShowCartItem), so "Hide" goes with a true flag and "View Order" with
        // a false one on each run of invoke.
        val toggleText = if (TrackOrderKt.isShowCartItemOf(isShowCartItem)) "Hide" else "View Order"
        val toggleSize = g7.l_2.k0(12)
        val toggleWeight = e0_2(500)
        val toggleFont = TypeKt.getGilroyMediumBoldFont()
        // The toggle passes modifier to a_2.h with 1, mate black and a shape of 20, then to
        // draw.a_2.b with the same shape.
        val toggleModifier = androidx.compose.ui.draw.a_2.b(
            androidx.compose.foundation.a_2.h(modifier, 1f, ColorKt.getMateBlack(), j0.i_2.a(horizontalPadding)),
            j0.i_2.a(horizontalPadding)
        )
        // CartToggleClick is rebuilt and stored with k0 only when g(isShowCartItem) is true or Q()
        // returns i7.g_2.C. Otherwise the object from Q() is reused; in both cases it is cast to
        // el.a_2.
        composerImpl.b0(1157296644)
        val toggleInvalid = composerImpl.g(isShowCartItem)
        var toggleClick = composerImpl.Q()
        if (toggleInvalid || toggleClick === i7.g_2.C) {
            toggleClick = CartToggleClick(isShowCartItem)
            composerImpl.k0(toggleClick)
        }
        composerImpl.v()
        // The click object goes into a_2.l with false, null and 7, then a_2.v adds 8 and dotSize.
        // The toggle therefore reuses the dot's 4 as its second padding value.
        CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
            androidx.compose.foundation.layout.a_2.v(
                androidx.compose.foundation.a_2.l(toggleModifier, false, null, toggleClick as el.a_2, 7),
                8f,
                dotSize
            ),
            toggleText, toggleSize, toggleWeight, 0L, 0L, 0, toggleFont, 0, null, 0, composerImpl,
            12586368, 0, 1904
        )
        // The v, u, v, v run here follows the items row. The summary column reaches its
        // closeLayout only after the cart list call below.
        composerImpl.v()
        composerImpl.u()
        composerImpl.v()
        composerImpl.v()
        // The cart list call gets columnScope, the isShowCartItem flag, b_2.M with CartExpandSize,
        // a yb.c_2.F value with CartShrinkSize, and CartItemsContent holding modifier, currency
        // and orderDetail. CartToggleClick receives the same holder that this flag and the toggle
        // label are read from.
        ae.a_2.b(
            columnScope,
            TrackOrderKt.isShowCartItemOf(isShowCartItem),
            null,
            androidx.compose.animation.b_2.c(b_2.M, CartExpandSize.INSTANCE, 5),
            androidx.compose.animation.b_2.h(yb.c_2.F(0, 0, null, 7), CartShrinkSize.INSTANCE, 6),
            null,
            c1.d_2.b(composerImpl, 897346549, CartItemsContent(modifier, currency, orderDetail)),
            composerImpl,
            1600518,
            18
        )
        LayoutHelpers.closeLayout(composerImpl)
        // order_type passes through toNonNullString here, but is passed to T0 as it stands in the
        // late check and in the note title. The delivery block is chosen when T0 returns true;
        // otherwise the collection block with its map is built.
        if (nl.m_2.T0(
                CommonWidgetKt.toNonNullString(TrackOrderKt.orderDetailOf(orderDetail).order_type),
                "delivery",
                true
            )
        ) {
            // The delivery panel is a_2.w with 20, a white a_2.e with a shape of 10, e_2.g, then
            // the 15 and 16 pair. The time title row, the time text, the address title row and the
            // address text are built in that order, with sectionGap 19 used for the gaps.
            composerImpl.b0(-2126842001)
            val deliveryModifier = androidx.compose.foundation.layout.a_2.v(
                androidx.compose.foundation.layout.e_2.g(
                    androidx.compose.foundation.a_2.e(
                        androidx.compose.foundation.layout.a_2.w(modifier, horizontalPadding, 0.0f, 2),
                        ColorKt.getWhite(),
                        j0.i_2.a(cornerSize)
                    )
                ),
                innerHorizontal,
                innerVertical
            )
            composerImpl.b0(-483455358)
            val deliveryPolicy = v.a(k_2.c, startAlignment, composerImpl, 0)
            composerImpl.b0(-1323940314)
            val deliveryHash = b0_2.d0(composerImpl)
            val deliveryLocals = composerImpl.C()
            val deliveryFactory = d2.f_2.a()
            val deliveryContent = androidx.compose.ui.layout.a_2.j(deliveryModifier)
            if (composerImpl.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            composerImpl.e0()
            if (composerImpl.F()) {
                composerImpl.m(deliveryFactory)
            } else {
                composerImpl.n0()
            }
            val deliveryUpdater = LayoutHelpers.updateNode(composerImpl, deliveryPolicy, composerImpl, deliveryLocals)
            if (composerImpl.F() || !c3_2.w(composerImpl.Q(), deliveryHash)) {
                u0.m_2.v(deliveryHash, composerImpl, deliveryHash, deliveryUpdater)
            }
            u0.m_2.t(0, deliveryContent, k2_2.a(composerImpl), composerImpl, 2058660585)
            val sectionGap = 19f
            // 19 sits in the fourth padding slot of the time title row, while the time text below
            // puts 15 in the third slot and 19 in the fourth.
            val timeRowModifier = androidx.compose.foundation.layout.a_2.y(modifier, 0.0f, 0.0f, 0.0f, sectionGap, 7)
            composerImpl.b0(693286680)
            val rowArrangement = k_2.a
            val timeRowPolicy = i1_2.a(rowArrangement, centerVertically, composerImpl, 48)
            composerImpl.b0(-1323940314)
            val timeRowHash = b0_2.d0(composerImpl)
            val timeRowLocals = composerImpl.C()
            val timeRowFactory = d2.f_2.a()
            val timeRowContent = androidx.compose.ui.layout.a_2.j(timeRowModifier)
            if (composerImpl.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            composerImpl.e0()
            if (composerImpl.F()) {
                composerImpl.m(timeRowFactory)
            } else {
                composerImpl.n0()
            }
            val timeRowUpdater = LayoutHelpers.updateNode(composerImpl, timeRowPolicy, composerImpl, timeRowLocals)
            if (composerImpl.F() || !c3_2.w(composerImpl.Q(), timeRowHash)) {
                u0.m_2.v(timeRowHash, composerImpl, timeRowHash, timeRowUpdater)
            }
            u0.m_2.t(0, timeRowContent, k2_2.a(composerImpl), composerImpl, 2058660585)
            // Each section icon is red, sized by e_2.q with 12 and iconHeight 17, and passes a
            // text description such as "Delivery time".
            val clockIcon = b0_2.q0(R.drawable.ic_clock_fill, composerImpl, 0)
            val iconHeight = 17f
            m1_2.a(
                clockIcon, "Delivery time", androidx.compose.foundation.layout.e_2.q(modifier, smallSpacing, iconHeight),
                ColorKt.getRed(), composerImpl, 3128, 0
            )
            val timeTitleSize = g7.l_2.k0(18)
            val timeTitleFont = TypeKt.getGilroySemiFont()
            val timeTitleWeight = e0_2(500)
            CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
                androidx.compose.foundation.layout.a_2.y(modifier, smallSpacing, 0.0f, 0.0f, 0.0f, 14),
                "Delivery Time", timeTitleSize, timeTitleWeight, 0L, timeTitleFont, 0, null, composerImpl, 200112, 208
            )
            composerImpl.v()
            composerImpl.u()
            composerImpl.v()
            composerImpl.v()
            // Here delivery_date and delivery_time are combined with ", " between them, while the
            // collection block uses a single space. Both fields pass through toNonNullString
            // first.
            val deliveryTimeText = j_2.l(
                CommonWidgetKt.toNonNullString(TrackOrderKt.orderDetailOf(orderDetail).delivery_date),
                ", ",
                CommonWidgetKt.toNonNullString(TrackOrderKt.orderDetailOf(orderDetail).delivery_time)
            )
            val deliveryTimeFont = TypeKt.getGilroyMediumBoldFont()
            val deliveryTimeColor = j9.a_2.z(R.color.grey_8F8F8A, composerImpl)
            val deliveryTimeWeight = e0_2(500)
            CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                androidx.compose.foundation.layout.a_2.y(modifier, 0.0f, 0.0f, innerHorizontal, sectionGap, 3),
                deliveryTimeText, 0L, deliveryTimeWeight, deliveryTimeColor, 0L, 0, deliveryTimeFont, 0, null, 0,
                composerImpl, 12585984, 0, 1892
            )
            composerImpl.b0(693286680)
            // h1.k_2.v is used directly for the address title row, with no padding call applied,
            // unlike the time row.
            val emptyModifier = h1.k_2.v
            val addressRowPolicy = i1_2.a(rowArrangement, centerVertically, composerImpl, 48)
            composerImpl.b0(-1323940314)
            val addressRowHash = b0_2.d0(composerImpl)
            val addressRowLocals = composerImpl.C()
            val addressRowFactory = d2.f_2.a()
            val addressRowContent = androidx.compose.ui.layout.a_2.j(emptyModifier)
            if (composerImpl.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            composerImpl.e0()
            if (composerImpl.F()) {
                composerImpl.m(addressRowFactory)
            } else {
                composerImpl.n0()
            }
            val addressRowUpdater = LayoutHelpers.updateNode(composerImpl, addressRowPolicy, composerImpl, addressRowLocals)
            if (composerImpl.F() || !c3_2.w(composerImpl.Q(), addressRowHash)) {
                u0.m_2.v(addressRowHash, composerImpl, addressRowHash, addressRowUpdater)
            }
            u0.m_2.t(0, addressRowContent, k2_2.a(composerImpl), composerImpl, 2058660585)
            m1_2.a(
                b0_2.q0(R.drawable.ic_location_filled, composerImpl, 0), "Delivery Address",
                androidx.compose.foundation.layout.e_2.q(modifier, smallSpacing, iconHeight), ColorKt.getRed(),
                composerImpl, 3128, 0
            )
            val addressTitleSize = g7.l_2.k0(18)
            val addressTitleFont = TypeKt.getGilroySemiFont()
            val addressTitleWeight = e0_2(500)
            CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
                androidx.compose.foundation.layout.a_2.y(modifier, smallSpacing, 0.0f, 0.0f, 0.0f, 14),
                "Delivery Address", addressTitleSize, addressTitleWeight, 0L, addressTitleFont, 5, null,
                composerImpl, 200112, 144
            )
            composerImpl.v()
            composerImpl.u()
            composerImpl.v()
            composerImpl.v()
            // The delivery address is the order's own address field, not the restaurant
            // street_address shown in the collection block.
            val addressText = CommonWidgetKt.toNonNullString(TrackOrderKt.orderDetailOf(orderDetail).address)
            val addressFont = TypeKt.getGilroyMediumBoldFont()
            val addressColor = j9.a_2.z(R.color.grey_8F8F8A, composerImpl)
            val addressWeight = e0_2(500)
            CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                androidx.compose.foundation.layout.a_2.y(modifier, 0.0f, sectionGap, 0.0f, 0.0f, 13),
                addressText, 0L, addressWeight, addressColor, 0L, 0, addressFont, 0, null, 0, composerImpl,
                12585984, 0, 1892
            )
            // After the address text come v, u, v, v and one more v. This is the same shape as the
            // run that ends the collection branch, minus the map's extra calls.
            composerImpl.v()
            composerImpl.u()
            composerImpl.v()
            composerImpl.v()
            composerImpl.v()
        } else {
            // The collection panel puts 16 in the second padding slot on the outside instead of
            // using an inner pair. Its time row, texts and address row therefore each carry 15 on
            // their sides.
            composerImpl.b0(-2126838059)
            val collectionModifier = androidx.compose.foundation.layout.a_2.y(
                androidx.compose.foundation.layout.e_2.g(
                    androidx.compose.foundation.a_2.e(
                        androidx.compose.foundation.layout.a_2.w(modifier, horizontalPadding, 0.0f, 2),
                        ColorKt.getWhite(),
                        j0.i_2.a(cornerSize)
                    )
                ),
                0.0f, innerVertical, 0.0f, 0.0f, 13
            )
            composerImpl.b0(-483455358)
            val collectionPolicy = v.a(k_2.c, startAlignment, composerImpl, 0)
            composerImpl.b0(-1323940314)
            val collectionHash = b0_2.d0(composerImpl)
            val collectionLocals = composerImpl.C()
            val collectionFactory = d2.f_2.a()
            val collectionContent = androidx.compose.ui.layout.a_2.j(collectionModifier)
            if (composerImpl.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            composerImpl.e0()
            if (composerImpl.F()) {
                composerImpl.m(collectionFactory)
            } else {
                composerImpl.n0()
            }
            val collectionUpdater = LayoutHelpers.updateNode(composerImpl, collectionPolicy, composerImpl, collectionLocals)
            if (composerImpl.F() || !c3_2.w(composerImpl.Q(), collectionHash)) {
                u0.m_2.v(collectionHash, composerImpl, collectionHash, collectionUpdater)
            }
            u0.m_2.t(0, collectionContent, k2_2.a(composerImpl), composerImpl, 2058660585)
            val sectionGap = 19f
            val timeRowModifier = androidx.compose.foundation.layout.a_2.y(modifier, innerHorizontal, 0.0f, 0.0f, sectionGap, 6)
            composerImpl.b0(693286680)
            val rowArrangement = k_2.a
            val timeRowPolicy = i1_2.a(rowArrangement, centerVertically, composerImpl, 48)
            composerImpl.b0(-1323940314)
            val timeRowHash = b0_2.d0(composerImpl)
            val timeRowLocals = composerImpl.C()
            val timeRowFactory = d2.f_2.a()
            val timeRowContent = androidx.compose.ui.layout.a_2.j(timeRowModifier)
            if (composerImpl.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            composerImpl.e0()
            if (composerImpl.F()) {
                composerImpl.m(timeRowFactory)
            } else {
                composerImpl.n0()
            }
            val timeRowUpdater = LayoutHelpers.updateNode(composerImpl, timeRowPolicy, composerImpl, timeRowLocals)
            if (composerImpl.F() || !c3_2.w(composerImpl.Q(), timeRowHash)) {
                u0.m_2.v(timeRowHash, composerImpl, timeRowHash, timeRowUpdater)
            }
            u0.m_2.t(0, timeRowContent, k2_2.a(composerImpl), composerImpl, 2058660585)
            val clockIcon = b0_2.q0(R.drawable.ic_clock_fill, composerImpl, 0)
            val iconHeight = 17f
            m1_2.a(
                clockIcon, "Collection time", androidx.compose.foundation.layout.e_2.q(modifier, smallSpacing, iconHeight),
                ColorKt.getRed(), composerImpl, 3128, 0
            )
            val timeTitleSize = g7.l_2.k0(18)
            val timeTitleFont = TypeKt.getGilroySemiFont()
            val timeTitleWeight = e0_2(500)
            CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
                androidx.compose.foundation.layout.a_2.y(modifier, smallSpacing, 0.0f, 0.0f, 0.0f, 14),
                "Collection Time", timeTitleSize, timeTitleWeight, 0L, timeTitleFont, 0, null, composerImpl, 200112, 208
            )
            composerImpl.v()
            composerImpl.u()
            composerImpl.v()
            composerImpl.v()
            // Collection time combines delivery_date and delivery_time with one space, read from
            // the same fields the delivery block uses.
            val collectionTimeText = j_2.l(
                CommonWidgetKt.toNonNullString(TrackOrderKt.orderDetailOf(orderDetail).delivery_date),
                " ",
                CommonWidgetKt.toNonNullString(TrackOrderKt.orderDetailOf(orderDetail).delivery_time)
            )
            val collectionTimeFont = TypeKt.getGilroyMediumBoldFont()
            val collectionTimeColor = j9.a_2.z(R.color.grey_8F8F8A, composerImpl)
            val collectionTimeWeight = e0_2(500)
            CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                androidx.compose.foundation.layout.a_2.y(modifier, innerHorizontal, 0.0f, innerHorizontal, innerHorizontal, 2),
                collectionTimeText, 0L, collectionTimeWeight, collectionTimeColor, 0L, 0, collectionTimeFont, 0, null, 0,
                composerImpl, 12585984, 0, 1892
            )
            val addressRowModifier = androidx.compose.foundation.layout.a_2.w(modifier, innerHorizontal, 0.0f, 2)
            composerImpl.b0(693286680)
            val addressRowPolicy = i1_2.a(rowArrangement, centerVertically, composerImpl, 48)
            composerImpl.b0(-1323940314)
            val addressRowHash = b0_2.d0(composerImpl)
            val addressRowLocals = composerImpl.C()
            val addressRowFactory = d2.f_2.a()
            val addressRowContent = androidx.compose.ui.layout.a_2.j(addressRowModifier)
            if (composerImpl.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            composerImpl.e0()
            if (composerImpl.F()) {
                composerImpl.m(addressRowFactory)
            } else {
                composerImpl.n0()
            }
            val addressRowUpdater = LayoutHelpers.updateNode(composerImpl, addressRowPolicy, composerImpl, addressRowLocals)
            if (composerImpl.F() || !c3_2.w(composerImpl.Q(), addressRowHash)) {
                u0.m_2.v(addressRowHash, composerImpl, addressRowHash, addressRowUpdater)
            }
            u0.m_2.t(0, addressRowContent, k2_2.a(composerImpl), composerImpl, 2058660585)
            m1_2.a(
                b0_2.q0(R.drawable.ic_location_filled, composerImpl, 0), "Collection Address",
                androidx.compose.foundation.layout.e_2.q(modifier, smallSpacing, iconHeight), ColorKt.getRed(),
                composerImpl, 3128, 0
            )
            val addressTitleSize = g7.l_2.k0(18)
            val addressTitleFont = TypeKt.getGilroySemiFont()
            val addressTitleWeight = e0_2(500)
            CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
                androidx.compose.foundation.layout.a_2.y(modifier, smallSpacing, 0.0f, 0.0f, 0.0f, 14),
                "Collection Address", addressTitleSize, addressTitleWeight, 0L, addressTitleFont, 0, null,
                composerImpl, 200112, 208
            )
            composerImpl.v()
            composerImpl.u()
            composerImpl.v()
            composerImpl.v()
            // The collection address is the first cart entry's restaurant street_address; a null
            // anywhere in that chain reaches toNonNullString as null.
            val streetAddress = TrackOrderKt.orderDetailOf(orderDetail).cart_view?.get(0)?.restaurant?.street_address
            val addressText = CommonWidgetKt.toNonNullString(streetAddress)
            val addressFont = TypeKt.getGilroyMediumBoldFont()
            val addressColor = j9.a_2.z(R.color.grey_8F8F8A, composerImpl)
            val addressWeight = e0_2(500)
            CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                androidx.compose.foundation.layout.a_2.y(modifier, innerHorizontal, sectionGap, innerHorizontal, 0.0f, 8),
                addressText, 0L, addressWeight, addressColor, 0L, 0, addressFont, 0, null, 0, composerImpl,
                12585984, 0, 1892
            )
            // The map block is 180 high through e_2.h, with 18 in the second padding slot. Its
            // policy comes from c0.o_2.c with b_2.D and false, unlike the v.a and i1_2.a policies
            // elsewhere.
            val mapTopModifier = androidx.compose.foundation.layout.a_2.y(modifier, 0.0f, 18f, 0.0f, 0.0f, 13)
            val mapHeight = 180f
            val mapBoxModifier = androidx.compose.foundation.layout.e_2.g(
                androidx.compose.foundation.layout.e_2.h(mapTopModifier, mapHeight)
            )
            composerImpl.b0(733328855)
            val mapBoxPolicy = c0.o_2.c(b_2.D, false, composerImpl, 0)
            composerImpl.b0(-1323940314)
            val mapBoxHash = b0_2.d0(composerImpl)
            val mapBoxLocals = composerImpl.C()
            val mapBoxFactory = d2.f_2.a()
            val mapBoxContent = androidx.compose.ui.layout.a_2.j(mapBoxModifier)
            if (composerImpl.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            composerImpl.e0()
            if (composerImpl.F()) {
                composerImpl.m(mapBoxFactory)
            } else {
                composerImpl.n0()
            }
            // This block calls d_2.u where every other block calls LayoutHelpers.updateNode with
            // the same four arguments. It also starts its content through
            // LayoutHelpers.startContent with the extra value -1911106014, and one v follows right
            // after the camera state.
            val mapBoxUpdater = d_2.u(composerImpl, mapBoxPolicy, composerImpl, mapBoxLocals)
            if (composerImpl.F() || !c3_2.w(composerImpl.Q(), mapBoxHash)) {
                u0.m_2.v(mapBoxHash, composerImpl, mapBoxHash, mapBoxUpdater)
            }
            LayoutHelpers.startContent(0, mapBoxContent, k2_2.a(composerImpl), composerImpl, 2058660585, -1911106014)
            // The camera state comes from g7.d_2.I with an empty array, the saver from
            // wd.b_2.f.q() and CameraPositionInit(orderDetail) as its fourth argument. The result
            // is cast to wd.b_2 before it is passed on.
            val cameraSaver = wd.b_2.f.q()
            val cameraState = g7.d_2.I(
                arrayOf<Any?>(), cameraSaver, null,
                CameraPositionInit(orderDetail),
                composerImpl, 72, 0
            ) as wd.b_2
            composerImpl.v()
            val mapModifier = androidx.compose.foundation.layout.e_2.h(
                androidx.compose.foundation.layout.e_2.g(modifier),
                mapHeight
            )
            val noCorner = 0f
            // The map call gets mapModifier passed through draw.a_2.b with j0.i_2.b(noCorner,
            // noCorner, cornerSize, cornerSize), the camera state, i0_2(false, 766), and
            // MapMarkerContent(orderDetail) wrapped under the key 217924387.
            v6.a_2.k(
                androidx.compose.ui.draw.a_2.b(mapModifier, j0.i_2.b(noCorner, noCorner, cornerSize, cornerSize)),
                cameraState, null, null, null,
                i0_2(false, 766), null, null, null, null, null, null, null, null,
                c1.d_2.b(composerImpl, 217924387, MapMarkerContent(orderDetail)), composerImpl, 64, 196608,
                32700
            )
            // Nine calls end the collection branch after the map, the same count as at the end of
            // the finished status branch.
            composerImpl.v()
            composerImpl.u()
            composerImpl.v()
            composerImpl.v()
            composerImpl.v()
            composerImpl.u()
            composerImpl.v()
            composerImpl.v()
            composerImpl.v()
        }
        // b0 with -2126830286 and the v after the if both sit outside the condition, so both run
        // whether or not a note is shown.
        composerImpl.b0(-2126830286)
        if (!c3_2.w(
                CommonWidgetKt.toNonNullString(TrackOrderKt.orderDetailOf(orderDetail).order_description),
                ""
            )
        ) {
            // The note panel is built only when c3_2.w returns false for the non-null
            // order_description against "". Its title is "Delivery Instructions" when T0 on
            // order_type with "delivery" and true returns true, and "Order Note" otherwise.
            val noteTitle = if (nl.m_2.T0(TrackOrderKt.orderDetailOf(orderDetail).order_type, "delivery", true))
                "Delivery Instructions" else "Order Note"
            val noteModifier = androidx.compose.foundation.layout.a_2.v(
                androidx.compose.foundation.layout.e_2.g(
                    androidx.compose.foundation.a_2.e(
                        androidx.compose.foundation.layout.a_2.y(
                            androidx.compose.foundation.layout.a_2.w(modifier, horizontalPadding, 0.0f, 2),
                            0.0f, smallSpacing, 0.0f, 0.0f, 13
                        ),
                        ColorKt.getWhite(),
                        j0.i_2.a(cornerSize)
                    )
                ),
                innerHorizontal,
                innerVertical
            )
            // changedFlags keeps bits 1 to 3 of dirty through 0xe and adds 0x30d80 for the title
            // text. For example, dirty 6 gives 6 or 200064 = 200070, and dirty 16 gives 0 or
            // 200064 = 200064.
            val changedFlags = dirty
            composerImpl.b0(-483455358)
            val notePolicy = v.a(k_2.c, startAlignment, composerImpl, 0)
            composerImpl.b0(-1323940314)
            val noteHash = b0_2.d0(composerImpl)
            val noteLocals = composerImpl.C()
            val noteFactory = d2.f_2.a()
            val noteContent = androidx.compose.ui.layout.a_2.j(noteModifier)
            if (composerImpl.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            composerImpl.e0()
            if (composerImpl.F()) {
                composerImpl.m(noteFactory)
            } else {
                composerImpl.n0()
            }
            val noteUpdater = LayoutHelpers.updateNode(composerImpl, notePolicy, composerImpl, noteLocals)
            if (composerImpl.F() || !c3_2.w(composerImpl.Q(), noteHash)) {
                u0.m_2.v(noteHash, composerImpl, noteHash, noteUpdater)
            }
            // startContent gets 693286680 as its last value, the key that the other i1_2.a blocks
            // pass to b0 directly, so the title row below has no b0(693286680) call of its own.
            LayoutHelpers.startContent(0, noteContent, k2_2.a(composerImpl), composerImpl, 2058660585, 693286680)
            val emptyModifier = h1.k_2.v
            val noteTitlePolicy = i1_2.a(k_2.a, centerVertically, composerImpl, 48)
            composerImpl.b0(-1323940314)
            val noteTitleHash = b0_2.d0(composerImpl)
            val noteTitleLocals = composerImpl.C()
            val noteTitleFactory = d2.f_2.a()
            val noteTitleContent = androidx.compose.ui.layout.a_2.j(emptyModifier)
            if (composerImpl.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            composerImpl.e0()
            if (composerImpl.F()) {
                composerImpl.m(noteTitleFactory)
            } else {
                composerImpl.n0()
            }
            val noteTitleUpdater = LayoutHelpers.updateNode(composerImpl, noteTitlePolicy, composerImpl, noteTitleLocals)
            if (composerImpl.F() || !c3_2.w(composerImpl.Q(), noteTitleHash)) {
                u0.m_2.v(noteTitleHash, composerImpl, noteTitleHash, noteTitleUpdater)
            }
            // startContentWithTextSize also receives 18 and returns noteTitleSize, which the title
            // uses where the other titles pass g7.l_2.k0(18).
            val noteTitleSize = LayoutHelpers.startContentWithTextSize(
                0, noteTitleContent, k2_2.a(composerImpl), composerImpl, 2058660585, 18
            )
            val noteTitleFont = TypeKt.getGilroySemiFont()
            CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
                modifier, noteTitle, noteTitleSize, e0_2(500), 0L, noteTitleFont, 5, null, composerImpl,
                (changedFlags and 0xe) or 0x30d80, 144
            )
            composerImpl.v()
            composerImpl.u()
            composerImpl.v()
            composerImpl.v()
            // The description is read again through toNonNullString for the body text, which has
            // 19 in its second padding slot.
            val noteText = CommonWidgetKt.toNonNullString(TrackOrderKt.orderDetailOf(orderDetail).order_description)
            val noteFont = TypeKt.getGilroyMediumBoldFont()
            val noteColor = j9.a_2.z(R.color.grey_8F8F8A, composerImpl)
            val noteWeight = e0_2(500)
            CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                androidx.compose.foundation.layout.a_2.y(modifier, 0.0f, 19f, 0.0f, 0.0f, 13),
                noteText, 0L, noteWeight, noteColor, 0L, 0, noteFont, 5, null, 0, composerImpl, 12585984, 0, 1636
            )
            LayoutHelpers.closeLayout(composerImpl)
        }
        composerImpl.v()
        composerImpl.b0(-2126828045)
        // The timeline is skipped only for status 6, the same value that picks the red card; any
        // other status, 3 and 5 included, gets it.
        if (TrackOrderKt.currentStatusOf(currentStatus) != 6) {
            val timelineModifier = androidx.compose.foundation.layout.a_2.v(
                androidx.compose.foundation.a_2.e(
                    androidx.compose.foundation.layout.a_2.y(
                        androidx.compose.foundation.layout.a_2.w(modifier, horizontalPadding, 0.0f, 2),
                        0.0f, smallSpacing, 0.0f, 0.0f, 13
                    ),
                    ColorKt.getWhite(),
                    j0.i_2.a(cornerSize)
                ),
                innerHorizontal,
                25f
            )
            composerImpl.b0(-483455358)
            val timelinePolicy = v.a(k_2.c, startAlignment, composerImpl, 0)
            composerImpl.b0(-1323940314)
            val timelineHash = b0_2.d0(composerImpl)
            val timelineLocals = composerImpl.C()
            val timelineFactory = d2.f_2.a()
            val timelineContent = androidx.compose.ui.layout.a_2.j(timelineModifier)
            if (composerImpl.B() !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            composerImpl.e0()
            if (composerImpl.F()) {
                composerImpl.m(timelineFactory)
            } else {
                composerImpl.n0()
            }
            val timelineUpdater = LayoutHelpers.updateNode(composerImpl, timelinePolicy, composerImpl, timelineLocals)
            if (composerImpl.F() || !c3_2.w(composerImpl.Q(), timelineHash)) {
                u0.m_2.v(timelineHash, composerImpl, timelineHash, timelineUpdater)
            }
            timelineContent.invoke(k2_2.a(composerImpl), composerImpl, 0)
            composerImpl.b0(2058660585)
            // Each label gets a TimelineItem with its index and the current status, and the last
            // flag is true only for index size - 1. For four labels, index 3 gets true and indexes
            // 0 to 2 get false; an empty list adds no items, but the white panel is still built.
            timeLineIndicatorList.forEachIndexed { index, label ->
                TrackOrderKt.TimelineItem(
                    label,
                    TrackOrderKt.currentStatusOf(currentStatus),
                    index,
                    index == timeLineIndicatorList.size - 1,
                    composerImpl,
                    0
                )
            }
            LayoutHelpers.closeLayout(composerImpl)
        }
        composerImpl.v()
        // The bottom button is built for every status, after the timeline. It gets
        // BottomButtonClick(navController, orderDetail), e_2.g over padding 20 and 32, a_2.c(0,
        // 14, 1), and BottomButtonContent wrapped under the key -677912425.
        b0_2.c(
            BottomButtonClick(navController, orderDetail),
            androidx.compose.foundation.layout.e_2.g(
                androidx.compose.foundation.layout.a_2.v(modifier, horizontalPadding, 32f)
            ),
            false, null, null, null, null, androidx.compose.foundation.layout.a_2.c(0.0f, 14f, 1), null,
            c1.d_2.b(composerImpl, -677912425, BottomButtonContent(modifier)),
            composerImpl,
            817889280,
            380
        )
        // Reached on every path that did not skip, after the bottom button, returning the same
        // y_2.a value as the skip path.
        return y_2.a
    }
}
