package com.alvarix.ui.notification

/**
 * The answer to saving the notification choice; sealed, so a when over it needs no else branch.
 */
sealed class UiObserver {

    object OnSuccessResponse : UiObserver()

    data class OnErrorResponse(
        val error: String
    ) : UiObserver()
}
