/*
 * Draws one menu item as a card: an image area first when the item has an image URL, then a column
 * with the name and a veg or non-veg icon, the price, a shortened description and a cart button
 * for adding or removing the item. The price row also shows the undiscounted price when the item
 * has a percentage discount. Five holders are set up at the top, each built only when its slot
 * reads back as empty. showDialog opens a detail dialog from the description's click handler and
 * is cleared by the dialog's dismiss callback. selectedQty holds the quantity shown on the cart
 * button, and a boolean toggle keys an effect that runs MenuItemsLoad with the item, the database
 * and selectedQty. The cart callbacks forward the item to onItemClick or onRemoveItemClick and
 * flip that toggle, so the quantity is reloaded after each tap instead of being counted locally.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.a_2

import c0.i1_2
import c0.k1_2
import c0.v
import c0.w_2

import c1.d_2

import com.alvarix.R
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.Menu
import com.alvarix.model.Variant
import com.alvarix.ui.booking.ComposeOutlines
import com.alvarix.ui.common_widget.CommonWidgetKt
import com.alvarix.ui.coupon.CouponsBottomSheetKt
import com.alvarix.ui.theme.ColorKt
import com.alvarix.ui.theme.TypeKt

import d2.f_2

import el.c_2

import f7.b_2

import h1.k_2
import h1.n_2

import j0.i_2

import app.logs.l0_2

import o1.t_2

import p2.e0_2

import pl.k0_2
import s0.m1_2
import s0.n7_2

import u0.e1_2
import u0.k2_2
import u0.l_2
import u0.q_2

import wj.c3_2

fun MenuItems(
    itemViewState: Menu,
    appDatabase: AppDatabase,
    modifier: n_2,
    currencySymbol: String,
    isTakingOrders: Boolean,
    onItemClick: c_2,
    onRemoveItemClick: c_2,
    composer: l_2?,
    changed: Int,
    default: Int
) {
    val composer = composer as q_2
    composer.c0(344512521)
    // When bit 4 of default is set, the modifier argument is ignored and k_2.v is used instead.
    // itemModifier is the value used by every child below and passed again by the restart lambda
    // at the end.
    val itemModifier: n_2 = if ((default and 4) != 0) k_2.v else modifier
    // Each holder block below compares the slot it reads back against this marker and only builds
    // and stores a new holder when they are equal, so the starting values given to f0 apply only
    // on that first pass.
    val empty = i7.g_2.C

    // Dialog flag, starting false. It is set true by the description's click handler and set false
    // by the dialog's dismiss callback.
    composer.b0(-492369756)
    var showDialogSlot = composer.Q()
    if (showDialogSlot == empty) {
        showDialogSlot = sf.f_2.f0(false)
        composer.k0(showDialogSlot)
    }
    composer.r(false)
    val showDialog = showDialogSlot as e1_2

    // Quantity shown on the cart button, starting at 0. MenuItemsLoad receives this holder.
    composer.b0(-492369756)
    var selectedQtySlot = composer.Q()
    if (selectedQtySlot == empty) {
        selectedQtySlot = sf.f_2.f0(0)
        composer.k0(selectedQtySlot)
    }
    composer.r(false)
    val selectedQty = selectedQtySlot as e1_2

    // This holder is not tied to the isTakingOrders parameter. It starts false, is flipped only by
    // the two cart callbacks and is read through isRefreshed as a key of the load effect.
    composer.b0(-492369756)
    var isTakingOrdersSlot = composer.Q()
    if (isTakingOrdersSlot == empty) {
        isTakingOrdersSlot = sf.f_2.f0(false)
        composer.k0(isTakingOrdersSlot)
    }
    composer.r(false)
    val isTakingOrdersState = isTakingOrdersSlot as e1_2

    composer.b0(-492369756)
    var refreshedSlot = composer.Q()
    if (refreshedSlot == empty) {
        refreshedSlot = sf.f_2.f0(false)
        composer.k0(refreshedSlot)
    }
    composer.r(false)
    val refreshed = refreshedSlot as e1_2

    composer.b0(-492369756)
    var dialogStateSlot = composer.Q()
    if (dialogStateSlot == empty) {
        dialogStateSlot = sf.f_2.f0(null)
        composer.k0(dialogStateSlot)
    }
    composer.r(false)
    val dialogState = dialogStateSlot as e1_2

    // Both strings stay empty until the card body fills them from the first variant. They are
    // declared out here and reassigned each time the card body runs. When there are no variants,
    // price stays empty and only the currency symbol and a space are shown.
    var price = ""
    var originalPrice = ""
    composer.b0(113622736)
    // The dialog is composed only while the flag reads true, and nothing else in this function
    // depends on it.
    if (isShowDialog(showDialog)) {
        // The item name goes to dismissBtnName and the description to info. KnowMoreVoucherDialog
        // takes info before dismissBtnName, so keep the argument order if either value changes.
        val dismissBtnName = CommonWidgetKt.toNonNullString(itemViewState.menu_name)
        val info = CommonWidgetKt.toNonNullString(itemViewState.menu_description)
        composer.b0(1157296644)
        // The dismiss lambda is rebuilt when composer.g reports a change for showDialog or the
        // slot is empty. In both cases the lambda closes over the current holder.
        val changed1 = composer.g(showDialog)
        var value = composer.Q()
        if (changed1 || value == empty) {
            value = { setShowDialog(showDialog, false) }
            composer.k0(value)
        }
        composer.r(false)
        CouponsBottomSheetKt.KnowMoreVoucherDialog(
            itemModifier,
            info,
            dismissBtnName,
            null,
            value as el.a_2,
            composer,
            changed shr 6 and 14,
            8
        )
    }
    composer.r(false)

    // The flag is flipped from the cart button callbacks, so the effect below runs again after them
    // The effect is keyed on the item and the toggled flag. An exception that reaches this block
    // is printed and dropped, so selectedQty keeps its previous value.
    m7.i_2.g(itemViewState, isRefreshed(isTakingOrdersState), {
        try {
            bk.a_2.F0(k0_2.b) {
                MenuItemsLoad(itemViewState, appDatabase, selectedQty)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }, composer)

    val cardElevation = m7.i_2.n(4, composer, 62)
    val cardModifier = androidx.compose.foundation.layout.a_2.o(
        androidx.compose.foundation.layout.a_2.u(
            androidx.compose.foundation.layout.e_2.g(
                itemModifier
            ), 6
        ), 1
    )
    val cardColors = m7.i_2.m(ColorKt.getWhite(), composer, 6)
    // Outer card with corner size 10 from i_2.a, white colors and elevation 4. Its content lambda
    // builds the whole item layout.
    ae.a_2.g(
        cardModifier,
        i_2.a(10),
        cardColors,
        cardElevation,
        null,
        d_2.b(composer, -446722857) { _: w_2, cardComposer: l_2?, cardChanged: Int ->
            if ((cardChanged and 0x51) == 0x10) {
                val skipComposer = cardComposer as q_2
                if (skipComposer.G()) {
                    skipComposer.V()
                    return@b
                }
            }
            val composer = cardComposer as q_2
            composer.b0(693286680)
            val emptyModifier = k_2.v
            val startArrangement = c0.k_2.a
            val topAlignment = b_2.M
            val rowPolicy = i1_2.a(startArrangement, topAlignment, composer, 0)
            composer.b0(-1323940314)
            val rowKeyHash = composer.P
            val rowLocals = composer.n()
            val nodeFactory = f_2.b
            val rowContent = androidx.compose.ui.layout.a_2.j(emptyModifier)
            // hasApplier is computed once and reused by every nested row and column below. When it
            // is false, pl.b0_2.j0() runs before each layout node is started.
            val hasApplier = composer.a is u0.e_2
            if (!hasApplier) {
                pl.b0_2.j0()
            }
            composer.e0()
            // Every layout node in this body follows the same sequence: m(nodeFactory) when O is
            // true, otherwise n0(). Then the measure policy and locals are written, and the key
            // hash is written only when O is true or the stored value differs from it.
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }

            val setMeasurePolicy = f_2.f
            pl.b0_2.y0(composer, rowPolicy, setMeasurePolicy)
            val setLocals = f_2.e
            pl.b0_2.y0(composer, rowLocals, setLocals)
            val setKeyHash = f_2.i
            if (composer.O || !c3_2.w(composer.Q(), rowKeyHash)) {
                u0.m_2.v(rowKeyHash, composer, rowKeyHash, setKeyHash)
            }
            ComposeOutlines.invokeContentInGroups(0, rowContent, k2_2(composer), composer, 2058660585, 124218904)

            val imageUrl = itemViewState.image_url
            // The image part is only shown when the item has an image URL
            if (!imageUrl.isNullOrEmpty()) {
                val imageElevation = m7.i_2.n(0, composer, 62)
                val imageShape = i_2.c(12f, 0f, 0f, 12f, 6)
                ae.a_2.g(
                    androidx.compose.foundation.layout.e_2.s(itemModifier, 130),
                    imageShape,
                    null,
                    imageElevation,
                    null,
                    d_2.b(composer, -1758201658) { _: w_2, _: l_2?, _: Int ->
                    }, composer, 196608, 20
                )
            }
            composer.r(false)

            val columnModifier = androidx.compose.foundation.layout.a_2.x(
                itemModifier,
                8f,
                10f,
                10f,
                10f
            )
            composer.b0(-483455358)
            // The column holds the title row, the price row and the bottom row, in that order,
            // with a vertical margin of 6 after the title row and after the price.
            val columnPolicy = v.a(
                c0.k_2.c,
                b_2.P,
                composer,
                0
            )
            composer.b0(-1323940314)
            val columnKeyHash = composer.P
            val columnLocals = composer.n()
            val columnContent = androidx.compose.ui.layout.a_2.j(columnModifier)
            if (!hasApplier) {
                pl.b0_2.j0()
            }
            composer.e0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }

            pl.b0_2.y0(composer, columnPolicy, setMeasurePolicy)
            pl.b0_2.y0(composer, columnLocals, setLocals)
            if (composer.O || !c3_2.w(composer.Q(), columnKeyHash)) {
                u0.m_2.v(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            u0.m_2.t(0, columnContent, k2_2(composer), composer, 2058660585)

            val rowAlignment = b_2.N
            val titleArrangement = l0_2.y
            composer.b0(693286680)
            // The title row uses the b_2.N alignment and the l0_2.y arrangement. The same
            // alignment is reused later for the cart row.
            val titlePolicy = i1_2.a(titleArrangement, rowAlignment, composer, 54)
            composer.b0(-1323940314)
            val titleKeyHash = composer.P
            val titleLocals = composer.n()
            val titleContent = androidx.compose.ui.layout.a_2.j(emptyModifier)
            if (!hasApplier) {
                pl.b0_2.j0()
            }
            composer.e0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }
            pl.b0_2.y0(composer, titlePolicy, setMeasurePolicy)
            pl.b0_2.y0(composer, titleLocals, setLocals)
            if (composer.O || !c3_2.w(composer.Q(), titleKeyHash)) {
                u0.m_2.v(titleKeyHash, composer, titleKeyHash, setKeyHash)
            }
            u0.m_2.t(0, titleContent, k2_2(composer), composer, 2058660585)
            val rowScope = k1_2.a
            val menuName = CommonWidgetKt.toNonNullString(itemViewState.menu_name)
            val titleWeight = e0_2(500)
            val gilroySemiFont = TypeKt.getGilroySemiFont()
            n7_2.b(
                menuName, rowScope.c(itemModifier, 1.0f, false), ColorKt.getMateBlack(),
                g7.l_2.k0(16), null, titleWeight, gilroySemiFont, 0L, null, v2.i_2(5),
                0L, 2, false, 2, 0, null, null, composer, 1772928, 3120, 120208
            )
            // The icon is chosen by testing menu_type against "nonveg" first and then "veg". Each
            // branch opens b0 under its own key and closes with r(false). When neither test
            // passes, icon is null and no icon is drawn.
            val icon = if (c3_2.w(itemViewState.menu_type, "nonveg")) {
                composer.b0(-1752825186)
                val icNonVeg = R.drawable.ic_non_veg
                val nonVegIcon = pl.b0_2.q0(icNonVeg, composer, 0)
                composer.r(false)
                nonVegIcon
            } else if (c3_2.w(itemViewState.menu_type, "veg")) {
                composer.b0(-1752825041)
                val icVeg = R.drawable.ic_veg
                val vegIcon = pl.b0_2.q0(icVeg, composer, 0)
                composer.r(false)
                vegIcon
            } else {
                composer.b0(-1752824890)
                composer.r(false)
                null
            }
            composer.b0(124222712)
            if (icon != null) {
                m1_2.a(
                    icon, "",
                    androidx.compose.foundation.layout.a_2.y(
                        itemModifier,
                        8f,
                        0.0f, 0.0f, 0.0f, 14
                    ), t_2.g, composer, 3128, 0
                )
            }
            u0.m_2.C(composer, false, false, true, false)
            composer.r(false)
            CommonWidgetKt.MarginVertical(6, composer, 6)
            // Only the first variant is used for pricing. A null or empty variants list skips this
            // block, which leaves both strings empty.
            if (itemViewState.variants != null && itemViewState.variants!!.size > 0) {
                val firstVariant: Variant = itemViewState.variants!![0]
                // Example: orginal_price 200 and productPercentage 10 give 200 - (200 * 10 / 100)
                // = 180. price becomes the formatted 180 and originalPrice the formatted 200. With
                // a percentage of 0 or less, originalPrice stays empty.
                if (itemViewState.productPercentage > 0) {
                    price =
                        CommonWidgetKt.format(
                            firstVariant.orginal_price - (firstVariant.orginal_price * itemViewState.productPercentage / 100)
                        )
                    originalPrice = CommonWidgetKt.format(firstVariant.orginal_price)
                } else {
                    price = CommonWidgetKt.format(firstVariant.orginal_price)
                }
            }
            // originalPrice is non-empty only after the discount branch above has run. So this
            // branch is a proxy for "discounted" and shows two prices in a nested row, while the
            // else branch shows a single price text.
            if (!c3_2.w(CommonWidgetKt.toNonNullString(originalPrice), "")) {
                composer.b0(-999990778)
                composer.b0(693286680)
                val pricePolicy = i1_2.a(startArrangement, topAlignment, composer, 0)
                composer.b0(-1323940314)
                val priceKeyHash = composer.P
                val priceLocals = composer.n()
                val priceContent = androidx.compose.ui.layout.a_2.j(emptyModifier)
                if (!hasApplier) {
                    pl.b0_2.j0()
                }
                composer.e0()
                if (composer.O) {
                    composer.m(nodeFactory)
                } else {
                    composer.n0()
                }
                pl.b0_2.y0(composer, pricePolicy, setMeasurePolicy)
                pl.b0_2.y0(composer, priceLocals, setLocals)
                if (composer.O || !c3_2.w(composer.Q(), priceKeyHash)) {
                    u0.m_2.v(priceKeyHash, composer, priceKeyHash, setKeyHash)
                }
                u0.m_2.t(0, priceContent, k2_2(composer), composer, 2058660585)
                // The undiscounted price comes first, in grey, followed by a horizontal margin of
                // 6 and then the discounted price. With symbol "Rs", the texts read "Rs 200" and
                // "Rs 180".
                val originalPriceText = "$currencySymbol $originalPrice"
                val originalPriceWeight = e0_2(500)
                val gilroyMediumBoldFont = TypeKt.getGilroyMediumBoldFont()
                CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                    null, originalPriceText, 0L,
                    originalPriceWeight, ColorKt.getGrey(), 0L, 0,
                    gilroyMediumBoldFont, 0, v2.j_2.d,
                    0, composer, 817916928, 0, 1381
                )
                CommonWidgetKt.MarginHorizontal(6, composer, 6)
                CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                    null, "$currencySymbol $price", 0L,
                    e0_2(500), 0L, 0L, 0,
                    TypeKt.getGilroyMediumBoldFont(), 0, null,
                    0, composer, 12585984, 0, 1909
                )
                u0.m_2.C(composer, false, true, false, false)
            } else {
                composer.b0(-999990031)
                val priceText = "$currencySymbol $price"
                val priceWeight = e0_2(500)
                val gilroyMediumBoldFont = TypeKt.getGilroyMediumBoldFont()
                CommonWidgetKt.CommonTextViewSize14_WSYZhkU(
                    null, priceText, 0L,
                    priceWeight, 0L, 0L, 0,
                    gilroyMediumBoldFont, 0, null,
                    0, composer, 12585984, 0, 1909
                )
            }
            composer.r(false)

            CommonWidgetKt.MarginVertical(6, composer, 6)

            composer.b0(693286680)
            val bottomPolicy = i1_2.a(startArrangement, topAlignment, composer, 0)
            composer.b0(-1323940314)
            val bottomKeyHash = composer.P
            val bottomLocals = composer.n()
            val bottomContent = androidx.compose.ui.layout.a_2.j(emptyModifier)
            if (!hasApplier) {
                pl.b0_2.j0()
            }
            composer.e0()
            if (composer.O)
                composer.m(nodeFactory)
            else
                composer.n0()

            pl.b0_2.y0(composer, bottomPolicy, setMeasurePolicy)
            pl.b0_2.y0(composer, bottomLocals, setLocals)
            if (composer.O || !c3_2.w(composer.Q(), bottomKeyHash))
                u0.m_2.v(bottomKeyHash, composer, bottomKeyHash, setKeyHash)

            bottomContent.invoke(k2_2(composer), composer, 0)
            composer.b0(2058660585)

            // The description part is built only when menu_description, after toNonNullString, is
            // not empty.
            if (!c3_2.w(
                    CommonWidgetKt.toNonNullString(itemViewState.menu_description),
                    ""
                )
            ) {
                composer.b0(-1752822611)
                // TruncateMoreText receives the full description and the number 35. The dialog
                // opened by the text's click handler still receives the full description, not this
                // result.
                val truncatedText =
                    CommonWidgetKt.TruncateMoreText(
                        CommonWidgetKt.toNonNullString(itemViewState.menu_description),
                        35,
                        composer,
                        48
                    )
                val descriptionStyle = k2.e0_2(ColorKt.getGrey(), g7.l_2.k0(12), null, null, 0L, null, 5, 0L, 16744444)
                val descriptionModifier = rowScope.c(itemModifier, 1.0f, true)
                val descriptionEndPadding = 4f
                // End padding of 4 sits between the description and the cart button. The element
                // built after the text uses the same width value of 4.
                val paddedDescriptionModifier = androidx.compose.foundation.layout.a_2.y(
                    descriptionModifier,
                    0.0f, 0.0f, descriptionEndPadding, 0.0f, 11
                )
                composer.b0(511388516)
                // The click lambda is rebuilt when either truncatedText or showDialog reports a
                // change, or when the slot is empty. Its Int argument is ignored, so any click
                // position opens the dialog.
                val textClickKeyChanged = composer.g(truncatedText) or composer.g(showDialog)
                var onTextClick = composer.Q()
                if (textClickKeyChanged || onTextClick == i7.g_2.C) {
                    onTextClick = { _: Int ->
                        setShowDialog(showDialog, true)
                    }
                    composer.k0(onTextClick)
                }
                composer.r(false)
                b7.i_2.f(
                    truncatedText,
                    paddedDescriptionModifier,
                    descriptionStyle,
                    false,
                    2,
                    3,
                    null,
                    onTextClick as c_2,
                    composer,
                    221184,
                    0x48
                )
                androidx.compose.foundation.layout.a_2.e(
                    androidx.compose.foundation.layout.e_2.h(
                        itemModifier,
                        descriptionEndPadding
                    ), composer
                )
                composer.r(false)
            } else {
                // Without a description, this branch fills the description's slot using the same
                // rowScope.c arguments (1.0f, true) as the text, so the cart row keeps its
                // position.
                composer.b0(-1752820899)
                val spacerModifier = rowScope.c(emptyModifier, 1.0f, true)
                androidx.compose.foundation.layout.a_2.e(spacerModifier, composer)
                composer.r(false)
            }

            // The cart row is drawn on the primary color while orders are being taken and on grey
            // otherwise. isTakingOrders is also passed on to AnimatedCartButton.
            val backgroundColor = if (isTakingOrders) ColorKt.getPrimaryColor() else ColorKt.getGrey()
            // The background is applied to a shape from i_2.a(8f) before the outer a_2.u call with
            // 3.
            val cartButtonModifier = androidx.compose.foundation.layout.a_2.u(
                a_2.f(androidx.compose.ui.draw.a_2.b(itemModifier, i_2.a(8f)), backgroundColor), 3
            )

            // The cart row uses the c0.k_2.e arrangement with the shared alignment, and its node
            // carries cartButtonModifier rather than the empty modifier.
            val cartArrangement = c0.k_2.e
            composer.b0(693286680)
            val cartPolicy = i1_2.a(cartArrangement, rowAlignment, composer, 54)
            composer.b0(-1323940314)
            val cartKeyHash = composer.P
            val cartLocals = composer.n()
            val cartContent = androidx.compose.ui.layout.a_2.j(cartButtonModifier)
            if (!hasApplier) {
                pl.b0_2.j0()
            }
            composer.e0()
            if (composer.O) {
                composer.m(nodeFactory)
            } else {
                composer.n0()
            }
            pl.b0_2.y0(composer, cartPolicy, setMeasurePolicy)
            pl.b0_2.y0(composer, cartLocals, setLocals)
            if (composer.O || !c3_2.w(composer.Q(), cartKeyHash)) {
                u0.m_2.v(cartKeyHash, composer, cartKeyHash, setKeyHash)
            }
            cartContent.invoke(k2_2(composer), composer, 0)
            composer.b0(2058660585)

            // The quantity shown comes from selectedQty as loaded by MenuItemsLoad. Add and remove
            // call the given callbacks with itemViewState and flip the toggle so the load effect
            // runs again. They do not change selectedQty directly.
            CommonWidgetKt.AnimatedCartButton(
                isTakingOrders,
                {
                    // onItemClick runs before the toggle flips. The effect keyed on the toggle
                    // then starts MenuItemsLoad again to pick up the result.
                    onItemClick(itemViewState)
                    setRefreshed(isTakingOrdersState, !isRefreshed(isTakingOrdersState))
                },
                {
                    onRemoveItemClick(itemViewState)
                    setRefreshed(isTakingOrdersState, !isRefreshed(isTakingOrdersState))
                },
                selectedQtyValue(selectedQty), null, composer,
                changed shr 12 and 14, 16
            )

            u0.m_2.C(composer, false, true, false, false)
            u0.m_2.C(composer, false, true, false, false)
            u0.m_2.C(composer, false, true, false, false)
            u0.m_2.C(composer, false, true, false, false)
        },
        composer,
        196608,
        16
    )
    // When w() returns a scope, its d field is set to a lambda that calls MenuItems with the same
    // item, database, symbol, flag and callbacks. It passes itemModifier in place of modifier, the
    // same default bits, and changed with bit 1 set through l0_2.s.
    val restartScope = composer.w()
    if (restartScope != null) {
        restartScope.d = { nextComposer: l_2?, _: Int ->
            MenuItems(
                itemViewState,
                appDatabase,
                itemModifier,
                currencySymbol,
                isTakingOrders,
                onItemClick,
                onRemoveItemClick,
                nextComposer,
                l0_2.s(changed or 1),
                default
            )
        }
    }
}
