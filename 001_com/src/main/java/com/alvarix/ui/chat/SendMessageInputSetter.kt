/*
 * Writes each received string into sendMessageInput, replacing its previous value.
 */
package com.alvarix.ui.chat

import u0.e1_2

class SendMessageInputSetter(private val sendMessageInput: e1_2<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        sendMessageInput.value = it
    }
}
