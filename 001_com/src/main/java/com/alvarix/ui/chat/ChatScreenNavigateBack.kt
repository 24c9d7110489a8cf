/*
 * Callback that, on each invocation, calls p on the held controller.
 */
package com.alvarix.ui.chat

import w4.o_2

class ChatScreenNavigateBack(
    private val navController: o_2,
) : () -> Unit {
    override fun invoke() {
        navController.p()
    }
}
