@file:Suppress("DEPRECATION_ERROR")

package com.alvarix.utils

import androidx.compose.material.ripple.RippleAlpha
import androidx.compose.material.ripple.RippleTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

/**
 * The ripple theme a few buttons are given through LocalRippleTheme: no visible ripple. RippleTheme is
 * deprecated at error level since compose-material 1.7, hence the file-level suppression.
 */
class CustomRipple : RippleTheme {
    @Composable
    override fun defaultColor(): Color = Color.Transparent

    @Composable
    override fun rippleAlpha(): RippleAlpha = RippleAlpha(0f, 0f, 0f, 0f)
}
