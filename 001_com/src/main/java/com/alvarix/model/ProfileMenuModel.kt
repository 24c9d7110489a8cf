package com.alvarix.model

/**
 * A row of a settings/profile style list: a title or menu text, an icon, an optional web page and
 * an optional list of toggles (newFaqList).
 */
data class ProfileMenuModel(
    val id: Int = 0,
    val title: String? = null,
    val menuDrawableId: Int = 0,
    val description: String? = null,
    val menu: String = title ?: "",
    val webViewUrl: String = "",
    val isLast: Boolean = false,
    val isCheck: Boolean = false,
    val newFaqList: List<FAQ> = emptyList(),
) {
    val isLastItem: Boolean get() = isLast
}
