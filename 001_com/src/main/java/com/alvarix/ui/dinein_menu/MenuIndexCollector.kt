/*
 * Stores the m of each emitted list item as the menu index; a null item or a null m leaves the
 * index unchanged.
 */
package com.alvarix.ui.dinein_menu

import d0.l_2
import d0.y_2
import kotlinx.coroutines.flow.FlowCollector
import u0.c1_2

internal class MenuIndexCollector(
    private val menuIndexDelegate: c1_2,
) : FlowCollector<l_2?> {
    override suspend fun emit(value: l_2?) {
        value?.let { item ->
            (item as y_2).m.let { index -> index as Int? }
                ?.let {
                    setMenuIndex(menuIndexDelegate, it)
                }
        }
    }
}
