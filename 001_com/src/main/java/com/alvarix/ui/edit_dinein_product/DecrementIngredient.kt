/*
 * Click action that steps one ingredient's quantity down inside a snapshot list. It replaces the
 * matching element in place, so composables that read the list recompose.
 */
package com.alvarix.ui.edit_dinein_product

import androidx.compose.runtime.snapshots.SnapshotStateList
import com.alvarix.model.ProductIngredient
import kotlin.jvm.internal.Lambda

internal class DecrementIngredient(
    private val listOfIngredients: SnapshotStateList<ProductIngredient>,
    private val ingredient: ProductIngredient
) : Lambda<Unit>(0), () -> Unit {
    private fun updateIngredient() {
        val iterator = listOfIngredients.listIterator()
        // Walks the whole list, so every element equal to the ingredient gets the same new value.
        while (iterator.hasNext()) {
            val mainIngredient = iterator.next()
            if (ingredient == mainIngredient) {
                with(ingredient) {
                    // At zero or already removed, the ingredient is marked as removed with quantity 1
                    val newQunatity = if (quantity <= 0 || isAlreadyRemoved) 1 else quantity - 1
                    // Example: quantity 1 goes to 0 and stays not removed. A further tap at 0
                    // gives quantity 1 with removed set to true.
                    val newRemovedState = if (quantity <= 0 || isAlreadyRemoved) true else false
                    iterator.set(copy(quantity = newQunatity, isAlreadyRemoved = newRemovedState))
                }
            }
        }
    }

    override fun invoke() = updateIngredient()
}
