/*
 * Wraps content in MaterialTheme with one of two fixed colour schemes built from Color.kt and with
 * the Typography from Type.kt.
 */
package com.alvarix.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable

private val LightColorScheme = lightColorScheme(
    primary = primaryColor,
    secondary = mateBlack,
    background = white,
    surface = white,
    onPrimary = white,
    onBackground = mateBlack,
    onSurface = mateBlack
)

/**
 * Only the colours named here differ from darkColorScheme's own defaults; text on background and
 * surface keeps those defaults.
 */
private val DarkColorScheme = darkColorScheme(
    primary = primaryColor,
    secondary = offWhite,
    background = mateBlack,
    surface = mateBlack,
    onPrimary = white
)

/** The app's theme; [dynamicColor] is accepted for the callers and the app's own colours are kept. */
@Composable
fun GogrubsTheme(
    darkTheme: Boolean = false,
    dynamicColor: Boolean = false,
    content: @Composable () -> Unit
) {
    // darkTheme defaults to false, so callers get the light scheme unless they pass true.
    MaterialTheme(
        colorScheme = if (darkTheme) DarkColorScheme else LightColorScheme,
        typography = Typography,
        content = content
    )
}
