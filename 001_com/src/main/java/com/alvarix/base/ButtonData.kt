package com.alvarix.base

import androidx.compose.ui.graphics.painter.Painter

/** One button of the bottom bar: its label, its icon, and the icon the raised circle shows while it is selected. */
data class ButtonData(val text: String, val icon: Painter, val selectedIcon: Painter)
