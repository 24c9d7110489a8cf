package com.alvarix.model

/** A notification of the user. */
data class NotificationModel(
    val id: Int = 0,
    val title: String? = null,
    val message: String? = null,
    val created: String? = null,
    val content: String? = null,
    val status: Boolean = false,
    val order_id: String? = null,
)
