/*
 * Shows a bottom sheet where the user picks cuisines from a five-column grid, narrows it with a
 * search box, and hands the result back through onDoneClick. AllCuisines copies the caller's
 * cuisineList into a local state list keyed on cuisineList. When CuisineListRow reports a tap, it
 * flips isSelected on the matching entries of that copy. On each recomposition it derives the
 * filtered grid and the Done button's state from the copy. Reset clears every selection and
 * reports the copy at once; Done reports the whole copy, selected and unselected entries alike.
 */
package com.alvarix.ui.all_cuisines

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.AsyncImage

import com.alvarix.R
import com.alvarix.model.Cuisine
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CustomModalBottomSheet
import com.alvarix.ui.common_widget.HeaderView
import com.alvarix.ui.common_widget.MarginVertical
import com.alvarix.ui.common_widget.TruncateText
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.GilroyMediumBoldFont
import com.alvarix.ui.theme.GilroyNormalFont
import com.alvarix.ui.theme.GilroySemiFont
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.ui.theme.PrimaryColor
import com.alvarix.ui.theme.Tranparent
import com.alvarix.ui.theme.White

/**
 * The modifier parameter is chained into the outer Column and also into the search field,
 * placeholder, inner Column, grid, button row and Done button, so anything a caller adds to it
 * applies to each of them.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AllCuisines(
    isBottomSheetVisible: Boolean = false,
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    onDismiss: () -> Unit, onDoneClick: (List<Cuisine>) -> Unit = {},
    cuisineList: List<Cuisine>
) {
    // remember keeps the same state list across recompositions until cuisineList changes.
    var listOfCuisines =
        remember(cuisineList) { mutableStateListOf<Cuisine>() }


    // Holds whether at least one cuisine is selected. It is overwritten inside the sheet content
    // on every recomposition rather than computed here, and it drives the Done button's colors and
    // border.
    var enabled by remember {
        mutableStateOf(false)
    }

    // This body clears the list and refills it from cuisineList only when cuisineList changes, so
    // the copy starts from the caller's entries. Selection changes made below live only in this copy
    // until Reset or Done hands it back.
    remember(cuisineList) {
        listOfCuisines.let {
            it.clear()
            it.addAll(cuisineList)
        }
    }

    // Search text for the grid filter. It is not keyed on cuisineList, so a typed query survives a
    // new list from the caller.
    var cuisineSearch by remember { mutableStateOf("") }

    var isExpanded by remember { mutableStateOf(true) }

    // Dismissing the sheet and the header's cross both call only onDismiss, never onDoneClick, so
    // toggles made since the last Reset or Done are not reported to the caller.
    CustomModalBottomSheet(
        onDismissRequest = {
            onDismiss()
        },
        sheetState = sheetState,
        containerColor = Tranparent,
        modifier = Modifier,
        dragHandle = null,
        scrimColor = Color.Black.copy(alpha = 0.5f)
    ) {
        // Content sits at the bottom of the sheet, and the system bar and IME paddings keep it
        // above the navigation bar and the keyboard.
        Box(
            modifier = Modifier
                .wrapContentHeight()
                .systemBarsPadding()
                .imePadding()
                .background(Tranparent),
            contentAlignment = Alignment.BottomCenter
        ) {
            // The "Done" button styling follows whether any cuisine is selected
            enabled = listOfCuisines.find { it.isSelected } != null
            // The white panel has 24dp rounded top corners, fills the available height and has
            // 20dp side padding.
            Column(
                modifier = modifier
                    .background(
                        White,
                        shape = RoundedCornerShape(
                            topStart = 24.dp, topEnd = 24.dp
                        )
                    )
                    .fillMaxHeight()
                    .padding(start = 20.dp, end = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                HeaderView(title = stringResource(
                    id = R.string.all_cuisines
                ), onCross = {
                    onDismiss()
                })
                16.MarginVertical()
                // Single-line search field whose text lives in cuisineSearch; every keystroke
                // recomposes the filter below.
                TextField(
                    value = cuisineSearch,
                    onValueChange = {
                        cuisineSearch = it
                    },
                    modifier = modifier
                        .fillMaxWidth()
                        .height(50.dp)
                        .background(OffWhite, shape = RoundedCornerShape(40.dp)),
                    textStyle = TextStyle(
                        color = MateBlack,
                        fontSize = 14.sp,
                        fontWeight = FontWeight(400),
                        fontFamily = GilroyNormalFont
                    ),
                    singleLine = true,
                    shape = RoundedCornerShape(40.dp),
                    placeholder = {
                        Text(
                            text = stringResource(R.string.search_for_cuisines),
                            color = MateBlack,
                            fontSize = 14.sp,
                            modifier = modifier.alpha(0.5f),
                            fontFamily = GilroyNormalFont,
                            fontWeight = FontWeight(400)
                        )
                    },
                    leadingIcon = {
                        Icon(
                            imageVector = Icons.Default.Search,
                            contentDescription = null
                        )
                    },
                    trailingIcon = {
                        if (cuisineSearch.isNotEmpty()) {
                            // The close icon is drawn only while the query is non-empty.
                            Image(
                                painter = painterResource(id = R.drawable.ic_close),
                                contentDescription = null,
                                modifier = Modifier.clickable {
                                    // Emptying the query makes filterList fall back to the full
                                    // listOfCuisines.
                                    cuisineSearch = ""
                                }
                            )
                        }
                    },
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = PrimaryColor,
                        unfocusedIndicatorColor = OffWhite
                    )
                )
                Column(
                    modifier = modifier
                        .fillMaxSize()
                        .padding(top = 16.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // With a query, names are passed through toNonNullString and matched
                    // case-insensitively as substrings. For example, "ind" keeps "Indian" and
                    // "Indonesian". Without a query, the state list itself is used.
                    val filterList = if (cuisineSearch.isNotEmpty()) {
                        listOfCuisines.filter {
                            it.cuisine_name.toNonNullString()
                                .contains(cuisineSearch, ignoreCase = true)
                        }
                    } else listOfCuisines
                    // Five fixed columns; weight(1f) gives the grid the height left over above the
                    // button row.
                    LazyVerticalGrid(
                        columns = GridCells.Fixed(5),
                        modifier = modifier.weight(1f)
                    ) {
                        // Tiles come from filterList, but the tap handler walks the full
                        // listOfCuisines, so a tap updates the source entry even while the grid is
                        // filtered.
                        items(filterList) { cuisine ->
                            CuisineListRow(itemViewState = cuisine,
                                onItemClick = {
                                    val iterator = listOfCuisines.listIterator()
                                    while (iterator.hasNext()) {
                                        // Here "it" is the tapped Cuisine, compared with ==
                                        // against each entry. Every entry equal to it is toggled,
                                        // so duplicate equal entries flip together.
                                        if (it == iterator.next()) {
                                            // set replaces the entry in place, keeping its
                                            // position. Tapping an unselected tile stores a copy
                                            // with isSelected = true, and the state list change
                                            // recomposes the grid, the tile colors and the Done
                                            // button.
                                            iterator.set(it.copy(isSelected = !it.isSelected))
                                        }
                                    }
                                })
                        }
                    }
                    Row(
                        modifier = modifier
                            .fillMaxWidth(),
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.SpaceBetween
                    ) {
                        // Reset copies each selected entry with isSelected = false. It then calls
                        // onDoneClick right away, so the caller receives an all-unselected list
                        // without pressing Done.
                        AppThemeButton(
                            onClick = {
                                val iterator = listOfCuisines.listIterator()
                                while (iterator.hasNext()) {
                                    val cuisine = iterator.next()
                                    if (cuisine.isSelected) {
                                        iterator.set(
                                            cuisine.copy(
                                                isSelected = false
                                            )
                                        )
                                    }
                                }
                                onDoneClick(listOfCuisines)
                            },
                            text = "Reset",
                            textColor = PrimaryColor,
                            containerColor = Color.White,
                            fontFamily = GilroySemiFont
                        )
                        // When something is selected, Done is filled with PrimaryColor and has
                        // white text and no border. Otherwise it is white with PrimaryColor text
                        // and the outlined border.
                        val containerColor = if (enabled) PrimaryColor else White
                        val contentColor = if (enabled) White else PrimaryColor
                        // Enabled only while some entry is selected. disabledContainerColor reuses
                        // containerColor, so the disabled button still shows a white fill. On
                        // click, the whole listOfCuisines, selected and unselected, goes to
                        // onDoneClick.
                        Button(
                            onClick = {
                                val selectedCuisines = listOfCuisines.filter {
                                    it.isSelected
                                }.map {
                                    it.id.toString()
                                }
                                onDoneClick(listOfCuisines)
                            },
                            modifier = modifier
                                .weight(1f)
                                .padding(top = 12.dp, bottom = 20.dp),
                            enabled = listOfCuisines.find { it.isSelected } != null,
                            shape = RoundedCornerShape(40.dp),
                            colors = ButtonDefaults.buttonColors(
                                containerColor = containerColor,
                                contentColor = contentColor,
                                disabledContainerColor = containerColor
                            ),
                            border = if (enabled) null else ButtonDefaults.outlinedButtonBorder
                        ) {
                            Text(text = "Done")
                        }

                    }
                }
            }
        }
    }
}

/**
 * Draws one cuisine tile and reports taps by passing back the same Cuisine it was given. The
 * caller decides what a tap changes.
 */
@Composable
fun CuisineListRow(
    modifier: Modifier = Modifier,
    itemViewState: Cuisine = Cuisine(),
    selectedCuisines: ArrayList<Cuisine> = arrayListOf(),
    onItemClick: (Cuisine) -> Unit = {}
) {
    // Selected tiles use PrimaryColor with white text. Others use the grey_F8F8F8 resource with
    // MateBlack text.
    val backgroundColor = if (itemViewState.isSelected) PrimaryColor else colorResource(
        id = R.color.grey_F8F8F8
    )
    val textColor = if (itemViewState.isSelected) White else MateBlack
    // The tile is 70dp wide with a fully rounded background. Its border uses the same color as the
    // background. The click has no indication, so no ripple is shown.
    Column(modifier = Modifier
        .width(70.dp)
        .padding(6.dp)
        .background(backgroundColor, shape = RoundedCornerShape(40.dp))
        .border(
            BorderStroke(1.dp, backgroundColor), shape = RoundedCornerShape(40.dp)
        )
        .padding(vertical = 10.dp)
        .clickable(
            interactionSource = null,
            indication = null
        ) {
            onItemClick(itemViewState)
        }, verticalArrangement = Arrangement.Center, horizontalAlignment = Alignment.CenterHorizontally) {

        // Coil loads image_url into a 40dp circle, cropped to fill it, and shows app_logo1 while
        // loading and on error.
        AsyncImage(
            model = itemViewState.image_url, contentDescription = "",
            modifier = Modifier.size(40.dp).clip(RoundedCornerShape(40.dp)).background(
                PrimaryColor.copy(alpha = 0.4f)
            ),
            placeholder = painterResource(R.drawable.app_logo1),
            error = painterResource(R.drawable.app_logo1),
            contentScale = ContentScale.Crop
        )

        Spacer(modifier = Modifier.height(6.dp))

        // The name goes through toNonNullString and TruncateText with length 7, then is also
        // limited to one centered line with an ellipsis.
        Text(
            text = itemViewState.cuisine_name.toNonNullString().TruncateText(length = 7),
            modifier = modifier.padding(
                horizontal = 6.dp
            ),
            color = textColor,
            fontSize = 12.sp,
            fontWeight = FontWeight(500),
            fontFamily = GilroyMediumBoldFont,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
    }

}
