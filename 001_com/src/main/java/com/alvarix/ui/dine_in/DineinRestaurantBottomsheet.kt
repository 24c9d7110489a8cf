/*
 * Shows a full-screen modal sheet naming the restaurant the user is at, with a button that sends a
 * continue-reservation event to the view model. A coroutine started once collects the view model's
 * state flow. When that flow reports that tables were fetched, the coroutine asks the view model
 * to group them by floor and raises a local flag that opens the nested table-selection sheet.
 * Closing the nested sheet clears the flag, while closing the outer sheet calls the caller's
 * onDismiss.
 */
package com.alvarix.ui.dine_in

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.tranparent
import com.alvarix.ui.theme.white
import kotlinx.coroutines.flow.collectLatest

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DineInRestaurantBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    navController: NavHostController? = null,
    viewModel: DienInViewModel,
    onDismiss: () -> Unit = {},
) {
    // Held with remember, so the flag survives recomposition but not a configuration change.
    var showTableSheet by remember {
        mutableStateOf(false)
    }
    // Read during composition, so the restaurant name and the button's progress come from the
    // value seen at the latest composition.
    val uiState = viewModel.uiState.value
    // Skipping the partial state makes the table sheet open fully expanded, with no half-height
    // stop.
    val tableSheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // The constant key launches this collector once, when the sheet enters composition, and
    // cancels it when the sheet leaves.
    LaunchedEffect(key1 = true) {
        viewModel.state.collectLatest {
            when(it) {
                is UiState.OnSuccessGetTable -> {
                    // The floor-wise grouping event is sent before the flag opens the table sheet;
                    // every other state is ignored.
                    viewModel.onEvent(StateEvent.CovertFloorWiseTable)
                    showTableSheet = true
                }
                else -> Unit
            }
        }
    }
    // The same modifier parameter is chained into the Box, Column and spacers, so whatever the
    // caller passes is applied at each of those levels.
    CustomModalBottomSheet(onDismiss, sheetState, containerColor = tranparent, modifier = modifier.fillMaxSize(), content = {
        Box(modifier = modifier
            .background(tranparent)
            .fillMaxSize()
            .navigationBarsPadding(), contentAlignment = Alignment.BottomCenter) {
            // The white column with rounded top corners sits at the bottom of the transparent
            // full-screen Box, so the space above it stays see-through.
            Column(modifier = modifier
                .fillMaxWidth()
                .background(white, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)),
                horizontalAlignment = Alignment.CenterHorizontally,
                verticalArrangement = Arrangement.Top
            ) {
                Spacer(modifier = modifier.height(100.dp))
                Image(painter = painterResource(id = R.drawable.ic_marker_30), contentDescription = null)
                CommonTextViewSize14(modifier = modifier.padding(top = 10.dp).alpha(0.5f),
                    text = stringResource(R.string.you_re_at),
                    color = mateBlack)
                CommonTextViewSize24(modifier = modifier.padding(top = 16.dp),
                    text = uiState.restaurantModel.restaurantName,
                    fontFamily = fredokaNormalFont
                )
                Spacer(modifier = modifier.padding(top = 30.dp))
                // The button shows progress while isCallFetchRestaurant is true.
                AppThemeButton(onClick = {viewModel.onEvent(StateEvent.OnContinueReservation)},
                    text = stringResource(R.string.continue_with_table_reservation),
                    modifier.align(Alignment.CenterHorizontally),
                    isProgress = uiState.isCallFetchRestaurant)
                Spacer(modifier = modifier.height(100.dp))
            }
            // The nested sheet exists only while the flag is set, so it is always passed as
            // visible.
            if (showTableSheet) {
                DineInSelectTableBottomSheet(
                    isBottomSheetVisible = true,
                    sheetState = tableSheetState,
                    viewModel = viewModel,
                    onDismiss = {showTableSheet = false}, navController = navController)
            }
        }
    })
}
