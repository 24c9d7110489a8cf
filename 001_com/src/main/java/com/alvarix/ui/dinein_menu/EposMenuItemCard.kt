/*
 * Shows a DineInMenus entry's picture: one layout node, whose modifier comes from e_2.h(modifier,
 * 110f), holds a single image loaded from image_url, with a fading edge on e_2.e(modifier). Node
 * setup, the key-hash write and the content run before the image call, and u0.m_2.C ends the
 * sequence.
 */
package com.alvarix.ui.dinein_menu

import androidx.compose.foundation.layout.e_2
import androidx.compose.ui.layout.a_2
import c0.o_2
import c0.w_2
import com.alvarix.R
import com.alvarix.model.DineInMenus
import com.alvarix.utils.fadingEdge
import f7.b_2
import h1.n_2
import kotlin.jvm.internal.Lambda
import o1.t_2
import pl.b0_2
import u0.k2_2
import u0.l_2
import u0.q_2

internal class EposMenuItemCard(
    private val modifier: n_2,
    private val itemViewState: DineInMenus,
) : Lambda<Unit>(3), Function3<w_2, l_2?, Int, Unit> {
    override fun invoke(p1: w_2, p2: l_2?, p3: Int) {
        val `$composer` = p2
        val `$changed` = p3
        if (`$changed` and 0x51 != 0x10 || !(`$composer` as q_2).G()) {
            val boxModifier = e_2.h(modifier, 110f)
            val composer = `$composer` as q_2
            // Inline layout node holding the image as its only child
            composer.b0(733328855)
            val measurePolicy = o_2.c(b_2.D, false, composer, 0)
            composer.b0(-1323940314)
            val compositeKeyHash = composer.P
            val localMap = composer.n()
            val constructor = d2.f_2.b
            val content = a_2.j(boxModifier)
            // When composer.a is not a u0.e_2, b0_2.j0() runs and a NullPointerException is
            // thrown.
            if (composer.a !is u0.e_2) {
                b0_2.j0()
                throw NullPointerException()
            }
            composer.e0()
            // With O true the node is made through m using d2.f_2.b; otherwise n0() is called and
            // the constructor goes unused.
            if (composer.O) {
                composer.m(constructor)
            } else {
                composer.n0()
            }
            b0_2.y0(composer, measurePolicy, d2.f_2.f)
            b0_2.y0(composer, localMap, d2.f_2.e)
            val setCompositeKeyHash = d2.f_2.i
            // The hash P read earlier is written when O is true or when Q() differs from it; equal
            // values on a pass where O is false skip the write.
            if (composer.O || composer.Q() != compositeKeyHash) {
                u0.m_2.v(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
            }
            u0.m_2.t(0, content, k2_2(composer), composer, 2058660585)
            // Fade stops: t_2.c at 0.8, t_2.f at 1.0.
            val gradientColor = kd.e_2.c(
                *arrayOf(
                    0.8f to t_2(t_2.c),
                    1.0f to t_2(t_2.f),
                ),
            )
            val imageUrl = itemViewState.image_url
            // Placeholder and error use the same drawable, so a failed load looks like one still
            // loading.
            val placeholder = b0_2.q0(R.drawable.menu_item_placeholder, composer, 0)
            val error = b0_2.q0(R.drawable.menu_item_placeholder, composer, 0)
            g7.l_2.d(
                imageUrl, "", e_2.e(modifier).fadingEdge(gradientColor), placeholder, error, f7.a_2.y,
                composer, 36912, 6, 15328,
            )
            u0.m_2.C(composer, false, true, false, false)
        } else {
            (`$composer` as q_2).V()
        }
    }
}
