/*
 * Picks a menu's id as the value used to identify it.
 */
package com.alvarix.ui.dinein_menu

import com.alvarix.model.DineInMenus

private val DineInMenuIdSelector: (DineInMenus) -> Any = { it.id }
