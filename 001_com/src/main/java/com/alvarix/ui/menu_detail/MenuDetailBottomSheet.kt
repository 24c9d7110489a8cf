/*
 * A Compose bottom sheet shows one menu item's details. It lets the user pick a size (a Variant),
 * its add-ons and a quantity, and then writes the choice to the local cart database.
 * MenuDetailBottomSheet asks BaseViewModel for the item and copies the variants into its own state
 * on success. It draws sizes with CommonVariantHeaderContent or multipleVariantItem, and each
 * add-on group with commonMainStickyHeaderContent plus SubAddonListItem or
 * SubAddonSingleSelectionListItem. Part of the selection lives in plain fields on the shared
 * Variant, MainAddOn and SubAddOn objects, which countAddOn and selectAddOn keep in step and the
 * list items re-read when they recompose. On confirm, filterList turns the chosen add-ons into a
 * label string and JSON, ValidateButton checks group limits, and only a passing check lets
 * insertUpdateDataBase build or merge a CartItem for the sheet to store before it closes.
 */
package com.alvarix.ui.menu_detail

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.base.MyApp
import com.alvarix.model.Menu
import com.alvarix.model.Variant
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginHorizontal
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.E1e1e1
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Transparent_primary
import com.alvarix.ui.theme.White
import com.alvarix.utils.format
import android.util.Log
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.basicMarquee
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavHostController
import coil.compose.AsyncImage
import com.alvarix.base.BaseBottomSheetWithoutSpaceDialog
import com.alvarix.base.BaseViewModel
import com.alvarix.model.SubAddOn
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.TruncateMoreText
import com.alvarix.ui.coupon.KnowMoreVoucherDialog
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.Transparent_white
import com.alvarix.ui.theme.gilroyMediumBoldFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.shimmerBackground
import com.alvarix.utils.Status
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import com.alvarix.model.MainAddOn
import com.alvarix.ui.theme.e1e1e1
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.transparent_primary
import com.alvarix.ui.theme.white
import com.alvarix.utils.showCustomToast
import com.alvarix.utils.AppStrings
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.wrapContentHeight
import com.alvarix.utils.AppStrings as Outlines
import com.alvarix.local.database.AppDatabase
import com.alvarix.model.CartItem
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import android.content.Context
import android.text.TextUtils
import androidx.compose.runtime.MutableState
import com.google.gson.Gson
import java.util.ArrayList

/**
 * Draws one size as a selectable card with a radio mark, its name and its price after the menu's
 * percentage discount. The look comes entirely from variant.isSelected, so the caller must update
 * that field and recompose for the highlight to move. totalVariant and selectedVariant are
 * accepted but not read in this body.
 */
@Composable
fun CommonVariantHeaderContent(
    totalVariant: Int,
    selectedVariant: Variant,
    menuItem: Menu?,
    variant: Variant,
    onItemClick: (Variant) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Three colours follow the same flag: a selected card gets the tinted primary background,
    // primary border and dark price text; an unselected one gets white, a light grey border and
    // grey text.
    val backgroundCL = if (variant.isSelected) Transparent_primary else White
    val borderCL = if (variant.isSelected) PrimaryColor else E1e1e1
    val priceColor = if (variant.isSelected) MateBlack else Grey
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(6.dp)
            .background(backgroundCL, RoundedCornerShape(10.dp))
            .border(1.dp, borderCL, RoundedCornerShape(10.dp))
            .clickable {
                // The whole card is the click target; the radio button below has a null onClick,
                // so it only displays the state and taps fall through to this handler.
                onItemClick(variant)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Price after the menu's percentage discount; stays 0 when there is no discount
        var discountPrice = 0.0F
        // menuItem must be non-null here, because the !! throws otherwise. For example,
        // orginal_price 10.0 with productPercentage 20 gives 10.0 - 20 * 10.0 / 100 = 8.0.
        if (menuItem!!.productPercentage > 0.0F) {
            discountPrice = variant.orginal_price - menuItem.productPercentage * variant.orginal_price / 100
        }
        Row(
            modifier = modifier.padding(8.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // Selected and unselected radio colours are both PrimaryColor, so only the filled dot
            // shows the state.
            RadioButton(
                selected = variant.isSelected,
                onClick = null,
                modifier = modifier.clipToBounds().wrapContentSize(),
                colors = RadioButtonDefaults.colors(
                    selectedColor = PrimaryColor,
                    unselectedColor = PrimaryColor
                ),
            )
            // Small horizontal gap between the radio mark and the size name.
            MarginHorizontal(4)
            // The weight lets the name take the remaining row width and wrap instead of pushing
            // the radio off the card.
            CommonTextViewSize16(
                modifier = modifier.weight(1f),
                title = variant.sub_name.toNonNullString(),
                fontWeight = FontWeight(700),
                color = priceColor,
                textAlign = TextAlign.Start,
            )
        }
        // Second row holds the prices; it is padded and aligned to the end of the card under the
        // name row.
        Row(
            modifier = modifier
                .padding(horizontal = 8.dp)
                .fillMaxWidth()
                .align(Alignment.End)
                .padding(bottom = 5.dp),
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
        ) {
            // The weighted spacer pushes both price texts to the right edge of the card.
            Spacer(modifier.weight(1f))
            // Original price, struck through when a discount applies
            if (discountPrice > 0.0F) {
                // The currency_format resource string is filled with the formatted original price
                // and drawn struck through, beside the discounted one.
                CommonTextViewSize14(
                    title = MyApp.ourInstance.getString(R.string.currency_format)
                        .format(variant.orginal_price.format()),
                    fontSize = 12.sp,
                    color = Grey,
                    textDecoration = TextDecoration.LineThrough
                )
                // Gap between the struck-through price and the price actually charged.
                MarginHorizontal(4)
            }

            // Picks the charged price: with 20 percent off 10.0 this is 8.0, and with no discount
            // discountPrice is still 0 so the original 10.0 is used.
            val price = when (discountPrice > 0.0F) {
                true -> {
                    discountPrice
                }
                false -> {
                    variant.orginal_price
                }
            }
            // The charged price uses priceColor, so it darkens only on the selected card.
            CommonTextViewSize14(
                title = MyApp.ourInstance.getString(R.string.currency_format)
                    .format(price.format()),
                fontSize = 12.sp,
                color = priceColor
            )
        }
    }
}

@OptIn(
    ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class
)
/**
 * Full item sheet: loads the menu by menuItemId, shows image, name, prices, description and
 * allergens, then the size and add-on pickers and a quantity bar whose price label confirms the
 * order. Most state below is remembered across recompositions, and the variants list holds the
 * same Variant objects that the pickers mutate. onDismiss and onDismissResult both run after a
 * successful save.
 */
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
    // Stays true until the first SUCCESS or failure result is handled; while true, the fetch
    // effect stays in composition and the status is read on each recomposition.
    var fetchMenuDetail by remember { mutableStateOf(true) }
    // Lets the first variant be preselected once; later SUCCESS passes or a manual choice leave
    // the user's pick alone.
    var openedFirstTime by remember { mutableStateOf(true) }
    var menuItem by remember { mutableStateOf<Menu?>(null) }
    // Quantity for the line; it starts at 1 and is reset to 1 whenever another size is picked.
    var selectedQty by remember { mutableIntStateOf(1) }
    // Snapshot list holding the loaded variants; the items are shared objects whose isSelected
    // flags the pickers set directly.
    val variants = remember { mutableStateListOf<Variant>() }
    // The size the confirm click uses; it starts as a default Variant rather than null, and the
    // confirm handler checks its sub_name before going on.
    var finalVariant by remember { mutableStateOf<Variant?>(Variant()) }
    // Remembered here but not read by the code below.
    var lastSelection by remember { mutableStateOf<Any?>(null) }
    var itemTotal by remember { mutableFloatStateOf(0f) }
    var itemPrice by remember { mutableFloatStateOf(0f) }
    var originalPrice by remember { mutableFloatStateOf(0f) }
    var originalPriceWithoutDiscount by remember { mutableFloatStateOf(0f) }
    // Sum of chosen add-on prices for one unit; the group handlers add to it, subtract from it,
    // and reset it to 0 on a size change.
    var addOnTotal by remember { mutableFloatStateOf(0f) }
    var showLoader by remember { mutableStateOf(true) }
    // Set by the confirm click once validation passes; while it is true, insertUpdateDataBase is
    // part of the composition and runs its effect.
    var insertItemToDB by remember { mutableStateOf(false) }
    val context = LocalContext.current
    // The size the user has highlighted in the pickers; _selectedVariant below is the snapshot of
    // finalVariant taken at confirm time and passed to the database step.
    var selectedVariant by remember { mutableStateOf(Variant()) }
    // Passed to each single-choice add-on item, which takes it as a parameter.
    var _selectedAddon by remember { mutableStateOf(SubAddOn()) }
    var _selectedVariant by remember { mutableStateOf(Variant()) }
    // Filled from filterList on confirm: the readable add-on names and the JSON of the selected
    // groups, stored on the cart row.
    var _addonName by remember { mutableStateOf("") }
    var _mainAddonString by remember { mutableStateOf("") }
    // Drives the details dialog that opens on the "more" part of the description or allergen text.
    var showDialog by remember { mutableStateOf(false) }
    var title by remember { mutableStateOf("") }
    var message by remember { mutableStateOf("") }

    // The LiveData result is null until the view model posts its first value, so the status
    // handling below waits for it.
    val menuDetail by baseViewModel.getMenuDetail.observeAsState()
    // Coroutine scope tied to this composition; the save callback uses it to move work onto the IO
    // dispatcher.
    val scope = rememberCoroutineScope()

    // The confirm's flag: insertUpdateDataBase builds the row. It stores a new row of a size
    // without add-on groups itself and hands every other row on unsaved, so it is stored here.
    if (insertItemToDB) insertUpdateDataBase(_selectedVariant, menuItem!!, _addonName, selectedQty, _mainAddonString, addOnTotal, MyApp.appdataBase()) { row ->
        scope.launch(Dispatchers.IO) {
            // Shared closing step: clearing the flag removes insertUpdateDataBase from the
            // composition, and the view model's menu model is cleared before both dismiss
            // callbacks run.
            val close: (Boolean) -> Unit = {
                insertItemToDB = false
                baseViewModel.clearMenuModel()
                onDismiss()
                onDismissResult()
            }
            when {
                // A row with a cartItemId above zero came back from the database lookup with its
                // quantity and totals merged, so it is updated in place.
                row != null && row.cartItemId > 0 -> {
                    MyApp.appdataBase().cartDao().update(row)
                    dismissMenuDialog(close)
                }
                // A new row for a size with add-on groups is stored by insertCartItemAndDismiss
                // before the sheet closes.
                row != null && _selectedVariant.main_addons != null -> insertCartItemAndDismiss(MyApp.appdataBase(), row, close)
                else -> dismissMenuDialog(close)
            }
        }
    }

    // Shows the title and message last set by a description or allergen tap; closing it only
    // clears the flag.
    if (showDialog) {
        KnowMoreVoucherDialog(modifier, message.toNonNullString(), title) {
            showDialog = false
        }
    }

    // The fetch request and the status handling are both gated on this flag, so once it turns
    // false neither runs again for this sheet.
    if (fetchMenuDetail) {
        // Keyed on Unit, so the request is sent once while the block stays in composition.
        LaunchedEffect(Unit) {
            baseViewModel.getMenuDetails(menuItemId)
        }
        if (menuDetail != null) {
            // Each status is handled on the recomposition that observes it; LOADING keeps the
            // shimmer showing.
            when (menuDetail?.status) {
                Status.LOADING -> {
                    showLoader = true
                }

                Status.SUCCESS -> {
                    if (menuDetail?.data != null) {
                        // The loaded Menu is copied into local state so later reads work even
                        // after the view model's model is cleared.
                        menuItem = menuDetail?.data!!

                        // The list is cleared before refilling, so another SUCCESS pass does not
                        // duplicate sizes; the !! requires the loaded menu to carry a variants
                        // list.
                        variants.clear()
                        variants.addAll(menuItem?.variants!!)

                        // Preselect the first variant the first time the sheet opens
                        if (variants.size > 0 && variants[0].main_addons != null &&
                            !menuName.equals(variants[0].sub_name, true) && openedFirstTime
                        ) {
                            // The flag is set on the shared object, and selectedVariant points at
                            // it, so the add-on groups of this size appear straight away.
                            variants[0].isSelected = true
                            selectedVariant = variants[0]
                            openedFirstTime = false
                        }
                        // Relies on at least one variant being present. The price goes through
                        // format() and is parsed back, so the stored float is the parsed form of
                        // its formatted text.
                        originalPriceWithoutDiscount = variants[0].orginal_price.format().toFloat()

                        // The same discount rule as the size cards, applied to the first size:
                        // 12.0 at 25 percent gives 12.0 - 25 * 12.0 / 100 = 9.0, and with no
                        // discount it stays 12.0.
                        val priceafterdiscount =
                            if ((menuItem?.productPercentage!!) > 0) ((variants[0].orginal_price - (menuItem?.productPercentage!!) * variants[0].orginal_price / 100))
                            else (variants[0].orginal_price)

                        originalPrice = priceafterdiscount.format().toFloat()
                        // itemPrice starts equal to the discounted first-size price.
                        itemPrice = originalPrice
                    }
                    showLoader = false
                    // Turning the flag off ends both the fetch and this status handling, even when
                    // data was null.
                    fetchMenuDetail = false
                }

                else -> {
                    // Any other status hides the shimmer and stops fetching, so the sheet shows
                    // nothing further when menuItem stays null.
                    showLoader = false
                    fetchMenuDetail = false
                }
            }
        }
    }

    // onDismissRequest clears the view model's menu model and calls onDismiss; dismissAction calls
    // onDismissResult.
    BaseBottomSheetWithoutSpaceDialog(
        onDismissRequest = {
            baseViewModel.clearMenuModel()
            onDismiss()
        },
        dismissAction = { onDismissResult() },
        customContent = {

            if (showLoader) {
                // The shimmer placeholder replaces the whole content while loading.
                MenuDetailShimmer()
            } else {
                // With no loaded menu after loading ends, the sheet body stays empty.
                if (menuItem != null) {
                    Column(
                        modifier = modifier
                            .background(
                                color = White,
                                shape = RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                            )
                    ) {
                        Box(
                            modifier = modifier
                                .fillMaxWidth()
                                .defaultMinSize(minHeight = 100.dp)
                        ) {
                            // Whether image_url is non-empty decides the whole header look: with
                            // an image the texts are white over a darkened photo, and without one
                            // they are dark on white.
                            if (!menuItem?.image_url.toNonNullString().equals("")) {
                                // The same drawable is used as placeholder and error image, so a
                                // failed load still fills the 250 dp header.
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

                            // Top row floats over the image area and holds a blank label and the
                            // close icon at the opposite end.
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
                                // The close icon clears the menu model and calls onDismiss only;
                                // onDismissResult is not called from this tap.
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

                            // Bottom row sits over the lower part of the image and holds the item
                            // name on the left and the prices on the right.
                            Row(
                                modifier = modifier
                                    .fillMaxWidth()
                                    .align(Alignment.BottomStart)
                                    .padding(start = 16.dp, top = 50.dp, end = 16.dp, bottom = 12.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // The name comes from the menuName parameter, not from the loaded
                                // menu, and may wrap to five lines.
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
                                    // Recomputed from the first size on every composition only to
                                    // decide whether a discount exists: 12.0 at 25 percent gives
                                    // 9.0, and without a discount it is 0.
                                    val price_after_Discount =
                                        if (menuItem?.productPercentage!! > 0) (variants[0].orginal_price - menuItem?.productPercentage!! * variants[0].orginal_price / 100).format()
                                            .toFloat()
                                        else 0f

                                    // The undiscounted price is struck through when a discount applies
                                    if (price_after_Discount > 0) {
                                        // Undiscounted price of the first size, drawn with the
                                        // currency symbol before the amount.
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

                                    // originalPrice is the discounted first-size price computed on
                                    // load, or the plain price when there is no discount.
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

                        // An empty description hides this block; TruncateMoreText cuts the text
                        // against the value 35 and returns the annotated text shown here.
                        if (!menuDescription.toNonNullString().equals("")) {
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
                                        // Only a tap on a span that carries an annotation opens
                                        // the dialog; the dialog gets the item name and the full
                                        // description.
                                        title = menuName
                                        message = menuDescription
                                        showDialog = true
                                    }
                                }
                            )
                        }
                        // Collects the allergen keys whose flag is true, as a comma-separated
                        // list.
                        var descriptionBuilder = StringBuilder()

                        // Each key is paired with the loaded menu's flag for it; a null flag stays
                        // null and is treated like false below.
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
                        // Entries are visited in the map's insertion order. If only milk and eggs
                        // are true the builder ends as "milk, eggs"; no true flags leave it empty.
                        for ((ingredient, isVegetarian) in allergyingredient) {
                            if (isVegetarian == (true)) {
                                if (descriptionBuilder.isNotEmpty()) {
                                    descriptionBuilder.append(", ")
                                }
                                descriptionBuilder.append(ingredient)
                            }
                        }

                        if (descriptionBuilder.isNotEmpty()) {
                            // The key names are inserted as they stand, so the line reads e.g.
                            // "May  contain: milk, eggs .Please contact restaurant ...".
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
                                        // The allergen dialog has an empty title and the full
                                        // sentence as its message.
                                        title = ""
                                        message = value
                                        showDialog = true
                                    }
                                }
                            )
                        }
                        // The divider is drawn unless there is neither a description nor any
                        // allergen.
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
                            // This case shows no picker at all: the single size is marked and
                            // becomes finalVariant during composition, so the confirm label prices
                            // it directly.
                            variants[0].isSelected = true
                            selectedVariant = variants[0]
                            finalVariant = selectedVariant
                            MarginVertical(30)
                        } else {
                            // Otherwise a weighted, scrollable column holds every picker between
                            // the header and the quantity bar.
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
                                    // any with that predicate is true only when the list has at
                                    // least two entries, so the heading shows only for two or more
                                    // sizes.
                                    if (variants.any { it ->
                                            (variants.size > 1)
                                        }) CommonTextViewSize14(
                                        text = "Select one option",
                                        fontSize = 16.sp,
                                        fontWeight = FontWeight.W700,
                                        fontFamily = gilroyMediumBoldFont
                                    )

                                    // Cards are drawn only for sizes that carry an add-on list and
                                    // whose name differs from the item name ignoring case.
                                    variants.forEachIndexed { index, option ->
                                        if (!menuName.equals(
                                                option.sub_name, true
                                            ) && option.main_addons != null
                                        ) {

                                            val isDioaglog = variants.size

                                            // The lambda mirrors the list-row handler below; it
                                            // also clears openedFirstTime, so a later SUCCESS pass
                                            // cannot override the pick.
                                            CommonVariantHeaderContent(
                                                isDioaglog,
                                                selectedVariant,
                                                menuItem!!,
                                                option,
                                                { chosen ->
                                                    variants.forEach { it.isSelected = it.id == chosen.id }
                                                    // Every variant's flag is rewritten so only the
                                                    // chosen id stays selected; the state write below
                                                    // makes the sheet recompose with the new highlight.
                                                    selectedVariant = chosen
                                                    openedFirstTime = false
                                                    addOnTotal = 0f
                                                    selectedQty = 1
                                                    // Add-ons and quantity restart for the new size:
                                                    // orginal_price 10.0 at 20 percent gives itemTotal
                                                    // 8.0.
                                                    itemTotal =
                                                        chosen.orginal_price - menuItem?.productPercentage!! * chosen.orginal_price / 100
                                                }
                                            )
                                        }

                                    }

                                    // Second pass over the same sizes draws the plain size rows
                                    // and the add-on groups.
                                    variants.forEach { option ->
                                        if (variants.size == 1 && option.main_addons != null) {
                                            // A lone size with add-ons has its discounted price
                                            // written to itemTotal on every composition.
                                            itemTotal =
                                                option.orginal_price - menuItem?.productPercentage!! * option.orginal_price / 100
                                        }

                                        // Sizes without add-on groups, or with an empty list, are
                                        // drawn as checkbox rows.
                                        if (option.main_addons == null || (option.main_addons.size == 0)) {
                                            // Picking a row follows the same steps as the card
                                            // above: one flag on, add-ons and quantity reset,
                                            // itemTotal set to the discounted price.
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
                                                    finalVariant =
                                                        if (selectedVariant.id == option.id) selectedVariant else option
                                                },
                                                modifier
                                            )
                                        }

                                        // With several sizes, or one size without add-ons, groups
                                        // are shown only under the size that is currently
                                        // selected.
                                        if (variants.size > 1 || (variants.size == 1 && option.main_addons == null)) {
                                            // Both the id match and the flag are needed, so
                                            // nothing is drawn until some size is actually picked.
                                            if (option.id == selectedVariant.id && selectedVariant.isSelected == true) {
                                                // finalVariant follows the highlighted size, so the
                                                // confirm step saves the object whose add-on flags
                                                // were set.
                                                finalVariant = selectedVariant
                                                finalVariant?.main_addons
                                                // Each group gets its header and then one row per
                                                // sub add-on.
                                                finalVariant?.main_addons?.forEach { mainAddOn ->
                                                    commonMainStickyHeaderContent(mainAddOn)
                                                    Log.e(
                                                        "TAG",
                                                        "variantsmain2sub1: ${mainAddOn.sub_addons?.size}",
                                                    )
                                                    if (mainAddOn.sub_addons != null) {
                                                        mainAddOn.sub_addons!!.forEach { subAddOn ->
                                                            Box(
                                                                modifier = modifier
                                                                    .background(White)
                                                                    .fillMaxWidth()
                                                            ) {
                                                                if (subAddOn != null) {
                                                                    // A group that allows exactly one and needs exactly
                                                                    // one choice gets the radio-style item; every other
                                                                    // group gets the toggle item.
                                                                    if (mainAddOn.mainaddons_mini_count == 1 && mainAddOn.mainaddons_count == 1) {
                                                                        SubAddonSingleSelectionListItem(
                                                                            mainAddOn,
                                                                            subAddOn,
                                                                            _selectedAddon,
                                                                            { addon ->
                                                                                val previousGroupPrice = mainAddOn.selectedSubAddonsPrice
                                                                                selectAddOn(mainAddOn, addon)
                                                                                // Replacing rather than adding: if the group held a
                                                                                // 1.50 pick and 2.00 is tapped, addOnTotal grows by
                                                                                // 2.00 - 1.50 = 0.50; the first pick in a group adds
                                                                                // its full price.
                                                                                addOnTotal += addon.subaddons_price - previousGroupPrice
                                                                                // For example, a size price of 8.0 with 1.50 of
                                                                                // add-ons and quantity 2 gives (8.0 + 1.5) * 2 =
                                                                                // 19.0.
                                                                                itemTotal =
                                                                                    (option.orginal_price - menuItem?.productPercentage!! * option.orginal_price / 100 + addOnTotal) * selectedQty
                                                                            }
                                                                        )
                                                                    } else {
                                                                        SubAddonListItem(
                                                                            mainAddOn,
                                                                            subAddOn,
                                                                            { addon ->
                                                                                countAddOn(mainAddOn, addon)
                                                                                // The toggle item has already flipped
                                                                                // addon.selected, so ticking adds the price and
                                                                                // clearing subtracts it.
                                                                                addOnTotal += if (addon.selected) addon.subaddons_price else -addon.subaddons_price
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
                                            // A lone size with add-ons is used directly, and its
                                            // groups show without any size choice.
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
                                                                    { addon ->
                                                                        val previousGroupPrice = mainAddOn.selectedSubAddonsPrice
                                                                        selectAddOn(mainAddOn, addon)
                                                                        // Same replace-the-group's-price rule as above.
                                                                        addOnTotal += addon.subaddons_price - previousGroupPrice
                                                                        // Re-points finalVariant at this size so the confirm
                                                                        // step saves the object just changed.
                                                                        finalVariant = option
                                                                        itemTotal =
                                                                            (option.orginal_price - menuItem?.productPercentage!! * option.orginal_price / 100 + addOnTotal) * selectedQty
                                                                    }
                                                                )
                                                            } else {
                                                                SubAddonListItem(
                                                                    mainAddOn,
                                                                    subAddOn,
                                                                    { addon ->
                                                                        countAddOn(mainAddOn, addon)
                                                                        // Ticking adds the price and clearing subtracts it,
                                                                        // after countAddOn has updated the group's count and
                                                                        // sum.
                                                                        addOnTotal += if (addon.selected) addon.subaddons_price else -addon.subaddons_price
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

                        // The quantity bar sits under the pickers in a square-cornered card with a
                        // shadow.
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
                                        // The quantity cannot go below 1.
                                        if (selectedQty > 1) selectedQty -= 1
                                    }
                                )
                                MarginHorizontal(10)
                                // The quantity is snapshot state, so the price label beside it
                                // recomputes on every change.
                                Text(text = selectedQty.toString())
                                MarginHorizontal(10)
                                // The plus has no upper bound in this code.
                                Text(
                                    text = "+",
                                    modifier = modifier.clickable { selectedQty += 1 }
                                )
                                // The confirm label shows what the basket stores for the line:
                                // (the chosen size's discounted price + addOnTotal) * selectedQty,
                                // for example (8.0 + 1.5) * 2 = 19.0. Before a size is chosen it
                                // prices the first size (originalPrice).
                                val sizePrice = finalVariant?.takeIf { it.sub_name.toNonNullString().isNotEmpty() }
                                    ?.let { it.orginal_price - it.orginal_price * menuItem!!.productPercentage / 100f }
                                    ?: originalPrice
                                // Gap before the price label that acts as the confirm button.
                                MarginHorizontal(10)
                                // Confirms the chosen variant and closes the sheet
                                Text(
                                    text = ((sizePrice + addOnTotal) * selectedQty).format(),
                                    textAlign = TextAlign.End,
                                    modifier = modifier
                                        .weight(1f)
                                        .clickable {
                                            // No size chosen yet: the add is refused (AddToCartEffect).
                                            if (finalVariant?.sub_name.toNonNullString().isEmpty()) {
                                                // The toast is shown and the click returns before
                                                // any add-on data is built.
                                                context.showCustomToast("Please select size first")
                                                return@clickable
                                            }
                                            // A null finalVariant falls back to an empty Variant.
                                            // Its chosen add-ons are gathered and checked against
                                            // their groups' limits (ValidateButton refuses with a
                                            // message). The row is written below; once it is
                                            // stored, the menu model is cleared, then onDismiss
                                            // and onDismissResult run.
                                            _selectedVariant = finalVariant ?: Variant()
                                            // A fresh, unremembered state made for this click
                                            // only. ValidateButton writes it inside filterList's
                                            // callback, which runs synchronously, so the line
                                            // after filterList reads the check's result; if
                                            // filterList throws first, it stays false.
                                            val valid = mutableStateOf(false)
                                            // The names and JSON are stored in state before the
                                            // flag below flips, so insertUpdateDataBase gets them
                                            // on the next composition.
                                            filterList(_selectedVariant) { _, names, ids ->
                                                _addonName = names
                                                _mainAddonString = ids
                                                ValidateButton(context, valid, _selectedVariant)
                                            }
                                            // A failed check leaves the flag false, so nothing is
                                            // written and the sheet stays open for another try.
                                            insertItemToDB = valid.value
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

/**
 * One toggle row for a multi-choice add-on. addon.selected is a plain field, so the row keeps its
 * own isChecked state and re-reads the field so that other changes to the same object show.
 */
@Composable
fun SubAddonListItem(
    mainAddOn: MainAddOn,
    addon: SubAddOn,
    onItemClick: (SubAddOn) -> Unit,
    modifier: Modifier = Modifier
) {
    // Local copy of the tick state that drives the colours and the check mark.
    val isChecked = remember { mutableStateOf(false) }

    val itemBackgroundColor = if (isChecked.value) transparent_primary else white
    val borderColor = if (isChecked.value) primaryColor else e1e1e1
    val textColor = if (isChecked.value) mateBlack else grey

    /*---Set Default Value---*/
    val wasChecked = remember { mutableStateOf(false) }
    // Flipping this on every composition changes the effect key each time, so the effect
    // relaunches and copies addon.selected into isChecked whenever this row recomposes.
    wasChecked.value = !wasChecked.value
    LaunchedEffect(mainAddOn, wasChecked.value)
    { isChecked.value = addon.selected }

    Row(
        modifier = modifier
            .padding(vertical = 8f.dp)
            .background(itemBackgroundColor, RoundedCornerShape(10f.dp))
            .border(1.dp, borderColor, RoundedCornerShape(10f.dp))
            .padding(8f.dp, 10f.dp)
            .clickable {
                // Ticking is refused once the group already holds mainaddons_count picks: with a
                // limit of 2 and 2 ticked, a third shows the toast, while clearing a ticked one is
                // still allowed.
                if (!addon.selected && mainAddOn.selectedSubAddons >= mainAddOn.mainaddons_count) {
                    showCustomToast(
                        MyApp.context,
                        "You can select only ${mainAddOn.mainaddons_count} ${mainAddOn.mainaddons_name}"
                    )
                } else {
                    // The local state and the shared field are flipped together before the
                    // callback, which relies on addon.selected being the new value.
                    isChecked.value = !isChecked.value
                    addon.selected = isChecked.value
                    onItemClick(addon)
                }
            },
        verticalAlignment = Alignment.CenterVertically
    ) {

        // A group allowing exactly one choice draws a radio button; others draw a checkbox.
        if (mainAddOn.mainaddons_mini_count == 1 && mainAddOn.mainaddons_count == 1) {
            RadioButton(
                selected = isChecked.value,
                onClick = null,
                modifier = modifier.clipToBounds().wrapContentSize(),
                colors = RadioButtonDefaults.colors(selectedColor = primaryColor, unselectedColor = primaryColor),
            )
        } else {
            Checkbox(
                checked = isChecked.value,
                onCheckedChange = null,
                modifier = modifier.clipToBounds().wrapContentSize(),
                colors = CheckboxDefaults.colors(checkedColor = primaryColor, uncheckedColor = primaryColor)
            )
        }

        Column(
            modifier = modifier
                .padding(horizontal = 4f.dp)
                .weight(1f)
        ) {
            CommonTextViewSize16(
                text = addon.subaddons_name.toNonNullString(),
                fontWeight = FontWeight(700)
            )

            // Each add-on shows its price as "+ " followed by the currency and the formatted
            // amount, in the colour for its tick state.
            CommonTextViewSize14(
                text = "+ ${AppStrings.currency(MyApp)}${
                    addon.subaddons_price.format()
                }",
                fontSize = 12.sp,
                color = textColor,
                modifier = modifier.padding(top = 4f.dp)
            )
        }
    }

}

/**
 * One radio row for a single-choice group. The tap does not change any local state; the caller's
 * selectAddOn sets the flags, and the effect below shows the result when the row recomposes.
 */
@Composable
fun SubAddonSingleSelectionListItem(
    mainAddOn: MainAddOn,
    addon: SubAddOn,
    _selectedAddon: SubAddOn,
    onItemClick: (SubAddOn) -> Unit,
    modifier: Modifier = Modifier
) {
    // Display copy of addon.selected, refreshed by the effect below.
    val isChecked = remember { mutableStateOf(false) }

    val itemBackgroundColor = if (isChecked.value) transparent_primary else white
    val borderColor = if (isChecked.value) primaryColor else e1e1e1
    val textColor = if (isChecked.value) mateBlack else grey

    /*---Set Default Value---*/
    val wasChecked = remember { mutableStateOf(false) }
    // Same per-composition toggle as in SubAddonListItem, so the effect re-reads addon.selected
    // whenever this row recomposes.
    wasChecked.value = !wasChecked.value
    LaunchedEffect(addon, wasChecked.value)
    { isChecked.value = addon.selected }

    Row(
        modifier = modifier
            .padding(vertical = 8f.dp)
            .background(itemBackgroundColor, RoundedCornerShape(10f.dp))
            .border(1.dp, borderColor, RoundedCornerShape(10f.dp))
            .padding(8f.dp, 10f.dp)
            .clickable {
                // Every tap, even on the option already chosen, is passed to the caller, which
                // makes it the group's one selection.
                onItemClick(addon)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {

        // The radio has a null onClick, so taps go to the row's clickable.
        RadioButton(
            selected = isChecked.value,
            onClick = null,
            modifier = modifier.clipToBounds().wrapContentSize(),
            colors = RadioButtonDefaults.colors(selectedColor = primaryColor, unselectedColor = primaryColor),
        )

        Column(
            modifier = modifier
                .padding(horizontal = 4f.dp)
                .weight(1f)
        ) {
            CommonTextViewSize16(
                text = addon.subaddons_name.toNonNullString(),
                fontWeight = FontWeight(700)
            )

            CommonTextViewSize14(
                text = "+ ${AppStrings.currency(MyApp)}${
                    addon.subaddons_price.format()
                }",
                fontSize = 12.sp,
                color = textColor,
                modifier = modifier.padding(top = 4f.dp)
            )
        }
    }

}

/**
 * Header for one add-on group: its name, a Required or Optional chip and a limits hint on the
 * left, and the group's current add-on sum on the right. The values come from plain fields on
 * mainAddOn, copied into local state by an effect that reruns on each composition.
 */
@Composable
fun commonMainStickyHeaderContent(
    mainAddOn: MainAddOn,
    modifier: Modifier = Modifier
) {
    var refreshToggle by remember { mutableStateOf(false) }
    // Flipped on every composition so the effect below runs again
    refreshToggle = !refreshToggle
    // Empty until the effect first runs, so the chip is hidden on the very first frame.
    var selectionText by remember { mutableStateOf("") }
    var isAllSelected by remember { mutableStateOf(false) }
    var addonTotal by remember { mutableStateOf(0.0f) }

    // Each rerun recomputes the chip label and state and the group's sum from the group's current
    // counters.
    LaunchedEffect(mainAddOn, refreshToggle) {
        try {
            // A group with a minimum above zero is Required; a minimum of zero makes it Optional.
            selectionText = if (mainAddOn.mainaddons_mini_count > 0) "Required" else "Optional"
            // Met once the count reaches the minimum: minimum 1 with 1 picked is true, and an
            // Optional group (minimum 0) is always true.
            isAllSelected = mainAddOn.selectedSubAddons >= mainAddOn.mainaddons_mini_count
            addonTotal = mainAddOn.selectedSubAddonsPrice
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    val selected = remember { mutableStateOf(mainAddOn.selected) }

    // Required groups show a solid primary chip once met and a tinted one while not; Optional
    // groups show a grey chip.
    val bgColor =
        if (selectionText.equals("required", ignoreCase = true)) {
            if (isAllSelected) PrimaryColor else Transparent_primary
        } else {
            Grey
        }
    // Primary text appears only on an unmet Required chip; met Required and Optional chips use
    // white text.
    val textColor =
        if (!isAllSelected && !selectionText.equals("optional", ignoreCase = true)) PrimaryColor else White
    val borderColor =
        if (selectionText.equals("optional", ignoreCase = true)) Grey else PrimaryColor

    Column(
        modifier = modifier
            .background(White)
            .padding(vertical = 4.dp)
            .fillMaxWidth()
            .wrapContentHeight()
    ) {
        // Minimum 1 with up to 3 gives "Select up to 3 add on(s) - Min.1"; minimum 1 with a
        // maximum of 1 gives "Select one option"; anything else, such as an Optional group, shows
        // no hint.
        val description =
            if (mainAddOn.mainaddons_mini_count > 0 && mainAddOn.mainaddons_count > 1) {
                "Select up to ${mainAddOn.mainaddons_count} add on(s) - Min.${mainAddOn.mainaddons_mini_count}"
            } else if (mainAddOn.mainaddons_mini_count == 1 && mainAddOn.mainaddons_count > 0) {
                "Select one option"
            } else {
                ""
            }

        Row(
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            CommonTextViewSize16(
                modifier = modifier.weight(1.0f, true),
                text = mainAddOn.mainaddons_name.toString(),
                fontSize = 20.sp,
                fontFamily = gilroySemiFont,
                textAlign = TextAlign.Start
            )
            // The chip is drawn only once the effect has set a label.
            if (selectionText.toNonNullString() != "") {
                Row(
                    modifier = Modifier
                        .padding(vertical = 4.dp)
                        .clip(RoundedCornerShape(40.dp))
                        .background(bgColor, RoundedCornerShape(40.dp))
                        .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(40.dp))
                        .padding(horizontal = 8.dp),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The tick icon marks a Required group whose minimum is met.
                    if (isAllSelected && selectionText.equals("required", ignoreCase = true)) {
                        Icon(
                            painter = painterResource(R.drawable.icon_tick),
                            contentDescription = "Trailing Icon",
                            modifier = Modifier.size(11.dp),
                            tint = White
                        )
                        MarginHorizontal(2)
                    }
                    CommonTextViewSize14(
                        modifier = Modifier.padding(vertical = 4.dp),
                        text = selectionText.toNonNullString(),
                        fontSize = 12.sp,
                        color = textColor,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }

        Row(
            modifier = modifier.padding(vertical = 4.dp),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (description.toNonNullString() != "") {
                CommonTextViewSize14(
                    modifier = modifier.weight(1.0f, true),
                    text = description,
                    color = Grey,
                    fontFamily = gilroyNormalFont,
                    textAlign = TextAlign.Start
                )
            } else {
                // Without a hint, the spacer still pushes the sum to the right edge.
                Spacer(modifier = Modifier.weight(1.0f, true))
            }
            // The group's running sum is shown only when above zero; a group with a 1.50 and a
            // 2.00 pick shows "+" with the currency and 3.50.
            if (addonTotal > 0.0f) {
                CommonTextViewSize14(
                    text = "+" + Outlines.currencySymbol(MyApp.Companion) + addonTotal.format(),
                    color = PrimaryColor,
                    fontFamily = gilroyNormalFont
                )
            }
        }
    }
}

/**
 * Builds the cart row for the confirmed choice inside an effect and hands it to
 * onDissmissMenuDialog. It looks up an existing row for the same item and size key and merges into
 * it, or fills a new CartItem. Only a new size without add-on groups is inserted here; other
 * results go to the callback, which runs on a GlobalScope IO coroutine and so is not tied to this
 * composition.
 */
@OptIn(DelicateCoroutinesApi::class)
@Composable
fun insertUpdateDataBase(
    selectedVariant: Variant,
    menuItem: Menu,
    addonName: String,
    itemQuantity: Int,
    mainAddonString: String,
    addOnTotal: Float,
    appdataBase: AppDatabase?,
    onDissmissMenuDialog: (cartItem:  CartItem?) -> Unit,

) {
    // A new empty row is made on each composition; the effect uses the one from the composition in
    // which it launched.
    val cartItem = CartItem()
    /// AutoCart Item DataBase
    LaunchedEffect(menuItem) {
        // Any exception in the lookup or building is printed and swallowed, and then the callback
        // is not reached.
        try {
            // Size key used to look up an existing cart row
            var menuSize: String? = null
            // Quantity to add, used when merging into an existing row.
            val totalqty = (itemQuantity)
            val productpercentage = menuItem.productPercentage
            val orginalprice = (selectedVariant.orginal_price)
            // This is the discount amount, not a price: 10.0 at 20 percent gives 2.0, so the rows
            // below store 10.0 - 2.0 = 8.0.
            val price = ((orginalprice)
                    * productpercentage) / 100f
            // The first branch handles sizes with no add-on list at all.
            if (selectedVariant.main_addons == null) {
                if (menuItem
                        .variants!!.size > 0
                ) {
                    // The size name becomes the lookup key, but a size named like the item
                    // (ignoring case) uses an empty key; with no variants the key stays null.
                    menuSize = selectedVariant.sub_name
                    menuSize =
                        if (menuItem.menu_name
                                .equals(
                                    menuSize,
                                    ignoreCase = true
                                )
                        ) ""
                        else menuSize
                }
                // The lookup runs on the IO dispatcher; a null result means a new row is built
                // below.
                val isExist: CartItem? = withContext(Dispatchers.IO) {
                    AppDatabase.dbCartItem(menuItem, menuSize)
                }
                // An existing row is merged with the size whose name matches the chosen one,
                // ignoring case.
                if (isExist != null) {
                    if (menuItem.variants!!.size > 0) {
                        for (variant: Variant in menuItem.variants!!) {
                            if (variant.sub_name
                                    .equals(selectedVariant.sub_name, ignoreCase = true)
                            ) {
                                // Quantities add up: an existing 1 plus 2 gives 3, and with a menu
                                // price of 8.0 and no add-ons the total becomes (8.0 + 0) * 3 =
                                // 24.0.
                                isExist.quantity = isExist.quantity + totalqty
                                isExist.menu_price = variant.orginal_price - price
                                isExist.total = (
                                    (isExist.menu_price + isExist.addon_price) * isExist.quantity
                                )
                                // The merged row goes to the callback from a background coroutine;
                                // its cartItemId is what tells the caller to update in place.
                                GlobalScope.launch(Dispatchers.IO) {
                                    onDissmissMenuDialog(isExist)
                                }
                            }
                        }
                    }
                } else {
                    // A new row's unit price is passed through format() and parsed back before
                    // use.
                    cartItem.menu_price = (orginalprice - price).format().toFloat()
                    cartItem.menu_id = selectedVariant.menu_id
                    cartItem.id = selectedVariant.id
                    cartItem.menu_name = menuItem.menu_name
                    // The stored size is empty when the size carries the item's own name, matching
                    // the lookup key rule above.
                    cartItem.menu_size = (
                        if (menuItem.menu_name
                                .equals(
                                    selectedVariant.sub_name,
                                    ignoreCase = true
                                )
                        ) ""
                        else selectedVariant.sub_name
                    )
                    cartItem.res_id = menuItem.restaurant_id
                    cartItem.menu_type = menuItem.menu_type
                    // No add-on names exist on this path.
                    cartItem.addon_name = ""
                    cartItem.addon_price = 0f
                    // addon_price ends as addOnTotal, replacing the 0 set on the line before.
                    cartItem.addon_price = addOnTotal
                    cartItem.quantity = itemQuantity
                    cartItem.image_url = menuItem.image_url
                    cartItem.total = (
                        (cartItem.menu_price + cartItem.addon_price) * itemQuantity
                    )
                    // Only a row whose id is above zero is inserted and handed on; otherwise
                    // neither the insert nor the callback happens.
                    if (cartItem.id > 0) {
                        GlobalScope.launch(Dispatchers.IO) {
                            appdataBase?.cartDao()?.insertAll(cartItem)
                            onDissmissMenuDialog(cartItem)
                        }
                    }
                }
            } else {
                // Second branch: the size has an add-on list, and the lookup key comes from the
                // chosen add-ons.
                if (menuItem.variants!!.size > 0) {
                    if (selectedVariant.main_addons != null) {
                        // Every group is scanned and each selected sub add-on overwrites the key,
                        // so the last one found wins; picks "Large" then "Cheese" leave "Cheese".
                        for (subaddon: MainAddOn in selectedVariant.main_addons) {
                            if (subaddon.sub_addons != null && subaddon.sub_addons!!.size > 0) {
                                for (subaddon2: SubAddOn in subaddon.sub_addons!!) {
                                    if (subaddon2.selected) {
                                        menuSize = subaddon2.subaddons_name
                                    }
                                }
                            }
                        }
                    } else {
                        menuSize = selectedVariant.sub_name
                    }
                }
                // Same IO lookup as above, keyed on the add-on name.
                val isExist: CartItem? = withContext(Dispatchers.IO) {
                    AppDatabase.dbCartItem(menuItem, menuSize)
                }
                if (isExist == null) {
                    // Gathers the groups flagged as having a selection; countAddOn and selectAddOn
                    // set that flag.
                    val associateAddOn: ArrayList<MainAddOn> =
                        ArrayList()
                    if (selectedVariant.main_addons != null && selectedVariant.main_addons
                            .size > 0
                    ) {
                        for (mainaddon: MainAddOn? in selectedVariant.main_addons!!) {
                            if (mainaddon != null && mainaddon.selected) associateAddOn.add(mainaddon)
                        }
                    }
                    // With flagged groups, the row is filled inside the loop over their selected
                    // sub add-ons.
                    if (associateAddOn.size > 0) {
                        for (mainaddon: MainAddOn in associateAddOn) {
                            for (subaddon2: SubAddOn in mainaddon.sub_addons!!) {
                                // Every selected sub add-on writes the same values, so the row
                                // ends up as a single pass would leave it.
                                if (subaddon2.selected) {
                                    cartItem.menu_price = (
                                        orginalprice - price
                                    )
                                    cartItem.menu_id = (
                                        selectedVariant.menu_id
                                    )
                                    cartItem.id = (
                                        selectedVariant.id
                                    )
                                    cartItem.menu_name = menuItem.menu_name
                                    cartItem.menu_size = (
                                        if (menuItem.menu_name
                                                .equals(
                                                    selectedVariant.sub_name,
                                                    ignoreCase = true
                                                )
                                        ) ""
                                        else selectedVariant.sub_name
                                    )
                                    cartItem.res_id = menuItem.restaurant_id
                                    cartItem.menu_type = menuItem.menu_type
                                    // The readable names and the JSON from filterList are stored
                                    // on the row.
                                    cartItem.addon_name = toNonNullString(addonName)
                                    cartItem.mainAddons = (
                                        toNonNullString(
                                            mainAddonString
                                        )
                                    )
                                    cartItem.addon_price = addOnTotal
                                    cartItem.quantity = itemQuantity
                                    cartItem.total = (
                                        (cartItem
                                            .menu_price + cartItem.addon_price) * itemQuantity
                                    )
                                }
                            }
                        }
                    } else {
                        // No flagged group: the row is filled the same way but also carries the
                        // item image.
                        cartItem.menu_price = orginalprice - price
                        cartItem.menu_id = selectedVariant.menu_id
                        cartItem.id = selectedVariant.id
                        cartItem.menu_name = menuItem.menu_name
                        cartItem.menu_size = (
                            if (menuItem.menu_name
                                    .equals(
                                        selectedVariant.sub_name,
                                        ignoreCase = true
                                    )
                            ) ""
                            else selectedVariant.sub_name
                        )
                        cartItem.res_id = menuItem.restaurant_id
                        cartItem.menu_type = menuItem.menu_type
                        cartItem.addon_name = toNonNullString(addonName)
                        cartItem.mainAddons = toNonNullString(mainAddonString)
                        cartItem.addon_price = addOnTotal
                        cartItem.quantity = itemQuantity
                        cartItem.image_url = menuItem.image_url
                        cartItem.total = (
                            (cartItem.menu_price + cartItem.addon_price) * itemQuantity
                        )
                    }
                    // The row is handed on only when its id is above zero; storing it is left to
                    // the caller.
                    if (cartItem.id > 0) {
                        GlobalScope.launch(Dispatchers.IO) {
                            onDissmissMenuDialog(
                                cartItem
                            )
                        }
                    }
                } else {
                    // Merging into an existing row for a size with add-ons.
                    if (menuItem.variants!!.size > 0) {
                        if (selectedVariant.main_addons != null && selectedVariant.main_addons.size > 0
                        ) {
                            for (subaddon: MainAddOn in selectedVariant.main_addons) {
                                if (subaddon.sub_addons!!
                                        .size > 0
                                ) {
                                    // The first selected sub add-on found triggers the merge;
                                    // quantity adds up and the add-on fields are replaced by this
                                    // confirm's selection.
                                    for (subaddon2: SubAddOn? in subaddon.sub_addons!!) {
                                        if (subaddon2 != null && subaddon2.selected) {
                                            isExist.quantity = isExist.quantity + totalqty
                                            isExist.menu_price = orginalprice - price
                                            isExist.addon_name = addonName
                                            isExist.mainAddons = mainAddonString
                                            // The stored add-on price becomes this confirm's
                                            // per-unit sum, so an existing 1 plus 1 at a menu
                                            // price of 8.0 and add-ons of 1.5 gives (8.0 + 1.5) *
                                            // 2 = 19.0.
                                            isExist.addon_price = addOnTotal
                                            isExist.total = (
                                                (isExist.menu_price + isExist.addon_price) * isExist.quantity
                                            )
                                            GlobalScope.launch(Dispatchers.IO) {
                                                onDissmissMenuDialog(isExist)
                                            }
                                            // Returning ends the effect after the first match, so
                                            // the merged row is handed on only once.
                                            return@LaunchedEffect
                                        }
                                    }
                                }
                            }
                        } else {
                            // An empty add-on list merges the same way without needing a selected
                            // sub add-on.
                            isExist.quantity = isExist.quantity + totalqty
                            isExist.addon_name = addonName
                            isExist.mainAddons = mainAddonString
                            isExist.addon_price = addOnTotal
                            isExist.menu_price = orginalprice - price
                            isExist.total = (
                                (isExist.menu_price + isExist.addon_price) * isExist.quantity
                            )
                            GlobalScope.launch(Dispatchers.IO) {
                                onDissmissMenuDialog(isExist)
                            }
                        }
                    }
                }
            }
        }catch (e: java.lang.Exception) {
            // The error is printed and the sheet is left open.
            e.printStackTrace()
        }
    }

}

/**
 * Checkbox row for a size without add-on groups. Its look follows variant.isSelected, and a tap
 * passes the variant to onItemClick; onRemoveItemClick and selectedVariant are accepted but not
 * read in this body.
 */
@Composable
fun multipleVariantItem(
    variant: Variant,
    selectedVariant: Variant,
    onItemClick: (Variant) -> Unit,
    onRemoveItemClick: (Variant) -> Unit,
    modifier: Modifier = Modifier,
) {
    val itemBg =
        if (variant.isSelected) transparent_primary else white
    val itemBorder = if (variant.isSelected) primaryColor else e1e1e1
    val txtColor = if (variant.isSelected) mateBlack else grey

    // clickable with a null indication gives no ripple on tap.
    Row(
        modifier = modifier
            .padding(vertical = 8.dp, horizontal = 0.dp)
            .background(itemBg, RoundedCornerShape(10.dp))
            .border(1.dp, itemBorder, RoundedCornerShape(10.dp))
            .padding(horizontal = 8.dp, vertical = 14.dp)
            .clickable(interactionSource = null, indication = null, onClick = {
                onItemClick.invoke(variant)
            }),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The checkbox has a null onCheckedChange, so it only shows the flag and taps reach the
        // row.
        Checkbox(
            checked = variant.isSelected,
            onCheckedChange = null,
            modifier = modifier.clipToBounds().wrapContentSize(),
            colors = CheckboxDefaults.colors(
                checkedColor = primaryColor,
                checkmarkColor = white,
            ),
        )
        Column(modifier = modifier
            .padding(horizontal = 4.dp)
            .weight(1f)) {
            CommonTextViewSize16(
                text = variant.sub_name.toNonNullString(),
                fontWeight = FontWeight(700),
            )
            // This row shows the size's undiscounted price after "+ " and the currency symbol.
            val strPrice = "+ " + MyApp.currencySymbol + variant.orginal_price.format()
            CommonTextViewSize14(
                modifier = modifier.padding(top = 4.dp),
                text = strPrice, fontSize = 12.sp, color = txtColor
            )
        }
    }
}

// Enables the add button only while every main add-on's selection count is within its limits.
private fun ValidateButton(
    context: Context,
    add_button_state: MutableState<Boolean>,
    selectedVariant: Variant,
) {
    // Selected sub add-ons are collected across all groups into this one list, so it grows as the
    // loop goes on.
    val subAddOnsItemArrayList: ArrayList<SubAddOn> = java.util.ArrayList<SubAddOn>()
    try {
        if (selectedVariant.main_addons != null && selectedVariant.main_addons.size > 0) {
            // A single failing group keeps this false for the rest of the loop.
            var isAllSelected = true
            var nonSelectedAddOn = "any one"
            val it = selectedVariant.main_addons.iterator()
            while (it.hasNext()) {
                val mainAddOnsItem: MainAddOn = it.next()
                // A group fails when its count is below its minimum or above its maximum; minimum
                // 1 and maximum 2 with 0 picks fails, and the toast names that group.
                if (mainAddOnsItem.mainaddons_mini_count > mainAddOnsItem.selectedSubAddons || mainAddOnsItem.selectedSubAddons > mainAddOnsItem.mainaddons_count) {
                    nonSelectedAddOn = mainAddOnsItem.mainaddons_name.toString()
                    isAllSelected = false
                }
                // The selected sub add-ons of the group are added to the shared list.
                if (mainAddOnsItem.sub_addons != null && mainAddOnsItem.sub_addons!!.size > 0) {
                    for (subAddOnsItem in mainAddOnsItem.sub_addons!!) {
                        if (subAddOnsItem.selected) {
                            subAddOnsItemArrayList.add(subAddOnsItem)
                        }
                    }
                }
                // A flagged group with a minimum above zero also fails if no selected sub add-on
                // has been collected so far.
                if (mainAddOnsItem.selected) {
                    if (mainAddOnsItem.mainaddons_mini_count > 0) {
                        if (subAddOnsItemArrayList.size == 0) {
                            isAllSelected = false
                        }
                    }

                }
                // The state is written after every group, so the last write reflects whether any
                // group failed; a failing state re-shows the toast with the latest failing name.
                if (isAllSelected) {
                    add_button_state.value = isAllSelected
                } else {
                    add_button_state.value = false
                    context.showCustomToast("Please select $nonSelectedAddOn")
                }
            }
        } else {
            // A size without add-on groups passes at once.
            add_button_state.value = true
        }
    } catch (e: Exception) {
        e.printStackTrace()
    }
}

/**
 * Turns a size's selected add-on groups into two strings for the cart row: a readable "group :
 * picks" list and the Gson JSON of those groups. The callback runs synchronously, and only when
 * nothing throws.
 */
fun filterList(selectedVariant: Variant, onItemFilter: (Variant, String, String) -> Unit) {
    try {
        // Keeps only groups flagged as having a selection; null when the size has no add-on list.
        val selectedMainAddOnsList = selectedVariant.main_addons?.filter {
            it.selected
        }
        var selectedMainAddOnsListStr = ArrayList<MainAddOn>()
        if (selectedMainAddOnsList != null) {
            // Kotlin's filter builds an ArrayList, so the check passes and the filtered list is
            // used; with no add-on list it stays the empty ArrayList.
            if (selectedMainAddOnsList is ArrayList<MainAddOn>) {
                selectedMainAddOnsListStr = selectedMainAddOnsList as ArrayList<MainAddOn>
            }
        }
        // The JSON holds the selected groups with all their sub add-ons; an empty list gives "[]".
        val json = Gson().toJson(selectedMainAddOnsListStr)
        val sb = StringBuilder()
        (0 until selectedMainAddOnsListStr.size).forEach { i ->
            val item = selectedMainAddOnsListStr[i]
            sb.append(item.mainaddons_name)
            if (item.sub_addons != null && item.sub_addons!!.size > 0) {
                // The separator is added only when the group has sub add-ons and its name has no
                // colon yet.
                if (!item.mainaddons_name!!.contains(":", ignoreCase = true)) {
                    sb.append(" : ")
                }
            }
            item.sub_addons?.let { subAddOns ->
                val selectedList = subAddOns.filter {
                    it.selected
                }
                // Selected picks are joined with a bare comma: "Sauce" with Mayo and Ketchup gives
                // "Sauce : Mayo,Ketchup".
                sb.append(
                    TextUtils.join(
                        ",",
                        selectedList.map { it2 -> it2.subaddons_name })
                )
            }
            // Groups are separated by a comma and a line break, so a second group "Size" with
            // Large yields "Sauce : Mayo,Ketchup,\nSize : Large".
            if (i != selectedMainAddOnsListStr.size - 1) {
                sb.append(",\n")
            }
        }
        Log.e("TAG", "filterList: $sb")
        // Receives the same variant, the names string and the JSON.
        onItemFilter.invoke(
            selectedVariant,
            sb.toString().toNonNullString(),
            json.toNonNullString()
        )
    } catch (e: java.lang.Exception) {
        // On an exception the callback is skipped, so the caller's validity flag stays as it was.
        e.printStackTrace()
    }
}

/** Keeps a group's count, flag and sum in line with a ticked or cleared add-on (the limit check and filterList read them). */
private fun countAddOn(mainAddOn: MainAddOn, addon: SubAddOn) {
    // Ticking raises the count and the sum: a group at 1 pick and 1.50 gets 2 picks and 3.50 after
    // a 2.00 tick.
    if (addon.selected) {
        mainAddOn.selected = true
        mainAddOn.selectedSubAddons += 1
        mainAddOn.selectedSubAddonsPrice += addon.subaddons_price
    } else if (mainAddOn.selectedSubAddons > 0) {
        // Clearing only acts while the count is above zero, so the count cannot go negative.
        mainAddOn.selectedSubAddons -= 1
        mainAddOn.selectedSubAddonsPrice -= addon.subaddons_price
        // The group's flag is cleared when its last pick is removed, so filterList and the save
        // step skip it.
        if (mainAddOn.selectedSubAddons == 0) mainAddOn.selected = false
    }
}

/** A single-choice group: the tapped add-on becomes its one selection. */
private fun selectAddOn(mainAddOn: MainAddOn, addon: SubAddOn) {
    // Every sub add-on's flag is rewritten so only the tapped id stays selected: with A at 1.00
    // chosen, tapping B at 2.00 clears A and sets B.
    mainAddOn.sub_addons?.forEach { it.selected = it.id == addon.id }
    // The tapped object is also set directly, so it is marked even if no list entry shares its id.
    addon.selected = true
    mainAddOn.selected = true
    // The count and the sum are overwritten, not added to, so the group holds exactly one pick
    // worth that add-on's price.
    mainAddOn.selectedSubAddons = 1
    mainAddOn.selectedSubAddonsPrice = addon.subaddons_price
}
