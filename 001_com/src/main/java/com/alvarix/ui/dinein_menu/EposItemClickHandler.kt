/*
 * Ignores the Int it receives and always forwards the DineInMenus captured at construction to
 * onItemClick.
 */
package com.alvarix.ui.dinein_menu

import com.alvarix.model.DineInMenus
import kotlin.jvm.internal.Lambda

internal class EposItemClickHandler(
    private val onItemClick: Function1<DineInMenus, Unit>,
    private val itemViewState: DineInMenus,
) : Lambda<Unit>(1), Function1<Int, Unit> {
    override fun invoke(p1: Int) {
        onItemClick(itemViewState)
    }
}
