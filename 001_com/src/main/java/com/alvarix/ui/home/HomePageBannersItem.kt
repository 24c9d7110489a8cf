/*
 * Lazy-list item that, when the view model holds banners, draws a pager of HomePageBannerPage
 * content driven by pagerState, followed by a row of dots whose highlight follows pagerState.f().
 * The row is emitted by hand in this order: open groups, create the node or call n0(), set the
 * measure policy, locals and key hash, run the content, then close everything at the end. These
 * calls must stay paired and in this order.
 */
package com.alvarix.ui.home

import a0.p_2
import androidx.compose.foundation.layout.e_2
import androidx.compose.foundation.lazy.a_2
import c0.i1_2
import c0.o_2
import c1.d_2
import com.alvarix.ui.theme.black
import com.alvarix.ui.theme.grey
import f7.b_2
import g0.h0_2
import g0.k_2
import h1.n_2
import j0.i_2
import u0.k2_2
import u0.l_2
import u0.q_2

class HomePageBannersItem(
    private val homePageViewModel: HomePageViewModel,
    private val pagerState: h0_2,
    private val modifier: n_2,
) : Function3<a_2, l_2, Int, Unit> {
    override fun invoke(item: a_2, composer: l_2, changed: Int) {
        // Masking with 0x51 keeps bits 0, 4 and 6 of changed. A result of 16 means only bit 4 is
        // set; in that case a composer whose G() is true gets V() and nothing is drawn.
        if ((changed and 0x51) == 16) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        // An empty banner list emits neither the pager nor the dots.
        if (homePageViewModel.listOfBanners.size > 0) {
            val pagerSpec = p_2.a
            val durationSpec = k_2(300)
            val pagerModifier = androidx.compose.foundation.layout.a_2.y(
                androidx.compose.foundation.layout.a_2.w(e_2.g(h1.k_2.v), 20f, 0f, 2),
                0f, 10f, 0f, 0f, 13
            )
            j9.a_2.i(
                pagerState, pagerModifier, null, durationSpec, 0, 0f, null, null, false, false, null, null,
                pagerSpec,
                d_2.b(composer, -1145728184, HomePageBannerPage(homePageViewModel)),
                composer, 48, 3456, 4084
            )

            // Row of page indicator dots below the pager
            val horizontalArrangement = c0.k_2.e
            val verticalAlignment = b_2.N
            val rowModifier = e_2.g(androidx.compose.foundation.layout.a_2.w(modifier, 0f, 8f, 1))
            val composerImpl = composer as q_2
            composerImpl.b0(693286680)
            val measurePolicy = i1_2.a(horizontalArrangement, verticalAlignment, composerImpl, 54)
            composerImpl.b0(-1323940314)
            val compositeKeyHash = composerImpl.P
            val localMap = composerImpl.n()
            val constructor = d2.f_2.b
            val skippableContent = androidx.compose.ui.layout.a_2.j(rowModifier)
            // The row can only be built under a u0.e_2 applier; otherwise j0() runs and a
            // NullPointerException is thrown.
            if (composerImpl.a !is u0.e_2) {
                pl.b0_2.j0()
                throw NullPointerException()
            }
            composerImpl.e0()
            // When O is set, the row node is created from constructor; otherwise n0() is called
            // instead.
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.n0()
            }
            pl.b0_2.y0(composerImpl, measurePolicy, d2.f_2.f)
            pl.b0_2.y0(composerImpl, localMap, d2.f_2.e)
            val setCompositeKeyHash = d2.f_2.i
            if (composerImpl.O || composerImpl.Q() != compositeKeyHash) {
                u0.m_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
            }
            skippableContent.invoke(k2_2(composerImpl), composerImpl, 0)
            composerImpl.b0(2058660585)
            val size = homePageViewModel.listOfBanners.size
            // There is one dot per banner, counted from the size read once above. With three
            // banners and f() returning 1, the widths are 6, 18 and 6, and only the middle dot
            // uses black and i_2.a(3f).
            for (index in 0 until size) {
                // The dot of the current page is wider and drawn in black
                val dotModifier = e_2.s(modifier, if (index != pagerState.f()) 6f else 18f)
                val dotSize = 6f
                o_2.a(
                    androidx.compose.foundation.a_2.h(
                        e_2.h(dotModifier, dotSize), dotSize,
                        if (index != pagerState.f()) grey else black,
                        if (index != pagerState.f()) i_2.a else i_2.a(3f)
                    ),
                    composerImpl,
                    0
                )
                // This element follows every dot, the last one included, so the row ends with it
                // rather than with a dot.
                androidx.compose.foundation.layout.a_2.e(
                    androidx.compose.foundation.layout.a_2.y(modifier, dotSize, 0f, 0f, 0f, 14),
                    composerImpl
                )
            }
            // Closes the groups and the node opened above; it runs only inside the non-empty
            // branch, which matches where they were opened.
            u0.m_2.C(composerImpl, false, true, false, false)
        }
    }
}
