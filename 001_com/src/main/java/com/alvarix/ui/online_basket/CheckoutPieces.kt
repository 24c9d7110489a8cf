package com.alvarix.ui.online_basket

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.alvarix.model.AddressModel
import com.alvarix.model.DefaultInstructions
import com.alvarix.model.Postcode
import com.alvarix.ui.common_widget.CommonTextViewSize14
import com.alvarix.ui.common_widget.toNonNullString
import com.alvarix.ui.theme.grey
import com.alvarix.ui.theme.offWhite
import com.alvarix.ui.theme.primaryColor
import com.alvarix.ui.theme.white

/**
 * Works out the address the checkout delivers to: the deliverable address when there is one, else
 * the default (saved) address. onResult gets it and its text (flat, street, postcode), or the
 * postcode alone when there is no address.
 */
@Composable
fun UpdateCurrentAddress(
    deliverableAddress: AddressModel?,
    defaultPostcode: Postcode?,
    defaultAddress: AddressModel?,
    onResult: (AddressModel?, String) -> Unit,
) {
    LaunchedEffect(deliverableAddress, defaultAddress, defaultPostcode) {
        val address = deliverableAddress ?: defaultAddress
        val text = if (address != null) {
            listOf(address.flatNo, address.address, address.zipcode).filter { it.isNotBlank() }.joinToString(", ")
        } else {
            defaultPostcode?.post_code.toNonNullString()
        }
        onResult(address, text)
    }
}

/** One preset order instruction as a chip; a tap flips it and reports it with its new state. */
@Composable
fun DefaultInstructionsList(
    instructions: DefaultInstructions,
    modifier: Modifier,
    isSelected: Boolean,
    onClick: (DefaultInstructions) -> Unit,
) {
    var selected by remember(isSelected) { mutableStateOf(isSelected) }
    CommonTextViewSize14(
        modifier = modifier
            .padding(4.dp)
            .background(if (selected) white else offWhite, RoundedCornerShape(40.dp))
            .border(1.dp, if (selected) primaryColor else offWhite, RoundedCornerShape(40.dp))
            .clickable {
                selected = !selected
                instructions.isSelected = selected
                onClick(instructions)
            }
            .padding(horizontal = 12.dp, vertical = 8.dp),
        text = instructions.message.toNonNullString(),
        color = if (selected) primaryColor else grey,
    )
}
