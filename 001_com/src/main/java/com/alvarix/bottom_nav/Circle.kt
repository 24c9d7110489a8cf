/*
 * Draws the bottom bar's raised circle as a Box of diameter twice the radius, filled with a
 * circular background and showing the selected icon centred inside it. The caller's modifier is
 * applied first, so any offset it carries moves the whole circle.
 */
package com.alvarix.bottom_nav

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import com.alvarix.base.ButtonData

/** The raised circle of the bottom bar, showing the selected [button]'s icon in [iconColor]. */
@Composable
fun Circle(
    modifier: Modifier,
    color: Color,
    radius: Dp,
    button: ButtonData,
    iconColor: Color,
) {
    // size(radius * 2) turns the radius into a diameter, so 28dp gives a 56dp circle.
    Box(
        modifier = modifier
            .size(radius * 2)
            .background(color, CircleShape),
        contentAlignment = Alignment.Center,
    ) {
        // The button's label serves as the icon's content description.
        Icon(painter = button.selectedIcon, contentDescription = button.text, tint = iconColor)
    }
}
