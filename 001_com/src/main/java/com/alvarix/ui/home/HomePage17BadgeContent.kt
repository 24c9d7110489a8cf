package com.alvarix.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.alvarix.R
import com.alvarix.ui.theme.offWhite

/**
 * Notification icon drawn on an off-white rounded tile inside the caller's box.
 */
class HomePage17BadgeContent(
    private val isNewNotification: Boolean,
    private val modifier: Modifier,
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        val painter = painterResource(
            if (isNewNotification) R.drawable.ic_notification else R.drawable.ic_notification_unread,
        )
        val offWhiteColor = offWhite
        // Corner radius given in percent
        val shape = RoundedCornerShape(20)
        Image(
            painter = painter,
            contentDescription = "",
            modifier = modifier
                .background(offWhiteColor, shape)
                .size(35.dp, 35.dp)
                .padding(6.dp),
        )
    }
}
