package com.alvarix.model

/** A notification of the user. */
data class NotificationModel(
    val id: Int = 0,
    val title: String? = null,
    val message: String? = null,
    val created: String? = null,
)
