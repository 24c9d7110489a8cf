package com.alvarix.ui.menu

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alvarix.model.MenuItem
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.transparent_primary
import com.alvarix.ui.theme.white
import java.util.ArrayList

/**
 * Selection is not held here: the caller passes selectedCategoryIndex and must update it from
 * onItemClick, which receives the tapped position and its category name.
 */
@Composable
fun ListOfCategroy(
    modifier: Modifier,
    listOfCategory: ArrayList<MenuItem>,
    selectedCategoryIndex: Int,
    onItemClick: (Int, String) -> Unit,
) {
    LazyRow(
        modifier = modifier
            .fillMaxWidth()
            .background(white)
            .padding(16.dp),
    ) {
        // Keys are list positions, so they stay unique even when two categories share a name, but
        // any per-item state follows the position, not the category, if the list is reordered.
        itemsIndexed(listOfCategory, key = { index, _ -> index }) { index, it ->
            MenuCategory(
                it,
                isSelected = selectedCategoryIndex == index,
                onItemClick = { name -> onItemClick(index, name) }
            )
        }
    }
}

@Composable
fun MenuCategory(
    itemViewState: MenuItem,
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    onItemClick: (String) -> Unit,
) {
    // An unselected chip's border uses the same colour as its background, so the 1dp border is
    // always drawn and selecting a chip changes only colours, never its size.
    val bgColor: Color = if (isSelected) transparent_primary else offWhite
    val borderColor: Color = if (isSelected) primaryColor else offWhite
    val textColor: Color = if (isSelected) primaryColor else grey
    // Clipping comes before background and clickable so the fill and the touch ripple keep the
    // 40dp rounded shape that the border also uses.
    Box(
        modifier = modifier
            .padding(4.dp)
            .clip(RoundedCornerShape(40.dp))
            .background(bgColor)
            .border(
                border = BorderStroke(1.dp, borderColor),
                shape = RoundedCornerShape(40.dp),
            )
            .clickable { onItemClick(itemViewState.category_name.toNonNullString()) },
    ) {
        CommonTextViewSize14(
            modifier =
            modifier.padding(horizontal = 10.dp, vertical = 8.dp).widthIn(min = 50.dp),
            text = itemViewState.category_name.toNonNullString(),
            textColor = textColor,
            fontWeight = FontWeight.W500,
            fontFamily = gilroyNormalFont,
            textAlign = TextAlign.Center
        )
    }
}
