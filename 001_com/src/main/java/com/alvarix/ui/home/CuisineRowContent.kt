/*
 * Fills a lazy list with one CuisineNewList item per cuisine held by the home view model. Each
 * item receives the current selection from listOfSelectedCuisines. Each item also gets a click
 * handler that sets isSearchRestaurant to true. That handler is remembered and rebuilt only when
 * the composer reports that isSearchRestaurant changed. Content types come from
 * CuisineRowContentTypeFunction wrapping CuisineRowDefaultLambda, so every item's type is null.
 */
package com.alvarix.ui.home

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance
import com.alvarix.model.Cuisine
import kotlin.jvm.internal.Lambda

class CuisineRowContent(
    private val homePageViewModel: HomePageViewModel,
    private val listOfSelectedCuisines: MutableState<Any?>,
    private val isSearchRestaurant: MutableState<Boolean>
) : Lambda<Unit>(1), (LazyListScope) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(lazyListScope: LazyListScope) {
        // The list is read once per invoke, and both the item count and every index lookup below
        // use this same reference.
        val cuisines = homePageViewModel.listOfCuisines
        lazyListScope.items(count = cuisines.size, key = null, contentType = CuisineRowContentTypeFunction(CuisineRowDefaultLambda, cuisines), itemContent = composableLambdaInstance(-632812321, true, itemContent@{ lazyItemScope: LazyItemScope, index: Int, composer: Composer, intValue: Int ->
                var mutableIntState = intValue
                // When the incoming flags leave the scope bits unset, the composer is asked
                // whether the scope changed and the answer is merged in, so the skip test below
                // has a verdict for it. The index bits get the same treatment.
                if ((intValue and 6) == 0) {
                    mutableIntState = mutableIntState or (if (composer.changed(lazyItemScope)) 4 else 2)
                }
                if ((intValue and 48) == 0) {
                    mutableIntState = mutableIntState or (if (composer.changed(index)) 32 else 16)
                }
                // Nothing this item depends on changed: reuse the previous composition
                if ((mutableIntState and 147) == 146 && composer.skipping) {
                    composer.skipToGroupEnd()
                    return@itemContent
                }
                val cuisine = cuisines[index] as Cuisine
                // Whatever writes listOfSelectedCuisines must store a non-null ArrayList of
                // cuisines here, or this cast throws while the item composes.
                val arrayList = listOfSelectedCuisines.value as ArrayList<Cuisine>
                composer.startReplaceableGroup(1157296644)
                val invalid = composer.changed(isSearchRestaurant)
                var rememberedValue = composer.rememberedValue()
                if (invalid || rememberedValue === Composer.Empty) {
                    rememberedValue = { cuisine2: Cuisine ->
                        isSearchRestaurant.value = true
                    }
                    composer.updateRememberedValue(rememberedValue)
                }
                composer.endReplaceableGroup()
                CuisineNewList(cuisine, null, arrayList, rememberedValue as (Cuisine) -> Unit, composer, 520, 2)
            }) as @Composable LazyItemScope.(Int) -> Unit
        )
    }
}
