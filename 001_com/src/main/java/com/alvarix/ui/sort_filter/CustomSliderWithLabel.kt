/*
 * Draws a rating slider whose thumb holds a star and the current rating followed by "+", plus a
 * wrapper that supplies labels 0 to 5. CustomSliderWithLabel remembers two holders, the rating and
 * the label value nearest to it; each slider change writes both, then passes the rating to the
 * caller's callback. The thumb checks every label against the nearest-label holder and draws
 * content only on a match, so findNearestLabel decides where the star shows.
 * SliderWithCustomLabelsDemo remembers its own value and gives the slider a stored callback that
 * writes that value, then calls the caller's.
 */
package com.alvarix.ui.sort_filter

import a5.d_2

import androidx.compose.foundation.layout.a_2

import c0.f1_2
import c0.i1_2
import c0.o_2
import c0.r_2

import com.alvarix.R
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt

import dg.s_2

import el.c_2

import f7.b_2

import h1.k_2
import h1.n_2

import app.events.g_2

import j0.h_2
import j0.i_2

import kl.e_2

import app.logs.l0_2

import pl.b0_2

import s0.c4_2
import s0.m1_2
import s0.o1_2

import sf.f_2

import sk.j_2

import u0.b1_2
import u0.k2_2
import u0.l_2
import u0.m_2
import u0.p1_2
import u0.q2_2
import u0.q_2
import u0.v1_2

import wj.c3_2

/**
 * Bit 1 of default picks k_2.v over modifier, and changed is shifted into the flags passed to the
 * slider.
 */
fun CustomSliderWithLabel(
    modifier: n_2?,
    sliderValue: Float,
    onSliderValueChange: c_2,
    range: e_2,
    labels: List<j_2>,
    composer: l_2?,
    changed: Int,
    default: Int
) {
    val composerImpl = composer as q_2
    composerImpl.c0(-2060729491)
    val actualModifier: n_2? = if ((default and 1) != 0) k_2.v else modifier

    composerImpl.b0(-492369756)
    // A holder is built only on a pass where the slot read by Q() is still the g_2.C object;
    // otherwise the stored holder is reused, so a later sliderValue does not reseed it.
    var nearestLabelState = composerImpl.Q()
    val empty = g_2.C
    if (nearestLabelState === empty) {
        // This is seeded with the label nearest sliderValue, so the star appears before the first
        // change.
        nearestLabelState = f_2.b0(findNearestLabel(sliderValue, labels))
        composerImpl.k0(nearestLabelState)
    }
    composerImpl.r(false)
    val nearestLabelValue = nearestLabelState as b1_2

    composerImpl.b0(-492369756)
    var rattingState = composerImpl.Q()
    if (rattingState === empty) {
        // Like the label holder, the rating is seeded from sliderValue only on creation; after
        // that only the slider's change lambda writes it, and the thumb text reads it.
        rattingState = f_2.b0(sliderValue)
        composerImpl.k0(rattingState)
    }
    composerImpl.r(false)
    val ratting = rattingState as b1_2

    // Outer box holding the slider
    val boxModifier = a_2.w(actualModifier, 12f, 0.0f, 2)
    composerImpl.b0(733328855)
    val boxPolicy: r_2 = o_2.c(b_2.D, false, composerImpl, 0)
    composerImpl.b0(-1323940314)
    val boxKeyHash = composerImpl.P
    val boxLocalMap: p1_2 = composerImpl.n()
    val constructor: o1_2 = d2.f_2.b
    val boxContent: c1.c_2 = androidx.compose.ui.layout.a_2.j(boxModifier)
    // Layout goes on only when composerImpl.a is a u0.e_2; any other value calls b0_2.j0() and
    // throws a NullPointerException.
    if (composerImpl.a !is u0.e_2) {
        b0_2.j0()
        throw NullPointerException()
    }
    composerImpl.e0()
    if (composerImpl.O) {
        composerImpl.m(constructor)
    } else {
        composerImpl.n0()
    }
    b0_2.y0(composerImpl, boxPolicy, d2.f_2.f)
    b0_2.y0(composerImpl, boxLocalMap, d2.f_2.e)
    val setKeyHash: c4_2 = d2.f_2.i
    if (composerImpl.O || !c3_2.w(composerImpl.Q(), boxKeyHash)) {
        m_2.v(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
    }
    boxContent.invoke(k2_2(composerImpl), composerImpl, 0)
    composerImpl.b0(2058660585)

    val colors: dg.r_2 = ba.c_2.d(
        s_2(ColorKt.getWhite()),
        s_2(ColorKt.getPrimaryColor()),
        s_2(j9.a_2.z(R.color.grey_E8E8E8, composerImpl)),
        composerImpl,
        0,
        1002
    )

    // Thumb showing a star and the current rating
    val thumb = c1.d_2.b(composerImpl, -1513081343, { thumbComposer: l_2, thumbChanged: Int ->
        if ((thumbChanged and 0xb) == 2 && (thumbComposer as q_2).G()) {
            // When the changed bits masked by 0xb equal 2 and G() returns true, only V() runs and
            // the thumb produces nothing on this pass.
            thumbComposer.V()
        } else {
            val cornerRadius = 18f
            // Background and border share the corner value 18: the transparent primary fill sits
            // on a modifier given i_2.a(18), and a_2.i joins the width 1 primary border with that
            // same shape.
            val background = androidx.compose.foundation.a_2.f(
                androidx.compose.ui.draw.a_2.b(k_2.v, i_2.a(cornerRadius)),
                ColorKt.getTransparent_primary()
            )
            val border: y.b0_2 = androidx.compose.foundation.a_2.a(1f, ColorKt.getPrimaryColor())
            val shape: h_2 = i_2.a(cornerRadius)
            val borderedModifier = androidx.compose.foundation.a_2.i(border.a, background, border.b, shape)
            val thumbComposerImpl = thumbComposer as q_2

            thumbComposerImpl.b0(733328855)
            val thumbBoxPolicy: r_2 = o_2.c(b_2.D, false, thumbComposerImpl, 0)
            thumbComposerImpl.b0(-1323940314)
            val thumbBoxKeyHash = thumbComposerImpl.P
            val thumbBoxLocalMap: p1_2 = thumbComposerImpl.n()
            val thumbConstructor: o1_2 = d2.f_2.b
            val thumbBoxContent: c1.c_2 = androidx.compose.ui.layout.a_2.j(borderedModifier)
            val hasValidApplier = thumbComposerImpl.a is u0.e_2
            if (!hasValidApplier) {
                b0_2.j0()
                throw NullPointerException()
            }
            thumbComposerImpl.e0()
            if (thumbComposerImpl.O) {
                thumbComposerImpl.m(thumbConstructor)
            } else {
                thumbComposerImpl.n0()
            }
            val setMeasurePolicy: c4_2 = d2.f_2.f
            b0_2.y0(thumbComposerImpl, thumbBoxPolicy, setMeasurePolicy)
            val setLocalMap: c4_2 = d2.f_2.e
            b0_2.y0(thumbComposerImpl, thumbBoxLocalMap, setLocalMap)
            val setThumbKeyHash: c4_2 = d2.f_2.i
            if (thumbComposerImpl.O || !c3_2.w(thumbComposerImpl.Q(), thumbBoxKeyHash)) {
                m_2.v(thumbBoxKeyHash, thumbComposerImpl, thumbBoxKeyHash, setThumbKeyHash)
            }
            m_2.t(0, thumbBoxContent, k2_2(thumbComposerImpl), thumbComposerImpl, 2058660585)

            val centerVertically: h1.f_2 = b_2.N
            val horizontalPadding = 2f
            val verticalPadding = 3f
            // The row and the background above start from k_2.v, so the caller's modifier applies
            // only to the outer box.
            val rowModifier = a_2.x(k_2.v, horizontalPadding, verticalPadding, horizontalPadding, verticalPadding)
            thumbComposerImpl.b0(693286680)
            val rowPolicy: f1_2 = i1_2.a(c0.k_2.a, centerVertically, thumbComposerImpl, 48)
            thumbComposerImpl.b0(-1323940314)
            val rowKeyHash = thumbComposerImpl.P
            val rowLocalMap: p1_2 = thumbComposerImpl.n()
            val rowContent: c1.c_2 = androidx.compose.ui.layout.a_2.j(rowModifier)
            if (!hasValidApplier) {
                b0_2.j0()
                throw NullPointerException()
            }
            thumbComposerImpl.e0()
            if (thumbComposerImpl.O) {
                thumbComposerImpl.m(thumbConstructor)
            } else {
                thumbComposerImpl.n0()
            }
            b0_2.y0(thumbComposerImpl, rowPolicy, setMeasurePolicy)
            b0_2.y0(thumbComposerImpl, rowLocalMap, setLocalMap)
            if (thumbComposerImpl.O || !c3_2.w(thumbComposerImpl.Q(), rowKeyHash)) {
                m_2.v(rowKeyHash, thumbComposerImpl, rowKeyHash, setThumbKeyHash)
            }
            rowContent.invoke(k2_2(thumbComposerImpl), thumbComposerImpl, 0)
            thumbComposerImpl.b0(2058660585)

            // Each label whose value equals what i() returns on the nearest-label holder gets a
            // size 16 star and the rating text, so labels sharing a value draw them more than
            // once, and a holder value matching no label leaves the thumb empty.
            for (label in labels) {
                // label.v is cast to Number, so a non-numeric v throws ClassCastException here and
                // in findNearestLabel.
                val labelValue = (label.v as Number).toFloat()
                if (labelValue == (nearestLabelValue as q2_2).i()) {
                    val starIcon: r1.b_2 = b0_2.q0(R.drawable.ic_fill_star, thumbComposerImpl, 0)
                    val modifierCompanion = k_2.v
                    m1_2.a(
                        starIcon,
                        null,
                        androidx.compose.foundation.layout.e_2.p(modifierCompanion, 16f),
                        ColorKt.getPrimaryColor(),
                        thumbComposerImpl,
                        3512,
                        0
                    )
                    // For a rating of 3.4 the text is CommonWidgetKt.format of 3.4 joined by d_2.o
                    // with "+", drawn at size 12 in the primary colour.
                    val ratingText = d_2.o(CommonWidgetKt.format((ratting as q2_2).i()), "+")
                    val fontSize = g7.l_2.k0(12)
                    val font: p2.s_2 = TypeKt.getGilroyMediumBoldFont()
                    val primaryColor = ColorKt.getPrimaryColor()
                    CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                        a_2.w(modifierCompanion, horizontalPadding, 0.0f, 2),
                        ratingText,
                        fontSize,
                        null,
                        primaryColor,
                        0L,
                        0,
                        font,
                        3,
                        null,
                        0,
                        thumbComposerImpl,
                        12607878,
                        0,
                        1640
                    )
                }
            }
            // The two identical m_2.C calls follow the two layouts started in this lambda, the row
            // and then the box.
            m_2.C(thumbComposerImpl, false, true, false, false)
            m_2.C(thumbComposerImpl, false, true, false, false)
        }
    })

    // On each change the rating holder is written first, then the nearest label is recomputed from
    // the new value, and only then is the callback invoked with the value read back from ratting;
    // for 3.4 over labels 0 to 5 the nearest label becomes 3.
    y6.j_2.q(
        sliderValue,
        { value: Float ->
            (ratting as q2_2).p(value)
            (nearestLabelValue as q2_2).p(findNearestLabel(value, labels))
            onSliderValueChange.invoke((ratting as q2_2).i())
        },
        null,
        false,
        range,
        0,
        null,
        0.0f,
        0.0f,
        colors,
        null,
        false,
        false,
        null,
        0.0f,
        thumb,
        composerImpl,
        ((changed shr 3) and 0xe) or (0xe000 and (changed shl 3)),
        196608,
        32236
    )
    // If d_2.v returns a scope, its d reruns this function with actualModifier and the same
    // default, so a defaulted modifier stays k_2.v.
    val scope: v1_2? = d_2.v(composerImpl, false, true, false, false)
    if (scope != null) {
        scope.d = { recomposeComposer: l_2, _: Int ->
            CustomSliderWithLabel(
                actualModifier,
                sliderValue,
                onSliderValueChange,
                range,
                labels,
                recomposeComposer,
                l0_2.s(changed or 1),
                default
            )
        }
    }
}

/**
 * Starts from the first label, so an empty list throws IndexOutOfBoundsException. Only a strictly
 * smaller distance replaces the best, so ties keep the earlier label: for 2.5 over 0 to 5, labels
 * 2 and 3 are both 0.5 away and 2 is returned. A NaN value fails every comparison and yields the
 * first label.
 */
private fun findNearestLabel(value: Float, labels: List<j_2>): Float {
    var nearestLabel: Float = (labels[0].v as Number).toFloat() // Default to first label
    var minDistance: Float = Float.MAX_VALUE

    for (label in labels) {
        val labelValue = (label.v as Number).toFloat()
        val distance = Math.abs(labelValue - value)
        if (distance < minDistance) {
            minDistance = distance
            nearestLabel = labelValue
        }
    }

    return nearestLabel
}

/**
 * Bits 1 and 2 of default mark initValue and the callback as defaulted; otherwise d and i on the
 * composer set the dirty bits. For default 0 and changed 0 with d and i both false, dirty is 2 or
 * 16, which is 18, and 18 masked by 0x5b stays 18, so nothing is drawn when G() returns true.
 */
fun SliderWithCustomLabelsDemo(
    initValue: Float,
    onSliderValueChange: c_2,
    composer: l_2?,
    changed: Int,
    default: Int
) {
    val composerImpl = composer as q_2
    composerImpl.c0(-727831159)
    var value = initValue
    val initValueDefaulted = default and 1
    var dirty: Int
    if (initValueDefaulted != 0) {
        dirty = changed or 6
    } else if ((changed and 0xe) == 0) {
        dirty = (if (composerImpl.d(value)) 4 else 2) or changed
    } else {
        dirty = changed
    }
    if ((default and 2) != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x70) == 0) {
        dirty = dirty or (if (composerImpl.i(onSliderValueChange)) 32 else 16)
    }
    if ((dirty and 0x5b) == 18 && composerImpl.G()) {
        composerImpl.V()
    } else {
        // value becomes 0 only on the drawing path; the scope lambda below captures value, so a
        // rerun passes whatever it holds then.
        if (initValueDefaulted != 0) {
            value = 0.0f
        }

        // Slider value state
        composerImpl.b0(-492369756)
        var sliderValueState = composerImpl.Q()
        val empty = g_2.C
        if (sliderValueState === empty) {
            sliderValueState = f_2.b0(value)
            composerImpl.k0(sliderValueState)
        }
        composerImpl.r(false)
        val sliderValue = sliderValueState as b1_2

        // Define a list of custom labels for the slider
        val labels = c3_2.k0(
            j_2(0.0f, "0+"),
            j_2(1.0f, "1+"),
            j_2(2.0f, "2+"),
            j_2(3.0f, "3+"),
            j_2(4.0f, "4+"),
            j_2(5.0f, "5+")
        )

        val paddedModifier = a_2.w(k_2.v, 4f, 0.0f, 2)
        val currentValue = (sliderValue as q2_2).i()
        composerImpl.b0(511388516)
        // The stored callback is replaced when g reports a change for either the holder or
        // onSliderValueChange, or when the slot is still g_2.C; it writes newValue to the holder
        // with p, then forwards it unchanged.
        val invalid = composerImpl.g(sliderValue) or composerImpl.g(onSliderValueChange)
        var onValueChange = composerImpl.Q()
        if (invalid || onValueChange === empty) {
            onValueChange = { newValue: Float ->
                (sliderValue as q2_2).p(newValue)
                onSliderValueChange.invoke(newValue)
            }
            composerImpl.k0(onValueChange)
        }
        composerImpl.r(false)

        // Display the custom slider with labels
        CustomSliderWithLabel(
            paddedModifier,
            currentValue,
            onValueChange as c_2,
            kl.d_2(0.0f, 5.0f),
            labels,
            composerImpl,
            24582,
            0
        )
    }
    val scope: v1_2? = composerImpl.w()
    if (scope != null) {
        scope.d = { recomposeComposer: l_2, _: Int ->
            SliderWithCustomLabelsDemo(
                value,
                onSliderValueChange,
                recomposeComposer,
                l0_2.s(changed or 1),
                default
            )
        }
    }
}
