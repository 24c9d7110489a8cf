/*
 * Passes the current message count and 0 to state.b, suspending meanwhile.
 */
package com.alvarix.ui.chat

import com.alvarix.model.Message
import d0.g0_2
import f1.t_2

suspend fun chatScreenScrollToEnd(state: g0_2, messageList: t_2<Message>) {
    state.b(messageList.size, 0)
}
