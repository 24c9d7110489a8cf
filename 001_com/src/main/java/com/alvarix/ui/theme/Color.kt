/*
 * Defines the app's fixed colours as ARGB values, which the theme's colour schemes and individual
 * screens use directly.
 */
package com.alvarix.ui.theme

import androidx.compose.ui.graphics.Color

val white = Color(0xFFFFFFFF)
val black = Color(0xFF000000)
val mateBlack = Color(0xFF1C1C1C)
val primaryColor = Color(0xFFDE2F34)
val offWhite = Color(0xFFF8F8F8)
val grey = Color(0xFF8F8F8A)
val tranparent = Color(0x00FFFFFF)
val outline_grey = Color(0xFFD9D9D9)
val red = Color(0xFFFC353A)
val green = Color(0xFF37BD6B)
val cyan = Color(0xFF1DD8AD)
val orange = Color(0xFFFF8100)
val lightgrey = Color(0xFFE8E8E8)
val e1e1e1 = Color(0xFFE1E1E1)
val grey8f8f8a = Color(0xFF8F8F8A)
/**
 * Refers to e1e1e1 rather than repeating the value, so the two always match.
 */
val greyE1E1E1 = e1e1e1
val redDE2F34 = Color(0xFFDE2F34)
/**
 * Same RGB as primaryColor, with a low alpha.
 */
val transparent_primary = Color(0x1ADE2F34)
val Transparent_white = Color(0x99FFFFFF)
val Transparent_grey = Color(0x80E1E1E1)
val Brown = Color(0xFF795548)
