package com.alvarix.ui.common_widget

import com.alvarix.model.Category

/**
 * The chips above the notification list. "All" shows every notification; any other keeps those whose
 * title holds the chip's title, the same words a tap on a notification routes by.
 */
val notificationFilter = listOf(
    Category(title = "All"),
    Category(title = "Order"),
    Category(title = "Reservation"),
    Category(title = "Chat"),
)
