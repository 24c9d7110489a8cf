/*
 * Builds a full-height sort-and-filter sheet: a header with a back arrow, a scrolling list of
 * sort, filter and distance options, and a bottom bar with Reset and Apply. The caller owns every
 * piece of selection state (the index states, the selected items, the filter id list and the
 * rating) and passes it down. Choices made in the option list therefore land in the same state
 * objects that Apply later reads. Reset and Apply hand their work to resetSortingAndFilter and
 * applySortingAndFilter, along with the shared filterHomeModel and the two dismissal callbacks.
 */
package com.alvarix.ui.sort_filter

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.windowInsetsBottomHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.model.FilterHomeModel
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.HeaderViewWithCenterTitleAndBack
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.White
import com.alvarix.ui.theme.fredokaNormalFont

@Composable
fun ColumnScope.SortAndFilterCardContent(
    modifier: Modifier,
    onDismiss: () -> Unit,
    listOfSortItems: SnapshotStateList<CurrentSortAndFilter>,
    selectedFilterIndex: MutableIntState,
    currentFilter: SortTypePosModal?,
    selectedFilter: MutableState<SortTypePosModal?>,
    listOfFilters: SnapshotStateList<CurrentSortAndFilter>,
    filterHomeModel: FilterHomeModel,
    arrayFilterId: SnapshotStateList<String>,
    rating: MutableFloatState,
    listOfDistance: SnapshotStateList<CurrentSortAndFilter>,
    selectedDistanceIndex: MutableIntState,
    selectedDistance: MutableState<SortTypePosModal?>,
    onDialogDismiss: (Boolean) -> Unit,
) {


    // The caller's modifier is applied here and again as the starting point for the header, the
    // list, the row, the Reset text and the Apply button, so any size or padding it carries
    // repeats on each of them.
    Column(
        modifier = modifier.background(White)
    ) {

        // The back arrow calls only onDismiss, so on this path nothing is reset or applied and the
        // selection state is left as it is.
        HeaderViewWithCenterTitleAndBack(
            modifier = modifier.padding(horizontal = 10.dp),
            title = stringResource(R.string.sort_and_filter),
            textAlign = TextAlign.Center,
            showBackButton = true,
            showEndButton = false,
            onBackPressed = { onDismiss() }
        )
        // weight(1f, true) gives the list all the height left after the header and the bottom bar,
        // so the bar stays pinned at the bottom and only the options scroll.
        LazyColumn(
            modifier = modifier
                .weight(1f, true),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Gets both the current and the selected values plus the index states. Every argument
            // except currentFilter and filterHomeModel is a mutable state or state list the rows
            // can write into.
            SortByFilterRowContent(
                listOfSortItems = listOfSortItems,
                selectedFilterIndex = selectedFilterIndex,
                currentFilter = currentFilter,
                selectedFilter = selectedFilter,
                modifier = modifier,
                listOfFilters = listOfFilters,
                filterHomeModel = filterHomeModel,
                arrayFilterId = arrayFilterId,
                rating = rating,
                listOfDistance = listOfDistance,
                selectedDistanceIndex = selectedDistanceIndex,
                selectedDistance = selectedDistance
            )


        }
        // A zero corner radius with 10dp elevation draws a flat, shadowed bar that separates the
        // actions from the list above.
        Card(
            shape = RoundedCornerShape(0.dp),
            colors = CardDefaults.cardColors(containerColor = White),
            elevation = CardDefaults.cardElevation(defaultElevation = 10.dp)
        ) {

            // align here resolves against the Card's column scope to centre the row, and
            // SpaceBetween pushes Reset to the start and Apply to the end.
            Row(
                modifier = modifier
                    .align(Alignment.CenterHorizontally)
                    .fillMaxWidth()
                    .padding(start = 16.dp, top = 4.dp, end = 16.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                CommonTextViewSize16(
                    modifier = modifier.clickable {
                        // Reset receives only the model and the two callbacks, not the index
                        // states, filter ids or rating held by the caller.
                        resetSortingAndFilter(
                            filterHomeModel = filterHomeModel,
                            onDialogDismiss = onDialogDismiss,
                            onDismiss = onDismiss
                        )
                    },
                    text = stringResource(R.string.reset),
                    fontWeight = FontWeight.Normal,
                    color = PrimaryColor,
                    fontFamily = fredokaNormalFont
                )
                // Apply reads the filter id list, both index states, the distance list and the
                // rating when clicked, so it uses whatever the option list last wrote into them.
                Button(
                    onClick = {
                        applySortingAndFilter(
                            filterHomeModel = filterHomeModel,
                            arrayFilterId = arrayFilterId,
                            selectedFilterIndex = selectedFilterIndex,
                            onDialogDismiss = onDialogDismiss,
                            selectedDistanceIndex = selectedDistanceIndex,
                            listOfDistance = listOfDistance,
                            rating = rating,
                            onDismiss = onDismiss
                        )
                    },
                    modifier = modifier
                        .padding(1.dp)
                        .padding(vertical = 12.dp)
                        .background(PrimaryColor, RoundedCornerShape(40)),
                ) {
                    // The label is the apply string upper-cased at display time, so the resource
                    // itself can stay in normal case.
                    Text(
                        text = stringResource(R.string.apply).uppercase(),
                        color = Color.White,
                        fontWeight = FontWeight.ExtraBold
                    )
                }
            }
        }
        // Keeps the card content clear of the navigation bar
        Spacer(Modifier.windowInsetsBottomHeight(WindowInsets.navigationBars))
    }
}
