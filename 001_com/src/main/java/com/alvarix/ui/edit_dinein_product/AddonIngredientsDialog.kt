/*
 * Shows a bottom sheet for editing one dine-in order line: it loads a product's addon groups and
 * ingredients through BaseViewModel LiveData, lets the user change quantities on an Options tab
 * and an Ingredients tab, and on Confirm rewrites the order item's addon and ingredient lists. Two
 * LaunchedEffects start the requests and raise callAddonsApi and callIngredients; while a flag is
 * up, each recomposition reads the observed Resource status, copies SUCCESS data into snapshot
 * lists and lowers the flag. The shimmer stays until the ingredients request settles. Confirm
 * raises isConfirmClicked, which composes validateAddonIngredients; its callback gets either the
 * built lists or nulls after an error dialog. SpecialInstructionsDialog edits the free-text
 * instruction, and ChoiceCard lays out each selectable card.
 */
@file:Suppress("DEPRECATION_ERROR")

package com.alvarix.ui.edit_dinein_product

import android.util.Log
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ripple.LocalRippleTheme
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.hilt.navigation.compose.hiltViewModel
import com.alvarix.R
import com.alvarix.base.BaseBottomSheetWithoutSpaceDialog
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Addon
import com.alvarix.model.DineInMenus
import com.alvarix.model.OrderItem
import com.alvarix.model.OrderItemAddon
import com.alvarix.model.ProductAddon
import com.alvarix.model.ProductIngredient
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.ErrorDialog
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.menu_detail.MenuDetailShimmer
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Red
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.Transparent_white
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.CustomRipple
import com.alvarix.utils.format
import com.alvarix.utils.shimmerBackground
import com.google.gson.Gson
import com.alvarix.model.OrderItemIngredient
import com.alvarix.utils.Resource

/**
 * onDismiss receives the updated orderItem after a successful Confirm and null when the sheet is
 * closed; onDismissResult is forwarded from the base sheet's second callback. The single modifier
 * parameter is reused as the start of most child modifiers.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)
@Composable
fun AddonIngredientBottomSheet(
    baseViewModel: BaseViewModel = hiltViewModel(),
    product: DineInMenus,
    orderItem: OrderItem,
    businessId: String,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onDismiss: (OrderItem?) -> Unit = {},
    onDismissResult: () -> Unit = {},
    modifier: Modifier = Modifier
) {
    var specialInstruction by remember {
        mutableStateOf("")
    }
    // Runs on every recomposition, so the remembered value always mirrors
    // orderItem.special_instruction; the dialog's onRemove writes both, which keeps them equal and
    // triggers the recomposition.
    specialInstruction = orderItem.special_instruction.toNonNullString()
    var showSpecialInstDialog by remember {
        mutableStateOf(false)
    }
    var addonErrormessage by remember {
        mutableStateOf("")
    }
    // Raised by choose when a plus press would exceed a group's maximum; the dialog below lowers
    // it on dismiss.
    var isAddonError by remember {
        mutableStateOf(false)
    }
    // Consumed in composition: while true, validateAddonIngredients is composed on each pass until
    // its callback lowers it again.
    var isConfirmClicked by remember {
        mutableStateOf(false)
    }
    // true shows the Options (addons) tab, false the Ingredients tab; the tab labels and the two
    // list sections both read it.
    var isAddonSelected by remember {
        mutableStateOf(true)
    }
    // Cleared only by the ingredients branch, on SUCCESS or ERROR; the addons outcome never
    // affects it.
    var showLoader by remember {
        mutableStateOf(true)
    }
    // Both flags mean "a response is expected": while one is true, the matching when block below
    // reads the LiveData status on every recomposition.
    var callAddonsApi by remember {
        mutableStateOf(false)
    }
    var callIngredients by remember {
        mutableStateOf(false)
    }

    // observeAsState yields null until the LiveData holds a value; the later `?.status` then gives
    // null, which falls into the else branch and leaves the flag raised.
    val response by baseViewModel.getDineInAddons.observeAsState()
    val responseIngredients by baseViewModel.getDineInIngredients.observeAsState()
    // A snapshot list, so replacing an element by index, as choose does, recomposes the rows that
    // read it.
    val listOfAddons = remember {
        mutableStateListOf<ProductAddon>()
    }
    val listOfIngredients = remember {
        mutableStateListOf<ProductIngredient>()
    }
    // Keyed on Unit, so the request is sent once per entry into composition, and the flag is
    // raised only after the call returns.
    LaunchedEffect(Unit) {
        baseViewModel.getDineInAddons(businessId, product.id.toString())
        callAddonsApi = true
    }
    if (showSpecialInstDialog)
        SpecialInstructionsDialog(
            message = stringResource(id = R.string.enter_special_instructions),
            title = stringResource(id = R.string.special_instructions),
            instructions = orderItem.special_instruction.toNonNullString(),
            onDismiss = {
                showSpecialInstDialog = false
            },
            onRemove = {
                showSpecialInstDialog = false
                orderItem.special_instruction = it
                specialInstruction = it
            }
        )

    // validateAddonIngredients is composable, so it must be called from composition; on success it
    // calls back at once during this pass, and on a validation error it composes a dialog and
    // calls back only when that dialog is dismissed.
    if (isConfirmClicked) {
        validateAddonIngredients(
            listOfAddons,
            listOfIngredients,
            onDismiss = { addonsList: ArrayList<OrderItemAddon>?, ingredients: ArrayList<OrderItemIngredient>? ->
                isConfirmClicked = false
                if (addonsList != null && ingredients != null) {
                    // The ingredient list replaces the item's previous one outright, and the
                    // addons are rebuilt from an empty list rather than merged.
                    orderItem.order_item_ingredients = ingredients
                    orderItem.order_item_addons = ArrayList()
                    // Flattens each group: its own entry first, then one entry per child that
                    // validation kept. Example: group Sauce with Ketchup at quantity 2 and Mayo at
                    // 0 yields [Sauce entry, Ketchup entry with quantity 2], since validation
                    // dropped Mayo.
                    for (i in 0 until addonsList.size) {
                        orderItem.order_item_addons!!.add(addonsList[i])
                        for (j in 0 until addonsList[i].addon!!.children!!.size) {
                            val orderItemAddon = OrderItemAddon()
                            orderItemAddon.addon_name =
                                addonsList[i].addon!!.children!![j].name
                            orderItemAddon.price =
                                addonsList[i].addon!!.children!![j].price
                            orderItemAddon.quantity =
                                addonsList[i].addon!!.children!![j].quantity
                            orderItemAddon.addon_id =
                                addonsList[i].addon!!.children!![j].id
                            // Each child entry takes the order item's updater_id, while the group
                            // entries keep the value set during validation.
                            orderItemAddon.updater_id = orderItem.updater_id
                            orderItem.order_item_addons!!.add(orderItemAddon)
                        }
                    }
                    // Clears the lists and re-arms the addons flag; if the sheet stays composed,
                    // the still-SUCCESS response refills listOfAddons from the loaded data, not
                    // from the edited copies.
                    listOfAddons.clear()
                    listOfIngredients.clear()
                    callAddonsApi = true
                    onDismiss(orderItem)
                }
            }
        )
    }

    if (isAddonError)
        ErrorDialog(
            errorMessage = addonErrormessage,
            openDialog = false,
            onDismiss = {
                isAddonError = false
            }
        )

    // Example: the first pass sees LOADING and leaves the flag up; a later pass sees SUCCESS,
    // fills the list and lowers the flag, so the data is copied once per request.
    if (callAddonsApi) {
        when (response?.status) {
            Resource.Status.SUCCESS -> {
                listOfAddons.clear()
                // The data is cast to ArrayList<ProductAddon>, and a null payload becomes an empty
                // list, which hides the Options section.
                listOfAddons.addAll((response!!.data as ArrayList<ProductAddon>?) ?: ArrayList())
                callAddonsApi = false
            }

            // On ERROR the list stays as it was, and the sheet still opens once the ingredients
            // settle.
            Resource.Status.ERROR -> {
                callAddonsApi = false
            }

            Resource.Status.LOADING -> {}

            else -> {}
        }
    }

    LaunchedEffect(Unit) {
        baseViewModel.getDineInIngredients(businessId, product.id.toString())
        callIngredients = true
    }

    // Same polling pattern as the addons block; because either outcome lowers showLoader, the
    // sheet appears even if this request fails, with an empty Ingredients tab.
    if (callIngredients) {
        when (responseIngredients?.status) {
            Resource.Status.SUCCESS -> {
                listOfIngredients.clear()
                listOfIngredients.addAll((responseIngredients!!.data as ArrayList<ProductIngredient>?) ?: ArrayList())
                callIngredients = false
                showLoader = false
            }

            Resource.Status.ERROR -> {
                showLoader = false
                callIngredients = false
            }

            Resource.Status.LOADING -> {}

            else -> {}
        }
    }
    // Both dismiss routes do the same cleanup as the close icon: clear both lists and re-arm the
    // addons flag before reporting out.
    BaseBottomSheetWithoutSpaceDialog(
        onDismiss = {
            listOfAddons.clear()
            listOfIngredients.clear()
            callAddonsApi = true
            onDismiss(null)
        },
        onDismissResult = {
            listOfAddons.clear()
            listOfIngredients.clear()
            callAddonsApi = true
            onDismissResult()
        }
    )
    {
        // Shimmer placeholder is shown until the ingredients request has settled.
        if (showLoader) {
            MenuDetailShimmer()
        } else {
            // Product image is present when image_url is not blank; icons and price adapt their colours to it
            val hasImage = product.image_url.toNonNullString() != ""
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .background(White, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Row(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(16.dp, 3.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Empty text with a non-filling weight sits at the start of the header row, so
                    // SpaceBetween keeps the close icon at the end.
                    Text(
                        text = "",
                        modifier = modifier
                            .weight(1f, false)
                            .basicMarquee()
                            .shimmerBackground(showShimmer = showLoader)
                            .background(Tranparent, RoundedCornerShape(18.dp))
                            .padding(8.dp, 2.dp),
                        color = White,
                        fontSize = 12.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = gilroyNormalFont,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                    MarginHorizontal(5)
                    // Closing from the icon reports null, so the caller gets no order item and the
                    // edits in the lists are discarded.
                    Icon(
                        painterResource(id = R.drawable.ic_close),
                        "close Image",
                        modifier
                            .clickable(interactionSource = null, indication = null) {
                                // Same reset as the sheet's own dismiss callbacks, so reopening
                                // starts from the reloaded data.
                                listOfAddons.clear()
                                listOfIngredients.clear()
                                callAddonsApi = true
                                onDismiss(null)
                            }
                            .background(
                                if (hasImage) Transparent_white else Grey,
                                RoundedCornerShape(20.dp)
                            )
                            .size(25.dp, 25.dp)
                            .padding(6.dp),
                        White
                    )
                }
                // Tab header: each label's column is sized with IntrinsicSize.Max, so its divider
                // is only as wide as the label; the selected tab's text and bar are drawn in
                // MateBlack and the other in Grey.
                Row {
                    Column(modifier = modifier.width(IntrinsicSize.Max)) {
                        Text(
                            text = "Options",
                            modifier = modifier
                                .padding(4.dp, 2.dp)
                                .clickable {
                                    isAddonSelected = true
                                },
                            color = if (isAddonSelected) MateBlack else Grey,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = gilroySemiFont,
                            textAlign = TextAlign.Start
                        )
                        Divider(
                            modifier = modifier
                                .padding(top = 5.dp)
                                .height(10.dp),
                            thickness = 5.dp,
                            color = if (isAddonSelected) MateBlack else Grey
                        )
                    }
                    Column(modifier = modifier.width(IntrinsicSize.Max)) {
                        Text(
                            text = "Ingredients",
                            modifier = modifier
                                .padding(4.dp, 2.dp)
                                .clickable {
                                    isAddonSelected = false
                                },
                            color = if (!isAddonSelected) MateBlack else Grey,
                            fontSize = 18.sp,
                            fontWeight = FontWeight.SemiBold,
                            fontFamily = gilroySemiFont,
                            textAlign = TextAlign.Start
                        )
                        Divider(
                            modifier = modifier
                                .padding(top = 5.dp)
                                .height(10.dp),
                            thickness = 5.dp,
                            color = if (!isAddonSelected) MateBlack else Grey
                        )
                    }
                }
                Text(
                    text = product.name.toNonNullString(),
                    modifier = modifier.padding(vertical = 8.dp),
                    color = MateBlack,
                    fontSize = 15.sp,
                    fontFamily = gilroySemiFont,
                    textAlign = TextAlign.Start
                )
                // Quantity row for the product; its icon backgrounds switch between
                // Transparent_white and Grey on hasImage, like the close icon.
                Row(modifier = modifier.padding(16.dp, 0.dp, 16.dp, 0.dp)) {
                    Icon(
                        painterResource(id = R.drawable.ic_minus),
                        "close Image",
                        modifier
                            .clickable(interactionSource = null, indication = null) {}
                            .background(
                                if (hasImage) Transparent_white else Grey,
                                RoundedCornerShape(20.dp)
                            )
                            .size(25.dp, 25.dp)
                            .padding(6.dp),
                        White
                    )
                    Spacer(modifier = modifier.width(5.dp))
                    Text(
                        text = "1",
                        modifier = modifier
                            .background(Grey, RoundedCornerShape(2.dp))
                            .size(25.dp, 25.dp),
                        color = Black,
                        fontSize = 18.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Center
                    )
                    Spacer(modifier = modifier.width(5.dp))
                    Icon(
                        painterResource(id = R.drawable.ic_plus),
                        "close Image",
                        modifier
                            .clickable(interactionSource = null, indication = null) {}
                            .background(
                                if (hasImage) Transparent_white else Grey,
                                RoundedCornerShape(20.dp)
                            )
                            .size(25.dp, 25.dp)
                            .padding(6.dp),
                        White
                    )
                }
                // Base product price, prefixed by the app-wide currency symbol; it is drawn in
                // white when the product has an image and in MateBlack otherwise.
                Text(
                    text = "${MyApp.currencySymbol}${product.price.format()}",
                    modifier = modifier.padding(vertical = 8.dp),
                    color = if (hasImage) White else MateBlack,
                    fontSize = 15.sp,
                    fontFamily = gilroySemiFont
                )
                // The instruction is shown only when it is non-empty, with an animated appearance
                // after the dialog sets it.
                AnimatedVisibility(visible = specialInstruction.toNonNullString() != "") {
                    Text(
                        text = specialInstruction,
                        modifier = modifier
                    )
                }
                // The label reads orderItem, which is not snapshot state; it refreshes because the
                // dialog's onRemove also changes specialInstruction, which is.
                Text(
                    text = if (orderItem.special_instruction.toNonNullString() == "") {
                        stringResource(id = R.string.add_special_instructions)
                    } else {
                        stringResource(id = R.string.update_special_instructions)
                    },
                    modifier = modifier
                        .padding(20.dp, 8.dp)
                        .background(Black, RoundedCornerShape(0.dp))
                        .padding(horizontal = 10.dp)
                        .clickable {
                            showSpecialInstDialog = true
                        },
                    color = White,
                    fontSize = 15.sp,
                    textAlign = TextAlign.Center
                )
                // Ingredient grid: shown only on the Ingredients tab with a non-empty list, and
                // weighted to take the column's remaining height above the Confirm button.
                if (listOfIngredients.isNotEmpty() && !isAddonSelected) {
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(2),
                        modifier = modifier
                            .weight(1f)
                            .padding(16.dp, 0.dp, 16.dp, 0.dp)
                    ) {
                        items(listOfIngredients) { ingredient ->
                            // Minus takes one off, and past none marks the ingredient removed;
                            // plus adds one, or brings a removed one back.
                            ChoiceCard(modifier, ingredient.ingredient_name, ingredient.price) {
                                // The two conditions are opposite, so at any time either the
                                // Removed label or the minus-and-quantity pair is visible, never
                                // both.
                                AnimatedVisibility(visible = ingredient.isAlreadyRemoved) {
                                    Text(text = "Removed", color = Red, fontSize = 12.sp)
                                }
                                AnimatedVisibility(visible = !ingredient.isAlreadyRemoved) {
                                    Row(verticalAlignment = Alignment.CenterVertically) {
                                        IngredientMinusIcon(modifier, listOfIngredients, ingredient)
                                        MarginHorizontal(10)
                                        IngredientQuantityText(ingredient)
                                    }
                                }
                                MarginHorizontal(10)
                                // Always shown; the plus piece is written for an animated scope.
                                AnimatedVisibility(visible = true) {
                                    IngredientPlusIcon(modifier, listOfIngredients, ingredient)
                                }
                            }
                        }
                    }
                }
                if (listOfAddons.isNotEmpty() && isAddonSelected) {
                    LazyColumn(
                        modifier = modifier
                            .weight(1f)
                            .padding(16.dp, 0.dp, 16.dp, 0.dp)
                    ) {
                        // itemsIndexed supplies the index that choose uses to swap in the updated
                        // group.
                        itemsIndexed(listOfAddons) { index, productAddon ->
                            // A choice's quantity changes within the group's maximum; the group
                            // counts what is chosen in it, which validateAddonIngredients checks.
                            fun choose(choice: Addon, by: Int) {
                                // Only increases are checked against the group's maximum. Example:
                                // max_quantity 2 with selectedQuantity already 2, a plus press
                                // shows "You can only select maximum 2 ..." and changes nothing.
                                // Decreases pass straight through; the minus icon is shown only
                                // while a choice's quantity is above zero.
                                if (by > 0 && productAddon.selectedQuantity >= productAddon.max_quantity) {
                                    addonErrormessage = "You can only select maximum ${productAddon.max_quantity} ${productAddon.addon?.name.toNonNullString()}"
                                    isAddonError = true
                                    return
                                }
                                // Matches the choice by reference against the group's current
                                // children and copies it, so the group gets a new child list
                                // instead of a changed object. Example: [A q0, B q1] with
                                // choose(B, 1) gives [A q0, B q2], and selectedQuantity goes from
                                // 1 to 2.
                                val children = productAddon.addon!!.children!!.map {
                                    if (it === choice) it.copy(quantity = it.quantity + by) else it
                                }
                                // Assigning a new element to the snapshot list is what recomposes
                                // the row; the choice's quantity and the group's selectedQuantity
                                // change together, so the group total stays the sum of its
                                // children's quantities.
                                listOfAddons[index] = productAddon.copy(
                                    addon = productAddon.addon!!.copy(children = ArrayList(children)),
                                    selectedQuantity = productAddon.selectedQuantity + by
                                )
                            }
                            Row(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .padding(horizontal = 5.dp),
                                horizontalArrangement = Arrangement.SpaceBetween
                            ) {
                                Text(
                                    text = productAddon.addon?.name.toNonNullString(),
                                    color = Black,
                                    fontSize = 16.sp,
                                    fontWeight = FontWeight.SemiBold
                                )
                                Text(text = "Max :- " + productAddon.max_quantity, color = Black, fontSize = 13.sp)
                            }
                            // The children grid sits inside the scrolling LazyColumn, so it needs
                            // a bounded height; heightIn caps it at 500.dp.
                            productAddon.addon?.children?.let { children ->
                                LazyVerticalGrid(
                                    columns = GridCells.Fixed(2),
                                    modifier = modifier.heightIn(max = 500.dp)
                                ) {
                                    items(children) { choice ->
                                        ChoiceCard(modifier, choice.name, choice.price) {
                                            // The minus icon is hidden at zero, which keeps a
                                            // choice's quantity from going negative through these
                                            // controls.
                                            AnimatedVisibility(visible = choice.quantity > 0) {
                                                Icon(
                                                    painterResource(R.drawable.ic_circle_minus),
                                                    "",
                                                    modifier
                                                        .size(25.dp, 25.dp)
                                                        .clickable { choose(choice, -1) }
                                                )
                                            }
                                            MarginHorizontal(10)
                                            Text(text = choice.quantity.toString(), color = Black, fontSize = 13.sp)
                                            MarginHorizontal(10)
                                            Icon(
                                                painterResource(R.drawable.ic_circle_plus),
                                                "",
                                                modifier
                                                    .size(25.dp, 25.dp)
                                                    .clickable { choose(choice, 1) }
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Confirm only raises the flag; validation and the write-back run on the next
                // composition, at the if block earlier in this function.
                AppThemeButton(
                    onClick = {
                        isConfirmClicked = true
                    },
                    title = "Confirm",
                    modifier = modifier.padding(20.dp),
                    contentPadding = PaddingValues(24.dp, 15.dp, 24.dp, 15.dp),
                    fontSize = 16.sp,
                    fontWeight = FontWeight(600)
                )
            }
        }
    }
}

/** One choice of the sheet in a white card: its name, the controls that change its quantity, its price. */
@Composable
private fun ChoiceCard(
    modifier: Modifier,
    name: String?,
    price: Float,
    controls: @Composable RowScope.() -> Unit
) {
    // White rounded card with elevation that fills its grid cell's width, with padding between
    // cards.
    Card(
        modifier = modifier
            .fillMaxWidth()
            .padding(5.dp, 8.dp),
        shape = RoundedCornerShape(15.dp),
        colors = CardDefaults.cardColors(containerColor = White),
        elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
    ) {
        Column(
            modifier = modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = name.toNonNullString(),
                modifier = modifier.padding(vertical = 8.dp),
                color = Black,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
            // The controls lambda runs in RowScope, so each caller's icons and text sit in one
            // vertically centred row between the name and the price.
            Row(verticalAlignment = Alignment.CenterVertically, content = controls)
            Text(
                text = "${MyApp.currencySymbol}${price.format()}",
                modifier = modifier.padding(vertical = 8.dp),
                color = Black,
                fontSize = 14.sp,
                textAlign = TextAlign.Center
            )
        }
    }
}

/**
 * onDismiss closes the dialog without saving; onRemove receives the edited text when Update is
 * pressed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SpecialInstructionsDialog(
    modifier: Modifier = Modifier,
    message: String,
    title: String,
    instructions: String,
    onDismiss: () -> Unit,
    onRemove: (String) -> Unit
) {
    // Remembered without a key, so the field starts from instructions on first composition and
    // later changes to instructions are not picked up; edits stay local until Update.
    var specialInst by remember { mutableStateOf(instructions) }
    val isError by remember { mutableStateOf(false) }

    // A back press or outside tap calls onDismiss only, so the typed text is discarded.
    Dialog(onDismissRequest = onDismiss) {
        Column(
            modifier = modifier
                .fillMaxWidth()
                .background(White, RoundedCornerShape(16.dp))
                .padding(20.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            CommonTextViewSize24(
                modifier.padding(horizontal = 16.dp),
                title,
                20.sp,
                FontWeight(700),
                PrimaryColor,
                TextAlign.Center,
                gilroyNormalFont
            )
            CommonTextViewSize14(
                modifier = modifier.padding(top = 12.dp, bottom = 30.dp),
                text = message,
                fontWeight = FontWeight(600),
                fontFamily = gilroyNormalFont,
                textAlign = TextAlign.Center
            )
            // Single line with a Done action; each keystroke replaces specialInst, which
            // recomposes the field with the new value.
            OutlinedTextField(
                value = specialInst,
                onValueChange = {
                    specialInst = it
                },
                modifier = modifier
                    .fillMaxWidth()
                    .background(OffWhite, RoundedCornerShape(40.dp)),
                textStyle = TextStyle(
                    fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = gilroyMediumBoldFont
                ),
                placeholder = {
                    Text(
                        text = stringResource(id = R.string.enter_special_instructions),
                        modifier = modifier
                    )
                },
                isError = isError,
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done),
                singleLine = true,
                shape = RoundedCornerShape(40.dp),
                colors = OutlinedTextFieldDefaults.colors(
                    focusedBorderColor = PrimaryColor,
                    unfocusedBorderColor = OffWhite
                )
            )
            MarginVertical(10)
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // CustomRipple replaces the ripple theme only for the Cancel text.
                CompositionLocalProvider(LocalRippleTheme provides CustomRipple()) {
                    Text(
                        text = "Cancel",
                        modifier = modifier.clickable {
                            onDismiss()
                        },
                        color = PrimaryColor
                    )
                }
                MarginHorizontal(15)
                // Update closes first and then passes the text; the sheet's onRemove writes it to
                // both orderItem and its local state.
                AppThemeButton(
                    onClick = {
                        onDismiss()
                        onRemove(specialInst)
                    },
                    title = "Update",
                    contentPadding = PaddingValues(20.dp, 10.dp, 20.dp, 10.dp)
                )
            }
        }
    }
}

/**
 * Builds the order lists from the edited groups and ingredients, or composes an error dialog for
 * the first group whose selection falls outside its range. Returns false when it stops at an error
 * and true after calling back with the lists.
 */
@Composable
private fun validateAddonIngredients(
    listOfAddons: List<ProductAddon>,
    listOfIngredients: List<ProductIngredient>,
    onDismiss: (
        ArrayList<OrderItemAddon>?,
        ArrayList<OrderItemIngredient>?,
    ) -> Unit
): Boolean {
    val ordersItemAddonList = ArrayList<OrderItemAddon>()
    val ordersAddonChildrenList = ArrayList<Addon>()

    for (addon in listOfAddons) {
        // Groups with nothing chosen and a minimum of 0 are skipped, so optional untouched groups
        // produce no entry.
        if (addon.selectedQuantity != 0 || addon.min_quantity != 0) {
            // True when the selected count lies outside min_quantity..max_quantity. Example: min
            // 1, max 3, selected 0 gives true, and the dialog asks to select that group.
            val isValid =
                addon.selectedQuantity < addon.min_quantity || addon.selectedQuantity > addon.max_quantity
            if (isValid) {
                val selectMessage = if (addon.addon != null) {
                    "Please select " + addon.addon!!.name
                } else {
                    "Please select addon"
                }
                // The dialog is composed on every pass while isConfirmClicked stays true; its
                // dismissal sends nulls, which lowers that flag in the caller.
                ErrorDialog(
                    errorMessage = "Addon required\n$selectMessage",
                    openDialog = false,
                    onDismiss = {
                        onDismiss(null, null)
                    }
                )
                // Stops at the first group out of range; nothing is built, and no entries from
                // earlier groups are returned.
                return false
            }

            // Starts the entry with an empty children list, so the addAll below always has a
            // target.
            val ordersItemAddon = OrderItemAddon(
                addon = Addon(children = ArrayList())
            )
            ordersItemAddon.addon_id = addon.addon!!.id
            ordersItemAddon.addon_name = addon.addon!!.name
            // The group entry is priced at selected_price with quantity 1, so its total equals
            // that price; chosen children become their own entries in the caller.
            ordersItemAddon.price = addon.addon!!.selected_price
            ordersItemAddon.updater_id = "2"
            ordersItemAddon.quantity = 1
            if (ordersItemAddon.addon != null) {
                // Keeps only children with a quantity above zero; these are the objects the caller
                // expands into separate order rows.
                ordersItemAddon.addon!!.children?.addAll(
                    addon.addon!!.children?.filter {
                        it.quantity > 0
                    } ?: emptyList()
                )
            }
            ordersAddonChildrenList.addAll(addon.addon!!.children?.filter {
                it.quantity > 0
            } ?: emptyList())
            Log.e(
                "TAG",
                "validateAddonIngredients:$$ " + Gson().toJson(ordersItemAddon.addon?.children) + " "
            )
            ordersItemAddon.total = ordersItemAddon.price * ordersItemAddon.quantity
            ordersItemAddonList.add(ordersItemAddon)
        }
    }

    val ordersItemIngredientsList = ArrayList<OrderItemIngredient>()
    for (ingredient in listOfIngredients) {
        // Ingredients at quantity 0 are left out of the order.
        if (ingredient.quantity > 0) {
            val orderItemIngredient = OrderItemIngredient()
            orderItemIngredient.id = ingredient.id
            orderItemIngredient.updater_id = "2"
            orderItemIngredient.ingredient_id = ingredient.ingredient_id
            orderItemIngredient.ingredient_name = ingredient.ingredient_name
            orderItemIngredient.quantity = ingredient.quantity
            // A removed ingredient is charged at price_without, the others at price. Example:
            // price 1.5 at quantity 2 gives price_added true and total 3.0; a removed one with
            // price_without 0.5 at quantity 1 gives total 0.5.
            val priceAdded = ingredient.isAlreadyRemoved
            if (priceAdded) {
                orderItemIngredient.price_without = true
                orderItemIngredient.price_added = false
                orderItemIngredient.price = ingredient.price_without
            } else {
                orderItemIngredient.price_without = false
                orderItemIngredient.price_added = true
                orderItemIngredient.price = ingredient.price
            }
            orderItemIngredient.total = orderItemIngredient.price * orderItemIngredient.quantity
            ordersItemIngredientsList.add(orderItemIngredient)
        }
    }
    Log.e("TAG", "validateAddonIngredients: ${ordersItemAddonList.map { it.addon?.children }}")
    // Called synchronously during composition, so the caller's write-back to orderItem and its
    // onDismiss happen in the same pass that Confirm's flag triggered.
    onDismiss(ordersItemAddonList, ordersItemIngredientsList)

    return true
}
