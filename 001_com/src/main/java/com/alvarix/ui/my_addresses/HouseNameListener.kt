/*
 * Callback that copies each new house-name text into the shared MutableState it was given.
 */
package com.alvarix.ui.my_addresses

import androidx.compose.runtime.MutableState

class HouseNameListener(
    private val houseName: MutableState<String>
) : (String) -> Unit {
    override fun invoke(newHouseName: String) {
        houseName.value = newHouseName
    }
}
