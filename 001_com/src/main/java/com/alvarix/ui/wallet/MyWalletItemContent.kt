/*
 * Renders the wallet's card area inside a lazy list item and picks one of two layouts by whether
 * saveCardList is empty. With no cards it shows a mock card; a tap on it sets showAddWalletDialog
 * to true. Otherwise it shows a horizontal pager of the saved cards, a remove button that sets
 * showRemoveDialog to true, and a row of page dots. This composable only sets those shared flags
 * and never clears them. pagerState comes from the caller, so the pager and the dot row read the
 * same current page.
 */
package com.alvarix.ui.wallet

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.alvarix.R
import com.alvarix.model.PaymentMethod
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.theme.Brown
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.Outline_grey
import com.alvarix.ui.theme.White
import com.alvarix.utils.debounceClickable

/**
 * The same caller modifier starts almost every child below, so anything it already carries is
 * applied to each of them as well as to the chained additions.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyItemScope.MyWalletItemContent(
    saveCardList: SnapshotStateList<PaymentMethod>,
    thisColumn: ColumnScope,
    modifier: Modifier,
    showAddWalletDialog: MutableState<Boolean>,
    pagerState: PagerState,
    showRemoveDialog: MutableState<Boolean>,
    preferences: Preferences,
) {
    // isEmpty is read during composition from a SnapshotStateList, so the branch is chosen again
    // whenever cards are added to or removed from the list.
    if (saveCardList.isEmpty()) {
        // Placeholder card that opens the add-card dialog
        Column(
            modifier = with(thisColumn) {
                // with(thisColumn) brings the enclosing ColumnScope into reach.
                // align(CenterHorizontally) is a ColumnScope modifier, and this function's own
                // receiver is LazyItemScope.
                modifier.fillMaxWidth().padding(top = 40.dp).align(Alignment.CenterHorizontally)
            }.debounceClickable { showAddWalletDialog.value = true },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The Box is fixed at 286 by 176dp, the same size as the image inside it, so the rows
            // aligned to its top, centre and bottom sit over the artwork.
            Box(
                modifier = modifier.background(White, RoundedCornerShape(18.dp))
                    .align(Alignment.CenterHorizontally)
                    .size(286.dp, 176.dp)
            ) {
                Image(
                    painter = painterResource(R.drawable.ic_empty_card),
                    contentDescription = null,
                    modifier = modifier.size(286.dp, 176.dp).background(White, RoundedCornerShape(18.dp)),
                )
                // Top edge of the mock card: SpaceAround spreads the label and the logo, 15dp in
                // from the top.
                Row(
                    modifier = modifier.align(Alignment.TopStart).padding(vertical = 15.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Top,
                ) {
                    CommonTextViewSize14(Modifier, "Debit", 13.sp, FontWeight(700), MateBlack)
                    Icon(
                        painter = painterResource(R.drawable.app_logo),
                        contentDescription = "logo",
                        modifier = modifier.width(51.dp).height(26.dp),
                        tint = Brown,
                    )
                }
                // Centred pill prompt. Background comes before padding, so the grey pill also
                // covers the 16dp by 4dp inner padding around the text.
                CommonTextViewSize14(
                    modifier.align(Alignment.Center)
                        .background(Outline_grey, RoundedCornerShape(40.dp))
                        .padding(horizontal = 16.dp, vertical = 4.dp),
                    "Tap to add a card", 10.sp, FontWeight(700), MateBlack,
                )
                // Bottom edge: the name, masked number and expiry are fixed example text, not data
                // from any card.
                Row(
                    modifier = modifier.align(Alignment.BottomStart).padding(vertical = 15.dp).fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceAround,
                    verticalAlignment = Alignment.Bottom,
                ) {
                    Column {
                        CommonTextViewSize14(Modifier, "Your Name", 13.sp, FontWeight(700), MateBlack)
                        CommonTextViewSize14(
                            modifier.padding(top = 4.dp),
                            "•••• 1234", 13.sp, FontWeight(500), MateBlack,
                        )
                    }
                    CommonTextViewSize14(Modifier, "MM/YY", 13.sp, FontWeight(500), MateBlack)
                }
            }
            // Dimmed to half opacity below the mock card, with 32dp above and below.
            CommonTextViewSize16(
                modifier.padding(vertical = 32.dp).alpha(0.5f),
                "You haven’t added any cards yet", 16.sp, FontWeight(600),
            )
        }
    } else {
        // Non-empty case: the title, pager, remove button and dots stack in one column that starts
        // 24dp below the previous item.
        Column(modifier.fillMaxWidth().padding(top = 24.dp)) {
            CommonTextViewSize16(modifier.padding(bottom = 24.dp), "All Cards", 20.sp, FontWeight(600))
            // Every page is 280dp wide whatever the screen width. CardPagerContent draws each page
            // and gets the page index, the whole list, the shared pagerState and this Column's
            // scope.
            HorizontalPager(
                state = pagerState,
                modifier = modifier.align(Alignment.CenterHorizontally),
                pageSize = PageSize.Fixed(280.dp),
            ) { page ->
                CardPagerContent(
                    columnScope = this@Column,
                    page = page,
                    modifier = modifier,
                    pagerState = pagerState,
                    cardList = saveCardList,
                    preferences = preferences,
                )
            }
            // Leaves a 16dp vertical gap between the pager and the remove button.
            MarginVertical(16)
            // Uses plain clickable rather than debounceClickable. A tap only sets showRemoveDialog
            // to true and passes no card with it.
            Image(
                painter = painterResource(R.drawable.ic_remove_card),
                contentDescription = null,
                modifier = modifier.background(White, RoundedCornerShape(30.dp))
                    .align(Alignment.CenterHorizontally)
                    .clickable { showRemoveDialog.value = true },
            )
            // Indicator
            Row(
                modifier.padding(top = 16.dp, bottom = 24.dp).fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Draws one dot per pager page, counted from pagerState.pageCount rather than
                // saveCardList.size. Reading currentPage here recomposes the row as the user
                // swipes.
                repeat(pagerState.pageCount) {
                    // The 6dp border matches the 6dp height, so it fills the box and each dot
                    // looks solid. Example: with three pages and page 1 current, the widths are 6,
                    // 18 and 6dp, a primary-coloured pill with 3dp corners between two grey
                    // circles.
                    Box(
                        modifier.width(if (it != pagerState.currentPage) 6.dp else 18.dp)
                            .height(6.dp)
                            .border(
                                6.dp,
                                if (it != pagerState.currentPage) Grey else colorResource(R.color.primary_color),
                                if (it != pagerState.currentPage) CircleShape else RoundedCornerShape(3.dp),
                            )
                    )
                    // A 6dp spacer follows every dot, the last one included. Three dots therefore
                    // take 6+6+18+6+6+6 = 48dp of the centred row.
                    Spacer(modifier.padding(start = 6.dp))
                }
            }
        }
    }
}
