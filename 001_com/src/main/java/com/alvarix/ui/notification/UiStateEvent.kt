package com.alvarix.ui.notification

import com.alvarix.model.FAQ
import com.alvarix.model.ProfileMenuModel

/**
 * What the notification screen sends: a row toggled, a channel's main switch, or save.
 */
sealed class UiStateEvent {

    data class OnCheckChangeListener(
        val menuModel: ProfileMenuModel,
        val faqModel: FAQ
    ) : UiStateEvent()

    data class OnCheckMainSwitch(
        val isCheck: Boolean,
        val menuModel: ProfileMenuModel
    ) : UiStateEvent()

    object OnSaveList : UiStateEvent()
}
