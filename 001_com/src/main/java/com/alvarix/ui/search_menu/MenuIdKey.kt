/*
 * Supplies each menu's id as its list item key.
 */
package com.alvarix.ui.search_menu

import com.alvarix.model.Menu

internal object MenuIdKey : (Menu) -> Any? {
    override fun invoke(it: Menu): Any? = it.id
}
