/*
 * Emits the tip card of the checkout screen: a title, a slider area built by TipSliderContent,
 * and, only while the edit flag is true, a row with an icon, a custom amount field with its error
 * text, and a plus icon. Two holders are obtained from the composer: the slider value, seeded from
 * viewModel.cartTip, and the edit flag, starting false. Both are passed to TipSliderContent. The
 * typed text and the error flag live in caller-supplied holders. Pressing the plus icon validates
 * the text, writes the amount into an entry of listOfTip and into viewModel.cartTip, and clears
 * the edit flag.
 */
package com.alvarix.ui.checkout

import a5.d_2

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.a_2

import c0.i1_2
import c0.k_2
import c0.v
import c0.w_2

import com.alvarix.R
import com.alvarix.base.MyApp
import com.alvarix.model.TipModel
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.online_basket.CartViewModel
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt
import com.alvarix.utils.ExtensionsKt

import el.f_2

import f1.t_2

import f7.b_2

import h1.n_2

import app.events.g_2

import kotlin.jvm.internal.m_2

import p2.e0_2

import pl.b0_2

import s0.m1_2

import sk.y_2

import tk.r_2

import u0.e1_2
import u0.e_2
import u0.k2_2
import u0.l_2
import u0.q_2

import y6.j_2

/**
 * Content of the "Leave a tip" card on the checkout screen.
 */
internal class CheckoutTipCardContent(
    private val modifier: n_2,
    private val viewModel: CartViewModel?,
    private val listOfTip: t_2<TipModel>,
    private val addTipDelegate: e1_2<String>,
    private val isTipErrorDelegate: e1_2<Boolean>,
) : m_2<Any?>(3), f_2<Any?, Any?, Any?, Any?> {
    /**
     * Casts the three untyped arguments to the column scope, the composer and the Int flags before
     * forwarding; arguments of any other type make the casts fail.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        invoke(p1 as w_2, p2 as l_2, (p3 as Number).toInt())
        return y_2.a
    }

    operator fun invoke(columnScope: w_2, composer: l_2, i: Int) {
        // The method stops after V() only when i masked with 0x51 equals 16 and G() returns true.
        // For example, i = 16 qualifies and i = 17 does not. On that early exit, no holder is
        // created or read.
        if ((i and 0x51) == 16) {
            val composerImpl = composer as q_2
            if (composerImpl.G()) {
                composerImpl.V()
                return
            }
        }
        val composerImpl = composer as q_2
        composerImpl.b0(-492369756)
        var tipSlider = composerImpl.Q()
        val empty = g_2.C
        // The slider holder is created only when Q() returns g_2.C, and it is seeded from
        // viewModel.cartTip at that moment. On later calls the returned holder is cast and kept,
        // so cartTip changes made after creation, including the one made by the plus-icon click,
        // are not copied into it here.
        if (tipSlider == empty) {
            tipSlider = sf.f_2.f0(viewModel?.cartTip!!.value)
            composerImpl.k0(tipSlider)
        }
        composerImpl.r(false)
        val tipSliderState = tipSlider as e1_2<Float>
        composerImpl.b0(-492369756)
        var showEditTip = composerImpl.Q()
        // The edit flag follows the same pattern and starts false, so the edit row stays out until
        // something sets showEditTipState to true.
        if (showEditTip == empty) {
            showEditTip = sf.f_2.f0(false)
            composerImpl.k0(showEditTip)
        }
        composerImpl.r(false)
        val showEditTipState = showEditTip as e1_2<Boolean>
        val black = ColorKt.getBlack()
        val gilroySemiFont = TypeKt.getGilroySemiFont()
        val padding16 = 16f
        val padding8 = 8f
        CommonWidgetKt.CommonTextViewSize16_uDaE0_U(
            a_2.y(modifier, padding16, padding8, 0f, 0f, 12),
            "Leave a tip",
            0L,
            null,
            black,
            gilroySemiFont,
            5,
            null,
            composerImpl,
            221232,
            140,
        )
        j_2.h(
            androidx.compose.foundation.layout.e_2.g(a_2.y(modifier, padding8, padding8, padding8, 0f, 8)),
            null, null, false, null, null, null, false,
            TipSliderContent(listOfTip, tipSliderState, viewModel, showEditTipState),
            composerImpl,
            0,
            254,
        )
        // Everything in this branch, including the error text and the plus icon, is emitted only
        // while the edit flag is true. After a successful add clears the flag, later calls skip
        // the branch.
        if (getShowEditTip(showEditTipState)) {
            // Row: tip icon, custom amount field with its error text, add button
            val rowModifier = a_2.y(modifier, padding16, 0f, padding16, padding8, 2)
            val centerVertically = b_2.N
            composerImpl.b0(693286680)
            val rowMeasurePolicy = i1_2.a(k_2.a, centerVertically, composerImpl, 48)
            composerImpl.b0(-1323940314)
            val rowKeyHash = composerImpl.P
            val rowLocals = composerImpl.n()
            val constructor = d2.f_2.b
            val rowContent = androidx.compose.ui.layout.a_2.j(rowModifier)
            val hasApplier = composerImpl.a is e_2
            if (!hasApplier) {
                b0_2.j0()
            }
            composerImpl.e0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.n0()
            }
            val setMeasurePolicy = d2.f_2.f
            b0_2.y0(composerImpl, rowMeasurePolicy, setMeasurePolicy)
            val setLocals = d2.f_2.e
            b0_2.y0(composerImpl, rowLocals, setLocals)
            val setKeyHash = d2.f_2.i
            if (composerImpl.O || composerImpl.Q() != rowKeyHash) {
                u0.m_2.v(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
            }
            u0.m_2.t(0, rowContent, k2_2(composerImpl), composerImpl, 2058660585)
            m1_2.a(
                b0_2.q0(R.drawable.ic_driver_tip, composerImpl, 0),
                "",
                androidx.compose.foundation.layout.e_2.p(modifier, 28f),
                o1.t_2.g,
                composerImpl,
                3128,
                0,
            )
            // The field's column gets a weight of 1.0, below the Float.MAX_VALUE cap, with fill
            // set to true, so it takes the row width left by the two icons.
            val weight = 1.0f
            if (!(weight > 0.0)) {
                throw IllegalArgumentException(d_2.m("invalid weight ", weight, "; must be greater than zero").toString())
            }
            val columnModifier = a_2.y(
                modifier.then(LayoutWeightElement(if (weight > Float.MAX_VALUE) Float.MAX_VALUE else weight, true)),
                0f,
                0f,
                padding8,
                0f,
                11,
            )
            composerImpl.b0(-483455358)
            val columnMeasurePolicy = v.a(k_2.c, b_2.P, composerImpl, 0)
            composerImpl.b0(-1323940314)
            val columnKeyHash = composerImpl.P
            val columnLocals = composerImpl.n()
            val columnContent = androidx.compose.ui.layout.a_2.j(columnModifier)
            if (!hasApplier) {
                b0_2.j0()
            }
            composerImpl.e0()
            if (composerImpl.O) {
                composerImpl.m(constructor)
            } else {
                composerImpl.n0()
            }
            b0_2.y0(composerImpl, columnMeasurePolicy, setMeasurePolicy)
            b0_2.y0(composerImpl, columnLocals, setLocals)
            if (composerImpl.O || composerImpl.Q() != columnKeyHash) {
                u0.m_2.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
            }
            u0.m_2.t(0, columnContent, k2_2(composerImpl), composerImpl, 2058660585)
            val hint = kotlin.jvm.internal.l_2.H(R.string.add_amount, composerImpl)
            val fontSize = g7.l_2.k0(14)
            val gilroySemiFont1 = TypeKt.getGilroySemiFont()
            val fontWeight = e0_2(400)
            val addTip = getCheckoutAddTip(addTipDelegate)
            val keyboardOptions = k0.m1_2(0, 3, 0, 59, false)
            composerImpl.b0(1157296644)
            // The change callback is rebuilt when g(addTipDelegate) returns true or Q() gives
            // g_2.C. Otherwise the stored lambda is cast back to (String) -> Unit and reused.
            val addTipChanged = composerImpl.g(addTipDelegate)
            var onValueChange: Any? = composerImpl.Q()
            if (addTipChanged || onValueChange == empty) {
                // Each change replaces addTipDelegate's value with the whole text, which is read
                // back as addTip on the next call.
                onValueChange = { text: String ->
                    setCheckoutAddTip(
                        addTipDelegate,
                        text
                    )
                }
                composerImpl.k0(onValueChange)
            }
            composerImpl.r(false)
            CommonWidgetKt.CommonNormalTextField_Hln9W5g(
                null,
                hint,
                addTip,
                false,
                true,
                0L,
                0L,
                fontSize,
                false,
                fontWeight,
                keyboardOptions,
                gilroySemiFont1,
                onValueChange as (String) -> Unit,
                composerImpl,
                817913856,
                54,
                361,
            )
            // Exactly one of three branches runs. With the error flag set and empty text, the
            // message asks for an amount. Empty text without the flag, or text that isNumber
            // accepts, shows nothing. Any other text shows the invalid-amount message, even if the
            // plus icon was never pressed. For example, flag true with "" gives "Please enter
            // amount", and "abc" gives "Please enter valid amount" if isNumber rejects it.
            if (getIsTipError(isTipErrorDelegate) && CommonWidgetKt.toNonNullString(getCheckoutAddTip(addTipDelegate)) == "") {
                composerImpl.b0(-191754093)
                CommonWidgetKt.ErrorTextView("Please enter amount", composerImpl, 6)
            } else if (CommonWidgetKt.toNonNullString(getCheckoutAddTip(addTipDelegate)) == "" || ExtensionsKt.isNumber(
                    getCheckoutAddTip(addTipDelegate)
                )
            ) {
                composerImpl.b0(-191753743)
            } else {
                composerImpl.b0(-191753889)
                CommonWidgetKt.ErrorTextView("Please enter valid amount", composerImpl, 6)
            }
            u0.m_2.C(composerImpl, false, false, true, false)
            composerImpl.r(false)
            m1_2.a(
                b0_2.q0(
                    R.drawable.ic_circle_plus,
                    composerImpl,
                    0
                ),
                null,
                androidx.compose.foundation.a_2.l(
                    androidx.compose.foundation.layout.e_2.p(modifier, 22f),
                    false,
                    null,
                    {
                        // Applies the entered amount to the last tip entry and to the cart tip
                        if (CommonWidgetKt.toNonNullString(getCheckoutAddTip(addTipDelegate)) != "" &&
                            ExtensionsKt.isNumber(getCheckoutAddTip(addTipDelegate))
                        ) {
                            setIsTipError(isTipErrorDelegate, false)
                            // The copy holds the same TipModel references as listOfTip, so
                            // changing model also changes the entry already in listOfTip. The
                            // clear and addAll below then put the same elements back in the same
                            // order.
                            val list = ArrayList<TipModel>()
                            list.addAll(listOfTip)
                            // With an empty listOfTip nothing is written: cartTip keeps its value
                            // and the edit flag stays true, though the error flag has already been
                            // cleared.
                            if (list.isNotEmpty()) {
                                val model = r_2.t1(list) as TipModel
                                // The title joins d_2.l(MyApp.Companion), a space and the raw
                                // typed text. The amount and cartTip both get the text parsed to
                                // Float, passed through ExtensionsKt.format and parsed again.
                                model.title = d_2.l(MyApp.Companion) + " " + getCheckoutAddTip(addTipDelegate)
                                model.amount = ExtensionsKt.format(getCheckoutAddTip(addTipDelegate).toFloat()).toFloat()
                                val cartTip = viewModel?.cartTip
                                cartTip!!.value = ExtensionsKt.format(getCheckoutAddTip(addTipDelegate).toFloat()).toFloat()
                                setShowEditTip(showEditTipState, false)
                            }
                            listOfTip.clear()
                            listOfTip.addAll(list)
                        } else {
                            // Empty or non-numeric text only sets the error flag; listOfTip,
                            // cartTip and the edit flag are left unchanged.
                            setIsTipError(isTipErrorDelegate, true)
                        }
                    },
                    7,
                ),
                0L,
                composerImpl,
                56,
                8,
            )
            u0.m_2.C(composerImpl, false, true, false, false)
        }
    }

    /**
     * Each accessor in this class casts the holder's value to the expected type, so a holder
     * carrying another type fails on read.
     */
    private fun getIsTipError(state: e1_2<Boolean>): Boolean {
        return state.value as Boolean
    }

    private fun setIsTipError(state: e1_2<Boolean>, value: Boolean) {
        state.value = value
    }

    private fun getCheckoutAddTip(state: e1_2<String>): String {
        return state.value as String
    }

    private fun setCheckoutAddTip(state: e1_2<String>, value: String) {
        state.value = value
    }

    companion object {
        @JvmStatic
        internal fun getTipSlider(state: e1_2<Float>): Float {
            // The value is cast to Number and converted with toFloat, so any numeric value in the
            // holder comes back as a Float.
            return (state.value as Number).toFloat()
        }

        @JvmStatic
        internal fun setTipSlider(state: e1_2<Float>, value: Float) {
            state.value = value
        }

        @JvmStatic
        private fun getShowEditTip(state: e1_2<Boolean>): Boolean {
            return state.value as Boolean
        }

        /**
         * The plus-icon click uses this to clear the edit flag after a successful add. Because it
         * is internal, code outside this class can also set the flag.
         */
        @JvmStatic
        internal fun setShowEditTip(state: e1_2<Boolean>, value: Boolean) {
            state.value = value
        }
    }
}
