/*
 * Click action that steps one ingredient's quantity up, replacing each equal element of the
 * snapshot list in place through the list iterator.
 */
package com.alvarix.ui.edit_dinein_product

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.model.ProductIngredient
import kotlin.jvm.internal.Lambda

internal class IncrementIngredient(
    private val listOfIngredients: SnapshotStateList<ProductIngredient>,
    private val ingredient: ProductIngredient
) : Lambda<Unit>(0), () -> Unit {
    private fun updateIngredient() {
        with(listOfIngredients) {
            val it = listIterator()
            while (it.hasNext()) {
                val mainIngredient = it.next()
                if (ingredient == mainIngredient) {
                    with(ingredient) {
                        // A removed ingredient is restored with quantity 0
                        it.set(if (isAlreadyRemoved) copy(quantity = 0, isAlreadyRemoved = false) else copy(quantity = quantity + 1))
                    }
                }
            }
        }

    }

    override fun invoke() = updateIngredient()
}
