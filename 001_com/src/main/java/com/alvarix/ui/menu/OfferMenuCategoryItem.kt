/*
 * Adds one lazy list item per menu category. It holds a full-width Surface that reports its layout
 * position, setting currentHeaderState, and also runs OfferMenuHeaderTracker. A category title
 * follows only when filterList has entries. The position callback and the tracker share
 * currentHeaderState, so one header's position report can update the index the tracker writes.
 */
package com.alvarix.ui.menu

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material3.Surface
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.model.Menu
import com.alvarix.model.MenuItem
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.theme.gilroySemiFont

fun LazyListScope.OfferMenuCategoryItem(
    filterList: List<Menu>,
    menuItem: MenuItem,
    modifier: Modifier,
    currentHeaderState: MutableState<String>,
    iy: Int,
    listState: LazyListState,
    menuIndexDelegate: MutableIntState,
) =
    item {
        // fillParentMaxWidth makes the Surface span the full list width, whatever the caller's
        // modifier says.
        Surface(
            modifier = Modifier
                .fillParentMaxWidth()
                .onGloballyPositioned(OfferHeaderVisibleCallback(menuItem, currentHeaderState))
        ) {
            // iy is forwarded unchanged and becomes the value written to menuIndexDelegate when
            // this category matches the current header.
            OfferMenuHeaderTracker(menuItem, currentHeaderState, iy, listState, menuIndexDelegate)
        }
        // The title depends on filterList, not on menuItem. With an empty filterList only the
        // tracking Surface is composed.
        if (filterList.isNotEmpty()) {
            CommonTextViewSize16(
                modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp, vertical = 10.dp),
                text = menuItem.category_name.toString(),
                fontSize = 20.sp,
                fontWeight = FontWeight(500),
                fontStyle = gilroySemiFont,
                align = TextAlign.Start
            )
        }
    }
