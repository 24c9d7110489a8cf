package com.alvarix.ui.menu_detail

import android.util.Log

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController

import coil.compose.AsyncImage

import com.alvarix.R
import com.alvarix.base.BaseBottomSheetWithoutSpaceDialog
import com.alvarix.base.BaseViewModel
import com.alvarix.base.MyApp
import com.alvarix.model.Menu
import com.alvarix.model.SubAddOn
import com.alvarix.model.Variant
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.TruncateMoreText
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.coupon.KnowMoreVoucherDialog
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.Transparent_white
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.format
import com.alvarix.utils.shimmerBackground

import com.alvarix.utils.Status

/**
 * Shows one menu item. It loads the item's detail by menuItemId, lists its variants and add-on
 * groups, and lets the user pick a quantity before confirming. menuName and menuDescription come
 * from the caller, not from the loaded detail.
 */
@OptIn(
    ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class
)
@Composable
fun MenuDetailBottomSheet(
    isBottomSheetVisible: Boolean = false,
    baseViewModel: BaseViewModel = viewModel(),
    menuItemId: String,
    menuName: String,
    menuDescription: String,
    isDineIn: Boolean,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    navController: NavHostController? = null,
    onDismiss: () -> Unit = {},
    onDismissResult: () -> Unit = {},
    modifier: Modifier = Modifier,
) {
    var fetchMenuDetail by remember { mutableStateOf(true) }
    // This flag makes the first variant get preselected only once. Picking a variant from a header
    // row also clears it.
    var openedFirstTime by remember { mutableStateOf(true) }
    var menuItem by remember { mutableStateOf<Menu?>(null) }
    var selectedQty by remember { mutableIntStateOf(1) }
    val variants = remember { mutableStateListOf<Variant>() }
    // This starts as an empty Variant rather than null, so confirming before any variant is chosen
    // passes an empty Variant on.
    var finalVariant by remember { mutableStateOf<Variant?>(Variant()) }
    var lastSelection by remember { mutableStateOf<Any?>(null) }
    var itemTotal by remember { mutableFloatStateOf(0f) }
    var itemPrice by remember { mutableFloatStateOf(0f) }
    var originalPrice by remember { mutableFloatStateOf(0f) }
    var originalPriceWithoutDiscount by remember { mutableFloatStateOf(0f) }
    var addOnTotal by remember { mutableFloatStateOf(0f) }
    var showLoader by remember { mutableStateOf(true) }
    var insertItemToDB by remember { mutableStateOf(false) }
    val context = LocalContext.current
    var selectedVariant by remember { mutableStateOf(Variant()) }
    var _selectedAddon by remember { mutableStateOf(SubAddOn()) }
    var _selectedVariant by remember { mutableStateOf(Variant()) }
    var _addonName by remember { mutableStateOf("") }
    var _mainAddonString by remember { mutableStateOf("") }
    var showDialog by remember { mutableStateOf(false) }
    var title by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }

    val menuDetail by baseViewModel.getMenuDetail.collectAsState()

    // The dialog is drawn over the sheet whenever a description or allergen text sets showDialog.
    // Closing it only clears the flag.
    if (showDialog) {
        KnowMoreVoucherDialog(modifier, message.toNonNullString(), title) {
            showDialog = false
        }
    }

    // fetchMenuDetail gates both the request and the status handling. Once a non-loading status
    // arrives it turns false, and later emissions of getMenuDetail are no longer copied into local
    // state.
    if (fetchMenuDetail) {
        // The effect is keyed on Unit, so the request runs once while this block stays in
        // composition. A new menuItemId does not start another request.
        LaunchedEffect(Unit) {
            baseViewModel.getMenuDetails(menuItemId)
        }
        // This is null until the view model has emitted. The shimmer stays visible meanwhile
        // because showLoader starts true.
        if (menuDetail != null) {
            when (menuDetail?.status) {
                Status.LOADING -> {
                    showLoader = true
                }

                // A SUCCESS without data still hides the loader, which leaves menuItem null and
                // the sheet without content.
                Status.SUCCESS -> {
                    if (menuDetail?.data != null) {
                        menuItem = menuDetail?.data!!

                        variants.clear()
                        // The detail's variants list must be non-null. It replaces whatever the
                        // list held before.
                        variants.addAll(menuItem?.variants!!)

                        // Preselect the first variant the first time the sheet opens
                        if (variants.size > 0 && variants[0].main_addons != null &&
                            !menuName.equals(variants[0].sub_name, true) && openedFirstTime
                        ) {
                            variants[0].isSelected = true
                            selectedVariant = variants[0]
                            openedFirstTime = false
                        }
                        // Prices are read from variants[0] outside the size check, so a successful
                        // detail must carry at least one variant.
                        originalPriceWithoutDiscount = variants[0].orginal_price.format().toFloat()

                        // This is the first variant's discounted price. With orginal_price 10.0
                        // and productPercentage 20 it is 10.0 - 20 * 10.0 / 100 = 8.0. A
                        // percentage of zero or less keeps the full price.
                        val priceafterdiscount =
                            if ((menuItem?.productPercentage!!) > 0) ((variants[0].orginal_price - (menuItem?.productPercentage!!) * variants[0].orginal_price / 100))
                            else (variants[0].orginal_price)

                        // The price goes through format and back to Float so the stored value
                        // keeps the same digits the price text shows.
                        originalPrice = priceafterdiscount.format().toFloat()
                        itemPrice = originalPrice
                    }
                    showLoader = false
                    fetchMenuDetail = false
                }

                else -> {
                    // Errors and any other status end the fetch the same way. With menuItem still
                    // null, only the empty sheet is shown.
                    showLoader = false
                    fetchMenuDetail = false
                }
            }
        }
    }

    // Both close paths, this one and the close icon, clear the view model's menu model before
    // calling onDismiss.
    BaseBottomSheetWithoutSpaceDialog(
        onDismissRequest = {
            baseViewModel.clearMenuModel()
            onDismiss()
        },
        dismissAction = { onDismissResult() },
        customContent = {

            if (showLoader) {
                // The shimmer stands in for the whole sheet until a status other than LOADING
                // arrives.
                MenuDetailShimmer()
            } else {
                if (menuItem != null) {
                    Column(
                        modifier = modifier
                            .background(
                                color = White,
                                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                            )
                    ) {
                        // The minimum height keeps room for the close row and the title when there
                        // is no image.
                        Box(
                            modifier = modifier
                                .fillMaxWidth()
                                .defaultMinSize(minHeight = 100.dp)
                        ) {
                            // With an image, the texts and close icon sit on the darkened photo
                            // and are drawn white. Without one, the texts use MateBlack and the
                            // close icon gets a grey background.
                            if (!menuItem?.image_url.toNonNullString().equals("")) {
                                AsyncImage(
                                    model = menuItem?.image_url,
                                    contentDescription = null,
                                    modifier = modifier
                                        .height(250.dp)
                                        .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
                                        .fillMaxWidth()
                                        .padding(bottom = 18.dp)
                                        .shimmerBackground(showShimmer = showLoader),
                                    placeholder = painterResource(id = R.drawable.img_restaurant_menu),
                                    error = painterResource(id = R.drawable.img_restaurant_menu),
                                    contentScale = ContentScale.Crop
                                )

                                // Dark overlay so the texts on the image stay readable
                                Box(
                                    modifier = modifier
                                        .fillMaxWidth()
                                        .height(250.dp)
                                        .padding(bottom = 18.dp)
                                        .align(Alignment.Center)
                                        .background(Black.copy(alpha = 0.2f))
                                )
                            }

                            Row(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .align(Alignment.TopStart)
                                    .padding(horizontal = 16.dp, vertical = 16.dp),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "",
                                    modifier = modifier
                                        .weight(1f, fill = false)
                                        .basicMarquee()
                                        .shimmerBackground(showShimmer = showLoader)
                                        .background(Tranparent, RoundedCornerShape(18))
                                        .padding(horizontal = 8.dp, vertical = 2.dp),
                                    color = White,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight(400),
                                    fontFamily = gilroyNormalFont,
                                    textAlign = TextAlign.Center,
                                    maxLines = 1
                                )
                                MarginHorizontal(5)
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_close),
                                    contentDescription = "close Image",
                                    modifier = modifier
                                        .clickable {
                                            baseViewModel.clearMenuModel()
                                            onDismiss()
                                        }
                                        .background(
                                            if (!menuItem?.image_url.toNonNullString().equals(""))
                                                Transparent_white
                                            else
                                                Grey,
                                            shape = RoundedCornerShape(20)
                                        )
                                        .size(30.dp, 30.dp)
                                        .padding(6.dp),
                                    tint = White
                                )
                            }

                            Row(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .align(Alignment.BottomStart)
                                    .padding(start = 16.dp, top = 50.dp, end = 16.dp, bottom = 12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                CommonTextViewSize24(
                                    modifier = modifier
                                        .padding(vertical = 8.dp)
                                        .shimmerBackground(showShimmer = showLoader)
                                        .weight(1f),
                                    text = menuName.toNonNullString(),
                                    color = if (!menuItem?.image_url.toNonNullString().equals("")
                                    ) White else MateBlack,
                                    maxLines = 5,
                                    fontFamily = gilroySemiFont
                                )
                                MarginHorizontal(5)
                                Column {
                                    // This value only decides whether the struck-through price
                                    // appears. It is 0f when there is no percentage, and also when
                                    // a 100 percent discount brings the price to 0. In both cases
                                    // only the single price is shown.
                                    val price_after_Discount =
                                        if (menuItem?.productPercentage!! > 0) (variants[0].orginal_price - menuItem?.productPercentage!! * variants[0].orginal_price / 100).format()
                                            .toFloat()
                                        else 0f

                                    // The undiscounted price is struck through when a discount applies
                                    if (price_after_Discount > 0) {
                                        // The struck-through figure is the first variant's
                                        // undiscounted price, rounded the same way as the
                                        // discounted one.
                                        CommonTextViewSize24(
                                            modifier = modifier.shimmerBackground(showShimmer = showLoader),
                                            text = MyApp.currencySymbol + originalPriceWithoutDiscount.format(),
                                            fontSize = 22.sp,
                                            color = if (!menuItem?.image_url.toNonNullString()
                                                    .equals("")
                                            ) White else MateBlack,
                                            fontFamily = gilroySemiFont,
                                            textDecoration = TextDecoration.LineThrough
                                        )
                                    }

                                    // originalPrice holds the discounted first-variant price, or
                                    // the full price when there is no discount.
                                    CommonTextViewSize24(
                                        modifier = modifier
                                            .padding(vertical = 8.dp)
                                            .shimmerBackground(showShimmer = showLoader),
                                        text = MyApp.currencySymbol + originalPrice.format(),
                                        fontSize = 22.sp,
                                        color = if (!menuItem?.image_url.toNonNullString().equals(
                                                ""
                                            )
                                        ) White else MateBlack,
                                        fontFamily = gilroySemiFont
                                    )
                                }
                            }
                        }

                        if (!menuDescription.toNonNullString().equals("")) {
                            // Only a tap that lands on an annotated range of this text opens the
                            // dialog with the full description.
                            val descriptionText = TruncateMoreText(menuDescription.toNonNullString(), 35)
                            ClickableText(
                                text = descriptionText,
                                modifier = modifier.padding(start = 16.dp, end = 16.dp),
                                style = TextStyle(
                                    color = Grey,
                                    fontSize = 14.sp,
                                    fontFamily = gilroyMediumBoldFont,
                                    textAlign = TextAlign.Start,
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 2,
                                onClick = { offset ->
                                    descriptionText.getStringAnnotations(offset, offset).firstOrNull()?.let {
                                        title = menuName
                                        message = menuDescription
                                        showDialog = true
                                    }
                                }
                            )
                        }
                        // This is rebuilt on every recomposition from the loaded item's flags.
                        var descriptionBuilder = StringBuilder()

                        // mapOf keeps insertion order, so allergens are listed in this order. Null
                        // and false values are both left out.
                        val allergyingredient = mapOf(
                            "vegetarian" to menuItem?.vegetarian?.let { it },
                            "contains_nuts" to menuItem?.contains_nuts?.let { it },
                            "milk" to menuItem?.milk?.let { it },
                            "eggs" to menuItem?.eggs?.let { it },
                            "fish" to menuItem?.fish?.let { it },
                            "gluten_free" to menuItem?.gluten_free?.let { it },
                            "halal" to menuItem?.halal?.let { it },
                            "koshar" to menuItem?.koshar?.let { it },
                            "vegan" to menuItem?.vegan?.let { it },
                            "crustaceans" to menuItem?.crustaceans?.let { it },
                            "molluscs" to menuItem?.molluscs?.let { it },
                            "sulphur_dioxide" to menuItem?.sulphur_dioxide?.let { it },
                            "sulphites" to menuItem?.sulphites?.let { it },
                        )
                        // Matching keys are joined with ", ". For example, milk and eggs set to
                        // true give "milk, eggs".
                        for ((ingredient, isVegetarian) in allergyingredient) {
                            if (isVegetarian == (true)) {
                                if (descriptionBuilder.isNotEmpty()) {
                                    descriptionBuilder.append(", ")
                                }
                                descriptionBuilder.append(ingredient)
                            }
                        }

                        // The notice appears only when at least one flag is true. The dialog it
                        // opens shows the whole sentence with an empty title.
                        if (descriptionBuilder.isNotEmpty()) {
                            val value =
                                "May  contain: " + descriptionBuilder + " .Please contact restaurant before ordering for more information on allergens. "
                            val allergenText = TruncateMoreText(value.toNonNullString(), 35)
                            ClickableText(
                                text = allergenText,
                                modifier = modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp),
                                style = TextStyle(
                                    color = Grey,
                                    fontSize = 12.sp,
                                    fontFamily = gilroyNormalFont,
                                    textAlign = TextAlign.Start,
                                ),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                onClick = { offset ->
                                    allergenText.getStringAnnotations(offset, offset).firstOrNull()?.let {
                                        title = ""
                                        message = value
                                        showDialog = true
                                    }
                                }
                            )
                        }
                        // The divider is drawn when there is a description, an allergen notice, or
                        // both.
                        if (menuDescription.toNonNullString().equals("") && (descriptionBuilder.isEmpty() == true))
                        else Divider(
                            modifier = modifier
                                .fillMaxWidth()
                                .padding(horizontal = 8.dp, vertical = 10.dp),
                            thickness = 1.dp,
                            color = Grey
                        )

                        // A single variant named like the menu item is selected directly
                        if (variants.size == 1 && variants[0].main_addons == null && menuItem?.menu_name.equals(
                                variants[0].sub_name, true
                            )
                        ) {
                            variants[0].isSelected = !variants[0].isSelected
                            selectedVariant = variants[0]
                            // This is set so that confirming passes the sole variant on.
                            finalVariant = selectedVariant
                            MarginVertical(30)
                        } else {
                            Column(
                                modifier = modifier
                                    .background(White)
                                    .weight(1f)
                            ) {
                                Column(
                                    modifier = modifier
                                        .weight(1f)
                                        .fillMaxWidth()
                                        .verticalScroll(rememberScrollState())
                                        .padding(horizontal = 16.dp, vertical = 10.dp)
                                ) {

                                    Log.e("TAG", "variants2: ${variants.size}")
                                    // The condition inside any ignores its element, so it is true
                                    // exactly when the list has more than one entry. The heading
                                    // therefore appears only with two or more variants.
                                    if (variants.any { it ->
                                            (variants.size > 1)
                                        }) CommonTextViewSize14(
                                        text = "Select one option",
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.W700,
                                        fontFamily = gilroyMediumBoldFont
                                    )

                                    // Only variants that have add-on groups and a sub_name
                                    // different from the menu name, ignoring case, get a header
                                    // row.
                                    variants.forEachIndexed { index, option ->
                                        if (!menuName.equals(
                                                option.sub_name, true
                                            ) && option.main_addons != null
                                        ) {

                                            val isDioaglog = variants.size

                                            CommonVariantHeaderContent(
                                                isDioaglog,
                                                selectedVariant,
                                                menuItem!!,
                                                option,
                                                { chosen ->
                                                    variants.forEach { it.isSelected = it.id == chosen.id }
                                                    // Picking a variant marks only the one with the same
                                                    // id. It also restarts the add-on total at 0 and the
                                                    // quantity at 1, and sets itemTotal to the chosen
                                                    // variant's discounted price.
                                                    selectedVariant = chosen
                                                    openedFirstTime = false
                                                    addOnTotal = 0f
                                                    selectedQty = 1
                                                    itemTotal =
                                                        chosen.orginal_price - menuItem?.productPercentage!! * chosen.orginal_price / 100
                                                }
                                            )
                                        }

                                    }

                                    // With a single variant that has add-on groups, itemTotal is
                                    // reset to that variant's discounted price on every pass.
                                    variants.forEach { option ->
                                        if (variants.size == 1 && option.main_addons != null) {
                                            itemTotal =
                                                option.orginal_price - menuItem?.productPercentage!! * option.orginal_price / 100
                                        }

                                        // Variants whose add-on list is null or empty are shown as
                                        // plain rows.
                                        if (option.main_addons == null || (option.main_addons.size == 0)) {
                                            multipleVariantItem(
                                                option,
                                                selectedVariant,
                                                { chosen ->
                                                    variants.forEach { it.isSelected = it.id == chosen.id }
                                                    selectedVariant = chosen
                                                    addOnTotal = 0f
                                                    selectedQty = 1
                                                    itemTotal =
                                                        chosen.orginal_price - menuItem?.productPercentage!! * chosen.orginal_price / 100
                                                },
                                                {
                                                    // This callback points finalVariant at the selected
                                                    // variant when this row is the selected one, and at
                                                    // this row's variant otherwise.
                                                    finalVariant =
                                                        if (selectedVariant.id == option.id) selectedVariant else option
                                                },
                                                modifier
                                            )
                                        }

                                        // With several variants, or a single one without add-on
                                        // groups, groups are shown only for the selected variant.
                                        // A single variant with groups takes the else branch and
                                        // always shows them.
                                        if (variants.size > 1 || (variants.size == 1 && option.main_addons == null)) {
                                            if (option.id == selectedVariant.id && selectedVariant.isSelected == true) {
                                                finalVariant = selectedVariant
                                                finalVariant?.main_addons
                                                finalVariant?.main_addons?.forEach { mainAddOn ->
                                                    commonMainStickyHeaderContent(mainAddOn)
                                                    Log.e(
                                                        "TAG",
                                                        "variantsmain2sub1: ${mainAddOn.sub_addons!!.size}",
                                                    )
                                                    if (mainAddOn.sub_addons != null) {
                                                        mainAddOn.sub_addons!!.forEach { subAddOn ->
                                                            Box(
                                                                modifier = modifier
                                                                    .background(White)
                                                                    .fillMaxWidth()
                                                            ) {
                                                                if (subAddOn != null) {
                                                                    // A group whose minimum and maximum counts are both
                                                                    // 1 is a single choice, so its callback replaces
                                                                    // addOnTotal. Any other group adds the received
                                                                    // price to addOnTotal.
                                                                    if (mainAddOn.mainaddons_mini_count == 1 && mainAddOn.mainaddons_count == 1) {
                                                                        SubAddonSingleSelectionListItem(
                                                                            mainAddOn,
                                                                            subAddOn,
                                                                            _selectedAddon,
                                                                            { price ->
                                                                                addOnTotal = price
                                                                                // itemTotal is (discounted variant price + add-ons)
                                                                                // times quantity, for example (8.0 + 1.5) * 2 =
                                                                                // 19.0. It is recomputed only when an add-on
                                                                                // callback fires, so changing the quantity alone
                                                                                // leaves it as it was.
                                                                                itemTotal =
                                                                                    (option.orginal_price - menuItem?.productPercentage!! * option.orginal_price / 100 + addOnTotal) * selectedQty
                                                                            }
                                                                        )
                                                                    } else {
                                                                        SubAddonListItem(
                                                                            mainAddOn,
                                                                            subAddOn,
                                                                            { price ->
                                                                                addOnTotal += price
                                                                                itemTotal =
                                                                                    (option.orginal_price - menuItem?.productPercentage!! * option.orginal_price / 100 + addOnTotal) * selectedQty
                                                                            }
                                                                        )
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        } else {
                                            // A lone variant with add-on groups needs no
                                            // selection, so it becomes finalVariant directly.
                                            finalVariant = option
                                            finalVariant?.main_addons
                                            finalVariant?.main_addons?.forEach { mainAddOn ->
                                                commonMainStickyHeaderContent(mainAddOn)

                                                if (mainAddOn.sub_addons != null) {
                                                    mainAddOn.sub_addons?.forEach { subAddOn ->
                                                        Box(
                                                            modifier = modifier
                                                                .background(White)
                                                                .fillMaxWidth()
                                                        ) {
                                                            if (mainAddOn.mainaddons_mini_count == 1 && mainAddOn.mainaddons_count == 1) {
                                                                SubAddonSingleSelectionListItem(
                                                                    mainAddOn,
                                                                    subAddOn,
                                                                    _selectedAddon,
                                                                    { price ->
                                                                        addOnTotal = price
                                                                        // This keeps finalVariant on this option whenever a
                                                                        // single-choice add-on is picked.
                                                                        finalVariant = option
                                                                        itemTotal =
                                                                            (option.orginal_price - menuItem?.productPercentage!! * option.orginal_price / 100 + addOnTotal) * selectedQty
                                                                    }
                                                                )
                                                            } else {
                                                                SubAddonListItem(
                                                                    mainAddOn,
                                                                    subAddOn,
                                                                    { price ->
                                                                        addOnTotal += price
                                                                        itemTotal =
                                                                            (option.orginal_price - menuItem?.productPercentage!! * option.orginal_price / 100 + addOnTotal) * selectedQty
                                                                    }
                                                                )
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }

                                    }

                                }
                            }
                        }

                        Card(
                            modifier = modifier.shimmerBackground(showShimmer = showLoader),
                            shape = RoundedCornerShape(0),
                            colors = CardDefaults.cardColors(containerColor = White),
                            elevation = CardDefaults.cardElevation(defaultElevation = 4.dp)
                        ) {
                            Row(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .padding(16.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = "-",
                                    modifier = modifier.clickable {
                                        // The quantity never drops below 1. The plus button has no
                                        // upper bound.
                                        if (selectedQty > 1) selectedQty -= 1
                                    }
                                )
                                MarginHorizontal(10)
                                Text(text = selectedQty.toString())
                                MarginHorizontal(10)
                                Text(
                                    text = "+",
                                    modifier = modifier.clickable { selectedQty += 1 }
                                )
                                // The confirm label below shows (originalPrice + addOnTotal) *
                                // selectedQty, where originalPrice is always the first variant's
                                // discounted price. For example, (8.0 + 1.5) * 2 = 19.0.
                                MarginHorizontal(10)
                                // Confirms the chosen variant and closes the sheet
                                Text(
                                    text = ((originalPrice + addOnTotal) * selectedQty).format(),
                                    textAlign = TextAlign.End,
                                    modifier = modifier
                                        .weight(1f)
                                        .clickable {
                                            // A null finalVariant falls back to an empty Variant.
                                            // The steps then run in this order: clear the menu
                                            // model, call onDismiss, then call onDismissResult.
                                            _selectedVariant = finalVariant ?: Variant()
                                            insertItemToDB = true
                                            baseViewModel.clearMenuModel()
                                            onDismiss()
                                            onDismissResult()
                                        }
                                )
                            }
                        }
                    }
                }
            }
        },
    )
}
