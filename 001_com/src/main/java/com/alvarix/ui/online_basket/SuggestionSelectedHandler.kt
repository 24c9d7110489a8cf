/*
 * Handles a chosen suggestion. It clears both the add-to-cart and restaurant-sheet flags, stores
 * the suggestion, then reads it back to decide which flag to raise. Items whose price_option
 * equals "multiple" or whose menu_addon equals "yes", ignoring case, open the restaurant sheet
 * when they have at least one variant and otherwise go to add-to-cart. All other items go straight
 * to add-to-cart.
 */
package com.alvarix.ui.online_basket

import com.alvarix.model.Menu
import el.c_2
import kotlin.jvm.internal.m_2
import sk.y_2
import u0.e1_2

internal class SuggestionSelectedHandler(
    private val addToCartDelegate: e1_2,
    private val showRestaurantSheetDelegate: e1_2,
    private val selectedSuggestionDelegate: e1_2
) : m_2(1), c_2 {

    /**
     * A suggestion that is not a Menu throws ClassCastException before any flag changes.
     */
    override fun invoke(suggestion: Any?): Any? {
        invoke(suggestion as Menu)
        return y_2.a
    }

    fun invoke(suggestion: Menu) {
        OnlineOrderBasketKt.`OnlineOrderBasket$lambda$31`(addToCartDelegate, false)
        OnlineOrderBasketKt.`OnlineOrderBasket$lambda$34`(showRestaurantSheetDelegate, false)
        OnlineOrderBasketKt.`OnlineOrderBasket$lambda$5`(selectedSuggestionDelegate, suggestion)

        // Each condition re-reads the stored suggestion, and a null price_option or menu_addon
        // counts as no match. For a matching item, a null variants list throws at the !! below.
        if (OnlineOrderBasketKt.`OnlineOrderBasket$lambda$4`(selectedSuggestionDelegate)?.price_option.equals("multiple", true) ||
            OnlineOrderBasketKt.`OnlineOrderBasket$lambda$4`(selectedSuggestionDelegate)?.menu_addon.equals("yes", true)
        ) {
            val variants = OnlineOrderBasketKt.`OnlineOrderBasket$lambda$4`(selectedSuggestionDelegate)?.variants!!
            val hasVariants = variants.size > 0

            if (hasVariants) {
                OnlineOrderBasketKt.`OnlineOrderBasket$lambda$34`(showRestaurantSheetDelegate, true)
            } else {
                OnlineOrderBasketKt.`OnlineOrderBasket$lambda$31`(addToCartDelegate, true)
            }
        } else {
            OnlineOrderBasketKt.`OnlineOrderBasket$lambda$31`(addToCartDelegate, true)
        }
    }
}
