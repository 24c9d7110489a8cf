/*
 * Builds the dine-in entry sheet, where the user types a code and submits it through the view
 * model, then reacts to the scan outcome the view model sends back. The form reads its text and
 * loading flag from the view model's uiState, and sends each keystroke and the submit tap back as
 * StateEvent values. A one-time collector on the view model's state flow turns an error into a
 * toast. A success either opens a nested restaurant sheet or moves to the dine-in history screen,
 * chosen by pageType.
 */
package com.alvarix.ui.dine_in

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextField
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.theme.fredokaNormalFont
import com.alvarix.ui.theme.gilroyNormalFont
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.mateBlack
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.tranparent
import com.alvarix.ui.theme.white
import com.alvarix.utils.showCustomToast
import com.google.gson.Gson
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DineInScanBottomSheet(modifier: Modifier = Modifier,
                          navController: NavController? = null,
                          pageType: Int?,
                          viewModel: DienInViewModel
) {
    val state = viewModel.uiState.value
    val context = LocalContext.current
    var showRestaurantSheet by remember { mutableStateOf(false) }
    // skipPartiallyExpanded makes the nested restaurant sheet open straight to its full height,
    // with no half-open stop.
    val restaurantSheetState = rememberModalBottomSheetState(
        skipPartiallyExpanded = true
    )
    val scope = rememberCoroutineScope()
    // The constant key starts this collector once, when the sheet enters composition, and cancels
    // it when the sheet leaves, so recompositions don't add extra collectors. collectLatest
    // cancels an unfinished handler when a newer state arrives.
    LaunchedEffect(true){
        viewModel.state.collectLatest { state ->
            when(state){
                is UiState.OnErrorCodeScan -> {
                    context.showCustomToast(state.message)
                }
                is UiState.OnSuccessCodeScan -> {
                    // Only pageType 0 keeps the user here and opens the restaurant sheet. Any
                    // other value, null included, takes the navigation branch.
                    if (pageType==0){
                        showRestaurantSheet = true
                    } else {
                        // The restaurant model goes to JSON and is then URI-encoded, so characters
                        // such as '/' or '?' in the JSON can't split or end the route's path
                        // segment.
                        val model = Gson().toJson(state.restaurantModel)
                        val encode = Uri.encode(model)
                        navController?.navigate(NavigationItem.DineInHistoryScreen.route+"/${encode}"){
                            // inclusive = false clears the back stack down to the profile route
                            // but keeps the profile screen, so Back from history lands on profile.
                            popUpTo(NavigationItem.ProfileScreen.route){
                                inclusive = false
                            }
                        }
                    }
                }
                else -> Unit
            }
        }
    }
    // The outer box fills the screen and pins the form to the bottom. imePadding lifts it above
    // the soft keyboard while the code field has focus.
    Box(modifier = modifier
        .background(tranparent)
        .fillMaxSize()
        .imePadding(), contentAlignment = Alignment.BottomCenter) {
        // The caller's modifier is the base of every child's modifier chain here, so whatever is
        // passed in also applies to each child.
        Column(modifier = modifier
            .padding()
            .background(white, RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)),
            horizontalAlignment = Alignment.CenterHorizontally) {
            CommonTextViewSize24(
                modifier = modifier.padding(top = 32.dp), text = stringResource(
                id =
                R.string.dining_in
            ), fontFamily= fredokaNormalFont)

            CommonTextViewSize14(
                modifier = modifier
                    .padding(top = 27.dp)
                    .padding(horizontal = 20.dp)
                    .alpha(.5f),
                text = stringResource(id = R.string.easily_order_from_the_app_when_dining_in_at_one_of_our_supported_restaurants),
                color = mateBlack)
            CommonTextViewSize24(modifier = modifier.padding(top = 16.dp),
                text = stringResource(id = R.string.scan_qr),
                fontFamily = fredokaNormalFont)

            // With weights 1 : 0.3 : 1, the "or" label gets 0.3 / 2.3, about 13% of the row,
            // between two equal divider lines.
            Row(modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 27.dp, vertical = 25.dp), verticalAlignment = Alignment.CenterVertically) {
                Divider(
                    modifier = modifier.weight(1f), color = grey, thickness = 1.dp
                )
                Text(text = stringResource(id = R.string.or),
                    modifier = modifier
                        .weight(0.3f)
                        .alpha(0.5f),
                    color = mateBlack, fontSize = 14.sp,
                    fontWeight = FontWeight(400),
                    fontFamily = gilroyNormalFont,
                    textAlign = TextAlign.Center)
                Divider(
                    modifier = modifier.weight(1f), color = grey, thickness = 1.dp
                )
            }
            // The field is controlled: it shows state.code, and typing only sends
            // OnCodeTextChange. The text changes on screen only once the view model updates code.
            // The clear icon appears only while the code is non-empty.
            CommonTextField(label = "Enter Code",
                value = state.code,
                isSingleLine = true,
                showClearIcon = state.code.isNotEmpty()
            , modifier = modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(50.dp)
                    .background(offWhite, RoundedCornerShape(40.dp)),
                onValueChange = {
                    viewModel.onEvent(StateEvent.OnCodeTextChange(it))
                },
                keyboardOptions = KeyboardOptions(imeAction = ImeAction.Done))
            Spacer(modifier = modifier.padding(top = 16.dp))
            // Submit only sends OnSubmitClick. The spinner follows isCallFetchRestaurant, and the
            // result returns through the state collector above, not through this callback.
            AppThemeButton(label = stringResource(id = R.string.submit),
                onClicked = {
                            viewModel.onEvent(StateEvent.OnSubmitClick)
                },
                modifier = modifier.align(Alignment.CenterHorizontally),
                isLoading = state.isCallFetchRestaurant
            )
            Spacer(modifier = modifier.padding(top = 40.dp))
        }

        // onDismiss first animates the sheet closed, then clears the flag in invokeOnCompletion,
        // so the sheet leaves composition only after hide() finishes or is cancelled, not in the
        // middle of the animation.
        if(showRestaurantSheet) {
            DineInRestaurantBottomSheet(viewModel = viewModel,
                navController = navController as NavHostController?,
                sheetState = restaurantSheetState, onDismiss = {
                    scope.launch { restaurantSheetState.hide() }.invokeOnCompletion {
                        showRestaurantSheet = false
                    }
                })
        }
    }

}
