/*
 * Shows a screen where the user picks one of two ways to receive orders, then records that choice
 * on the partner object and moves to the next step. getPagerList builds the two option models.
 * ReceivedOrderScreen keeps them in a remembered snapshot list and shows one OrderReceivedOffer
 * card per page of a horizontal pager. Each card reports a tap through onSelect, and the screen
 * then rewrites every entry so that at most one is marked selected. The Next button reads that
 * entry, turns its id into a payment string and navigates. The page dots and the footnote follow
 * the pager's current page.
 */
package com.alvarix.ui.become_partner

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.LocalOverscrollConfiguration
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Divider
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.model.BecomePartner
import com.alvarix.model.ReceivedOrderModel
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.BottomViewWithProgress
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.gilroySemiFont
import com.alvarix.utils.passAsArgument
import com.alvarix.utils.showCustomToast

/**
 * The opt-in covers the experimental foundation APIs used here, namely the pager and
 * LocalOverscrollConfiguration. Nearly every child modifier starts from the caller's `modifier`
 * instead of a fresh Modifier, so whatever the caller passes in is applied again to each of those
 * children.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReceivedOrderScreen(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel,
    navController: NavHostController,
    becomePartner: BecomePartner?,
) {
    // The list is built once when the screen enters composition and is kept across recompositions.
    // Selections therefore survive redraws but start over when the screen is composed again.
    // Because it is a snapshot state list, replacing an element recomposes everything that reads
    // it, including the cards, the dots and the Next handler's later lookup.
    val list = remember {
        mutableStateListOf<ReceivedOrderModel>().apply {
            clear()
            addAll(getPagerList())
        }
    }
    val mContext = LocalContext.current

    // The page count lambda reads list.size, so the pager has as many pages as getPagerList
    // returns, which is two.
    val pagerState = rememberPagerState() { list.size }

    Scaffold(
        containerColor = OffWhite,
        topBar = {
            Column {
                // The back action only pops the navigation back stack and does not clear or save
                // the current selection.
                HeaderViewWithCenterTitleAndBack(
                    modifier = modifier.padding(horizontal = 12.dp),
                    title = "Select Device Type",
                    elevation = 5.dp,
                    onBackPressed = {
                        navController.popBackStack()
                    },
                )
                BottomViewWithProgress(
                    isShowButton = false,
                    progress = 4,
                )
            }
        },
        bottomBar = {
            Row(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(top = 10.dp, bottom = 20.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Next does nothing but show a toast until some entry has isSelected set. Every
                // model starts unselected, so the user must tap a card's button first.
                AppThemeButton(
                    onClick = {
                        val selected = list.firstOrNull { it.isSelected }
                        if (selected != null) {
                            // Only id 1 maps to "paid" and every other id maps to "free". For
                            // example, selecting the second card (id 2) stores "free". If
                            // becomePartner is null, the safe call skips the assignment.
                            becomePartner?.payment = if (selected.id == 1) "paid" else "free"
                            // The route is the base route string with the result of passAsArgument
                            // appended, so the choice travels to the next screen inside the
                            // serialized partner object.
                            navController.navigate(
                                NavigationItem.LogoAndMenuScreen.route + becomePartner?.passAsArgument()
                            )
                        } else {
                            showCustomToast(mContext, "Please select a option")
                        }
                    },
                    text = stringResource(R.string.next),
                    contentPadding = PaddingValues(horizontal = 40.dp, vertical = 15.dp),
                )
            }
        },
        content = { innerPadding ->
            Column(
                modifier = modifier
                    .padding(innerPadding)
                    .fillMaxSize()
                    .padding(top = 12.dp)
                    .background(White)
            ) {
                // weight(1f) gives this column whatever height is left inside the outer column.
                // verticalScroll then lets the text, pager, dots and footnote scroll when they are
                // taller than that space.
                Column(
                    modifier = modifier
                        .weight(1f)
                        .verticalScroll(rememberScrollState())
                        .padding(top = 24.dp)
                        .padding(horizontal = 20.dp)
                ) {
                    CommonTextViewSize16(
                        modifier = modifier.fillMaxWidth(),
                        text = "How would you like to receive orders?",
                        fontSize = 20.sp,
                        fontWeight = FontWeight(600),
                    )
                    CommonTextViewSize14(
                        modifier = modifier
                            .fillMaxWidth()
                            .alpha(0.5f)
                            .padding(top = 8.dp, bottom = 32.dp),
                        text = "Please select from one of the options below.",
                        fontWeight = FontWeight(500),
                    )
                    // Pages are shown without overscroll effect
                    CompositionLocalProvider(LocalOverscrollConfiguration provides null) {
                        // Each page renders the current list entry for its index. Because the card
                        // reads from the state list, a selection change redraws the page with the
                        // new colors.
                        HorizontalPager(
                            state = pagerState,
                            verticalAlignment = Alignment.Top,
                        ) { index ->
                            OrderReceivedOffer(
                                model = list[index],
                                onSelect = { item ->
                                    val iterator = list.listIterator()
                                    while (iterator.hasNext()) {
                                        val state = iterator.next()
                                        iterator.set(
                                            if (item == state) {
                                                item.copy(isSelected = true)
                                            } else {
                                                state.copy(isSelected = false)
                                            }
                                        )
                                    }
                                },
                            )
                        }
                    }
                    // Page indicators
                    Row(
                        modifier = modifier
                            .padding(vertical = 30.dp)
                            .fillMaxWidth(),
                        horizontalArrangement = Arrangement.Center,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // There is one indicator per list entry. The current page is drawn as an
                        // 18dp-wide bar with 3dp rounded corners in the primary color, and every
                        // other page as a 6dp grey circle. The 6dp border width equals the 6dp
                        // height, so the border fills the whole shape.
                        for (iteration in 0 until list.size) {
                            Box(
                                modifier = modifier
                                    .width(if (iteration != pagerState.currentPage) 6.dp else 18.dp)
                                    .height(6.dp)
                                    .border(
                                        6.dp,
                                        if (iteration != pagerState.currentPage) Grey else PrimaryColor,
                                        if (iteration != pagerState.currentPage) {
                                            CircleShape
                                        } else {
                                            RoundedCornerShape(3.dp)
                                        },
                                    )
                            )
                            // The 6dp start padding spaces out the dots. It is also added after
                            // the last dot, which shifts the centered row slightly to the left.
                            Spacer(modifier = modifier.padding(start = 6.dp))
                        }
                    }
                    // The footnote depends only on whether the first page is showing. Page 0 gets
                    // the SIM card note, and any other page gets the software restriction note.
                    CommonTextViewSize14(
                        modifier = modifier
                            .alpha(0.5f)
                            .align(Alignment.CenterHorizontally)
                            .padding(top = 12.dp),
                        text = if (pagerState.currentPage == 0) {
                            "*SIM card is not provided by Dinerly"
                        } else {
                            "*Minimum operating software restrictions apply"
                        },
                        fontSize = 12.sp,
                        fontWeight = FontWeight(500),
                    )
                }
            }
        }
    )
}

/**
 * This builds a new list of two fixed, unselected options each time it is called. The ids matter
 * elsewhere, because the Next handler treats id 1 as the paid option and anything else as free.
 */
fun getPagerList(): List<ReceivedOrderModel> {
    val list = mutableListOf<ReceivedOrderModel>()
    list.add(
        ReceivedOrderModel(
            id = 1,
            title = "Order Management Device",
            cost = "£ 150.00",
            drawableId = R.drawable.img_pos,
            isSelected = false,
            getList = listOf(
                "Handheld Touch Screen Device",
                "Built in printer functionality",
                "Cellular capability with built-in SIM port*",
            ),
        ),
    )

    // The second option's cost is the literal "Free". OrderReceivedOffer compares against that
    // exact string to decide whether to hide the one-off payment label.
    list.add(
        ReceivedOrderModel(
            id = 2,
            title = "Dinerly Partner App",
            cost = "Free",
            drawableId = R.drawable.img_mobile,
            isSelected = false,
            getList = listOf(
                "Full access to our partner app",
                "Manage orders and reply to cusomers",
                "Use on any Android or iOS device*",
            ),
        ),
    )
    return list
}

/**
 * This is a stateless card: every color and label switches on model.isSelected. Its button only
 * passes this model to onSelect and leaves it to the caller to update the list.
 */
@Composable
fun OrderReceivedOffer(
    modifier: Modifier = Modifier,
    model: ReceivedOrderModel,
    onSelect: (ReceivedOrderModel) -> Unit = {},
) {

    // The border turns the primary color when the card is selected. Otherwise it is near-black at
    // 20 percent alpha, drawn inside a 16dp rounded outline.
    Column(
        modifier = modifier
            .padding(horizontal = 20.dp)
            .fillMaxWidth()
            .border(
                width = 1.dp,
                color = if (model.isSelected) {
                    colorResource(id = R.color.primary_color)
                } else {
                    colorResource(id = R.color.black_1C1C1C).copy(alpha = 0.2f)
                },
                RoundedCornerShape(16.dp),
            )
            .padding(vertical = 24.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The image is fitted into a 30 by 60dp box with ContentScale.Fit, so the drawable keeps
        // its aspect ratio.
        Image(
            modifier = modifier
                .size(width = 30.dp, height = 60.dp),
            contentScale = ContentScale.Fit,
            painter = painterResource(model.drawableId),
            contentDescription = null,
        )
        CommonTextViewSize16(
            modifier = modifier
                .padding(top = 24.dp, bottom = 7.dp),
            text = model.title,
            fontSize = 20.sp,
            fontWeight = FontWeight(600),
            fontFamily = gilroySemiFont,
            color = if (model.isSelected) {
                colorResource(id = R.color.primary_color)
            } else {
                MateBlack
            },
        )
        Row(
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The label is shown for any cost other than the exact string "Free". For the first
            // option, whose cost is a price string, it reads as a one-off payment next to the
            // price.
            if (model.cost != "Free") {
                CommonTextViewSize14(
                    text = "One off payment |",
                    modifier = modifier
                        .alpha(0.5f),
                    fontWeight = FontWeight(500),
                )
            }
            CommonTextViewSize16(
                text = model.cost,
                modifier = modifier
                    .padding(start = 6.dp),
                fontWeight = FontWeight(700),
            )
        }
        // The divider is 0.4dp tall and inset 30dp on each side. It separates the price from the
        // feature list.
        Divider(
            modifier = modifier
                .padding(horizontal = 30.dp, vertical = 24.dp)
                .height(0.4.dp)
                .fillMaxWidth(),
            color = colorResource(id = R.color.grey_BBBBBB),
        )
        CommonTextViewSize16(
            text = "What You’ll get",
            fontWeight = FontWeight(600),
        )
        // One tick row is drawn for each feature string in order. An empty getList leaves only the
        // heading above it.
        for (i in 0..<model.getList.size) {
            Row(
                modifier = modifier
                    .padding(top = 16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.icon_tick),
                    contentDescription = null,
                    modifier = modifier
                        .size(14.dp)
                        .clip(CircleShape)
                        .background(colorResource(id = R.color.primary_color), CircleShape)
                        .padding(4.dp),
                    tint = White,
                )
                CommonTextViewSize14(
                    text = model.getList[i],
                    modifier = modifier
                        .padding(start = 8.dp)
                        .alpha(0.5f)
                )
            }
        }
        // When the card is selected the button colors are inverted: the fill becomes the primary
        // color with a white border, and otherwise the fill is white with a primary-colored
        // border.
        Button(
            modifier = modifier
                .padding(top = 32.dp),
            colors = ButtonDefaults.buttonColors(
                containerColor = colorResource(
                    id = if (model.isSelected) R.color.primary_color else R.color.white
                ),
            ),
            border = BorderStroke(
                1.dp,
                if (model.isSelected) {
                    Color.White
                } else {
                    colorResource(id = R.color.primary_color)
                },
            ),
            contentPadding = PaddingValues(horizontal = 18.dp, vertical = 5.dp),
            onClick = {
                onSelect(model)
            },
        ) {
            // The label switches between "Select" and "Selected", and its color is the reverse of
            // the button's fill so it stays readable.
            CommonTextViewSize14(
                text = if (model.isSelected) {
                    "Selected"
                } else {
                    "Select"
                },
                color = colorResource(
                    id = if (model.isSelected) R.color.white else R.color.primary_color
                ),
                fontWeight = FontWeight(600),
            )
            // The small tick next to the label appears only on the selected card.
            if (model.isSelected) {
                Icon(
                    modifier = modifier
                        .padding(start = 6.dp)
                        .size(8.dp),
                    painter = painterResource(id = R.drawable.icon_tick),
                    contentDescription = null,
                    tint = White,
                )
            }
        }
    }
}
