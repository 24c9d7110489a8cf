/*
 * Builds a callback that calls p on the controller, skipping a null controller.
 */
package com.alvarix.ui.online_basket

import w4.o_2

object PopBackStackAction {
    @JvmStatic
    fun controller(navController: o_2?): () -> Unit {
        return {
            if (navController != null) {
                navController.p()
            }
        }
    }
}
