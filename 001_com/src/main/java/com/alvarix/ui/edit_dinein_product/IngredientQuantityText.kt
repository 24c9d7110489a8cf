/*
 * Shows the ingredient's quantity as centred black 13 sp text. After DecrementIngredient marks an
 * ingredient removed, the number shown is 1.
 */
package com.alvarix.ui.edit_dinein_product

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import com.alvarix.model.ProductIngredient
import com.alvarix.ui.theme.black

@Composable
internal fun AnimatedVisibilityScope.IngredientQuantityText(ingredient: ProductIngredient) {
    Text(ingredient.quantity.toString(), color = black, fontSize = 13.sp, textAlign = TextAlign.Center)
}
