/*
 * Renders a sort-and-filter bottom sheet and the chip and row widgets it is built from.
 * SortAndFilter seeds its remembered selection (distance index, rating, sort index) from the
 * incoming FilterHomeModel, then draws MaxDistance chips, a rating Slider and FilterList rows.
 * Each child reports taps through onItemClick, and the parent decides what counts as selected.
 * Apply packs the current selection into a new FilterHomeModel, passes it to onDialogDismiss and
 * then calls onDismiss; Reset clears the selection and sends FilterHomeModel(-1) without closing
 * the sheet. FilterCategory keeps its own selected flag, while FilterList and MaxDistance draw
 * only from the isSelected they are given.
 */
package com.alvarix.ui.sort_filter

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Slider
import androidx.compose.material3.SliderDefaults
import androidx.compose.runtime.Composable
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
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.alvarix.R
import com.alvarix.model.Category
import com.alvarix.model.Filter
import com.alvarix.model.FilterHomeModel
import com.alvarix.model.SortFilterType
import com.alvarix.ui.common_widget.AddSpace
import com.alvarix.ui.common_widget.CommonButton
import com.alvarix.ui.common_widget.CommonHyperingLargeTextMedium
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.getDistance
import com.alvarix.ui.common_widget.getFilters
import com.alvarix.ui.common_widget.getSortItemList
import com.alvarix.ui.theme.Black
import com.alvarix.ui.theme.E1e1e1
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroyNormalFont
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.Transparent_primary
import com.alvarix.ui.theme.White
import com.alvarix.utils.FILTER_NONE

/**
 * Pill-shaped chip that toggles its own highlighted look on every tap and forwards the tapped
 * Category to onItemClick, so the caller learns of each tap but does not drive the highlight.
 */
@Composable
fun FilterCategory(
    itemViewState: Category,
    modifier: Modifier = Modifier,
    isSelected: Boolean = false,
    fixGrid: Boolean = false,
    onItemClick: (Category) -> Unit = {}
): Unit {

    // Seeded from isSelected only on first composition; remember has no key, so a later change to
    // isSelected from the caller does not reset the chip's highlight.
    var clicked by remember {
        mutableStateOf(isSelected)
    }
    val clickedColor = if (clicked) Transparent_primary else White
    val clickedBoderColor = if (clicked) PrimaryColor else Grey
    val clickedTxtColor = if (clicked) PrimaryColor else Black
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = Modifier.padding(horizontal = 4.dp, vertical = 4.dp)
    ) {
        // With fixGrid the chip takes 30% of the available width so chips line up in columns;
        // otherwise it wraps its text.
        CommonTextViewSize14(
            modifier = modifier
                .clip(RoundedCornerShape(40.dp))
                .then(if (fixGrid) Modifier.fillMaxWidth(0.3f) else Modifier)
                .background(clickedColor)
                .border(BorderStroke(1.dp, clickedBoderColor), RoundedCornerShape(40.dp))
                .padding(horizontal = 8.dp, vertical = 8.dp)
                .clickable(interactionSource = interactionSource, indication = null) {
                    // The flip happens before the callback, so the chip's look changes even if the
                    // caller ignores the tap.
                    clicked = !clicked
                    onItemClick(itemViewState)
                },
            title = itemViewState.title,
            fontSize = 12.sp,
            colors = clickedTxtColor,
            fontStyle = GilroyMediumBoldFont,
            textAlign = TextAlign.Center
        )
    }

}

/**
 * Full-width selectable row for one sort option. It holds no state: background, border and the
 * tick icon all follow isSelected, so the caller must update that flag for a tap to show.
 */
@Composable
fun FilterList(
    itemViewState: Filter,
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    onItemClick: (Filter) -> Unit,
): Unit {

    val clickedColor = if (isSelected) Transparent_primary else White
    val clickedBoderColor = if (isSelected) PrimaryColor else Grey
    val interactionSource = remember { MutableInteractionSource() }
    Box(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = 20.dp, vertical = 6.dp)
            .clip(RoundedCornerShape(40.dp))
            .background(clickedColor)
            .border(BorderStroke(1.dp, clickedBoderColor), RoundedCornerShape(40.dp))
            .clickable(interactionSource = interactionSource, indication = null) {
                onItemClick(
                    itemViewState
                )
            }
    ) {
        // The 20.dp end padding keeps the text clear of the tick icon that is aligned to the end
        // of this same Box.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(start = 0.dp, top = 2.dp, end = 20.dp, bottom = 2.dp)
                .clip(RoundedCornerShape(40.dp))
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The leading icon is optional; rows whose Filter has no image show the name
                // alone.
                if (itemViewState.image != null) {
                    Image(
                        painter = painterResource(id = itemViewState.image!!),
                        contentDescription = null,
                        modifier = modifier
                            .size(18.dp)
                            .padding(start = 4.dp)
                    )
                }
                CommonTextViewSize14(
                    modifier = modifier.padding(4.dp),
                    title = itemViewState.filterName,
                    fontSize = 14.sp,
                    colors = Black,
                    fontStyle = GilroyMediumBoldFont,
                    textAlign = TextAlign.Center
                )
            }
            // The tick is drawn with Color.Unspecified so the drawable keeps its own colours
            // instead of taking a tint.
            if (isSelected) Icon(
                painterResource(id = R.drawable.icon_tick),
                null,
                modifier = Modifier
                    .size(16.dp)
                    .align(Alignment.CenterEnd),
                tint = Color.Unspecified
            )
        }
    }

}

/**
 * Small distance chip, also stateless, whose colours come from isSelected with a fallback muted
 * style when fromNotification is set.
 */
@Composable
fun MaxDistance(
    itemViewState: Category,
    modifier: Modifier = Modifier,
    isSelected: Boolean,
    fromNotification: Boolean = false,
    onItemClick: (Category) -> Unit
): Unit {

    // Selection wins over fromNotification. For example, isSelected=false with
    // fromNotification=true gives an E1e1e1 background and border and Grey text, while
    // isSelected=true gives the primary colours whatever fromNotification is.
    val clickedColor =
        if (isSelected) Transparent_primary else if (fromNotification) E1e1e1 else White
    val clickedBoderColor = if (isSelected) PrimaryColor else if (fromNotification) E1e1e1 else Grey
    val clickedtextColor =
        if (isSelected) PrimaryColor else if (fromNotification) Grey else Black
    val interactionSource = remember { MutableInteractionSource() }

    Box(
        modifier = Modifier.padding(horizontal = 4.dp)
    ) {
        CommonTextViewSize14(
            modifier = modifier
                .clip(RoundedCornerShape(40.dp))
                .background(clickedColor)
                .border(BorderStroke(1.dp, clickedBoderColor), RoundedCornerShape(40.dp))
                .padding(horizontal = 10.dp, vertical = 4.dp)
                .defaultMinSize(minWidth = 50.dp)
                .clickable(interactionSource = interactionSource, indication = null) {
                    // The chip never changes its own state; whether a tap selects or deselects is
                    // decided by the caller's lambda.
                    onItemClick(itemViewState)
                },
            title = itemViewState.title,
            fontSize = 12.sp,
            fontWeight = FontWeight(500),
            colors = clickedtextColor,
            fontStyle = GilroyNormalFont,
            textAlign = TextAlign.Center
        )
    }

}

/**
 * Bottom sheet that edits a FilterHomeModel. Selection lives in local Compose state until Apply or
 * Reset hands a new model to onDialogDismiss.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SortAndFilter(
    modifier: Modifier = Modifier,
    isBottomSheetVisible: Boolean = false,
    sheetState: SheetState,
    filterHomeModel: FilterHomeModel = FilterHomeModel(),
    onDismiss: () -> Unit,
    onDialogDismiss: (FilterHomeModel) -> Unit
) {
    var currentFilter = FILTER_NONE
    val listOfSortItems = remember { mutableStateListOf<Filter>() }
    // These lists are remembered but cleared and refilled on every recomposition, so they always
    // mirror what getSortItemList, getFilters and getDistance return now.
    listOfSortItems.clear()
    listOfSortItems.addAll(getSortItemList())
    var selectedDistanceIndex by remember { mutableIntStateOf(filterHomeModel.maxDistanceIndex) }
    val arrayFilterId = remember { mutableStateListOf<Int>() }
    // Refilled from filterHomeModel on every recomposition; nothing in this sheet adds or removes
    // ids, so Apply always sends back the incoming ids.
    arrayFilterId.clear()
    arrayFilterId.addAll(filterHomeModel.filterListId)
    // Keyed on filterHomeModel, so passing a different model resets the rating. The other
    // remembered selections have no key and keep the values of the first model seen.
    var rating by remember(filterHomeModel) { mutableFloatStateOf(filterHomeModel.rating) }
    var selectedFilterIndex by remember { mutableIntStateOf(filterHomeModel.sortBy.index) }
    val listOfFilters = remember { mutableStateListOf<Category>() }
    listOfFilters.clear()
    listOfFilters.addAll(getFilters())
    val listOfDistance = remember { mutableStateListOf<Category>() }
    listOfDistance.clear()
    listOfDistance.addAll(getDistance())
    // Restore the previously chosen sort option and distance, if any
    var selectedFilter by remember {
        // When sortBy.index is not -1 it is used directly as a list position, so it must lie
        // within the size of getSortItemList().
        mutableStateOf(
            if (filterHomeModel.sortBy.index != -1) listOfSortItems[filterHomeModel.sortBy.index]
            else Filter()
        )
    }
    var selectedDistance by remember {
        // Same rule for distance: maxDistanceIndex of -1 means no distance, and any other value
        // must be a valid position in getDistance().
        mutableStateOf(
            if (filterHomeModel.maxDistanceIndex != -1) listOfDistance[filterHomeModel.maxDistanceIndex]
            else Category()
        )
    }

    // The sheet content is composed only while visible, but the state above is remembered outside
    // this branch and survives hiding and showing again.
    if (isBottomSheetVisible) {

        CustomModalBottomSheet(
            onDismiss = onDismiss,
            sheetState = sheetState,
            backgroundColor = Tranparent,
            modifier = modifier,
            dragHandle = null
        ) {
            // rememberScrollState(20) starts the card scrolled 20 pixels down.
            Card(
                modifier = modifier.verticalScroll(rememberScrollState(20)),
                elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
            ) {
                Column {

                    AddSpace(space = 10.dp)
                    // The 'none' chip is highlighted exactly when no distance index is chosen, and
                    // tapping it clears the distance selection.
                    MaxDistance(itemViewState = Category(title = FILTER_NONE),
                        isSelected = (selectedDistanceIndex == -1),
                        modifier = modifier,
                        onItemClick = {
                            selectedDistanceIndex = -1
                            selectedDistance = Category()
                        })
                    CommonTextViewSize16(
                        title = "Maximum Distance",
                        modifier = modifier.padding(16.dp, 6.dp),
                        fontWeight = FontWeight.W600
                    )
                    AddSpace(space = 10.dp)
                    LazyRow(modifier = modifier.padding(16.dp)) {
                        items(listOfDistance.size) { index ->
                            MaxDistance(itemViewState = listOfDistance[index], isSelected = selectedDistanceIndex == index, modifier = modifier, onItemClick = {
                                if (selectedDistanceIndex == index) {
                                    // Tapping the chip that is already selected deselects it
                                    // (index -1), so distance chips act as a toggle with at most
                                    // one chosen.
                                    selectedDistanceIndex = -1
                                    selectedDistance = Category()
                                } else {
                                    selectedDistanceIndex = index
                                    selectedDistance = it
                                }
                            })
                        }
                    }
                    AddSpace(space = 10.dp)
                    // A stored rating of 0 is shown as 5, so an unset model shows the top value;
                    // the Slider below uses the same mapping.
                    CommonTextViewSize16(
                        title = "Rating: ${if (rating == 0.0f) 5.0f else rating}",
                        modifier = Modifier.padding(10.dp, 5.dp),
                        fontWeight = FontWeight.W600
                    )
                    // With steps = 8 the thumb snaps to 10 evenly spaced values across 0..5, each
                    // 5/9 ≈ 0.56 apart.
                    Slider(
                        value = if (rating == 0.0f) 5.0f else rating,
                        onValueChange = { rating = it },
                        valueRange = 0f..5f,
                        colors = SliderDefaults.colors(
                            activeTrackColor = PrimaryColor,
                            inactiveTrackColor = Color.LightGray,
                            thumbColor = PrimaryColor
                        ),
                        steps = 8,
                        modifier = Modifier.padding(horizontal = 1.dp)
                    )
                    AddSpace(space = 10.dp)

                    CommonTextViewSize16(
                        title = "Filters",
                        modifier = Modifier.padding(16.dp),
                        fontWeight = FontWeight.W600
                    )
                    // Sort rows can only be selected, never deselected: a tap always makes that
                    // row the single selected one.
                    listOfSortItems.forEachIndexed { index, item ->
                        FilterList(
                            itemViewState = item, isSelected = selectedFilterIndex == index, onItemClick = {
                                selectedFilterIndex = index
                                selectedFilter = listOfSortItems[index]

                            })
                    }
                    AddSpace(space = 10.dp)
                    CommonButton(buttonText = "Apply Filter") {
                        // SortFilterType.entries.first throws if no entry's index equals
                        // selectedFilterIndex. maxDistance parses the chosen chip's filterName, so
                        // "10" becomes 10f and a name that isn't a number becomes 0f.
                        val fHModel = FilterHomeModel(selectedDistanceIndex, ArrayList(arrayFilterId), rating = rating,
                            sortBy = SortFilterType.entries.first { it.index == selectedFilterIndex },
                            maxDistance = selectedDistance.filterName.toFloatOrNull() ?: 0f)
                        // The model is delivered before the sheet is asked to close, so the caller
                        // has the new filters by the time onDismiss runs.
                        onDialogDismiss(fHModel)
                        onDismiss()
                    }
                    CommonHyperingLargeTextMedium(
                        title = "Reset",
                        modifier = modifier
                            .padding(30.dp)
                            .fillMaxWidth()
                            .clickable {

                                // Reset clears the local selections so the sheet redraws with
                                // nothing chosen and a rating of 5.
                                selectedDistance = Category(title = FILTER_NONE)
                                selectedDistanceIndex = -1
                                currentFilter = FILTER_NONE
                                // Only the distance index is set explicitly (-1); every other
                                // field of this model takes the FilterHomeModel defaults.
                                val fHModel = FilterHomeModel(-1)
                                rating = 5.0f
                                selectedFilter = Filter()
                                selectedFilterIndex = -1
                                // Unlike Apply, Reset reports the cleared model but does not call
                                // onDismiss, so the sheet stays open.
                                onDialogDismiss(fHModel)
                            },
                        textAlign = TextAlign.Center
                    )
                    AddSpace(space = 30.dp)

                }
            }
        }
    }

}
