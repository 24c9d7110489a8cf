/*
 * Checks the three picker fields and, when all are filled, copies them into the partner form and
 * moves to the personal detail screen, passing the form in the route.
 */
package com.alvarix.ui.become_partner

import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import com.alvarix.model.BecomePartner
import com.alvarix.ui.app_navigation.NavigationItem
import com.alvarix.utils.passAsArgument

internal class SubmitPartnerAction(
    private val becomePartner: BecomePartner?,
    private val navController: NavController,
    private val cuisineTypeState: MutableState<String>,
    private val locationTypeState: MutableState<String>,
    private val deliveryTypeState: MutableState<String>,
    private val isErrorState: MutableState<Boolean>,
    private val cuisineIdState: MutableState<String>
) : () -> Unit {
    override operator fun invoke() {
        // The error flag is recomputed on every call, so a later complete submit clears it. Only
        // the three name texts are tested, not the cuisine id.
        isErrorState.value = cuisineTypeState.value.isEmpty() || locationTypeState.value.isEmpty() || deliveryTypeState.value.isEmpty()
        if (!isErrorState.value) {
            // When the form is null these writes are skipped, and navigation still happens.
            becomePartner?.restaurant_cuisine = cuisineIdState.value
            becomePartner?.no_of_location = locationTypeState.value
            becomePartner?.deliver = deliveryTypeState.value
            // The serialized form is appended directly to the route string with no separator added
            // here.
            var route = NavigationItem.PersonalDetailScreen.route
            val param = becomePartner?.passAsArgument()
            navController.navigate(route + param)
        }
    }
}
