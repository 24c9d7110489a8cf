/*
 * Handles a tap on the collection option by writing into shared Compose states. It always raises
 * validateRestaurantOpening first. It then either selects option 1 with order type "pickup", or,
 * when collection is disabled, fills dialogTitle and shows the closed-restaurant dialog.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import com.alvarix.model.Restaurant

class CollectionOptionAction(
    private val validateRestaurantOpening: MutableState<Boolean>,
    private val enableCollection: MutableState<Boolean>,
    private val selectOption: MutableIntState,
    private val orderType: MutableState<String>,
    private val restaurant: MutableState<Restaurant?>,
    private val dialogTitle: MutableState<String>,
    private val showRestaurantCloseDialog: MutableState<Boolean>
) : Function0<Unit> {
    override fun invoke() {
        validateRestaurantOpening.value = true
        if (enableCollection.value) {
            selectOption.intValue = 1
            orderType.value = "pickup"
        } else {
            // A null restaurant makes the template print "null", as in "Unfortunately, null is not
            // providing collections at the moment".
            dialogTitle.value =
                "Unfortunately, ${restaurant.value?.restaurant_name} is not providing collections at the moment"
            showRestaurantCloseDialog.value = true
        }
    }
}
