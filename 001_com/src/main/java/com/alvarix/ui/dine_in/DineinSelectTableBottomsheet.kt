/*
 * Shows a bottom sheet for booking a dine-in table in two steps, tracked by a local flag: first
 * the user picks a floor and a table, then sets the guest count and confirms. Floor and table taps
 * are not handled here but sent to the view model as events, and the lists are redrawn from its
 * state. On confirm, the selected table and guest count are attached to the restaurant model,
 * which is turned into JSON, encoded and passed in the route to the confirm screen. FloorList and
 * TableList draw single items and only report taps through their callbacks.
 */
package com.alvarix.ui.dine_in

import android.net.Uri
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavHostController
import com.alvarix.R
import com.alvarix.model.DienInTableModel
import com.alvarix.model.FloorWiseTableModel
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.CommonTextViewSize24
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.theme.FredokaNormalFont
import com.alvarix.ui.theme.GilroyNormalFont
import com.alvarix.ui.theme.Grey
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.Outline_grey
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.Transparent_primary
import com.alvarix.ui.theme.White
import com.alvarix.utils.showCustomToast
import com.google.gson.Gson

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DineInSelectTableBottomSheet(
    modifier: Modifier = Modifier,
    isBottomSheetVisible: Boolean = false,
    sheetState: SheetState = rememberModalBottomSheetState(),
    viewModel: DienInViewModel,
    onDismiss: () -> Unit = {},
    navController: NavHostController? = null
) {
    // Chooses which step is shown: true shows the floor and table picker, false shows the guest
    // count step. It is remembered only for this composition, so closing and reopening the sheet
    // starts again at the picker.
    var isTableList by remember {
        mutableStateOf(true)
    }
    val context = LocalContext.current
    // Reads the view model state at composition time. The click lambdas below capture this value,
    // so they act on the state from the most recent recomposition.
    val state = viewModel.uiState.value
    CustomModalBottomSheet(
        onDismiss = onDismiss,
        sheetState = sheetState,
        backgroundColor = Tranparent,
        modifier = modifier.fillMaxSize(),
        dragHandle = null,
    ) {
        // The sheet itself is transparent. This box fills it and pins the white, top-rounded
        // column to the bottom edge, above the navigation bar inset. The caller's modifier is
        // chained into almost every child here, so anything it carries is repeated on each of
        // them.
        Box(
            modifier = modifier
                .background(Tranparent)
                .fillMaxSize()
                .navigationBarsPadding(),
            contentAlignment = Alignment.BottomCenter
        ) {
            Column(
                modifier = modifier.background(
                    White,
                    RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp)
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = modifier.height(30.dp))
                Image(
                    painter = painterResource(id = R.drawable.ic_marker_30),
                    contentDescription = null
                )
                CommonTextViewSize24(
                    modifier = modifier.padding(top = 12.dp),
                    textLabel = state.restaurantModel.restaurantName,
                    fontFamily = FredokaNormalFont
                )
                HorizontalDivider(
                    modifier = modifier
                        .fillMaxWidth()
                        .padding(horizontal = 12.dp, vertical = 16.dp),
                    thickness = 1.dp,
                    color = Outline_grey
                )
                if (isTableList) {
                    CommonTextViewSize16(
                        modifier,
                        stringResource(R.string.select_table),
                        20.sp,
                        FontWeight.W500
                    )

                    LazyRow(
                        modifier = modifier
                            .padding(start = 20.dp, top = 16.dp, end = 20.dp)
                            .align(Alignment.Start)
                    ) {
                        // Tapping a floor only raises OnFloorChange. Highlighting the new floor
                        // and reloading its tables depend on the view model updating florList and
                        // tableList.
                        itemsIndexed(state.florList) { _, floor ->
                            FloorList(itemViewState = floor, onItemClick = {
                                viewModel.onEvent(StateEvent.OnFloorChange(floor))
                            })
                        }
                    }
                    LazyRow(
                        modifier = modifier
                            .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 16.dp)
                            .align(Alignment.Start)
                    ) {
                        // TableList hands back the tapped model, and it is passed on unchanged.
                        // Which tables end up marked selected is decided by the view model's
                        // OnTableChange handling.
                        itemsIndexed(state.tableList) { _, model ->
                            TableList(itemViewState = model, onItemClick = {
                                viewModel.onEvent(StateEvent.OnTableChange(it))
                            })
                        }
                    }
                    Box(
                        modifier = modifier
                            .align(Alignment.End)
                            .padding(end = 20.dp)
                    ) {
                        AppThemeButton(
                            {
                                // Stops the user from reaching the guest step until some table in
                                // the current list has isSelected set. With an empty tableList,
                                // none() is true, so the toast is shown.
                                if (state.tableList.none {
                                        it.isSelected
                                    }) {
                                    showCustomToast(context, "Please select table")
                                } else {
                                    // Moves to the guest step. The Confirm handler below depends
                                    // on this check having passed, because it takes the first
                                    // selected table.
                                    isTableList = false
                                }
                            },
                            "Select Table"
                        )
                    }
                    Spacer(modifier = modifier.height(30.dp))
                } else {
                    Row(modifier = modifier.align(Alignment.CenterHorizontally)) {
                        CommonTextViewSize16(
                            modifier,
                            stringResource(id = R.string.table),
                            20.sp,
                            FontWeight.W500
                        )
                        // Shows state.selectedTable, which the view model keeps. It is not read
                        // from the isSelected flags in tableList.
                        CommonTextViewSize16(
                            textLabel = state.selectedTable,
                            fontSize = 20.sp,
                            fontWeight = FontWeight.W700,
                            textColor = PrimaryColor,
                            fontFamily = GilroyNormalFont
                        )
                    }

                    CommonTextViewSize16(
                        modifier
                            .padding(20.dp)
                            .alpha(0.7f),
                        stringResource(id = R.string.how_many_persons)
                    )
                    Row(
                        modifier = modifier.align(Alignment.CenterHorizontally),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        // Clipping comes before clickable so the press ripple is kept inside the
                        // 20dp rounded shape. The off-white fill and round background painter are
                        // drawn behind the minus icon, which sits inside 16dp padding.
                        Image(
                            painterResource(id = R.drawable.ic_minus),
                            "Remove guest",
                            modifier
                                .clip(RoundedCornerShape(20.dp))
                                .clickable {
                                    // The guest count is kept in view model state, and only its
                                    // totalGuest value is shown between these buttons. Any lower
                                    // or upper bound is up to the RemoveGuest and AddGuest
                                    // handlers.
                                    viewModel.onEvent(StateEvent.RemoveGuest)
                                }
                                .background(OffWhite, RoundedCornerShape(20.dp))
                                .paint(
                                    painterResource(id = R.drawable.ic_off_white_round_background),
                                    contentScale = ContentScale.FillBounds
                                )
                                .padding(16.dp)
                        )
                        CommonTextViewSize16(
                            modifier.padding(horizontal = 16.dp),
                            state.totalGuest,
                            20.sp,
                            FontWeight.W700,
                            PrimaryColor
                        )
                        Image(
                            painterResource(id = R.drawable.ic_plus),
                            "Add guest",
                            modifier
                                .clip(RoundedCornerShape(20.dp))
                                .clickable {
                                    viewModel.onEvent(StateEvent.AddGuest)
                                }
                                .background(OffWhite, RoundedCornerShape(20.dp))
                                .paint(
                                    painterResource(id = R.drawable.ic_off_white_round_background),
                                    contentScale = ContentScale.FillBounds
                                )
                                .padding(16.dp)
                        )
                    }
                    Row(
                        modifier = modifier
                            .align(Alignment.CenterHorizontally)
                            .fillMaxWidth()
                            .padding(start = 16.dp, top = 30.dp, end = 16.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CommonTextViewSize14(
                            textLabel = stringResource(id = R.string.back),
                            textColor = MateBlack,
                            fontWeight = FontWeight.W500,
                            fontFamily = FredokaNormalFont,
                            modifier = modifier.clickable {
                                // Goes back to the picker without clearing anything, so the floor,
                                // table and guest count chosen so far stay in view model state.
                                isTableList = true
                            }
                        )
                        AppThemeButton(
                            {
                                // Builds the data for the confirm screen. The first table with
                                // isSelected set gets state.totalGuest, and that table is assigned
                                // to the restaurant model's table field. Both are the objects held
                                // in the current state, so these assignments change those objects
                                // directly. first() throws if no table is selected, which is why
                                // step one checks for a selection.
                                val model = state.restaurantModel
                                val tbl = state.tableList.first { it.isSelected }
                                tbl.totalGuest = state.totalGuest
                                model.table = tbl
                                // Gson turns the whole restaurant model into JSON, and Uri.encode
                                // percent-encodes it. Without encoding, characters in the JSON
                                // such as slashes or braces could break the route, since the model
                                // is added after "/" as a path argument.
                                val restaurantModel =
                                    Uri.encode(Gson().toJson(model))
                                navController?.navigate(
                                    NavigationItem.DienInConfirmScreen.route + "/" + restaurantModel
                                ) {
                                    // Pops the back stack down to the homepage before pushing the
                                    // confirm screen, and keeps the homepage itself because
                                    // inclusive is false. Going back from the confirm screen
                                    // therefore lands on the homepage, not on this sheet's host.
                                    popUpTo(NavigationItem.HOMEPAGE.route) {
                                        inclusive = false
                                    }
                                }
                            },
                            stringResource(id = R.string.confirm)
                        )
                    }
                    Spacer(modifier = modifier.height(30.dp))
                }
            }
        }
    }
}

/**
 * Draws one floor tab as a clickable column. A selected floor gets the primary color, heavier text
 * and a short underline. The tap is passed up unchanged, and the floor item is not sent with it.
 */
@Composable
fun FloorList(
    itemViewState: FloorWiseTableModel,
    modifier: Modifier = Modifier,
    onItemClick: () -> Unit,
) {
    Column(
        modifier = modifier
            .padding(horizontal = 8.dp, vertical = 8.dp)
            .clickable(onClick = onItemClick),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The if/else binds before the call on the next line, so the 0.5 alpha applies only to the
        // MateBlack used for unselected floors, not to PrimaryColor.
        CommonTextViewSize16(
            modifier = modifier.padding(8.dp),
            textLabel = itemViewState.floorName,
            textColor = if (itemViewState.isSelected) PrimaryColor else MateBlack
                .copy(alpha = 0.5f),
            fontWeight = if (itemViewState.isSelected) FontWeight.W600 else FontWeight.W400,
            fontFamily = GilroyNormalFont
        )
        // The 30dp underline exists only while the floor is selected, so the column's height
        // changes with the selection.
        if (itemViewState.isSelected) {
            HorizontalDivider(
                modifier = modifier
                    .width(30.dp)
                    .padding(top = 8.dp),
                thickness = 2.dp,
                color = PrimaryColor
            )
        }
    }
}

/**
 * Draws one table as a 70dp pill. Its background, border and number color depend on isSelected,
 * and a tap passes the table model back to the caller.
 */
@Composable
fun TableList(
    itemViewState: DienInTableModel,
    modifier: Modifier = Modifier,
    onItemClick: (DienInTableModel) -> Unit
) {
    val backgroundColor = if (itemViewState.isSelected) Transparent_primary else OffWhite
    val borderColor = if (itemViewState.isSelected) PrimaryColor else OffWhite
    // Holds one interaction source across recompositions for this item. Together with indication =
    // null, it lets the pill react to taps without a ripple.
    val interactionSource by remember {
        mutableStateOf(MutableInteractionSource())
    }
    // This chain starts from Modifier, not the modifier parameter, so a caller's modifier affects
    // only the inner column and text. Clip comes before background so the fill follows the 40dp
    // corners, and the border is drawn on the same shape. Clickable comes after the inner padding,
    // so it covers only the area inside the 8dp and 10dp insets.
    Box(
        modifier = Modifier
            .width(70.dp)
            .padding(6.dp)
            .clip(RoundedCornerShape(40.dp))
            .background(backgroundColor)
            .border(BorderStroke(1.dp, borderColor), RoundedCornerShape(40.dp))
            .padding(horizontal = 8.dp, vertical = 10.dp)
            .clickable(
                interactionSource = interactionSource,
                indication = null
            ) {
                onItemClick(itemViewState)
            }
    ) {
        Column(
            modifier = modifier
                .widthIn(min = 80.dp)
                .align(Alignment.Center),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // Shows the table's number text centered. Selected tables use PrimaryColor and the
            // rest use Grey, matching the border and fill above.
            CommonTextViewSize16(
                modifier = modifier.padding(top = 4.dp),
                textLabel = itemViewState.number,
                fontWeight = FontWeight.W700,
                textColor = if (itemViewState.isSelected) PrimaryColor else Grey,
                fontFamily = GilroyNormalFont,
                textAlign = TextAlign.Center
            )
        }
    }
}
