/*
 * Draws the basket header inside a lazy list item: a row with delivery and collection buttons,
 * then, when an order type is set, a row with the estimated time and minimum order and an optional
 * date-time card. Button colours and enabled flags come from the view model's clicked and enable
 * states, and clicks go to DeliveryButtonClick and CollectionButtonClick. Each row and column is
 * emitted through the same layout sequence, reusing the node factory, setters and applier check
 * fetched for the first row. Restaurant data comes from BookingComposeUtils.getRestaurantValue and
 * the currency symbol from myPreferences.
 */
package com.alvarix.ui.online_basket

import androidx.compose.foundation.lazy.LazyItemScope

import c0.i1_2
import c0.k1_2
import c0.k_2
import c0.v

import c1.d_2

import com.alvarix.model.Restaurant
import com.alvarix.ui.booking.BookingComposeUtils
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt
import com.alvarix.utils.ExtensionsKt
import com.alvarix.utils.MyPreferences

import f7.b_2

import h1.n_2

import j0.i_2

import pl.b0_2

import s0.n0_2

import u0.e1_2
import u0.e_2
import u0.k2_2
import u0.l_2
import u0.q_2

/**
 * The item scope argument is never read; the message and dialog states are only forwarded to the
 * click handlers and the date-time card.
 */
class OnlineOrderBasketItemContent(
    private val modifier: n_2,
    private val viewModel: CartViewModel,
    private val fetchCheckoutMessage: e1_2,
    private val fetchOfferCheck: e1_2,
    private val restaurantCloseMessage: e1_2,
    private val showRestaurantIsClosedDialog: e1_2,
    private val myPreferences: MyPreferences,
    private val showDateTimeDialog: e1_2
) : Function3<LazyItemScope, l_2, Int, Unit> {

    override fun invoke(itemScope: LazyItemScope, composer: l_2, changed: Int) {
        // 0x51 keeps bits 0, 4 and 6 of changed, so only values like 16 or 18 let G() decide to
        // call V() and return before drawing; 17 or 80 always draw.
        if ((changed and 0x51) == 16) {
            val skippingComposer = composer as q_2
            if (skippingComposer.G()) {
                skippingComposer.V()
                return
            }
        }
        // These 20 and 6 values also pad the date-time card, so changing them moves both.
        val outerHorizontalPadding = 20f
        val outerVerticalPadding = 6f
        val toggleRowModifier = androidx.compose.foundation.layout.a_2.y(
            modifier, outerHorizontalPadding, 0.0f, outerHorizontalPadding, outerVerticalPadding, 2
        )
        val currentComposer = composer as q_2

        // Delivery / collection toggle row
        currentComposer.b0(693286680)
        val toggleRowPolicy = i1_2.a(k_2.a, b_2.M, currentComposer, 0)
        currentComposer.b0(-1323940314)
        val toggleRowKeyHash = currentComposer.P
        val toggleRowLocals = currentComposer.n()
        // The node factory and the three d2.f_2 setters are fetched once here and reused for every
        // row and column emitted in this method.
        val nodeFactory = d2.f_2.b
        val toggleRowContent = androidx.compose.ui.layout.a_2.j(toggleRowModifier)
        // Computed once and reused before each nested layout; whenever currentComposer.a is not an
        // e_2, b0_2.j0() is called before the node is emitted.
        val hasApplier = currentComposer.a is e_2
        if (!hasApplier) {
            b0_2.j0()
        }
        currentComposer.e0()
        // O picks between m(nodeFactory) and n0(); the key hash read from P is written again only
        // when O is true or Q() no longer equals it.
        if (currentComposer.O) {
            currentComposer.m(nodeFactory)
        } else {
            currentComposer.n0()
        }
        val setMeasurePolicy = d2.f_2.f
        b0_2.y0(currentComposer, toggleRowPolicy, setMeasurePolicy)
        val setLocalMap = d2.f_2.e
        b0_2.y0(currentComposer, toggleRowLocals, setLocalMap)
        val setKeyHash = d2.f_2.i
        if (currentComposer.O || currentComposer.Q() != toggleRowKeyHash) {
            u0.m_2.v(toggleRowKeyHash, currentComposer, toggleRowKeyHash, setKeyHash)
        }
        u0.m_2.t(0, toggleRowContent, k2_2(currentComposer), currentComposer, 2058660585)
        val rowScope = k1_2.a
        // A button is filled with the primary colour and has white content only when both its
        // clicked flag and its enable flag are true; e.g. deliveryClicked true with enableDelivery
        // false gives a white button with primary content. Each value is cast to non-null Boolean,
        // so these states must hold a Boolean when this runs.
        val deliveryContainerColor =
            if ((viewModel.deliveryClicked.value as Boolean) && (viewModel.enableDelivery.value as Boolean)) ColorKt.getPrimaryColor()
            else ColorKt.getWhite()
        val collectionContainerColor =
            if ((viewModel.collectionClicked.value as Boolean) && (viewModel.enableCollection.value as Boolean)) ColorKt.getPrimaryColor()
            else ColorKt.getWhite()
        val deliveryContentColor =
            if ((viewModel.deliveryClicked.value as Boolean) && (viewModel.enableDelivery.value as Boolean)) ColorKt.getWhite()
            else ColorKt.getPrimaryColor()
        val collectionContentColor =
            if ((viewModel.collectionClicked.value as Boolean) && (viewModel.enableCollection.value as Boolean)) ColorKt.getWhite()
            else ColorKt.getPrimaryColor()
        // Enabled depends only on enableDelivery, not on whether delivery was clicked.
        val deliveryEnabled = viewModel.enableDelivery.value as Boolean
        val buttonSpacing = 10f
        // The button shape and the gap between the buttons share the 10 value.
        val deliveryShape = i_2.a(buttonSpacing)
        val buttonVerticalPadding = 18f
        val deliveryContentPadding = androidx.compose.foundation.layout.a_2.c(0.0f, buttonVerticalPadding, 1)
        val deliveryColors = n0_2.b(deliveryContainerColor, deliveryContentColor, currentComposer)
        // Both buttons pass 0.5 and true to rowScope.c; delivery puts the 10 value in the third
        // padding slot and collection puts it in the first.
        val deliveryModifier = androidx.compose.foundation.layout.a_2.y(
            rowScope.c(modifier, 0.5f, true), 0.0f, 0.0f, buttonSpacing, 0.0f, 11
        )
        val buttonElevation = 5f
        val deliveryElevation = n0_2.c(buttonElevation, currentComposer, 30)
        // DeliveryButtonClick receives the view model and the four message and dialog states; the
        // label is the DeliveryButtonContent lambda wrapped by d_2.b.
        b0_2.d(
            DeliveryButtonClick(viewModel, fetchCheckoutMessage, fetchOfferCheck, restaurantCloseMessage, showRestaurantIsClosedDialog),
            deliveryModifier, deliveryEnabled, deliveryShape, deliveryColors, deliveryElevation, null, deliveryContentPadding, null,
            d_2.b(currentComposer, 360639334, DeliveryButtonContent(modifier)), currentComposer, 817889280, 320
        )
        val collectionEnabled = viewModel.enableCollection.value as Boolean
        val collectionShape = i_2.a(buttonSpacing)
        val collectionContentPadding = androidx.compose.foundation.layout.a_2.c(0.0f, buttonVerticalPadding, 1)
        val collectionColors = n0_2.b(collectionContainerColor, collectionContentColor, currentComposer)
        val collectionModifier = androidx.compose.foundation.layout.a_2.y(
            rowScope.c(modifier, 0.5f, true), buttonSpacing, 0.0f, 0.0f, 0.0f, 14
        )
        val collectionElevation = n0_2.c(buttonElevation, currentComposer, 30)
        // Mirrors the delivery button, using CollectionButtonClick and CollectionButtonContent.
        b0_2.d(
            CollectionButtonClick(viewModel, fetchCheckoutMessage, fetchOfferCheck, restaurantCloseMessage, showRestaurantIsClosedDialog),
            collectionModifier, collectionEnabled, collectionShape, collectionColors, collectionElevation, null, collectionContentPadding, null,
            d_2.b(currentComposer, 399429199, CollectionButtonContent(modifier)), currentComposer, 817889280, 320
        )
        // Closes the toggle row, so the info row below is its sibling, not its child.
        u0.m_2.C(currentComposer, false, true, false, false)

        // The whole info section, date-time card included, is skipped when toNonNullString of
        // orderType is empty, so the card never shows without an order type.
        if (CommonWidgetKt.toNonNullString(viewModel.orderType.value as String?) != "") {
            // Estimated time and minimum order row
            val infoHorizontalPadding = 16f
            val infoVerticalPadding = 8f
            val infoRowModifier = androidx.compose.foundation.layout.e_2.g(
                androidx.compose.foundation.layout.a_2.x(
                    modifier, infoHorizontalPadding, infoVerticalPadding, infoHorizontalPadding, infoVerticalPadding
                )
            )
            val centerVertically = b_2.N
            val spaceBetween = k_2.e
            currentComposer.b0(693286680)
            val infoRowPolicy = i1_2.a(spaceBetween, centerVertically, currentComposer, 54)
            currentComposer.b0(-1323940314)
            val infoRowKeyHash = currentComposer.P
            val infoRowLocals = currentComposer.n()
            val infoRowContent = androidx.compose.ui.layout.a_2.j(infoRowModifier)
            if (!hasApplier) {
                b0_2.j0()
            }
            currentComposer.e0()
            if (currentComposer.O) {
                currentComposer.m(nodeFactory)
            } else {
                currentComposer.n0()
            }
            b0_2.y0(currentComposer, infoRowPolicy, setMeasurePolicy)
            b0_2.y0(currentComposer, infoRowLocals, setLocalMap)
            if (currentComposer.O || currentComposer.Q() != infoRowKeyHash) {
                u0.m_2.v(infoRowKeyHash, currentComposer, infoRowKeyHash, setKeyHash)
            }
            // Unlike the toggle row, the content lambda is invoked directly with flag 0, followed
            // by a separate b0(2058660585) call, where the toggle row passes that number to
            // u0.m_2.t.
            infoRowContent.invoke(k2_2(currentComposer), currentComposer, 0)
            currentComposer.b0(2058660585)
            val orderType = viewModel.orderType.value as String?
            val estimateText: String
            // Only the exact strings "delivery" and "pickup" produce text: delivery uses
            // estimate_time, pickup uses pickup_estimate_time, each joined with " Min" by
            // u0.m_2.l; any other order type yields "". The getRestaurantValue result is cast to
            // Restaurant, so it must not be null here.
            if (orderType == "delivery") {
                val estimateTime = (BookingComposeUtils.getRestaurantValue(viewModel) as Restaurant).estimate_time
                estimateText = u0.m_2.l(StringBuilder(), estimateTime, " Min")
            } else if (orderType != "pickup") {
                estimateText = ""
            } else {
                val estimateTime = (BookingComposeUtils.getRestaurantValue(viewModel) as Restaurant).pickup_estimate_time
                estimateText = u0.m_2.l(StringBuilder(), estimateTime, " Min")
            }
            currentComposer.b0(1134753797)
            // An order type of "pickup" shows the estimate column; any type other than delivery or
            // pickup leaves the row empty, since the minimum-order column also needs delivery.
            val estimateMissing = CommonWidgetKt.toNonNullString(estimateText) == ""
            val centerHorizontally = b_2.Q
            if (!estimateMissing) {
                // As with the buttons, both columns pass 0.5 and true to rowScope.c, with the 10
                // value in the third padding slot here and in the first for the minimum-order
                // column.
                val estimateColumnModifier = rowScope.c(
                    androidx.compose.foundation.layout.a_2.y(modifier, 0.0f, 0.0f, buttonSpacing, 0.0f, 11), 0.5f, true
                )
                currentComposer.b0(-483455358)
                val estimateColumnPolicy = v.a(k_2.c, centerHorizontally, currentComposer, 48)
                currentComposer.b0(-1323940314)
                val estimateColumnKeyHash = currentComposer.P
                val estimateColumnLocals = currentComposer.n()
                val estimateColumnContent = androidx.compose.ui.layout.a_2.j(estimateColumnModifier)
                if (!hasApplier) {
                    b0_2.j0()
                }
                currentComposer.e0()
                if (currentComposer.O) {
                    currentComposer.m(nodeFactory)
                } else {
                    currentComposer.n0()
                }
                b0_2.y0(currentComposer, estimateColumnPolicy, setMeasurePolicy)
                b0_2.y0(currentComposer, estimateColumnLocals, setLocalMap)
                if (currentComposer.O || currentComposer.Q() != estimateColumnKeyHash) {
                    u0.m_2.v(estimateColumnKeyHash, currentComposer, estimateColumnKeyHash, setKeyHash)
                }
                estimateColumnContent.invoke(k2_2(currentComposer), currentComposer, 0)
                currentComposer.b0(2058660585)
                val estimateValue = CommonWidgetKt.toNonNullString(estimateText)
                val estimateFont = TypeKt.getGilroyMediumBoldFont()
                val estimateColor = ColorKt.getBlack()
                CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                    androidx.compose.foundation.layout.e_2.g(modifier), estimateValue, 0L, null,
                    estimateColor, 0L, 0, estimateFont, 0, null, 0, currentComposer, 12607488, 0, 1900
                )
                // This column appears only for delivery or pickup, so "Collection Time" is reached
                // only for pickup.
                val estimateLabel = if (viewModel.orderType.value == "delivery") "Delivery Time" else "Collection Time"
                // Each label uses size 12 from g7.l_2.k0 and the grey colour, after the black
                // value text.
                val labelSize = g7.l_2.k0(12)
                val labelFont = TypeKt.getGilroyMediumBoldFont()
                val labelColor = ColorKt.getGrey8f8f8a()
                CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                    androidx.compose.foundation.layout.e_2.g(modifier), estimateLabel, labelSize, null,
                    labelColor, 0L, 0, labelFont, 0, null, 0, currentComposer, 12607872, 0, 1896
                )
                u0.m_2.C(currentComposer, false, true, false, false)
            }
            currentComposer.r(false)
            currentComposer.b0(1134755366)
            // Shown only for delivery with a minimum_order above zero; e.g. minimum_order 0 hides
            // it even for delivery, and a pickup order never shows it.
            if (viewModel.orderType.value == "delivery"
                && (BookingComposeUtils.getRestaurantValue(viewModel) as Restaurant).minimum_order > 0.0f
            ) {
                val minOrderColumnModifier = rowScope.c(
                    androidx.compose.foundation.layout.a_2.y(modifier, buttonSpacing, 0.0f, 0.0f, 0.0f, 14), 0.5f, true
                )
                currentComposer.b0(-483455358)
                val minOrderColumnPolicy = v.a(k_2.c, centerHorizontally, currentComposer, 48)
                currentComposer.b0(-1323940314)
                val minOrderColumnKeyHash = currentComposer.P
                val minOrderColumnLocals = currentComposer.n()
                val minOrderColumnContent = androidx.compose.ui.layout.a_2.j(minOrderColumnModifier)
                if (!hasApplier) {
                    b0_2.j0()
                }
                currentComposer.e0()
                if (currentComposer.O) {
                    currentComposer.m(nodeFactory)
                } else {
                    currentComposer.n0()
                }
                b0_2.y0(currentComposer, minOrderColumnPolicy, setMeasurePolicy)
                b0_2.y0(currentComposer, minOrderColumnLocals, setLocalMap)
                if (currentComposer.O || currentComposer.Q() != minOrderColumnKeyHash) {
                    u0.m_2.v(minOrderColumnKeyHash, currentComposer, minOrderColumnKeyHash, setKeyHash)
                }
                minOrderColumnContent.invoke(k2_2(currentComposer), currentComposer, 0)
                currentComposer.b0(2058660585)
                // The amount is appended by plain string concatenation, so a minimum_order of 15
                // shows after the currency symbol as 15.0, with no rounding or formatting.
                val minOrderValue = ExtensionsKt.currencySymbol(myPreferences) +
                    (BookingComposeUtils.getRestaurantValue(viewModel) as Restaurant).minimum_order
                val minOrderFont = TypeKt.getGilroyMediumBoldFont()
                val minOrderColor = ColorKt.getBlack()
                CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                    androidx.compose.foundation.layout.e_2.g(modifier), minOrderValue, 0L, null,
                    minOrderColor, 0L, 0, minOrderFont, 0, null, 0, currentComposer, 12607488, 0, 1900
                )
                val labelSize = g7.l_2.k0(12)
                val labelFont = TypeKt.getGilroyMediumBoldFont()
                val labelColor = ColorKt.getGrey8f8f8a()
                CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                    androidx.compose.foundation.layout.e_2.g(modifier), "Min. Order",
                    labelSize, null, labelColor, 0L, 0, labelFont, 0, null, 0, currentComposer, 12607920, 0, 1896
                )
                // Closes the minimum-order column; the next call closes the info row itself.
                u0.m_2.C(currentComposer, false, true, false, false)
            }
            u0.m_2.C(currentComposer, false, false, true, false)
            currentComposer.r(false)
            // The date-time card appears only when showDateUI is true, and only inside the
            // non-empty order-type branch.
            if (viewModel.showDateUI.value as Boolean) {
                // Date and time selection card
                val cardElevation = m7.i_2.n(0, currentComposer, 62)
                // The card shape reuses the 16 info padding value, while the card is padded with
                // the 20 and 6 toggle row values.
                val cardShape = i_2.a(infoHorizontalPadding)
                // Card content is DateTimeCardContent, given the modifier, showDateTimeDialog and
                // the view model.
                ae.a_2.g(
                    androidx.compose.foundation.layout.a_2.x(
                        androidx.compose.foundation.layout.e_2.g(modifier),
                        outerHorizontalPadding, outerVerticalPadding, outerHorizontalPadding, outerVerticalPadding
                    ),
                    cardShape, m7.i_2.m(ColorKt.getWhite(), currentComposer, 6), cardElevation, null,
                    d_2.b(currentComposer, 1624763356, DateTimeCardContent(modifier, showDateTimeDialog, viewModel)),
                    currentComposer, 196608, 16
                )
            }
        }
    }
}
