package com.alvarix.ui.notification

import com.alvarix.model.ProfileMenuModel

/**
 * The notification channels with their toggles; isLoading is true while the choice is saved.
 */
data class UiState(
    val isLoading: Boolean = false,
    val menuList: List<ProfileMenuModel> = emptyList()
) {
    /** The screen's name for isLoading. */
    val isCallUpdateNotification: Boolean get() = isLoading
}
