/*
 * Function object that maps a Menu to its id, returned as Any.
 */
package com.alvarix.ui.menu

import com.alvarix.model.Menu

object MenuIdSelector : Function1<Menu, Any> {
    override fun invoke(offer: Menu): Any {
        return offer.id
    }
}
