/*
 * Handles a remove request by storing the chosen menu in selectedMenu, then raising the
 * removeFromCart flag so observers see both together.
 */
package com.alvarix.ui.search_menu

import androidx.compose.runtime.MutableState
import com.alvarix.model.Menu

internal class MenuRemoveHandler(
    private val selectedMenu: MutableState<Menu?>,
    private val removeFromCart: MutableState<Boolean>
) : (Menu) -> Unit {
    override fun invoke(menu: Menu) {
        selectedMenu.value = menu
        removeFromCart.value = true
    }
}
