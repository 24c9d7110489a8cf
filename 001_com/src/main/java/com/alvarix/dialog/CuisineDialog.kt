/*
 * Shows a two-column grid of cuisines fetched through GetCuisine and lets the user toggle up to
 * five of them, then passes the chosen names and ids back as comma-separated strings.
 * CuisineDialog holds all the state: the loaded list, a loading flag and two parallel lists of
 * selected names and ids. CuisinesList only draws one chip and reports a click with the Cuisine
 * value it was drawn from.
 */
package com.alvarix.dialog

import android.annotation.SuppressLint
import android.os.Build
import androidx.annotation.RequiresApi
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.base.BaseViewModel
import com.alvarix.model.Cuisine
import com.alvarix.ui.become_partner.GetCuisine
import com.alvarix.ui.common_widget.AppThemeButton
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.CommonTextViewSize16
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.MateBlack
import com.alvarix.ui.theme.OffWhite
import com.alvarix.utils.showCustomToast

@RequiresApi(Build.VERSION_CODES.O)
@Composable
fun CuisineDialog(
    modifier: Modifier = Modifier,
    baseViewModel: BaseViewModel,
    onSelectClick: (cuisines: String, cuisineIDs: String) -> Unit
) {
    val cuisines = remember { mutableStateListOf<Cuisine>() }
    val isLoading = remember { mutableStateOf(true) }
    val selectedItems = remember { mutableStateListOf<String>() } // Stores selected cuisine_name
    val selectedIndex = remember { mutableStateListOf<Int?>() } // Stores selected cuisine ids
    val context = LocalContext.current

    // GetCuisine is composed only while isLoading is true; the callback clears the flag whether or
    // not the fetch succeeded, so a failed fetch leaves the grid empty and is not requested again
    // here.
    if (isLoading.value) {
        GetCuisine(baseViewModel) { success, response ->
            if (success) {
                // Clearing before adding keeps a repeated callback from duplicating entries.
                cuisines.clear()
                response?.let { cuisines.addAll(it) }
            }
            isLoading.value = false
        }
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
    ) {

        CommonTextViewSize16(
            modifier = modifier.fillMaxWidth(),
            text = "Maximum 5",
            color = MateBlack.copy(alpha = 0.5f)
        )

        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            modifier = modifier
                .weight(1f)
                .padding(top = 8.dp, bottom = 16.dp)
        ) {
            items(cuisines.size) {
                val cuisine = cuisines[it]
                // The clicked Cuisine carries the isSelected value it had when drawn. The element
                // at that index is replaced with a copy, not changed in place, so the state list
                // registers the change and the chip recomposes.
                CuisinesList(cuisine) { cuisinesCopy ->
                    if (cuisinesCopy.isSelected) {
                        cuisines[it] = cuisines[it].copy(isSelected = false) // Toggle selection
                        selectedItems.remove(cuisinesCopy.cuisine_name) // Deselect item
                        // This removes the id by value, not by position, so the order of selection
                        // does not matter.
                        selectedIndex.remove(cuisinesCopy.id) // Deselect item
                    } else {
                        // The limit is checked against the names list. With five already selected,
                        // a sixth tap changes nothing and only shows the toast.
                        if (selectedItems.size < 5) {
                            cuisines[it] = cuisines[it].copy(isSelected = true) // Toggle selection
                            selectedItems.add(cuisinesCopy.cuisine_name!!) // Select item
                            selectedIndex.add(cuisinesCopy.id) // Select item
                        } else {
                            context.showCustomToast("Maximum of 5 cuisines selected")
                        }
                    }
                }
            }
        }

        AppThemeButton(
            text = stringResource(R.string.confirm),
            modifier = Modifier.align(Alignment.CenterHorizontally),
            contentPadding = PaddingValues(horizontal = 50.dp, vertical = 14.dp),
            onClick = {
                onSelectClick.invoke(
                    selectedItems.toList().toString().replace("[", "").replace("]", ""),
                    selectedIndex.toList().toString().replace("[", "").replace("]", "")
                ) // Pass selected items
            }
        )
    }
}

@SuppressLint("UnrememberedMutableState")
@Composable
fun CuisinesList(cuisine: Cuisine, onItemClick: (cuisine: Cuisine) -> Unit) {
    // The first padding sits outside the background, so it acts as a margin between chips. The
    // click area covers only the coloured rounded box, and the inner padding insets the text.
    CommonTextViewSize14(
        text = cuisine.cuisine_name.toNonNullString(),
        color = if (cuisine.isSelected) colorResource(R.color.white) else colorResource(R.color.black_1C1C1C),
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 10.dp, vertical = 8.dp)
            .background(
                if (cuisine.isSelected) colorResource(R.color.primary_color) else OffWhite,
                RoundedCornerShape(10.dp)
            )
            .clickable {
                onItemClick.invoke(cuisine)
            }
            .padding(horizontal = 16.dp, vertical = 12.dp),
        fontWeight = FontWeight(600),
    )
}
