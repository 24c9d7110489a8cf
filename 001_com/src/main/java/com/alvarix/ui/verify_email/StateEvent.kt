/*
 * Sealed event type whose only case carries a text message.
 */
package com.alvarix.ui.verify_email

sealed class StateEvent{

    data class OnMessage(
        val message: String
    ):StateEvent()
}
