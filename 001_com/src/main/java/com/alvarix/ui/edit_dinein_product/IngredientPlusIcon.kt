/*
 * Draws a 25 by 25 dp plus icon inside an animated visibility scope. Clicking it runs
 * IncrementIngredient on the given list and ingredient, and the icon has an empty content
 * description.
 */
package com.alvarix.ui.edit_dinein_product

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.model.ProductIngredient

@Composable
internal fun AnimatedVisibilityScope.IngredientPlusIcon(
    modifier: Modifier,
    listOfIngredients: SnapshotStateList<ProductIngredient>,
    ingredient: ProductIngredient
) {
    val id = R.drawable.ic_circle_plus
    // Each composition builds a new IncrementIngredient, which compares list elements against the
    // ingredient value passed in for that pass.
    Icon(painterResource(id), "", modifier.size(25.dp, 25.dp).clickable(onClick = IncrementIngredient(listOfIngredients, ingredient)))
}
