/*
 * Builds the remove handler: it stores the tapped menu as selected, then sets removeFromCart to
 * true.
 */
package com.alvarix.ui.menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.Menu

internal fun removeSelectedMenuFromCart(
    selectedMenu: MutableState<Menu?>,
    removeFromCart: MutableState<Boolean>,
): (Menu) -> Unit = { data ->
        selectedMenu.value = data
        removeFromCart.value = true
    }
