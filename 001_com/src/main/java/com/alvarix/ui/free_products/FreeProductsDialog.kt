/*
 * Shows a bottom sheet in which the user picks a set number of free products for a qualifying
 * offer, then hands the updated offer back to the caller. FreeProductDialog keeps the selection
 * state: a list of chosen products and the sum of their quantities. It draws one FreeItemList row
 * per offered product. Each row only reports taps through its two callbacks, and the dialog
 * decides whether to add one, remove one or refuse. The quantities live on the OfferProduct
 * objects themselves, so the dialog and every row read and write the same instances.
 */
package com.alvarix.ui.free_products

import android.content.Context
import android.util.Log

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

import com.alvarix.R
import com.alvarix.model.OfferCheckOrder
import com.alvarix.model.OfferProduct
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.HeaderViewWithEndBackButton
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.tranparent
import com.alvarix.ui.theme.white
import com.alvarix.utils.showCustomToast
import com.google.gson.Gson

import java.util.ArrayList

/**
 * Selection is capped at multiplePriceOffer.offerQuantity in total across all products, not per
 * product. The Add button stays disabled until the total equals that cap exactly. On confirm, the
 * sheet is dismissed first, and then onDialogResult receives the same OfferCheckOrder instance it
 * was given, mutated in place.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun FreeProductDialog(
    multiplePriceOffer: OfferCheckOrder,
    offerProducts: ArrayList<OfferProduct>,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
    onDialogResult: (OfferCheckOrder) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
) {
    // Holds the products that currently have a quantity above zero. Entries are the caller's own
    // OfferProduct objects, so each product's quantity is its contribution to the total.
    var freeItems = remember { mutableStateListOf<OfferProduct>() }
    var freeItemsCopy = remember { mutableStateListOf<OfferProduct>() }
    // Sum of quantities over freeItems. After every add or remove it is recomputed from the list
    // rather than adjusted step by step, so it cannot drift from the products it describes.
    var selectedQty by remember { mutableStateOf(0) }
    val context = LocalContext.current

    CustomModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        containerColor = tranparent,
        modifier = modifier.fillMaxSize(),
        dragHandle = null,
        content = {

            Box(
                modifier = modifier
                    .background(tranparent)
                    .fillMaxSize()
                    .navigationBarsPadding(),
                contentAlignment = Alignment.BottomCenter
            ) {
                Column(
                    modifier = modifier
                        .fillMaxWidth()
                        .background(
                            white,
                            RoundedCornerShape(
                                topStart = 24.dp, topEnd = 24.dp
                            )
                        )
                        .padding(horizontal = 20.dp),
                    horizontalAlignment = Alignment.Start
                ) {
                    HeaderViewWithEndBackButton(
                        title = stringResource(id = R.string.free_products),
                        showEndTextButton = true,
                        onEndButtonClicked = { onDismiss() },
                        lines = 5
                    )

                    MarginVertical(10)
                    CommonTextViewSize14(
                        text = "You have qualified for free products, please select any ${multiplePriceOffer.offerQuantity}"
                    )
                    MarginVertical(10)
                    // Each row's callbacks close over this dialog's state. The remove callback
                    // uses the loop's product, not the argument passed back by the row.
                    offerProducts.forEach { product ->
                        FreeItemList(
                            product = product,
                            maxQty = multiplePriceOffer.offerQuantity,
                            context = context,
                            modifier = modifier,
                            remainingQty = selectedQty,
                            onItemClick = { clickedProduct: OfferProduct ->
                                val existingProduct: OfferProduct? = freeItems
                                    .firstOrNull { productOffer ->
                                        productOffer.name.contentEquals(clickedProduct.name, ignoreCase = true)
                                    }

                                if (existingProduct == null) {
                                    // The cap is checked against the total before this click. With
                                    // a cap of 3 and a total of 2, the click is accepted and the
                                    // total becomes 3. At a total of 3, every further click only
                                    // shows the toast.
                                    if (selectedQty < multiplePriceOffer.offerQuantity) {
                                        // A product that is not yet in freeItems is expected to
                                        // start at quantity zero, so this first click gives it
                                        // quantity 1 before it joins the list.
                                        clickedProduct.quantity += 1
                                        clickedProduct.checked = true
                                        freeItems.add(clickedProduct)
                                    } else {
                                        context.showCustomToast("You can select only ${multiplePriceOffer.offerQuantity} products")
                                    }
                                } else {
                                    // The product is found by case-insensitive name match, so two
                                    // offered products whose names differ only in case count as
                                    // one entry here. The clicked object is still the one that
                                    // gets incremented.
                                    if (selectedQty < multiplePriceOffer.offerQuantity) {
                                        clickedProduct.quantity += 1
                                        clickedProduct.checked = true
                                    } else {
                                        context.showCustomToast("You can select only ${multiplePriceOffer.offerQuantity} products")
                                    }
                                }
                                var totalQuantity = 0
                                freeItems.forEach {
                                    // Example: A at 2 and B at 1 give a total of 3. That matches a
                                    // cap of 3 and enables the Add button.
                                    totalQuantity += it.quantity
                                }
                                selectedQty = totalQuantity

                                Log.e("freeItems:::", Gson().toJson(freeItems))
                                Log.e("totalQuantity:::", "" + selectedQty)

                            },
                            onRemoveItemClick = {
                                val findProduct = freeItems
                                    .firstOrNull { productOffer -> productOffer.name.contentEquals(product.name, ignoreCase = true) }
                                if (findProduct != null && product.quantity > 0) {
                                    // Removal happens only if a product with this name is in
                                    // freeItems and its quantity is positive. Each call takes away
                                    // exactly one unit.
                                    product.run {
                                        quantity -= 1
                                        // At zero, the product is unchecked and dropped from
                                        // freeItems, so it no longer adds to the total. Removing a
                                        // product at quantity 2 leaves it listed at 1.
                                        if (quantity == 0) {
                                            checked = false
                                            freeItems.remove(product)

                                        }
                                    }
                                }
                                var totalQuantity = 0
                                freeItems.forEach {
                                    totalQuantity += it.quantity
                                }
                                selectedQty = totalQuantity

                                Log.e("freeItems:::", Gson().toJson(freeItems))
                                Log.e("totalQuantity:::", "" + selectedQty)


                            }

                        )


                    }
                    MarginVertical(10)
                    AppThemeButton(
                        text = "Add Product",
                        modifier = modifier.align(Alignment.CenterHorizontally),
                        padding = PaddingValues(
                            start = 24.dp,
                            top = 15.dp,
                            end = 24.dp,
                            bottom = 15.dp
                        ),
                        onClick = {
                            onDismiss()
                            if (freeItems.count() > 0) {
                                // The selection is copied into a new ArrayList, so the offer keeps
                                // its own list container, though the product objects inside are
                                // shared. If nothing was selected, the offer's existing
                                // offerProducts are left unchanged.
                                multiplePriceOffer.offerProducts = ArrayList(freeItems.toMutableList())
                            }
                            onDialogResult(multiplePriceOffer)

                        },
                        isEnabled = selectedQty == multiplePriceOffer.offerQuantity

                    )
                    MarginVertical(20)

                }
            }
        })
}


/**
 * Draws one selectable product row with a switch, the name, and minus/count/plus controls. It
 * holds no state. Every interaction is forwarded to onItemClick or onRemoveItemClick, and those
 * decide whether the change is allowed. The displayed state comes entirely from product.quantity.
 */
@Composable
fun FreeItemList(
    product: OfferProduct, maxQty: Int,
    context: Context,
    modifier: Modifier,
    remainingQty: Int,
    onItemClick: (OfferProduct) -> Unit,
    onRemoveItemClick: (OfferProduct) -> Unit
) {


    Row(
        modifier = modifier
            .background(white)
            .fillMaxWidth()
            .padding(vertical = 8.dp)
            .clickable {
                // Tapping anywhere on the row counts as a plus tap and goes through the same cap
                // check as the plus button.
                onItemClick(product)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {

        // Start toggle button
        Switch(
            modifier = modifier
                .clipToBounds(),
            checked = product.quantity > 0,
            colors = SwitchDefaults.colors(
                checkedThumbColor = primaryColor,
                checkedTrackColor = primaryColor
            ),

            onCheckedChange = { isTrue ->
                if (isTrue) {
                    // Switching on adds one unit, subject to the dialog's cap. If the cap is
                    // reached, the quantity stays at zero and the switch still reads off.
                    onItemClick(product)
                } else {
                    // Switching off removes a single unit. A product at quantity 3 therefore drops
                    // to 2 and the switch stays on, because checked is derived from quantity > 0.
                    onRemoveItemClick(product)
                }
            }
        )

        MarginHorizontal(10)

        // Item name
        CommonTextViewSize16(
            modifier = modifier.weight(1f),
            text = product.name,
            lines = 5,
            fontWeight = FontWeight.Bold
        )

        MarginHorizontal(6)

        // Decrement, item count, increment
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {


            // The minus button is dimmed at zero but stays clickable. A tap at zero does nothing,
            // because the remove callback requires a positive quantity.
            Image(
                painter = painterResource(id = R.drawable.ic_minus),
                modifier = modifier
                    .alpha(if (product.quantity == 0) 0.8f else 1f)
                    .clickable {
                        onRemoveItemClick(product)

                    }
                    .background(
                        color = offWhite,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .paint(
                        painter = painterResource(id = R.drawable.ic_off_white_round_background),
                        contentScale = ContentScale.Crop
                    )
                    .size(16.dp),
                contentDescription = "Close Button",
            )

            // Item count, zero-padded below 10
            CommonTextViewSize16(
                text =
                if (product.quantity < 10)
                    "0${product.quantity}"
                else
                    "${product.quantity}",
                fontWeight = FontWeight.Bold,
                modifier = modifier.padding(horizontal = 16.dp),
                color = primaryColor
            )

            // Plus button
            Image(
                painter = painterResource(id = R.drawable.ic_plus),
                modifier = modifier
                    .alpha(if (product.quantity == 0) 0.8f else 1f)
                    .clickable {
                        // The plus button is dimmed the same way at zero. It calls the same
                        // handler as a row tap or switching on, so all three paths are capped
                        // identically.
                        onItemClick(product)

                    }
                    .background(
                        color = offWhite,
                        shape = RoundedCornerShape(20.dp)
                    )
                    .paint(
                        painter = painterResource(id = R.drawable.ic_off_white_round_background),
                        contentScale = ContentScale.Crop
                    )
                    .size(16.dp),
                contentDescription = "Plus Button",
            )


        }


    }

}
